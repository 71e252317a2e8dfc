/*
 * Holds eight public string fields that callers read and write directly, and flattens them into a
 * Parcel so the object can be passed between Android components. There are no getters or setters,
 * and the empty constructor leaves every field null.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Reserve implements Parcelable {
    public String familyName;
    public String price;
    public String tax;
    public String desc;
    public String bigCabin;
    public String flightNo;
    public String depDate;
    public String depTime;

    public Reserve() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them, which is also the
     * declaration order. A field added to the class must go at the same position in both places.
     */
    protected Reserve(Parcel in) {
        this.familyName = in.readString();
        this.price = in.readString();
        this.tax = in.readString();
        this.desc = in.readString();
        this.bigCabin = in.readString();
        this.flightNo = in.readString();
        this.depDate = in.readString();
        this.depTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.familyName);
        dest.writeString(this.price);
        dest.writeString(this.tax);
        dest.writeString(this.desc);
        dest.writeString(this.bigCabin);
        dest.writeString(this.flightNo);
        dest.writeString(this.depDate);
        dest.writeString(this.depTime);
    }

    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel in) {
            return new Reserve(in);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };
}
