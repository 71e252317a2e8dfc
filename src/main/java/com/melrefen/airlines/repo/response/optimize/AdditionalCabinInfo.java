/*
 * Holds display data for an extra cabin entry, namely two URLs, a name, a sub-name and a
 * visibility flag, and moves it between Android components through a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two methods
 * must change together.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalCabinInfo implements Parcelable {
    private String iconUrl;
    private String infoUrl;
    private String cabinName;
    private String cabinSubName;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; the Parcel constructor treats any
     * non-zero byte as true.
     */
    private boolean show;

    /**
     * Used when the object is filled through the setters rather than read back from a Parcel; it
     * leaves every String null and show false.
     */
    public AdditionalCabinInfo() {
    }

    protected AdditionalCabinInfo(Parcel in) {
        iconUrl = in.readString();
        infoUrl = in.readString();
        cabinName = in.readString();
        cabinSubName = in.readString();
        show = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its exact name when unparcelling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<AdditionalCabinInfo> CREATOR = new Creator<AdditionalCabinInfo>() {
        @Override
        public AdditionalCabinInfo createFromParcel(Parcel in) {
            return new AdditionalCabinInfo(in);
        }

        @Override
        public AdditionalCabinInfo[] newArray(int size) {
            return new AdditionalCabinInfo[size];
        }
    };

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getCabinSubName() {
        return cabinSubName;
    }

    public void setCabinSubName(String cabinSubName) {
        this.cabinSubName = cabinSubName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(infoUrl);
        dest.writeString(cabinName);
        dest.writeString(cabinSubName);
        dest.writeByte((byte) (show ? 1 : 0));
    }
}
