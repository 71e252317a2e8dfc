package com.melrefen.airlines.ui.flight.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * The free baggage of one flight segment on the booking screen: its places, the allowance and the
 * rule link. Parcelable because BookFlightMsgInfo writes its list of these into its parcel.
 */
public class BookTicketLugInfo extends BeanEntity implements Parcelable {
    /** Departure place name (the code when no name is known). */
    public String orgName;
    /** Arrival place name (the code when no name is known). */
    public String dstName;
    public String description;
    public String pieces;
    /** Unit of pieces, e.g. "KG". */
    public String type;
    public String baggageUrl;

    public BookTicketLugInfo() {
    }

    protected BookTicketLugInfo(Parcel in) {
        orgName = in.readString();
        dstName = in.readString();
        description = in.readString();
        pieces = in.readString();
        type = in.readString();
        baggageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgName);
        dest.writeString(dstName);
        dest.writeString(description);
        dest.writeString(pieces);
        dest.writeString(type);
        dest.writeString(baggageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookTicketLugInfo> CREATOR = new Creator<BookTicketLugInfo>() {
        @Override
        public BookTicketLugInfo createFromParcel(Parcel in) {
            return new BookTicketLugInfo(in);
        }

        @Override
        public BookTicketLugInfo[] newArray(int size) {
            return new BookTicketLugInfo[size];
        }
    };
}
