/*
 * Binds the views of a FlightPriceViewHolderHor to its fields, then releases them on unbind. The
 * constructor looks up each required view by id inside source and stores it in the matching field
 * of the holder. It also wires openMoreBtn's click to onOpenMorePrice. unbind then nulls every
 * field and detaches that listener. The binding holds the holder in target until unbind clears it,
 * so unbind can succeed only once, after construction.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FlightPriceViewHolderHor_ViewBinding implements Unbinder {
  private FlightPriceViewHolderHor target;

  /**
   * Kept apart from the holder's field so unbind can still reach the button to remove its listener
   * after openMoreBtn on the holder has been nulled.
   */
  private View openMoreBtnView;

  @UiThread
  public FlightPriceViewHolderHor_ViewBinding(final FlightPriceViewHolderHor target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The message names both the field
    // and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.openMoreBtn, "field 'openMoreBtn' and method 'onOpenMorePrice'");
    target.openMoreBtn = view;
    openMoreBtnView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap runs onOpenMorePrice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // The enter and exit calls bracket the handler so the click instrumentation sees
        // onOpenMorePrice run between them.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onOpenMorePrice();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCabinPlaceholderView = Utils.findRequiredView(source, R.id.cabinPlaceholderView, "field 'mCabinPlaceholderView'");
    // The AsType lookup also casts the found view to the given class and throws if the view is of
    // another type.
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
    FlightPriceViewHolderHor target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item views once the binding is
    // released.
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

    // The saved view is used here because the holder's openMoreBtn field was already set to null
    // above.
    openMoreBtnView.setOnClickListener(null);
    openMoreBtnView = null;
  }
}
