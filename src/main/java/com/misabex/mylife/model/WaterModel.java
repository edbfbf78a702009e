package com.misabex.mylife.model;

/**
 * One floating tag: its text and the id of the tag on the server.
 */
public class WaterModel {

    private String content;
    /**
     * Stays null until setId is called; the constructor sets only the text.
     */
    private String id;

    public WaterModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
