// Stand-in for the calendar view library (com.henry.calendarview), which no registry serves: only what the app calls.
package com.henry.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows monthCount months from yearStart/monthStart. Each day carries defTag, a busy day its own tag;
 * busy days and days before today can't be chosen. A first tap starts a range and the second ends
 * it: a range of leastDaysNum to mostDaysNum days with no busy day goes to onDateRangeSelected,
 * any other to alertSelectedFail. Every tap also goes to onDayOfMonthSelected.
 */
public class DayPickerView extends LinearLayout {

    public static class DataModel {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public String defTag;
        public int leastDaysNum;
        public int mostDaysNum;
        public List<SimpleMonthAdapter.CalendarDay> busyDays;
    }

    private DataModel mModel;
    private DatePickerController mController;
    private SimpleMonthAdapter.CalendarDay mFirst;
    private final List<TextView> mDayViews = new ArrayList<>();
    private final SimpleMonthAdapter.CalendarDay mToday = new SimpleMonthAdapter.CalendarDay(Calendar.getInstance(), null);

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        mModel = dataModel;
        mController = controller;
        mFirst = null;
        removeAllViews();
        mDayViews.clear();
        for (int i = 0; i < dataModel.monthCount; i++) {
            int month = dataModel.monthStart + i;
            for (View row : SimpleMonthAdapter.buildMonth(getContext(), dataModel.yearStart + month / 12, month % 12, this)) {
                addView(row);
            }
        }
    }

    void bindDay(TextView dayView, SimpleMonthAdapter.CalendarDay day) {
        SimpleMonthAdapter.CalendarDay busy = findBusy(day);
        day.tag = busy != null ? busy.tag : mModel.defTag;
        dayView.setTag(day);
        dayView.setText(day.day + "\n" + day.tag);
        boolean enabled = busy == null && day.compareTo(mToday) >= 0;
        dayView.setEnabled(enabled);
        dayView.setTextColor(busy != null ? SimpleMonthAdapter.COLOR_BUSY
                : enabled ? SimpleMonthAdapter.COLOR_NORMAL : SimpleMonthAdapter.COLOR_DISABLED);
        if (enabled) {
            dayView.setOnClickListener(v -> onDayClick(day));
        }
        mDayViews.add(dayView);
    }

    private SimpleMonthAdapter.CalendarDay findBusy(SimpleMonthAdapter.CalendarDay day) {
        if (mModel.busyDays != null) {
            for (SimpleMonthAdapter.CalendarDay busy : mModel.busyDays) {
                if (busy.isSameDay(day)) {
                    return busy;
                }
            }
        }
        return null;
    }

    private void onDayClick(SimpleMonthAdapter.CalendarDay day) {
        mController.onDayOfMonthSelected(day);
        if (mFirst == null) {
            mFirst = day;
            mark(day, day);
            return;
        }
        SimpleMonthAdapter.CalendarDay start = mFirst.compareTo(day) <= 0 ? mFirst : day;
        SimpleMonthAdapter.CalendarDay end = start == mFirst ? day : mFirst;
        mFirst = null;

        List<SimpleMonthAdapter.CalendarDay> range = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start.getDate());
        boolean busy = false;
        while (!calendar.getTime().after(end.getDate())) {
            SimpleMonthAdapter.CalendarDay d = new SimpleMonthAdapter.CalendarDay(calendar, mModel.defTag);
            busy |= findBusy(d) != null;
            range.add(d);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (busy) {
            fail(DatePickerController.FailEven.CONTAIN_BUSY_DAY);
        } else if (range.size() < mModel.leastDaysNum) {
            fail(DatePickerController.FailEven.NO_REACH_LEAST_DAYS);
        } else if (range.size() > mModel.mostDaysNum) {
            fail(DatePickerController.FailEven.OVER_MOST_DAYS);
        } else {
            mark(start, end);
            mController.onDateRangeSelected(range);
        }
    }

    private void fail(DatePickerController.FailEven even) {
        mark(null, null);
        mController.alertSelectedFail(even);
    }

    /**
     * Highlights the days from start to end; null clears the highlight.
     */
    private void mark(SimpleMonthAdapter.CalendarDay start, SimpleMonthAdapter.CalendarDay end) {
        for (TextView dayView : mDayViews) {
            SimpleMonthAdapter.CalendarDay d = (SimpleMonthAdapter.CalendarDay) dayView.getTag();
            boolean in = start != null && d.compareTo(start) >= 0 && d.compareTo(end) <= 0;
            dayView.setBackgroundColor(in ? SimpleMonthAdapter.COLOR_SELECTED_BG : 0);
        }
    }
}
