/*
 * Holds the display values for one flight leg: route, dates and times, cabin, flight numbers, stop
 * and transit counts, and change rules. Fields stay null, or zero for the counts, until they are
 * set. Each setter stores its value and returns the same object, so an item can be filled in one
 * chained expression.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class ViewTripItem extends BeanEntity {
    public TripType tripType;
    public String familyName;
    /**
     * Unlike the other fields, cabin is private, so code outside the class reaches it only through
     * getCabin and setCabin.
     */
    private String cabin; //舱位
    public String depDate;//始发日期（星期）
    public String depTime;//起飞时间
    public String arrTime;//到达时间
    public String depPlace;//出发地
    public String arrPlace;//目的地
    public String rightsTip;//机票退改签规则
    public String arrDate;
    public List<String> fltNosList;

    /**
     * stopCount, transitCount, detailNodes, rightTable and rightsTip have no accessors here, so
     * they are read and written directly as public fields.
     */
    public int stopCount;//经停次数
    public int transitCount;//中转次数
    public List<Object> detailNodes;//经停进出港时间

    public List<RightTable> rightTable;//退改签代签规则

    public TripType getTripType() {
        return tripType;
    }

    public ViewTripItem setTripType(TripType tripType) {
        this.tripType = tripType;
        return this;
    }

    public String getFamilyName() {
        return familyName;
    }

    public ViewTripItem setFamilyName(String familyName) {
        this.familyName = familyName;
        return this;
    }

    public String getCabin() {
        return cabin;
    }

    public ViewTripItem setCabin(String cabin) {
        this.cabin = cabin;
        return this;
    }

    public String getDepDate() {
        return depDate;
    }

    public ViewTripItem setDepDate(String depDate) {
        this.depDate = depDate;
        return this;
    }

    public String getDepTime() {
        return depTime;
    }

    public ViewTripItem setDepTime(String depTime) {
        this.depTime = depTime;
        return this;
    }

    public String getArrTime() {
        return arrTime;
    }

    public ViewTripItem setArrTime(String arrTime) {
        this.arrTime = arrTime;
        return this;
    }

    public String getDepPlace() {
        return depPlace;
    }

    public ViewTripItem setDepPlace(String depPlace) {
        this.depPlace = depPlace;
        return this;
    }

    public String getArrPlace() {
        return arrPlace;
    }

    public ViewTripItem setArrPlace(String arrPlace) {
        this.arrPlace = arrPlace;
        return this;
    }

    public String getArrDate() {
        return arrDate;
    }

    public ViewTripItem setArrDate(String arrDate) {
        this.arrDate = arrDate;
        return this;
    }

    public List<String> getFltNosList() {
        return fltNosList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through this item.
     */
    public ViewTripItem setFltNosList(List<String> fltNosList) {
        this.fltNosList = fltNosList;
        return this;
    }
}
