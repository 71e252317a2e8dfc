/*
 * Looks up the five views of a CouponMsgViewBinder.ViewHolder by id in the given root and stores
 * them in its fields, clearing them on unbind. The subtitle container and the divider are fetched
 * as plain Views, the rest as TextViews. Any missing or mistyped view makes the constructor throw.
 */
package com.zalnolia.melrefen.business.coupons;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CouponMsgViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CouponMsgViewBinder.ViewHolder target;

  public CouponMsgViewBinder$ViewHolder_ViewBinding(CouponMsgViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.vLySubTitle = Utils.findRequiredView(source, R.id.ly_subtitle, "field 'vLySubTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_subtile, "field 'tvSubTitle'", TextView.class);
    target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.view_split, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CouponMsgViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLySubTitle = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvCouponInfo = null;
    target.vSplit = null;
  }
}
