/*
 * Helpers for the mile-exchange booking flow. They compute a total price from a chosen price point
 * and passenger counts, build book-check trip requests from flight segments and their cabins,
 * format fare family names, read first and last flight dates and flight numbers, test trip types
 * and build price item lists for an itinerary. buildBookCheckTrips walks each selected ticket and
 * hands its itinerary segments and cabin list to buildBookCheckTrip, which pairs cabins with
 * segments by position. None of the methods keep state.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.bookcheck.BookCheckFltSeg;
import com.melrefen.airlines.api.model.bookcheck.BookCheckTrip;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Place;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.api.model.mile.TransitInfo;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.model.flight.AirItinerary;
import com.melrefen.airlines.model.flight.CabinInfos;
import com.melrefen.airlines.model.flight.Farefamily;
import com.melrefen.airlines.model.flight.PricePoint;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.bookmile.BookFlightMsgInfo;
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlightExchangeUtils {

    /**
     * 兑换机票总价
     */
    public static double getTotalPrice(MileBookTicketInfo order, int adultNum, int childNum) {
        double prices = 0.0;
        if (order != null && order.getFlightPriceItem() != null) {
            PricePoint point = order.getFlightPriceItem().getPricePoint();
            // Adult and child parts are parsed separately, so an unparsable child price still
            // leaves the adult part in the total. A null price point or price string throws inside
            // the try and leaves that part at zero. For price "100", child price "50", 2 adults
            // and 1 child, the total is 250.0.
            try {
                prices = prices + Double.parseDouble(point.getPrice()) * adultNum;
            } catch (Exception e) {
                // 价格无法解析时忽略
            }
            try {
                prices = prices + Double.parseDouble(point.getChildPrice()) * childNum;
            } catch (Exception e) {
                // 价格无法解析时忽略
            }
        }
        return prices;
    }


    public static BookCheckTrip buildBookCheckTrip(List<FlightSeg> list, List<CabinInfos> cabinInfos) {
        BookCheckTrip trip = new BookCheckTrip();
        // The segment list is created up front because its current size serves below as the index
        // into cabinInfos.
        trip.setFltSegs(new ArrayList<>());

        //经停机场
        StringBuilder stopCodeBuilder = new StringBuilder();
        for (FlightSeg otaSeg : list) {
            // Any segment with transit info marks the whole trip with the LC stop type, and
            // nothing later in this method clears that mark.
            if (otaSeg.getTransitInfo() != null) {
                trip.setStopType(BookCheckTrip.STOPTYPE_LC);
            }
            BookCheckFltSeg fltSeg = new BookCheckFltSeg();
            stopCodeBuilder.setLength(0);
            List<FlightNode> flightNodes = otaSeg.getFlightNodes();
            // The first node supplies origin airport, date, time and flight number, and the last
            // node supplies the destination. A one-node segment therefore uses the same place for
            // both ends.
            FlightNode start = flightNodes.get(0);
            Place org = start.getPlace();
            Plane plane = start.getPlane();
            fltSeg.setOrgCode(org.getAirCode());
            fltSeg.setFlightDate(org.getDate());
            fltSeg.setFlightTime(org.getTime());
            // The number of segments already added equals this segment's index, so the nth segment
            // gets the nth cabin's code and checked baggage. Segments past the end of cabinInfos
            // get neither.
            int currentSize = trip.getFltSegs().size();
            if (cabinInfos != null && currentSize < cabinInfos.size()) {
                fltSeg.setCabin(cabinInfos.get(currentSize).getCabinCode());
                Integer checkedBaggage = cabinInfos.get(currentSize).getCheckedBaggage();
                // A null checked-baggage value leaves that field unset.
                if (checkedBaggage != null) {
                    fltSeg.setCheckedBaggage(checkedBaggage);
                }
            }

            fltSeg.setFlightNo(plane.getFltNo());
            for (FlightNode node : flightNodes) {
                // Only nodes typed "stop" with a non-empty airport code are added. Two such stops,
                // A and B, in one segment give "A,B".
                if ("stop".equals(node.getType())) {
                    Place currentPlace = node.getPlace();
                    if (currentPlace != null && !TextUtils.isEmpty(currentPlace.getAirCode())) {
                        // The builder is cleared for each segment, so stopCodes carries only this
                        // segment's stops. A stop A in the first segment and B in the second
                        // gives the second segment "B". A segment with no stop of its own leaves
                        // stopCodes unset.
                        if (stopCodeBuilder.length() > 0) {
                            stopCodeBuilder.append(",");
                        }
                        stopCodeBuilder.append(currentPlace.getAirCode());
                        fltSeg.setStopCodes(stopCodeBuilder.toString());
                    }
                }
            }
            FlightNode end = flightNodes.get(flightNodes.size() - 1);
            Place dst = end.getPlace();
            fltSeg.setDstCode(dst.getAirCode());
            trip.getFltSegs().add(fltSeg);
        }
        return trip;
    }

    public static List<BookCheckTrip> buildBookCheckTrips(List<MileBookTicketInfo> checkSegInfos) {
        // A null list gives null rather than an empty list. Null entries are skipped, but every
        // non-null ticket must carry a price item with an itinerary and a price point.
        if (checkSegInfos != null) {
            List<BookCheckTrip> tripList = new ArrayList<>();
            for (MileBookTicketInfo segInfo : checkSegInfos) {
                if (segInfo != null) {
                    tripList.add(buildBookCheckTrip(segInfo.getFlightPriceItem().getAirItinerary().getFlightSegs(),
                            segInfo.getFlightPriceItem().getPricePoint().getCabinInfos()));
                }
            }
            return tripList;
        }
        return null;
    }

    public static String getFareFamilyNames(PricePoint pricePoint) {
        Set<String> nameSet = new HashSet<>();
        List<String> nameList = new ArrayList<>();
        String formatName = "";
        if (pricePoint != null && pricePoint.getCabinInfos() != null && pricePoint.getCabinInfos().size() > 0) {
            List<CabinInfos> cabinInfos = pricePoint.getCabinInfos();
            for (CabinInfos cabinInfo : cabinInfos) {
                Farefamily family = cabinInfo.getFarefamily();
                if (family != null && !TextUtils.isEmpty(family.getName())) {
                    nameSet.add(family.getName());
                    nameList.add(family.getName());
                }
            }
        }
        // One distinct name is shown once; otherwise every name is listed in cabin order,
        // duplicates included. ["Eco","Eco"] gives "Eco", ["Eco","Flex","Eco"] gives "Eco, Flex,
        // Eco", and no names at all gives an empty string.
        if (nameSet.size() == 1) {
            // The pattern strips the leading and trailing brackets that the collection's toString
            // adds.
            formatName = nameSet.toString().replaceAll("^\\[|\\]$", "");
        } else {
            formatName = nameList.toString().replaceAll("^\\[|\\]$", "");
        }
        return formatName;
    }

    public static String getFirstFlightDate(AirItinerary airItinerary) {
        String firstDate = null;

        if (airItinerary != null) {
            List<FlightSeg> flightSegs = airItinerary.getFlightSegs();
            if (!CollectionUtil.isEmpty(flightSegs)) {
                // The date comes from the place of the first node of the first segment. A null
                // itinerary, an empty segment list or a null place gives null.
                Place firstFlightPlace = flightSegs.get(0).getFlightNodes().get(0).getPlace();
                if (firstFlightPlace != null) {
                    firstDate = firstFlightPlace.getDate();
                }
            }
        }
        return firstDate;
    }

    /**
     * Returns null only for a null itinerary. Otherwise it returns a list, empty when there are no
     * segments, holding the flight number from the first node of each segment in order.
     */
    public static List getFlightNos(AirItinerary airItinerary) {
        List nos = null;
        if (airItinerary != null) {
            List<FlightSeg> flightSegs = airItinerary.getFlightSegs();
            List<String> flightNos = new ArrayList<>();
            if (!CollectionUtil.isEmpty(flightSegs)) {
                for (FlightSeg seg : flightSegs) {
                    FlightNode node = seg.getFlightNodes().get(0);
                    flightNos.add(node.getPlane().getFltNo());
                }
            }
            nos = flightNos;
        }
        return nos;
    }

    public static String getLastFlightDate(AirItinerary airItinerary) {
        String lastDate = null;
        if (airItinerary != null) {
            List<FlightSeg> flightSegs = airItinerary.getFlightSegs();
            if (!CollectionUtil.isEmpty(flightSegs)) {
                // Reads the last segment's first node, so the date is that segment's departure
                // date rather than its arrival date.
                Place lastFlightPlace = flightSegs.get(flightSegs.size() - 1).getFlightNodes().get(0).getPlace();
                if (lastFlightPlace != null) {
                    lastDate = lastFlightPlace.getDate();
                }
            }
        }
        return lastDate;
    }

    public static boolean isFixedSpace(String fsc) {
        // Compares against a fixed literal, so null gives false.
        return "fixedSpace".equals(fsc);
    }

    /**
     * A single leg is a one-way trip or the outbound leg of a round trip. The return leg does not
     * count.
     */
    public static boolean isSingleLeg(TripType tripType) {
        return isOneWay(tripType) || isRoundTripGo(tripType);
    }

    public static boolean isMultiTrip(TripType tripType) {
        return TripType.MULTI_TRIP.equals(tripType);
    }

    public static boolean isOneWay(TripType tripType) {
        return TripType.ONE_WAY.equals(tripType);
    }

    public static boolean isRoundTrip(TripType tripType) {
        // Matches the go leg, the back leg or the round trip as a whole.
        return isRoundTripGo(tripType) || isRoundTripBack(tripType) || TripType.ROUND_TRIP.equals(tripType);
    }

    public static boolean isRoundTripBack(TripType tripType) {
        return TripType.ROUND_TRIP_BACK.equals(tripType);
    }

    /**
     * The Key variants compare a string with the enum constant's key field, so a null string gives
     * false.
     */
    public static boolean isRoundTripBackKey(String tripType) {
        return TripType.ROUND_TRIP_BACK.key.equals(tripType);
    }

    public static boolean isRoundTripGo(TripType tripType) {
        return TripType.ROUND_TRIP_GO.equals(tripType);
    }

    public static boolean isRoundTripGoKey(String tripType) {
        return TripType.ROUND_TRIP_GO.key.equals(tripType);
    }

    public static boolean hasTransit(BookFlightMsgInfo backFlightMsgInfo) {
        // Returns true as soon as any segment of the price point has transit info with a non-empty
        // airport code. A null at any level, or no such segment, gives false.
        if (backFlightMsgInfo != null
                && backFlightMsgInfo.getPricePoint() != null
                && backFlightMsgInfo.getPricePoint().getFlightSegs() != null) {
            for (FlightSeg seg : backFlightMsgInfo.getPricePoint().getFlightSegs()) {
                TransitInfo transitInfo = seg.getTransitInfo();
                if (transitInfo != null && !TextUtils.isEmpty(transitInfo.getAirCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<FlightPriceItem> buildPriceItems(AirItinerary airItinerary, CabinClass cabinClass) {
        List<FlightPriceItem> pricePointItems = new ArrayList<>();
        // Creates one price item per price point that the itinerary yields for the cabin class.
        // Each item gets the fixed first argument 4, the point's trip type key, its group type and
        // name, the itinerary's international flag and an empty list, so every point needs a
        // non-null trip type.
        for (PricePoint pp : airItinerary.pricePoints(cabinClass)) {
            pricePointItems.add(new FlightPriceItem(4, airItinerary, pp, pp.getTripType().key, pp.getGroupType(), pp.getGroupName(), airItinerary.isInternational(), java.util.Collections.emptyList()));

        }
        return pricePointItems;
    }
}
