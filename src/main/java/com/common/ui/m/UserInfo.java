/*
 * Carries the success flag, the message and, when present, a token and the user's nickname. data
 * is null when the answer has no data key.
 */
package com.common.ui.m;

/**
 * verifySmsCode's answer; LoginActivity stores it whole as JSON under "user_info".
 */
public class UserInfo {
    private boolean succ;
    private String msg;
    private DataBean data;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This token is the same value that Backend.login returns from data.token of the answer.
     */
    public static class DataBean {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
