/*
 * Binds the holder's mContentView field to the TextView with id contentView in the given root
 * view, and sets it to null on unbind.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class WarnTipItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public WarnTipItemViewBinder.ViewHolder target;

  @UiThread
  public WarnTipItemViewBinder$ViewHolder_ViewBinding(WarnTipItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    WarnTipItemViewBinder.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
