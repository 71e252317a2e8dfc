/*
 * Holds the criteria for a ticket search: airports, passenger counts, cabin choices, trip type and
 * dates, or else a list of segments. createSearch fills the single-route fields, while
 * createWithSegments fills only segments, counts and cabins and sets tripType to 3.
 * hasInternationalLeg inspects whichever airports are present. The Parcelable methods copy every
 * field in a fixed order.
 */
package com.melrefen.airlines.ui.flight.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.calendar.DateInfo;

import java.util.List;

public class TicketSearchInfo implements Parcelable {
    public static final Creator<TicketSearchInfo> CREATOR = new Creator<TicketSearchInfo>() {
        @Override
        public final TicketSearchInfo createFromParcel(Parcel parcel) {
            return new TicketSearchInfo(parcel);
        }

        @Override
        public final TicketSearchInfo[] newArray(int i) {
            return new TicketSearchInfo[i];
        }
    };
    public int adultCount;
    public int babyCount;
    public String cabinType;
    public List<String> cabins;
    public int childCount;
    public DateInfo departDate;
    public SelectAirportInfo fromAirport;
    public List<TicketSegInfo> segments;
    public DateInfo returnDate;
    /**
     * createWithSegments sets this to 3. QueryResultParamInfo sets includedBackFlyRoute when it is
     * 2.
     */
    public int tripType;
    public SelectAirportInfo toAirport;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A null airport is treated as not international.
     */
    private boolean isInternationalAirport(SelectAirportInfo selectAirportInfo) {
        return selectAirportInfo != null && selectAirportInfo.isInternationalFlight();
    }

    /**
     * Airports, dates and babyCount stay null or 0, so consumers must read segments instead.
     * QueryResultParamInfo.isInit reports false for such a search.
     */
    public static TicketSearchInfo createWithSegments(List<TicketSegInfo> segments, int adultCount, int childCount, List<String> cabins, String cabinType) {
        TicketSearchInfo ticketSearchInfo = new TicketSearchInfo();
        ticketSearchInfo.tripType = 3;
        ticketSearchInfo.segments = segments;
        ticketSearchInfo.adultCount = adultCount;
        ticketSearchInfo.childCount = childCount;
        ticketSearchInfo.cabins = cabins;
        ticketSearchInfo.cabinType = cabinType;
        return ticketSearchInfo;
    }

    /**
     * All arguments are stored as given, without checks. The cabins list is kept by reference.
     */
    public static TicketSearchInfo createSearch(SelectAirportInfo fromAirport, SelectAirportInfo toAirport, int adultCount, int childCount, int babyCount, List<String> cabins, int tripType, DateInfo departDate, DateInfo returnDate, String cabinType) {
        return new TicketSearchInfo(fromAirport, toAirport, adultCount, childCount, babyCount, cabins, tripType, departDate, returnDate, cabinType);
    }

    private TicketSearchInfo() {
    }

    private TicketSearchInfo(SelectAirportInfo fromAirport, SelectAirportInfo toAirport, int adultCount, int childCount, int babyCount, List<String> cabins, int tripType, DateInfo departDate, DateInfo returnDate, String cabinType) {
        this.fromAirport = fromAirport;
        this.toAirport = toAirport;
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.babyCount = babyCount;
        this.cabins = cabins;
        this.tripType = tripType;
        this.departDate = departDate;
        this.returnDate = returnDate;
        this.cabinType = cabinType;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. createStringArrayList and
     * createTypedArrayList return null when a null list was written, so null lists survive the
     * round trip.
     */
    protected TicketSearchInfo(Parcel parcel) {
        this.fromAirport = (SelectAirportInfo) parcel.readParcelable(SelectAirportInfo.class.getClassLoader());
        this.toAirport = (SelectAirportInfo) parcel.readParcelable(SelectAirportInfo.class.getClassLoader());
        this.adultCount = parcel.readInt();
        this.childCount = parcel.readInt();
        this.babyCount = parcel.readInt();
        this.cabins = parcel.createStringArrayList();
        this.tripType = parcel.readInt();
        this.departDate = (DateInfo) parcel.readParcelable(DateInfo.class.getClassLoader());
        this.returnDate = (DateInfo) parcel.readParcelable(DateInfo.class.getClassLoader());
        this.cabinType = parcel.readString();
        this.segments = parcel.createTypedArrayList(TicketSegInfo.CREATOR);
    }

    /**
     * Checks the top-level airports first, then each segment's airports, and returns at the first
     * international one. In a segments-only search both top-level airports are null, so the answer
     * comes from the segments. With no segments and no airports the result is false.
     */
    public final boolean hasInternationalLeg() {
        if (isInternationalAirport(this.fromAirport) || isInternationalAirport(this.toAirport)) {
            return true;
        }
        List<TicketSegInfo> list = this.segments;
        if (list != null) {
            for (TicketSegInfo ticketSegInfo : list) {
                if (isInternationalAirport(ticketSegInfo.getFromAirport()) || isInternationalAirport(ticketSegInfo.getToAirport())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.fromAirport, i);
        parcel.writeParcelable(this.toAirport, i);
        parcel.writeInt(this.adultCount);
        parcel.writeInt(this.childCount);
        parcel.writeInt(this.babyCount);
        // writeStringList writes a null list as a -1 length marker, which createStringArrayList
        // reads back as null.
        parcel.writeStringList(this.cabins);
        parcel.writeInt(this.tripType);
        parcel.writeParcelable(this.departDate, i);
        parcel.writeParcelable(this.returnDate, i);
        parcel.writeString(this.cabinType);
        parcel.writeTypedList(this.segments);
    }
}
