/*
 * Shows the user's orders under the title 我的订单, with pull-to-refresh. It swaps in a layout with a
 * `SwipeRefreshLayout`, hands the `LeasP` presenter to the `RentAdpater` and sets the empty-list
 * text. Each pull reruns the presenter's request, and `hideLoading` also ends the refresh spinner.
 */
package com.common.ui.f;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.h.BaseListPresenter;
import com.common.lease.R;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.adapter.RentAdpater;
import com.common.ui.p.LeasP;

public class LeaseFragment extends BaseListFragment {

    public static LeaseFragment newInstance() {
        return new LeaseFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease_list;
    }
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("我的订单");
        ((RentAdpater)mAdapter).attachP((LeasP) listPresenter);
        mErrorView.setEmptyStr("没有订单数据");
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listPresenter.requestData();
            }
        });
    }

    @Override
    public BaseListPresenter getPresenter() {
        return new LeasP(mContext,this,this);
    }


    @Override
    public void hideLoading(boolean isSuccess) {
        super.hideLoading(isSuccess);
        // The spinner stops whether the load succeeded or failed.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public PageAdapter getAdapter() {
        return new RentAdpater(mContext,mListView);
    }
}
