/*
 * Recycler row holder for one price entry: price, original price, unit, prefix, cabin description,
 * discount tag, luggage info, a change-ticket view and an add-cart button with its text.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import com.zalnolia.melrefen.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FlightPriceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private so the binding class in this package can assign them directly.
     */
    @BindView(R.id.addCartBtn)
    View mAddCartBtn;

    @BindView(R.id.addCartText)
    TextView mAddCartText;

    @BindView(R.id.cabinDescView)
    TextView mCabinDescView;

    @BindView(R.id.discountTagView)
    TextView mDiscountTagView;

    @BindView(R.id.lnly_change_ticket)
    View mLnlyChangeTicket;

    @BindView(R.id.prefixView)
    TextView mPrefixView;

    @BindView(R.id.priceLayout)
    LinearLayout mPriceLayout;

    @BindView(R.id.ticketOrgPriceView)
    TextView mTicketOrgPriceView;

    @BindView(R.id.ticketPriceView)
    TextView mTicketPriceView;

    @BindView(R.id.unitView)
    TextView mUnitView;

    @BindView(R.id.luggageInfoView)
    View luggageInfoView;

    public FlightPriceViewHolder(View view) {
        super(view);
        // The binding sets all eleven fields here, so none is null once the constructor returns.
        ButterKnife.bind(this, view);
    }
}
