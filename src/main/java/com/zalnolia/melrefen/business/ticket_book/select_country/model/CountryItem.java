package com.zalnolia.melrefen.business.ticket_book.select_country.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region picked on SelectCountryActivity: its two-letter code ("CN") and its name.
 * Handed back to the form as a Parcelable.
 */
public class CountryItem implements Parcelable {

    public String code;
    public String name;

    public CountryItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    protected CountryItem(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    /** The country a new form starts with: China. */
    public static CountryItem getDefault() {
        return new CountryItem("CN", "中国");
    }

    /** The same starting country, as the forms that keep one name it. */
    public static CountryItem getInstance() {
        return getDefault();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryItem> CREATOR = new Creator<CountryItem>() {
        @Override
        public CountryItem createFromParcel(Parcel in) {
            return new CountryItem(in);
        }

        @Override
        public CountryItem[] newArray(int size) {
            return new CountryItem[size];
        }
    };
}
