/*
 * Binds the title and description TextViews of one popup row holder to views found by id under the
 * given root view, and sets those fields back to null on unbind.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SelectedVoucherPostTypePopup$VoucherPostTypeViewBinder$ViewHolder_ViewBinding
    implements Unbinder {

  private SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target;

  public SelectedVoucherPostTypePopup$VoucherPostTypeViewBinder$ViewHolder_ViewBinding(
      SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view is not a TextView, Butter Knife throws, and the quoted
    // field name goes into that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'mDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target = this.target;
    // The first call set target to null, so a second unbind fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleView = null;
    target.mDescView = null;
  }
}
