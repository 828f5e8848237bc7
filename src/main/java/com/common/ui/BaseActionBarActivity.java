/*
 * Base activity that builds a custom action bar on the layout's toolbar, with a back button, a
 * title and an optional right-hand button that shows either an SVG icon or text. Subclasses steer
 * it by overriding hooks for the back icon, back colour, white mode, back-only mode, right-button
 * click and finishing. They also call setCustomViewId and setRightBtnStatus, which only take
 * effect before onPostCreate, where initActionBar reads them. Both the back view and the hardware
 * back key go through finishImpl.
 */
package com.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroren.weblibrary.AutoCloseActivity;
import com.common.lease.R;
import com.common.svg.SvgUtils;
import com.common.utils.Utils;

public abstract class BaseActionBarActivity extends AutoCloseActivity {

    private int mActionBarCustomView;
    private TextView mTitleView;

    protected View mRightView;
    private String rightTitle;

    private boolean isShowRightBtn = false;
    /**
     * -1 means no right icon. setRightBtnStatus only ever replaces it with a real id, so once set
     * it stays set.
     */
    private int mRightRes = -1;
    private int mRightColor;

    public Context mContext;
    private boolean isWhiteMode = false;
    private ImageView mRightImageView;
    /**
     * Pixel size of 24dp, computed in initActionBar and reused by updateRightBtnColor.
     */
    private int mSize;
    private int mBackReg = -1;

    protected boolean isNeedChangeTheme = true;
    protected AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the subclass content view holding R.id.toolbar is already set.
        // The toolbar must exist, because it is dereferenced without a check.
        initActionBar();
    }

    private void initActionBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(Utils.dip2px(mContext, 1));
        }

        setSupportActionBar(mToolbar);
        // An id of 0 (never set) falls back to the shared layout. Any custom layout must still
        // contain lin_back, img_back, tv_title, lin_save, img_save and tv_action_1, which are
        // looked up without null checks below.
        View v = View.inflate(mContext, mActionBarCustomView > 0 ? mActionBarCustomView : R.layout.actionbar_command_layout, null);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(v);

        View backView = v.findViewById(R.id.lin_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishImpl();
            }
        });

        ImageView mBackImageView = v.findViewById(R.id.img_back);
        mSize = Utils.dip2px(BaseActionBarActivity.this, 24);
        int backReg = getBackResSvg();
        if (backReg == -1) {
            backReg = R.raw.ic_arrow_back_24px;
        }

        // Colour precedence is getBackColor, then the white-mode colour, then #444444 if the
        // result is -1. With the default hooks isWihite returns true, so the arrow uses
        // color_90_white.
        int backColor = getBackColor();
        if (isWihite()) {
            backColor = ContextCompat.getColor(mContext,R.color.color_90_white);
        }
        if (backColor == -1) {
            backColor = Color.parseColor("#444444");
        }
        // Opaque black in the SVG is replaced by the chosen back colour.
        SvgUtils.setImageSvgDrawable(mContext, mBackImageView, backReg, 0xff000000,
                backColor, mSize, mSize);

        mTitleView = v.findViewById(R.id.tv_title);

        if(isOnlyBackView()){
            mTitleView.setVisibility(View.GONE);
        }

        if (isWihite()) {
            mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_90_white));
        }
        mTitleView.setText(getTitle());
        mRightView = v.findViewById(R.id.lin_save);
        mRightImageView = v.findViewById(R.id.img_save);
        TextView mRightTextView = mRightView.findViewById(R.id.tv_action_1);
        // The icon wins over text: when mRightRes is set, the text view is hidden even if a title
        // was also stored.
        if (isShowRightBtn) {
            mRightView.setVisibility(View.VISIBLE);

            if (mRightRes != -1) {
                mRightTextView.setVisibility(View.GONE);
                mRightImageView.setVisibility(View.VISIBLE);
                SvgUtils.setImageSvgDrawable(mContext, mRightImageView, mRightRes, 0xff000000, mRightColor, mSize, mSize);
            } else {
                mRightTextView.setVisibility(View.VISIBLE);
                mRightImageView.setVisibility(View.GONE);
                mRightTextView.setText(rightTitle);
            }

            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightActionBtnImpl();
                }
            });
        } else {
            mRightView.setVisibility(View.GONE);
            // With no right button, the title gets a 16dp right margin. The params object is
            // changed in place before the first layout pass.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
            params.rightMargin = Utils.dip2px(mContext, 16);
        }
    }

    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * mTitleView is only assigned in initActionBar, so this must not be called before
     * onPostCreate.
     */
    public void setTitles(CharSequence titles) {
        mTitleView.setText(titles);
    }

    public void setCustomViewId(int mActionBarCustomView) {
        this.mActionBarCustomView = mActionBarCustomView;
    }

    public int getBackResSvg() {
        return R.raw.ic_arrow_back_24px;
    }

    public boolean isWihite() {
        return true;
    }

    public boolean isOnlyBackView() {
        return false;
    }

    public int getBackColor() {
        return Color.parseColor(isWihite() ? "#FFffff" : "#444444");
    }

    /**
     * Each call stores either the icon or the text. A res of -1 stores the text and keeps any
     * earlier icon; any other res stores the icon and colour and leaves the text untouched.
     */
    public void setRightBtnStatus(boolean isShow, int res, int color, String text) {

        this.isShowRightBtn = isShow;
        if (res != -1) {
            this.mRightRes = res;
            this.mRightColor = color;
        } else {
            this.rightTitle = text;
        }
    }

    public void rightActionBtnImpl() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to finishImpl, so overriding finishImpl covers both
        // the key and the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishImpl();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishImpl() {
        finish();
    }

    public View getRightView() {
        return mRightView;
    }

    public void updateRightBtnColor(int color) {

        // Only repaints when an icon button is shown; with a text button or a hidden button the
        // colour is ignored.
        if (mRightRes != -1 && isShowRightBtn) {
            SvgUtils.setImageSvgDrawable(mContext, mRightImageView, mRightRes, 0xff000000, color, mSize, mSize);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
