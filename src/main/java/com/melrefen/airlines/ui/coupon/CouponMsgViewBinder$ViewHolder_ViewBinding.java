/*
 * Binding class for CouponMsgViewBinder.ViewHolder. The constructor finds the subtitle block,
 * title, subtitle, info link and split line in source by id and assigns them to the holder's
 * fields. The two layout pieces stay plain Views; the three text views are type-checked.
 * ViewHolder's constructor triggers it through ButterKnife.bind. unbind() clears the holder's
 * fields once.
 */
package com.melrefen.airlines.ui.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CouponMsgViewBinder$ViewHolder_ViewBinding implements Unbinder {

    public CouponMsgViewBinder.ViewHolder target;

    @UiThread
    public CouponMsgViewBinder$ViewHolder_ViewBinding(CouponMsgViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Throws if ly_subtitle is absent from the inflated row, naming the field in the message.
        target.vLySubTitle = Utils.findRequiredView(source, R.id.ly_subtitle, "field 'vLySubTitle'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_subtile, "field 'tvSubTitle'", TextView.class);
        target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
        target.vSplit = Utils.findRequiredView(source, R.id.view_split, "field 'vSplit'");
    }

  @Override
  @CallSuper
  public void unbind() {
    CouponMsgViewBinder.ViewHolder target = this.target;
    // A repeated unbind() throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLySubTitle = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvCouponInfo = null;
    target.vSplit = null;
  }
}
