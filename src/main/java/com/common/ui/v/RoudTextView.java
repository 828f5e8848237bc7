/*
 * Shows centered text on a rounded-rectangle background whose color follows the view's enabled and
 * pressed state. The constructor reads colors and radii from the RoundView styleable attributes.
 * createDrawable builds a StateListDrawable from the current fields and init installs it, so each
 * color setter calls init to rebuild the background.
 */
package com.common.ui.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.common.lease.R;

public class RoudTextView extends AppCompatTextView {
    float radius;
    int fillColor = Color.parseColor("#DFDFE0");
    int pressColor = 0;
    int disableColor = 0;
    int leftBottomRadius;
    int leftTopRadius;
    int rightBottomRadisu;
    int rightTopRadius;

    public RoudTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the RoundView styleable, and any attribute left out
        // yields 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        fillColor = array.getColor(1, 0);
        radius = array.getDimension(3, 0);
        pressColor = array.getColor(2, 0);
        disableColor = array.getColor(0, 0);

        leftTopRadius = array.getDimensionPixelOffset(6, 0);
        leftBottomRadius = array.getDimensionPixelOffset(4, 0);
        rightTopRadius = array.getDimensionPixelOffset(7, 0);
        rightBottomRadisu = array.getDimensionPixelOffset(5, 0);
        array.recycle();
        setGravity(Gravity.CENTER);
        init();
    }

    public void changeBgColoe(int color) {
        fillColor = color;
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
        // A non-zero uniform radius overrides all four corner values. Otherwise the array holds an
        // x,y pair for each corner in the order top-left, top-right, bottom-right, bottom-left, so
        // leftTopRadius 8 with the others 0 rounds only the top-left corner.
        if (radius == 0) {
            normal.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadisu, rightBottomRadisu, leftBottomRadius, leftBottomRadius});
        } else {
            normal.setCornerRadius(radius);
        }
        normal.setShape(GradientDrawable.RECTANGLE);
        // A color of 0 means unset, so no disabled entry is added, and fully transparent black
        // cannot be used as a disabled or pressed color.
        if (disableColor != 0) {
            GradientDrawable disable = new GradientDrawable();
            disable.setColor(disableColor);
            disable.setShape(GradientDrawable.RECTANGLE);
            if (radius == 0) {
                disable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadisu, rightBottomRadisu, leftBottomRadius, leftBottomRadius});
            } else {
                disable.setCornerRadius(radius);
            }
            // StateListDrawable uses the first entry that matches, so a view that is both disabled
            // and pressed shows the disabled color.
            bg_drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);

        }

        if (pressColor != 0) {
            GradientDrawable press = new GradientDrawable();
            press.setColor(pressColor);
            press.setShape(GradientDrawable.RECTANGLE);
            if (radius == 0) {
                press.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadisu, rightBottomRadisu, leftBottomRadius, leftBottomRadius});
            } else {
                press.setCornerRadius(radius);
            }
            bg_drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        }
        // The empty state set matches every state, so it must be added last or it would hide the
        // disabled and pressed entries.
        bg_drawable.addState(new int[]{}, normal);
        return bg_drawable;

    }

    /**
     * Keeps disableColor and the radii, and passing 0 as pressColor drops the pressed entry from
     * the rebuilt background.
     */
    public void setBackgroundColor(int color, int pressColor) {
        this.pressColor = pressColor;
        this.fillColor = color;
        init();

    }
}
