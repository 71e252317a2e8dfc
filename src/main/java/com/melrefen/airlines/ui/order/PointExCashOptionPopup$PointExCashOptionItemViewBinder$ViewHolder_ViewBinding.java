/*
 * Assigns the text view of one option row in the points-for-cash popup to its ViewHolder and
 * clears it on unbind. The lookup throws if the row layout lacks that id or the view is not a
 * TextView.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashOptionPopup$PointExCashOptionItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target;

  @UiThread
  public PointExCashOptionPopup$PointExCashOptionItemViewBinder$ViewHolder_ViewBinding(
      PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExCashOptionPopup.PointExCashOptionItemViewBinder.ViewHolder target = this.target;
    // A null target means this binding was already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
