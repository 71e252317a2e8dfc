/*
 * Looks up the two text views of an AdditionalViewBinder row by id, stores them in the holder's
 * fields, and clears those fields again when unbind is called.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class AdditionalViewBinder$ViewHolder_ViewBinding implements Unbinder {

  public AdditionalViewBinder.ViewHolder target;

  @UiThread
  public AdditionalViewBinder$ViewHolder_ViewBinding(AdditionalViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source, and the message names the
    // field that could not be filled.
    target.mTvUseCity = Utils.findRequiredViewAsType(source, R.id.tv_use_city, "field 'mTvUseCity'", TextView.class);
    target.mTvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mTvUseCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    AdditionalViewBinder.ViewHolder target = this.target;
    // Unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUseCity = null;
    target.mTvUseCondition = null;
  }
}
