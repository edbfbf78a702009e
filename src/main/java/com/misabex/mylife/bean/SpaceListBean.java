/*
 * Answer of spaceList, parsed by Gson into BaseBean's fields and one DataBean per package.
 */
package com.misabex.mylife.bean;

import java.util.List;

/**
 * The space packages on sale: size in G, price in yuan and a discount (0 for none).
 */
public class SpaceListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int space;
        /**
         * The price is an int, while sale is a double.
         */
        private int amount;
        private double sale;
        /**
         * The only writable field: it starts as the JSON value, or false if the key is missing,
         * and callers can change it after parsing.
         */
        private boolean flag;

        public int getId() {
            return id;
        }

        public int getSpace() {
            return space;
        }

        public int getAmount() {
            return amount;
        }

        public double getSale() {
            return sale;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
