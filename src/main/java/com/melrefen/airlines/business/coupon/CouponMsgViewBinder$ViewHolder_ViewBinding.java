/*
 * Connects the message row ViewHolder's five annotated fields to views under source, requiring
 * each id to exist with the expected type, and unbind clears them again.
 */
package com.melrefen.airlines.business.coupon;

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

    // The subtitle container and the divider are plain Views, so the untyped lookup is used for
    // them.
    target.vLySubTitle = Utils.findRequiredView(source, R.id.ly_subtitle, "field 'vLySubTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_subtile, "field 'tvSubTitle'", TextView.class);
    target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.view_split, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CouponMsgViewBinder.ViewHolder target = this.target;
    // A repeated unbind throws because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLySubTitle = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvCouponInfo = null;
    target.vSplit = null;
  }
}
