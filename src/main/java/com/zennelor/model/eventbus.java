package com.zennelor.model;

/**
 * EventBus message. "guanbi" asks MainActivity to close (the session was lost).
 */
public class eventbus {

    private String msg;

    public eventbus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
