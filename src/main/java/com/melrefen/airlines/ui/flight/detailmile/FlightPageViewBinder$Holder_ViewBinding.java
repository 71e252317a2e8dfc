/*
 * Binds and releases the seven views of a FlightPageViewBinder.Holder for ButterKnife. The
 * constructor looks up each view by id in the source view and assigns it to the holder; unbind
 * clears the same seven fields and drops the holder reference. unbind may run only once per
 * binding, because a second call throws IllegalStateException.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPageViewBinder$Holder_ViewBinding implements Unbinder {
  public FlightPageViewBinder.Holder target;

  @UiThread
  public FlightPageViewBinder$Holder_ViewBinding(FlightPageViewBinder.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view has a
    // different type, and the message names the field. The inflated layout must therefore contain
    // all seven ids.
    target.mArrayIcon = Utils.findRequiredViewAsType(source, R.id.arrayIcon, "field 'mArrayIcon'", ImageView.class);
    target.mArrayText = Utils.findRequiredViewAsType(source, R.id.arrayText, "field 'mArrayText'", TextView.class);
    target.mArrayLayout = Utils.findRequiredViewAsType(source, R.id.arrayLayout, "field 'mArrayLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up without a cast because the field is a plain View.
    target.slipLayout = Utils.findRequiredView(source, R.id.slipLayout, "field 'slipLayout'");
    target.slipIcon = Utils.findRequiredViewAsType(source, R.id.slipIcon, "field 'slipIcon'", ImageView.class);
    target.slipText = Utils.findRequiredViewAsType(source, R.id.slipText, "field 'slipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPageViewBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrayIcon = null;
    target.mArrayText = null;
    target.mArrayLayout = null;
    target.mRecyclerView = null;
    target.slipLayout = null;
    target.slipIcon = null;
    target.slipText = null;
  }
}
