/*
 * Reads and clears the stored login, kept as a JSON string under the user_info key in SPUtils
 * storage. Each getter re-reads and re-parses that string on every call. Parse failures are
 * swallowed, so callers get a default value instead of an exception.
 */
package com.common.h;

import android.content.Context;
import android.text.TextUtils;

import com.common.ui.m.UserInfo;
import com.common.utils.GJSONUtils;
import com.common.utils.SPUtils;

/**
 * 登录相关方法
 */
public class LoginH {
    public static void clearLogin(Context context) {
        SPUtils.setStringAttr(context, "user_info", "");
    }

    public static boolean isLogin(Context context) {
        boolean isLogin = false;
        String data = SPUtils.getStringAttr(context, "user_info");
        // Logged in requires parsed data with a non-empty token. Unreadable JSON counts as logged
        // out.
        if (!TextUtils.isEmpty(data)) {
            try {
                UserInfo info = GJSONUtils.jsonToObj(data, UserInfo.class);
                if (info != null && info.getData() != null
                        && !TextUtils.isEmpty(info.getData().getToken())) {
                    isLogin = true;
                }
            } catch (Exception e) {
            }
        }
        return isLogin;
    }

    public static String getToken(Context context) {
        String data = SPUtils.getStringAttr(context, "user_info");
        String token = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                UserInfo info = GJSONUtils.jsonToObj(data, UserInfo.class);
                // Any failure here, including missing data, leaves the token as the empty string.
                token = info.getData().getToken();
            } catch (Exception e) {
            }
        }
        return token;
    }

    public static UserInfo getUserInfo(Context context) {
        String data = SPUtils.getStringAttr(context, "user_info");
        // Stays null when nothing is stored or parsing fails.
        UserInfo info = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                info = GJSONUtils.jsonToObj(data, UserInfo.class);
            } catch (Exception e) {
            }
        }
        return info;
    }


}
