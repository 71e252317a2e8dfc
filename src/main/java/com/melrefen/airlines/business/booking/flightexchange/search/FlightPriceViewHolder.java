package com.melrefen.airlines.business.booking.flightexchange.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holds the views of one price row. All eleven must exist in the row layout, because
 * ButterKnife.bind below fails on any missing one.
 */
public class FlightPriceViewHolder extends RecyclerView.ViewHolder {

    @BindView
    View mAddCartBtn;

    @BindView
    TextView mAddCartText;

    @BindView
    TextView mCabinDescView;

    @BindView
    TextView mDiscountTagView;

    @BindView
    View mLnlyChangeTicket;

    @BindView
    TextView mPrefixView;

    @BindView
    LinearLayout mPriceLayout;

    @BindView
    TextView mTicketOrgPriceView;

    @BindView
    TextView mTicketPriceView;

    @BindView
    TextView mUnitView;

    @BindView
    View luggageInfoView;

    public FlightPriceViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
