/*
 * Fills a nearby-airport route row with origin, destination and lowest price from the item's
 * itinerary, and shows a transfer or stopover label depending on its stop type.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.api.model.flight.NearAirItinerary;
import com.melrefen.airlines.ui.flight.result.NearFlightItem;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.common.AppContext;

public class NearContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_start)
    TextView mTvStart;

    @BindView(R.id.tv_end)
    TextView mTvEnd;

    @BindView(R.id.tv_stop)
    TextView mTvStop;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    public NearContentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public final void bind(NearFlightItem item) {
        NearAirItinerary nearAirItinerary = item.getItinerary();
        mTvStart.setText(nearAirItinerary.getOrgName());
        mTvEnd.setText(nearAirItinerary.getDstName());
        // The lowest price gets a trailing plus, so a formatted ¥800 becomes ¥800+.
        mTvPrice.setText(PriceFormatter.format(nearAirItinerary.getLowestPrice(), "¥") + "+");
        final String stopType = nearAirItinerary.getStopType();
        // Stop type is matched ignoring case, so lc counts as LC; a null stop type falls to the
        // last branch because equalsIgnoreCase returns false for null.
        if ("LC".equalsIgnoreCase(stopType)) {
            mTvStop.setText(AppContext.getInstance().getString(R.string.home_trans));
            mTvStop.setVisibility(View.VISIBLE);
        } else if ("STOP".equalsIgnoreCase(stopType)) {
            mTvStop.setText(AppContext.getInstance().getString(R.string.home_stop_over));
            mTvStop.setVisibility(View.VISIBLE);
        } else {
            // Text is cleared as well as hidden because holders are reused and would otherwise
            // keep a label from an earlier row.
            mTvStop.setText("");
            mTvStop.setVisibility(View.GONE);
        }
    }
}
