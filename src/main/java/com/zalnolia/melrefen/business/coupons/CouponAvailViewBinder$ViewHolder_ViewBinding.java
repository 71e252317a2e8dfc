/*
 * Looks up each view of a CouponAvailViewBinder.ViewHolder by its id in the given root view and
 * assigns it to the matching holder field. Unbind nulls those fields again. All lookups happen in
 * the constructor, so the holder is usable once it returns, and unbind may be called only once.
 */
package com.zalnolia.melrefen.business.coupons;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.coupons.mvp_view.CouponDescView;

public class CouponAvailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CouponAvailViewBinder.ViewHolder target;

  public CouponAvailViewBinder$ViewHolder_ViewBinding(CouponAvailViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the stated type.
    target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon_cash, "field 'cbCoupon'", CheckBox.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvFirstParam = Utils.findRequiredViewAsType(source, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    target.tvCoreParam = Utils.findRequiredViewAsType(source, R.id.tv_core_param, "field 'tvCoreParam'", TextView.class);
    target.couponDescView = Utils.findRequiredViewAsType(source, R.id.ly_coupons_desc, "field 'couponDescView'", CouponDescView.class);
  }

  @Override
  public void unbind() {
    CouponAvailViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCoupon = null;
    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvFirstParam = null;
    target.tvCoreParam = null;
    target.couponDescView = null;
  }
}
