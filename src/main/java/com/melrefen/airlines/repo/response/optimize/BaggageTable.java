/*
 * Carries one baggage allowance entry (its type index, a from/to pair, an optional weight, extra
 * text and a list of Table rows) and round-trips it through a Parcel. Apart from setIndex there
 * are no setters, so the other fields change only through the Parcel constructor or direct field
 * filling.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.flight.Table;

import java.util.List;

/**
 * @desc 行李额
 */

public class BaggageTable implements Parcelable {
    /**
     * 行李额类型
     * <p>
     * 0:计重
     * 1:计件
     * 2:其他
     */
    private int index;
    private String from;
    private String to;
    /**
     * 重量
     */
    private Integer weight;
    private String moreDesc;
    private List<Table> tableList;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getMoreDesc() {
        return moreDesc;
    }

    public List<Table> getTableList() {
        return tableList;
    }

    protected BaggageTable(Parcel in) {
        index = in.readInt();
        from = in.readString();
        to = in.readString();
        // weight is an Integer that may be null, so it goes through writeValue and readValue.
        // These store a type tag and return null for a null value, where readInt could not
        // represent null.
        weight =(Integer) in.readValue(Integer.class.getClassLoader());
        moreDesc = in.readString();
        // createTypedArrayList rebuilds each element with Table.CREATOR and returns null when
        // writeTypedList was given a null list, so tableList stays null rather than becoming
        // empty.
        tableList = in.createTypedArrayList(Table.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeValue(weight);
        dest.writeString(moreDesc);
        dest.writeTypedList(tableList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaggageTable> CREATOR = new Creator<BaggageTable>() {
        @Override
        public BaggageTable createFromParcel(Parcel in) {
            return new BaggageTable(in);
        }

        @Override
        public BaggageTable[] newArray(int size) {
            return new BaggageTable[size];
        }
    };
}
