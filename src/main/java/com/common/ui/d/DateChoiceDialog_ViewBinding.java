/*
 * Fills a date dialog's calendar picker field and sends taps on its close and done views to the
 * dialog's onClick, which gets the tapped view as its argument. The one-argument constructor
 * searches the dialog window's decor view, so the dialog's content must already be set. unbind
 * clears the picker field, detaches both listeners and drops the kept views.
 */
package com.common.ui.d;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.lease.R;
import com.henry.calendarview.DayPickerView;

public class DateChoiceDialog_ViewBinding implements Unbinder {
  private DateChoiceDialog target;

  private View viewClose;

  private View viewDone;

  @UiThread
  public DateChoiceDialog_ViewBinding(DateChoiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateChoiceDialog_ViewBinding(final DateChoiceDialog target, View source) {
    this.target = target;

    // One local is reused for both buttons; each is kept in a field of its own so unbind can reach
    // it.
    View view;
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind clears target, so a second unbind throws at the check above.
    this.target = null;

    target.dayPickerView = null;

    // The listeners hold the final target, so removing them ends the views' reference to the
    // dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
