/*
 * Shows one shop's details as a list screen. The shop passed to launch is read back in onCreate.
 * Its id feeds both the presenter and the detail request made in initData. Results come back
 * through setData: a StoreDetailInfo fills the adapter's header, and a Boolean is passed to
 * setRateStore. Every non-null result is then handed to the base class.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.h.BaseListPresenter;
import com.common.ui.adapter.PageAdapter;
import com.common.ui.adapter.StoreDetailAdapter;
import com.common.ui.m.StoreDetailInfo;
import com.common.ui.m.StoreInfo;
import com.common.ui.p.StoreDetailP;

public class StoreDetailActivity extends BaseListActivity {

    public static void launch(Context context, StoreInfo info) {
        Intent intent = new Intent();
        intent.putExtra("_info", info);
        intent.setClass(context, StoreDetailActivity.class);
        context.startActivity(intent);
    }

    StoreInfo mStoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StoreInfo travels as a Serializable extra. getPresenter and initData both read its id,
        // so both need this field set.
        mStoreInfo = (StoreInfo) getIntent().getSerializableExtra("_info");

    }

    @Override
    public PageAdapter getAdapter() {
        return new StoreDetailAdapter(mContext, mListView);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitles("商店详情");
        ((StoreDetailP) listPresenter).getStoreDetailInfo(mStoreInfo.id);

    }

    @Override
    public void setData(Object data) {
        // Null results are ignored entirely, including the call to super.setData.
        if (data != null) {
            if (data instanceof StoreDetailInfo) {
                StoreDetailInfo info = (StoreDetailInfo) data;
               // Adapter updates are skipped while no adapter exists, but the data still reaches
               // super.setData.
               if(mAdapter!=null) {
                   ((StoreDetailAdapter) mAdapter).setHeadInfo(info);
               }
            }else if(data instanceof Boolean){
                if(mAdapter!=null) {
                    boolean isRate =(boolean) data;
                    ((StoreDetailAdapter) mAdapter).setRateStore(isRate);
                }
            }
            super.setData(data);
        }
    }

    @Override
    public BaseListPresenter getPresenter() {
        return new StoreDetailP(mContext, this, mStoreInfo.id);
    }
}
