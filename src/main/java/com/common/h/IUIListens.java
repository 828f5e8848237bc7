/*
 * Calls a UI offers to show and hide loading and receive data.
 */
package com.common.h;

/**
 * ui提供方法
 */
public interface IUIListens {

    void showLoading();

    void hideLoading(boolean hideFoot);

    void setData(Object obj);
}
