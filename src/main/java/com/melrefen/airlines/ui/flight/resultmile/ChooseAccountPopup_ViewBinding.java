/*
 * Binds the popup's RecyclerView field from the inflated popup view and clears it on unbind, which
 * can happen only once.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ChooseAccountPopup_ViewBinding implements Unbinder {
  public ChooseAccountPopup target;

  @UiThread
  public ChooseAccountPopup_ViewBinding(ChooseAccountPopup target, View source) {
    this.target = target;

    // Throws if the popup layout lacks recyclerView or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAccountPopup target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
