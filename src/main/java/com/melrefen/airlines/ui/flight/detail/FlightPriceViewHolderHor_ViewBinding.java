/*
 * Generated ButterKnife binding for FlightPriceViewHolderHor, which ButterKnife.bind finds by
 * class name. The constructor looks up each annotated view by id in the item view, stores it in
 * the holder's field, and wires openMoreBtn to onOpenMorePrice. unbind() reverses this work and
 * may run only once.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightPriceViewHolderHor_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind() sets it to null, which is how a second unbind is detected.
   */
  public FlightPriceViewHolderHor target;

  /**
   * Separate reference to the button, so unbind can still remove its listener after the holder's
   * field is cleared.
   */
  public View openMoreBtnView;

  @UiThread
  public FlightPriceViewHolderHor_ViewBinding(final FlightPriceViewHolderHor target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.openMoreBtn, "field 'openMoreBtn' and method 'onOpenMorePrice'");
    target.openMoreBtn = view;
    openMoreBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onOpenMorePrice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenMorePrice();
      }
    });
    // The remaining views are looked up and, where needed, cast to the declared type. mBtnSelect
    // gets no listener here because the holder's constructor attaches one.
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
  public void unbind() {
    FlightPriceViewHolderHor target = this.target;
    // A second call throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openMoreBtn = null;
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

    // Detaches the click listener, so the button no longer calls into the released holder.
    openMoreBtnView.setOnClickListener(null);
    openMoreBtnView = null;
  }
}
