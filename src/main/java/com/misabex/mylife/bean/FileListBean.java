/*
 * Answer of getFileList: BaseBean's fields plus one DataBean per file, holding an id, a name and a
 * URL string.
 */
package com.misabex.mylife.bean;

import java.util.List;

public class FileListBean extends BaseBean {

    /**
     * Null when the answer has no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String file_name;
        private String file_url;
        /**
         * "1" for a picture, "2" for any other file.
         */
        private String avatar_url;

        public int getId() {
            return id;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
