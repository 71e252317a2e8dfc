/*
 * Fills a FlightPriceViewHolder's view fields from an inflated row and clears them later. The
 * constructor looks up each view by resource id inside source and stores it on the holder. The
 * typed lookups also check the view's class, and the quoted field label names the field in the
 * failure message. unbind then drops the holder reference and nulls the same seventeen fields, so
 * a binding can be cleared only once.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnolia.melrefen.R;

public class FlightPriceViewBinder$FlightPriceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is non-null from construction until unbind, which uses null as its
   * already-cleared marker.
   */
  public FlightPriceViewBinder.FlightPriceViewHolder target;

  /**
   * Each lookup searches only under source, so source must be the root of the row layout that
   * contains every listed id.
   */
  @UiThread
  public FlightPriceViewBinder$FlightPriceViewHolder_ViewBinding(FlightPriceViewBinder.FlightPriceViewHolder target,
      View source) {
    this.target = target;

    target.mCabinDescView = Utils.findRequiredViewAsType(source, R.id.cabinDescView, "field 'mCabinDescView'", TextView.class);
    target.luggageInfoView = Utils.findRequiredView(source, R.id.luggageInfoView, "field 'luggageInfoView'");
    target.mPromotionTagLayout = Utils.findRequiredView(source, R.id.promotionTagLayout, "field 'mPromotionTagLayout'");
    target.mDiscountTagView = Utils.findRequiredViewAsType(source, R.id.discountTagView, "field 'mDiscountTagView'", TextView.class);
    target.mLimitedTimeOfferView = Utils.findRequiredView(source, R.id.limitedTimeOfferView, "field 'mLimitedTimeOfferView'");
    target.mLnlyChangeTicket = Utils.findRequiredView(source, R.id.lnly_change_ticket, "field 'mLnlyChangeTicket'");
    target.mRightInfoView = Utils.findRequiredView(source, R.id.rightInfoView, "field 'mRightInfoView'");
    target.mPrefixView = Utils.findRequiredViewAsType(source, R.id.prefixView, "field 'mPrefixView'", TextView.class);
    target.mTicketPriceView = Utils.findRequiredViewAsType(source, R.id.ticketPriceView, "field 'mTicketPriceView'", TextView.class);
    target.mUnitView = Utils.findRequiredViewAsType(source, R.id.unitView, "field 'mUnitView'", TextView.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'mPriceLayout'", LinearLayout.class);
    target.mTicketOrgPriceView = Utils.findRequiredViewAsType(source, R.id.ticketOrgPriceView, "field 'mTicketOrgPriceView'", TextView.class);
    target.mAddCartBtn = Utils.findRequiredView(source, R.id.addCartBtn, "field 'mAddCartBtn'");
    target.mAddCartText = Utils.findRequiredViewAsType(source, R.id.addCartText, "field 'mAddCartText'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxlayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.mixedCabinTag = Utils.findRequiredViewAsType(source, R.id.tv_mixed_cabin_tag, "field 'mixedCabinTag'", TextView.class);
    target.benefitSummaryView = Utils.findRequiredViewAsType(source, R.id.benefitSummaryView, "field 'benefitSummaryView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPriceViewBinder.FlightPriceViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so after this call the binding no
    // longer reaches the holder or its views.
    this.target = null;

    target.mCabinDescView = null;
    target.luggageInfoView = null;
    target.mPromotionTagLayout = null;
    target.mDiscountTagView = null;
    target.mLimitedTimeOfferView = null;
    target.mLnlyChangeTicket = null;
    target.mRightInfoView = null;
    target.mPrefixView = null;
    target.mTicketPriceView = null;
    target.mUnitView = null;
    target.mPriceLayout = null;
    target.mTicketOrgPriceView = null;
    target.mAddCartBtn = null;
    target.mAddCartText = null;
    target.flexboxLayout = null;
    target.mixedCabinTag = null;
    target.benefitSummaryView = null;
  }
}
