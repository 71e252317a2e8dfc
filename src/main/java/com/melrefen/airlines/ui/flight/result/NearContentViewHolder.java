/*
 * Holds the four text views of one nearby-flight row and fills them from the row's itinerary:
 * origin name, destination name, lowest price formatted as yuan, and a stop label. ButterKnife
 * binds the fields in the constructor, so bindItem can be called as soon as the holder exists.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.api.model.flight.NearAirItinerary;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Utils;

/**
 * 附近机票Content ViewHolder
 */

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

    public void bindItem(NearFlightItem item) {
        NearAirItinerary itinerary = item.getItinerary();
        mTvStart.setText(itinerary.getOrgName());
        mTvEnd.setText(itinerary.getDstName());
        mTvPrice.setText(PriceUtil.formatYuanPrice(itinerary.getLowestPrice()));

        // Stop type is matched ignoring case: "LC" or "lc" shows the transfer text, and "STOP"
        // shows the stop-over text. Null or any other value clears and hides the label, which also
        // resets a recycled row that showed one before.
        String stopType = itinerary.getStopType();
        if ("LC".equalsIgnoreCase(stopType)) {
            mTvStop.setText(Utils.getString3(R.string.home_trans));
            mTvStop.setVisibility(View.VISIBLE);
        } else if ("STOP".equalsIgnoreCase(stopType)) {
            mTvStop.setText(Utils.getString3(R.string.home_stop_over));
            mTvStop.setVisibility(View.VISIBLE);
        } else {
            mTvStop.setText("");
            mTvStop.setVisibility(View.GONE);
        }
    }
}
