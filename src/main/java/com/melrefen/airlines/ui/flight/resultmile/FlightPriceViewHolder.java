/*
 * Holds the views of one fare row in a RecyclerView list. The constructor hands itemView to
 * ButterKnife, which fills each annotated field with the view that has the matching resource id,
 * so every field is set once construction returns.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FlightPriceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cabinName)
    TextView mCabinDescView;
    @BindView(R.id.baggage_info)
    View luggageInfoView;
    @BindView(R.id.discount_tag_view)
    TextView mDiscountTagView;
    @BindView(R.id.change_ticket_layout)
    View mLnlyChangeTicket;
    @BindView(R.id.prefix_view)
    TextView mPrefixView;
    @BindView(R.id.price_view)
    TextView mTicketPriceView;
    @BindView(R.id.unit_Mile_view)
    TextView mUnitView;
    @BindView(R.id.layout_price_unit)
    LinearLayout mPriceLayout;
    @BindView(R.id.original_price_view)
    TextView mTicketOrgPriceView;
    @BindView(R.id.add_cart_btn)
    View mAddCartBtn;
    @BindView(R.id.add_cart_text)
    TextView mAddCartText;

    public FlightPriceViewHolder(View itemView) {
        super(itemView);
        // Must run after super(itemView). Binding throws if any annotated id is missing from the
        // row layout, because each lookup is a required one.
        ButterKnife.bind(this, itemView);
    }
}
