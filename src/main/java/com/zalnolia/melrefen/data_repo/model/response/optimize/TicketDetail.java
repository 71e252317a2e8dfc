/*
 * Holds a list of Detail objects and one string, both filled by Gson from the keys in
 * @SerializedName, and carries them through a Parcel.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class TicketDetail implements Parcelable{
    @SerializedName("details")
    private List<Detail> mDetails;
    @SerializedName("mainCabin")
    private String mMainCabin;

    public List<Detail> getDetails() {
        return mDetails;
    }

    public String getMainCabin() {
        return mMainCabin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the list size followed by each element, so every element must be of a
        // type a Parcel can write.
        dest.writeList(this.mDetails);
        dest.writeString(this.mMainCabin);
    }

    public TicketDetail() {
    }

    protected TicketDetail(Parcel in) {
        // The list is created before readList fills it, so mDetails is non-null after unparceling.
        // Detail's class loader is passed so the elements can be rebuilt.
        this.mDetails = new ArrayList<>();
        in.readList(this.mDetails, Detail.class.getClassLoader());
        this.mMainCabin = in.readString();
    }

    public static final Parcelable.Creator<TicketDetail> CREATOR = new Parcelable.Creator<TicketDetail>() {
        public TicketDetail createFromParcel(Parcel source) {
            return new TicketDetail(source);
        }

        public TicketDetail[] newArray(int size) {
            return new TicketDetail[size];
        }
    };
}
