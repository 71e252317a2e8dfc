/*
 * Parcelable holder for the super VIP choice tip, a single string that writeToParcel writes and
 * the Parcel constructor reads back, with CREATOR letting Android rebuild it.
 */
package com.melrefen.airlines.repo.response.config;

import android.os.Parcel;
import android.os.Parcelable;

public class ZjConfig implements Parcelable {

    private String chooseTip;

    public String getChooseTip() {
        return chooseTip;
    }

    public void setChooseTip(String chooseTip) {
        this.chooseTip = chooseTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chooseTip);
    }

    public ZjConfig() {
    }

    protected ZjConfig(Parcel in) {
        this.chooseTip = in.readString();
    }

    /**
     * newArray returns an array of the requested size with every slot null, while createFromParcel
     * builds each object through the protected constructor.
     */
    public static final Creator<ZjConfig> CREATOR = new Creator<ZjConfig>() {
        @Override
        public final ZjConfig createFromParcel(Parcel source) {
            return new ZjConfig(source);
        }

        @Override
        public final ZjConfig[] newArray(int size) {
            return new ZjConfig[size];
        }
    };
}
