package com.melrefen.airlines.business.booking.flightexchange.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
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
public class ItemBinderRegistry extends ItemViewBinder<FlightWrapper, ItemBinderRegistry.Holder> {

    private final Function1<FlightItem, Unit> onItemClick;

    public ItemBinderRegistry(Function1<FlightItem, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public static void register(MultiTypeAdapter adapter, ItemBinderRegistry registry) {
        adapter.register(FlightWrapper.class, registry);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.flightlist_item_flight, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull FlightWrapper item) {
        Object data = item.getData();
        final FlightItem flight = data instanceof FlightItem ? (FlightItem) data : null;
        if (flight != null) {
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
        holder.itemView.setOnClickListener(v -> {
            if (flight != null && onItemClick != null) {
                onItemClick.invoke(flight);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView startTime;
        final TextView startPlace;
        final TextView duration;
        final TextView endTime;
        final TextView endPlace;
        final TextView price;
        final TextView flightNo;

        Holder(View itemView) {
            super(itemView);
            startTime = itemView.findViewById(R.id.flightlist_start_time);
            startPlace = itemView.findViewById(R.id.flightlist_start_place);
            duration = itemView.findViewById(R.id.flightlist_duration);
            endTime = itemView.findViewById(R.id.flightlist_end_time);
            endPlace = itemView.findViewById(R.id.flightlist_end_place);
            price = itemView.findViewById(R.id.flightlist_price);
            flightNo = itemView.findViewById(R.id.flightlist_flight_no);
        }
    }
}
