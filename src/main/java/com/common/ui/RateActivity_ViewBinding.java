/*
 * Wires RateActivity's annotated fields and its submit click. The constructor looks up each
 * required view by id and assigns it to the target. unbind releases those fields and the click
 * listener. Unbinding can happen only once.
 */
package com.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.lease.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;

  private View viewSubmit;

  @UiThread
  public RateActivity_ViewBinding(RateActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateActivity_ViewBinding(final RateActivity target, View source) {
    this.target = target;

    View view;
    target.mRbServer = Utils.findRequiredViewAsType(source, R.id.rb_server, "field 'mRbServer'", MaterialRatingBar.class);
    target.mRbBear = Utils.findRequiredViewAsType(source, R.id.rb_bear, "field 'mRbBear'", MaterialRatingBar.class);
    target.tvRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_rate_title, "field 'tvRateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener forwards taps to target.onClick and drops rapid repeats.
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
    RateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbServer = null;
    target.mRbBear = null;
    target.tvRateTitle = null;

    // Removes the submit listener so the view no longer references the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
