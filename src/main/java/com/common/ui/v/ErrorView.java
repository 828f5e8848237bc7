/*
 * Shows one placeholder state over a page: a loading spinner, a fixed error text, a configurable
 * empty text, or nothing. Callers drive it with setState and the STATE_ constants, or with setMsg
 * for a custom message. getState reports the last value passed to setState, and setMsg does not
 * change that value.
 */
package com.common.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.lease.R;

/**
 * 提示布局，加载布局，无数据等显示布局统一管理
 */
public class ErrorView extends RelativeLayout {
    public static final int STATE_HIDE = 1;

    public static final int STATE_LOADING = 4;

    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    public static final int STATE_THE_END = 5;
    /**
     * Holds the last value given to setState, even a value that matched no case.
     */
    int state;
    TextView mStateMsgView;
    ProgressBar mLoadingView;
    View contentView;
    String emptyStr = "暂无数据";

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, inflate attaches the layout and returns this view itself, so
        // hiding contentView hides the whole ErrorView.
        contentView = inflate(context, R.layout.errorview, this);
        mStateMsgView = contentView.findViewById(R.id.tv_state);
        mLoadingView = contentView.findViewById(R.id.loading);
    }

    public void setState(int state) {
        // STATE_HIDE, STATE_THE_END and any unknown value fall to default and hide everything.
        switch (state) {
            case STATE_LOADING:
                contentView.setVisibility(VISIBLE);
                mLoadingView.setVisibility(VISIBLE);
                mStateMsgView.setVisibility(GONE);
                break;
            case STATE_ERROR:
                mLoadingView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                mStateMsgView.setVisibility(VISIBLE);
                mStateMsgView.setText("网络错误");
                break;
            case STATE_EMPTY:
                contentView.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                mStateMsgView.setVisibility(VISIBLE);
                // Reads emptyStr at this moment, so setEmptyStr must come before this call to take
                // effect.
                mStateMsgView.setText(emptyStr);
                break;
            default:
                contentView.setVisibility(GONE);
                break;
        }

        this.state = state;
    }

    public void setEmptyStr(String str) {
        emptyStr = str;
    }

    public int getState() {
        return state;
    }

    public void setErrorListens(OnClickListener listens) {
        // Clicks land only on the message text, which is visible in the error and empty states and
        // after a non-empty setMsg.
        mStateMsgView.setOnClickListener(listens);
    }

    /**
     * 设置错误提示信息，传null或空字符串，没有消息提示
     *
     * @param msg
     */
    public void setMsg(String msg) {
        // Leaves state untouched, so getState may still report a loading or error value after this
        // call.
        mLoadingView.setVisibility(GONE);
        if (TextUtils.isEmpty(msg)) {
            contentView.setVisibility(GONE);
            mStateMsgView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            mStateMsgView.setVisibility(VISIBLE);
            mStateMsgView.setText(msg);
        }
    }
}
