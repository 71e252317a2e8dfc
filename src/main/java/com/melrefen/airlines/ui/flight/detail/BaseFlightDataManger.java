/*
 * Edits the leg list held in a BaseFlightData according to trip type: putBookInfo replaces the
 * whole list for a single leg, swaps or appends the return leg of a round trip, and fills
 * multi-trip slots in order up to getMaxCount. Every query (current leg, counts, fullness,
 * trip-type checks) reads the same shared flightData, so changes made here are seen by anyone
 * holding that object; subclasses supply the multi-city limit.
 */
package com.melrefen.airlines.ui.flight.detail;

import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.TripType;

import java.util.ArrayList;

public abstract class BaseFlightDataManger<Q, F, B extends BaseBookInfo, FD extends BaseFlightData<Q, F, B>> {

    public BaseFlightData flightData;

    public BaseFlightDataManger(BaseFlightData flightData) {
        this.flightData = flightData;
    }

    public void addBookInfo(B bookInfo) {
        int selectIndex = getFlightData().getSelectedIndex();
        putBookInfo(bookInfo, selectIndex);
    }


    /**
     * Null entries and entries already present by equals are ignored. Branches are tested in
     * order, so a type matching several checks takes the first, and a type matching none leaves
     * the list unchanged.
     */
    public final void putBookInfo(B bookInfo, int selectIndex) {
        if (bookInfo == null) {
            return;
        }
        ArrayList<B> bookInfoList = getFlightData().getBookInfos();

        if (bookInfoList.contains(bookInfo)) {
            return;
        }
        TripType tripType = bookInfo.getTripType();
        if (FlightExchangeUtils.isSingleLeg(tripType)) {//选择单程
            bookInfoList.clear();
            bookInfoList.add(bookInfo);
            bookInfo.getTripType();
        } else if (FlightExchangeUtils.isRoundTripBack(tripType)) {//选择往返返程
            B backInfo = getBackTripInfo();
            //替换或添加返程航段
            if (backInfo != null) {
                // Replaced in place so the return leg keeps its position in the list.
                int indexOf = bookInfoList.indexOf(backInfo);
                bookInfoList.set(indexOf, bookInfo);
                bookInfo.getTripType();
            } else {
                bookInfoList.add(bookInfo);
                bookInfo.getTripType();
            }
        } else if (FlightExchangeUtils.isMultiTrip(tripType)) {//选择多程

            // Slots fill without gaps: with a limit of 4 and 2 legs, index 1 replaces, index 2
            // appends, and index 3 or 4 is ignored.
            if (selectIndex < getMaxCount()) {

                if (selectIndex >= 0 && selectIndex < bookInfoList.size()) {
                    bookInfoList.set(selectIndex, bookInfo);
                    bookInfo.getTripType();
                } else if (selectIndex == bookInfoList.size()) {
                    bookInfoList.add(selectIndex, bookInfo);
                    bookInfo.getTripType();
                }

            }

        } else {
            bookInfo.getTripType();
        }
    }


    public ArrayList<B> getBookInfos() {
        return getFlightData().getBookInfos();
    }

    /**
     * return 返程
     */
    public B getBackTripInfo() {
        return findBookInfo(TripType.ROUND_TRIP_BACK);
    }

    /**
     * 根据航程查找航段
     */
    public B findBookInfo(TripType tripType) {
        ArrayList<B> bookInfoList = getFlightData().getBookInfos();
        if (bookInfoList.size() > 0) {
            for (int i = 0; i < bookInfoList.size(); i++) {
                B bookInfo = bookInfoList.get(i);
                if (bookInfo.getTripType().equals(tripType)) {
                    return bookInfo;
                }
            }
        }
        return null;
    }

    /**
     * Uses the flight's trip type, not the legs': one-way looks up that same type, round trip
     * returns the ROUND_TRIP_GO leg, anything else gives null.
     */
    public B getCurrentBookInfo() {
        B info = null;
        TripType tripType = getTripType2();
        if (FlightExchangeUtils.isOneWay(tripType)) {
            info = findBookInfo(tripType);
        } else if (FlightExchangeUtils.isRoundTrip(tripType)) {//往返 字段为go
            info = findBookInfo(TripType.ROUND_TRIP_GO);
        }
        return info;
    }

    public int getBookInfoCount() {
        return getFlightData().getBookInfos().size();
    }

    /**
     * Gives 1 for one-way, 2 for round trip, the subclass limit for multi-city, otherwise 0.
     */
    public int getMaxCount() {
        int count = 0;
        TripType tripType = getTripType2();
        if (FlightExchangeUtils.isOneWay(tripType)) {
            count = 1;
        } else if (FlightExchangeUtils.isRoundTrip(tripType)) {
            count = 2;
        } else if (FlightExchangeUtils.isMultiTrip(tripType)) {
            count = getMultiCityLimit();
        }
        return count;
    }

    public TripType getTripType2() {
        return getFlightData().getTripType();
    }

    public boolean hasBookInfos() {
        return getBookInfoCount() > 0;
    }

    /**
     * Exact equality, so a list above the maximum does not count as full.
     */
    public boolean isFull() {
        return getMaxCount() == getBookInfoCount();
    }

    /**
     * 是否所有数据全部填充完整
     */
    public boolean isComplete() {
        return this.getFlightData().isComplete();
    }

    /**
     * 是否是多程
     */
    public boolean isMultiCity() {
        return FlightExchangeUtils.isMultiTrip(getTripType2());
    }

    /**
     * 是否是单程
     */
    public boolean isOneWay() {
        return FlightExchangeUtils.isOneWay(getTripType2());
    }

    /**
     * 往返
     */
    public boolean isRoundTrip() {
        return FlightExchangeUtils.isRoundTrip(getTripType2());
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public BaseBookInfo removeBookInfo(int index) {
        BaseBookInfo removedInfo = null;
        ArrayList<B> bookInfos = getFlightData().getBookInfos();
        if (index >= 0 && index < bookInfos.size()) {
            removedInfo = bookInfos.remove(index);
        }
        return removedInfo;
    }

    public void setPrimaryData(Object primaryData) {
        getFlightData().setPrimaryData(primaryData);
    }

    /**
     * 往返或多程
     */
    public boolean isRoundTripOrMulti() {
        return isRoundTrip() || isMultiCity();
    }

    public BaseFlightData getFlightData() {
        return flightData;
    }

    public abstract int getMultiCityLimit();
}
