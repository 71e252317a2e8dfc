/*
 * Finds the title TextView of an EndorseTitleViewBinder row by id, puts it into the holder's
 * field, and nulls that field again on unbind.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseTitleViewBinder$ViewHolder_ViewBinding implements Unbinder {

  public EndorseTitleViewBinder.ViewHolder target;

  @UiThread
  public EndorseTitleViewBinder$ViewHolder_ViewBinding(EndorseTitleViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    EndorseTitleViewBinder.ViewHolder target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
