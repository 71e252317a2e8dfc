/*
 * Carries six string values with plain getters and setters, and lets them travel between Android
 * components by flattening them into a Parcel and rebuilding them from one. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a Parcel stores values by
 * position, not by name. The only constructor shown takes a Parcel, so new instances here come
 * through CREATOR.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class NearAirItinerary implements Parcelable{
    private String lowestPrice;
    private String stopType;
    private String orgCode;
    private String orgName;
    private String dstCode;
    private String dstName;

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
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in a fixed order; a null field is written as null and comes back as
     * null. A new field has to be added here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lowestPrice);
        dest.writeString(this.stopType);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgName);
        dest.writeString(this.dstCode);
        dest.writeString(this.dstName);
    }

    protected NearAirItinerary(Parcel in) {
        this.lowestPrice = in.readString();
        this.stopType = in.readString();
        this.orgCode = in.readString();
        this.orgName = in.readString();
        this.dstCode = in.readString();
        this.dstName = in.readString();
    }

    public static final Creator<NearAirItinerary> CREATOR = new Creator<NearAirItinerary>() {
        public NearAirItinerary createFromParcel(Parcel source) {
            return new NearAirItinerary(source);
        }

        public NearAirItinerary[] newArray(int size) {
            return new NearAirItinerary[size];
        }
    };
}
