/*
 * Describes one itinerary option at a nearby airport: lowest price, stop type, and the departure
 * and arrival airport codes and names, all as Strings. Every field has a setter and a getter. The
 * class moves between components through a Parcel whose read order in the protected constructor
 * matches writeToParcel. The class declares only the protected Parcel constructor.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 附近机场列表Bean
 */
public class NearAirItinerary implements Parcelable {
    /**
     * The price is a String, so numeric comparison or sorting needs parsing first; compared as
     * text, "1200" sorts before "980".
     */
    private String lowestPrice;//  最低经济舱价格
    private String stopType;// 行程类型：直飞/中转
    private String orgCode;// 出发机场Code
    private String orgName;// 出发机场Name
    private String dstCode;// 抵达机场Code
    private String dstName;// 抵达机场Name

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public String getStopType() {
        return stopType;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setDstCode(String dstCode) {
        this.dstCode = dstCode;
    }

    public String getDstCode() {
        return dstCode;
    }

    public void setDstName(String dstName) {
        this.dstName = dstName;
    }

    public String getDstName() {
        return dstName;
    }

    /**
     * Reads the six Strings in the same order writeToParcel writes them, and null fields come back
     * as null.
     */
    protected NearAirItinerary(Parcel in) {
        lowestPrice = in.readString();
        stopType = in.readString();
        orgCode = in.readString();
        orgName = in.readString();
        dstCode = in.readString();
        dstName = in.readString();
    }

    public static final Creator<NearAirItinerary> CREATOR = new Creator<NearAirItinerary>() {
        @Override
        public NearAirItinerary createFromParcel(Parcel in) {
            return new NearAirItinerary(in);
        }

        @Override
        public NearAirItinerary[] newArray(int size) {
            return new NearAirItinerary[size];
        }
    };

    /**
     * Zero declares that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay aligned with the constructor's reads; adding a field means adding
     * it at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lowestPrice);
        dest.writeString(stopType);
        dest.writeString(orgCode);
        dest.writeString(orgName);
        dest.writeString(dstCode);
        dest.writeString(dstName);
    }
}
