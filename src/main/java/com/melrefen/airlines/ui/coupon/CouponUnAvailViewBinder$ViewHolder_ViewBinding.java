/*
 * Attaches a CouponUnAvailViewBinder.ViewHolder to its child views and later releases them. The
 * constructor finds each required child of the source view by id and stores it in the matching
 * holder field. The lookup fails if an id is missing or a view has the wrong type. unbind clears
 * those fields and may be called only once per binding.
 */
package com.melrefen.airlines.ui.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CouponUnAvailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public CouponUnAvailViewBinder.ViewHolder holder;

  @UiThread
  public CouponUnAvailViewBinder$ViewHolder_ViewBinding(CouponUnAvailViewBinder.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws if view_item is absent from source; the quoted text names the field
    // in that error.
    holder.itemView = Utils.findRequiredView(source, R.id.view_item, "field 'itemView'");
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    holder.tvFirstParam = Utils.findRequiredViewAsType(source, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    holder.tvSecondParam = Utils.findRequiredViewAsType(source, R.id.tv_second_param, "field 'tvSecondParam'", TextView.class);
    holder.tvThirdParam = Utils.findRequiredViewAsType(source, R.id.tv_thrid_param, "field 'tvThirdParam'", TextView.class);
    holder.tvCoreParam = Utils.findRequiredViewAsType(source, R.id.tv_core_param, "field 'tvCoreParam'", TextView.class);
    holder.tvHelpHint = Utils.findRequiredViewAsType(source, R.id.ly_help_hint, "field 'tvHelpHint'", TextView.class);
    holder.couponDescView = Utils.findRequiredViewAsType(source, R.id.ly_coupons_desc, "field 'couponDescView'", CouponDescView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUnAvailViewBinder.ViewHolder holder = this.holder;
    // A second unbind on the same binding fails here instead of quietly doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // holder whatever happens next.
    this.holder = null;

    holder.itemView = null;
    holder.tvTitle = null;
    holder.tvTitleSub = null;
    holder.tvFirstParam = null;
    holder.tvSecondParam = null;
    holder.tvThirdParam = null;
    holder.tvCoreParam = null;
    holder.tvHelpHint = null;
    holder.couponDescView = null;
  }
}
