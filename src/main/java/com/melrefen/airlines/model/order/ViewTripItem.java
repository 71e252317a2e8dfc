/*
 * Describes one leg of a booked trip for display: dates, places, times, terminals, cabin, route
 * segments, flight numbers, rule tables and tags. OrderInfo scans a list of these by trip type to
 * find the outbound and return legs. Most fields are public and also have accessors. The terminal
 * getters turn placeholder values into null, and many setters return this for chaining.
 */
package com.melrefen.airlines.model.order;

import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.common.utils.FlightUtilsKt;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class ViewTripItem extends BeanEntity {

    /**
     * OrderInfo reads this through getTripType to decide whether the item is a one-way, outbound
     * or return leg.
     */
    public TripType tripType;
    public boolean codeShare;
    public String depDate;
    public String depPlace;
    public String arrDate;
    public String arrPlace;
    /**
     * Unlike most fields, this one is private, so it is reachable only through getCabin and
     * setCabin.
     */
    private String cabin;
    public String arrTime;
    public String depTime;
    /**
     * Written through setDuration, whose name differs from the field's.
     */
    public String durationText;
    private List<FlightSeg> routeSegments;
    public String familyName;
    public String promotionName;
    public String promotionCodes;
    public String arrTerminal;
    public String depTerminal;
    public String acrossDay;
    public String stopCity;
    public int stopCount;
    // 转机次数
    public int transitCount;
    public List<Object> detailNodes;
    // 规则信息
    public List<RightTable> rightTable;
    //是否混舱标识
    public boolean mixedCabin;
    public String rightsTip;
    public CmsInfo tagAds;
    // 本程是否显示跨天
    public boolean showAcrossDay;

    public List<String> fltNosList;

    /**
     * Returns null when FlightUtilsKt.isBlankOrDash judges the raw value to be a blank or dash
     * placeholder, so callers can test for null instead of checking strings. The public field
     * still holds the raw value.
     */
    public String getDepTerminal() {
        return FlightUtilsKt.isBlankOrDash(depTerminal) ? null : depTerminal;
    }

    public ViewTripItem setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
        return this;
    }

    /**
     * Applies the same placeholder-to-null rule as getDepTerminal, here to the arrival terminal.
     */
    public String getArrTerminal() {
        return FlightUtilsKt.isBlankOrDash(arrTerminal) ? null : arrTerminal;
    }

    public ViewTripItem setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
        return this;
    }

    /** 混舱 */
    public boolean isMixedCabin() {
        return mixedCabin;
    }

    /** 混舱 */
    public void setMixedCabin(boolean mixedCabin) {
        this.mixedCabin = mixedCabin;
    }

    /**
     * The setters for codeShare, showAcrossDay, acrossDay, mixedCabin and tagAds return void, so
     * they end a setter chain rather than continue it.
     */
    public void setCodeShare(boolean codeShare) {
        this.codeShare = codeShare;
    }

    public void setShowAcrossDay(boolean showAcrossDay) {
        this.showAcrossDay = showAcrossDay;
    }

    public String getDepDate() {
        return depDate;
    }

    public ViewTripItem setDepDate(String depDate) {
        this.depDate = depDate;
        return this;
    }

    public String getDepPlace() {
        return depPlace;
    }

    public ViewTripItem setDepPlace(String depPlace) {
        this.depPlace = depPlace;
        return this;
    }

    public String getArrDate() {
        return arrDate;
    }

    public ViewTripItem setArrDate(String arrDate) {
        this.arrDate = arrDate;
        return this;
    }

    public String getArrPlace() {
        return arrPlace;
    }

    public ViewTripItem setArrPlace(String arrPlace) {
        this.arrPlace = arrPlace;
        return this;
    }

    public String getCabin() {
        return cabin;
    }

    public ViewTripItem setCabin(String cabin) {
        this.cabin = cabin;
        return this;
    }

    public String getArrTime() {
        return arrTime;
    }

    public ViewTripItem setArrTime(String arrTime) {
        this.arrTime = arrTime;
        return this;
    }

    public void setAcrossDay(String acrossDay) {
        this.acrossDay = acrossDay;
    }

    public String getDepTime() {
        return depTime;
    }

    public ViewTripItem setDepTime(String depTime) {
        this.depTime = depTime;
        return this;
    }

    public String getFamilyName() {
        return familyName;
    }

    public ViewTripItem setFamilyName(String familyName) {
        this.familyName = familyName;
        return this;
    }

    public TripType getTripType() {
        return tripType;
    }

    public ViewTripItem setTripType(TripType tripType) {
        this.tripType = tripType;
        return this;
    }

    /**
     * Stores into durationText; there is no matching getter, so readers use the public field.
     */
    public ViewTripItem setDuration(String duration) {
        this.durationText = duration;
        return this;
    }

    /**
     * The only way to reach the private route segment list; returns null if the list was never
     * set.
     */
    public List<FlightSeg> getRouteSegments() {
        return routeSegments;
    }

    public ViewTripItem setRouteSegments(List<FlightSeg> routeSegments) {
        this.routeSegments = routeSegments;
        return this;
    }

    public List<String> getFltNosList() {
        return fltNosList;
    }

    public ViewTripItem setFltNosList(List<String> fltNosList) {
        this.fltNosList = fltNosList;
        return this;
    }

    public CmsInfo getTagAds() {
        return tagAds;
    }

    public void setTagAds(CmsInfo tagAds) {
        this.tagAds = tagAds;
    }

}
