package com.common.ui.m;

/**
 * commentStarFlag is 1 when the caller has already rated the shop.
 */
public class RateMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int commentStarFlag;

        public int getCommentStarFlag() {
            return commentStarFlag;
        }
    }
}
