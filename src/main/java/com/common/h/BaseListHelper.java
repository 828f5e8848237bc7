/*
 * Connects a RecyclerView to a list delegate so that scrolling near the end asks for the next
 * page, and tapping an error view or the footer retries the load. The constructor reads the list's
 * layout manager and registers the scroll listener and the shared retry click listener at once.
 * The RecyclerView must therefore have its layout manager set first. State lives in the adapter's
 * footer state and the error view's state. setLoadError moves one of them to STATE_ERROR, and only
 * then does the retry listener act and call back into the delegate.
 */
package com.common.h;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.common.ui.adapter.PageAdapter;
import com.common.ui.v.ErrorView;

/**
 * 列表公用方法
 */
public class BaseListHelper {
    /**
     * Read once in the constructor, so the scroll listener does not see a layout manager set on
     * the RecyclerView later.
     */
    RecyclerView.LayoutManager mLayoutManger;
    RecyclerView mListView;
    // 错误/加载状态页面
    private ErrorView mErrorView;
    // ui监听
    private IListDelegate mListDelegate;
    private PageAdapter mAdapter;

    private Context mContext;


    public BaseListHelper(Context mContext, RecyclerView mListView, ErrorView mErrorView,
                          IListDelegate delegate, PageAdapter mAdapter) {
        this.mListView = mListView;
        this.mContext = mContext;
        this.mErrorView = mErrorView;
        mListDelegate = delegate;
        this.mAdapter = mAdapter;
        mLayoutManger = mListView.getLayoutManager();
        listens();
    }

    private void listens() {
        // 滑动到最底部,展示footView,自动加载下一页
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount;
            int firstVisiblesItems;
            // Set on every scroll event and read when scrolling stops, so the load decision uses
            // the position from the last scroll event.
            boolean isLastPos = false;
            int total;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = mLayoutManger.getChildCount();
                total = mLayoutManger.getItemCount();
                if (mLayoutManger instanceof LinearLayoutManager) {
                    firstVisiblesItems = ((LinearLayoutManager) mLayoutManger).findFirstVisibleItemPosition();
                } else if (mLayoutManger instanceof StaggeredGridLayoutManager) {
                    // 流式布局
                    int[] first = ((StaggeredGridLayoutManager) mLayoutManger).findFirstVisibleItemPositions(null);
                    // A staggered grid reports one first position per span, and the smallest is
                    // taken as the list's first visible item. With spans at 4 and 2, min is 2.
                    int min = Integer.MAX_VALUE;
                    for (int i : first) {
                        min = Math.min(min, i);
                    }
                    firstVisiblesItems = min;
                } else {
                    firstVisiblesItems = ((LinearLayoutManager) mLayoutManger).findFirstVisibleItemPosition();
                }
                // Near the end means fewer than about three unseen items remain. With 20 items and
                // 5 visible from position 13, 18 > 17, so isLastPos is true. From position 11 the
                // sum is 16, which is not above 17.
                if ((visibleItemCount + firstVisiblesItems) > total - 3) {
                    isLastPos = true;
                } else {
                    isLastPos = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断是否滑动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastPos) {
                    // A page is requested only once the scroll settles near the end, no request is
                    // running and the delegate reports a next page. Further idle events during the
                    // load do nothing.
                    if (!mListDelegate.isLoading() && mListDelegate.isExtNextPage()
                            && mListDelegate != null) {
                        // The footer shows loading before the request starts. Retry moves an
                        // empty list's error view to the same state.
                        mAdapter.setFootViewState(ErrorView.STATE_LOADING);
                        //滚动到底部加载下一页
                        mListDelegate.gotoNextPage();
                    }
                }
            }
        });
        // The footer and the full-page error view share one listener, so a retry from either goes
        // through the same checks.
        mAdapter.setFootViewListens(retryListens);
        mErrorView.setErrorListens(retryListens);
    }

    // 错误提示,点击重试
    View.OnClickListener retryListens = (view) -> {
        // Retry acts only while either view is in STATE_ERROR, the state setLoadError sets. Taps
        // in any other state are ignored.
        if (mErrorView.getState() == ErrorView.STATE_ERROR
                || mAdapter.getFootViewState() == ErrorView.STATE_ERROR) {
            // A retry tapped while a request is running is dropped.
            if (!mListDelegate.isLoading() &&
                    mListDelegate != null) {
                // With no items, the full-page error view leaves STATE_ERROR before the reload.
                if (mAdapter.isEmpty()) {
                    mErrorView.setState(ErrorView.STATE_LOADING);
                }
                mListDelegate.retryLoad();
            }
        }

    };


    /**
     * 列表是否为空
     */
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    /**
     * 没有下一页
     */
    public void setNoNext() {
        if (mAdapter != null) {
            mAdapter.setShowFootView(false);
        }
    }

    /**
     * 数据加载失败
     */
    public void setLoadError() {
        // An empty list shows the error in the full-page view. A non-empty list shows it in the
        // footer only while the footer is visible, so after setNoNext a failure changes neither
        // view.
        if (mAdapter.isEmpty()) {
            mErrorView.setState(ErrorView.STATE_ERROR);
        } else if (mAdapter.isShowFootView()) {
            mAdapter.setFootViewState(ErrorView.STATE_ERROR);
        }
    }
}
