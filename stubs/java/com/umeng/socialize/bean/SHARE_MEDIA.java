// Stand-in, in stubs/, for the Umeng social SDK's SHARE_MEDIA: only what this app calls.
package com.umeng.socialize.bean;

/** The sign-in platforms. */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
