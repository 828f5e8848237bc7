/*
 * Checks the toolbar shared by activities built on AboutActivity. By default the screen shows the
 * title, a back arrow drawn as a PictureDrawable and a hidden right-button row, and tapping back
 * finishes the activity. The two nested subclasses call setRightBtnStatus ahead of super.onCreate,
 * one with a text label and one with an icon and colour. The second test checks which of the
 * right-hand views each one shows.
 */
package com.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.Backend;
import com.common.lease.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActionBarActivityTest {

    /**
     * Text-only right button: icon id -1 and colour 0 with a label, set before the base onCreate
     * runs.
     */
    public static class TextRight extends AboutActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setRightBtnStatus(true, -1, 0, "保存");
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Icon-only right button: a raw resource icon, an opaque red colour 0xffff0000 and a null
     * label, so the text view is expected gone and the image shown.
     */
    public static class IconRight extends AboutActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setRightBtnStatus(true, R.raw.ic_arrow_back_24px, 0xffff0000, null);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void toolbarHasTheDrawnBackArrowTheTitleAndNoRightButtonByDefault() {
        AboutActivity about = Backend.open(AboutActivity.class, AboutActivity::launch);
        assertEquals("关于", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((ImageView) about.findViewById(R.id.img_back)).getDrawable() instanceof PictureDrawable);
        // lin_save holds the right button and stays GONE when no right-button status was set.
        assertEquals(View.GONE, about.findViewById(R.id.lin_save).getVisibility());
        assertEquals("邻里租\n版本 1.0", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());

        // Clicking the back row finishes the activity, which isFinishing reports straight after
        // the click.
        about.findViewById(R.id.lin_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rightButtonShowsTextOrIcon() {
        // setup() takes the activity through create, start and resume, so the overridden onCreate
        // has already run before the checks.
        TextRight text = Robolectric.buildActivity(TextRight.class).setup().get();
        assertEquals(View.VISIBLE, text.getRightView().getVisibility());
        assertEquals("保存", ((TextView) text.findViewById(R.id.tv_action_1)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.img_save).getVisibility());

        IconRight icon = Robolectric.buildActivity(IconRight.class).setup().get();
        assertEquals(View.GONE, icon.findViewById(R.id.tv_action_1).getVisibility());
        assertTrue(((ImageView) icon.findViewById(R.id.img_save)).getDrawable() instanceof PictureDrawable);
    }
}
