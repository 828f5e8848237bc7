/*
 * Gson fills this from the response's data object. Any getter returns null when its key is absent
 * from the answer.
 */
package com.common.ui.m;

import java.util.List;

/**
 * A good's pictures and every day on which it is already rented.
 */
public class GoodsDetailInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PicInfosBean> picInfos;
        /**
         * The days stay strings in the backend's own format, and nothing here parses them.
         */
        private List<String> rentDays;

        public List<PicInfosBean> getPicInfos() {
            return picInfos;
        }

        public List<String> getRentDays() {
            return rentDays;
        }

        public static class PicInfosBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
