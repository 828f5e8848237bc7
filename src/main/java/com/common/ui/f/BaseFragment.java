/*
 * Base for fragments built from a layout id. mContext is set in onAttach, which runs before
 * onCreateView, so the init hooks and the loading dialog can use it. The hooks run inside
 * onCreateView after binding, so they can use the bound views. The loading dialog is created once,
 * cannot be cancelled by the user, and is reused, with only its message changing.
 */
package com.common.ui.f;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds it, then runs initView, initListener and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initListener();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    public void showLoaingDialog(String msg) {
        // The first call builds the dialog; later calls only change the message and show it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(mContext);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dismisDialog() {
        // dismiss runs only while the dialog is showing, so a call before any show, or a repeated
        // call, does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
