package com.melrefen.airlines.ui.home.floor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the topic floor's list field from the item view.
 */
public class FloorTopicBinder$ViewHolder_ViewBinding implements Unbinder {
  public FloorTopicBinder.ViewHolder target;

  @UiThread
  public FloorTopicBinder$ViewHolder_ViewBinding(final FloorTopicBinder.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorTopicBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
