/*
 * Screen that shows the app's name and version under a fixed title; other code opens it with
 * launch, which builds an explicit intent from any Context.
 */
package com.common.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.common.lease.R;
import com.common.utils.Utils;

public class AboutActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        setTitles("关于");
        TextView tvAbout = findViewById(R.id.tv_about);
        // The name and version sit on two lines; the version is whatever Utils.getVersion returns.
        tvAbout.setText(getString(R.string.app_name) + "\n版本 " + Utils.getVersion(mContext));
    }
}
