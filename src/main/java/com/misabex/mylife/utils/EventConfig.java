package com.misabex.mylife.utils;

/**
 * An EventBus message: what happened (action) and its value (tips).
 */
public class EventConfig {

    /**
     * Both fields are final, so a posted event cannot change while subscribers read it.
     */
    private final String action;
    private final String tips;

    public EventConfig(String action, String tips) {
        this.action = action;
        this.tips = tips;
    }

    public String getAction() {
        return action;
    }

    public String getTips() {
        return tips;
    }
}
