/*
 * Groups the fare-family product, the baggage allowance and the service conditions of one cabin,
 * and passes them through a Parcel as three nested Parcelables. Each nested object is written
 * together with its class name. readParcelable therefore needs a class loader that can find that
 * class, and the three reads must follow the write order.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;

/**
 * @desc 航班舱位信息（同FltSolutionTmc.cabinInfos）
 */

public class CabinInfo implements Parcelable {
    /**
     * 舱位产品信息
     */
    @SerializedName("fareFamily")
    private FareFamily mFareFamily;
    /**
     * 行李信息
     */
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
        // A null member is written as a null marker and read back as null, so any of the three
        // getters may return null after unparcelling.
        dest.writeParcelable(this.mFareFamily, flags);
        dest.writeParcelable(this.baggageTable, flags);
        dest.writeParcelable(this.serviceCondition, flags);
    }


    public CabinInfo() {
    }

    protected CabinInfo(Parcel in) {
        this.mFareFamily = in.readParcelable(FareFamily.class.getClassLoader());
        this.baggageTable = in.readParcelable(BaggageTable.class.getClassLoader());
        this.serviceCondition = in.readParcelable(ServiceCondition.class.getClassLoader());
    }

    public static final Creator<CabinInfo> CREATOR = new Creator<CabinInfo>() {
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
