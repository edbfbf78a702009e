/*
 * Holds a registration response: a result flag, message, numeric code, base file URL, base path
 * and title, plus a nested DataBean with the account record. Every accessor is a plain getter or
 * setter with no checks or conversion. Values are exactly what was last stored, and unset fields
 * keep Java defaults: null for references, false for result and 0 for code.
 */
package com.misabex.mylife.bean;

public class RegisterBean {

    /**
     * Read through isResult(), which follows the boolean getter naming rather than getResult().
     */
    private boolean result;
    private String msg;
    /**
     * The field keeps its upper-case name, so its accessors are getBASE_FILE_URL and
     * setBASE_FILE_URL.
     */
    private String BASE_FILE_URL;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String basePath;
    /**
     * Null until setData is called, so callers must check it before reading the account fields.
     */
    private DataBean data;
    private String title;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public void setBASE_FILE_URL(String BASE_FILE_URL) {
        this.BASE_FILE_URL = BASE_FILE_URL;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds one account record. Eight of its fields are typed Object: sex, height, mobile, real
     * name, weight, address, avatar URL and birthday. Readers must check the runtime type before
     * casting; for example, getMobile() may hold a number, a string or null.
     */
    public static class DataBean {

        /**
         * Stored and returned as given, with no processing in this class.
         */
        private String salt;
        private Object person_sex;
        private Object person_height;
        private String created;
        private Object mobile;
        /**
         * Kept as a plain String with no hashing or masking here. Whatever was set is returned
         * unchanged by getAuth_password.
         */
        private String auth_password;
        private String uuid;
        private Object realname;
        private Object person_weight;
        private Object person_address;
        private Object avatar_url;
        private String auth_username;
        private Object person_birthday;
        /**
         * Defaults to 0 when never set.
         */
        private int id;
        /**
         * Defaults to 0 when never set. This class attaches no meaning to any status value.
         */
        private int status;

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        /**
         * Returns Object, so the caller decides how to interpret it; the same holds for every
         * other Object-typed getter in DataBean.
         */
        public Object getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(Object person_sex) {
            this.person_sex = person_sex;
        }

        public Object getPerson_height() {
            return person_height;
        }

        public void setPerson_height(Object person_height) {
            this.person_height = person_height;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public String getAuth_password() {
            return auth_password;
        }

        public void setAuth_password(String auth_password) {
            this.auth_password = auth_password;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public Object getPerson_weight() {
            return person_weight;
        }

        public void setPerson_weight(Object person_weight) {
            this.person_weight = person_weight;
        }

        public Object getPerson_address() {
            return person_address;
        }

        public void setPerson_address(Object person_address) {
            this.person_address = person_address;
        }

        public Object getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(Object avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getAuth_username() {
            return auth_username;
        }

        public void setAuth_username(String auth_username) {
            this.auth_username = auth_username;
        }

        public Object getPerson_birthday() {
            return person_birthday;
        }

        public void setPerson_birthday(Object person_birthday) {
            this.person_birthday = person_birthday;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
