/*
 * Holds the state of one flight order for booking and payment: price breakdowns, passenger counts,
 * trip legs, insurance details and order identifiers. Several order-level getters prefer the
 * server's bookTicketInfo.order once it is set and otherwise fall back to the local fields filled
 * by the create factories. A freshly created order therefore answers from its own fields, and a
 * booked one from the server data. The outbound and return legs are found by scanning
 * viewTripItems by trip type, then cached on first lookup. Most price and count setters return
 * this so they can be chained.
 */
package com.melrefen.airlines.model.order;

import com.melrefen.airlines.api.eye.model.order.OrderPriceDetail;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.h5.plugin.NativeViewPlugin;
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo;
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo;
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo extends BeanEntity {

    /**
     * Server booking result. When both it and its order are present, isCash, isIntegralChange,
     * getOrderNo and getOrderChannel read from it instead of from the local fields.
     */
    public BookTicketInfo bookTicketInfo;
    public String cabinDescription;
    private TicketProcessInfo ticketProcessInfo;
    /**
     * Local payment-mode flag, which isCash consults only while bookTicketInfo.order is absent.
     */
    private boolean cash;
    private boolean isIntegralChange;
    private String totalDetailPrice;
    private ArrayList<ViewTripItem> viewTripItems;
    private List<BookPriceDetailInfo> allBookPriceDetail;
    private List<BookPriceDetailInfo> adultOtherPriceDetail;
    private List<BookPriceDetailInfo> childOtherPriceDetail;
    private List<BookPriceDetailInfo> babyOtherPriceDetail;
    private List<AccidentPriceInfo> accidentPriceInfos;
    private int adultNum;
    private int childNum;
    private int babyNum;
    /**
     * Once found, a leg is kept here and not searched for again, even if setViewTripItems later
     * supplies a different list.
     */
    private ViewTripItem backViewTripItem;
    private ViewTripItem goViewTripItem;
    private String insOrderNo;
    private String insVerifyUrl;
    private String insVerifyStatus;
    private String payTime;
    /**
     * Defaults to ApiSource.OJ; only the four-argument create or setApiSource change it.
     */
    private ApiSource apiSource = ApiSource.OJ;
    private String orderNo;
    private String orderChannel;
    private List<PassengerInfoWrapper> activityPassengerInfo;
    private List<Object> activityItems;

    /**
     * Goes through the two-argument create, so cash orders still get their empty price-detail
     * lists, then records the integral-change flag and the API source.
     */
    public static OrderInfo create(boolean cash, String orderNo, boolean isIntegralChange, ApiSource apiSource) {
        OrderInfo orderInfo = create(cash, orderNo);
        orderInfo.isIntegralChange = isIntegralChange;
        orderInfo.apiSource = apiSource;
        return orderInfo;
    }

    /**
     * For cash orders, this pre-creates empty lists for the all, adult and child price details so
     * callers can add to them directly. The baby list is not created and stays null, and all three
     * stay null for non-cash orders. For example, create(false, no) leaves getAllBookPriceDetail()
     * returning null.
     */
    public static OrderInfo create(boolean cash, String orderNo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.cash = cash;
        orderInfo.orderNo = orderNo;
        if (cash) {
            orderInfo.allBookPriceDetail = new ArrayList<>();
            orderInfo.adultOtherPriceDetail = new ArrayList<>();
            orderInfo.childOtherPriceDetail = new ArrayList<>();
        }
        return orderInfo;
    }

    /**
     * Reports through the listener instead of returning a value. A null payload triggers
     * onCreateOrderFailed; otherwise a cash order carrying the payload's orderNo goes to
     * onCreateOrderSucceed. With a null listener, nothing is built and nothing is reported.
     */
    public static void create(NativeViewPlugin.PayDataObjectInfo payDataObjectInfo, OnCreateOrderListener onCreateOrderListener) {
        if (payDataObjectInfo == null) {
            if (onCreateOrderListener != null) {
                onCreateOrderListener.onCreateOrderFailed(new Exception("payDataObjectInfo == null"));
            }
            return;
        }

        if (onCreateOrderListener != null) {
            OrderInfo orderInfo = create(true, payDataObjectInfo.orderNo);
            onCreateOrderListener.onCreateOrderSucceed(orderInfo);
        }
    }

    public String getTotalDetailPrice() {
        return totalDetailPrice;
    }

    public OrderInfo setTotalDetailPrice(String totalDetailPrice) {
        this.totalDetailPrice = totalDetailPrice;
        return this;
    }

    /**
     * The server's free flag wins once bookTicketInfo.order exists: free = true gives false here
     * even if the order was created with cash = true. Otherwise the local cash flag is returned.
     */
    public boolean isCash() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return !bookTicketInfo.order.free;
        }
        return cash;
    }

    /**
     * Always the negation of isCash, so it follows the same server-over-local precedence.
     */
    public boolean isFree() {
        return !isCash();
    }

    public ArrayList<ViewTripItem> getViewTripItems() {
        return viewTripItems;
    }

    public OrderInfo setViewTripItems(ArrayList<ViewTripItem> viewTripItems) {
        this.viewTripItems = viewTripItems;
        return this;
    }

    public List<AccidentPriceInfo> getAccidentPriceInfos() {
        return accidentPriceInfos;
    }

    public OrderInfo setAccidentPriceInfos(List<AccidentPriceInfo> accidentPriceInfos) {
        this.accidentPriceInfos = accidentPriceInfos;
        return this;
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

    public void setBabyNum(int babyNum) {
        this.babyNum = babyNum;
    }

    /**
     * Returns the same value as isFree: true whenever isCash is false.
     */
    public boolean isJifenLicheng() {
        return !isCash();
    }

    /**
     * The server order's isIntegralChange takes precedence when bookTicketInfo.order is set.
     * Otherwise this returns the value given to the four-argument create, which is false by
     * default.
     */
    public boolean isIntegralChange() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.isIntegralChange;
        }
        return isIntegralChange;
    }

    /**
     * Scans viewTripItems for the first item whose trip type FlightExchangeUtils treats as the
     * return half of a round trip, and caches it. With no list or no match, it returns null and
     * searches again on the next call.
     */
    public ViewTripItem getBackViewTripItem() {
        if (backViewTripItem == null) {
            ArrayList<ViewTripItem> viewTripItems = getViewTripItems();
            if (viewTripItems != null) {
                for (ViewTripItem viewTripItem : viewTripItems) {
                    if (FlightExchangeUtils.isRoundTripBack(viewTripItem.getTripType())) {
                        backViewTripItem = viewTripItem;
                        break;
                    }
                }
            }
        }
        return backViewTripItem;
    }

    /**
     * Picks the first item that is either one-way or the outbound half of a round trip, and caches
     * it the same way as the return leg. For example, items typed [return, outbound] yield the
     * second item here and the first from getBackViewTripItem.
     */
    public ViewTripItem getGoViewTripItem() {
        if (goViewTripItem == null) {
            ArrayList<ViewTripItem> viewTripItems = getViewTripItems();
            if (viewTripItems != null) {
                for (ViewTripItem viewTripItem : viewTripItems) {
                    if (FlightExchangeUtils.isOneWay(viewTripItem.getTripType())
                            || FlightExchangeUtils.isRoundTripGo(viewTripItem.getTripType())) {
                        goViewTripItem = viewTripItem;
                        break;
                    }
                }
            }
        }
        return goViewTripItem;
    }

    /**
     * True only when the outbound leg exists and its own type is one-way; an outbound round-trip
     * leg gives false.
     */
    public boolean isOneWay() {
        ViewTripItem viewTripItem = getGoViewTripItem();
        return viewTripItem != null && FlightExchangeUtils.isOneWay(viewTripItem.getTripType());
    }

    /**
     * Decided only by whether a return leg exists. A list holding just an outbound round-trip item
     * therefore counts as neither one-way nor round trip.
     */
    public boolean isRoundTrip() {
        return getBackViewTripItem() != null;
    }

    public ApiSource getApiSource() {
        return apiSource;
    }

    public void setApiSource(ApiSource apiSource) {
        this.apiSource = apiSource;
    }

    /**
     * Renders the server order price with toString. With no bookTicketInfo it returns an empty
     * string rather than null.
     */
    public String getTotalAmount() {
        if (null != bookTicketInfo) {
            return bookTicketInfo.order.orderPrice.toString();
        }
        return "";
    }

    public String getCouponDiscount() {
        return null != bookTicketInfo ? bookTicketInfo.couponDiscount : "";
    }

    public String getTotalCouponPrice() {
        return null != bookTicketInfo ? bookTicketInfo.totalCouponPrice : "";
    }

    /**
     * Follows the same pattern as getTotalAmount, using the consumed-points value.
     */
    public String getTotalConsumePoint() {
        return null != bookTicketInfo ? bookTicketInfo.order.consumePoints.toString() : "";
    }

    public String getOrderNo() {
        // 优先使用 bookTicketInfo 中订单的 orderNo
        BookTicketInfo bookTicketInfo = this.bookTicketInfo;
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.orderNo;
        }
        return orderNo;
    }

    public TicketProcessInfo getTicketProcessInfo() {
        return ticketProcessInfo;
    }

    public void setTicketProcessInfo(TicketProcessInfo ticketProcessInfo) {
        this.ticketProcessInfo = ticketProcessInfo;
    }

    public String getInsOrderNo() {
        return insOrderNo;
    }


    public void setInsOrderNo(String insOrderNo) {
        this.insOrderNo = insOrderNo;
    }

    /**
     * Returns the insurance price as stored, or an empty string when bookTicketInfo or its order
     * is missing.
     */
    public String getTotalInsurance() {
        return bookTicketInfo != null && bookTicketInfo.order != null ? bookTicketInfo.order.insurancePrice : "";
    }

    /**
     * Returns null, not an empty list, when no booking result is set, so callers must null-check
     * the result.
     */
    public List<JifenBookTicketInfo.PassengerDTO> getPassengerList() {
        if (null != bookTicketInfo) {
            return bookTicketInfo.order.passengerList;
        }
        return null;
    }

    @Deprecated
    public String getPassengerNames() {
        return null != bookTicketInfo ? bookTicketInfo.order.passNames : null;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getInsVerifyUrl() {
        return insVerifyUrl;
    }

    public void setInsVerifyUrl(String insVerifyUrl) {
        this.insVerifyUrl = insVerifyUrl;
    }

    public String getInsVerifyStatus() {
        return insVerifyStatus;
    }

    public void setInsVerifyStatus(String insVerifyStatus) {
        this.insVerifyStatus = insVerifyStatus;
    }


    public boolean isInternation() {
        // True only for orderType "2"; false while bookTicketInfo or its order is missing.
        return bookTicketInfo != null && bookTicketInfo.order != null
                && "2".equals(bookTicketInfo.order.orderType);
    }

    /**
     * Compares the order's eyeOrderType with OrderPriceDetail's ORDER_TYPE_HB constant; a null
     * order or a null eyeOrderType gives false. bookTicketInfo itself is read without a check, so
     * it must be set before calling.
     */
    public boolean isRob() {
        return bookTicketInfo.order != null && bookTicketInfo.order.eyeOrderType != null
                && OrderPriceDetail.Companion.getORDER_TYPE_HB().equals(bookTicketInfo.order.eyeOrderType);
    }


    /**
     * The server order's channel takes precedence over the locally set one, and it is returned
     * even when it is null.
     */
    public String getOrderChannel() {
        if (bookTicketInfo != null && bookTicketInfo.order != null) {
            return bookTicketInfo.order.orderChannel;
        }
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public List<PassengerInfoWrapper> getActivityPassengerInfo() {
        return activityPassengerInfo;
    }

    public void setActivityPassengerInfo(List<PassengerInfoWrapper> activityPassengerInfo) {
        this.activityPassengerInfo = activityPassengerInfo;
    }


    public List<Object> getActivityItems() {
        return activityItems;
    }

    public void setActivityItems(List<Object> activityItems) {
        this.activityItems = activityItems;
    }

    /**
     * Callback used by create(PayDataObjectInfo, listener). Exactly one of its two methods is
     * called per create call, provided a listener is given.
     */
    public interface OnCreateOrderListener {
        void onCreateOrderSucceed(OrderInfo orderInfo);

        void onCreateOrderFailed(Exception e);
    }

    /**
     * Holds the name and ids of one passenger. create copies all three arguments as given,
     * including null for the Long ids.
     */
    public static class PassengerInfo extends BeanEntity {
        public String passengerName;
        public Long passengerId;
        public Long orginDestId;

        public static PassengerInfo create(String name, Long passengerId, Long orginDestId) {
            PassengerInfo passengerInfo = new PassengerInfo();
            passengerInfo.passengerName = name;
            passengerInfo.passengerId = passengerId;
            passengerInfo.orginDestId = orginDestId;
            return passengerInfo;
        }
    }
}
