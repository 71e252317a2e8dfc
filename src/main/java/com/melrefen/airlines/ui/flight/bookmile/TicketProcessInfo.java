/*
 * Holds what the mile-ticket booking flow needs about the chosen itinerary: the outbound and
 * optional return BookFlightMsgInfo, trip type, passenger counts, pricing keys and cabin. createV2
 * builds it from the search parameters and the chosen MileBookTicketInfo tickets. It resolves the
 * area type and international flag from the outbound price point. The query methods read the held
 * legs to give dates, a segment count and transfer and airline checks. The keys, account type, OJ
 * key and insurance flag can be changed later through setters.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.domain.book.BookingAirportInfo;
import com.melrefen.airlines.domain.book.BookingAirportResolver;
import com.melrefen.airlines.model.flight.PricePoint;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.List;

public class TicketProcessInfo extends BeanEntity {
    /**
     * Must be non-null: the constructor reads its price tips and the date getters dereference it.
     */
    public BookFlightMsgInfo goFlightMsgInfo;
    /**
     * Null for one-way trips, which the transfer, segment and airline checks treat as having no
     * return leg.
     */
    public BookFlightMsgInfo backFlightMsgInfo;
    public TripType tripType;
    public String assembleAreaType;
    public int adultNum;
    public int childNum;

    public boolean isAmerica;
    public boolean isInter;

    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    public CabinClass cabinClass;

    /**
     * The "1" initializer is always overwritten, because the single constructor reassigns
     * orderType.
     */
    public String orderType="1";// 订票类型： "1" 固定舱 2 可切舱

    private String accountType;

    private String ojKey;

    private boolean canSellInsurance;

    public TicketProcessInfo(BookFlightMsgInfo goFlightMsgInfo,
                             BookFlightMsgInfo backFlightMsgInfo, TripType tripType,
                             String assembleAreaType, int adultNum, int childNum, boolean isAmerica,
                             boolean isInter, String shoppingKey, String goPPKey, String rtPPKey,
                             CabinClass cabinClass) {
        super();
        this.goFlightMsgInfo = goFlightMsgInfo;
        this.backFlightMsgInfo = backFlightMsgInfo;
        this.tripType = tripType;
        this.assembleAreaType = assembleAreaType;
        this.adultNum = adultNum;
        this.childNum = childNum;
        this.isAmerica = isAmerica;
        this.isInter = isInter;
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
        this.cabinClass = cabinClass;
        // Yields "2" when the outbound price tips are not fixed-space and "1" when they are.
        this.orderType =  !FlightExchangeUtils.isFixedSpace(goFlightMsgInfo.getPriceTips())?"2":"1";
    }

    /**
     * 最后一个航段出发时间
     *
     * @return
     */
    public String getLastSegFlightDate() {
        // A one-way trip reads the outbound leg and a round trip the return leg. Any other trip
        // type returns null. The string is parsed as an ISO date and reformatted in compact form.
        TripType tripType = getTripType();
        if (FlightExchangeUtils.isOneWay(tripType)) {
            return DateUtil.formatCompactDate(DateUtil.parseIsoDate(getGoFlightMsgInfo().describeItinerary()));
        } else if (FlightExchangeUtils.isRoundTrip(tripType)) {
            return DateUtil.formatCompactDate(DateUtil.parseIsoDate(getBackFlightMsgInfo().describeItinerary()));
        }
        return null;
    }

    /**
     * 第一个航段的日期
     *
     * @return
     */
    public String getFisrtSegDate() {
        // Parses the outbound leg's getBookingNo() value as an ISO date and reformats it
        // compactly.
        return DateUtil.formatCompactDate(DateUtil.parseIsoDate(getGoFlightMsgInfo().getBookingNo()));
    }

    /**
     * 去程与回程的航段总数
     *
     * @return
     */
    public int getSegCount() {
        // A missing leg, price point or segment list counts as zero. For example, 2 outbound and 1
        // return segments give 3, and a one-way trip with 2 segments gives 2.
        int segCount = 0;
        BookFlightMsgInfo goInfo = getGoFlightMsgInfo();
        if (goInfo != null && goInfo.getPricePoint() != null
                && !CollectionUtil.isEmpty(goInfo.getPricePoint().getFlightSegs())) {
            segCount = goInfo.getPricePoint().getFlightSegs().size();
        }
        BookFlightMsgInfo backInfo = getBackFlightMsgInfo();
        if (backInfo != null && backInfo.getPricePoint() != null
                && !CollectionUtil.isEmpty(backInfo.getPricePoint().getFlightSegs())) {
            segCount += backInfo.getPricePoint().getFlightSegs().size();
        }
        return segCount;
    }

    /**
     * 判断去程或回程是否有转机航班
     *
     * @return
     */
    public boolean hasTransit() {
        boolean hasTransit = false;
        // Short-circuits, so the return leg is checked only when the outbound leg has no transfer.
        hasTransit = hasGoTransit() || hasBackTransit();
        return hasTransit;
    }

    /**
     * 判断往返时,回程是否是转机航班
     *
     * @return
     */
    private boolean hasBackTransit() {
        boolean hasTransit = false;
        if (backFlightMsgInfo != null)
            hasTransit = FlightExchangeUtils.hasTransit(backFlightMsgInfo);
        return hasTransit;
    }

    /**
     * 判断去程是否是转机航班
     *
     * @return
     */
    private boolean hasGoTransit() {
        boolean hasTransit = false;
        if (goFlightMsgInfo != null)
            hasTransit = FlightExchangeUtils.hasTransit(goFlightMsgInfo);
        return hasTransit;
    }

    /**
     * Checks every flight node of every segment on both legs for the airline code "AS", skipping
     * null lists and null planes.
     */
    public boolean isAsAirline() {
        boolean isAsAirline = false;
        if (goFlightMsgInfo != null) {
            PricePoint point = goFlightMsgInfo.getPricePoint();
            if (point != null) {
                List<FlightSeg> flightSegs = point.getFlightSegs();
                if (flightSegs != null) {
                    for (FlightSeg flightSeg : flightSegs) {
                        List<FlightNode> flightNodes = flightSeg.getFlightNodes();
                        if (flightNodes != null) {
                            for (FlightNode flightNode : flightNodes) {
                                if (flightNode.getPlane() != null && "AS".equals(flightNode.getPlane().getAirline())) {
                                    isAsAirline = true;
                                    // The break leaves only the node loop, so later segments are
                                    // still scanned; the result stays true once set.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs even after an outbound match, so both legs are always walked when present.
        if (backFlightMsgInfo != null) {
            PricePoint point = backFlightMsgInfo.getPricePoint();
            if (point != null) {
                List<FlightSeg> flightSegs = point.getFlightSegs();
                if (flightSegs != null) {
                    for (FlightSeg flightSeg : flightSegs) {
                        List<FlightNode> flightNodes = flightSeg.getFlightNodes();
                        if (flightNodes != null) {
                            for (FlightNode flightNode : flightNodes) {
                                if (flightNode.getPlane() != null && "AS".equals(flightNode.getPlane().getAirline())) {
                                    isAsAirline = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return isAsAirline;
    }
    public BookFlightMsgInfo getGoFlightMsgInfo() {
        return this.goFlightMsgInfo;
    }

    public BookFlightMsgInfo getBackFlightMsgInfo() {
        return this.backFlightMsgInfo;
    }

    public TripType getTripType() {
        return this.tripType;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public String getGoPPKey() {
        return goPPKey;
    }

    public void setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
    }

    public String getRtPPKey() {
        return rtPPKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public String getOjKey() {
        return ojKey;
    }

    public void setOjKey(String ojKey) {
        this.ojKey = ojKey;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TicketProcessInfo setAccountType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public boolean isCanSellInsurance() {
        return canSellInsurance;
    }

    public void setCanSellInsurance(boolean canSellInsurance) {
        this.canSellInsurance = canSellInsurance;
    }

    /**
     * Thin wrapper around BookFlightMsgInfo.createFrom, used for both legs in createV2.
     */
    public static BookFlightMsgInfo toBookFlightMsgInfo(SearchFlightParams searchFlightParams, MileBookTicketInfo bookTicketInfo) {
        return BookFlightMsgInfo.createFrom(searchFlightParams, bookTicketInfo);
    }

    /**
     * goTicket must be non-null and carry a price item with a price point. A null backTicket gives
     * a one-way result with no return leg and an empty rtPPKey.
     */
    public static TicketProcessInfo createV2(SearchFlightParams searchFlightParams, boolean isFreeChange, boolean isGoInter, String shoppingKey, MileBookTicketInfo goTicket, MileBookTicketInfo backTicket) {
        BookFlightMsgInfo goBookFlightMsgInfo = toBookFlightMsgInfo(searchFlightParams, goTicket);
        BookFlightMsgInfo backBookFlightMsgInfo = null;
        if (backTicket != null) {
            backBookFlightMsgInfo = toBookFlightMsgInfo(searchFlightParams, backTicket);
        }

        TripType tripType = searchFlightParams.getTripType();
        int mAdultNum = searchFlightParams.getAdultNum();
        int mChildNum = searchFlightParams.getChildNum();

        String goPriceKey = goTicket.getFlightPriceItem().getPricePoint().getPricePointKey();
        String rtPriceKey = backTicket == null ? "" : backTicket.getFlightPriceItem().getPricePoint().getPricePointKey();
        // Only the first cabin class is kept, and an empty list throws.
        CabinClass cabinClass = searchFlightParams.getCabinClasses().get(0);

        // The area type and international flag come from the origin and destination codes plus the
        // outbound price point only.
        BookingAirportInfo bookingAirportInfo = BookingAirportResolver.resolveFromPricePoint(
                searchFlightParams.getOrgCode(),
                searchFlightParams.getDstCode(),
                goTicket.getFlightPriceItem().getPricePoint()
        );

        // By position, isGoInter fills the isAmerica argument, and isInter becomes true when
        // isFreeChange is set or the resolver reports an international route.
        return new TicketProcessInfo(goBookFlightMsgInfo, backBookFlightMsgInfo, tripType,
                bookingAirportInfo.getAssembleAreaType(), mAdultNum, mChildNum, isGoInter, isFreeChange || bookingAirportInfo.isInternational(), shoppingKey,
                goPriceKey, rtPriceKey, cabinClass);
    }
}
