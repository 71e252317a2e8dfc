package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.view.ItemClickListener;
import com.melrefen.airlines.view.ShoppingCartExchangeItemView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;

/**
 * One row of the cart panel of the older result and detail screens: a picked flight with its date,
 * route, times and fare; the delete button reports the row to the listener.
 */
public class CartItemViewBinder extends ItemViewBinder<QueryResultInfo, CartItemViewBinder.Holder> {

    private final FlightListPresenter presenter;
    private final ItemClickListener deleteListener;

    public CartItemViewBinder(FlightListPresenter presenter, ItemClickListener deleteListener) {
        this.presenter = presenter;
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder((ShoppingCartExchangeItemView) inflater.inflate(R.layout.shopping_cart_exchange_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull QueryResultInfo item) {
        ShoppingCartExchangeItemView view = holder.itemView;
        // The return leg of a round trip flies back: the plane points the other way.
        int tripIndex = presenter.getTripList().indexOf(item);
        boolean back = tripIndex == 1 && TripTypeUtils.isRoundTrip(presenter.getTripType());
        view.mPlaneView.animate().rotation(back ? 180 : 0);
        AirItinerary itinerary = item.airItinerary;
        view.mTicketDateView.setText(itinerary == null ? "" : itinerary.getDepDate());
        view.mTicketRouteView.setText(nonNull(item.startCity) + "-" + nonNull(item.endCity));
        view.mTicketTimeView.setText(itinerary == null ? "" : itinerary.getDepTime() + "-" + itinerary.getArrTime());
        String family = item.pricePoint == null ? null : item.pricePoint.getFamilyName();
        if (TripType.MULTI_TRIP.equals(presenter.getTripType()) || TextUtils.isEmpty(family)) {
            view.mTicketInfoView.setVisibility(View.GONE);
        } else {
            String cabin = item.cabin;
            view.mTicketInfoView.setText("[" + family + (TextUtils.isEmpty(cabin) ? "" : " " + cabin) + "]");
            view.mTicketInfoView.setVisibility(View.VISIBLE);
        }
        view.setDeleteListener(v -> {
            if (deleteListener != null) {
                deleteListener.onItemClick(item, presenter.getTripList().indexOf(item));
            }
        });
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ShoppingCartExchangeItemView itemView;

        Holder(@NonNull ShoppingCartExchangeItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
