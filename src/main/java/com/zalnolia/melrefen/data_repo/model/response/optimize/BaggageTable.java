/*
 * Carries an index, from and to strings, a nullable Integer weight, a description string and a
 * list of Table rows, and passes them between Android components as a Parcelable. Only the index
 * can be set after construction; the other fields have getters alone and are filled from a Parcel
 * in the same order writeToParcel uses.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.flight.Table;

import java.util.List;

public class BaggageTable implements Parcelable {

    private int index;
    private String from;
    private String to;
    private Integer weight;
    private String moreDesc;
    private List<Table> tableList;

    /**
     * The only setter in the class; every other field is read-only from outside.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.from);
        dest.writeString(this.to);
        // writeValue lets a null weight come back as null, which a plain writeInt could not do.
        dest.writeValue(this.weight);
        dest.writeString(this.moreDesc);
        dest.writeTypedList(this.tableList);
    }

    /**
     * The only declared constructor; it reads in writeToParcel's order, and tableList is rebuilt
     * through Table.CREATOR, coming back null if a null list was written.
     */
    protected BaggageTable(Parcel in) {
        this.index = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.moreDesc = in.readString();
        this.tableList = in.createTypedArrayList(Table.CREATOR);
    }

    /**
     * Android looks this field up by name to build instances from a Parcel and to create arrays of
     * them.
     */
    public static final Parcelable.Creator<BaggageTable> CREATOR = new Parcelable.Creator<BaggageTable>() {
        @Override
        public BaggageTable createFromParcel(Parcel source) {
            return new BaggageTable(source);
        }

        @Override
        public BaggageTable[] newArray(int size) {
            return new BaggageTable[size];
        }
    };
}
