/*
 * Answer of getTag: BaseBean's fields plus a list of tags, each with an int id and a name, parsed
 * by Gson.
 */
package com.misabex.mylife.bean;

import java.util.List;

public class TagBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String tagName;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
