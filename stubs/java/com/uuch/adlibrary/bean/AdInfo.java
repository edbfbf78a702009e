// Stand-in, in stubs/, for android-adDialog's AdInfo: only what this app calls.
package com.uuch.adlibrary.bean;

/**
 * One ad, by the address of its image.
 */
public class AdInfo {

    private String activityImg;

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
