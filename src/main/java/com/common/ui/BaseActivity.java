package com.common.ui;

import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Screen with the common toolbar. The content view is set and bound in onCreate; initView and
 * initData run after the toolbar is built, so subclasses may read their extras in onCreate after
 * super and call setTitles in initData.
 */
public abstract class BaseActivity extends BaseActionBarActivity {

    protected ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    public void showLoaingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dismisDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
