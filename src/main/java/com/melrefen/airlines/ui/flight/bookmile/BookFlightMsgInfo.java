/*
 * Holds the booking summary shown while a mile-ticket order is placed, and builds it from the
 * search parameters and the chosen ticket. createFrom reads the itinerary's first and last flight
 * nodes and joins the price point's cabin codes. It passes the core values to the constructor,
 * then uses the setters for tips, rules, cabin text and fare family. Every field is public and
 * mutable, so any holder of the instance can overwrite what createFrom filled in.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Place;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.model.flight.AirItinerary;
import com.melrefen.airlines.model.flight.CabinInfos;
import com.melrefen.airlines.model.flight.PricePoint;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.List;

public class BookFlightMsgInfo {
    public String bookingNo;
    public String passengerName;
    public String contactPhone;
    public String contactEmail;
    public String priceTips;
    public String orderId;
    public int passengerNum;
    public String channel;
    public String originCode;
    public String destCode;
    public String orderType;
    public TripType tripType;
    public String cabinCodes;
    public String fareFamilyName; // 运价族
    public PricePoint pricePoint;

    public String cabinShowText;
    public String ticketRules;
    /**
     * Only createFrom assigns this field, not the constructor. An instance built directly has a
     * null itinerary until a caller sets it, and describeItinerary hands the field on as it is.
     */
    public AirItinerary airItinerary;

    public BookFlightMsgInfo(String bookingNo, String passengerName, String contactPhone, String contactEmail,
                             String orderId, String cabinCodes, String orderType, int passengerNum, String channel,
                             String originCode, String destCode, PricePoint pricePoint) {
        this.bookingNo = bookingNo;
        this.passengerName = passengerName;
        this.contactPhone = contactPhone;
        this.contactEmail = contactEmail;
        this.orderId = orderId;
        this.cabinCodes = cabinCodes;
        this.orderType = orderType;
        this.passengerNum = passengerNum;
        this.channel = channel;
        this.originCode = originCode;
        this.destCode = destCode;
        this.pricePoint = pricePoint;
    }

    /**
     * Requires non-null params, ticketInfo and its price item. The price point is dereferenced
     * without a null check.
     */
    public static BookFlightMsgInfo createFrom(SearchFlightParams params, MileBookTicketInfo ticketInfo) {
        // The loading list reads these as the departure date, the start and end place names and
        // the departure time: the first node of the first segment and the last node of the last.
        List<FlightSeg> segs = ticketInfo.getFlightPriceItem().getAirItinerary().getFlightSegs();
        // An empty segment list, or a first segment with no nodes, leaves from null instead of
        // throwing. passengerName and contactEmail then become null.
        Place from = segs.isEmpty() || segs.get(0).getFlightNodes().isEmpty() ? null
                : segs.get(0).getFlightNodes().get(0).getPlace();
        List<FlightNode> lastNodes = segs.isEmpty() ? null : segs.get(segs.size() - 1).getFlightNodes();
        // The same guard is applied to the last segment, whose last node is used. With a single
        // segment holding nodes A, B and C, from is A's place and to is C's.
        Place to = lastNodes == null || lastNodes.isEmpty() ? null : lastNodes.get(lastNodes.size() - 1).getPlace();
        String bookingNo = ticketInfo.getTicketDate();
        String passengerName = from != null ? from.getName() : null;
        String passengerPhone = to != null ? to.getName() : null;
        String passengerEmail = from != null ? from.getTime() : null;
        String orderID = null;

        PricePoint pricePoint = ticketInfo.getFlightPriceItem().getPricePoint();
        List<CabinInfos> cabinInfos = pricePoint.getCabinInfos();
        // Stays an empty string, never null, when the price point has no cabin infos or every
        // cabin code is blank.
        String cabinCodes = "";
        if (!CollectionUtil.isEmpty(cabinInfos)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cabinInfos.size(); i++) {
                CabinInfos cabinInfo = cabinInfos.get(i);
                String cabinCode = cabinInfo.getCabinCode();
                // Blank codes are skipped, and a comma is added only after something has been
                // written. Codes Y, blank, J therefore give "Y,J", with no leading or doubled
                // separator.
                if (TextUtils.isEmpty(cabinCode)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(cabinCode);
            }
            cabinCodes = sb.toString();
        }

        String channel = null;
        String originCode = params.getOrgCode();
        String destCode = params.getDstCode();
        // orderId, orderType and channel go in as null and passengerNum as 0; callers that need
        // them must set the public fields afterwards.
        BookFlightMsgInfo msgInfo = new BookFlightMsgInfo(bookingNo, passengerName,
                passengerPhone, passengerEmail, orderID, cabinCodes,
                null, 0, channel, originCode,
                destCode, pricePoint);
        msgInfo.setPriceTips(ticketInfo.getFlightPriceItem().getGroupType());
        msgInfo.setTicketRules(ticketInfo.getFlightPriceItem().getGroupName());
        msgInfo.setCabinShowText(pricePoint.getCabinShowText());
        String ffName = pricePoint.getFareFamilyName();
        // Prefers the price point's own fare family name. Only when that is null or empty does it
        // fall back to the name FlightExchangeUtils builds from the same price point.
        msgInfo.setFareFamilyName(TextUtils.isEmpty(ffName)
                ? FlightExchangeUtils.getFareFamilyNames(pricePoint) : ffName);
        msgInfo.airItinerary = ticketInfo.getFlightPriceItem().getAirItinerary();
        return msgInfo;
    }

    public AirItinerary getAirItinerary() {
        return airItinerary;
    }

    public String getCabinCodes() {
        return cabinCodes;
    }

    public String getCabinShowText() {
        return cabinShowText;
    }

    public String getFareFamilyName() {
        return fareFamilyName;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public String getPriceTips() {
        return priceTips;
    }

    /**
     * Delegates to FlightExchangeUtils.getLastFlightDate with the stored itinerary, so the result
     * depends on createFrom or a caller having assigned airItinerary.
     */
    public String describeItinerary() {
        return FlightExchangeUtils.getLastFlightDate(airItinerary);
    }

    public PricePoint getPricePoint() {
        return pricePoint;
    }

    public void setCabinShowText(String cabinShowText) {
        this.cabinShowText = cabinShowText;
    }

    public void setFareFamilyName(String fareFamilyName) {
        this.fareFamilyName = fareFamilyName;
    }

    public void setTicketRules(String ticketRules) {
        this.ticketRules = ticketRules;
    }

    public void setPriceTips(String priceTips) {
        this.priceTips = priceTips;
    }
}
