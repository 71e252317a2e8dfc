package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightItem;
import com.melrefen.airlines.view.OnItemActionListener;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;

/**
 * A trip of the exchange cart: its route, its flight (times and flight numbers), its points price
 * and a delete button, which goes to the listener with the trip and its position.
 */
public class FlightItemBinder extends ItemViewBinder<QueryResultItem, FlightItemBinder.Holder> {

    private final FlightDetailModel presenter;
    private final OnItemActionListener listener;

    public FlightItemBinder(FlightDetailModel presenter, OnItemActionListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.shopping_cart_exchange_item_view, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, @NonNull final QueryResultItem item) {
        holder.routeView.setText(text(item.from) + " - " + text(item.to));
        if (item.flightSearchItem != null) {
            FlightItem flight = new FlightItem(item.flightSearchItem.getAirItinerary(), null);
            holder.timeView.setText(text(flight.getDepDateTime()) + " - " + text(flight.getArrTime())
                    + "  " + TextUtils.join(",", flight.getFlightNos()));
        }
        String points = item.fareInfo.getPriceInfo() == null ? null
                : item.fareInfo.getPriceInfo().getConsumPoint();
        holder.priceView.setText(TextUtils.isEmpty(points) ? ""
                : points + holder.itemView.getContext().getString(R.string.ticket_book__query_result__jifen_text));
        holder.deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemAction(item, holder.getAdapterPosition());
            }
        });
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView routeView;
        final TextView timeView;
        final TextView priceView;
        final ImageView deleteView;

        Holder(LinearLayout row) {
            super(row);
            routeView = row.findViewById(R.id.ticketRouteView);
            timeView = row.findViewById(R.id.ticketTimeView);
            priceView = row.findViewById(R.id.ticketPriceView);
            deleteView = row.findViewById(R.id.deleteView);
        }
    }
}
