/*
 * Tests LoginActivity and the login state kept by LoginH. Sending the SMS code starts a countdown
 * on mReSendView that moves only as the main looper's time is advanced. Logging in with the code
 * the backend issued finishes the activity and stores the user. Input checks run in order: phone
 * empty, phone format, then code empty, and login stays disabled until both fields hold text. The
 * last test writes user_info directly through SPUtils to show that only a parseable entry with a
 * non-empty token counts as logged in.
 */
package com.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.common.Backend;
import com.common.h.LoginH;
import com.common.lease.R;
import com.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static LoginActivity open() {
        return Backend.open(LoginActivity.class, LoginActivity::lunch);
    }

    /**
     * Sets both fields; the second test shows that the login button's enabled state follows these
     * texts.
     */
    static void type(LoginActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void sendsTheCodeCountsDownAndLogsInStoringTheUser() {
        LoginActivity activity = open();
        type(activity, "13900000021", "");
        Backend.click(activity.mReSendView);
        // Waits until the backend holds a code for the phone and the button has been disabled, the
        // point where the countdown is running.
        Backend.until(() -> Backend.BACKEND.smsCode("13900000021") != null && !activity.mReSendView.isEnabled());
        assertEquals("59秒后重新发送", activity.mReSendView.getText().toString());
        // The main looper runs delayed posts only as time is advanced: 10.5 s moves the text from
        // 59 to 49, and 51 s more passes the end of the countdown, restoring the text and enabling
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals("49秒后重新发送", activity.mReSendView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新发送", activity.mReSendView.getText().toString());
        assertTrue(activity.mReSendView.isEnabled());

        // Uses the code the backend issued for this phone.
        type(activity, "13900000021", Backend.BACKEND.smsCode("13900000021"));
        Backend.click(activity.findViewById(R.id.tv_login));
        Backend.until(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginH.isLogin(activity));
        // The stored nickname is '用户' followed by the phone's last four digits, 0021.
        assertEquals("用户0021", LoginH.getUserInfo(activity).getData().getUserInfo().getNickName());
    }

    @Test
    public void checksPhoneAndCodeAndEnablesLoginOnlyWithBoth() {
        LoginActivity activity = open();
        // Login is disabled while either field is empty; one character in each field enables it.
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        type(activity, "13900000022", "");
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        type(activity, "13900000022", "1");
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());

        // The phone is checked before the code: empty first, then format, where a ten-digit number
        // starting with 2 fails; the resend button gives the same format toast.
        type(activity, "", "1");
        Backend.click(activity.findViewById(R.id.tv_login));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, "2390000002", "1");
        Backend.click(activity.findViewById(R.id.tv_login));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        Backend.click(activity.mReSendView);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces do not fail the phone check, so the empty code is what gets reported.
        type(activity, " 13900000022 ", "");
        Backend.click(activity.findViewById(R.id.tv_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // The wrong-code toast only appears after the server replies, so the test waits for it;
        // the activity stays open and no login is stored.
        type(activity, "13900000022", "000000x");
        Backend.click(activity.findViewById(R.id.tv_login));
        Backend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginH.isLogin(activity));
    }

    @Test
    public void storedUserThatIsMissingBrokenOrTokenlessIsLoggedOut() {
        // With no user_info stored, the user is logged out and the token is the empty string.
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertFalse(LoginH.isLogin(context));
        assertEquals("", LoginH.getToken(context));

        // Unparseable JSON reads as logged out, with an empty token and a null user.
        SPUtils.setStringAttr(context, "user_info", "{broken");
        assertFalse(LoginH.isLogin(context));
        assertEquals("", LoginH.getToken(context));
        assertEquals(null, LoginH.getUserInfo(context));

        // An empty token, or no data object at all, also counts as logged out.
        SPUtils.setStringAttr(context, "user_info", "{\"succ\":true,\"data\":{\"token\":\"\"}}");
        assertFalse(LoginH.isLogin(context));
        SPUtils.setStringAttr(context, "user_info", "{\"succ\":true}");
        assertFalse(LoginH.isLogin(context));
        assertEquals("", LoginH.getToken(context));

        // Only a non-empty token logs in, and clearLogin returns the user to the logged-out state.
        SPUtils.setStringAttr(context, "user_info", "{\"succ\":true,\"data\":{\"token\":\"t1\"}}");
        assertTrue(LoginH.isLogin(context));
        assertEquals("t1", LoginH.getToken(context));
        LoginH.clearLogin(context);
        assertFalse(LoginH.isLogin(context));
    }
}
