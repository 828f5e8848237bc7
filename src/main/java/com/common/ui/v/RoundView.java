/*
 * Lays out children on a rounded-rectangle background whose color follows the view's enabled and
 * pressed state. The constructor reads the colors and radius from the RoundView styleable
 * attributes, and createDrawable rebuilds a StateListDrawable from those fields each time init
 * runs.
 */
package com.common.ui.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.lease.R;

public class RoundView extends RelativeLayout {
    float radius;
    int fillColor = Color.parseColor("#DFDFE0");
    int pressColor = 0;
    int disableColor = 0;

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by index, and any attribute left out yields 0, so a missing radius gives
        // square corners.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        fillColor = array.getColor(1, 0);
        radius = array.getDimension(3, 0);
        pressColor = array.getColor(2, 0);
        disableColor = array.getColor(0, 0);
        array.recycle();
        init();
    }

    private void init() {
        Drawable d = createDrawable();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(d);
        } else {
            setBackgroundDrawable(d);
        }
    }

    private Drawable createDrawable() {
        StateListDrawable bg_drawable = new StateListDrawable();
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fillColor);
        normal.setCornerRadius(radius);
        normal.setShape(GradientDrawable.RECTANGLE);
        // A value of 0 means no disabled color was set, so the disabled entry is skipped and
        // disabled views show the normal fill.
        if (disableColor != 0) {
            GradientDrawable disable = new GradientDrawable();
            disable.setColor(disableColor);
            disable.setShape(GradientDrawable.RECTANGLE);
            disable.setCornerRadius(radius);
            bg_drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);

        }
        if (pressColor != 0) {
            GradientDrawable press = new GradientDrawable();
            press.setColor(pressColor);
            press.setShape(GradientDrawable.RECTANGLE);
            press.setCornerRadius(radius);
            bg_drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        }
        // Added last because StateListDrawable picks the first matching entry, and an empty set
        // matches any state.
        bg_drawable.addState(new int[]{}, normal);
        return bg_drawable;

    }

    /**
     * Rebuilds the whole background, and a pressColor of 0 removes the pressed entry while
     * disableColor and radius stay as read.
     */
    public void setBackgroundColor(int color, int pressColor) {
        this.pressColor = pressColor;
        this.fillColor = color;
        init();

    }
}
