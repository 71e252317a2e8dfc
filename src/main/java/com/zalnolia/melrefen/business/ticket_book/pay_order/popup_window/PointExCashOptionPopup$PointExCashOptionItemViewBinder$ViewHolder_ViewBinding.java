/*
 * Assigns the option row's TextView from the inflated item view to a ViewHolder and clears it
 * again on unbind.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashOptionPopup$PointExCashOptionItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target;

  public PointExCashOptionPopup$PointExCashOptionItemViewBinder$ViewHolder_ViewBinding(PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no R.id.contentView or that view is not a TextView.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
