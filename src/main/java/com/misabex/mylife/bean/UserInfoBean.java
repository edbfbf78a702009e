/*
 * Answer of getUserInfo: BaseBean's fields plus one DataBean holding the user's profile. Every
 * profile value is a String, including height, weight and birthday, so callers parse or format
 * them themselves. Every field except auth_username has a setter, so a parsed profile can be
 * edited in place before it is sent back.
 */
package com.misabex.mylife.bean;

public class UserInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realname;
        /**
         * Read-only: this is the only profile field with no setter.
         */
        private String auth_username;
        private String person_sex;
        private String person_birthday;
        private String person_height;
        private String person_weight;
        private String person_sign;
        /**
         * A plain string; the code here does not load or check it.
         */
        private String avatar_url;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAuth_username() {
            return auth_username;
        }

        public String getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(String person_sex) {
            this.person_sex = person_sex;
        }

        public String getPerson_birthday() {
            return person_birthday;
        }

        public void setPerson_birthday(String person_birthday) {
            this.person_birthday = person_birthday;
        }

        public String getPerson_height() {
            return person_height;
        }

        public void setPerson_height(String person_height) {
            this.person_height = person_height;
        }

        public String getPerson_weight() {
            return person_weight;
        }

        public void setPerson_weight(String person_weight) {
            this.person_weight = person_weight;
        }

        public String getPerson_sign() {
            return person_sign;
        }

        public void setPerson_sign(String person_sign) {
            this.person_sign = person_sign;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
