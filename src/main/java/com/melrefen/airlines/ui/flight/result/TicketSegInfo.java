/*
 * Describes one leg of a segment-based search: origin, destination and departure date. It is
 * filled through chained setters and copied through a Parcel in a fixed order: from airport, to
 * airport, date.
 */
package com.melrefen.airlines.ui.flight.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.calendar.DateInfo;

public class TicketSegInfo implements Parcelable {
    public static final Creator<TicketSegInfo> CREATOR = new Creator<TicketSegInfo>() {
        @Override
        public final TicketSegInfo createFromParcel(Parcel parcel) {
            return new TicketSegInfo(parcel);
        }

        @Override
        public final TicketSegInfo[] newArray(int i) {
            return new TicketSegInfo[i];
        }
    };
    private DateInfo departDate;
    private SelectAirportInfo fromAirport;
    private SelectAirportInfo toAirport;

    @Override
    public final int describeContents() {
        return 0;
    }

    public final SelectAirportInfo getFromAirport() {
        return this.fromAirport;
    }

    public final DateInfo getDepartDate() {
        return this.departDate;
    }

    public final SelectAirportInfo getToAirport() {
        return this.toAirport;
    }

    /**
     * All three fields start null. hasInternationalLeg treats a leg left that way as not
     * international.
     */
    public TicketSegInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either side would mismatch the
     * fields and make the casts fail.
     */
    protected TicketSegInfo(Parcel parcel) {
        this.fromAirport = (SelectAirportInfo) parcel.readParcelable(SelectAirportInfo.class.getClassLoader());
        this.toAirport = (SelectAirportInfo) parcel.readParcelable(SelectAirportInfo.class.getClassLoader());
        this.departDate = (DateInfo) parcel.readParcelable(DateInfo.class.getClassLoader());
    }

    /**
     * Each setter returns this, so a leg can be built in one expression, for example new
     * TicketSegInfo().setFromAirport(a).setToAirport(b).setDepartDate(d).
     */
    public final TicketSegInfo setFromAirport(SelectAirportInfo selectAirportInfo) {
        this.fromAirport = selectAirportInfo;
        return this;
    }

    public final TicketSegInfo setDepartDate(DateInfo dateInfo) {
        this.departDate = dateInfo;
        return this;
    }

    public final TicketSegInfo setToAirport(SelectAirportInfo selectAirportInfo) {
        this.toAirport = selectAirportInfo;
        return this;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.fromAirport, i);
        parcel.writeParcelable(this.toAirport, i);
        parcel.writeParcelable(this.departDate, i);
    }
}
