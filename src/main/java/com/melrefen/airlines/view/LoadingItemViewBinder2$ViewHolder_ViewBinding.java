/*
 * Attaches a LoadingItemViewBinder2.ViewHolder to its row by looking up the icon and info views in
 * source and writing them into the holder. unbind later sets both fields back to null.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class LoadingItemViewBinder2$ViewHolder_ViewBinding implements Unbinder {
  public LoadingItemViewBinder2.ViewHolder target;

  @UiThread
  public LoadingItemViewBinder2$ViewHolder_ViewBinding(LoadingItemViewBinder2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // not of the requested class.
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'mIconView'", ImageView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.infoView, "field 'mInfoView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingItemViewBinder2.ViewHolder target = this.target;
    // Clearing target first means unbind works once; any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoView = null;
    target.mIconView = null;
  }
}
