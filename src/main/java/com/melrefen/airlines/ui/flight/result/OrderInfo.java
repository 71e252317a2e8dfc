/*
 * Describes how query results are sorted: one of four order types (0 to 3) and an ascending flag.
 * It can be passed between components as a Parcelable and compared by value through equals and
 * hashCode. getOrderName maps an order type to its display string.
 */
package com.melrefen.airlines.ui.flight.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.zalnolia.hnairlib.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import wendu.dsbridge.R;

/**
 * 查询结果排序信息
 */
public class OrderInfo implements Parcelable {
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
    @OrderType
    public int orderType;
    public boolean ascOrder;

    public OrderInfo(@OrderType int orderType, boolean ascOrder) {
        this.orderType = orderType;
        this.ascOrder = ascOrder;
    }

    /**
     * Only 0 to 3 have names. Any other value, for example 4, throws a RuntimeException, so
     * callers must keep to OrderType.
     */
    public static String getOrderName(@OrderType int orderType) {
        switch (orderType) {
            case 0:
                return Utils.getString3(R.string.ticket_book__query_result__order0);
            case 1:
                return Utils.getString3(R.string.ticket_book__query_result__order1);
            case 2:
                return Utils.getString3(R.string.ticket_book__query_result__order2);
            case 3:
                return Utils.getString3(R.string.ticket_book__query_result__order3);
            default:
                throw new RuntimeException("不支持该排序类型：" + orderType);
        }
    }

    /**
     * Source-only annotation that lets lint check that ints passed as order types are 0, 1, 2 or
     * 3; it has no effect at run time.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {

    }

    public
    @OrderType
    int getOrderType() {
        return orderType;
    }

    public boolean isAscOrder() {
        return ascOrder;
    }

    public void setAscOrder(boolean ascOrder) {
        this.ascOrder = ascOrder;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderInfo)) return false;
        OrderInfo orderInfo = (OrderInfo) o;
        // Two instances are equal only when both type and direction match, so (1, true) differs
        // from (1, false). hashCode hashes the same two fields, so equal objects hash alike.
        return orderType == orderInfo.orderType &&
                ascOrder == orderInfo.ascOrder;
    }

    public void setOrderType(@OrderType int orderType) {
        this.orderType = orderType;
    }

    @Override
    public int hashCode() {

        return Objects.hash(orderType, ascOrder);
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderType=" + orderType +
                ", isAscOrder=" + ascOrder +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderType);
        // The boolean is written as one byte, 1 or 0. The Parcel constructor must read the int and
        // then the byte, in this same order.
        dest.writeByte(this.ascOrder ? (byte) 1 : (byte) 0);
    }

    public OrderInfo(Parcel in) {
        this.orderType = in.readInt();
        this.ascOrder = in.readByte() != 0;
    }
}
