package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.business.booking.flightexchange.search.FlightItem;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightSearchResult;
import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.FlightResult;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.BookItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;

import java.util.ArrayList;

/**
 * What the mileage exchange screens (list and detail) hand each other: the search (query params),
 * the trip shown (0 the outbound, 1 the return leg), the search answer with its shopping key, the
 * flight picked in the list and the fares picked per trip. The cart is built from the picked fares.
 *
 * <p>Answer, flight and picks travel in the parcel as JSON.
 */
public class FlightExchangeData implements Parcelable {

    private QueryResultParamInfo queryParamInfo;
    private int tripIndex;
    private FlightResult shoppingInfo;
    private AirItinerary selectedItinerary;
    private BookItem goItem;
    private BookItem backItem;
    /** One list for the life of this data, refilled on each read, so an adapter may keep it. */
    private final ArrayList<QueryResultItem> cartItems = new ArrayList<>();

    public FlightExchangeData() {
    }

    public QueryResultParamInfo getQueryParamInfo() {
        return queryParamInfo;
    }

    public void setQueryParamInfo(QueryResultParamInfo queryParamInfo) {
        this.queryParamInfo = queryParamInfo;
    }

    public int getTripIndex() {
        return tripIndex;
    }

    public void setTripIndex(int tripIndex) {
        this.tripIndex = tripIndex;
    }

    /** The search answer the picked flight came from. */
    public FlightResult getShoppingInfo() {
        return shoppingInfo;
    }

    /** The flight picked in the list; its answer becomes the shopping info. */
    public void setSelectedFlight(FlightItem flight) {
        this.selectedItinerary = flight == null ? null : flight.getAirItinerary();
        if (flight != null && flight.getFlightResult() != null) {
            this.shoppingInfo = flight.getFlightResult();
        }
    }

    public FlightItem getSelectedFlight() {
        return selectedItinerary == null ? null : new FlightItem(selectedItinerary, shoppingInfo);
    }

    /** The detail rows of the picked flight: the flight, then its fares. */
    public FlightSearchResult getSearchResult() {
        return FlightSearchResult.from(selectedItinerary);
    }

    public BookItem getGoItem() {
        return goItem;
    }

    public void setGoItem(BookItem goItem) {
        this.goItem = goItem;
    }

    public BookItem getBackItem() {
        return backItem;
    }

    public void setBackItem(BookItem backItem) {
        this.backItem = backItem;
    }

    /** The trips in the cart: the outbound pick, then the return-leg pick. */
    public ArrayList<QueryResultItem> getCartItems() {
        cartItems.clear();
        String from = queryParamInfo == null ? null : queryParamInfo.fromPlace;
        String to = queryParamInfo == null ? null : queryParamInfo.toPlace;
        if (goItem != null) {
            cartItems.add(new QueryResultItem(from, to, goItem));
            if (backItem != null) {
                cartItems.add(new QueryResultItem(to, from, backItem));
            }
        }
        return cartItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(queryParamInfo, flags);
        dest.writeInt(tripIndex);
        dest.writeString(toJson(shoppingInfo));
        dest.writeString(toJson(selectedItinerary));
        dest.writeString(toJson(goItem));
        dest.writeString(toJson(backItem));
    }

    protected FlightExchangeData(Parcel in) {
        queryParamInfo = in.readParcelable(QueryResultParamInfo.class.getClassLoader());
        tripIndex = in.readInt();
        shoppingInfo = fromJson(in.readString(), FlightResult.class);
        selectedItinerary = fromJson(in.readString(), AirItinerary.class);
        goItem = fromJson(in.readString(), BookItem.class);
        backItem = fromJson(in.readString(), BookItem.class);
    }

    private static String toJson(Object value) {
        return value == null ? null : GsonWrap.toJson(value);
    }

    private static <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GsonWrap.fromJson(json, type);
    }

    public static final Creator<FlightExchangeData> CREATOR = new Creator<FlightExchangeData>() {
        @Override
        public FlightExchangeData createFromParcel(Parcel source) {
            return new FlightExchangeData(source);
        }

        @Override
        public FlightExchangeData[] newArray(int size) {
            return new FlightExchangeData[size];
        }
    };
}
