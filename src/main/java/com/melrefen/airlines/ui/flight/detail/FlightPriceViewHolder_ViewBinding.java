/*
 * Connects each view field of a FlightPriceViewHolder to the view with the matching id inside the
 * source view, and can later disconnect them. The constructor fills every field at once, and
 * unbind sets all of them back to null. The target field also records whether unbind has already
 * run.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnolia.melrefen.R;

public class FlightPriceViewHolder_ViewBinding implements Unbinder {
    /**
     * Is non-null from construction until unbind; unbind treats null as "already unbound".
     */
    public FlightPriceViewHolder target;

    @UiThread
    public FlightPriceViewHolder_ViewBinding(FlightPriceViewHolder target, View source) {
        // Stored first so that unbind can later reach the same holder whose fields are filled
        // below.
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.cabinNameView = Utils.findRequiredViewAsType(source, R.id.cabinNameView, "field 'cabinNameView'", TextView.class);
        target.mLnlyVertical1 = Utils.findRequiredViewAsType(source, R.id.lnly_vertical_1, "field 'mLnlyVertical1'", LinearLayout.class);
        // findRequiredView checks only that the view exists and does no cast, so these fields stay
        // typed as plain View.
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
        target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxlayout, "field 'flexboxLayout'", FlexboxLayout.class);
    }

    /**
     * Must run at most once for each binding; a second call fails instead of passing without
     * effect.
     */
    @Override
    @CallSuper
    public void unbind() {
        FlightPriceViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so that a later call takes the throwing path
        // above.
        this.target = null;

        // Nulling each field stops the holder from keeping references to views in the layout after
        // it is unbound.
        target.cabinNameView = null;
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
        target.flexboxLayout = null;
    }
}
