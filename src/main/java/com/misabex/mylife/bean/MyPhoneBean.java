/*
 * Name and number are fixed by the constructor. pinYin and check are filled in later through their
 * setters.
 */
package com.misabex.mylife.bean;

/**
 * A contact of the phone's own address book.
 */
public class MyPhoneBean {

    private String name;
    private String phone;
    /**
     * Null until setPinYin is called.
     */
    private String pinYin;
    /**
     * False after construction until setCheck changes it.
     */
    private boolean check;

    public MyPhoneBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
