package com.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds half up to the given digits and keeps trailing zeros: 12.5 and 2 give "12.50".
     */
    public static String formatNumberWithDigit(double number, int digit) {
        // Passing through String.valueOf avoids the binary expansion of the double, so 2.675 with
        // 2 digits gives "2.68" rather than "2.67".
        return new BigDecimal(String.valueOf(number)).setScale(digit, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Whole calendar days from date1 to date2, whatever the time of day; negative when date2 is
     * earlier.
     */
    public static int differentDays(Date date1, Date date2) {
        // Dividing by one day and rounding absorbs days of 23 or 25 hours: midnight to midnight
        // across a daylight-saving change is 23 h, and 23/24 rounds to 1.
        return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / (24 * 3600 * 1000.0));
    }

    private static long startOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so day boundaries follow the device
        // setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isValidPhoneNumber(String phone) {
        // matches needs the whole string to fit the pattern, so a country prefix, spaces or a
        // twelfth digit all fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static <T> List<T> copyList(List<T> list) {
        // A null list stays null. Otherwise the result is a new list with the same elements, so
        // later adds or removes on the source do not show in it.
        return list == null ? null : new ArrayList<>(list);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "" instead of an exception.
            return "";
        }
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name. getIdentifier returns 0 when it is absent,
        // and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
