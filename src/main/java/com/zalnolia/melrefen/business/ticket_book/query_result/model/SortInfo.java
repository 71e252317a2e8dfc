package com.zalnolia.melrefen.business.ticket_book.query_result.model;

import android.os.Parcel;

import com.melrefen.airlines.ui.flight.result.OrderInfo;

/**
 * The sort of a flight list as the older screens pass it between each other (extras
 * "extra_key_sort_info" / "return_key_sort_info"): the sort type of the list's sort selector and its
 * direction. It is the selector's OrderInfo under the older name.
 */
public class SortInfo extends OrderInfo {

    /** Ascending sort of that type. */
    public SortInfo(int orderType) {
        super(orderType, true);
    }

    public SortInfo(int orderType, boolean ascOrder) {
        super(orderType, ascOrder);
    }

    protected SortInfo(Parcel in) {
        super(in);
    }

    /** The sort of the selector's order; null for null. */
    public static SortInfo from(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        if (orderInfo instanceof SortInfo) {
            return (SortInfo) orderInfo;
        }
        return new SortInfo(orderInfo.orderType, orderInfo.ascOrder);
    }

    public static final Creator<SortInfo> CREATOR = new Creator<SortInfo>() {
        @Override
        public SortInfo createFromParcel(Parcel source) {
            return new SortInfo(source);
        }

        @Override
        public SortInfo[] newArray(int size) {
            return new SortInfo[size];
        }
    };
}
