/*
 * Assigns the popup's RecyclerView from the popup view by R.id.recyclerView, throwing if it is
 * missing or of another type, and nulls it on unbind.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashOptionPopup_ViewBinding implements Unbinder {
  private PointExCashOptionPopup target;

  public PointExCashOptionPopup_ViewBinding(PointExCashOptionPopup target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointExCashOptionPopup target = this.target;
    // A second unbind throws, since the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
