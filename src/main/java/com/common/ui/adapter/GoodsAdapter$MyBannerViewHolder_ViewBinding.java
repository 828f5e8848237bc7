/*
 * Connects the banner holder's mBannerView field to the Banner view with id banner1 inside the
 * given root view, and clears that field again on unbind.
 */
package com.common.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lease.R;
import com.youth.banner.Banner;

public class GoodsAdapter$MyBannerViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.MyBannerViewHolder target;

  @UiThread
  public GoodsAdapter$MyBannerViewHolder_ViewBinding(GoodsAdapter.MyBannerViewHolder target,
      View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'mBannerView'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.MyBannerViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
  }
}
