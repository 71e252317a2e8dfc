package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.view.ItemCallback;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItem;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.ResultPageController;
import com.zalnolia.melrefen.common.util.PriceFormatter;

/**
 * A fare row of a detail page in list mode: the fare's name (family and cabin) over its adult
 * price. Tapping it picks the fare, unless the page's query is disabled.
 */
public class VerticalFlightViewBinder extends ItemViewBinder<FlightItem, VerticalFlightViewBinder.Holder> {

    final ResultPageController resultPage;
    final ItemCallback<QueryResultInfo> pageView;

    public VerticalFlightViewBinder(ResultPageController resultPage, ItemCallback<QueryResultInfo> pageView) {
        this.resultPage = resultPage;
        this.pageView = pageView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.flight_price_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull FlightItem item) {
        bindFare(holder, item);
        holder.itemView.setOnClickListener(v -> pick(item));
    }

    void bindFare(Holder holder, FlightItem item) {
        PricePoint point = item.getInfo() == null ? null : item.getInfo().pricePoint;
        holder.nameView.setText(fareName(point));
        holder.priceView.setText(point == null ? "" : PriceFormatter.format(point.getAdtPrice(), "¥"));
    }

    void pick(FlightItem item) {
        QueryContext query = resultPage.getQueryContext();
        if (pageView != null && item.getInfo() != null && (query == null || !query.isDisabled())) {
            pageView.onQueryResult(item.getInfo());
        }
    }

    /** "family cabins", e.g. "经济舱 Y"; either part may be missing. */
    static String fareName(PricePoint point) {
        if (point == null) {
            return "";
        }
        String family = point.getFamilyName();
        String cabins = point.getCabins();
        if (TextUtils.isEmpty(family)) {
            return cabins == null ? "" : cabins;
        }
        return TextUtils.isEmpty(cabins) ? family : family + " " + cabins;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            priceView = itemView.findViewById(R.id.priceView);
        }
    }
}
