package com.melrefen.airlines.business.booking.flightexchange.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;

/**
 * The flight row at the top of the exchange detail list ({@link FlightSearchItem#ITEM_TYPE_BASIC}):
 * departure and arrival times and places and the flight numbers, as one title line.
 */
public class FlightSearchBasicBinder extends ItemViewBinder<FlightSearchItem, FlightPriceTitleViewHolder> {

    @NonNull
    @Override
    public FlightPriceTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return new FlightPriceTitleViewHolder(
                inflater.inflate(R.layout.ticket_book__query_result__layout_child_jifen_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlightPriceTitleViewHolder holder, @NonNull FlightSearchItem item) {
        FlightItem flight = new FlightItem(item.getAirItinerary(), null);
        holder.mTitleView.setText(flight.getDepTime() + " " + text(flight.getDepName()) + " - "
                + flight.getArrTime() + " " + text(flight.getArrName()) + "  "
                + TextUtils.join(",", flight.getFlightNos()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
