/*
 * Carries a mileage-booking query result between screens: the route search, round-trip flag, both
 * places, jifen, overdraft, several keys and an account type. Instances come only from the two
 * create methods, which copy the route fields from a QueryResultParamInfo, or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor have to handle the fields in the same
 * order. The static checks treat a null instance as false.
 */
package com.melrefen.airlines.ui.flight.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.ui.flight.result.QueryResultParamInfo;
import com.melrefen.airlines.ui.flight.result.TicketSearchInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class MileQueryResultParamInfo extends BeanEntity implements Parcelable {
    public TicketSearchInfo ticketSearchInfo;
    /**
     * is back fly
     */
    public boolean includedBackFlyRoute;
    /**
     * depart info
     */
    public String fromPlace;
    /**
     * arrival info
     */
    public String toPlace;

    ///////////mile query result/////////////

    public double jifen;
    /**
     * Boxed so that it can be null, which is distinct from zero; writeValue and readValue keep
     * that null across a Parcel.
     */
    public Double overdraft;

    public String shoppingKey;
    public String pricePointKey;
    public String rtExchangeDate;

    /**
     * account type
     */
    public String accountType;

    /**
     * query
     *
     * @param param query info
     * @return result info
     */
    public static MileQueryResultParamInfo create(QueryResultParamInfo param) {
        // Copies the search info, round-trip flag, both places and account type. jifen stays 0.0,
        // and overdraft and the three keys stay null. The TicketSearchInfo reference is shared
        // with param, not copied.
        MileQueryResultParamInfo info = new MileQueryResultParamInfo();
        info.ticketSearchInfo = param.ticketSearchInfo;
        info.includedBackFlyRoute = param.includedBackFlyRoute;
        info.fromPlace = param.fromPlace;
        info.toPlace = param.toPlace;
        info.accountType = param.accountType;
        return info;
    }

    public static MileQueryResultParamInfo create(
            QueryResultParamInfo param, double jifen, Double overdraft) {
        // Copies the search info, round-trip flag and both places, then sets jifen and overdraft
        // from the arguments; the remaining string fields stay null.
        MileQueryResultParamInfo info = new MileQueryResultParamInfo();
        info.ticketSearchInfo = param.ticketSearchInfo;
        info.includedBackFlyRoute = param.includedBackFlyRoute;
        info.fromPlace = param.fromPlace;
        info.toPlace = param.toPlace;
        info.jifen = jifen;
        info.overdraft = overdraft;
        return info;
    }

    /**
     * check info
     *
     * @param info param
     * @return is init
     */
    public static boolean isInit(MileQueryResultParamInfo info) {
        // True only when info, its ticketSearchInfo and that object's fromAirport are all
        // non-null; a missing link at any level gives false rather than throwing.
        return info != null
                && info.ticketSearchInfo != null
                && info.ticketSearchInfo.fromAirport != null;
    }

    /**
     * return is international rount trip
     *
     * @param info          info
     * @param isInternation international
     * @return return rount trip
     */
    public static boolean isInternationalRoundTrip(
            MileQueryResultParamInfo info, boolean isInternation) {
        // The international flag comes from the caller. For example, includedBackFlyRoute true
        // with isInternation false gives false, and a null info always gives false.
        return info != null && isInternation && info.includedBackFlyRoute;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, or every later value is read into the wrong field.
        dest.writeParcelable(this.ticketSearchInfo, flags);
        // A boolean is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.includedBackFlyRoute ? (byte) 1 : (byte) 0);
        dest.writeString(this.fromPlace);
        dest.writeString(this.toPlace);
        dest.writeDouble(this.jifen);
        // Written with writeValue instead of writeDouble so that a null overdraft survives; jifen
        // is a primitive, so writeDouble is enough.
        dest.writeValue(this.overdraft);
        dest.writeString(this.shoppingKey);
        dest.writeString(this.pricePointKey);
        dest.writeString(this.rtExchangeDate);
        dest.writeString(this.accountType);
    }

    /**
     * Private so that outside code must go through create or the Parcel path.
     */
    private MileQueryResultParamInfo() {
    }

    protected MileQueryResultParamInfo(Parcel in) {
        // Reads values back in the order writeToParcel wrote them, using TicketSearchInfo's class
        // loader to rebuild the nested parcelable.
        this.ticketSearchInfo = in.readParcelable(TicketSearchInfo.class.getClassLoader());
        this.includedBackFlyRoute = in.readByte() != 0;
        this.fromPlace = in.readString();
        this.toPlace = in.readString();
        this.jifen = in.readDouble();
        // readValue returns the boxed Double or null as written; the cast matches the writeValue
        // call.
        this.overdraft = (Double) in.readValue(Double.class.getClassLoader());
        this.shoppingKey = in.readString();
        this.pricePointKey = in.readString();
        this.rtExchangeDate = in.readString();
        this.accountType = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them; newArray
     * returns an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<MileQueryResultParamInfo> CREATOR = new Parcelable.Creator<MileQueryResultParamInfo>() {
        @Override
        public MileQueryResultParamInfo createFromParcel(Parcel source) {
            return new MileQueryResultParamInfo(source);
        }

        @Override
        public MileQueryResultParamInfo[] newArray(int size) {
            return new MileQueryResultParamInfo[size];
        }
    };
}
