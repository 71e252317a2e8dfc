package com.melrefen.airlines.business.booking.flight.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;

import java.util.ArrayList;

/**
 * The state the old flight list hands to the next list or to the detail screen: the search
 * (param info), the trip type, which trip of it is being chosen (tripIndex), the flights already
 * picked for the earlier trips (resultInfos, one per trip) and the flight tapped on this list.
 */
public class FlightDetailParams implements Parcelable {

    private int tripIndex;
    private TripType tripType;
    private QueryResultParamInfo paramInfo;
    private ArrayList<QueryResultInfo> resultInfos = new ArrayList<>();
    private final ArrayList<QueryResultInfo> cartItems = new ArrayList<>();
    private FlightItemData selectedItem;
    private boolean priceCalendarEnabled;
    /** Shopping key of the list's query; the fares shown on the detail belong to it. */
    private String shoppingKey;
    private transient com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightPageData pageData;

    public FlightDetailParams() {
    }

    public int getTripIndex() {
        return tripIndex;
    }

    public void setTripIndex(int tripIndex) {
        this.tripIndex = tripIndex;
    }

    public TripType getTripType() {
        return tripType;
    }

    public void setTripType(TripType tripType) {
        this.tripType = tripType;
    }

    public QueryResultParamInfo getParamInfo() {
        return paramInfo;
    }

    public void setParamInfo(QueryResultParamInfo paramInfo) {
        this.paramInfo = paramInfo;
    }

    public ArrayList<QueryResultInfo> getResultInfos() {
        return resultInfos;
    }

    public void setResultInfos(ArrayList<QueryResultInfo> resultInfos) {
        this.resultInfos = resultInfos == null ? new ArrayList<QueryResultInfo>() : resultInfos;
    }

    /**
     * The flights picked so far, in trip order (the shopping cart). Always the same list, brought up
     * to date by each call, so an adapter holding it shows the current picks after a refresh.
     */
    public java.util.List<QueryResultInfo> getCartItems() {
        cartItems.clear();
        for (QueryResultInfo info : resultInfos) {
            if (info != null) {
                cartItems.add(info);
            }
        }
        return cartItems;
    }

    public FlightItemData getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(FlightItemData selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The flight tapped on this list as the detail screen shows it, built once from the selected
     * item (null without one). Its page starts on the cabin the search asked for: "F" for a first
     * or business search, "W" for super economy, otherwise "Y". Not parcelled.
     */
    public com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightPageData getPageData() {
        if (pageData == null && selectedItem != null) {
            String cabinClass = "Y";
            java.util.List<String> cabins = paramInfo == null || paramInfo.ticketSearchInfo == null
                    ? null : paramInfo.ticketSearchInfo.cabins;
            if (cabins != null && (cabins.contains("F") || cabins.contains("C"))) {
                cabinClass = "F";
            } else if (cabins != null && cabins.contains("W")) {
                cabinClass = "W";
            }
            pageData = new com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightPageData(
                    selectedItem.getItinerary(), cabinClass);
            pageData.setQueryKey(shoppingKey);
        }
        return pageData;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public boolean isPriceCalendarEnabled() {
        return priceCalendarEnabled;
    }

    public void setPriceCalendarEnabled(boolean priceCalendarEnabled) {
        this.priceCalendarEnabled = priceCalendarEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripIndex);
        dest.writeString(tripType == null ? null : tripType.name());
        dest.writeParcelable(paramInfo, flags);
        dest.writeInt(resultInfos.size());
        for (QueryResultInfo info : resultInfos) {
            writeResult(dest, info, flags);
        }
        dest.writeParcelable(selectedItem == null ? null : selectedItem.getItinerary(), flags);
        dest.writeByte((byte) (priceCalendarEnabled ? 1 : 0));
        dest.writeString(shoppingKey);
    }

    protected FlightDetailParams(Parcel in) {
        tripIndex = in.readInt();
        String type = in.readString();
        tripType = type == null ? null : TripType.valueOf(type);
        paramInfo = in.readParcelable(QueryResultParamInfo.class.getClassLoader());
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            resultInfos.add(readResult(in));
        }
        AirItinerary selected = in.readParcelable(AirItinerary.class.getClassLoader());
        selectedItem = selected == null ? null : new FlightItemData(selected);
        priceCalendarEnabled = in.readByte() != 0;
        shoppingKey = in.readString();
    }

    /** A picked flight; null entries stay null. */
    private static void writeResult(Parcel dest, QueryResultInfo info, int flags) {
        dest.writeByte((byte) (info == null ? 0 : 1));
        if (info == null) {
            return;
        }
        dest.writeParcelable(info.airItinerary, flags);
        dest.writeParcelable(info.pricePoint, flags);
        dest.writeString(info.startCity);
        dest.writeString(info.endCity);
        dest.writeString(info.shoppingKey);
        dest.writeString(info.cabin);
        dest.writeByte((byte) (info.isChargeZJOnceTime ? 1 : 0));
        dest.writeInt(info.chooseRightIndex);
        dest.writeByte((byte) (info.memberPriceEnabled ? 1 : 0));
        dest.writeByte((byte) (info.zjPriceEnabled ? 1 : 0));
        dest.writeByte((byte) (info.recommendAccepted ? 1 : 0));
    }

    private static QueryResultInfo readResult(Parcel in) {
        if (in.readByte() == 0) {
            return null;
        }
        QueryResultInfo info = new QueryResultInfo();
        info.airItinerary = in.readParcelable(AirItinerary.class.getClassLoader());
        info.pricePoint = in.readParcelable(PricePoint.class.getClassLoader());
        info.startCity = in.readString();
        info.endCity = in.readString();
        info.shoppingKey = in.readString();
        info.cabin = in.readString();
        info.isChargeZJOnceTime = in.readByte() != 0;
        info.chooseRightIndex = in.readInt();
        info.memberPriceEnabled = in.readByte() != 0;
        info.zjPriceEnabled = in.readByte() != 0;
        info.recommendAccepted = in.readByte() != 0;
        return info;
    }

    public static final Creator<FlightDetailParams> CREATOR = new Creator<FlightDetailParams>() {
        @Override
        public FlightDetailParams createFromParcel(Parcel source) {
            return new FlightDetailParams(source);
        }

        @Override
        public FlightDetailParams[] newArray(int size) {
            return new FlightDetailParams[size];
        }
    };
}
