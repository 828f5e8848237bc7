/*
 * A bottom-docked dialog that shows a five-month range calendar starting at the current month,
 * marks the given busy days and tags days with the price. The constructor first binds the views,
 * then `init` configures the `DayPickerView`, and `setAnim` docks the window at the bottom at full
 * width. Each completed range selection replaces `mSelectData`. The done button hands that last
 * range to the listener set through `setChoseDateListens` and closes the dialog, while close
 * dismisses without a callback.
 */
package com.common.ui.d;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lease.R;
import com.common.utils.Utils;
import com.henry.calendarview.DatePickerController;
import com.henry.calendarview.DayPickerView;
import com.henry.calendarview.SimpleMonthAdapter;

import java.util.Calendar;
import java.util.List;

public class DateChoiceDialog extends Dialog {
    @BindView(R.id.dpv_calendar)
    DayPickerView dayPickerView;

    float price;
    List<SimpleMonthAdapter.CalendarDay> busyData;
    /**
     * Latest range reported by the picker. It stays null until a range is chosen, which makes done
     * refuse to close.
     */
    List<SimpleMonthAdapter.CalendarDay> mSelectData;
    IChoseDateInterface mChoseDateListens;

    public DateChoiceDialog(@NonNull Context context, float price, List<SimpleMonthAdapter.CalendarDay> data) {
        super(context, R.style.bottom_Dialog_Style);
        setContentView(R.layout.dialog_date_layout);
        // Binding must follow `setContentView`, because the bound views come from that layout. It
        // must also come before `init`, which uses `dayPickerView`.
        ButterKnife.bind(this);
        this.busyData = data;
        this.price = price;
        init();
        setAnim();
    }

    protected void setAnim() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    void init() {
        Calendar calendar = Calendar.getInstance();
        DayPickerView.DataModel dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = calendar.get(Calendar.YEAR);
        dataModel.monthStart = calendar.get(Calendar.MONTH);
        // Five months hold a range of up to mostDaysNum (100) days from any day of this month.
        dataModel.monthCount = 5;
        // The price, prefixed by ¥ and formatted through `Utils`, becomes the default tag the
        // picker shows on days.
        dataModel.defTag = "¥" + Utils.formatNumberWithDigit(this.price, 1);
        // Bounds on the range length, in days, handed to the picker; a failed selection reaches
        // `alertSelectedFail`, which does nothing here.
        dataModel.leastDaysNum = 2;
        dataModel.mostDaysNum = 100;
        dataModel.busyDays = busyData;

        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay rangeDays) {

            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> rangeDays) {
                // Each new range overwrites the previous one, so done always delivers only the
                // latest selection.
                mSelectData = Utils.copyList(rangeDays);
            }

            @Override
            public void alertSelectedFail(FailEven even) {

            }
        });
    }

    @OnClick({R.id.close
            , R.id.done})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.done:
                // A done click with no range, or an empty one, shows a toast and leaves the dialog
                // open.
                if (mSelectData == null || mSelectData.isEmpty()) {
                    Toast.makeText(getContext(), "没有选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a listener the range is dropped, but the dialog still closes.
                if (mChoseDateListens != null) {
                    mChoseDateListens.chose(mSelectData);
                }
                dismiss();
                break;
        }
    }

    public void setChoseDateListens(IChoseDateInterface mChoseDateListens) {
        this.mChoseDateListens = mChoseDateListens;
    }

    public interface IChoseDateInterface {
        void chose(List<SimpleMonthAdapter.CalendarDay> rangeDays);
    }
}
