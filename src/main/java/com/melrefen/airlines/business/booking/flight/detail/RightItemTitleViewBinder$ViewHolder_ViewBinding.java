/*
 * Binds the three TextViews of a RightItemTitleViewBinder.ViewHolder by id and clears them on
 * unbind. The holder's constructor creates this binding through ButterKnife.bind. Each lookup
 * throws if its view is missing or not a TextView.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemTitleViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RightItemTitleViewBinder.ViewHolder target;

  @UiThread
  public RightItemTitleViewBinder$ViewHolder_ViewBinding(RightItemTitleViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field so that a failed lookup reports which field could not
    // be bound.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.mSubTitleView = Utils.findRequiredViewAsType(source, R.id.subTitleView, "field 'mSubTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightItemTitleViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the three fields lets the holder drop its references to the title views.
    target.mNameView = null;
    target.tagView = null;
    target.mSubTitleView = null;
  }
}
