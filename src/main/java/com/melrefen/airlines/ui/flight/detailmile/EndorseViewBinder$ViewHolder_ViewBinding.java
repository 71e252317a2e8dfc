/*
 * Looks up the city and condition TextViews of an EndorseViewBinder row by id, stores them in the
 * holder, and clears them on unbind.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseViewBinder$ViewHolder_ViewBinding implements Unbinder {

  public EndorseViewBinder.ViewHolder target;

  @UiThread
  public EndorseViewBinder$ViewHolder_ViewBinding(EndorseViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // If an id is absent from source, this throws with the field name in the message.
    target.mTvUseCity = Utils.findRequiredViewAsType(source, R.id.tv_use_city, "field 'mTvUseCity'", TextView.class);
    target.mTvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mTvUseCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    EndorseViewBinder.ViewHolder target = this.target;
    // Unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUseCity = null;
    target.mTvUseCondition = null;
  }
}
