/*
 * Binds the popup's mRecyclerView field to the view with id recyclerView in the given root view,
 * and sets it back to null on unbind.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashOptionPopup_ViewBinding implements Unbinder {
  public PointExCashOptionPopup target;

  @UiThread
  public PointExCashOptionPopup_ViewBinding(PointExCashOptionPopup target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointExCashOptionPopup target = this.target;
    // The stored target is cleared before the fields, so unbind works once and a second call
    // throws instead of touching the popup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
