package com.melrefen.airlines.business.booking.flight.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The flight rows of the old result list: {@link #register} binds {@link FlightWrapper} items of an
 * adapter to a flight row (times, airports, duration, flight numbers, lowest price) whose tap hands
 * the row's {@link FlightItemData} to the click function given here.
 */
public class ItemBinderRegistry extends FlightRowBinder<FlightItemData> {

    public ItemBinderRegistry(Function1<FlightItemData, Unit> onItemClick) {
        super(FlightItemData.class, onItemClick);
    }

    public static void register(MultiTypeAdapter adapter, ItemBinderRegistry registry) {
        adapter.register(FlightWrapper.class, registry);
    }

    @Override
    protected void bindRow(@NonNull Holder holder, @NonNull FlightItemData flight) {
        AirItinerary itinerary = flight.getItinerary();
        if (itinerary != null) {
            holder.startTime.setText(itinerary.getDepTime());
            holder.startPlace.setText(itinerary.getDepCode());
            holder.endTime.setText(itinerary.getArrTime());
            holder.endPlace.setText(itinerary.getArrCode());
            holder.duration.setText(!TextUtils.isEmpty(itinerary.getDurationCN())
                    ? itinerary.getDurationCN() : itinerary.getDuration());
            List<String> flightNos = itinerary.getFltNosList();
            holder.flightNo.setText(flightNos == null ? "" : TextUtils.join(",", flightNos));
            holder.price.setText(TextUtils.isEmpty(itinerary.getLowestPrice())
                    ? "" : "¥" + itinerary.getLowestPrice());
        }
    }
}
