/*
 * Robolectric tests for the mine tab. With a user logged in, the tab shows the version and the
 * nickname, and it logs out only when the dialog's positive button is pressed. With no login, the
 * header opens the login screen and the about row opens the about screen. A login made outside the
 * fragment appears once the activity pauses and resumes.
 */
package com.common.ui.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.common.Backend;
import com.common.h.LoginH;
import com.common.lease.MainActivity;
import com.common.lease.R;
import com.common.ui.AboutActivity;
import com.common.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiedFragmentTest {

    /**
     * Opens the tab with id R.id.mine under the tag "mine" and casts the fragment. Unlike the
     * lease test, nothing waits for a load here.
     */
    static MiedFragment open() {
        return (MiedFragment) Backend.tab(R.id.mine, "mine");
    }

    @Test
    public void loggedInShowsNicknameAndLogsOutAfterConfirmation() throws Exception {
        Backend.login("13900000031");
        MiedFragment fragment = open();
        // The expected nickname is 用户 followed by the last four digits of the phone number, so
        // 13900000031 gives 0031.
        assertEquals("1.0", fragment.mTvVersion.getText().toString());
        assertEquals("用户0031", fragment.mTvUserName.getText().toString());
        assertEquals(View.VISIBLE, fragment.mLoginOutView.getVisibility());
        assertEquals(View.GONE, fragment.mTvUnLogin.getVisibility());

        // While logged in, tapping the header must start no activity. Backend.started gives a list
        // of started activity class names, and here that list must be empty.
        Backend.click(fragment.getView().findViewById(R.id.rl_actionbar));
        assertTrue(Backend.started(fragment.getActivity()).isEmpty());

        // The first logout tap is cancelled with the negative button, and the login must stay. The
        // second tap is confirmed with the positive button, and the logged-in views must give way
        // to the unlogged text.
        Backend.click(fragment.mLoginOutView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Backend.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(LoginH.isLogin(fragment.getContext()));

        Backend.click(fragment.mLoginOutView);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Backend.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(LoginH.isLogin(fragment.getContext()));
        assertEquals(View.VISIBLE, fragment.mTvUnLogin.getVisibility());
        assertEquals(View.GONE, fragment.mLoginOutView.getVisibility());
    }

    @Test
    public void loggedOutHeaderOpensLoginAndAboutRowOpensAbout() throws Exception {
        // MainActivity is built directly and the mine tab is picked by clicking its id, so this
        // test logs nobody in. The result of the Backend.started call is dropped, so the later
        // calls see only what each tap below starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.click(main.get().findViewById(R.id.mine));
        Backend.started(main.get());
        MiedFragment fragment = (MiedFragment) main.get().getSupportFragmentManager().findFragmentByTag("mine");
        // These asserts pin the numeric values of four generated view ids, so any change to those
        // ids fails the test.
        assertEquals(2131230913, R.id.rl_actionbar);
        assertEquals(2131230918, R.id.rl_loginout);
        assertEquals(2131230921, R.id.rl_to_about);
        assertEquals(2131230922, R.id.rl_version);
        assertEquals(View.GONE, fragment.mTvUserName.getVisibility());

        Backend.click(fragment.getView().findViewById(R.id.rl_actionbar));
        assertEquals(LoginActivity.class.getName(), Backend.started(fragment.getActivity()).get(0));
        // The version row must start nothing when tapped.
        Backend.click(fragment.getView().findViewById(R.id.rl_version));
        assertTrue(Backend.started(fragment.getActivity()).isEmpty());
        Backend.click(fragment.getView().findViewById(R.id.rl_to_about));
        assertEquals(AboutActivity.class.getName(), Backend.started(fragment.getActivity()).get(0));

        // A login done outside the fragment must show only after pause and resume, which turns the
        // header into 用户0032 and hides the unlogged text.
        Backend.login("13900000032");
        main.pause().resume();
        assertEquals("用户0032", fragment.mTvUserName.getText().toString());
        assertEquals(View.GONE, fragment.mTvUnLogin.getVisibility());
    }
}
