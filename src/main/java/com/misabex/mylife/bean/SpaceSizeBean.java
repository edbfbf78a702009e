/*
 * Answer of getFilesize: a single data object holding total space and space used, both doubles.
 */
package com.misabex.mylife.bean;

public class SpaceSizeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double space;
        private double space_used;

        public double getSpace() {
            return space;
        }

        public double getSpace_used() {
            return space_used;
        }
    }
}
