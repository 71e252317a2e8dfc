/*
 * Holds one place in a trip. Gson fills four fields from JSON under the keys given in
 * @SerializedName, and matches the three unannotated fields by their own names. The four
 * Gson-filled values have getters only, while the other three can also be set afterwards. The
 * object round-trips through a Parcel, and the no-argument constructor lets it be built empty.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Place implements Parcelable{
    @SerializedName("airCode")
    private String mAirCode;
    @SerializedName("name")
    private String mName;
    @SerializedName("time")
    private String mTime;
    @SerializedName("date")
    private String mDate;
    private String airportName;
    private String cityName;
    private String terminal;

    public String getAirCode() {
        return mAirCode;
    }

    public String getName() {
        return mName;
    }

    public String getTime() {
        return mTime;
    }

    public String getDate() {
        return mDate;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (mName, mTime, mDate, mAirCode, then the three unannotated fields)
        // differs from the declaration order. The Parcel constructor reads in this same order, and
        // the two must stay in step or values land in the wrong fields.
        dest.writeString(this.mName);
        dest.writeString(this.mTime);
        dest.writeString(this.mDate);
        dest.writeString(this.mAirCode);
        dest.writeString(this.airportName);
        dest.writeString(this.cityName);
        dest.writeString(this.terminal);
    }

    public Place() {
    }

    protected Place(Parcel in) {
        this.mName = in.readString();
        this.mTime = in.readString();
        this.mDate = in.readString();
        this.mAirCode = in.readString();
        this.airportName = in.readString();
        this.cityName = in.readString();
        this.terminal = in.readString();
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
