package com.taldenix.pseducation_final_master.bean;

/**
 * EventBus message, e.g. "loginSuccess" after the user info is stored.
 */
public class MessageEvent {

    private String message;
    private String data;

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }
}
