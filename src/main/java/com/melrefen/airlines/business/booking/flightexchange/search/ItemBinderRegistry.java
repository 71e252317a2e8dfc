package com.melrefen.airlines.business.booking.flightexchange.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.list.FlightRowBinder;
import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.zalnolia.melrefen.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The flight rows of the mileage exchange list: {@link #register} binds {@link FlightWrapper}
 * items holding a {@link FlightItem} to a flight row (times, places, duration, flight numbers and
 * the lowest points price); a tap hands the row's flight to the click function given here.
 */
public class ItemBinderRegistry extends FlightRowBinder<FlightItem> {

    public ItemBinderRegistry(Function1<FlightItem, Unit> onItemClick) {
        super(FlightItem.class, onItemClick);
    }

    public static void register(MultiTypeAdapter adapter, ItemBinderRegistry registry) {
        adapter.register(FlightWrapper.class, registry);
    }

    @Override
    protected void bindRow(@NonNull Holder holder, @NonNull FlightItem flight) {
        holder.startTime.setText(flight.getDepTime());
        holder.startPlace.setText(flight.getDepName());
        holder.endTime.setText(flight.getArrTime());
        holder.endPlace.setText(flight.getArrName());
        holder.duration.setText(flight.getDuration());
        List<String> flightNos = flight.getFlightNos();
        holder.flightNo.setText(TextUtils.join(",", flightNos));
        holder.price.setText(TextUtils.isEmpty(flight.getLowestPoint()) ? ""
                : flight.getLowestPoint() + holder.itemView.getContext()
                .getString(R.string.ticket_book__query_result__jifen_text));
    }
}
