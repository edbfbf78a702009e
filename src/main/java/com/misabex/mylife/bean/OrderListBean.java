/*
 * Answer of both order and orderList in RequestUtils: BaseBean's fields plus a list of DataBean.
 * Each entry holds an order number, an amount, a space value, a creation time as text and an int
 * payed value.
 */
package com.misabex.mylife.bean;

import java.util.List;

public class OrderListBean extends BaseBean {

    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_no;
        private double amount;
        private long space;
        private String created;
        private int payed;

        public String getOrder_no() {
            return order_no;
        }

        public double getAmount() {
            return amount;
        }

        public long getSpace() {
            return space;
        }

        public String getCreated() {
            return created;
        }

        public int getPayed() {
            return payed;
        }
    }
}
