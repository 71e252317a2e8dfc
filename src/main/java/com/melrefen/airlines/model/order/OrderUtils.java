/*
 * Turns a paid-order detail response into display models for an order screen: one trip card per
 * leg, with route, cabin, stops and per-node rows, plus price-breakdown rows and insurance lines.
 * The entry point is mapper(order, source). It builds the trip cards through mapper or
 * mapperMultiTrips, which both call createMultiTripItem, and that in turn calls
 * createFlightNodeViewItemList and generateCabinClassTip. It then fills caller-owned output lists
 * through initDetailPrice, which calls calPriceDetail once per passenger-fare entry. There is no
 * static state; every result is built into fresh lists.
 */
package com.melrefen.airlines.model.order;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Place;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.api.model.order.FlightSegInfo;
import com.melrefen.airlines.api.model.order.InsuranceBackUp;
import com.melrefen.airlines.api.model.order.InsuranceObj;
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.api.model.order.PassengerFareDTO;
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo;
import com.melrefen.airlines.api.model.order.TaxFareDTO;
import com.melrefen.airlines.api.model.order.Trip;
import com.melrefen.airlines.api.model.order.TripInfo;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.airport.AirportDisplay;
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo;
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo;
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo;
import com.melrefen.airlines.ui.flight.detail.AirNetRepo;
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wendu.dsbridge.R;

/**
 * Holds only static helpers. Each method reads from the response objects it is given and writes
 * only into the objects it creates or the lists it is passed.
 */
public class OrderUtils {


    /**
     * Builds cards for a one-way or round-trip order: at most one card for the go trip and one for
     * the back trip, in that order. A missing leg adds nothing. The duration text is read from
     * bookTicketInfo.tripInfo rather than from the tripInfo argument, so both must describe the
     * same trips; mapper(order, source) passes the same object for both.
     */
    public static ArrayList<ViewTripItem> mapper(
        final QueryTBPayDetailInfo bookTicketInfo, TripInfo tripInfo, ApiSource eye) {
        final ArrayList<ViewTripItem> list = new ArrayList<>();
        final Trip go = tripInfo.getGoTrip();
        if (go != null) {
            // createMultiTripItem returns null when a trip has no segments, so a null entry can
            // end up in the list.
            final ViewTripItem goItem = createMultiTripItem(bookTicketInfo,
                bookTicketInfo.tripInfo.getGoTrip().getFlightSegInfo().getDurationText(),
                go,
                TripType.ROUND_TRIP_GO,
                eye
            );
            list.add(goItem);
        }
        final Trip back = tripInfo.getBackTrip();
        if (back != null) {
            final ViewTripItem backItem = createMultiTripItem(bookTicketInfo,
                bookTicketInfo.tripInfo.getBackTrip().getFlightSegInfo().getDurationText(), back,
                TripType.ROUND_TRIP_BACK,
                eye
            );
            list.add(backItem);
        }
        return list;
    }

    /**
     * Builds one MULTI_TRIP card for each trip, in list order. An empty or null trip list gives an
     * empty list, and a trip without segments gives a null entry.
     */
    public static ArrayList<ViewTripItem> mapperMultiTrips(
        QueryTBPayDetailInfo bookTicketInfo, TripInfo tripInfo, ApiSource eye) {
        ArrayList<ViewTripItem> viewTripItems = new ArrayList<>();
        final List<Trip> trips = tripInfo.getMultiTrips();
        if (!CollectionUtil.isEmpty(trips)) {
            for (int i = 0; i < trips.size(); i++) {
                final Trip trip = trips.get(i);
                final ViewTripItem goItem = createMultiTripItem(bookTicketInfo,
                    trip.getFlightSegInfo().getDurationText(), trip, TripType.MULTI_TRIP, eye);
                viewTripItems.add(goItem);
            }
        }
        return viewTripItems;
    }

    /**
     * Builds a complete card from a trip. Departure data comes from the first node of the first
     * segment and arrival data from the last node of the last segment. The card also gets cabin
     * labels, stops, flight numbers and the expandable node rows. It returns null when the trip
     * has no segments. Every segment must have at least one node, and the first node must carry a
     * Plane; otherwise the get(0) and plane calls below throw.
     */
    public static ViewTripItem createMultiTripItem(final QueryTBPayDetailInfo bookTicketInfo,
        final String durationText, final Trip trip, final TripType tripType, ApiSource apiSource) {
        List<FlightSeg> flightSegs = trip.getFlightSegs();
        final FlightSegInfo flightSegInfo = trip.getFlightSegInfo();
        // Bails out before any index access, because flightSegs.get(0) below needs at least one
        // segment.
        if (CollectionUtil.isEmpty(flightSegs))
            return null;
        ViewTripItem viewTripItem = new ViewTripItem();

        // The family name comes only from the first segment: the fare-family name is tried first,
        // then the plain family name.
        FlightSeg flightSeg = flightSegs.get(0);
        String familyName = flightSeg.getFareFamilyName();
        if (TextUtils.isEmpty(familyName)) {
            familyName = flightSeg.getFamilyName();
        }
        // Collects the base cabin of each segment. The set tells whether the cabins differ, and
        // the builder keeps them in segment order for display.
        Set<String> uniqueBaseCabins = new HashSet<>();
        StringBuilder appendedMixedCabinName = new StringBuilder();
        // For each segment, only the first node whose plane has a non-empty base cabin name
        // counts. The break below leaves only the inner node loop. For example, segments in
        // Economy then Business give the set {Economy, Business} (so the trip is mixed) and the
        // text "Economy+Business". Two Economy segments give a set of size 1 and the text
        // "Economy+Economy", and that text is then not used.
        for (FlightSeg seg : flightSegs) {
            for (FlightNode node : seg.getFlightNodes()) {
                final Plane plane = node.getPlane();
                if (plane != null) {
                    final String baseCabinName = plane.getBaseCabinName();
                    if (!TextUtils.isEmpty(baseCabinName)) {
                        uniqueBaseCabins.add(baseCabinName);
                        if (appendedMixedCabinName.length() != 0) {
                            appendedMixedCabinName.append("+");
                        }
                        appendedMixedCabinName.append(baseCabinName);
                        // Stops the node scan for this segment once one cabin is found, so a
                        // segment adds at most one name.
                        break;
                    }
                }
            }
        }
        // 显示混合舱
        viewTripItem.mixedCabin = uniqueBaseCabins.size() > 1;

        // EYE来源且为混合舱时，使用拼接的所有舱位名称，比如"经济舱+商务舱"。
        if (apiSource == ApiSource.EYE && uniqueBaseCabins.size() > 1 &&
            appendedMixedCabinName.length() != 0) {
            // For EYE-sourced mixed-cabin trips, the joined cabin text replaces the family name
            // taken from the first segment.
            familyName = appendedMixedCabinName.toString();
        }
        if (TextUtils.isEmpty(familyName)) {
            if (!uniqueBaseCabins.isEmpty()) {
                // Falls back to a base cabin name only when no family name was found. With more
                // than one distinct cabin, HashSet iteration order decides which one is used.
                familyName = uniqueBaseCabins.iterator().next();
            }
        }

        // This first node supplies both the departure place and, further down, the plane used for
        // the code-share flag.
        FlightNode firstNode = flightSeg.getFlightNodes().get(0);
        Place depPlace = firstNode.getPlace();

        viewTripItem.setFamilyName(familyName);
        viewTripItem.setDuration(durationText);
        viewTripItem.setDepDate(depPlace.getDate());
        viewTripItem.setDepTime(depPlace.getTime());
        viewTripItem.setDepPlace(AirportDisplay.formatCityAirportName(depPlace.getAirCode(),
            depPlace.getDisplayName()
        ));
        viewTripItem.setDepTerminal(depPlace.getTerminal());
        // Values that come straight from the trip and order are copied as-is. The cross-day flags
        // come from the trip-level FlightSegInfo, not from any single segment.
        viewTripItem.rightTable = trip.getUiRightTable();
        // 跨天
        viewTripItem.setAcrossDay(flightSegInfo.getAcrossDay());
        viewTripItem.setShowAcrossDay(flightSegInfo.getShowAcrossDay());
        viewTripItem.rightsTip = bookTicketInfo.rightsTip;
        viewTripItem.setTripType(tripType);

        // flightSeg is reused here to point at the last segment, so the arrival comes from the
        // final node of the final leg.
        flightSeg = flightSegs.get(flightSegs.size() - 1);
        List<FlightNode> flightNodes = flightSeg.getFlightNodes();
        Place arrivePlace = flightNodes.get(flightNodes.size() - 1).getPlace();
        viewTripItem.setArrDate(arrivePlace.getDate());
        viewTripItem.setArrTime(arrivePlace.getTime());
        viewTripItem.setArrPlace(AirportDisplay.formatCityAirportName(arrivePlace.getAirCode(),
            arrivePlace.getDisplayName()
        ));
        viewTripItem.setArrTerminal(arrivePlace.getTerminal());
        // Transits count segment boundaries. For example, 3 segments give 2 transits, whatever
        // node types lie inside them.
        viewTripItem.transitCount = flightSegs.size() - 1;
        viewTripItem.setRouteSegments(flightSegs);
        // 此处应该找到所有的中转节点
        int stopCount = 0;
        // Only nodes typed "stop" increase stopCount. "lc-dst" nodes are collected too but are not
        // counted as stops.
        List<FlightNode> allStopNodes = new ArrayList<>();
        for (FlightSeg seg : flightSegs) {
            for (FlightNode node : seg.getFlightNodes()) {
                if ("stop".equals(node.getType())) {
                    allStopNodes.add(node);
                    stopCount++;
                } else if ("lc-dst".equals(node.getType())) {
                    allStopNodes.add(node);
                }
            }
        }
        viewTripItem.stopCount = stopCount;
        // Builds a single string of stop and "lc-dst" city names in route order, separated by the
        // space_pipe_space resource. For example, one stop city A followed by a connection city B
        // gives "A", then the separator, then "B".
        StringBuilder stopCity = new StringBuilder();
        for (FlightSeg seg : flightSegs) {
            for (final FlightNode node : seg.getFlightNodes()) {
                if ("stop".equals(node.getType())) {
                    if (stopCity.length() > 0) {
                        stopCity.append(Utils.getString(R.string.space_pipe_space));
                    }
                    String cityName = node.getPlace().getCityName();
                    try {
                        // If the airport lookup finds an airport that has a sibling and a display
                        // name, that display name replaces the city name, so that airports sharing
                        // a city can be told apart. Any exception during the lookup is swallowed,
                        // and the city name is kept.
                        String airCode = node.getPlace().getAirCode();
                        if (airCode != null && !airCode.isEmpty() &&
                            AppInjector.getAirportManager() != null) {
                            Airport airport = AppInjector.getAirportManager().findAirport(airCode);
                            if (airport != null && airport.getHasSibling() &&
                                airport.getDisplayName() != null) {
                                cityName = airport.getDisplayName();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // A null city name becomes empty text so that append does not add the word
                    // "null". The separator has already been added at this point, so an unnamed
                    // stop still takes up a slot.
                    if (cityName == null) {
                        cityName = "";
                    }
                    stopCity.append(cityName);
                }
                // 联程点
                if ("lc-dst".equals(node.getType())) {
                    if (stopCity.length() > 0) {
                        stopCity.append(Utils.getString(R.string.space_pipe_space));
                    }
                    String cityName = node.getPlace().getCityName();
                    try {
                        String airCode = node.getPlace().getAirCode();
                        if (airCode != null && !airCode.isEmpty() &&
                            AppInjector.getAirportManager() != null) {
                            Airport airport = AppInjector.getAirportManager().findAirport(airCode);
                            if (airport != null && airport.getHasSibling() &&
                                airport.getDisplayName() != null) {
                                cityName = airport.getDisplayName();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Same lookup as for stops, but for "lc-dst" connection nodes. Here both null
                    // and empty names become empty text.
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = "";
                    }
                    stopCity.append(cityName);
                }
            }
        }
        viewTripItem.stopCity = stopCity.toString();
        // 共享航班
        final Plane plane = firstNode.getPlane();
        // The code-share flag comes from the first node's plane only. A null plane throws here.
        viewTripItem.setCodeShare(plane.isCodeShare());
        ArrayList<String> fltNosList = new ArrayList<>();
        int segSize = flightSegs.size();
        StringBuilder cabinName = new StringBuilder();
        // Builds one cabin label per segment from that segment's first node: a train label for a
        // "TRN" union type, a bus label for "BUS", and otherwise the cabin code followed by
        // CabinUtils.cabinText. The labels are joined by " | " with no trailing separator. For
        // example, two air segments with codes Y and J give "Y", then cabinText, then " | ", then
        // "J", then cabinText, before mergeSegmentCabins is applied.
        for (int i = 0; i < segSize; i++) {
            flightSeg = flightSegs.get(i);
            flightNodes = flightSeg.getFlightNodes();
            FlightNode node = flightNodes.get(0);
            final Plane segmentPlane = node.getPlane();
            // 添加舱位信息
            String unionType = node.getUnionType();
            // Ground-transport legs show a transport label instead of a cabin code, so a segment's
            // plane is not read for its cabin code in that case.
            if ("TRN".equals(unionType)) {
                cabinName.append(AppHelper.getApplication().getResources().
                    getString(R.string.ticket_book__query_result__trn_intl));
            } else if ("BUS".equals(unionType)) {
                cabinName.append(AppHelper.getApplication().getResources().
                    getString(R.string.ticket_book__query_result__bus));
            } else {
                cabinName.append(segmentPlane.getCabinCode()).
                    append(CabinUtils.cabinText);
            }
            if (i != segSize - 1) {
                cabinName.append(" | ");
            }
            // Only segments with a non-empty flight number add to the list. For example, a bus leg
            // without a flight number is skipped, so the list can be shorter than the segment
            // list.
            if (!TextUtils.isEmpty(segmentPlane.getFltNo())) {
                fltNosList.add(segmentPlane.getFltNo());
            }
        }
        viewTripItem.setCabin(CabinUtils.mergeSegmentCabins(cabinName));

        viewTripItem.setFltNosList(fltNosList);
        // 计算所有节点
        ArrayList<Object> detailNodes = new ArrayList<>();
        boolean isInter = "2".equals(bookTicketInfo.order.orderType);
        // The mixed-cabin flag decides whether every node row gets a per-leg cabin tip title.
        List<FlightNodeViewItem> items = createFlightNodeViewItemList(trip, viewTripItem.mixedCabin,
            apiSource,
            bookTicketInfo
        );
        detailNodes.addAll(items);
        viewTripItem.detailNodes = detailNodes;
        viewTripItem.setTagAds(OrderFlightTagUtil.INSTANCE.tagAdsImage(bookTicketInfo, trip));
        // Takes the promotion code and name from the first segment that has a non-empty code.
        // Later segments are ignored.
        for (FlightSeg flightSeg1 : flightSegs) {
            if (!TextUtils.isEmpty(flightSeg1.getPromotionCodes())) {
                viewTripItem.promotionCodes = flightSeg1.getPromotionCodes();
                viewTripItem.promotionName = flightSeg1.getPromotionName();
                break;
            }
        }
        return viewTripItem;
    }

    /**
     * Turns a trip's nodes into row items. Each node that is not a "stop" starts a new item.
     * "stop" nodes are attached to the item most recently started in the same segment, so they
     * show as intermediate points under that leg. A stop that is the first node of a segment has
     * no item to join and is dropped.
     */
    private static List<FlightNodeViewItem> createFlightNodeViewItemList(Trip go,
        boolean showCabinTip, ApiSource apiSource, QueryTBPayDetailInfo bookTicketInfo) {
        List<FlightNodeViewItem> list = new ArrayList<>();
        FlightSeg seg;

        List<FlightNode> flightNodes;
        String firstDate = null;
        List<FlightSeg> flightSegs = go.getFlightSegs();
        // firstDate is set from the very first node of the first segment. Every later item is
        // compared with it to mark legs that depart on a different date.
        for (int i = 0; i < flightSegs.size(); i++) {
            seg = flightSegs.get(i);

            flightNodes = seg.getFlightNodes();
            // The item is reset for each segment, so stops never attach across a segment boundary.
            FlightNodeViewItem item = null;
            for (int j = 0; j < flightNodes.size(); j++) {
                FlightNode node = flightNodes.get(j);
                // 如果是中经点
                if ("stop".equals(node.getType())) {
                    // 如果含有上下文
                    if (item != null) {
                        // The sub-list is created the first time it is needed, so items without
                        // stops keep a null list.
                        List<FlightNode> items = item.getItems();
                        if (items == null) {
                            items = new ArrayList<>();
                            item.setItems(items);
                        }
                        items.add(node);
                    }
                } else {
                    // Every node that is not a "stop" (origin, connection point or destination)
                    // becomes its own row, bound to both the node and the segment it belongs to.
                    item = new FlightNodeViewItem();
                    item.setFlightNode(node);
                    item.setFlightSeg(seg);
                    String depDate = node.getPlace().getDate();
                    // This is true only for the first node of the first segment, which sets the
                    // reference date for the whole trip.
                    if (i == 0 && j == 0) {
                        firstDate = depDate;
                    }
                    // Looks up the air-net info by flight number and departure date. Nodes without
                    // a plane are skipped.
                    if (node.getPlane() != null) {
                        item.setAirNet(AirNetRepo.getAirNet(node.getPlane().getFltNo(), depDate));
                    }
                    // A node is marked selected when its date differs from the trip's first
                    // departure date. For example, with a first date D1, a later node dated D2 is
                    // selected and one dated D1 is not. When the first date is null, no node is
                    // marked.
                    if (firstDate != null) {
                        item.setSelected(!firstDate.equals(depDate));
                    }
                    boolean expanded = false;
                    // A connection point ("lc-dst") row opens expanded when a bus or train leg is
                    // involved. That is the case when the node's own union type is BUS or TRN, or
                    // the next node in the segment has one, or, if this is the segment's last
                    // node, the first node of the next segment has one.
                    if ("lc-dst".equalsIgnoreCase(node.getType())) {
                        // 大巴或火车联程默认展开
                        if ("BUS".equalsIgnoreCase(node.getUnionType()) ||
                            "TRN".equalsIgnoreCase(node.getUnionType())) {
                            expanded = true;
                        } else if (flightNodes.size() > j + 1) {
                            // 联程向下看是不是大巴
                            FlightNode nextNode = flightNodes.get(j + 1);
                            if ("BUS".equalsIgnoreCase(nextNode.getUnionType()) ||
                                "TRN".equalsIgnoreCase(nextNode.getUnionType())) {
                                expanded = true;
                            }
                        } else {
                            // Reached only for the last node of a segment, so the check looks
                            // across into the following segment.
                            if (flightSegs.size() > i + 1) {
                                FlightNode nextNode = flightSegs.get(i + 1).getFlightNodes().get(0);
                                if ("BUS".equalsIgnoreCase(nextNode.getUnionType()) ||
                                    "TRN".equalsIgnoreCase(nextNode.getUnionType())) {
                                    expanded = true;
                                }
                            }
                        }
                    }
                    item.setExpanded(expanded);
                    item.setApiSource(apiSource);
                    // Cabin tips are set only for mixed-cabin trips. generateCabinClassTip can
                    // still return null, leaving the title empty.
                    if (showCabinTip) {
                        item.setTitle(generateCabinClassTip(node, flightNodes));
                    }
                    // Rows are highlighted only when the order channel is "TC". A null response
                    // gives false, but an order that is null would throw on the field access.
                    item.setHighlighted(
                        (bookTicketInfo != null) && "TC".equals(bookTicketInfo.order.orderChannel));
                    list.add(item);
                }

            }
        }

        return list;
    }

    /**
     * Returns false when the data or its order is missing, and otherwise the order's free flag.
     */
    public static boolean isFree(BookTicketInfo data) {
        return (data != null && data.order != null) ? data.order.free : false;
    }

    /**
     * A multi-city order has trip type "3". Null data or a null order gives false.
     */
    public static boolean isMultiTrip(BookTicketInfo data) {
        if (data != null && data.order != null) {
            BookTicketInfo.TicketOrderInfo ticketOrderInfo = data.order;
            return "3".equals(ticketOrderInfo.tripType);
        }
        return false;
    }

    /**
     * A round-trip order has trip type "2". Null data or a null order gives false.
     */
    public static boolean isRoundTrip(BookTicketInfo data) {
        if (data != null && data.order != null) {
            BookTicketInfo.TicketOrderInfo ticketOrderInfo = data.order;
            return "2".equals(ticketOrderInfo.tripType);
        }
        return false;
    }

    /**
     * Free orders are paid as "LICHENG" and all others as "XIANJIN". A null orderInfo throws.
     */
    public static String getPayOrderType(final OrderInfo orderInfo) {
        return orderInfo.isFree() ? "LICHENG" :
            "XIANJIN";
    }

    /**
     * Passes the order number straight through. A null orderInfo throws.
     */
    public static String getOrderNo(final OrderInfo orderInfo) {
        return orderInfo.getOrderNo();
    }

    /**
     * 设置详细价格
     *
     * @param bookTicketInfo 结果对象
     */
    public static void initDetailPrice(final BookTicketInfo bookTicketInfo,
        final List<BookPriceDetailInfo> totalPriceDetailsOut,
        final List<BookPriceDetailInfo> adultPriceDetailsOut,
        final List<BookPriceDetailInfo> childPriceDetailsOut,
        final List<BookPriceDetailInfo> babyPriceDetailsOut, final boolean isShowTaxInNew,
        TicketProcessInfo ticketProcessInfo, List<PassengerInfoWrapper> referralInfoList) {
        // Regular rows for each passenger type are collected separately, so that the adult rows
        // can be merged below with the child and infant rows of the same name.
        List<BookPriceDetailInfo> adultTmpPriceDetail;
        List<BookPriceDetailInfo> childTmpPriceDetail;
        List<BookPriceDetailInfo> babyTmpPriceDetail;
        adultTmpPriceDetail = new ArrayList<>();
        childTmpPriceDetail = new ArrayList<>();
        babyTmpPriceDetail = new ArrayList<>();
        // 赠送乘客的价格明细
        List<BookPriceDetailInfo> adultDonateTmpPriceDetail = new ArrayList<>();
        // Rows for donated passengers are kept apart. They are used only when no regular child or
        // infant row exists.
        List<BookPriceDetailInfo> childDonateTmpPriceDetail = new ArrayList<>();
        List<BookPriceDetailInfo> babyDonateTmpPriceDetail = new ArrayList<>();
        // An order type of "2" selects the single total-tax row path in calPriceDetail. Any other
        // order type selects the domestic itemised path.
        final boolean isInter = "2".equals(
            bookTicketInfo.order.orderType);
        // Orders that are not free show cash prices. Free orders show point amounts for the fare
        // row.
        final boolean mIsCharge = !bookTicketInfo.order.free;
        // The counts are set from regular entries only. A donated entry reads whatever count has
        // been set by earlier entries in the list, or 0 when none has been read yet.
        int mAdultNum = 0, mChildNum = 0, mInfantNum = 0;
        if (bookTicketInfo.order != null && bookTicketInfo.order.passengerFares != null) {
            for (int i = 0; i < bookTicketInfo.order.passengerFares.size(); i++) {
                PassengerFareDTO fareDTO = bookTicketInfo.order.passengerFares.get(i);
                // A donated entry is priced into its own donate list. One wrapper carrying the
                // passenger type is then recorded for each unit of quantity, and the loop moves on
                // without touching the regular counts.
                if (fareDTO.donatePax) {
                    // A single wrapper instance is added quantity times, so all entries for this
                    // fare refer to the same object.
                    PassengerInfoWrapper referralInfo = new PassengerInfoWrapper();
                    // Tax rows from donated entries of any type go into adultPriceDetailsOut. Only
                    // the fare and fee rows go to the per-type donate lists.
                    if (fareDTO.passengerType.equals("ADT")) {
                        referralInfo.passenger.passengerType = "ADT";
                        calPriceDetail(fareDTO, mAdultNum, adultDonateTmpPriceDetail,
                            adultPriceDetailsOut, fareDTO.passengerType, isShowTaxInNew, isInter,
                            mIsCharge
                        );
                    } else if (fareDTO.passengerType.equals("CHD")) {
                        referralInfo.passenger.passengerType = "CHD";
                        calPriceDetail(fareDTO, mChildNum, childDonateTmpPriceDetail,
                            adultPriceDetailsOut, fareDTO.passengerType, isShowTaxInNew, isInter,
                            mIsCharge
                        );
                    } else {
                        referralInfo.passenger.passengerType = "INF";
                        calPriceDetail(fareDTO, mInfantNum, babyDonateTmpPriceDetail,
                            adultPriceDetailsOut, fareDTO.passengerType, isShowTaxInNew, isInter,
                            mIsCharge
                        );
                    }
                    // For example, a donated fare with quantity 2 adds the same wrapper twice to
                    // referralInfoList.
                    for (int j = 0; j < fareDTO.quantity; j++) {
                        referralInfoList.add(referralInfo);
                    }
                    // Skips the regular handling so a donated fare is never counted or priced
                    // twice.
                    continue;
                }
                // Each regular type takes its count from its entry's quantity. If a type appears
                // more than once, the last entry's quantity wins, but the rows of every entry are
                // appended.
                if (fareDTO.passengerType.equals("ADT")) {
                    mAdultNum = fareDTO.quantity;
                    calPriceDetail(fareDTO, mAdultNum, adultTmpPriceDetail, adultPriceDetailsOut,
                        fareDTO.passengerType, isShowTaxInNew, isInter, mIsCharge
                    );
                }
                if (fareDTO.passengerType.equals("CHD")) {
                    mChildNum = fareDTO.quantity;
                    calPriceDetail(fareDTO, mChildNum, childTmpPriceDetail, childPriceDetailsOut,
                        fareDTO.passengerType, isShowTaxInNew, isInter, mIsCharge
                    );
                }
                if (fareDTO.passengerType.equals("INF")) {
                    mInfantNum = fareDTO.quantity;
                    calPriceDetail(fareDTO, mInfantNum, babyTmpPriceDetail, babyPriceDetailsOut,
                        fareDTO.passengerType, isShowTaxInNew, isInter, mIsCharge
                    );
                }
            }
        }
        BookPriceDetailInfo detailInfo;
        //设置成人详情
        for (int i = 0; i < adultTmpPriceDetail.size(); i++) {
            // Adult rows are the backbone of the combined table. Each one becomes a combined row
            // holding the child and infant values for the same price name. Child or infant rows
            // whose name has no adult match are not shown.
            detailInfo = adultTmpPriceDetail.get(i);
            // "/" is the placeholder when there is no matching child row. For example, an order
            // with only adults keeps "/" in the child column of every row.
            detailInfo.setChildShowText("/");
            // Matching is by price name, and only the first child row with the same name is used.
            // For example, the adult fare row picks up the child fare row because calPriceDetail
            // names both with the same resource.
            for (int j = 0; j < childTmpPriceDetail.size(); j++) {
                //获取儿童的项
                BookPriceDetailInfo childDetailInfo = childTmpPriceDetail.get(j);
                //如果名称相同，设置金额和详情
                if (detailInfo.getPriceName().equals(childDetailInfo.getPriceName())) {
                    detailInfo.setChildShowText(childDetailInfo.getChildShowText());
                    detailInfo.setChildTaxs(childDetailInfo.childTaxs);
                    detailInfo.setPriceChild(childDetailInfo.priceChild);
                    break;
                }
            }
            //没有普通儿童项时，使用赠送乘客的儿童项
            if (childTmpPriceDetail.size() == 0 && childDonateTmpPriceDetail.size() > 0) {
                // Donated child rows act only as a fallback when no regular child row exists at
                // all, so they never override regular rows.
                for (int j = 0; j < childDonateTmpPriceDetail.size(); j++) {
                    //获取儿童的项
                    BookPriceDetailInfo childDetailInfo = childDonateTmpPriceDetail.get(j);
                    //如果名称相同，设置金额和详情
                    if (detailInfo.getPriceName().equals(childDetailInfo.getPriceName())) {
                        detailInfo.setChildShowText(childDetailInfo.getChildShowText());
                        detailInfo.setChildTaxs(childDetailInfo.childTaxs);
                        detailInfo.setPriceChild(childDetailInfo.priceChild);
                        break;
                    }
                }
            }
            // Same merge for infants, with "/" when no infant row of that name exists.
            detailInfo.setBabyShowText("/");
            for (int j = 0; j < babyTmpPriceDetail.size(); j++) {
                //获取婴儿的项
                BookPriceDetailInfo babyDetailInfo = babyTmpPriceDetail.get(j);
                //如果名称相同，设置金额和详情
                if (detailInfo.getPriceName().equals(babyDetailInfo.getPriceName())) {
                    detailInfo.setBabyShowText(babyDetailInfo.getBabyShowText());
                    detailInfo.setBabyTaxs(babyDetailInfo.babyTaxs);
                    detailInfo.setPriceBaby(babyDetailInfo.priceBaby);
                    break;
                }
            }
            //没有普通婴儿项时，使用赠送乘客的婴儿项
            if (babyTmpPriceDetail.size() == 0 && babyDonateTmpPriceDetail.size() > 0) {
                // Donated infant rows are likewise a fallback used only when no regular infant row
                // exists.
                for (int j = 0; j < babyDonateTmpPriceDetail.size(); j++) {
                    //获取婴儿的项
                    BookPriceDetailInfo babyDetailInfo = babyDonateTmpPriceDetail.get(j);
                    //如果名称相同，设置金额和详情
                    if (detailInfo.getPriceName().equals(babyDetailInfo.getPriceName())) {
                        detailInfo.setBabyShowText(babyDetailInfo.getBabyShowText());
                        detailInfo.setBabyTaxs(babyDetailInfo.babyTaxs);
                        detailInfo.setPriceBaby(babyDetailInfo.priceBaby);
                        break;
                    }
                }
            }
            // Only adult-driven rows reach the total list. An order with no regular adult entry
            // ends with an empty total list.
            totalPriceDetailsOut.add(detailInfo);
        }

        // Publishes the counts, the tax layout flag and the merged rows to the caller's process
        // info. The counts reflect regular entries only.
        ticketProcessInfo.isShowTaxInNew = isShowTaxInNew;
        ticketProcessInfo.adultNum = mAdultNum;
        ticketProcessInfo.childNum = mChildNum;
        ticketProcessInfo.babyNum = mInfantNum;
        ticketProcessInfo.isInter = isInter;
        ticketProcessInfo.setTotalPriceInfos(totalPriceDetailsOut);

    }

    /**
     * Appends the display rows for one passenger-fare entry. The fare row and fee rows go to
     * totalPriceDetails; in the domestic path, extra tax-code rows go to taxPriceDetails. The
     * passenger type chooses which column (adult, child or infant) gets filled, and mNum is shown
     * as the multiplier. Each row is built in its own try block, so a null amount throws and just
     * leaves that row out. The return value is the sum of all non-null taxFare amounts in the
     * domestic path, and 0.0 otherwise.
     */
    public static double calPriceDetail(PassengerFareDTO fareDTO, int mNum,
        List<BookPriceDetailInfo> totalPriceDetails, List<BookPriceDetailInfo> taxPriceDetails,
        String passengerType, boolean isShowTaxInNew, boolean isInter, boolean mIsCharge) {
        // Only the domestic tax-code loop at the end adds to this total, so an international fare
        // always returns 0.0.
        double count = 0.0;
        if (fareDTO == null) {
            return 0.0;
        }
        try {
            // The fare row. The name comes from the same resource for every passenger type, so
            // adult, child and infant rows can later be matched by name.
            BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
            priceInfo.priceName = AppHelper.getApplication().
                getString(R.string.ticket_book__process2_price_detail_item_name_1__text);
            if ("ADT".equals(passengerType)) {
                // The raw amount is stored first. In the charged case it is overwritten below by
                // the double's text, for example "1200.0".
                priceInfo.priceAdult = fareDTO.tktAmount.toString();
                if (mIsCharge) {
                    // A zero amount shows "/". Otherwise the formatted price is followed by "x"
                    // and the count; for example, a fare of 1200 for 2 adults shows the formatted
                    // 1200 and then "x2".
                    priceInfo.setAdultShowText((fareDTO.tktAmount.doubleValue() == 0.0 ? "/"
                        : PriceUtil.formatPriceWithSymbol(fareDTO.tktAmount.doubleValue() + "",
                            "") + "x" + mNum));
                    priceInfo.setPriceAdult(fareDTO.tktAmount.doubleValue() + "");
                } else {
                    // Free orders show the points consumed instead of the cash fare, with the same
                    // "/" for zero and the "x" count suffix. In this case the cash priceAdult
                    // keeps the raw tktAmount text.
                    priceInfo.setAdultShowText((fareDTO.consumePoint.doubleValue() == 0.0 ? "/"
                        : String.format(AppHelper.getApplication().
                                getString(R.string.ticket_book__price_point_value),
                            fareDTO.consumePoint
                        ) + "x" + mNum));
                }
            } else if ("CHD".equals(passengerType)) {
                priceInfo.priceChild = fareDTO.tktAmount.toString();
                if (mIsCharge) {
                    priceInfo.setChildShowText((fareDTO.tktAmount.doubleValue() == 0.0 ? "/"
                        : PriceUtil.formatPriceWithSymbol(fareDTO.tktAmount.doubleValue() + "",
                            "") + "x" + mNum));
                    priceInfo.setPriceChild(fareDTO.tktAmount.doubleValue() + "");
                } else {
                    priceInfo.setChildShowText((fareDTO.consumePoint.doubleValue() == 0.0 ? "/"
                        : String.format(AppHelper.getApplication().
                                getString(R.string.ticket_book__price_point_value),
                            fareDTO.consumePoint
                        ) + "x" + mNum));
                }
            } else if ("INF".equals(passengerType) && mIsCharge) {
                // Infants are priced only on charged orders. On a free order the infant fare row
                // is still added, but only its name is set.
                priceInfo.priceBaby = String.valueOf(fareDTO.tktAmount);
                priceInfo.setBabyShowText((fareDTO.tktAmount.doubleValue() == 0.0 ? "/"
                    : PriceUtil.formatPriceWithSymbol(fareDTO.tktAmount.doubleValue() + "",
                        "") + "x" + mNum));
                priceInfo.setPriceBaby(fareDTO.tktAmount.doubleValue() + "");
            }
            // This is inside the try, so if tktAmount or consumePoint is null the exception skips
            // the add and no fare row appears.
            totalPriceDetails.add(priceInfo);
        } catch (Exception e) {
        }
        // International fares get one combined tax row that also carries the itemised tax list.
        // Domestic fares get separate rows for airport fee, fuel, other fees and each extra tax
        // code.
        if (isInter) {
            try {
                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                priceInfo.priceName = AppHelper.getApplication().
                    getString(com.zalnolia.melrefen.R.string.ticket_book__common__cn_total_tax_text);
                if ("ADT".equals(passengerType)) {
                    priceInfo.priceAdult = String.valueOf(fareDTO.totalTax);
                    priceInfo.setAdultShowText((fareDTO.totalTax.doubleValue() == 0.0 ?
                        "/" : PriceUtil.formatPriceWithSymbol(fareDTO.totalTax.doubleValue() + "",
                        "") + "x" + mNum));
                    priceInfo.setAdultTaxs(fareDTO.taxFare);
                } else if ("CHD".equals(passengerType)) {
                    priceInfo.priceChild = String.valueOf(fareDTO.totalTax);
                    priceInfo.setChildShowText((fareDTO.totalTax.doubleValue() == 0.0 ?
                        "/" : PriceUtil.formatPriceWithSymbol(fareDTO.totalTax.doubleValue() + "",
                        "") + "x" + mNum));
                    priceInfo.setChildTaxs(fareDTO.taxFare);
                } else if ("INF".equals(passengerType) && mIsCharge) {
                    priceInfo.priceBaby = String.valueOf(fareDTO.totalTax);
                    priceInfo.setBabyShowText((fareDTO.totalTax.doubleValue() == 0.0 ?
                        "/" : PriceUtil.formatPriceWithSymbol(fareDTO.totalTax.doubleValue() + "",
                        "") + "x" + mNum));
                    priceInfo.setBabyTaxs(fareDTO.taxFare);
                }
                // Each branch sets only one passenger column and leaves the others at their
                // defaults, ready for the merge in initDetailPrice.
                totalPriceDetails.add(priceInfo);
            } catch (Exception e) {
            }
        } else {
            // 机建费
            try {
                // The airport-construction fee row, read from cnTax. A null cnTax throws inside
                // the try, and the row is then left out.
                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                priceInfo.priceName = AppHelper.getApplication().
                    getString(R.string.ticket_book__process2_price_detail_item_name_2__text);
                if ("ADT".equals(passengerType)) {
                    priceInfo.priceAdult = String.valueOf(fareDTO.cnTax);
                    priceInfo.setAdultShowText((fareDTO.cnTax.doubleValue() == 0.0 ? "/" :
                        PriceUtil.formatPriceWithSymbol(fareDTO.cnTax.doubleValue() + "",
                            "") + "x" + mNum));
                } else if ("CHD".equals(passengerType)) {
                    priceInfo.priceChild = String.valueOf(fareDTO.cnTax);
                    priceInfo.setChildShowText((fareDTO.cnTax.doubleValue() == 0.0 ? "/" :
                        PriceUtil.formatPriceWithSymbol(fareDTO.cnTax.doubleValue() + "",
                            "") + "x" + mNum));
                } else if ("INF".equals(passengerType) && mIsCharge) {
                    priceInfo.priceBaby = String.valueOf(fareDTO.cnTax);
                    priceInfo.setBabyShowText((fareDTO.cnTax.doubleValue() == 0.0 ? "/" :
                        PriceUtil.formatPriceWithSymbol(fareDTO.cnTax.doubleValue() + "",
                            "") + "x" + mNum));
                }
                totalPriceDetails.add(priceInfo);
            } catch (Exception e) {

            }
            // 燃油费
            try {
                // The fuel row. isShowTaxInNew chooses the newer yqrTax field and its label, or
                // the older yqTax field.
                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                if (isShowTaxInNew) {
                    priceInfo.priceName = AppHelper.getApplication().
                        getString(R.string.ticket_book__process2_price_detail_item_name_3_anbao__text);
                    if ("ADT".equals(passengerType)) {
                        // In the newer layout a missing yqrTax shows "/" instead of dropping the
                        // row, unlike the older yqTax path, where a null throws and the row is
                        // skipped.
                        if (fareDTO.yqrTax != null) {
                            priceInfo.priceAdult = String.valueOf(fareDTO.yqrTax);
                            priceInfo.setAdultShowText((fareDTO.yqrTax.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(
                                fareDTO.yqrTax.doubleValue() + "", "") + "x" + mNum));
                        } else {
                            priceInfo.priceAdult = "/";
                            priceInfo.setAdultShowText("/");
                        }
                    } else if ("CHD".equals(passengerType)) {
                        if (fareDTO.yqrTax != null) {
                            priceInfo.priceChild = String.valueOf(fareDTO.yqrTax);
                            priceInfo.setChildShowText((fareDTO.yqrTax.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(fareDTO.yqrTax.doubleValue() + "",
                                    "") + "x" + mNum));
                        } else {
                            priceInfo.priceChild = "/";
                            priceInfo.setChildShowText("/");
                        }
                    } else if ("INF".equals(passengerType) && mIsCharge) {
                        if (fareDTO.yqrTax != null) {
                            priceInfo.priceBaby = String.valueOf(fareDTO.yqrTax);
                            priceInfo.setBabyShowText((fareDTO.yqrTax.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(fareDTO.yqrTax.doubleValue() + "",
                                    "") + "x" + mNum));
                        } else {
                            priceInfo.priceBaby = "/";
                            priceInfo.setBabyShowText("/");
                        }
                    }
                } else {
                    // Older layout: the fuel amount comes from yqTax and uses the plain fuel
                    // label.
                    priceInfo.priceName = AppHelper.getApplication().
                        getString(R.string.ticket_book__process2_price_detail_item_name_3__text);
                    if ("ADT".equals(passengerType)) {
                        priceInfo.priceAdult = String.valueOf(fareDTO.yqTax);
                        priceInfo.setAdultShowText((fareDTO.yqTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.yqTax.doubleValue() + "", "") + "x" + mNum));
                    } else if ("CHD".equals(passengerType)) {
                        priceInfo.priceChild = String.valueOf(fareDTO.yqTax);
                        priceInfo.setChildShowText((fareDTO.yqTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.yqTax.doubleValue() + "", "") + "x" + mNum));
                    } else if ("INF".equals(passengerType) && mIsCharge) {
                        priceInfo.priceBaby = String.valueOf(fareDTO.yqTax);
                        priceInfo.setBabyShowText((fareDTO.yqTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.yqTax.doubleValue() + "", "") + "x" + mNum));
                    }
                }
                totalPriceDetails.add(priceInfo);
            } catch (Exception e) {

            }
            // 其他费用
            try {
                // The other-fees row. It uses otherTaxNoYR in the newer layout and otherTax in the
                // older one, with the same null handling as the fuel row.
                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                priceInfo.priceName = AppHelper.getApplication().
                    getString(R.string.ticket_book__process2_price_detail_item_name_4__text);
                // A null otherTaxNoYR shows "/" here, while a null otherTax in the older branch
                // throws and the row is left out.
                if (isShowTaxInNew) {
                    if ("ADT".equals(passengerType)) {
                        if (fareDTO.otherTaxNoYR != null) {
                            priceInfo.priceAdult = String.valueOf(fareDTO.otherTaxNoYR);
                            priceInfo.setAdultShowText((fareDTO.otherTaxNoYR.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(
                                fareDTO.otherTaxNoYR.doubleValue() + "", "") + "x" + mNum));
                        } else {
                            priceInfo.priceAdult = "/";
                            priceInfo.setAdultShowText("/");
                        }
                    } else if ("CHD".equals(passengerType)) {
                        if (fareDTO.otherTaxNoYR != null) {
                            priceInfo.priceChild = String.valueOf(fareDTO.otherTaxNoYR);
                            priceInfo.setChildShowText((fareDTO.otherTaxNoYR.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(
                                fareDTO.otherTaxNoYR.doubleValue() + "", "") + "x" + mNum));
                        } else {
                            priceInfo.priceChild = "/";
                            priceInfo.setChildShowText("/");
                        }
                    } else if ("INF".equals(passengerType) && mIsCharge) {
                        if (fareDTO.otherTaxNoYR != null) {
                            priceInfo.priceBaby = String.valueOf(fareDTO.otherTaxNoYR);
                            priceInfo.setBabyShowText((fareDTO.otherTaxNoYR.doubleValue() == 0.0 ?
                                "/" : PriceUtil.formatPriceWithSymbol(
                                fareDTO.otherTaxNoYR.doubleValue() + "", "") + "x" + mNum));
                        } else {
                            priceInfo.priceBaby = "/";
                            priceInfo.setBabyShowText("/");
                        }
                    }
                } else {
                    if ("ADT".equals(passengerType)) {
                        priceInfo.priceAdult = String.valueOf(fareDTO.otherTax);
                        priceInfo.setAdultShowText((fareDTO.otherTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.otherTax.doubleValue() + "", "") + "x" + mNum));
                    } else if ("CHD".equals(passengerType)) {
                        priceInfo.priceChild = String.valueOf(fareDTO.otherTax);
                        priceInfo.setChildShowText((fareDTO.otherTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.otherTax.doubleValue() + "", "") + "x" + mNum));
                    } else if ("INF".equals(passengerType) && mIsCharge) {
                        priceInfo.priceBaby = String.valueOf(fareDTO.otherTax);
                        priceInfo.setBabyShowText((fareDTO.otherTax.doubleValue() == 0.0 ?
                            "/" : PriceUtil.formatPriceWithSymbol(
                            fareDTO.otherTax.doubleValue() + "", "") + "x" + mNum));
                    }
                }
                // Added under the shared other-fees name, so it merges across passenger types like
                // the other rows.
                totalPriceDetails.add(priceInfo);
            } catch (Exception e) {
            }
            //其余税费
            if (fareDTO.taxFare != null) {
                // Itemises the remaining tax codes into taxPriceDetails. Entries with a null
                // amount are skipped entirely and are not counted either.
                for (TaxFareDTO taxFareDTO : fareDTO.taxFare) {
                    if (taxFareDTO.amount != null) {
                        // The newer layout leaves out CN, YR and YQ, because those already appear
                        // in the fee and fuel rows. The older layout leaves out only CN and YQ, so
                        // a YR code gets its own row there.
                        if (isShowTaxInNew) {

                            // Tax-code rows are named by the code itself and fill only the current
                            // passenger type's column. Unlike the rows above, infant rows here do
                            // not depend on mIsCharge.
                            if (!"CN".equals(taxFareDTO.taxcode)
                                && !"YR".equals(taxFareDTO.taxcode)
                                && !"YQ".equals(taxFareDTO.taxcode)) {
                                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                                priceInfo.priceName = taxFareDTO.taxcode;
                                if ("ADT".equals(passengerType)) {
                                    priceInfo.priceAdult = String.valueOf(taxFareDTO.amount);
                                    priceInfo.adultShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                } else if ("CHD".equals(passengerType)) {
                                    priceInfo.priceChild = String.valueOf(taxFareDTO.amount);
                                    priceInfo.childShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                } else if ("INF".equals(passengerType)) {
                                    priceInfo.priceBaby = String.valueOf(taxFareDTO.amount);
                                    priceInfo.babyShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                }
                                // These rows go to the tax list, not to the total list, so they
                                // are not part of the adult-driven merge.
                                taxPriceDetails.add(priceInfo);
                            }
                        } else {
                            // Older layout: only CN and YQ are filtered, because they overlap the
                            // airport-fee and fuel rows built from cnTax and yqTax.
                            if (!"CN".equals(taxFareDTO.taxcode)
                                && !"YQ".equals(taxFareDTO.taxcode)) {
                                BookPriceDetailInfo priceInfo = new BookPriceDetailInfo();
                                priceInfo.priceName = taxFareDTO.taxcode;

                                if ("ADT".equals(passengerType)) {
                                    priceInfo.priceAdult = String.valueOf(taxFareDTO.amount);
                                    priceInfo.adultShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                } else if ("CHD".equals(passengerType)) {
                                    priceInfo.priceChild = String.valueOf(taxFareDTO.amount);
                                    priceInfo.childShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                } else if ("INF".equals(passengerType)) {
                                    priceInfo.priceBaby = String.valueOf(taxFareDTO.amount);
                                    priceInfo.babyShowText = (taxFareDTO.amount.doubleValue() == 0.0 ?
                                        "/" : PriceUtil.formatPriceWithSymbol(
                                        taxFareDTO.amount.doubleValue() + "", "") + "x" + mNum);
                                }
                                taxPriceDetails.add(priceInfo);
                            }
                        }
                        // Every non-null amount is added, including the codes filtered out of the
                        // rows. For example, CN 50, YQ 100 and XT 30 return 180.0 even though only
                        // XT gets a row.
                        count += taxFareDTO.amount.doubleValue();
                    }
                }
            }
        }
        // Only the accumulated domestic tax-code amounts are returned.
        return count;
    }

    /**
     * Builds the insurance lines. It returns an empty list when the order has no insurances. When
     * a fare list exists, the lines come from the first fare's sub-fares and are shown as given.
     * Otherwise the lines are grouped by insurance name, with their sale amounts summed. data and
     * data.order must not be null.
     */
    @NonNull
    public static List<AccidentPriceInfo> getAccidentPriceInfos(BookTicketInfo data) {
        List<AccidentPriceInfo> insurances = new ArrayList<>();
        // The insurance list only acts as a gate here. Fare-list lines are used even though they
        // come from a different field.
        if (!CollectionUtil.isEmpty(data.insurances)) {
            List<InsuranceObj> fareList = data.order.fareList;
            if (fareList != null && fareList.size() > 0) {
                // Only the first fare's sub-fares are read, and their desc text is used as the
                // price without being parsed.
                List<InsuranceObj> subFares = fareList.get(0).subFareList;
                if (subFares != null) {
                    for (int i = 0; i < subFares.size(); i++) {
                        AccidentPriceInfo info = new AccidentPriceInfo();
                        info.insuranceName = subFares.get(i).name;
                        info.insurancePrice = subFares.get(i).desc;
                        insurances.add(info);
                    }
                }
            } else { // 按保险名称合并金额
                List<InsuranceBackUp> backUps = data.insurances;
                if (backUps != null && backUps.size() > 0) {
                    // The distinct names decide the output rows. HashSet iteration gives no fixed
                    // order, so the line order can differ from the input order.
                    Set<String> mNames = new HashSet<>();
                    for (InsuranceBackUp backUp : data.insurances) {
                        mNames.add(backUp.name);
                    }
                    for (String name : mNames) {
                        AccidentPriceInfo info = new AccidentPriceInfo();
                        // Sums every entry with this name. For example, two "Accident" entries
                        // with sale amounts "30" and "20" give one line priced 50.0, formatted by
                        // PriceUtil. A null or non-numeric saleAmount makes Double.parseDouble
                        // throw.
                        double price = 0.0;
                        for (int i = 0; i < data.insurances.size(); i++) {
                            if (name.equals(data.insurances.get(i).name)) {
                                info.insuranceName = data.insurances.get(i).name;
                                price += Double.parseDouble(data.insurances.get(i).saleAmount);
                            }
                        }
                        info.insurancePrice = PriceUtil.formatDoublePrice(price);
                        insurances.add(info);
                    }
                }
            }
        }
        return insurances;
    }

    /**
     * Builds the whole order model. It creates OrderInfo from the free flag and the order number,
     * attaches the response, the insurance lines and the trip cards, then fills the
     * price-breakdown lists and passenger counts, and finally copies the insurance-verification
     * fields and the pay time. The order and its passengerFares list must not be null.
     */
    public static OrderInfo mapper(final QueryTBPayDetailInfo bookTicketInfo,
        ApiSource eye) {
        JifenBookTicketInfo.TicketOrderInfo orderInfo = bookTicketInfo.order;
        // The first argument is the charged flag, so it is the inverse of the order's free flag.
        OrderInfo info = OrderInfo.create(!orderInfo.free, orderInfo.orderNo);
        info.bookTicketInfo = bookTicketInfo;
        info.setAccidentPriceInfos(getAccidentPriceInfos(bookTicketInfo));
        info.setTotalDetailPrice(bookTicketInfo.order.totalDetail);
        // Multi-city orders (trip type "3") get one card per trip. All others get go and back
        // cards.
        if (isMultiTrip(bookTicketInfo)) {
            info.setViewTripItems(mapperMultiTrips(bookTicketInfo, bookTicketInfo.tripInfo, eye));
        } else {
            info.setViewTripItems(mapper(bookTicketInfo, bookTicketInfo.tripInfo, eye));
        }
        //数据处理
        if (bookTicketInfo.additionalChargesV2 != null && bookTicketInfo.additionalChargesV2.size() > 0) {
            // Only the first additional charge receives the response-level total, so any consumer
            // should read the total from index 0.
            BookTicketInfo.AdditionalCharge additionalCharge = bookTicketInfo.additionalChargesV2.get(0);
            // The response-level total is written onto the charge object itself; no copy is made.
            additionalCharge.additionalTotalPrice = bookTicketInfo.additionalTotalPrice;
        }
        //预留列表
        ArrayList<BookPriceDetailInfo> totalPriceDetails = new ArrayList<>();
        // The same empty list objects are given to info first and then passed to initDetailPrice,
        // which fills them after they are set.
        ArrayList<BookPriceDetailInfo> adultPriceDetails = new ArrayList<>();
        ArrayList<BookPriceDetailInfo> childPriceDetails = new ArrayList<>();
        ArrayList<BookPriceDetailInfo> babyPriceDetails = new ArrayList<>();
        TicketProcessInfo ticketProcessInfo = new TicketProcessInfo();
        ArrayList<PassengerInfoWrapper> referralInfoList = new ArrayList<>();
        info.setAllBookPriceDetail(totalPriceDetails);
        info.setAdultOtherPriceDetail(adultPriceDetails);
        info.setChildOtherPriceDetail(childPriceDetails);
        info.setBabyOtherPriceDetail(babyPriceDetails);
        info.setTicketProcessInfo(ticketProcessInfo);
        info.setActivityPassengerInfo(referralInfoList);
        // After this call, referralInfoList holds one entry per donated passenger, and
        // ticketProcessInfo holds the regular passenger counts.
        initDetailPrice(bookTicketInfo, totalPriceDetails, adultPriceDetails, childPriceDetails,
            babyPriceDetails, bookTicketInfo.isShowTaxInNew, ticketProcessInfo, referralInfoList
        );
        // Recounts the passengers independently of initDetailPrice. Here donated entries are not
        // skipped, so the last entry of each type in list order sets that type's count.
        int adultNum = 0;
        int childNum = 0;
        int babyNum = 0;
        // Null entries are skipped, but an entry with a null passengerType throws on equals.
        for (int j = 0; j < bookTicketInfo.order.passengerFares.size(); j++) {
            PassengerFareDTO passengerFareDTO = bookTicketInfo.order.passengerFares.get(j);
            // For example, entries ADT quantity 2 followed by a donated ADT with quantity 1 give
            // adultNum 1 here, while ticketProcessInfo.adultNum stays 2.
            if (passengerFareDTO != null && passengerFareDTO.passengerType.equals("ADT")) {
                adultNum = passengerFareDTO.quantity;
            } else if (passengerFareDTO != null && passengerFareDTO.passengerType.equals("CHD")) {
                childNum = passengerFareDTO.quantity;
            } else if (passengerFareDTO != null && passengerFareDTO.passengerType.equals("INF")) {
                babyNum = passengerFareDTO.quantity;
            }
        }
        info.setAdultNum(adultNum);
        info.setChildNum(childNum);
        info.setBabyNum(babyNum);
        //设置保险信息
        info.setInsVerifyStatus(bookTicketInfo.order.insVerifyStatus);
        // The insurance-verification fields and the pay time are copied from the response without
        // changes.
        info.setInsVerifyUrl(bookTicketInfo.order.insVerifyUrl);
        info.setInsOrderNo(bookTicketInfo.order.insOrderNo);
        //设置机票支付时间
        info.setPayTime(bookTicketInfo.payTime);
        return info;
    }

    /**
     * Builds the mixed-cabin tip for one leg: departure place, arrival place (taken from the next
     * node in the same list), flight number and base cabin, formatted into the mixed-cabin string
     * resource. It returns null if there is no plane, the base cabin is empty, either place is
     * empty, or the flight number is empty.
     */
    public static String generateCabinClassTip(FlightNode node, List<FlightNode> nodes) {
        final Plane plane = node.getPlane();
        final String baseCabinName;
        // Without a plane there is no cabin to describe, and the empty-name check below returns
        // null.
        if (plane != null) {
            baseCabinName = plane.getBaseCabinName();
        } else {
            baseCabinName = null;
        }
        // Returning here, before any place lookups, also ensures that plane is non-null when fltNo
        // is read further down.
        if (TextUtils.isEmpty(baseCabinName)) {
            return null;
        }
        // The place name is appended straight after the city name, with no separator. For example,
        // a city and a terminal name are shown as one run of text.
        String depCityName = node.getPlace().getCityName();
        String depTerm = node.getPlace().getName();
        if (!TextUtils.isEmpty(depTerm)) {
            depCityName += depTerm;
        }
        String arrCityName = "";
        String arrTerm = "";
        // The arrival is the node right after this one. If this is the last node of its list, the
        // arrival stays empty and the method returns null.
        int index = nodes.indexOf(node);
        if (index >= 0 && index < nodes.size() - 1) {
            FlightNode nextNode = nodes.get(index + 1);
            arrCityName = nextNode.getPlace().getCityName();
            arrTerm = nextNode.getPlace().getName();
        }
        if (!TextUtils.isEmpty(arrTerm)) {
            arrCityName += arrTerm;
        }
        // The flight number comes from the departure node's plane, not from the next node.
        final String fltNo = plane.getFltNo();
        // All three parts must be present, because a partly filled tip would read wrongly in the
        // format string.
        if (TextUtils.isEmpty(depCityName) || TextUtils.isEmpty(arrCityName) || TextUtils.isEmpty(
            fltNo)) {
            return null;
        }
        // The arguments are passed in the order departure, arrival, flight number, cabin, matching
        // the placeholders of the resource string.
        return String.format(Utils.getString(com.zalnolia.melrefen.R.string.ticket_book__detail_mixed_cabin_tip),
            depCityName,
            arrCityName,
            fltNo,
            baseCabinName
        );
    }
}
