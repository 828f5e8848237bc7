/*
 * Attaches the store header holder's twelve view fields to their views inside the given root by
 * id, checking each view's class, and nulls all twelve on unbind.
 */
package com.common.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lease.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class StoreDetailAdapter$MyHeadViewHolder_ViewBinding implements Unbinder {
  private StoreDetailAdapter.MyHeadViewHolder target;

  @UiThread
  public StoreDetailAdapter$MyHeadViewHolder_ViewBinding(StoreDetailAdapter.MyHeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the stated class; the quoted field name
    // appears in the error raised otherwise.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'ivThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotalRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvTotalRate'", TextView.class);
    target.tvTotalDescRate = Utils.findRequiredViewAsType(source, R.id.tv_rate_desc, "field 'tvTotalDescRate'", TextView.class);
    target.tvServerRate = Utils.findRequiredViewAsType(source, R.id.tv_server_rate, "field 'tvServerRate'", TextView.class);
    // Both rating bars are MaterialRatingBar instances, so the layout must declare that class
    // under ratingbar and ratingbar_bearing.
    target.rbServer = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'rbServer'", MaterialRatingBar.class);
    target.tvServerBearingRate = Utils.findRequiredViewAsType(source, R.id.tv_server_bearing_rate, "field 'tvServerBearingRate'", TextView.class);
    target.rbBearingRate = Utils.findRequiredViewAsType(source, R.id.ratingbar_bearing, "field 'rbBearingRate'", MaterialRatingBar.class);
    // tv_rate_store is the clickable label that the adapter shows or hides according to its
    // isRateStore flag.
    target.tvRateStore = Utils.findRequiredViewAsType(source, R.id.tv_rate_store, "field 'tvRateStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailAdapter.MyHeadViewHolder target = this.target;
    // Clearing twice throws, since target is nulled right after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are nulled so the holder keeps no references to views after unbinding.
    target.ivThumb = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvTotalRate = null;
    target.tvTotalDescRate = null;
    target.tvServerRate = null;
    target.rbServer = null;
    target.tvServerBearingRate = null;
    target.rbBearingRate = null;
    target.tvRateStore = null;
  }
}
