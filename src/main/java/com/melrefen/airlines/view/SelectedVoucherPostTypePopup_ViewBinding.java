/*
 * Binds the popup's RecyclerView field to the view with the recyclerView id under the given root
 * and throws if that view is missing. Unbind sets the field back to null and may run only once.
 */
package com.melrefen.airlines.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SelectedVoucherPostTypePopup_ViewBinding implements Unbinder {

  private SelectedVoucherPostTypePopup target;

  public SelectedVoucherPostTypePopup_ViewBinding(SelectedVoucherPostTypePopup target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
        androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedVoucherPostTypePopup target = this.target;
    // The first unbind set target to null, so calling it again fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
