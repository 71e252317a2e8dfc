package com.melrefen.airlines.ui.home.floor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the topic item's image field from the item view.
 */
public class FloorTopicItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public FloorTopicItemBinder.ViewHolder target;

  @UiThread
  public FloorTopicItemBinder$ViewHolder_ViewBinding(final FloorTopicItemBinder.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorTopicItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
