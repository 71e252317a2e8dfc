/*
 * Holds one ticket order for the payment step: order number, cash flag, passenger counts,
 * price-detail lists, insurance verification fields and the trip legs to display. When
 * bookTicketInfo and its order are present, getOrderNo, isCash and isIntegralChange read from that
 * order, so the values given to the create factories only act as fallbacks. Totals, points,
 * coupons, insurance price and passengers come only from bookTicketInfo and yield an empty string
 * or null while it is unset. The outbound and return legs are picked out of viewTripItems by trip
 * type on first request and then kept.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.model;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.ViewTripItem;
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookPriceDetailInfo;
import com.zalnolia.melrefen.cordova.plugin.NativeViewPlugin;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Most setters return this so calls can be chained; setBabyNum and the three insurance setters
 * return void instead.
 */
public class OrderInfo extends BeanEntity {

    /**
     * Price breakdown lists, filled through the setters; the factories never create the baby list.
     */
    private List<BookPriceDetailInfo> allBookPriceDetail;
    private List<BookPriceDetailInfo> adultOtherPriceDetail;
    private List<BookPriceDetailInfo> childOtherPriceDetail;
    private List<BookPriceDetailInfo> babyOtherPriceDetail;
    private List<AccidentPriceInfo> accidentPriceInfos;
    /**
     * Fallbacks for isCash and isIntegralChange, consulted only while bookTicketInfo or its order
     * is null.
     */
    private boolean cash;
    private boolean isIntegralChange;
    /**
     * Fallback for getOrderNo under the same condition.
     */
    private String orderNo;
    private String totalDetailPrice;
    private int adultNum;
    private int childNum;
    private int babyNum;
    /**
     * Insurance order number, verification URL and status are plain stored values and are never
     * derived from bookTicketInfo.
     */
    private String insOrderNo;
    private String insVerifyUrl;
    private String insVerifyStatus;

    /**
     * Trip legs for display; getGoViewTripItem and getBackViewTripItem search this list.
     */
    private ArrayList<ViewTripItem> viewTripItems;

    /**
     * Runs the callback synchronously on the caller's thread, either with a cash order carrying
     * payDataObjectInfo's order number or with an exception when payDataObjectInfo is null; a null
     * callback makes the call do nothing.
     */
    public static void create(NativeViewPlugin.PayDataObjectInfo payDataObjectInfo, CreateOrderCallback callback) {
        if (payDataObjectInfo != null) {
            if (callback != null) {
                callback.onCreateOrderSucceed(OrderInfo.create(true, payDataObjectInfo.orderNo));
            }
        } else {
            if (callback != null) {
                callback.onCreateOrderFailed(new Exception("payDataObjectInfo == null"));
            }
        }
    }

    public interface CreateOrderCallback {
        void onCreateOrderSucceed(OrderInfo orderInfo);
        void onCreateOrderFailed(Exception e);
    }

    public ArrayList<ViewTripItem> getViewTripItems() {
        return viewTripItems;
    }

    public OrderInfo setViewTripItems(ArrayList<ViewTripItem> viewTripItems) {
        this.viewTripItems = viewTripItems;
        return this;
    }

    /**
     * Builds the order as create(cash, orderNo) does, then sets the integral-change fallback.
     */
    public static OrderInfo create(boolean cash, String orderNo, boolean isIntegralChange) {
        OrderInfo instance = create(cash, orderNo);
        instance.isIntegralChange = isIntegralChange;
        return instance;
    }

    public static OrderInfo create(boolean cash, String orderNo) {
        OrderInfo nativePayDataObject = new OrderInfo();
        nativePayDataObject.cash = cash;
        nativePayDataObject.orderNo = orderNo;
        // Cash orders start with empty all, adult and child lists so callers can add to them; for
        // non-cash orders these stay null until a setter fills them.
        if (cash) {
            nativePayDataObject.allBookPriceDetail = new ArrayList<>();
            nativePayDataObject.adultOtherPriceDetail = new ArrayList<>();
            nativePayDataObject.childOtherPriceDetail = new ArrayList<>();
        }
        return nativePayDataObject;
    }

    /**
     * Cached results of the two leg getters; once non-null they are returned without rescanning
     * viewTripItems, even if setViewTripItems later supplies a new list.
     */
    private ViewTripItem goViewTripItem;
    private ViewTripItem backViewTripItem;

    /**
     * Booking response; when it and its order are present, they override the order number, cash
     * and integral-change fallbacks and supply every total and the passengers.
     */
    public BookTicketInfo bookTicketInfo;
    public String cabinDescription;

    public String getOrderNo() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.orderNo;
        }
        return orderNo;
    }

    /**
     * A free order counts as non-cash, so free == true gives false.
     */
    public boolean isCash() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return !bookTicketInfo.order.free;
        }
        return cash;
    }

    /**
     * True only when the booking order exists and its orderType equals the string "2"; false
     * whenever bookTicketInfo or its order is null.
     */
    public boolean isInternation(){
        return bookTicketInfo != null && bookTicketInfo.order != null
                && "2".equals(bookTicketInfo.order.orderType);
    }

    /**
     * isFree and isJifenLicheng both just negate isCash, so they follow the same
     * bookTicketInfo-first rule.
     */
    public boolean isFree() {
        return !isCash();
    }

    public boolean isIntegralChange() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.isIntegralChange;
        }
        return isIntegralChange;
    }

    public boolean isJifenLicheng() {
        return !isCash();
    }

    /**
     * Decided only by whether viewTripItems holds a ROUND_TRIP_BACK item, not by bookTicketInfo.
     */
    public boolean isRoundTrip() {
        return getBackViewTripItem() != null;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public OrderInfo setAdultNum(int adultNum) {
        this.adultNum = adultNum;
        return this;
    }

    public int getChildNum() {
        return childNum;
    }

    public OrderInfo setChildNum(int childNum) {
        this.childNum = childNum;
        return this;
    }

    public int getBabyNum() {
        return babyNum;
    }

    /**
     * Takes the first item of type ONE_WAY or ROUND_TRIP_GO; if the list is null, empty or has no
     * match, it returns null and scans again on the next call.
     */
    public ViewTripItem getGoViewTripItem() {
        if (null == goViewTripItem) {
            ArrayList<ViewTripItem> tripInfoItems = getViewTripItems();
            if (tripInfoItems != null) {
                for (ViewTripItem tripInfoItem : tripInfoItems) {
                    if (TripType.ONE_WAY.equals(tripInfoItem.getTripType())
                            || TripType.ROUND_TRIP_GO.equals(tripInfoItem.getTripType())) {
                        goViewTripItem = tripInfoItem;
                        break;
                    }
                }
            }
        }
        return goViewTripItem;
    }

    /**
     * Same lazy search as getGoViewTripItem, but for the first ROUND_TRIP_BACK item.
     */
    public ViewTripItem getBackViewTripItem() {
        if (null == backViewTripItem) {
            ArrayList<ViewTripItem> tripInfoItems = getViewTripItems();
            if (tripInfoItems != null) {
                for (ViewTripItem tripInfoItem : tripInfoItems) {
                    if (TripType.ROUND_TRIP_BACK.equals(tripInfoItem.getTripType())) {
                        backViewTripItem = tripInfoItem;
                        break;
                    }
                }
            }
        }
        return backViewTripItem;
    }

    /**
     * @return the order's total price, or {@code ""} if there is no booking info
     */
    public String getTotalAmount() {
        // Only bookTicketInfo is checked, so its order and orderPrice must be set whenever it is;
        // getTotalConsumePoint, getPassengerList and getPassengerNames read the order under the
        // same assumption.
        if (bookTicketInfo != null) {
            return bookTicketInfo.order.orderPrice.toString();
        }
        return "";
    }

    public String getTotalDetailPrice() {
        return totalDetailPrice;
    }

    public OrderInfo setTotalDetailPrice(String totalDetailPrice) {
        this.totalDetailPrice = totalDetailPrice;
        return this;
    }

    public String getTotalConsumePoint() {
        if (bookTicketInfo != null) {
            return bookTicketInfo.order.consumePoints.toString();
        }
        return "";
    }

    /**
     * The coupon total is read from bookTicketInfo itself, not from its order.
     */
    public String getTotalCouponPrice() {
        if (bookTicketInfo != null) {
            return bookTicketInfo.totalCouponPrice;
        }
        return "";
    }

    /**
     * Unlike the other totals, this also returns an empty string when the order is null.
     */
    public String getTotalInsurance() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.insurancePrice;
        }
        return "";
    }

    /**
     * Returns null, not an empty list, while bookTicketInfo is unset.
     */
    public List<JifenBookTicketInfo.PassengerDTO> getPassengerList() {
        if (bookTicketInfo != null) {
            return bookTicketInfo.order.passengerList;
        }
        return null;
    }

    @Deprecated
    public String getPassengerNames() {
        if (bookTicketInfo != null) {
            return bookTicketInfo.order.passNames;
        }
        return null;
    }

    public List<BookPriceDetailInfo> getAllBookPriceDetail() {
        return allBookPriceDetail;
    }

    public OrderInfo setAllBookPriceDetail(List<BookPriceDetailInfo> allBookPriceDetail) {
        this.allBookPriceDetail = allBookPriceDetail;
        return this;
    }

    public List<BookPriceDetailInfo> getAdultOtherPriceDetail() {
        return adultOtherPriceDetail;
    }

    public OrderInfo setAdultOtherPriceDetail(List<BookPriceDetailInfo> adultOtherPriceDetail) {
        this.adultOtherPriceDetail = adultOtherPriceDetail;
        return this;
    }

    public List<BookPriceDetailInfo> getChildOtherPriceDetail() {
        return childOtherPriceDetail;
    }

    public OrderInfo setChildOtherPriceDetail(List<BookPriceDetailInfo> childOtherPriceDetail) {
        this.childOtherPriceDetail = childOtherPriceDetail;
        return this;
    }

    public List<BookPriceDetailInfo> getBabyOtherPriceDetail() {
        return babyOtherPriceDetail;
    }

    public OrderInfo setBabyOtherPriceDetail(List<BookPriceDetailInfo> babyOtherPriceDetail) {
        this.babyOtherPriceDetail = babyOtherPriceDetail;
        return this;
    }

    public List<AccidentPriceInfo> getAccidentPriceInfos() {
        return accidentPriceInfos;
    }

    public OrderInfo setAccidentPriceInfos(List<AccidentPriceInfo> accidentPriceInfos) {
        this.accidentPriceInfos = accidentPriceInfos;
        return this;
    }

    public void setBabyNum(int babyNum) {
        this.babyNum = babyNum;
    }


    public String getInsOrderNo() {
        return insOrderNo;
    }

    public String getInsVerifyStatus() {
        return insVerifyStatus;
    }

    public String getInsVerifyUrl() {
        return insVerifyUrl;
    }

    public void setInsVerifyStatus(String insVerifyStatus) {
        this.insVerifyStatus = insVerifyStatus;
    }

    public void setInsVerifyUrl(String insVerifyUrl) {
        this.insVerifyUrl = insVerifyUrl;
    }

    public void setInsOrderNo(String insOrderNo) {
        this.insOrderNo = insOrderNo;
    }
}
