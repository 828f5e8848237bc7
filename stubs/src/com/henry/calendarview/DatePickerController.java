// Stand-in for the calendar view library (com.henry.calendarview), which no registry serves: only what the app calls.
package com.henry.calendarview;

import java.util.List;

public interface DatePickerController {

    /**
     * Why a range was refused.
     */
    enum FailEven {
        CONTAIN_BUSY_DAY, NO_REACH_LEAST_DAYS, OVER_MOST_DAYS
    }

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    /**
     * Every day of the range, first to last.
     */
    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven even);
}
