package com.melrefen.airlines.business.booking.flight.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The flight rows of the old result list: {@link #register} binds {@link FlightWrapper} items of an
 * adapter to a flight row (times, airports, duration, flight numbers, lowest price) whose tap hands
 * the row's {@link FlightItemData} to the click function given here.
 */
public class ItemBinderRegistry extends ItemViewBinder<FlightWrapper, ItemBinderRegistry.Holder> {

    private final Function1<FlightItemData, Unit> onItemClick;

    public ItemBinderRegistry(Function1<FlightItemData, Unit> onItemClick) {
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
        final FlightItemData flight = data instanceof FlightItemData ? (FlightItemData) data : null;
        AirItinerary itinerary = flight == null ? null : flight.getItinerary();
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
