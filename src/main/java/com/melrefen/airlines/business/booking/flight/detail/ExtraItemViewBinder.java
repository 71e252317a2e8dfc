package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItem;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.ResultPageController;
import com.zalnolia.melrefen.common.util.PriceFormatter;

/**
 * An extra offer row below the fares of a detail page: the offer's title (or the fare name) and
 * price; tapping it goes to the handler.
 */
public class ExtraItemViewBinder extends ItemViewBinder<FlightItem, VerticalFlightViewBinder.Holder> {

    private final ResultPageController resultPage;
    private final ExtraItemHandler handler;

    public ExtraItemViewBinder(ResultPageController resultPage, ExtraItemHandler handler) {
        this.resultPage = resultPage;
        this.handler = handler;
    }

    @NonNull
    @Override
    public VerticalFlightViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VerticalFlightViewBinder.Holder(inflater.inflate(R.layout.flight_price_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalFlightViewBinder.Holder holder, @NonNull FlightItem item) {
        PricePoint point = item.getInfo() == null ? null : item.getInfo().pricePoint;
        String title = point == null ? null : point.getOptionTitle();
        holder.nameView.setText(!TextUtils.isEmpty(title) ? title : VerticalFlightViewBinder.fareName(point));
        holder.priceView.setText(point == null ? "" : PriceFormatter.format(point.getAdtPrice(), "¥"));
        holder.itemView.setOnClickListener(v -> {
            QueryContext query = resultPage.getQueryContext();
            if (query == null || !query.isDisabled()) {
                handler.handle(item);
            }
        });
    }
}
