package com.melrefen.airlines.business.booking.flight.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.view.ItemCallback;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItem;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.ResultPageController;

/**
 * A fare column of a detail page in comparison mode: the same content as the list row, in a column
 * of the given width (the screen split over the fares, at most three to a screen).
 */
public class HorizontalFlightViewBinder extends ItemViewBinder<FlightItem, VerticalFlightViewBinder.Holder> {

    private final VerticalFlightViewBinder fare;
    private final int itemWidth;

    public HorizontalFlightViewBinder(ResultPageController resultPage, int itemWidth, ItemCallback<QueryResultInfo> pageView) {
        this.fare = new VerticalFlightViewBinder(resultPage, pageView);
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public VerticalFlightViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.flight_price_group_item, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VerticalFlightViewBinder.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalFlightViewBinder.Holder holder, @NonNull FlightItem item) {
        fare.bindFare(holder, item);
        holder.itemView.setOnClickListener(v -> fare.pick(item));
    }
}
