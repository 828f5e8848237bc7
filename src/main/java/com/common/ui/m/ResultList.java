/*
 * The generic form of the paged shape. The element type of dataList comes from the return type
 * that the Retrofit method declares.
 */
package com.common.ui.m;

import java.util.List;

/**
 * One page of a paged list.
 */
public class ResultList<T> {
    private DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {
        private int pageIndex;
        private List<T> dataList;

        public int getPageIndex() {
            return pageIndex;
        }

        public List<T> getDataList() {
            return dataList;
        }
    }
}
