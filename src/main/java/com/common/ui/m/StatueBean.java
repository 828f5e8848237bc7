package com.common.ui.m;

/**
 * The backend's plain answer: whether the call succeeded and its message.
 */
public class StatueBean {
    private boolean succ;
    private String msg;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }
}
