/*
 * Binds SelectedVoucherPostTypePopup's RecyclerView field to the recyclerView child of the source
 * view. unbind nulls the field and throws if it is called a second time.
 */
package com.zalnolia.melrefen.view;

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

    // Throws if the id is missing or the child is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedVoucherPostTypePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
