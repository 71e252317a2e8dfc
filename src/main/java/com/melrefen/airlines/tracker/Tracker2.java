package com.melrefen.airlines.tracker;

import java.util.UUID;

/**
 * The tracking calls as the screens name them. Each one is one of the events of
 * {@link TrackerUtils} (same event codes, same fields), so every event is queued through
 * {@link Tracker#trackEvent} into the tracker table and uploaded by {@link TrackerHelper}.
 * The info getters give the behaviour time ("yyyyMMddHHmmss") that BehaviourInfoBean takes.
 */
public final class Tracker2 {

    /** One id per app process, for requests and events that carry a session. */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private Tracker2() {
    }

    // ---------------------------------------------------------------- behaviour time / session

    public static String currentTime() {
        return TrackerUtils.currentTimestamp();
    }

    public static String getInfo() {
        return currentTime();
    }

    public static String commonInfo() {
        return currentTime();
    }

    public static String getCommonInfo() {
        return currentTime();
    }

    public static String getCurrentInfo() {
        return currentTime();
    }

    public static String baseInfo() {
        return currentTime();
    }

    public static String getPageInfo() {
        return currentTime();
    }

    public static String getPageName() {
        return currentTime();
    }

    public static String getTrackId() {
        return currentTime();
    }

    public static String sessionId() {
        return SESSION_ID;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    // ---------------------------------------------------------------- events by code only

    public static void track(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    public static void trackEvent(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    /** A picked passenger's type would change between the flight dates (the tip is shown). */
    public static void trackPassengerTypeChange() {
        TrackerUtils.trackEventByCode("passenger_type_change");
    }

    public static void trackPage(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    public static void trackPageView(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    public static void onEvent(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    /** An order number, when given, goes with the event (as in trackEventWithOrder). */
    public static void onEvent(String eventCode, String orderNo) {
        trackEvent(eventCode, orderNo);
    }

    public static void trackEvent(String eventCode, String orderNo) {
        if (orderNo == null) {
            TrackerUtils.trackEventByCode(eventCode);
        } else {
            TrackerUtils.trackEventWithOrder(eventCode, orderNo);
        }
    }

    public static void trackOrderEvent(String eventCode, String orderNo) {
        TrackerUtils.trackEventWithOrder(eventCode, orderNo);
    }

    /** An event about a route: origin and destination. */
    public static void trackEvent(String eventCode, String ori, String des) {
        TrackerUtils.trackFlightOriDes(eventCode, ori, des);
    }

    public static void trackRoute(String eventCode, String ori, String des, String date) {
        TrackerUtils.trackFlightEventWithCode(eventCode, ori, des, date);
    }

    public static void trackAdEvent(String eventCode, String adId, String adTitle, String adLink) {
        TrackerUtils.trackAdClick(eventCode, adId, adTitle, adLink);
    }

    // ---------------------------------------------------------------- search

    /** Flight search submitted: route, date, passenger counts, cabin and return date (300202). */
    public static void trackFlightSearch(String ori, String des, String date, String adultNum,
                                         String childNum, String cabinType, String returnDate) {
        TrackerUtils.trackFlightRoundTrip(ori, des, date, adultNum, childNum, cabinType, returnDate);
    }

    public static void trackSearch(String ori, String des, String date, String adultNum,
                                   String childNum, String cabinType, String returnDate) {
        trackFlightSearch(ori, des, date, adultNum, childNum, cabinType, returnDate);
    }

    /** A result of the global search clicked. */
    public static void trackSearchClick(String name) {
        TrackerUtils.trackClickResult(name);
    }

    public static void trackHotDestination(String des, String traceId) {
        TrackerUtils.trackDesTrace(des, traceId);
    }

    public static void trackSpecialTicketCity(String ori) {
        TrackerUtils.trackOriClick(ori);
    }

    // ---------------------------------------------------------------- flight detail / cabins

    /** A price chosen in a flight's cabin list, with passenger counts. */
    public static void trackPriceSelect(String eventCode, String ori, String des, String flightNo,
                                        String price, String date, String cabin, String adultNum,
                                        String childNum) {
        TrackerUtils.trackFlightPerEvent(eventCode, ori, des, flightNo, price, date, cabin, adultNum, childNum);
    }

    public static void onSelectPrice(String eventCode, String ori, String des, String flightNo,
                                     String price, String date, String cabin, String adultNum,
                                     String childNum) {
        trackPriceSelect(eventCode, ori, des, flightNo, price, date, cabin, adultNum, childNum);
    }

    /** A further cabin of a flight opened (300207). */
    public static void trackAdditionalCabinClick(String ori, String des, String flightNo, String price,
                                                 String date, String cabin) {
        TrackerUtils.trackFlightCabinSelect(ori, des, flightNo, price, date, cabin);
    }

    public static void onWCabinClick(String ori, String des, String flightNo, String price,
                                     String date, String cabin) {
        trackAdditionalCabinClick(ori, des, flightNo, price, date, cabin);
    }

    /** Flight detail events: both legs and passenger numbers. */
    public static void track(String eventCode, String ori, String des, String flightNo, String price,
                             String date, String cabin, String isRound, String flightNoRe, String dateRe,
                             String cabinRe, String adultNum, String childNum) {
        TrackerUtils.trackFlightDetail(eventCode, ori, des, flightNo, price, date, cabin, isRound,
                flightNoRe, dateRe, cabinRe, adultNum, childNum);
    }

    public static void trackStore(String eventCode, String ori, String des, String flightNo, String price,
                                  String date, String cabin, String isRound, String flightNoRe, String dateRe,
                                  String cabinRe, String adultNum, String childNum) {
        track(eventCode, ori, des, flightNo, price, date, cabin, isRound, flightNoRe, dateRe, cabinRe,
                adultNum, childNum);
    }

    // ---------------------------------------------------------------- pay / login

    /** Pay mode chosen on the pay page (300214). */
    public static void trackPayModeSelect(String ori, String des, String flightNo, String price, String date,
                                          String cabin, String isRound, String flightNoRe, String dateRe,
                                          String cabinRe, String payMode) {
        TrackerUtils.trackFlightPayment2(ori, des, flightNo, price, date, cabin, isRound, flightNoRe, dateRe,
                cabinRe, payMode);
    }

    /** Payment started with a pay mode, for an order. */
    public static void trackPayEvent(String payMode, String ori, String des, String flightNo, String price,
                                     String date, String cabin, String isRound, String flightNoRe,
                                     String dateRe, String cabinRe, String orderNo) {
        TrackerUtils.trackFlightPayment(ori, des, flightNo, price, date, cabin, isRound, flightNoRe, dateRe,
                cabinRe, payMode, null, orderNo);
    }

    /** Payment finished: pay mode and its result code, for an order. */
    public static void trackTicketPay(String ori, String des, String flightNo, String price, String date,
                                      String cabin, String isRound, String flightNoRe, String dateRe,
                                      String cabinRe, String payMode, String payResult, String orderNo) {
        TrackerUtils.trackFlightPayment(ori, des, flightNo, price, date, cabin, isRound, flightNoRe, dateRe,
                cabinRe, payMode, payResult, orderNo);
    }

    /** Points used to pay part of the price, and the total offered. */
    public static void trackPointExCash(Object points, Object totalPoints) {
        TrackerUtils.trackPointsView(points == null ? null : String.valueOf(points),
                totalPoints == null ? null : String.valueOf(totalPoints));
    }

    /** A login of the given kind (pwd, smg, wechat) that failed with an error type. */
    public static void trackLoginResult(String loginType, String errorType) {
        TrackerUtils.trackErrorEvent(loginType, errorType);
    }
}
