package com.misabex.mylife.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable carrier for a contact entry; which fields are filled depends on the constructor
 * used.
 */
public class PhoneBean implements Serializable{
    private String phoneId;
    private String phoneName;
    private String parentId;
    private String pinYin;
    private transient Bitmap bitmap;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public PhoneBean (){

    }

    public PhoneBean(String phoneId, String phoneName, String parentId) {
        this.phoneId = phoneId;
        this.phoneName = phoneName;
        this.parentId = parentId;
    }

    /**
     * Only this constructor sets bitmap, and the class exposes no getter for it. A Bitmap is not
     * Serializable, so the field is transient and is not written with the rest.
     */
    public PhoneBean(String phoneId, String phoneName, Bitmap bitmap) {
        this.phoneId = phoneId;
        this.phoneName = phoneName;
        this.bitmap = bitmap;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
