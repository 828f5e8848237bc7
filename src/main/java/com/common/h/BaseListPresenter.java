/*
 * Base class for list presenters that keeps the paging state the list helper reads through
 * IListDelegate: the current page (starting at 1), whether more pages exist and whether a request
 * is running. Subclasses override the empty hooks to load data. onDestory flags the presenter and
 * clears its handler's queue.
 */
package com.common.h;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;

/**
 * list页面presenter封装
 */
public abstract class BaseListPresenter implements IListDelegate, IMessage {
    // 当前页
    protected int mPage = 1;
    // 是否有下一页
    protected boolean isExtNextPage = true;
    // 是否正在加载
    protected boolean mbLoading = false;
    protected boolean isOnDestory;
    // ui回调
    protected BaseListHelper mListHelper;

    WeekHandler mHandler;

    protected Context mContext;


    public BaseListPresenter(Context context) {
        mContext = context;
        mHandler = new WeekHandler(this);
    }


    public void attchListHelper(BaseListHelper helper) {
        mListHelper = helper;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void requestData() {

    }

    //////////////// 以下 实现IListDelegate
    @Override
    public String getTAG() {
        return mContext.getClass().getSimpleName();
    }

    @Override
    public boolean isLoading() {
        return mbLoading;
    }

    @Override
    public boolean isExtNextPage() {
        return isExtNextPage;
    }

    @Override
    public void gotoNextPage() {

    }

    @Override
    public void retryLoad() {

    }

    /**
     * 下拉刷新数据
     */
    @Override
    @CallSuper()
    public void refreshData() {

    }

    public Handler getHandle() {
        return mHandler;
    }

    public void onDestory() {
        isOnDestory = true;
        // Passing null removes every callback and message queued on this handler, not just those
        // with one token.
        mHandler.removeCallbacksAndMessages(null);
    }
}
