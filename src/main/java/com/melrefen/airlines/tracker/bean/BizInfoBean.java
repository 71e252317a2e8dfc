/*
 * Collects the business details of one tracked action as optional string fields plus a nested
 * FlightInfoBean and PaymentInfoBean. A caller builds it with the default constructor and fills
 * only the fields that action needs, mostly through setters that return this so calls can be
 * chained; any field never set stays null. Only error, remind_nomore and search_content can be
 * read back through getters in this class.
 */
package com.melrefen.airlines.tracker.bean;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class BizInfoBean extends BeanEntity {
    private String error;
    private String ad_id;
    private String ad_link;
    private String ad_title;
    private String areaId;
    private String cause_id;
    private String city_change;
    private String click_result;
    private String content;
    private String des;
    private String discount;
    private String flight_date;
    private String flight_des;
    private FlightInfoBean flight_info;
    /**
     * Stored exactly as passed to setFlight_ori, as are flight_date and flight_des;
     * FlightInfoBean's constructors instead run their endpoints through Airport.extractCode, so
     * the same input can end up differing between the two beans.
     */
    private String flight_ori;
    private String flight_price;
    private String id;
    private String isBuy;
    private String isTip;
    private String link;
    private String no;
    private String ori;
    private PaymentInfoBean payment_info;
    private String point;
    private String remind_nomore;
    private String search_content;
    /**
     * The share_* and source_subtype fields repeat ShareBean's fields but are set one by one here,
     * so nothing ties them to a ShareBean instance.
     */
    private String share_activity_id;
    private String share_chnl;
    private String share_content;
    private String share_result;
    private String share_source;
    private String share_title;
    private String share_type;
    private String share_url;
    private String source_subtype;
    private String title;
    private String totalPoint;
    private String trace_id;
    private String type;

    /**
     * Returns null until setError has been called.
     */
    public String getError() {
        return error;
    }

    public String getRemind_nomore() {
        return remind_nomore;
    }

    public String getSearch_content() {
        return search_content;
    }

    /*****************行为记录*****************/

    public BizInfoBean setAd_id(String ad_id) {
        // Fluent setter: new BizInfoBean().setAd_id("a1").setAd_title("t") sets both fields on the
        // same object, and every setter below that returns BizInfoBean works the same way.
        this.ad_id = ad_id;
        return this;
    }

    public BizInfoBean setAd_link(String ad_link) {
        this.ad_link = ad_link;
        return this;
    }

    public BizInfoBean setAd_title(String ad_title) {
        this.ad_title = ad_title;
        return this;
    }

    public BizInfoBean setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public BizInfoBean setCause_id(String cause_id) {
        this.cause_id = cause_id;
        return this;
    }

    public BizInfoBean setCity_change(String city_change) {
        this.city_change = city_change;
        return this;
    }

    public BizInfoBean setClick_result(String click_result) {
        this.click_result = click_result;
        return this;
    }

    public BizInfoBean setContent(String content) {
        this.content = content;
        return this;
    }

    public BizInfoBean setDes(String des) {
        this.des = des;
        return this;
    }

    public BizInfoBean setDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public void setError(String error) {
        // Returns void, unlike most setters here, so a chain can end with it but cannot continue
        // past it.
        this.error = error;
    }

    public BizInfoBean setFlight_date(String flight_date) {
        this.flight_date = flight_date;
        return this;
    }

    public BizInfoBean setFlight_des(String flight_des) {
        this.flight_des = flight_des;
        return this;
    }

    public BizInfoBean setFlight_info(FlightInfoBean flight_info) {
        // Keeps a reference to the given object rather than a copy, so later changes to that
        // FlightInfoBean show through this bean; setPayment_info behaves the same way.
        this.flight_info = flight_info;
        return this;
    }

    public BizInfoBean setFlight_ori(String flight_ori) {
        this.flight_ori = flight_ori;
        return this;
    }

    public BizInfoBean setFlight_price(String flight_price) {
        // Prices, dates and flags such as isBuy are plain strings; no setter here parses or checks
        // them, so null or any text is stored as given.
        this.flight_price = flight_price;
        return this;
    }

    public BizInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    public BizInfoBean setIsBuy(String isBuy) {
        this.isBuy = isBuy;
        return this;
    }

    public BizInfoBean setIsTip(String isTip) {
        this.isTip = isTip;
        return this;
    }

    public BizInfoBean setLink(String link) {
        this.link = link;
        return this;
    }

    public BizInfoBean setNo(String no) {
        this.no = no;
        return this;
    }

    public BizInfoBean setOri(String ori) {
        this.ori = ori;
        return this;
    }

    public BizInfoBean setPayment_info(PaymentInfoBean payment_info) {
        this.payment_info = payment_info;
        return this;
    }

    public void setPoint(String point) {
        // Also void, as is setTotalPoint, so neither can be followed by another chained call.
        this.point = point;
    }


    public BizInfoBean setRemind_nomore(String remind_nomore) {
        this.remind_nomore = remind_nomore;
        return this;
    }

    public BizInfoBean setSearch_content(String search_content) {
        this.search_content = search_content;
        return this;
    }

    public BizInfoBean setShareActivityId(String share_activity_id) {
        // Writes share_activity_id despite the camel-case method name; the other share setters use
        // the field's underscore form.
        this.share_activity_id = share_activity_id;
        return this;
    }

    public BizInfoBean setShare_chnl(String share_chnl) {
        this.share_chnl = share_chnl;
        return this;
    }

    public BizInfoBean setShare_content(String share_content) {
        this.share_content = share_content;
        return this;
    }

    public BizInfoBean setShare_result(String share_result) {
        this.share_result = share_result;
        return this;
    }

    public BizInfoBean setShare_source(String share_source) {
        this.share_source = share_source;
        return this;
    }

    public BizInfoBean setShare_title(String share_title) {
        this.share_title = share_title;
        return this;
    }

    public BizInfoBean setShare_type(String share_type) {
        this.share_type = share_type;
        return this;
    }

    public BizInfoBean setShare_url(String share_url) {
        this.share_url = share_url;
        return this;
    }

    public BizInfoBean setSource_subtype(String source_subtype) {
        this.source_subtype = source_subtype;
        return this;
    }

    public BizInfoBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public BizInfoBean setTrace_id(String trace_id) {
        this.trace_id = trace_id;
        return this;
    }

    public BizInfoBean setType(String type) {
        // Like every setter here it overwrites any earlier value, so calling it twice keeps only
        // the second value.
        this.type = type;
        return this;
    }
}
