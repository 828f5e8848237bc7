/*
 * Base screen for a paged list: a RecyclerView bound to the subclass adapter, plus an ErrorView
 * for empty and failed states. initView installs the adapter, a vertical layout manager and a
 * divider. initData takes the presenter from getPresenter, links it to the list, error view and
 * adapter through a BaseListHelper, then requests the first page, so it relies on the adapter set
 * in initView. Results return through the IUIListens callbacks, and setData either replaces or
 * appends items.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.common.h.BaseListHelper;
import com.common.h.BaseListPresenter;
import com.common.h.IUIListens;
import com.common.lease.R;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.m.Result;
import com.common.ui.v.ErrorView;
import com.common.ui.v.decoration.HorizontalDividerItemDecoration;
import com.common.utils.Utils;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements IUIListens {


    /**
     * Starts clazz with an intent that carries no extras.
     */
    public static void launch(Context mContext, Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        mContext.startActivity(intent);
    }

    @BindView(R.id.listview)
    RecyclerView mListView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    protected PageAdapter mAdapter;


    BaseListHelper mListHelper;

    protected BaseListPresenter listPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initView() {
        mAdapter = getAdapter();

        mListView.setAdapter(mAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        HorizontalDividerItemDecoration item = getItemDecoration();

        // A null from getItemDecoration gives a divider of size 1 in color_line, inset 16dp on
        // both sides.
        if (item == null) {
            item = new HorizontalDividerItemDecoration.Builder(mContext).size(1)
                    .color(ContextCompat.getColor(mContext,R.color.color_line)).margin(Utils.dip2px(mContext, 16),
                            Utils.dip2px(mContext, 16)).build();
        }

        mListView.addItemDecoration(item);
    }

    /**
     * Hook for subclasses; returning null keeps the default divider.
     */
    public HorizontalDividerItemDecoration getItemDecoration(){
        return null;
    }

    @Override
    protected void initData() {
        listPresenter = getPresenter();
        mListHelper = new BaseListHelper(mContext, mListView, mErrorView, listPresenter, mAdapter);
        // The helper is attached before the first request is issued.
        listPresenter.attchListHelper(mListHelper);
        listPresenter.requestData();
    }

    /**
     * 返回整个页面的 Adapter
     */
    public abstract PageAdapter getAdapter();

    /**
     * 返回真个页面的Presenter
     */
    public abstract BaseListPresenter getPresenter();


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean isSuccess) {
        if (mErrorView != null) {
            // STATE_HIDE is set whenever loading ends. A failed load is then also reported to the
            // helper.
            mErrorView.setState(ErrorView.STATE_HIDE);
            if (!isSuccess) {
                mListHelper.setLoadError();
            }
        }
    }

    @Override
    public void setData(Object obj) {
        // A null object, or one that is neither a List nor a Result, changes nothing.
        if (obj != null) {

            // A plain List always replaces the contents. A Result replaces them on refresh and
            // otherwise appends a page. STATE_EMPTY is only set after a replace, so an empty
            // appended page leaves the state as it was.
            if (obj instanceof List) {
                mAdapter.setData((List) obj);
                if (mAdapter.isEmpty()) {
                    mErrorView.setState(ErrorView.STATE_EMPTY);
                }
            } else if (obj instanceof Result) {
                Result result = (Result) obj;
                if (result.isRefresh) {
                    mAdapter.setData(result.data);
                    if (mAdapter.isEmpty()) {
                        mErrorView.setState(ErrorView.STATE_EMPTY);
                    }
                } else {
                    mAdapter.addData(result.data);
                }
                // The check runs after both replacing and appending, and hides the footer once the
                // presenter reports no further page.
                if(!listPresenter.isExtNextPage()){
                    mAdapter.hideFootView();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listPresenter is only set in initData, hence the null check.
        if (listPresenter != null) {
            listPresenter.onDestory();
        }
    }
}
