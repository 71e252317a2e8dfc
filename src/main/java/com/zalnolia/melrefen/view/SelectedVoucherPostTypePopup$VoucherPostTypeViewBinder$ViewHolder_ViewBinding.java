/*
 * Binds the title and description TextViews of a post-type list row's ViewHolder to children of
 * the row view by id. unbind nulls both fields and can succeed only once.
 */
package com.zalnolia.melrefen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SelectedVoucherPostTypePopup$VoucherPostTypeViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target;

  public SelectedVoucherPostTypePopup$VoucherPostTypeViewBinder$ViewHolder_ViewBinding(
      SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks either id or the child is not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'mDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedVoucherPostTypePopup.VoucherPostTypeViewBinder.ViewHolder target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescView = null;
  }
}
