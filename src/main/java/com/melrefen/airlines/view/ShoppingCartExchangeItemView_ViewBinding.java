/*
 * Finds each of the item view's image and text fields by id under the given root and casts each
 * one to the declared type; a missing id or wrong type throws. The delete view's clicks pass
 * through a debouncing listener, with instrumentation enter and exit calls around the forward to
 * onDeleteViewClicked. Unbind sets every bound field to null and removes the click listener from
 * the delete view. The target is cleared on the first unbind, so a second call throws.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class ShoppingCartExchangeItemView_ViewBinding implements Unbinder {

  private ShoppingCartExchangeItemView target;

  /**
   * Kept so that unbind can remove the click listener attached below.
   */
  private View deleteView;

  public ShoppingCartExchangeItemView_ViewBinding(ShoppingCartExchangeItemView target,
      View source) {
    this.target = target;

    target.mPlaneView = Utils.findRequiredViewAsType(source, R.id.planeView, "field 'mPlaneView'",
        ImageView.class);
    target.mTicketDateView = Utils.findRequiredViewAsType(source, R.id.ticketDateView,
        "field 'mTicketDateView'",
        TextView.class);
    target.mTicketRouteView = Utils.findRequiredViewAsType(source, R.id.ticketRouteView,
        "field 'mTicketRouteView'",
        TextView.class);
    target.mTicketTimeView = Utils.findRequiredViewAsType(source, R.id.ticketTimeView, "field 'mTicketTimeView'",
        TextView.class);
    target.mTicketPriceView = Utils.findRequiredViewAsType(source, R.id.ticketPriceView,
        "field 'mTicketPriceView'",
        TextView.class);
    target.mTicketInfoView = Utils.findRequiredViewAsType(source, R.id.detailInfoView, "field 'mTicketInfoView'",
        TextView.class);
    View view;
    // The view is fetched untyped first because it serves both as a field and as a click source.
    // It is cast afterwards for the field, and the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.deleteView, "field 'mDeleteView' and method 'onDeleteViewClicked'");
    target.mDeleteView = Utils.castView(view, R.id.deleteView, "field 'mDeleteView'", ImageView.class);
    deleteView = view;
    // Butter Knife's debouncing listener filters out rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls wrap the forward, so the instrumentation sees the whole
        // handling of the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onDeleteViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartExchangeItemView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPlaneView = null;
    target.mTicketDateView = null;
    target.mTicketRouteView = null;
    target.mTicketTimeView = null;
    target.mTicketPriceView = null;
    target.mTicketInfoView = null;
    target.mDeleteView = null;

    // Removing the listener stops a later tap from calling into the unbound target.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
