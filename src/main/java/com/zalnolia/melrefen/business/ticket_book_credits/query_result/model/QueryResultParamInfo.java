/*
 * Carries flight-search query parameters for a points-based booking result, copied from the
 * regular booking model and sent between Android components as a Parcel. The two create factories
 * build instances from the other package's model. The Parcel constructor rebuilds instances
 * written by writeToParcel. The two Parcel methods must handle the fields in the same order.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class QueryResultParamInfo extends BeanEntity implements Parcelable{
    public TicketSearchInfo ticketSearchInfo;
    public boolean includedBackFlyRoute;

    public String fromPlace;
    public String toPlace;
    public double jifen;
    /**
     * Boxed so it can be null, unlike jifen. It goes through writeValue and readValue.
     */
    public Double overdraft;
    public String accountType;
    public String shoppingKey;
    public String pricePointKey;
    public String rtExchangeDate;
    private QueryResultParamInfo() {

    }

    /**
     * Copies the search info, the return-route flag, both places and the account type. jifen stays
     * 0.0, overdraft stays null, and the key and date strings stay null.
     */
    public static QueryResultParamInfo create(com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo queryResultParamInfo) {
        QueryResultParamInfo info = new QueryResultParamInfo();
        info.ticketSearchInfo = queryResultParamInfo.ticketSearchInfo;
        info.includedBackFlyRoute = queryResultParamInfo.includedBackFlyRoute;
        info.fromPlace = queryResultParamInfo.fromPlace;
        info.toPlace = queryResultParamInfo.toPlace;
        info.accountType = queryResultParamInfo.accountType;
        return info;
    }

    /**
     * Sets jifen and overdraft from the arguments. accountType is not copied here, so it stays
     * null.
     */
    public static QueryResultParamInfo create(com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo queryResultParamInfo,
                                              double jifen, Double overdraft) {
        QueryResultParamInfo info = new QueryResultParamInfo();
        info.ticketSearchInfo = queryResultParamInfo.ticketSearchInfo;
        info.includedBackFlyRoute = queryResultParamInfo.includedBackFlyRoute;
        info.fromPlace = queryResultParamInfo.fromPlace;
        info.toPlace = queryResultParamInfo.toPlace;
        info.jifen = jifen;
        info.overdraft = overdraft;
        return info;
    }

    /**
     * True only when the info, its ticketSearchInfo and that object's depAirport are all non-null.
     */
    public static boolean isInit(QueryResultParamInfo info) {
        return null != info && null != info.ticketSearchInfo && null != info.ticketSearchInfo.depAirport;
    }

    /**
     * Requires both the caller's international flag and includedBackFlyRoute. For example, an
     * international search without a back route gives false, and null info gives false.
     */
    public static boolean isInternationalRoundTrip(QueryResultParamInfo queryParamInfo, boolean isInternationFlight) {
        if (null == queryParamInfo) return false;

        return isInternationFlight && queryParamInfo.includedBackFlyRoute;
    }


    /**
     * The boolean is written as a byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ticketSearchInfo, flags);
        dest.writeByte(this.includedBackFlyRoute ? (byte) 1 : (byte) 0);
        dest.writeString(this.fromPlace);
        dest.writeString(this.toPlace);
        dest.writeDouble(this.jifen);
        // writeValue tags the type, so a null overdraft is read back as null.
        dest.writeValue(this.overdraft);
        dest.writeString(this.shoppingKey);
        dest.writeString(this.pricePointKey);
        dest.writeString(this.rtExchangeDate);
        dest.writeString(this.accountType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A change to either method must
     * be mirrored in the other, or later fields read the wrong bytes.
     */
    protected QueryResultParamInfo(Parcel in) {
        this.ticketSearchInfo = in.readParcelable(TicketSearchInfo.class.getClassLoader());
        this.includedBackFlyRoute = in.readByte() != 0;
        this.fromPlace = in.readString();
        this.toPlace = in.readString();
        this.jifen = in.readDouble();
        this.overdraft = (Double) in.readValue(Double.class.getClassLoader());
        this.shoppingKey = in.readString();
        this.pricePointKey = in.readString();
        this.rtExchangeDate = in.readString();
        this.accountType = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<QueryResultParamInfo> CREATOR = new Parcelable.Creator<QueryResultParamInfo>() {
        @Override
        public QueryResultParamInfo createFromParcel(Parcel source) {
            return new QueryResultParamInfo(source);
        }

        @Override
        public QueryResultParamInfo[] newArray(int size) {
            return new QueryResultParamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 flags no special contents such as file descriptors.
        return 0;
    }
}
