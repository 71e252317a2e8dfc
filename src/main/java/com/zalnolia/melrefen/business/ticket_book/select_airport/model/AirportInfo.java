package com.zalnolia.melrefen.business.ticket_book.select_airport.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrefen.airlines.repo.response.QueryAirportInfo;

/**
 * The airport a booking screen works with (departure or arrival): its code, the place name shown
 * for it, its city and area type. Parcelable, so the airport picker can hand it back in its result.
 */
public class AirportInfo implements Parcelable {
    /** Three-letter airport code. */
    public String code;
    /** Name shown for the place: the city name, else the airport name. */
    public String placeName;
    /** Short airport name. */
    public String shortName;
    /** Airport name. */
    public String name;
    public String cityCode;
    /** The airport's area type; "__CN__" domestic or "__INT__" international when it has none. */
    public String areaType;
    public boolean international;

    public AirportInfo() {
    }

    /** The booking form of an airport of the airport list; null for null. */
    public static AirportInfo from(QueryAirportInfo.AirportInfo info) {
        if (info == null) {
            return null;
        }
        AirportInfo airportInfo = new AirportInfo();
        airportInfo.code = info.code;
        airportInfo.placeName = TextUtils.isEmpty(info.city) ? info.name : info.city;
        airportInfo.shortName = TextUtils.isEmpty(info.airportShortCut) ? info.shortCut : info.airportShortCut;
        airportInfo.name = info.name;
        airportInfo.cityCode = TextUtils.isEmpty(info.cityCode) ? info.code : info.cityCode;
        airportInfo.international = info.inter;
        airportInfo.areaType = TextUtils.isEmpty(info.areaType) ? (info.inter ? "__INT__" : "__CN__") : info.areaType;
        return airportInfo;
    }

    protected AirportInfo(Parcel in) {
        code = in.readString();
        placeName = in.readString();
        shortName = in.readString();
        name = in.readString();
        cityCode = in.readString();
        areaType = in.readString();
        international = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(placeName);
        dest.writeString(shortName);
        dest.writeString(name);
        dest.writeString(cityCode);
        dest.writeString(areaType);
        dest.writeByte((byte) (international ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AirportInfo> CREATOR = new Creator<AirportInfo>() {
        @Override
        public AirportInfo createFromParcel(Parcel in) {
            return new AirportInfo(in);
        }

        @Override
        public AirportInfo[] newArray(int size) {
            return new AirportInfo[size];
        }
    };
}
