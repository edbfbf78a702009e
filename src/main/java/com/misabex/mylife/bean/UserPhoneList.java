/*
 * Answer of getUserPhone: BaseBean's fields plus one DataBean per saved contact, holding its
 * server id, name and mobile number.
 */
package com.misabex.mylife.bean;

import java.util.List;

public class UserPhoneList extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String contact_name;
        private String contact_mobile;
        /**
         * Filled by Gson only if the answer has a pinYin key; otherwise null until setPinYin is
         * called.
         */
        private String pinYin;

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }
    }
}
