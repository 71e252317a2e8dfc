package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

import com.melrefen.airlines.repo.common.type.CabinType;
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.melrefen.airlines.repo.response.flightexchange.CabinInfos;
import com.melrefen.airlines.repo.response.flightexchange.FlightNode;
import com.melrefen.airlines.repo.response.flightexchange.FlightSeg;
import com.melrefen.airlines.repo.response.flightexchange.PricePoint;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.melrefen.airlines.repo.response.optimize.Place;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One leg (go or back) of the mileage booking: the chosen price point with its segments and
 * cabins, the departure/arrival texts shown on the flight card, the service conditions of the
 * cabins and the price detail rows (points first, then the taxes once the price is verified).
 */
public class FlightMsgInfo {

    /** Airport code of the leg's destination (used for the exchange tip query). */
    public String cityCode = "";
    public String depCityName = "";
    public String arrCityName = "";
    public String depDate = "";
    public String depTime = "";
    public String arrDate = "";
    public String arrTime = "";
    public String cabin = "";
    public String cabinClassType = "";
    /** Date of the first segment's departure. */
    public String firstSegDate = "";
    public String totalPoints = "";

    /** The chosen price point (segments, cabins, points). */
    public PricePoint flightData;
    public List<CabinInfos> cabinData = new ArrayList<>();

    /** Price detail rows; priceItems is the same list the verify price fills again. */
    public final List<FlightPriceItem> priceInfos = new ArrayList<>();
    public List<FlightPriceItem> priceItems = priceInfos;
    public List<FlightPriceItem> priceTags = new ArrayList<>();
    public List<FlightPriceItem> priceLabels = new ArrayList<>();

    public List<ServiceCondition> serviceConditions = new ArrayList<>();
    public List<ServiceCondition> postsealServiceConditions = new ArrayList<>();
    public List<ServiceCondition> roundTripServiceConditions = new ArrayList<>();

    public static FlightMsgInfo create(QueryResultParamInfo queryResultParamInfo, FlightSearchItem item) {
        final FlightMsgInfo info = new FlightMsgInfo();
        final PricePoint pricePoint = item != null ? item.flightInfo.getPricePoint() : null;
        info.flightData = pricePoint;
        if (queryResultParamInfo != null && queryResultParamInfo.ticketSearchInfo != null) {
            info.cabinClassType = CabinType.getCabinTypeByList(queryResultParamInfo.ticketSearchInfo.cabins);
        }
        if (pricePoint == null) {
            return info;
        }
        if (pricePoint.getCabinInfos() != null) {
            info.cabinData = pricePoint.getCabinInfos();
        }
        final StringBuilder cabins = new StringBuilder();
        for (CabinInfos cabinInfos : info.cabinData) {
            if (cabinInfos == null) {
                continue;
            }
            if (cabinInfos.getCabinCode() != null && !cabinInfos.getCabinCode().isEmpty()) {
                if (cabins.length() > 0) {
                    cabins.append(",");
                }
                cabins.append(cabinInfos.getCabinCode());
            }
            if (cabinInfos.getServiceCondition() != null) {
                info.serviceConditions.add(cabinInfos.getServiceCondition());
            }
        }
        info.cabin = cabins.toString();

        final Place dep = firstPlace(pricePoint.getFlightSegs());
        final Place arr = lastPlace(pricePoint.getFlightSegs());
        if (dep != null) {
            info.depCityName = nonNull(dep.getCityName() != null ? dep.getCityName() : dep.getName());
            info.depDate = nonNull(dep.getDate());
            info.depTime = nonNull(dep.getTime());
            info.firstSegDate = info.depDate;
        }
        if (arr != null) {
            info.arrCityName = nonNull(arr.getCityName() != null ? arr.getCityName() : arr.getName());
            info.arrDate = nonNull(arr.getDate());
            info.arrTime = nonNull(arr.getTime());
            info.cityCode = nonNull(arr.getAirCode());
        }
        info.totalPoints = nonNull(pricePoint.getTotalConsumPoint());
        fillPriceInfos(info.priceInfos, pricePoint, info.cabinData, 0, 0, null);
        return info;
    }

    /**
     * Fills the price rows: row 0 the points per adult and per child; with a verified price the
     * points come from it and the taxes (CN, YQ, other) follow as cash rows.
     */
    public static void fillPriceInfos(List<FlightPriceItem> priceInfos, PricePoint flightData,
                                      List<CabinInfos> cabinData, int adultNum, int childNum,
                                      JifenVerifyPriceInfo verifyPriceInfo) {
        if (priceInfos == null) {
            return;
        }
        String adultPoints = flightData != null ? flightData.getConsumPoint() : null;
        String childPoints = flightData != null ? flightData.getChdConsumPoint() : null;
        final JifenVerifyPriceInfo.MileVerifyPriceDTO adt = verifyPriceInfo != null ? verifyPriceInfo.adtPrice : null;
        final JifenVerifyPriceInfo.MileVerifyPriceDTO chd = verifyPriceInfo != null ? verifyPriceInfo.chdPrice : null;
        if (adt != null && adt.consumPoint != null) {
            adultPoints = adt.consumPoint.toPlainString();
        }
        if (chd != null && chd.consumPoint != null) {
            childPoints = chd.consumPoint.toPlainString();
        }
        priceInfos.add(new FlightPriceItem("积分", adultPoints, childPoints));
        if (verifyPriceInfo == null) {
            return;
        }
        priceInfos.add(new FlightPriceItem("机场建设费", amount(adt != null ? adt.cnTax : null), amount(chd != null ? chd.cnTax : null)));
        priceInfos.add(new FlightPriceItem("燃油附加费", amount(adt != null ? adt.yqTax : null), amount(chd != null ? chd.yqTax : null)));
        priceInfos.add(new FlightPriceItem("其他税费", amount(adt != null ? adt.otherTax : null), amount(chd != null ? chd.otherTax : null)));
    }

    public PricePoint getFlightItem() {
        return flightData;
    }

    public PricePoint getPricePoint() {
        return flightData;
    }

    public String getCabinClassType() {
        return cabinClassType;
    }

    /** Departure date of the last segment. */
    public String getLastSegDate() {
        if (flightData == null || flightData.getFlightSegs() == null || flightData.getFlightSegs().isEmpty()) {
            return firstSegDate;
        }
        final List<FlightSeg> segs = flightData.getFlightSegs();
        final List<FlightSeg> last = new ArrayList<>();
        last.add(segs.get(segs.size() - 1));
        final Place place = firstPlace(last);
        return place != null && place.getDate() != null ? place.getDate() : firstSegDate;
    }

    /** True when the leg has more than one segment or a stop on the way. */
    public boolean hasTransit() {
        if (flightData == null || flightData.getFlightSegs() == null) {
            return false;
        }
        final List<FlightSeg> segs = flightData.getFlightSegs();
        if (segs.size() > 1) {
            return true;
        }
        for (FlightSeg seg : segs) {
            if (seg.getTransitInfo() != null) {
                return true;
            }
            if (seg.getFlightNodes() != null) {
                for (FlightNode node : seg.getFlightNodes()) {
                    if ("stop".equals(node.getType())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the leg arrives at one airport and leaves the next segment from another (a change
     * of airport within the connecting city).
     */
    public boolean hasLocalConnection() {
        if (flightData == null || flightData.getFlightSegs() == null) {
            return false;
        }
        final List<FlightSeg> segs = flightData.getFlightSegs();
        for (int i = 0; i + 1 < segs.size(); i++) {
            final List<FlightSeg> one = new ArrayList<>();
            one.add(segs.get(i));
            final List<FlightSeg> next = new ArrayList<>();
            next.add(segs.get(i + 1));
            final Place arr = lastPlace(one);
            final Place dep = firstPlace(next);
            if (arr != null && dep != null && arr.getAirCode() != null
                    && !arr.getAirCode().equals(dep.getAirCode())) {
                return true;
            }
        }
        return false;
    }

    private static Place firstPlace(List<FlightSeg> segs) {
        if (segs == null) {
            return null;
        }
        for (FlightSeg seg : segs) {
            if (seg != null && seg.getFlightNodes() != null) {
                for (FlightNode node : seg.getFlightNodes()) {
                    if (node != null && node.getPlace() != null) {
                        return node.getPlace();
                    }
                }
            }
        }
        return null;
    }

    private static Place lastPlace(List<FlightSeg> segs) {
        if (segs == null) {
            return null;
        }
        for (int i = segs.size() - 1; i >= 0; i--) {
            final FlightSeg seg = segs.get(i);
            if (seg != null && seg.getFlightNodes() != null) {
                final List<FlightNode> nodes = seg.getFlightNodes();
                for (int j = nodes.size() - 1; j >= 0; j--) {
                    if (nodes.get(j) != null && nodes.get(j).getPlace() != null) {
                        return nodes.get(j).getPlace();
                    }
                }
            }
        }
        return null;
    }

    private static String amount(BigDecimal value) {
        return value != null ? value.toPlainString() : null;
    }

    private static String nonNull(String s) {
        return s != null ? s : "";
    }
}
