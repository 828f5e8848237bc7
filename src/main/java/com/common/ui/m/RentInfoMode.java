/*
 * A Gson-filled page: data holds the page number and the rows, and each row carries a good's id,
 * name, thumbnail address and rented days.
 */
package com.common.ui.m;

import java.util.List;

/**
 * One page of the caller's rentals.
 */
public class RentInfoMode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageIndex;
        private List<DataListBean> dataList;

        public int getPageIndex() {
            return pageIndex;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private long goodId;
            private String goodName;
            private String thumbPicUrl;
            /**
             * Gson leaves absent keys at their defaults, so goodId reads 0 and rentDays reads null
             * when the backend omits them.
             */
            private List<String> rentDays;

            public long getGoodId() {
                return goodId;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getThumbPicUrl() {
                return thumbPicUrl;
            }

            public List<String> getRentDays() {
                return rentDays;
            }
        }
    }
}
