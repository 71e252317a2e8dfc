/*
 * Holds a reserved-price entry for one flight: family name, fare, tax, description, cabin-class
 * flag, flight number, and departure date and time. Its fields are public and mutable, so callers
 * assign them directly, and all eight are Strings parcelled in declaration order.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 预留价格-- bean
 */

public class Reserve implements Parcelable {
    /**
     * 舱位名称
     */
    public String familyName;
    /**
     * 票面价
     */
    public String price;
    /**
     * 税费
     */
    public String tax;
    /**
     * 描述
     */
    public String desc;
    /**
     * 是否大舱等
     */
    public String bigCabin;
    /**
     * 航班号
     */
    public String flightNo;
    /**
     * 出发日期
     */
    public String depDate;
    /**
     * 起飞时间
     */
    public String depTime;
    /**
     * Leaves every field null until the public fields are assigned.
     */
    public Reserve() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor. price and tax stay
        // Strings, so adding them together needs parsing first.
        dest.writeString(this.familyName);
        dest.writeString(this.price);
        dest.writeString(this.tax);
        dest.writeString(this.desc);
        dest.writeString(this.bigCabin);
        dest.writeString(this.flightNo);
        dest.writeString(this.depDate);
        dest.writeString(this.depTime);
    }

    /**
     * Reads the eight Strings back by position, mirroring writeToParcel.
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

    public static final Creator<Reserve> CREATOR = new Creator<Reserve>() {
        @Override
        public Reserve createFromParcel(Parcel source) {
            return new Reserve(source);
        }

        @Override
        public Reserve[] newArray(int size) {
            return new Reserve[size];
        }
    };
}
