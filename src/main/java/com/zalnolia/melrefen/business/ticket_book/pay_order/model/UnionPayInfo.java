/*
 * Builds the set of order fields that the payment step reads, as a Gson-mapped bean whose values
 * are all strings. Two factories copy a card or e-post pay-info object by writing it to JSON and
 * reading it back. The order factory works in three steps. It takes values from the order header
 * or the view trip items, in either the isJifenLicheng branch or the other branch. It derives a
 * remaining-payment countdown from the booking time. Then fillFromSegments fills what is still
 * empty from flight segments sorted by index. Getters split the stored number into order number or
 * payment number by order type, and resolve airport codes to place names through AirportCache.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.CreditCardPayInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.EpostPayInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.util.PayOrderUtil;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.data_repo.impl.common.SegType;
import com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.JifenBookTicketInfo;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 0-订单调银联时需要的一些字段.
 */
public class UnionPayInfo extends BeanEntity {

    /**
     * Gson maps each annotated field to the JSON key in its annotation, so these keys are what the
     * JSON-copying factories match against.
     */
    @SerializedName("orderNo")
    private String mOrderNo;
    @SerializedName("orgCode")
    private String mOrgCode;
    @SerializedName("dstCode")
    private String mDstCode;
    @SerializedName("goDepTime")
    private String mGoDepTime;
    @SerializedName("goArrTime")
    private String mGoArrTime;
    @SerializedName("orderPrice")
    private String mOrderPrice;
    @SerializedName("tripType")
    private String mTripType;
    @SerializedName("backDepTime")
    private String mBackDepTime;
    @SerializedName("passengerNames")
    private String mPassengerNames;

    /**
     * Read by isLicheng and isGaisheng. The isJifenLicheng branch of create sets "LICHENG";
     * otherwise PayOrderUtil.getOrderType decides.
     */
    @SerializedName("orderType")
    private String mOrderType;

    /**
     * Milliseconds left of the payment window, as a decimal string. It is null when the booking
     * time is missing or unparsable, not earlier than the given system time, or when the system
     * time is not positive.
     */
    @SerializedName("remainTime")
    private String mRemainTime;

    /**
     * Set only by create(OrderInfo, long), from orderInfo.getPassengerList().
     */
    private List<com.melrefen.airlines.repo.response.JifenBookTicketInfo.PassengerDTO> mPassengerList;

    /**
     * Protected, so callers outside the package and subclasses go through the create factories.
     */
    protected UnionPayInfo() {
    }

    /**
     * Reports true for every instance; no field is checked.
     */
    public boolean isInit() {
        return true;
    }

    /**
     * The copy goes through JSON, so a value carries over only when the source's JSON key equals
     * one of the annotated names here; unmatched fields stay null.
     */
    public static UnionPayInfo create(CreditCardPayInfo creditCardPayInfo) {
        String convertedJsonStr = GsonWrap.toJsonWithOptions(creditCardPayInfo, false);
        return GsonWrap.fromJson(convertedJsonStr, UnionPayInfo.class);
    }

    /**
     * Same JSON round trip as the card variant, applied to the e-post pay info.
     */
    public static UnionPayInfo create(EpostPayInfo epostPayInfo) {
        String convertedJsonStr = GsonWrap.toJsonWithOptions(epostPayInfo, false);
        return GsonWrap.fromJson(convertedJsonStr, UnionPayInfo.class);
    }

    /**
     * systemTimeForRemainTime is compared with epoch milliseconds and is used only for the
     * countdown; zero or negative turns the countdown off. Values set in the branches win over
     * segment data, because fillFromSegments fills only empty fields, except the return departure
     * time.
     */
    public static UnionPayInfo create(OrderInfo orderInfo, long systemTimeForRemainTime) {
        UnionPayInfo unionPayInfo = new UnionPayInfo();
        List<? extends JifenBookTicketInfo.FlightSegInfo> segInfos;
        // In this branch the order may be null, so every read of it is guarded. Without it, order
        // number, price, names and countdown stay null. Origin, destination and trip type are
        // never set here and come only from the segments.
        if (orderInfo.isJifenLicheng()) {
            com.melrefen.airlines.repo.response.BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
            if (bookTicketInfo.order != null) {
                unionPayInfo.mOrderNo = bookTicketInfo.order.orderNo;
            }
            unionPayInfo.mOrderType = "LICHENG";
            if (bookTicketInfo.order != null) {
                // The cast drops the fraction toward zero, so a price of 1299.99 is stored as
                // "1299".
                long tempPrice = (long) bookTicketInfo.order.orderPrice.doubleValue();
                unionPayInfo.mOrderPrice = "" + tempPrice;
            }

            // The new object has empty time fields, so the go trip item supplies them whenever it
            // exists. Date and time are joined with a space, and a missing time becomes "00:00":
            // date D with "08:30" gives "D 08:30". An empty date leaves the field empty for the
            // segments to fill.
            if (orderInfo.getGoViewTripItem() != null) {
                if (TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                    unionPayInfo.mGoDepTime = orderInfo.getGoViewTripItem().depDate;
                    String goDepDate = orderInfo.getGoViewTripItem().depTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                        if (!TextUtils.isEmpty(goDepDate)) {
                            unionPayInfo.mGoDepTime += " " + goDepDate;
                        } else {
                            unionPayInfo.mGoDepTime += " 00:00";
                        }
                    }
                }
                if (TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                    unionPayInfo.mGoArrTime = orderInfo.getGoViewTripItem().arrDate;
                    String goArrDate = orderInfo.getGoViewTripItem().arrTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                        if (!TextUtils.isEmpty(goArrDate)) {
                            unionPayInfo.mGoArrTime += " " + goArrDate;
                        } else {
                            unionPayInfo.mGoArrTime += " 00:00";
                        }
                    }
                }
            }
            // Same join for the return departure. fillFromSegments later replaces this whenever
            // the order has return segments.
            if (orderInfo.getBackViewTripItem() != null) {
                if (TextUtils.isEmpty(unionPayInfo.mBackDepTime)) {
                    unionPayInfo.mBackDepTime = orderInfo.getBackViewTripItem().depDate;
                    String backDepDate = orderInfo.getBackViewTripItem().depTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mBackDepTime)) {
                        if (!TextUtils.isEmpty(backDepDate)) {
                            unionPayInfo.mBackDepTime += " " + backDepDate;
                        } else {
                            unionPayInfo.mBackDepTime += " 00:00";
                        }
                    }
                }
            }

            // Unlike the other branch, missing names stay null here rather than "".
            unionPayInfo.mPassengerNames = bookTicketInfo.order != null ? bookTicketInfo.order.passengerName : null;


            String bookingTimeStr = bookTicketInfo.order != null ? bookTicketInfo.order.bookingTime : null;

            if (TextUtils.isEmpty(bookingTimeStr)) {
                unionPayInfo.mRemainTime = null;
            } else if (systemTimeForRemainTime <= 0) {
                unionPayInfo.mRemainTime = null;
            } else {

                long bookingTime = -1;

                try {
                    // The booking string is read as wall-clock time in GMT+8 whatever the device
                    // zone is, so the parsed value is in epoch milliseconds, like the system time
                    // passed in.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    Date date = sdf1.parse(bookingTimeStr);
                    if (date != null) {
                        bookingTime = date.getTime();
                        // The subtraction turns bookingTime into elapsed milliseconds since
                        // booking. A parse error leaves it at -1, and a system time not after the
                        // booking gives zero or less; both end in a null countdown below.
                        if (bookingTime > 0) {
                            bookingTime = systemTimeForRemainTime - bookingTime;
                        }
                    }
                } catch (Exception e) {
                    // 无法解析bookingTime
                    e.printStackTrace();
                }

                if (bookingTime <= 0) {
                    // 无法解析bookingTime
                    unionPayInfo.mRemainTime = null;
                } else {
                    // Example: 600,000 ms (10 minutes) elapsed gives 1,500,000 - 600,000, stored
                    // as "900000". Once more than 25 minutes have passed the result is negative
                    // and is still stored.
                    long tempValue = SECONDS_FOR_TWENTY_FIVE_MINUTES - bookingTime;
                    unionPayInfo.mRemainTime = "" + tempValue;
                }
            }

            segInfos = bookTicketInfo.fightSegs;
        } else {
            // This branch reads bookTicketInfo.order without null checks, so the order must be
            // present.
            unionPayInfo.mOrderNo = orderInfo.getOrderNo();
            unionPayInfo.mOrderType = PayOrderUtil.getOrderType(orderInfo);
            unionPayInfo.mOrgCode = orderInfo.bookTicketInfo.order.orgCode;
            unionPayInfo.mDstCode = orderInfo.bookTicketInfo.order.dstCode;
            // The order header's go departure is taken first; the go trip item below fills it only
            // when the header's value is empty.
            unionPayInfo.mGoDepTime = orderInfo.bookTicketInfo.order.goDepTime;
            long tempPrice = (long) orderInfo.bookTicketInfo.order.orderPrice.doubleValue();
            unionPayInfo.mOrderPrice = "" + tempPrice;
            unionPayInfo.mTripType = orderInfo.bookTicketInfo.order.tripType;
            // Same fallback join as the other branch. mGoArrTime is always empty at this point, so
            // arrival comes from the go item whenever that item exists.
            if (orderInfo.getGoViewTripItem() != null) {
                if (TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                    unionPayInfo.mGoDepTime = orderInfo.getGoViewTripItem().depDate;
                    String goDepDate = orderInfo.getGoViewTripItem().depTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                        if (!TextUtils.isEmpty(goDepDate)) {
                            unionPayInfo.mGoDepTime += " " + goDepDate;
                        } else {
                            unionPayInfo.mGoDepTime += " 00:00";
                        }
                    }
                }
                if (TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                    unionPayInfo.mGoArrTime = orderInfo.getGoViewTripItem().arrDate;
                    String goArrDate = orderInfo.getGoViewTripItem().arrTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                        if (!TextUtils.isEmpty(goArrDate)) {
                            unionPayInfo.mGoArrTime += " " + goArrDate;
                        } else {
                            unionPayInfo.mGoArrTime += " 00:00";
                        }
                    }
                }
            }
            if (orderInfo.getBackViewTripItem() != null) {
                if (TextUtils.isEmpty(unionPayInfo.mBackDepTime)) {
                    unionPayInfo.mBackDepTime = orderInfo.getBackViewTripItem().depDate;
                    String backDepDate = orderInfo.getBackViewTripItem().depTime;
                    if (!TextUtils.isEmpty(unionPayInfo.mBackDepTime)) {
                        if (!TextUtils.isEmpty(backDepDate)) {
                            unionPayInfo.mBackDepTime += " " + backDepDate;
                        } else {
                            unionPayInfo.mBackDepTime += " 00:00";
                        }
                    }
                }
            }


            String passengerNamesStr = orderInfo.getPassengerNames();
            // Null or empty names are stored as "", so this field is never null in this branch.
            unionPayInfo.mPassengerNames = TextUtils.isEmpty(passengerNamesStr) ? "" : passengerNamesStr;


            // Same countdown rules as in the isJifenLicheng branch.
            String bookingTimeStr = orderInfo.bookTicketInfo.order.bookingTime;

            if (TextUtils.isEmpty(bookingTimeStr)) {
                unionPayInfo.mRemainTime = null;
            } else if (systemTimeForRemainTime <= 0) {
                unionPayInfo.mRemainTime = null;
            } else {

                long bookingTime = -1;

                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    Date date = sdf1.parse(bookingTimeStr);
                    if (date != null) {
                        bookingTime = date.getTime();
                        if (bookingTime > 0) {
                            bookingTime = systemTimeForRemainTime - bookingTime;
                        }
                    }
                } catch (Exception e) {
                    // 无法解析bookingTime
                    e.printStackTrace();
                }

                if (bookingTime <= 0) {
                    // 无法解析bookingTime
                    unionPayInfo.mRemainTime = null;
                } else {
                    long tempValue = SECONDS_FOR_TWENTY_FIVE_MINUTES - bookingTime;
                    unionPayInfo.mRemainTime = "" + tempValue;
                }
            }

            segInfos = orderInfo.bookTicketInfo.fightSegs;
        }

        // Runs after either branch, so it supplies only the trip type, codes and go times still
        // empty, plus the return departure time.
        fillFromSegments(unionPayInfo, segInfos);

        unionPayInfo.mPassengerList = orderInfo.getPassengerList();

        return unionPayInfo;
    }

    /**
     * Splits segments into go and return lists by segType, skipping null segments and other types,
     * and sorts each list by segIndex. The first go segment gives origin and go departure, and the
     * last gives go arrival. The first return segment gives destination and return departure; for
     * one-way trips the last go segment gives the destination. A null list leaves every field as
     * it was.
     */
    private static void fillFromSegments(UnionPayInfo unionPayInfo,
                                         List<? extends JifenBookTicketInfo.FlightSegInfo> list) {

        if (list == null) {
            return;
        }

        List<JifenBookTicketInfo.FlightSegInfo> goSegInfos = new ArrayList<>();
        List<JifenBookTicketInfo.FlightSegInfo> backSegInfos = new ArrayList<>();

        for (JifenBookTicketInfo.FlightSegInfo segItem : list) {
            if (segItem == null) {
                continue;
            }
            if (SegType.SEG_TYPE_GO.equals(segItem.segType)) {
                goSegInfos.add(segItem);
            } else if (SegType.SEG_TYPE_RETURN.equals(segItem.segType)) {
                backSegInfos.add(segItem);
            }
        }

        // Trip type becomes "2" when any return segment exists and "1" otherwise, but only if
        // nothing set it before.
        if (backSegInfos.isEmpty()) {
            if (TextUtils.isEmpty(unionPayInfo.mTripType)) {
                unionPayInfo.mTripType = "1";
            }
        } else {
            if (TextUtils.isEmpty(unionPayInfo.mTripType)) {
                unionPayInfo.mTripType = "2";
            }
        }

        // Sorting must come before the first and last reads below; otherwise those reads follow
        // the response order.
        sortSegmentsByIndex(goSegInfos);
        sortSegmentsByIndex(backSegInfos);

        if (!goSegInfos.isEmpty()) {
            if (TextUtils.isEmpty(unionPayInfo.mOrgCode)) {
                unionPayInfo.mOrgCode = goSegInfos.get(0).orgCode;
            }
            if (TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                unionPayInfo.mGoDepTime = goSegInfos.get(0).depDate;
                String goDepDate = goSegInfos.get(0).depTime;
                if (!TextUtils.isEmpty(unionPayInfo.mGoDepTime)) {
                    if (!TextUtils.isEmpty(goDepDate)) {
                        // Here ":00" is appended to the time, so "08:30" yields "D 08:30:00",
                        // whereas the trip-item path yields "D 08:30". A missing time still
                        // becomes " 00:00".
                        unionPayInfo.mGoDepTime += " " + goDepDate + ":00";
                    } else {
                        unionPayInfo.mGoDepTime += " 00:00";
                    }
                }
            }
            // Arrival comes from the last go segment, so for a connecting trip it is the final
            // landing time.
            if (TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                unionPayInfo.mGoArrTime = goSegInfos.get(goSegInfos.size() - 1).arrDate;
                String goArrDate = goSegInfos.get(goSegInfos.size() - 1).arrTime;
                if (!TextUtils.isEmpty(unionPayInfo.mGoArrTime)) {
                    if (!TextUtils.isEmpty(goArrDate)) {
                        unionPayInfo.mGoArrTime += " " + goArrDate;
                    } else {
                        unionPayInfo.mGoArrTime += " 00:00";
                    }
                }
            }
        }
        if (!backSegInfos.isEmpty()) {
            // 往返才有
            if (TextUtils.isEmpty(unionPayInfo.mDstCode)) {
                // For a round trip the destination is taken from the origin code of the first
                // return segment.
                unionPayInfo.mDstCode = backSegInfos.get(0).orgCode;
            }
            // Unlike the other fields, the return departure is set without an emptiness check. It
            // replaces any value taken from the return trip item, and an empty segment date leaves
            // it empty.
            unionPayInfo.mBackDepTime = backSegInfos.get(0).depDate;
            String backDepDate = backSegInfos.get(0).depTime;
            if (!TextUtils.isEmpty(unionPayInfo.mBackDepTime)) {
                if (!TextUtils.isEmpty(backDepDate)) {
                    unionPayInfo.mBackDepTime += " " + backDepDate;
                } else {
                    unionPayInfo.mBackDepTime += " 00:00";
                }
            }
        } else {
            // For a one-way trip with connections, the last go segment's destination gives the
            // final airport.
            if (!goSegInfos.isEmpty() && TextUtils.isEmpty(unionPayInfo.mDstCode)) {
                // 单程
                unionPayInfo.mDstCode = goSegInfos.get(goSegInfos.size() - 1).dstCode;
            }
        }
    }

    /**
     * Sorts ascending by numeric segIndex. A pair with a null segment or an empty index compares
     * as equal. An index that is not an integer makes Integer.parseInt throw NumberFormatException
     * out of the sort.
     */
    private static void sortSegmentsByIndex(List<? extends JifenBookTicketInfo.FlightSegInfo> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object firstObj, Object secondObj) {
                JifenBookTicketInfo.FlightSegInfo first = (JifenBookTicketInfo.FlightSegInfo) firstObj;
                JifenBookTicketInfo.FlightSegInfo second = (JifenBookTicketInfo.FlightSegInfo) secondObj;
                if (first == null || TextUtils.isEmpty(first.segIndex) ||
                        second == null || TextUtils.isEmpty(second.segIndex)) {
                    return 0;
                }
                return Integer.parseInt(first.segIndex) > Integer.parseInt(second.segIndex) ? 1 : -1;
            }

        });
    }

    public String getBackDepTime() {
        return mBackDepTime;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public String getDstCode() {
        return mDstCode;
    }

    public String getGoArrTime() {
        return mGoArrTime;
    }

    public String getGoDepTime() {
        return mGoDepTime;
    }

    /**
     * Paired with getPaymentNo, so mOrderNo comes out through exactly one of the two getters; this
     * one returns it for every order type except "GAISHENG".
     */
    public String getOrderNo() {
        if (isGaisheng()) {
            // 改升单会返回一个支付单号，不是订单号；如果是改升单，则返回null；
            return null;
        }
        return mOrderNo;
    }

    public String getOrderPrice() {
        return mOrderPrice;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public String getPassengerNames() {
        return mPassengerNames;
    }

    public String getRemainTime() {
        return mRemainTime;
    }

    public String getTripType() {
        return mTripType;
    }

    /**
     * Exact, case-sensitive match on the stored order type.
     */
    public boolean isGaisheng() {
        return "GAISHENG".equals(mOrderType);
    }

    public boolean isLicheng() {
        return "LICHENG".equals(mOrderType);
    }

    /**
     * fillFromSegments sets "2" when return segments exist; a trip type taken from the order
     * header is compared as it stands.
     */
    public boolean isRoundTrip() {
        return "2".equals(mTripType);
    }


    /**
     * Looks up the origin code in AirportCache and uses the place name only when it is non-empty.
     */
    public String getStartPlace() {
        AirportInfo start = AirportCache.getAirport(mOrgCode);
        if (start != null && !TextUtils.isEmpty(start.placeName)) {
            return start.placeName;
        }
        // fallback: just return airportCode
        return mOrgCode;
    }

    /**
     * Same lookup as getStartPlace, for the destination code.
     */
    public String getEndPlace() {
        AirportInfo end = AirportCache.getAirport(mDstCode);
        if (end != null && !TextUtils.isEmpty(end.placeName)) {
            return end.placeName;
        }
        // fallback: just return airportCode
        return mDstCode;
    }

    /**
     * Returns mOrderNo only for "GAISHENG" orders and null for all others.
     */
    public String getPaymentNo() {
        if (isGaisheng()) {
            return mOrderNo;
        }
        return null;
    }

    /**
     * Null for instances built by the JSON-copying factories unless the copied JSON supplied it.
     */
    public List<com.melrefen.airlines.repo.response.JifenBookTicketInfo.PassengerDTO> getPassengerList() {
        return mPassengerList;
    }

    /**
     * 25 * 60 * 1000 = 1,500,000, which is 25 minutes in milliseconds; the int product fits before
     * it widens to long. It is compared with elapsed time taken from Date.getTime values, which
     * are in milliseconds.
     */
    private static final long SECONDS_FOR_TWENTY_FIVE_MINUTES = 25 * 60 * 1000;

}
