package com.melrefen.airlines.business.order;

import android.content.Context;

import com.melrefen.airlines.ui.flight.detailmile.FlightBlankItem;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.ViewTripItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the whole-order trip detail popup on the pay-order page: the detail rows
 * (flight, stop and transfer nodes) of every trip of the order, in trip order, with a blank row
 * between two trips.
 */
public class OrderPriceUtil {

    private final Context context;

    public OrderPriceUtil(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * An order without trips, or trips without detail rows, gives an empty list.
     */
    public List<Object> buildPriceNodes(OrderInfo orderInfo) {
        List<Object> nodes = new ArrayList<>();
        if (orderInfo == null || orderInfo.getViewTripItems() == null) {
            return nodes;
        }
        for (ViewTripItem trip : orderInfo.getViewTripItems()) {
            if (trip == null || trip.detailNodes == null || trip.detailNodes.isEmpty()) {
                continue;
            }
            if (!nodes.isEmpty()) {
                nodes.add(new FlightBlankItem());
            }
            nodes.addAll(trip.detailNodes);
        }
        return nodes;
    }
}
