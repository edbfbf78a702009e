package com.misabex.mylife.bean;

/**
 * Answer of adding contacts.
 */
public class UpPhoneBean extends BaseBean {
}
