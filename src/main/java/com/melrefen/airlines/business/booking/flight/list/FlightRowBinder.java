package com.melrefen.airlines.business.booking.flight.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A flight row of the old lists (layout flightlist_item_flight) for {@link FlightWrapper} items
 * whose data is a {@code T}: {@link #bindRow} fills the row, and a tap hands the data to the click
 * function given here. Rows whose data is no {@code T} stay empty and do nothing on a tap.
 */
public abstract class FlightRowBinder<T> extends ItemViewBinder<FlightWrapper, FlightRowBinder.Holder> {

    private final Class<T> dataClass;
    private final Function1<T, Unit> onItemClick;

    protected FlightRowBinder(Class<T> dataClass, Function1<T, Unit> onItemClick) {
        this.dataClass = dataClass;
        this.onItemClick = onItemClick;
    }

    /** Fills the row's views from its flight. */
    protected abstract void bindRow(@NonNull Holder holder, @NonNull T flight);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.flightlist_item_flight, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull FlightWrapper item) {
        Object data = item.getData();
        final T flight = dataClass.isInstance(data) ? dataClass.cast(data) : null;
        if (flight != null) {
            bindRow(holder, flight);
        }
        holder.itemView.setOnClickListener(v -> {
            if (flight != null && onItemClick != null) {
                onItemClick.invoke(flight);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView startTime;
        public final TextView startPlace;
        public final TextView duration;
        public final TextView endTime;
        public final TextView endPlace;
        public final TextView price;
        public final TextView flightNo;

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
