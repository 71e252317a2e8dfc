/*
 * Holds the airline, cabin, flight number and related text of one flight, parsed by Gson and
 * carried as a Parcelable. Annotated fields read the keys named in @SerializedName, while
 * airlineName, services and tip read keys matching their field names. Only the cabin and the
 * airline name can be changed after parsing. writeToParcel and the Parcel constructor process the
 * eight fields in declaration order and must stay in step.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Info implements Parcelable {

    @SerializedName("airline")
    private String mAirline;
    /**
     * This field has no annotation, so Gson fills it from an airlineName key if present, and
     * setAirlineName can replace it later.
     */
    private String airlineName;
    @SerializedName("cabin")
    private String mCabin;
    @SerializedName("fltNo")
    private String mFltNo;
    @SerializedName("hasMeal")
    private Boolean mHasMeal;
    @SerializedName("planeStyle")
    private String mPlaneStyle;
    private String services;
    private String tip;

    public String getAirline() {
        return mAirline;
    }
    public String getAirlineName() {
        return airlineName;
    }
    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * Overwrites the parsed cabin, and the new value is what writeToParcel sends.
     */
    public void setCabin(String cabin){
        mCabin = cabin;
    }
    public String getCabin() {
        return mCabin;
    }

    public String getFltNo() {
        return mFltNo;
    }

    /**
     * May return null when hasMeal was absent, because the field is a boxed Boolean written with
     * writeValue.
     */
    public Boolean getHasMeal() {
        return mHasMeal;
    }

    public String getPlaneStyle() {
        return mPlaneStyle;
    }

    public String getServices() {
        return services;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAirline);
        dest.writeString(this.airlineName);
        dest.writeString(this.mCabin);
        dest.writeString(this.mFltNo);
        dest.writeValue(this.mHasMeal);
        dest.writeString(this.mPlaneStyle);
        dest.writeString(this.services);
        dest.writeString(this.tip);
    }

    public Info() {
    }

    /**
     * Reads the eight fields back in the order writeToParcel wrote them, and a null value is
     * restored as null.
     */
    protected Info(Parcel in) {
        this.mAirline = in.readString();
        this.airlineName = in.readString();
        this.mCabin = in.readString();
        this.mFltNo = in.readString();
        this.mHasMeal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mPlaneStyle = in.readString();
        this.services = in.readString();
        this.tip = in.readString();
    }

    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
