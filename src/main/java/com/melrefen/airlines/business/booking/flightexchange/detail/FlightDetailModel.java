package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.common.type.TripType;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.BookItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;

import java.util.ArrayList;

/**
 * The state of one mileage exchange screen over its {@link FlightExchangeData}: which trip it
 * shows (one way; or the outbound or the return leg of a round trip), the fares picked per trip
 * and the cart they make.
 */
public class FlightDetailModel {

    private final Context context;
    private final FlightExchangeData exchangeData;

    /** Null data starts an empty one (the list opened straight from a search). */
    public FlightDetailModel(Context context, FlightExchangeData exchangeData) {
        this.context = context;
        this.exchangeData = exchangeData != null ? exchangeData : new FlightExchangeData();
    }

    public FlightExchangeData getExchangeData() {
        return exchangeData;
    }

    public void setParamInfo(QueryResultParamInfo paramInfo) {
        exchangeData.setQueryParamInfo(paramInfo);
    }

    /**
     * Settles the trip shown from the search: the return leg of a round trip once an outbound
     * fare was picked (its price point key is in the query params), otherwise the outbound.
     */
    public void init() {
        QueryResultParamInfo paramInfo = exchangeData.getQueryParamInfo();
        boolean back = paramInfo != null && paramInfo.includedBackFlyRoute
                && !TextUtils.isEmpty(paramInfo.pricePointKey);
        exchangeData.setTripIndex(back ? 1 : 0);
    }

    public TripType getTripType() {
        QueryResultParamInfo paramInfo = exchangeData.getQueryParamInfo();
        if (paramInfo == null || !paramInfo.includedBackFlyRoute) {
            return TripType.ONE_WAY;
        }
        return exchangeData.getTripIndex() == 0 ? TripType.ROUND_TRIP_GO : TripType.ROUND_TRIP_BACK;
    }

    public void setTripIndex(int tripIndex) {
        exchangeData.setTripIndex(tripIndex);
    }

    /** The outbound pick (the only one on a one-way trip). */
    public FlightSearchItem getBookItem() {
        return exchangeData.getGoItem();
    }

    /** The return-leg pick; null before it or on a one-way trip. */
    public FlightSearchItem getTripItems() {
        return exchangeData.getBackItem();
    }

    /** The pick of the trip shown. */
    public FlightSearchItem getCurrentItem() {
        return exchangeData.getTripIndex() == 0 ? exchangeData.getGoItem() : exchangeData.getBackItem();
    }

    /** Stores the pick for the trip shown; a new outbound pick drops the return-leg pick. */
    public void setBookItem(BookItem bookItem) {
        if (exchangeData.getTripIndex() == 0) {
            exchangeData.setGoItem(bookItem);
            exchangeData.setBackItem(null);
        } else {
            exchangeData.setBackItem(bookItem);
        }
    }

    /** Whether the answer is of an international search. */
    public boolean getTripInfo() {
        return exchangeData.getShoppingInfo() != null && exchangeData.getShoppingInfo().isIsInternal();
    }

    public String getShoppingKey() {
        if (exchangeData.getShoppingInfo() != null) {
            return exchangeData.getShoppingInfo().getShoppingKey();
        }
        QueryResultParamInfo paramInfo = exchangeData.getQueryParamInfo();
        return paramInfo == null ? null : paramInfo.shoppingKey;
    }

    public ArrayList<QueryResultItem> getCartItems() {
        return exchangeData.getCartItems();
    }

    public int getCartSize() {
        return getCartItems().size();
    }

    public boolean hasItems() {
        return !getCartItems().isEmpty();
    }

    /** A trip is taken out of a non-empty cart only after the user confirms. */
    public boolean isDeleteAllowed() {
        return hasItems();
    }

    /** Booking waits for the outbound pick. */
    public boolean isSelectionLocked() {
        return exchangeData.getGoItem() == null;
    }

    public QueryResultItem getGoItem() {
        ArrayList<QueryResultItem> items = getCartItems();
        return items.isEmpty() ? null : items.get(0);
    }

    public QueryResultItem getBackItem() {
        ArrayList<QueryResultItem> items = getCartItems();
        return items.size() < 2 ? null : items.get(1);
    }

    /** The return-leg fare of a round trip carries the points of the whole trip. */
    public boolean isTotalFromRoundTrip() {
        QueryResultItem back = getBackItem();
        return back != null && back.fareInfo.getPriceInfo() != null
                && !TextUtils.isEmpty(back.fareInfo.getPriceInfo().getTotalConsumPoint());
    }

    /** Whether the cart is priced in points (the outbound fare has a points total). */
    public boolean isPriceFromPoints() {
        QueryResultItem go = getGoItem();
        return go != null && go.fareInfo.getPriceInfo() != null
                && !TextUtils.isEmpty(go.fareInfo.getPriceInfo().getTotalConsumPoint());
    }
}
