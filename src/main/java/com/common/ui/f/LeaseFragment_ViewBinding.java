/*
 * Binds LeaseFragment's refresh layout and title text on top of the base list binding that super
 * sets up. unbind clears these two fields before handing over to the base unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.common.ui.f;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.common.lease.R;

public class LeaseFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private LeaseFragment target;

  @UiThread
  public LeaseFragment_ViewBinding(LeaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing from the layout or has another
    // type, so a layout change fails at bind time instead of on first use.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.tvTitle = null;

    super.unbind();
  }
}
