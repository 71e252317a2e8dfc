/*
 * Parcelable state for the mile flight detail screen, with SearchFlightParams as primary data, the
 * chosen FlightItem as secondary data, and a list of MileBookTicketInfo. The typed getters cast
 * the base class's untyped fields, and the Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.detail.BaseFlightData;
import com.melrefen.airlines.ui.flight.resultmile.FlightItem;

import java.util.ArrayList;

public class FlightData extends BaseFlightData<SearchFlightParams, FlightItem, MileBookTicketInfo> implements Parcelable {

    public FlightData() {
    }

    /** The selected mile flight item (the secondary data), null until one is set. */
    public FlightItem getFlightItem() {
        return (FlightItem) secondaryData;
    }

    /** Replaces the selected mile flight item (the secondary data). */
    public void setFlightItem(FlightItem flightItem) {
        secondaryData = flightItem;
    }

    /** The search params (the primary data), null until set. */
    public SearchFlightParams getSearchParams() {
        return (SearchFlightParams) primaryData;
    }

    @Override
    public boolean isComplete() {
        // Only international searches count as complete; with no search params set, this returns
        // false instead of failing.
        return primaryData != null && getSearchParams().isInternationalFlight();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is base fields, primary, secondary, then book infos, and the Parcel
     * constructor must read them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable((Parcelable) primaryData, flags);
        dest.writeParcelable((Parcelable) secondaryData, flags);
        dest.writeList(bookInfos);
    }

    public FlightData(Parcel in) {
        super(in);
        primaryData = in.readParcelable(SearchFlightParams.class.getClassLoader());
        secondaryData = in.readParcelable(FlightItem.class.getClassLoader());
        // readList appends into an existing list, so a fresh list is created first.
        bookInfos = new ArrayList<>();
        in.readList(bookInfos, MileBookTicketInfo.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild FlightData from a Parcel, for example from intent extras.
     */
    public static final Creator<FlightData> CREATOR = new Creator<FlightData>() {
        @Override
        public FlightData createFromParcel(Parcel in) {
            return new FlightData(in);
        }

        @Override
        public FlightData[] newArray(int size) {
            return new FlightData[size];
        }
    };
}
