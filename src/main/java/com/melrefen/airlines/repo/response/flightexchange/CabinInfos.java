/*
 * Describes one cabin option, with its code, seat count, adult and child service conditions, fare
 * family and baggage table, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same seven values in the same order,
 * because Parcel stores them by position with no field names. CREATOR is the hook Android uses to
 * rebuild instances from that stream.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.repo.response.optimize.BaggageTable;

public class CabinInfos implements Parcelable{

    private String rph;
    private String cabinCode;//      舱位
    private String seatNumber;//     座位量
    private ServiceCondition serviceCondition;//  服务条件
    /**
     * Shares the ServiceCondition type with serviceCondition. Both are read back with the same
     * class loader and type, so only their position in the parcel tells them apart.
     */
    private ServiceCondition chdServiceCondition;//儿童服务条件
    private Farefamily farefamily;//         舱等名称
    private BaggageTable baggageTable;

    public String getRph() {
        return rph;
    }

    public void setRph(String rph) {
        this.rph = rph;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public Farefamily getFarefamily() {
        return farefamily;
    }

    public void setFarefamily(Farefamily farefamily) {
        this.farefamily = farefamily;
    }

    public ServiceCondition getServiceCondition() {
        return serviceCondition;
    }

    public void setServiceCondition(ServiceCondition serviceCondition) {
        this.serviceCondition = serviceCondition;
    }

    public BaggageTable getBaggageTable() {
        return baggageTable;
    }

    public void setBaggageTable(BaggageTable baggageTable) {
        this.baggageTable = baggageTable;
    }

    public ServiceCondition getChdServiceCondition() {
        return chdServiceCondition;
    }

    public void setChdServiceCondition(ServiceCondition chdServiceCondition) {
        this.chdServiceCondition = chdServiceCondition;
    }

    public CabinInfos() {
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rph);
        dest.writeString(this.cabinCode);
        dest.writeString(this.seatNumber);
        // writeParcelable records each nested object's class name before its contents, so a null
        // object or a Parcelable subclass survives the round trip.
        dest.writeParcelable(this.serviceCondition, flags);
        dest.writeParcelable(this.chdServiceCondition, flags);
        dest.writeParcelable(this.farefamily, flags);
        dest.writeParcelable(this.baggageTable, flags);
    }

    protected CabinInfos(Parcel in) {
        this.rph = in.readString();
        this.cabinCode = in.readString();
        this.seatNumber = in.readString();
        // This class loader must be able to load the class name stored by writeParcelable. The
        // four reads here follow the same order as the four writes above.
        this.serviceCondition = in.readParcelable(ServiceCondition.class.getClassLoader());
        this.chdServiceCondition = in.readParcelable(ServiceCondition.class.getClassLoader());
        this.farefamily = in.readParcelable(Farefamily.class.getClassLoader());
        this.baggageTable = in.readParcelable(BaggageTable.class.getClassLoader());
    }

    public static final Parcelable.Creator<CabinInfos> CREATOR = new Parcelable.Creator<CabinInfos>() {
        @Override
        public CabinInfos createFromParcel(Parcel source) {
            return new CabinInfos(source);
        }

        @Override
        public CabinInfos[] newArray(int size) {
            return new CabinInfos[size];
        }
    };
}
