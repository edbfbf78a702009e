/*
 * Answer of login: BaseBean's fields plus one DataBean, parsed by Gson, holding the user's uuid,
 * token and username.
 */
package com.misabex.mylife.bean;

public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String token;
        private String username;

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }
    }
}
