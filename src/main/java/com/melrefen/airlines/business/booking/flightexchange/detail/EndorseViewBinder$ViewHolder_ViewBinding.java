/*
 * Fills the two text view fields of an EndorseViewBinder holder from the row layout and clears
 * them on unbind. It looks up the same two ids as the AdditionalViewBinder binding, since both
 * binders inflate one shared layout. A second unbind call throws because the target is nulled
 * first.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class EndorseViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EndorseViewBinder.ViewHolder target;

  @UiThread
  public EndorseViewBinder$ViewHolder_ViewBinding(EndorseViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mTvUseCity = Utils.findRequiredViewAsType(source, R.id.tv_use_city, "field 'mTvUseCity'", TextView.class);
    target.mTvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mTvUseCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    EndorseViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUseCity = null;
    target.mTvUseCondition = null;
  }
}
