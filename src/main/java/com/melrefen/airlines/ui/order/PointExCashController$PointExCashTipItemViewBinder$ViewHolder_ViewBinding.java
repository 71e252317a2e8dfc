/*
 * Assigns the one text view of a tip row to its ViewHolder, throwing if the row layout lacks that
 * id or the view is not a TextView, and clears the field again on unbind.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashController$PointExCashTipItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public PointExCashController.PointExCashTipItemViewBinder.ViewHolder target;

  @UiThread
  public PointExCashController$PointExCashTipItemViewBinder$ViewHolder_ViewBinding(
      PointExCashController.PointExCashTipItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExCashController.PointExCashTipItemViewBinder.ViewHolder target = this.target;
    // Repeated unbind calls throw, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
  }
}
