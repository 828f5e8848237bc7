/*
 * Hands one page of items to a listener; isRefresh is true for a page-1 reload and false for a
 * next page.
 */
package com.common.ui.m;

import java.util.List;

public class Result<T> {

    public List<T> data;
    public boolean isRefresh;

    public static <T> Result newInstance(List<T> data, boolean isRefresh) {
        Result result = new Result();
        result.data = data;
        result.isRefresh = isRefresh;
        return result;
    }
}
