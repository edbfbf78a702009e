/*
 * Read-only item filled by Gson through its fields, with no setters. A field whose key is missing
 * from the JSON stays at its default: null for the user, text and lists, 0 for the numbers and
 * false for like.
 */
package com.misabex.mylife.bean;

import java.util.List;

/**
 * One feed entry: its author, text, photos, counters and the users who liked it.
 */
public class FeedListBean {

    /**
     * The author, as a UserBean; likeList uses the same type for each user who liked the item.
     */
    private UserBean user;
    private long createTime;
    private String feedInfo;
    private List<String> photoList;
    private int viewNum;
    private int commentNum;
    private boolean like;
    private List<UserBean> likeList;

    public UserBean getUser() {
        return user;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFeedInfo() {
        return feedInfo;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isLike() {
        return like;
    }

    public List<UserBean> getLikeList() {
        return likeList;
    }
}
