/*
 * Answer of update, parsed by Gson. data carries a version string, a URL string for the package
 * and remarks, and is null if the answer has no data object.
 */
package com.misabex.mylife.bean;

/**
 * The latest release of the app that the server knows.
 */
public class UpDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String package_version;
        private String package_url;
        private String package_remarks;

        /**
         * The version is a plain string, so comparing it with the running app's version is left to
         * the caller.
         */
        public String getPackage_version() {
            return package_version;
        }

        public String getPackage_url() {
            return package_url;
        }

        public String getPackage_remarks() {
            return package_remarks;
        }
    }
}
