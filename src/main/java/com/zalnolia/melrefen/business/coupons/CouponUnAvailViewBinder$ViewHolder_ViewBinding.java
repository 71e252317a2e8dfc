/*
 * Looks up the five views of a CouponUnAvailViewBinder.ViewHolder by id in the given root and
 * assigns them to its fields, then nulls them on unbind. There is no checkbox here, so only the
 * text views and the description view are fetched. A missing or mistyped view makes the
 * constructor throw. Calling unbind a second time also throws, because target is already cleared.
 */
package com.zalnolia.melrefen.business.coupons;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.coupons.mvp_view.CouponDescView;

public class CouponUnAvailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CouponUnAvailViewBinder.ViewHolder target;

  public CouponUnAvailViewBinder$ViewHolder_ViewBinding(CouponUnAvailViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tvFirstParam = Utils.findRequiredViewAsType(source, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    target.tvCoreParam = Utils.findRequiredViewAsType(source, R.id.tv_core_param, "field 'tvCoreParam'", TextView.class);
    target.couponDescView = Utils.findRequiredViewAsType(source, R.id.ly_coupons_desc, "field 'couponDescView'", CouponDescView.class);
  }

  @Override
  public void unbind() {
    CouponUnAvailViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleSub = null;
    target.tvFirstParam = null;
    target.tvCoreParam = null;
    target.couponDescView = null;
  }
}
