/*
 * Answer of getCountUserPhone, parsed by Gson into BaseBean's fields and one DataBean per city,
 * all read-only.
 */
package com.misabex.mylife.bean;

import java.util.List;

/**
 * How many of the user's contacts live in each city, with the city's coordinates.
 */
public class PhoneCountBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String contact_city;
        /**
         * Number of contacts counted for contact_city.
         */
        private int counta;
        /**
         * The coordinates are kept as strings, so callers must parse them before any numeric use.
         */
        private String longitude;
        private String latitude;

        public String getContact_city() {
            return contact_city;
        }

        public int getCounta() {
            return counta;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
