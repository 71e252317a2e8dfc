package com.melrefen.airlines.business.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Connects the unavailable-coupon ViewHolder's text views and embedded CouponDescView to views
 * under source, failing on a missing or mistyped id, and unbind nulls the five fields in the same
 * order.
 */
public class CouponUnAvailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CouponUnAvailViewBinder.ViewHolder target;

  public CouponUnAvailViewBinder$ViewHolder_ViewBinding(CouponUnAvailViewBinder.ViewHolder target,
                                                        View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvFirstParam = Utils.findRequiredViewAsType(source, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    target.tvCoreParam = Utils.findRequiredViewAsType(source, R.id.tv_core_param, "field 'tvCoreParam'", TextView.class);
    // The ly_coupons_desc view must itself be a CouponDescView, or the typed lookup fails.
    target.couponDescView = Utils.findRequiredViewAsType(source, R.id.ly_coupons_desc, "field 'couponDescView'", CouponDescView.class);
  }

  @Override
  public void unbind() {
    CouponUnAvailViewBinder.ViewHolder target = this.target;
    // unbind works once; calling it again throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvFirstParam = null;
    target.tvCoreParam = null;
    target.couponDescView = null;
  }
}
