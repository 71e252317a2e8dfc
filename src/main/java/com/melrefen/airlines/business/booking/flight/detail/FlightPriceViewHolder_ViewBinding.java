/*
 * Connects a FlightPriceViewHolder to the views of its item layout and later disconnects them. The
 * constructor finds each required view by id under source, casting where a concrete type is
 * needed, and assigns it to the holder. It also hooks openMoreBtn's click to onOpenMorePrice.
 * unbind reverses all of this: it clears target, nulls each field and removes the click listener.
 * It must follow the constructor and run no more than once.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FlightPriceViewHolder_ViewBinding implements Unbinder {
  private FlightPriceViewHolder target;

  /**
   * Separate reference to the clickable view, needed by unbind because the holder's own
   * openMoreBtn field is cleared before the listener is removed.
   */
  private View openMoreBtnView;

  @UiThread
  public FlightPriceViewHolder_ViewBinding(final FlightPriceViewHolder target, View source) {
    this.target = target;

    View view;
    // Unlike the horizontal binding, this holder also has a cabin name TextView. It is bound
    // first, and a missing or wrongly typed view fails here.
    target.cabinNameView = Utils.findRequiredViewAsType(source, R.id.cabinNameView, "field 'cabinNameView'", TextView.class);
    // One lookup serves both the field and the click handler, so the message names both for a
    // clearer error when the id is absent.
    view = Utils.findRequiredView(source, R.id.openMoreBtn, "field 'openMoreBtn' and method 'onOpenMorePrice'");
    target.openMoreBtn = view;
    openMoreBtnView = view;
    // Debouncing ignores clicks that come before the main thread re-enables clicks, so
    // onOpenMorePrice is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // The instrumentation is told a click started before the handler and that it finished
        // after.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onOpenMorePrice();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This vertical LinearLayout is bound only in this binding, not in the horizontal one.
    // findRequiredViewAsType throws if the view is not a LinearLayout.
    target.mLnlyVertical1 = Utils.findRequiredViewAsType(source, R.id.lnly_vertical_1, "field 'mLnlyVertical1'", LinearLayout.class);
    target.mCabinPlaceholderView = Utils.findRequiredView(source, R.id.cabinPlaceholderView, "field 'mCabinPlaceholderView'");
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mSomeRightView = Utils.findRequiredViewAsType(source, R.id.someRightView, "field 'mSomeRightView'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    target.mPriceSuffixView = Utils.findRequiredViewAsType(source, R.id.priceSuffixView, "field 'mPriceSuffixView'", TextView.class);
    target.mTvTicketMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_member_price, "field 'mTvTicketMemberPrice'", TextView.class);
    target.mTvTaxCost = Utils.findRequiredViewAsType(source, R.id.tv_tax_cost, "field 'mTvTaxCost'", TextView.class);
    target.mBtnMoreRight = Utils.findRequiredView(source, R.id.btn_more_right, "field 'mBtnMoreRight'");
    target.mBtnSelect = Utils.findRequiredView(source, R.id.btn_select, "field 'mBtnSelect'");
    target.addCartText = Utils.findRequiredViewAsType(source, R.id.addCartText, "field 'addCartText'", TextView.class);
    target.mViewWCabin = Utils.findRequiredView(source, R.id.ly_ticket_w_cabin, "field 'mViewWCabin'");
    target.mPricePrefixView = Utils.findRequiredViewAsType(source, R.id.pricePrefixView, "field 'mPricePrefixView'", TextView.class);
    target.mWCabinIcon = Utils.findRequiredViewAsType(source, R.id.iv_w_cabin_face, "field 'mWCabinIcon'", ImageView.class);
    target.mWCabinName = Utils.findRequiredViewAsType(source, R.id.tx_w_cabin, "field 'mWCabinName'", TextView.class);
    target.mWCabinSubName = Utils.findRequiredViewAsType(source, R.id.tx_w_cabin_detail, "field 'mWCabinSubName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPriceViewHolder target = this.target;
    // target doubles as the bound flag: once it is null, any further unbind throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, cabinNameView and mLnlyVertical1
    // included, so the holder keeps no view from the released layout.
    target.cabinNameView = null;
    target.openMoreBtn = null;
    target.mLnlyVertical1 = null;
    target.mCabinPlaceholderView = null;
    target.mTvDescription = null;
    target.mTvDiscount = null;
    target.mSomeRightView = null;
    target.mTvTicketPrice = null;
    target.mPriceSuffixView = null;
    target.mTvTicketMemberPrice = null;
    target.mTvTaxCost = null;
    target.mBtnMoreRight = null;
    target.mBtnSelect = null;
    target.addCartText = null;
    target.mViewWCabin = null;
    target.mPricePrefixView = null;
    target.mWCabinIcon = null;
    target.mWCabinName = null;
    target.mWCabinSubName = null;

    // The listener is detached through the saved reference, since the holder's openMoreBtn is
    // already null.
    openMoreBtnView.setOnClickListener(null);
    openMoreBtnView = null;
  }
}
