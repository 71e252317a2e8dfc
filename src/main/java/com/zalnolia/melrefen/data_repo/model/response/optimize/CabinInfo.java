/*
 * Bundles a FareFamily, a BaggageTable and a ServiceCondition that Gson fills, the first from the
 * key fareFamily, and exposes them through getters only. It passes all three between Android
 * components as nested Parcelables, written and read in the same fixed order.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;

public class CabinInfo implements Parcelable {

    @SerializedName("fareFamily")
    private FareFamily mFareFamily;

    private BaggageTable baggageTable;

    private ServiceCondition serviceCondition;

    public FareFamily getFareFamily() {
        return mFareFamily;
    }

    public BaggageTable getBaggageTable() {
        return baggageTable;
    }

    public ServiceCondition getServiceCondition() {
        return serviceCondition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name before its data and writes a marker for
        // null, so absent parts come back as null.
        dest.writeParcelable(this.mFareFamily, flags);
        dest.writeParcelable(this.baggageTable, flags);
        dest.writeParcelable(this.serviceCondition, flags);
    }

    public CabinInfo() {
    }

    /**
     * Reads the three parts in write order, passing each class's loader so Android can resolve the
     * recorded class names; swapping the order on either side would mismatch the parts.
     */
    protected CabinInfo(Parcel in) {
        this.mFareFamily = in.readParcelable(FareFamily.class.getClassLoader());
        this.baggageTable = in.readParcelable(BaggageTable.class.getClassLoader());
        this.serviceCondition = in.readParcelable(ServiceCondition.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to recreate CabinInfo objects and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<CabinInfo> CREATOR = new Parcelable.Creator<CabinInfo>() {
        @Override
        public CabinInfo createFromParcel(Parcel source) {
            return new CabinInfo(source);
        }

        @Override
        public CabinInfo[] newArray(int size) {
            return new CabinInfo[size];
        }
    };
}
