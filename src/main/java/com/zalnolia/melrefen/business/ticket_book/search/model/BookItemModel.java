package com.zalnolia.melrefen.business.ticket_book.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;

/** One leg of a multi-city search: its position, departure and arrival airports and date. */
public class BookItemModel implements Parcelable {
    private int index;
    private AirportInfo src;
    private AirportInfo dest;
    private DateInfo date;

    public BookItemModel() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Departure airport. */
    public AirportInfo getSrc() {
        return src;
    }

    public void setSrc(AirportInfo src) {
        this.src = src;
    }

    /** Arrival airport. */
    public AirportInfo getDest() {
        return dest;
    }

    public void setDest(AirportInfo dest) {
        this.dest = dest;
    }

    public DateInfo getDate() {
        return date;
    }

    public void setDate(DateInfo date) {
        this.date = date;
    }

    protected BookItemModel(Parcel in) {
        index = in.readInt();
        src = in.readParcelable(AirportInfo.class.getClassLoader());
        dest = in.readParcelable(AirportInfo.class.getClassLoader());
        date = in.readParcelable(DateInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeParcelable(src, flags);
        out.writeParcelable(dest, flags);
        out.writeParcelable(date, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookItemModel> CREATOR = new Creator<BookItemModel>() {
        @Override
        public BookItemModel createFromParcel(Parcel in) {
            return new BookItemModel(in);
        }

        @Override
        public BookItemModel[] newArray(int size) {
            return new BookItemModel[size];
        }
    };
}
