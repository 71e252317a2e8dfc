/*
 * Represents one flight segment that Gson fills from JSON and that Android can pass as a
 * Parcelable. Place, Plane and the annotated values come from the named JSON keys, and the
 * remaining fields come from keys matching their own names. Several of those fields can be
 * overwritten through setters after parsing. writeToParcel and the Parcel constructor handle every
 * field except stopFlightSeg, in declaration order, and must stay in step.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlightSeg implements Parcelable {
    @SerializedName("id")
    private Integer mId;
    @SerializedName("place")
    private Place mPlace;
    @SerializedName("plane")
    private Plane mPlane;
    @SerializedName("type")
    private String mType;
    @SerializedName("wideBody")
    private Integer mWideBody;
    @SerializedName("codeShare")
    private Boolean mCodeShare;
    /**
     * These fields have no annotation, so under Gson's default naming they read keys spelled like
     * the field names.
     */
    private String operatingAirline;
    private String operatingAirlineName;
    private String marketingAirline;
    private String marketingAirlineName;
    private String optFltNo;
    /**
     * This is a primitive boolean, so a missing key leaves it false, and it is written to the
     * Parcel as a single byte.
     */
    private boolean isWideAirPort;

    private String acrossDay;
    private String durationText;

    private String lcType;
    private String unionType;

    /**
     * Because the field is transient, Gson neither reads nor writes it, and writeToParcel skips it
     * too. An object built from JSON or from a Parcel starts with null here, and a link set on the
     * sending side is lost after parcelling.
     */
    private transient FlightSeg stopFlightSeg;

    public FlightSeg() {
    }

    public Integer getId() {
        return mId;
    }

    public Place getPlace() {
        return mPlace;
    }

    public Plane getPlane() {
        return mPlane;
    }

    public String getType() {
        return mType;
    }

    public Integer getWideBody() {
        return mWideBody;
    }

    /**
     * Returns the raw Boolean, which is null when the key was absent. Detail.getCodeShare maps
     * that case to false, but this getter does not.
     */
    public Boolean getCodeShare() {
        return mCodeShare;
    }

    /**
     * Returns true only for the value 1. A null short-circuits to false before the comparison
     * unboxes mWideBody.
     */
    public boolean isWideBody() {
        return mWideBody != null && 1 == mWideBody;
    }

    public boolean isWideAirPort() {
        return isWideAirPort;
    }

    public String getAcrossDay() {
        return acrossDay;
    }

    public void setAcrossDay(String acrossDay) {
        this.acrossDay = acrossDay;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getLcType() {
        return lcType;
    }

    public void setLcType(String lcType) {
        this.lcType = lcType;
    }

    public String getOperatingAirline() {
        return operatingAirline;
    }

    public void setOperatingAirline(String operatingAirline) {
        this.operatingAirline = operatingAirline;
    }

    public String getOptFltNo() {
        return optFltNo;
    }

    public void setOptFltNo(String optFltNo) {
        this.optFltNo = optFltNo;
    }

    public String getUnionType() {
        return unionType;
    }

    public void setUnionType(String unionType) {
        this.unionType = unionType;
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    public void setOperatingAirlineName(String operatingAirlineName) {
        this.operatingAirlineName = operatingAirlineName;
    }

    public String getMarketingAirline() {
        return marketingAirline;
    }

    public void setMarketingAirline(String marketingAirline) {
        this.marketingAirline = marketingAirline;
    }

    public String getMarketingAirlineName() {
        return marketingAirlineName;
    }

    public void setMarketingAirlineName(String marketingAirlineName) {
        this.marketingAirlineName = marketingAirlineName;
    }

    public FlightSeg getStopFlightSeg() {
        return stopFlightSeg;
    }

    /**
     * The segment is stored by reference, so later changes to the passed object show through
     * getStopFlightSeg.
     */
    public void setStopFlightSeg(FlightSeg stopFlightSeg) {
        this.stopFlightSeg = stopFlightSeg;
    }

    /**
     * Writes sixteen fields in declaration order and leaves stopFlightSeg out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Integer, so a null id reads back as null.
        dest.writeValue(this.mId);
        dest.writeParcelable(this.mPlace, flags);
        dest.writeParcelable(this.mPlane, flags);
        dest.writeString(this.mType);
        dest.writeValue(this.mWideBody);
        dest.writeValue(this.mCodeShare);
        dest.writeString(this.operatingAirline);
        dest.writeString(this.operatingAirlineName);
        dest.writeString(this.marketingAirline);
        dest.writeString(this.marketingAirlineName);
        dest.writeString(this.optFltNo);
        dest.writeByte(this.isWideAirPort ? (byte) 1 : (byte) 0);
        dest.writeString(this.acrossDay);
        dest.writeString(this.durationText);
        dest.writeString(this.lcType);
        dest.writeString(this.unionType);
    }

    /**
     * Reads the same sixteen fields in the same order, which leaves stopFlightSeg null.
     */
    protected FlightSeg(Parcel in) {
        this.mId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mPlace = in.readParcelable(Place.class.getClassLoader());
        this.mPlane = in.readParcelable(Plane.class.getClassLoader());
        this.mType = in.readString();
        this.mWideBody = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mCodeShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.operatingAirline = in.readString();
        this.operatingAirlineName = in.readString();
        this.marketingAirline = in.readString();
        this.marketingAirlineName = in.readString();
        this.optFltNo = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel writes.
        this.isWideAirPort = in.readByte() != 0;
        this.acrossDay = in.readString();
        this.durationText = in.readString();
        this.lcType = in.readString();
        this.unionType = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild FlightSeg objects from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<FlightSeg> CREATOR = new Parcelable.Creator<FlightSeg>() {
        @Override
        public FlightSeg createFromParcel(Parcel source) {
            return new FlightSeg(source);
        }

        @Override
        public FlightSeg[] newArray(int size) {
            return new FlightSeg[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
