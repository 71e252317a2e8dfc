package com.zalnolia.melrefen.business.ticket_book.query_result.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of the older booking screens: either from/to airports with dates (tripType 1 one way,
 * 2 round trip) or a list of legs (tripType 3), the passenger counts and the cabins.
 */
public class TicketSearchInfo implements Parcelable {
    public static final int TRIP_TYPE_ONE_WAY = 1;
    public static final int TRIP_TYPE_ROUND_TRIP = 2;
    public static final int TRIP_TYPE_MULTI = 3;

    public AirportInfo depAirport;
    public AirportInfo arrAirport;
    public int adultCount;
    public int childCount;
    public int babyCount;
    /** Cabin codes, e.g. "Y"; "*" for every cabin. */
    public List<String> cabins;
    /** Cabin text shown to the user, e.g. "经济舱". */
    public String cabinDesc;
    public int tripType;
    public DateInfo departDate;
    public DateInfo returnDate;
    /** The legs of a multi-city search; null otherwise. */
    public List<BookItemModel> bookItems;

    public TicketSearchInfo() {
    }

    /** A one-way (1) or round-trip (2) search. */
    public static TicketSearchInfo create(AirportInfo depAirport, AirportInfo arrAirport, int adultCount,
                                          int childCount, int babyCount, List<String> cabins, int tripType,
                                          DateInfo departDate, DateInfo returnDate, String cabinDesc) {
        TicketSearchInfo info = new TicketSearchInfo();
        info.depAirport = depAirport;
        info.arrAirport = arrAirport;
        info.adultCount = adultCount;
        info.childCount = childCount;
        info.babyCount = babyCount;
        info.cabins = cabins;
        info.tripType = tripType;
        info.departDate = departDate;
        info.returnDate = returnDate;
        info.cabinDesc = cabinDesc;
        return info;
    }

    /**
     * A multi-city search (tripType 3) over the legs; its airports are the first leg's departure and
     * the last leg's arrival, its departure date the first leg's date. No infants.
     */
    public static TicketSearchInfo create(List<BookItemModel> bookItems, int adultCount, int childCount,
                                          List<String> cabins, String cabinDesc) {
        TicketSearchInfo info = new TicketSearchInfo();
        info.tripType = TRIP_TYPE_MULTI;
        info.bookItems = bookItems == null ? new ArrayList<BookItemModel>() : new ArrayList<>(bookItems);
        info.adultCount = adultCount;
        info.childCount = childCount;
        info.cabins = cabins;
        info.cabinDesc = cabinDesc;
        if (!info.bookItems.isEmpty()) {
            info.depAirport = info.bookItems.get(0).getSrc();
            info.arrAirport = info.bookItems.get(info.bookItems.size() - 1).getDest();
            info.departDate = info.bookItems.get(0).getDate();
        }
        return info;
    }

    /** True when any airport of the search (of any leg) is an international one. */
    public boolean isInternational() {
        if (isInternational(depAirport) || isInternational(arrAirport)) {
            return true;
        }
        if (bookItems != null) {
            for (BookItemModel item : bookItems) {
                if (item != null && (isInternational(item.getSrc()) || isInternational(item.getDest()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isInternational(AirportInfo airportInfo) {
        return airportInfo != null && airportInfo.international;
    }

    protected TicketSearchInfo(Parcel in) {
        depAirport = in.readParcelable(AirportInfo.class.getClassLoader());
        arrAirport = in.readParcelable(AirportInfo.class.getClassLoader());
        adultCount = in.readInt();
        childCount = in.readInt();
        babyCount = in.readInt();
        cabins = in.createStringArrayList();
        cabinDesc = in.readString();
        tripType = in.readInt();
        departDate = in.readParcelable(DateInfo.class.getClassLoader());
        returnDate = in.readParcelable(DateInfo.class.getClassLoader());
        bookItems = in.createTypedArrayList(BookItemModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(depAirport, flags);
        dest.writeParcelable(arrAirport, flags);
        dest.writeInt(adultCount);
        dest.writeInt(childCount);
        dest.writeInt(babyCount);
        dest.writeStringList(cabins);
        dest.writeString(cabinDesc);
        dest.writeInt(tripType);
        dest.writeParcelable(departDate, flags);
        dest.writeParcelable(returnDate, flags);
        dest.writeTypedList(bookItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketSearchInfo> CREATOR = new Creator<TicketSearchInfo>() {
        @Override
        public TicketSearchInfo createFromParcel(Parcel in) {
            return new TicketSearchInfo(in);
        }

        @Override
        public TicketSearchInfo[] newArray(int size) {
            return new TicketSearchInfo[size];
        }
    };
}
