/*
 * Fills and clears the view fields of a FlightPriceViewHolder. The constructor looks up each
 * field's id under the given root view and stores the result in the holder, casting to TextView or
 * LinearLayout where the field's type needs it. unbind reverses this exactly once, nulling the
 * same fields so the holder no longer refers to the row's views.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FlightPriceViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private FlightPriceViewHolder target;

  public FlightPriceViewHolder_ViewBinding(FlightPriceViewHolder target, View view) {
    this.target = target;

    // findRequiredView throws when the id is absent, and castView throws when the found view is
    // not of the requested class. The quoted field name only feeds those error messages.
    target.mCabinDescView = Utils.castView(Utils.findRequiredView(view, R.id.cabinName, "field 'mCabinDescView'"), R.id.cabinName, "field 'mCabinDescView'", TextView.class);
    target.luggageInfoView = Utils.findRequiredView(view, R.id.baggage_info, "field 'luggageInfoView'");
    target.mDiscountTagView = Utils.castView(Utils.findRequiredView(view, R.id.discount_tag_view, "field 'mDiscountTagView'"), R.id.discount_tag_view, "field 'mDiscountTagView'", TextView.class);
    target.mLnlyChangeTicket = Utils.findRequiredView(view, R.id.change_ticket_layout, "field 'mLnlyChangeTicket'");
    target.mPrefixView = Utils.castView(Utils.findRequiredView(view, R.id.prefix_view, "field 'mPrefixView'"), R.id.prefix_view, "field 'mPrefixView'", TextView.class);
    target.mTicketPriceView = Utils.castView(Utils.findRequiredView(view, R.id.price_view, "field 'mTicketPriceView'"), R.id.price_view, "field 'mTicketPriceView'", TextView.class);
    target.mUnitView = Utils.castView(Utils.findRequiredView(view, R.id.unit_Mile_view, "field 'mUnitView'"), R.id.unit_Mile_view, "field 'mUnitView'", TextView.class);
    target.mPriceLayout = Utils.castView(Utils.findRequiredView(view, R.id.layout_price_unit, "field 'mPriceLayout'"), R.id.layout_price_unit, "field 'mPriceLayout'", LinearLayout.class);
    target.mTicketOrgPriceView = Utils.castView(Utils.findRequiredView(view, R.id.original_price_view, "field 'mTicketOrgPriceView'"), R.id.original_price_view, "field 'mTicketOrgPriceView'", TextView.class);
    target.mAddCartBtn = Utils.findRequiredView(view, R.id.add_cart_btn, "field 'mAddCartBtn'");
    target.mAddCartText = Utils.castView(Utils.findRequiredView(view, R.id.add_cart_text, "field 'mAddCartText'"), R.id.add_cart_text, "field 'mAddCartText'", TextView.class);
  }

  @Override
  public final void unbind() {
    FlightPriceViewHolder target = this.target;
    // A second call fails here, because target is set to null just below, before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCabinDescView = null;
    target.luggageInfoView = null;
    target.mDiscountTagView = null;
    target.mLnlyChangeTicket = null;
    target.mPrefixView = null;
    target.mTicketPriceView = null;
    target.mUnitView = null;
    target.mPriceLayout = null;
    target.mTicketOrgPriceView = null;
    target.mAddCartBtn = null;
    target.mAddCartText = null;
  }
}
