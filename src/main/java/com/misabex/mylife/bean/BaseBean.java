package com.misabex.mylife.bean;

/**
 * Common answer of the server: a result flag, a message and a code ("-1007" means the token is no
 * longer valid).
 */
public class BaseBean {

    /**
     * Gson fills these from the answer keys of the same names. A missing key leaves false or null.
     */
    private boolean result;
    private String msg;
    private String code;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
