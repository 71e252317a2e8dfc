/*
 * Wires the popup's views, its close click and a string resource when the binding is constructed,
 * and undoes this on unbind. The close button gets a single lookup that serves both its field and
 * its click handler. The button view is kept in a field so unbind can detach the listener. Every
 * other view is a typed required lookup. The string is resolved through the root view's context. A
 * second unbind throws because the target has already been nulled.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FlightDetailPopup_ViewBinding implements Unbinder {
    private FlightDetailPopup target;
    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View closeBtnView;

    public FlightDetailPopup_ViewBinding(final FlightDetailPopup flightDetailPopup, View view) {
        this.target = flightDetailPopup;
        // The description names both the field and the method, because a missing button breaks
        // both of them.
        View closeBtn = Utils.findRequiredView(view, R.id.closeBtn, "field 'mCloseBtn' and method 'onCloseBtnClicked'");
        // castView checks the type of the view that was already found, so no second search is
        // needed.
        flightDetailPopup.mCloseBtn = Utils.castView(closeBtn, R.id.closeBtn, "field 'mCloseBtn'", ImageView.class);
        this.closeBtnView = closeBtn;
        // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, so the popup is
        // dismissed once per burst of taps.
        closeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The instrumentation library's enter and exit hooks wrap the handler so the click
                // is recorded around the dismiss call.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                flightDetailPopup.onCloseBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        flightDetailPopup.mCabinDescView = Utils.findRequiredViewAsType(view, R.id.cabinDescView, "field 'mCabinDescView'", TextView.class);
        flightDetailPopup.mPrefixTaxView = Utils.findRequiredViewAsType(view, R.id.prefixTaxView, "field 'mPrefixTaxView'", TextView.class);
        flightDetailPopup.mTaxView = Utils.findRequiredViewAsType(view, R.id.taxView, "field 'mTaxView'", TextView.class);
        flightDetailPopup.mTaxLayout = Utils.findRequiredViewAsType(view, R.id.taxLayout, "field 'mTaxLayout'", LinearLayout.class);
        flightDetailPopup.mPrefixPriceView = Utils.findRequiredViewAsType(view, R.id.prefixPriceView, "field 'mPrefixPriceView'", TextView.class);
        flightDetailPopup.mPriceView = Utils.findRequiredViewAsType(view, R.id.priceView, "field 'mPriceView'", TextView.class);
        flightDetailPopup.mPriceUnitView = Utils.findRequiredViewAsType(view, R.id.priceUnitView, "field 'mPriceUnitView'", TextView.class);
        flightDetailPopup.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Taken from the root view's context resources; unbind leaves this string in place.
        flightDetailPopup.USE_TERMS_TITLE = view.getContext().getResources().getString(R.string.ticket_book__query_result__use_condition_text);
    }

    @Override
    public void unbind() {
        FlightDetailPopup flightDetailPopup = this.target;
        // A non-null target means this is the first unbind; the fields, target and listener are
        // cleared before returning.
        if (flightDetailPopup != null) {
            this.target = null;
            flightDetailPopup.mCloseBtn = null;
            flightDetailPopup.mCabinDescView = null;
            flightDetailPopup.mPrefixTaxView = null;
            flightDetailPopup.mTaxView = null;
            flightDetailPopup.mTaxLayout = null;
            flightDetailPopup.mPrefixPriceView = null;
            flightDetailPopup.mPriceView = null;
            flightDetailPopup.mPriceUnitView = null;
            flightDetailPopup.mRecyclerView = null;
            // Detaching the listener removes the button's reference to the popup through the
            // anonymous listener.
            this.closeBtnView.setOnClickListener(null);
            this.closeBtnView = null;
            return;
        }
        // Reached only when unbind has already run once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
