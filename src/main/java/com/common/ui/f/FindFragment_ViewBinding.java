/*
 * Adds FindFragment's title view to the list bindings its parent makes, and clears it before the
 * parent clears its own.
 */
package com.common.ui.f;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.common.lease.R;

public class FindFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    // The parent binds the list and error views first; if either is missing, it throws before
    // tvTitle is looked up.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // The parent keeps its own target, so its own already-cleared check still works after this
    // one.
    super.unbind();
  }
}
