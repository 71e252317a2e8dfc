/*
 * Connects the two text views of an AdditionalViewBinder row holder to the views in its inflated
 * layout, and clears them again on unbind. The constructor looks up each id and stores it in the
 * holder's field. unbind drops its own target reference before the fields, so a second call finds
 * null and throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class AdditionalViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AdditionalViewBinder.ViewHolder target;

  @UiThread
  public AdditionalViewBinder$ViewHolder_ViewBinding(AdditionalViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView,
    // naming the field in the message.
    target.mTvUseCity = Utils.findRequiredViewAsType(source, R.id.tv_use_city, "field 'mTvUseCity'", TextView.class);
    target.mTvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mTvUseCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditionalViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUseCity = null;
    target.mTvUseCondition = null;
  }
}
