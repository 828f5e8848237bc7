/*
 * Puts MiedFragment's four text views and its logout row into the fragment's fields. Taps on the
 * logout, version, about and actionbar rows all go to the fragment's single onClick, which has to
 * tell them apart by the view it is given. Each tapped row is also kept here so that unbind can
 * detach its listener. unbind empties the fragment's fields and listeners once and throws if it is
 * called again. This binding has no base binding to chain to.
 */
package com.common.ui.f;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.lease.R;

public class MiedFragment_ViewBinding implements Unbinder {
  private MiedFragment target;

  private View viewVersion;

  private View viewToAbout;

  private View viewActionbar;

  private View viewLoginout;

  @UiThread
  public MiedFragment_ViewBinding(final MiedFragment target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvVersion'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUnLogin = Utils.findRequiredViewAsType(source, R.id.tv_un_login, "field 'mTvUnLogin'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    // The logout row is both a field and a click source, so one lookup serves both and its
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.rl_loginout, "field 'mLoginOutView' and method 'onClick'");
    target.mLoginOutView = view;
    viewLoginout = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main looper runs again,
    // which is why the tests idle the looper before clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_about, "method 'onClick'");
    viewToAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_actionbar, "method 'onClick'");
    viewActionbar = view;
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
    MiedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of touching fields that were
    // already cleared.
    this.target = null;

    target.mTvVersion = null;
    target.mTvUserName = null;
    target.mTvUnLogin = null;
    target.mTvMobile = null;
    target.mLoginOutView = null;

    // The listeners are removed so that the rows keep no reference to the fragment after unbind.
    viewLoginout.setOnClickListener(null);
    viewLoginout = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewToAbout.setOnClickListener(null);
    viewToAbout = null;
    viewActionbar.setOnClickListener(null);
    viewActionbar = null;
  }
}
