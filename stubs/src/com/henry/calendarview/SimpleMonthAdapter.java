// Stand-in for the calendar view library (com.henry.calendarview), which no registry serves: only what the app calls.
package com.henry.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds the month views of a DayPickerView: a title, then weeks of seven day cells. Each cell's
 * tag is its CalendarDay.
 */
public class SimpleMonthAdapter {

    static final int COLOR_NORMAL = Color.parseColor("#333333");
    static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");
    static final int COLOR_BUSY = Color.parseColor("#FD393A");
    static final int COLOR_SELECTED_BG = Color.parseColor("#2D8CF0");

    /**
     * One day, with the text shown under its number.
     */
    public static class CalendarDay {
        int year, month, day;
        String tag;

        public CalendarDay(Calendar calendar, String tag) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            this.tag = tag;
        }

        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        boolean isSameDay(CalendarDay other) {
            return year == other.year && month == other.month && day == other.day;
        }

        int compareTo(CalendarDay other) {
            return getDate().compareTo(other.getDate());
        }
    }

    static List<View> buildMonth(Context context, int year, int month, DayPickerView picker) {
        List<View> rows = new ArrayList<>();
        TextView title = new TextView(context);
        title.setText(year + "年" + (month + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        rows.add(title);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < blank + days; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                rows.add(week);
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 12, 0, 12);
            if (cell >= blank) {
                calendar.set(Calendar.DAY_OF_MONTH, cell - blank + 1);
                picker.bindDay(dayView, new CalendarDay(calendar, null));
            }
            week.addView(dayView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int cell = (blank + days) % 7; cell > 0 && cell < 7; cell++) {
            week.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        }
        return rows;
    }
}
