/*
 * Reads and writes strings in one private preferences file. apply() writes to disk later, but a
 * read in the same process sees the new value at once.
 */
package com.common.utils;

import android.content.Context;

public class SPUtils {

    private static final String SP_NAME = "lease_sp";

    public static void setStringAttr(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * An absent key reads as "".
     */
    public static String getStringAttr(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
