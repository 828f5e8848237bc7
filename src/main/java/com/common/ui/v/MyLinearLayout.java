package com.common.ui.v;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.Utils;

public class MyLinearLayout extends LinearLayout {

    private int count;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isInit;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure runs on every layout pass; the flag keeps the height from growing by another
        // status bar height each time.
        if (!isInit) {
            // Make room for the status bar once, on API 19 to 21
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                int statuH = Utils.getStatusHeight(getContext());
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // The extra height makes up for the top padding, so the children keep their space.
                // A wrap_content or match_parent height (a negative constant) needs none.
                if (layoutParams.height >= 0) {
                    layoutParams.height += statuH;
                }
                setPadding(0, statuH, 0, 0);
            }
            isInit = true;
        }
    }
}
