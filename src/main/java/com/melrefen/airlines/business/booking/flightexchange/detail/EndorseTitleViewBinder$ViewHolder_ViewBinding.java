/*
 * Finds the title text view of an EndorseTitleViewBinder holder in its layout, assigns it to
 * titleView, and nulls it when unbind is called. A missing or wrongly typed view makes the lookup
 * throw. Calling unbind twice throws because the target is cleared on the first call.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseTitleViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EndorseTitleViewBinder.ViewHolder target;

  @UiThread
  public EndorseTitleViewBinder$ViewHolder_ViewBinding(EndorseTitleViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    EndorseTitleViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
