/*
 * Fills GoodsDetailActivity's ten view fields and sends clicks on four views to the activity's one
 * onClick method, which gets the clicked view as its argument. Each click view is also kept in a
 * field of its own, so unbind can detach its listener. unbind nulls the activity's fields, then
 * removes the listeners and drops the kept views. The one-argument constructor searches the
 * window's decor view, so setContentView must already have run or the required lookups throw.
 */
package com.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.lease.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View viewMapBackAddress;

  private View viewMapGetAddress;

  private View viewSelectDate;

  private View viewSubmit;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each of the four click views in turn.
    View view;
    target.tvTitleView = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvTitleView'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tv_address_get, "field 'tvAddressGet'", TextView.class);
    target.tvAddressBack = Utils.findRequiredViewAsType(source, R.id.tv_address_back, "field 'tvAddressBack'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPager'", ViewPager.class);
    target.tvDateView = Utils.findRequiredViewAsType(source, R.id.tv_lease_date, "field 'tvDateView'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The string names the method in the error message if R.id.lin_map_back_address is missing.
    view = Utils.findRequiredView(source, R.id.lin_map_back_address, "method 'onClick'");
    viewMapBackAddress = view;
    // DebouncingOnClickListener ignores clicks that come before it re-enables itself on the next
    // main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_map_get_address, "method 'onClick'");
    viewMapGetAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_select_date, "method 'onClick'");
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit goes to the same onClick as the three rows above it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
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
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind throw at the check above.
    this.target = null;

    target.tvTitleView = null;
    target.tvPrice = null;
    target.tvAddressGet = null;
    target.tvAddressBack = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvBusiness = null;
    target.viewPager = null;
    target.tvDateView = null;
    target.tvTotalPrice = null;

    // Each anonymous listener holds the final target, so removing it lets the views stop referring
    // to the activity.
    viewMapBackAddress.setOnClickListener(null);
    viewMapBackAddress = null;
    viewMapGetAddress.setOnClickListener(null);
    viewMapGetAddress = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
