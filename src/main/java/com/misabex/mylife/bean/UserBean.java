/*
 * Author or liker inside FeedListBean: an avatar string and a user name, readable but not
 * settable.
 */
package com.misabex.mylife.bean;

public class UserBean {

    private String avatar;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
