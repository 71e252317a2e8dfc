/*
 * Wires the three TextView fields of MileEndorseViewBinder.ViewHolder to views found by id inside
 * the row view, and clears them again on unbind. The constructor fills the fields and keeps the
 * holder as target; unbind can run only once, after which the holder no longer refers to the
 * views.
 */
package com.melrefen.airlines.ui.flight.changes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MileEndorseViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public MileEndorseViewBinder.ViewHolder target;

  @UiThread
  public MileEndorseViewBinder$ViewHolder_ViewBinding(MileEndorseViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent from source or the view there is not a TextView, and
    // the quoted field name is put in that error message.
    target.tvUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'tvUseCondition'", TextView.class);
    target.tvUseCity = Utils.findRequiredViewAsType(source, R.id.tv_use_city, "field 'tvUseCity'", TextView.class);
    target.tvIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'tvIndexView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MileEndorseViewBinder.ViewHolder target = this.target;
    // The first call sets target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseCondition = null;
    target.tvUseCity = null;
    target.tvIndexView = null;
  }
}
