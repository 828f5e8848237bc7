/*
 * Robolectric tests for the custom views. They check the rounded backgrounds, built as state lists
 * of gradient drawables whose colours and corner radii come from attributes. They also check
 * ErrorView's states and message, and MyLinearLayout's height after repeated measuring.
 */
package com.common.ui.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.common.Backend;
import com.common.lease.R;
import com.common.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * Puts the view's StateListDrawable into the given states and returns the fill colour of the
     * GradientDrawable it picks. A negated attribute such as -state_enabled matches only when that
     * state is absent.
     */
    static int colorIn(View view, int... state) {
        StateListDrawable background = (StateListDrawable) view.getBackground();
        background.setState(state);
        return ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void roundBackgroundsFollowTheAttributesAndStates() {
        // The login button is checked in three cases: disabled, enabled and pressed, and enabled
        // alone. The expected corner radius is 4dp turned into pixels with the display density,
        // allowed to differ by half a pixel.
        LoginActivity login = Backend.open(LoginActivity.class, LoginActivity::lunch);
        View button = login.findViewById(R.id.tv_login);
        assertEquals(Color.parseColor("#A6C8EE"), colorIn(button, -android.R.attr.state_enabled));
        assertEquals(Color.parseColor("#1A6FC9"), colorIn(button, android.R.attr.state_enabled, android.R.attr.state_pressed));
        assertEquals(Color.parseColor("#2D8CF0"), colorIn(button, android.R.attr.state_enabled));
        assertEquals(4 * login.getResources().getDisplayMetrics().density, ((GradientDrawable) ((StateListDrawable) button.getBackground()).getCurrent()).getCornerRadius(), 0.5f);

        // Only the left-top and right-bottom radii are set. getCornerRadii holds x,y pairs
        // clockwise from the top left, so index 0 (top left) is 2px, index 2 (top right) is 0, and
        // index 4 (bottom right) is 5px.
        RoudTextView corners = new RoudTextView(login, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_fillColor, "#00FF00").addAttribute(R.attr.rv_leftTopRadius, "2px")
                .addAttribute(R.attr.rv_rightBottomRadius, "5px").build());
        GradientDrawable normal = (GradientDrawable) ((StateListDrawable) corners.getBackground()).getCurrent();
        assertEquals(Color.GREEN, normal.getColor().getDefaultColor());
        assertEquals(2f, normal.getCornerRadii()[0], 0);
        assertEquals(0f, normal.getCornerRadii()[2], 0);
        assertEquals(5f, normal.getCornerRadii()[4], 0);
        // No disabled colour is given, so the disabled state is expected to use the fill colour.
        assertEquals(Color.GREEN, colorIn(corners, -android.R.attr.state_enabled));

        // A press colour attribute is expected for the pressed state, while the disabled state
        // keeps the fill colour.
        RoundView round = new RoundView(login, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_fillColor, "#FD393A").addAttribute(R.attr.rv_pressColor, "#C62828").build());
        assertEquals(Color.parseColor("#C62828"), colorIn(round, android.R.attr.state_pressed));
        assertEquals(Color.parseColor("#FD393A"), colorIn(round, -android.R.attr.state_enabled));
    }

    @Test
    public void errorViewStates() {
        // The ErrorView is built with an empty attribute set; its message text and loading views
        // are looked up by id.
        ErrorView view = new ErrorView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        TextView msg = view.findViewById(R.id.tv_state);
        View loading = view.findViewById(R.id.loading);

        // STATE_ERROR shows 网络错误 with the loading view hidden. STATE_LOADING shows the loading
        // view, hides the text, and keeps the whole view visible.
        view.setState(ErrorView.STATE_ERROR);
        assertEquals("网络错误", msg.getText().toString());
        assertEquals(View.GONE, loading.getVisibility());
        view.setState(ErrorView.STATE_LOADING);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, msg.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // setEmptyStr changes the text used for STATE_EMPTY. STATE_THE_END hides the whole view,
        // yet getState still reports that state.
        view.setEmptyStr("空");
        view.setState(ErrorView.STATE_EMPTY);
        assertEquals("空", msg.getText().toString());
        view.setState(ErrorView.STATE_THE_END);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(ErrorView.STATE_THE_END, view.getState());

        // setMsg makes the view visible again without changing the state. A null message leaves it
        // not visible.
        view.setMsg("提示");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(ErrorView.STATE_THE_END, view.getState());
        view.setMsg(null);
        assertFalse(view.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myLinearLayoutKeepsItsHeightFromApi22On() {
        // Measured twice with the same exact 100 by 48 specs, the layout params height must stay
        // 48 and the top padding 0.
        MyLinearLayout layout = new MyLinearLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 48));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        assertEquals(48, layout.getLayoutParams().height);
        assertTrue(layout.getPaddingTop() == 0);
    }
}
