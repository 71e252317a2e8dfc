/*
 * Static helpers for the flight booking screens: checks on trip types and seat status codes, text
 * formatters, and builders that turn itinerary and fare data into request objects. The guess-point
 * path runs through isRequestAllowed, then buildGuessPointRequest, which fills one fare family per
 * price point from buildGuessPointSegs. For some domestic trips it first adds the segments of
 * tickets already chosen, through buildGuessPointSegsFromTickets. buildVerifiedGuessPointRequest
 * builds the same request type from a verified price instead, choosing the multi-trip or
 * single-trip form. buildBookCheckTrips passes each ticket's flight nodes through
 * buildBookCheckTrip. The class keeps no state.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.book.FlightSegInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo.PriceInfo;
import com.melrefen.airlines.api.model.bookcheck.BookCheckFltSeg;
import com.melrefen.airlines.api.model.bookcheck.BookCheckTrip;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest.FareFamily;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest.FltSeg;
import com.melrefen.airlines.api.model.flight.NearAirItinerary;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.data.mappers.TripTypeMapper;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.BaggageTable;
import com.melrefen.airlines.data.model.flight.CabinDetail;
import com.melrefen.airlines.data.model.flight.CabinInfo;
import com.melrefen.airlines.data.model.flight.CheckinInfo;
import com.melrefen.airlines.data.model.flight.FlightNode;
import com.melrefen.airlines.data.model.flight.Place;
import com.melrefen.airlines.data.model.flight.Plane;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.RouteItem;
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.ui.flight.result.NearFlightItem;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 航班基础支撑工具类
 */
public class FlightUtils {
  /**
   * A null processInfo gives false.
   */
  public static boolean isOneWay(TicketProcessInfo processInfo) {
    return processInfo != null && TripType.ONE_WAY == processInfo.tripType;
  }

  /**
   * Matches only the exact strings "SO" or "0". A null code gives false, because equals is called
   * on the literal.
   */
  public static boolean isSoldOutCode(String soldCode) {
    return "SO".equals(soldCode) || "0".equals(soldCode);
  }

  /**
   * True for a one-way trip or for the outbound leg of a round trip. Both tests come from
   * FlightExchangeUtils.
   */
  public static boolean isCompositeTrip(TripType tripType) {
    return FlightExchangeUtils.isOneWay(tripType) || FlightExchangeUtils.isRoundTripGo(tripType);
  }

  /**
   * When isInternal is false, every trip type is allowed. When it is true, a multi-trip is refused
   * unless isLcAirline is set, and the outbound leg of a round trip is always refused.
   * buildGuessPointRequest returns null whenever this gives false.
   */
  public static boolean isRequestAllowed(TripType tripType,
                                         boolean isInternal, boolean isLcAirline) {
    if (isInternal) {
      if (FlightExchangeUtils.isMultiTrip(tripType) && !isLcAirline) {
        return false;
      }
      if (FlightExchangeUtils.isRoundTripGo(tripType)) {
        return false;
      }
    }
    return true;
  }

  public static boolean isNonExchangeTrip(TripType tripType) {
    return !FlightExchangeUtils.isMultiTrip(tripType);
  }

  public static boolean canShowExchangeEntry(FlightDataManger flightDataManger) {
    // The trip type is read before the flag check, so flightDataManger must not be null even when
    // the flag makes the result false.
    final TripType tripType = flightDataManger.getTripType();
    if (flightDataManger.isFlagThreeEnabled()) {
      return false;
    }
    if (FlightExchangeUtils.isOneWay(tripType)) {
      return true;
    }
    if (FlightExchangeUtils.isRoundTrip(tripType)) {
      return true;
    }
    return false;
  }

  /**
   * Merges check-in notes into one. Null entries are dropped, entries that repeat a description
   * collapse to the first one seen, and the remaining non-null descriptions are joined with a
   * blank line between them. Example: descriptions "A", "A", "B" give "A\n\nB". Returns null for a
   * null list, or when no description remains.
   */
  public static  CheckinInfo mergeCheckinInfos(final List<CheckinInfo> checkinInfos) {
    if (checkinInfos != null) {
      // The one-element array lets the anonymous subscriber hand its value back. No scheduler is
      // set on the chain, so subscribe runs synchronously and the value is in place before the
      // return below.
      final CheckinInfo[] systemCheckinInfo = new CheckinInfo[1];
      Observable.from(checkinInfos)
          .filter(new Func1<CheckinInfo, Boolean>() {
            @Override
            public Boolean call(CheckinInfo checkinInfo) {
              return checkinInfo != null;
            }
          })
          .distinct(new Func1<CheckinInfo, String>() {
            @Override
            public String call(CheckinInfo checkinInfo) {
              return checkinInfo.getDescription();
            }
          })
          .toList()
          .flatMap(new Func1<List<CheckinInfo>, Observable<CheckinInfo>>() {
            @Override
            public Observable<CheckinInfo> call(List<CheckinInfo> checkinInfos) {
              StringBuilder checkinInfoBuilder = new StringBuilder();
              String checkinInfoTitle = null;
              for(CheckinInfo checkinInfo : checkinInfos) {
                final String description = checkinInfo.getDescription();
                if (description != null) {
                  if (checkinInfoBuilder.length() > 0) {
                    checkinInfoBuilder.append("\n\n");
                  }
                  checkinInfoBuilder.append(description);
                  // The title comes from the first entry that has a description, even if a later
                  // entry has a title and this one does not.
                  if (checkinInfoTitle == null) {
                    checkinInfoTitle = checkinInfo.getTitle();
                  }
                }
              }
              final String infoDetails = checkinInfoBuilder.toString();
              if (infoDetails.length() > 0) {
                CheckinInfo result = new CheckinInfo();
                result.setTitle(checkinInfoTitle == null ? "自动派座值机：" : checkinInfoTitle);
                result.setDescription(infoDetails);
                return Observable.just(result);
              }
              // An empty result means the subscriber is never called, so the method returns null.
              return Observable.empty();
            }
          })
          .subscribe(new Action1<CheckinInfo>() {
            @Override
            public void call(CheckinInfo checkinInfoValue) {
              systemCheckinInfo[0] = checkinInfoValue;
            }
          });
      return systemCheckinInfo[0];
    }
    return null;
  }

  /**
   * Returns null for a null list and an empty list for an empty one. Each item gets the same
   * label, and position 8.
   */
  public static List toNearFlightItems(List<NearAirItinerary> itineraries, boolean isInter) {
    List<NearFlightItem> nearFlightInfos = null;
    if (itineraries != null) {
      nearFlightInfos = new ArrayList<>();
      for (NearAirItinerary itinerary : itineraries) {
        NearFlightItem nearFlightInfo = new NearFlightItem("Near Content", null);
        nearFlightInfo.setItinerary(itinerary);
        nearFlightInfo.setPosition(8);
        nearFlightInfos.add(nearFlightInfo);
      }
    }
    return nearFlightInfos;
  }

  /**
   * Walks the nodes in order. Each "org" node, or "lc" node whose lcType is "org", opens a new
   * segment. "stop" nodes add their airport codes to the open segment, and a "dst" node sets its
   * arrival code. Any "lc" node marks the whole trip with STOPTYPE_LC. Cabin and baggage data are
   * matched by segment index: the n-th opened segment takes cabinDetails[n] and cabinInfos[n] when
   * those lists are long enough.
   */
  public static BookCheckTrip buildBookCheckTrip(List<FlightNode> flightNodes, List<CabinDetail> cabinDetails, List<CabinInfo> cabinInfos) {
    BookCheckTrip result = new BookCheckTrip();
    result.setFltSegs(new ArrayList<BookCheckFltSeg>());
    StringBuilder stopBuilder = new StringBuilder();
    BookCheckFltSeg fltSeg = null;
    for(FlightNode node : flightNodes) {
      if ("lc".equals(node.getType())) {
        result.setStopType(BookCheckTrip.STOPTYPE_LC);
      }
      Plane planeInfo = node.getPlane();
      Place placeInfo = node.getPlace();
      if (placeInfo != null) {
        final String stopCode = placeInfo.getAirCode();
        if ("org".equals(node.getType()) || ("lc".equals(node.getType()) && "org".equals(node.getLcType()))) {
          fltSeg = new BookCheckFltSeg();
          // Clears the stop list for each new segment, so stops of the previous segment do not
          // carry over.
          stopBuilder.setLength(0);
          // Read before the new segment is added, so it is the index of the segment being built.
          int size = result.getFltSegs().size();
          if (cabinDetails != null && size < cabinDetails.size()) {
            final CabinDetail cabinDetail = cabinDetails.get(size);
            fltSeg.setCabin(cabinDetail.getCabin());
          }
          if (cabinInfos != null && size < cabinInfos.size()) {
            final CabinInfo cabinInfo = cabinInfos.get(size);
            final Integer checkedBaggage = cabinInfo.getCheckedBaggage();
            if (checkedBaggage != null) {
              fltSeg.setCheckedBaggage(checkedBaggage);
            }
            final BaggageTable baggageTable = cabinInfo.getBaggageTable();
            if (baggageTable != null) {
              fltSeg.setEyeCheckedBaggage(baggageTable.findLuggageWeightAddition());
            }
          }
          fltSeg.setFlightNo(planeInfo.getFltNo());
          fltSeg.setOrgCode(stopCode);
          fltSeg.setMarketingAirlineCode(planeInfo.getAirline());
          fltSeg.setOperatingAirlineCode(planeInfo.getOperatingAirline());

          fltSeg.setCutoffTime(placeInfo.getCutoffTime());
          result.getFltSegs().add(fltSeg);
        }
        if ("stop".equals(node.getType())) {
          // Empty codes are skipped. The whole list so far is written back after each stop, so
          // stops "CAN", "", "WUH" leave "CAN,WUH" on the segment.
          if (!TextUtils.isEmpty(stopCode)) {
            if (stopBuilder.length() > 0) {
              stopBuilder.append(",");
            }
            stopBuilder.append(stopCode);
            if (fltSeg != null) {
              fltSeg.setStopCodes(stopBuilder.toString());
            }
          }
        }
        // Matches on either the node type or the lcType.
        if ("dst".equals(node.getType()) || "dst".equals(node.getLcType())) {
          if (fltSeg != null) {
            fltSeg.setDstCode(stopCode);
          }
        }
        // Runs for every node with a place once a segment is open. The segment therefore keeps the
        // date and time of the last such node read before the next origin opens a new segment.
        if (fltSeg != null) {
          fltSeg.setFlightDate(placeInfo.getDate());
          fltSeg.setFlightTime(placeInfo.getTime());
        }
      }
    }
    return result;
  }

  /**
   * Builds one trip per non-null ticket, in order. Null tickets are skipped, so the result can be
   * shorter than the input. A null list gives null.
   */
  public static List<BookCheckTrip> buildBookCheckTrips(List<BookTicketInfo> ticketInfos) {
    List<BookCheckTrip> result = null;
    if (ticketInfos != null) {
      result = new ArrayList<>();
      for(BookTicketInfo bookTicketInfo : ticketInfos) {
        if (bookTicketInfo != null) {
          final List<FlightNode> flightNodes = bookTicketInfo.getAirItineraryInfo().getFlightNodes();
          final PricePoint ticketInfo = bookTicketInfo.getTicketInfo();
          final List<CabinDetail> cabinDetails = ticketInfo.getCabinDetail();
          final List<CabinInfo> cabinInfos = ticketInfo.getCabinInfos();
          result.add(buildBookCheckTrip(flightNodes, cabinDetails, cabinInfos));
        }
      }
    }
    return result;
  }

  /**
   * Builds one FltSeg per sub-segment, taking the departure from its first node and the arrival
   * from its last node. A sub-segment that starts or ends at a "TRN" or "BUS" node
   * (case-insensitive) is skipped. cabinDetails is still indexed by sub-segment position, so cabin
   * n always pairs with sub-segment n even after a skip.
   */
  public static ArrayList<FltSeg> buildGuessPointSegs(AirItinerary airItinerary, PricePoint ticketInfo) {
    ArrayList<FltSeg> result = new ArrayList<>();
    final List<RouteItem> flightSubSegs = airItinerary.getFlightSubSegs();
    final List<CabinDetail> cabinDetails = ticketInfo.getCabinDetail();
    for(int flightIndex = 0; flightIndex < flightSubSegs.size(); flightIndex++) {
      final RouteItem routeItem = flightSubSegs.get(flightIndex);
      final List<FlightNode> flightNodes = routeItem.getFlightNodes();

      FlightNode org = flightNodes.get(0);
      FlightNode dst = flightNodes.get(flightNodes.size() - 1);

      if ("TRN".equalsIgnoreCase(org.getUnionType())||"BUS".equalsIgnoreCase(org.getUnionType())) {
        continue;
      }
      if ("TRN".equalsIgnoreCase(dst.getUnionType())||"BUS".equalsIgnoreCase(dst.getUnionType())) {
        continue;
      }
      FlightListGuessPointRequest.FltSeg fltSeg = new FlightListGuessPointRequest.FltSeg();

      final Place orgPlace = org.getPlace();
      fltSeg.dep = orgPlace.getAirCode();
      final Place dstPlace = dst.getPlace();
      fltSeg.arr = dstPlace.getAirCode();
      // Uses the arrival node's date when the departure node has none.
      fltSeg.fltDate = orgPlace.getDate() != null ? orgPlace.getDate() : dstPlace.getDate();
      fltSeg.fltNo = org.getPlane().getFltNo();
      // Uses the product policy code for the EYE source and the lowest family code for any other
      // source.
      fltSeg.prodCode = ticketInfo.getApiSource() == ApiSource.EYE ? ticketInfo.getProductPolicyCode() : ticketInfo.getMinLowFamilyCode();
      fltSeg.optFltNo = getOptFltNo(org);
      fltSeg.subCabin = cabinDetails.get(flightIndex).getCabin();
      result.add(fltSeg);
    }
    return result;
  }

  /**
   * Returns the operating flight number only for a code-share plane. Otherwise it returns null,
   * and also for a null node or plane.
   */
  public static String getOptFltNo(FlightNode flightNode) {
    if (flightNode == null || flightNode.getPlane() == null) {
      return null;
    }
    final Plane plane = flightNode.getPlane();
    return plane.isCodeShare() ? plane.getOperatingFltNo() : null;
  }

  /**
   * Concatenates each ticket's segments in list order. Train and bus legs are dropped by
   * buildGuessPointSegs.
   */
  public static ArrayList<FltSeg> buildGuessPointSegsFromTickets(List<BookTicketInfo> bookTicketInfos) {
    ArrayList<FltSeg> result = new ArrayList<>();
    for(BookTicketInfo retTicket : bookTicketInfos) {
      result.addAll(buildGuessPointSegs(retTicket.getAirItineraryInfo(), retTicket.getTicketInfo()));
    }
    return result;
  }

  /**
   * Builds one fare family per price point, keyed by its price-point key, with its tax-inclusive
   * total as revenue. When isInternal is false, each recognised trip type gets the current
   * itinerary's segments. When it is true, the return leg of a round trip and a multi-trip put the
   * segments of bookTicketInfos first, so one family covers the whole journey. An unrecognised
   * trip type makes the whole request null, even if some families were already built.
   */
  public static FlightListGuessPointRequest buildGuessPointRequest(TripType tripType,
                                                                   boolean isInternal,
                                                                   List<BookTicketInfo> bookTicketInfos,
                                                                   AirItinerary airItinerary,
                                                                   List<PricePoint> ticketInfos,
                                                                   boolean isLcAirline) {
    if (!isRequestAllowed(tripType, isInternal, isLcAirline)) {
      return null;
    }
    FlightListGuessPointRequest req = new FlightListGuessPointRequest();
    req.isInternal = isInternal;
    // A multi-trip on an LC airline forces "LC". Otherwise the itinerary's own stop type is used.
    req.stopType = FlightExchangeUtils.isMultiTrip(tripType) && isLcAirline ? "LC" : airItinerary.getStopType();
    req.tripType = getTripTypeCode(tripType);
    // odRph is "2" only for the return leg of a round trip. The trip type code is "2" for any
    // round trip.
    req.odRph = getOdRphCode(tripType);
    req.fareFamily = new ArrayList<>();
    for(int ticketInfoIndex = 0; ticketInfoIndex < ticketInfos.size(); ticketInfoIndex++) {
      final PricePoint ticketInfo = ticketInfos.get(ticketInfoIndex);
      FareFamily fareFamily = req.new FareFamily();
      fareFamily.fareFamilyId = ticketInfo.getPricePointKey();
      fareFamily.revenue = ticketInfo.getTaxTotalPrice();
      fareFamily.fltSeg = new ArrayList<>();
      if (!isInternal) {
        if (FlightExchangeUtils.isOneWay(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else if (FlightExchangeUtils.isRoundTripGo(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else if (FlightExchangeUtils.isRoundTripBack(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else if (FlightExchangeUtils.isMultiTrip(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else {
          return null;
        }
      } else {
        if (FlightExchangeUtils.isOneWay(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else if (FlightExchangeUtils.isRoundTripGo(tripType)) {
          return null;
        } else if (FlightExchangeUtils.isRoundTripBack(tripType)) {
          // Earlier tickets come first, then the leg being priced now.
          ArrayList<FltSeg> flightSegs = buildGuessPointSegsFromTickets(bookTicketInfos);
          fareFamily.fltSeg.addAll(flightSegs);
          flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else if (FlightExchangeUtils.isMultiTrip(tripType)) {
          ArrayList<FltSeg> flightSegs = buildGuessPointSegsFromTickets(bookTicketInfos);
          fareFamily.fltSeg.addAll(flightSegs);
          flightSegs = buildGuessPointSegs(airItinerary, ticketInfo);
          fareFamily.fltSeg.addAll(flightSegs);
        } else {
          return null;
        }
      }
      req.fareFamily.add(fareFamily);
    }
    return req;
  }

  public static FlightListGuessPointRequest buildVerifiedGuessPointRequest(TicketProcessInfo ticketProcessInfo,
                                                                           VerifyPriceInfo verifyPriceInfo) {
    // A multi-trip takes the fixed "LC" form. Every other trip takes its codes from the trip type
    // and the chosen flights.
    if (ticketProcessInfo.isMultiTrip()) {
      return buildMultiTripGuessRequest(ticketProcessInfo, verifyPriceInfo);
    }
    return buildSingleTripGuessRequest(ticketProcessInfo, verifyPriceInfo);
  }

  /**
   * Builds a request with one fare family, "0", whose revenue is the adult ticket price plus the
   * adult yqrTax, minus the total zjAmount. Each of the two adjustments is applied only when
   * present. Example: 1000 + 50 − 20 gives "1030". Segments come from the verified price, with
   * train and bus legs skipped.
   */
  public static FlightListGuessPointRequest buildMultiTripGuessRequest(TicketProcessInfo ticketProcessInfo,
                                                                       VerifyPriceInfo verifyPriceInfo) {
    FlightListGuessPointRequest req = new FlightListGuessPointRequest();
    req.tripType = "1";
    req.odRph = "1";
    req.stopType = "LC";
    req.isInternal = ticketProcessInfo.isInter;
    req.fareFamily = new ArrayList<>();
    FareFamily fareFamily = req.new FareFamily();
    fareFamily.fareFamilyId = "0";

    PriceInfo adtPrice = verifyPriceInfo.adtPrice;
    if (adtPrice != null && adtPrice.tktPrice != null) {
      BigDecimal tktPrice = adtPrice.tktPrice;
      if (adtPrice.yqrTax != null) {
        tktPrice = tktPrice.add(adtPrice.yqrTax);
      }
      final PriceInfo totalPrice = verifyPriceInfo.totalPrice;
      if (totalPrice != null && totalPrice.zjAmount != null) {
        tktPrice = tktPrice.subtract(totalPrice.zjAmount);
      }
      // Revenue stays unset when there is no adult ticket price.
      fareFamily.revenue = "" + tktPrice;
    }
    fareFamily.fltSeg = new ArrayList<>();
    for (int flightIndex = 0; flightIndex < verifyPriceInfo.segs.size(); flightIndex++) {
      FlightSegInfo flightSeg = verifyPriceInfo.segs.get(flightIndex);
      if ("TRN".equalsIgnoreCase(flightSeg.unionType)||"BUS".equalsIgnoreCase(flightSeg.unionType)) {
        continue;
      }
      FltSeg fltSeg = new FltSeg();
      fltSeg.dep = flightSeg.orgCode;
      fltSeg.arr = flightSeg.dstCode;
      fltSeg.fltNo = flightSeg.fltNo;
      fltSeg.optFltNo = flightSeg.optFltNo;
      fltSeg.fltDate = flightSeg.depDate;
      fltSeg.subCabin = flightSeg.cabinSortList;
      fltSeg.prodCode = ticketProcessInfo.getApiSource() == ApiSource.EYE ? flightSeg.productPolicyCode : flightSeg.minLowFamilyCode;
      fareFamily.fltSeg.add(fltSeg);
    }
    req.fareFamily.add(fareFamily);
    return req;
  }

  /**
   * Same build as buildMultiTripGuessRequest, except for the header values. For a one-way trip,
   * odRph is "1" and the stop type comes from the outbound itinerary. Otherwise odRph is "2" and
   * the stop type comes from the return itinerary.
   */
  public static FlightListGuessPointRequest buildSingleTripGuessRequest(TicketProcessInfo ticketProcessInfo,
                                                                        VerifyPriceInfo verifyPriceInfo) {
    FlightListGuessPointRequest req = new FlightListGuessPointRequest();
    req.tripType = "" + TripTypeMapper.typeToCode(ticketProcessInfo.tripType);
    req.odRph = "1";
    // The outbound flight info is read even for a return trip, so it must not be null.
    req.stopType = ticketProcessInfo.goFlightMsgInfo.airItineraryInfo.getStopType();
    if (!isOneWay(ticketProcessInfo)) {
      req.odRph = "2";
      req.stopType = ticketProcessInfo.backFlightMsgInfo.airItineraryInfo.getStopType();
    }
    req.isInternal = ticketProcessInfo.isInter;
    req.fareFamily = new ArrayList<>();
    FareFamily fareFamily = req.new FareFamily();
    fareFamily.fareFamilyId = "0";

    PriceInfo adtPrice = verifyPriceInfo.adtPrice;
    if (adtPrice != null && adtPrice.tktPrice != null) {
      BigDecimal tktPrice = adtPrice.tktPrice;
      if (adtPrice.yqrTax != null) {
        tktPrice = tktPrice.add(adtPrice.yqrTax);
      }
      final PriceInfo totalPrice = verifyPriceInfo.totalPrice;
      if (totalPrice != null && totalPrice.zjAmount != null) {
        tktPrice = tktPrice.subtract(totalPrice.zjAmount);
      }
      fareFamily.revenue = "" + tktPrice;
    }
    fareFamily.fltSeg = new ArrayList<>();
    for (int flightIndex = 0; flightIndex < verifyPriceInfo.segs.size(); flightIndex++) {
      FlightSegInfo flightSeg = verifyPriceInfo.segs.get(flightIndex);
      if ("TRN".equalsIgnoreCase(flightSeg.unionType)||"BUS".equalsIgnoreCase(flightSeg.unionType)) {
        continue;
      }
      FltSeg fltSeg = new FltSeg();
      fltSeg.dep = flightSeg.orgCode;
      fltSeg.arr = flightSeg.dstCode;
      fltSeg.fltNo = flightSeg.fltNo;
      fltSeg.optFltNo = flightSeg.optFltNo;
      fltSeg.fltDate = flightSeg.depDate;
      fltSeg.subCabin = flightSeg.cabinSortList;
      fltSeg.prodCode = ticketProcessInfo.getApiSource() == ApiSource.EYE ? flightSeg.productPolicyCode : flightSeg.minLowFamilyCode;
      fareFamily.fltSeg.add(fltSeg);
    }
    req.fareFamily.add(fareFamily);
    return req;
  }

  /**
   * Unavailable when the status is null or empty, "NS", "SO", "0", or "nonSaleable". Any other
   * string counts as available.
   */
  public static boolean isUnavailableStatus(String itemStatus) {
    return isNoSeatStatus(itemStatus)
        || isSoldOutCode(itemStatus)
        || isNonSaleable(itemStatus);
  }

  public static boolean isAvailableStatus(String itemStatus) {
    return !isUnavailableStatus(itemStatus);
  }

  /**
   * 格式化日期偏移量字符串。
   *
   * @param offsetDays 日期偏移量数字字符串。允许正负号。
   * @return 以天为单位的偏移量显示字符串，不合法或为0时返回null
   */
  public static String formatDayOffset(String offsetDays) {
    if (!TextUtils.isEmpty(offsetDays)) {
      try {
        // Integer.parseInt accepts a leading "+", so "+3" gives "+3天".
        int dayOffset = Integer.parseInt(offsetDays);
        if (dayOffset > 0) {
          return String.format("+%d天", dayOffset);
        } else if (dayOffset < 0) {
          // %d already prints the minus sign, so no prefix is added here; "-2" gives "-2天".
          return String.format("%d天", dayOffset);
        }
      } catch (NumberFormatException e) {
      }
    }
    return null;
  }

  public static final String getArrivalAirCode(AirItinerary airItinerary) {
    if (airItinerary != null) {
      if (!CollectionUtil.isEmpty(airItinerary.getFlightNodes())) {
        List<FlightNode> flightNodeList = airItinerary.getFlightNodes();
        // 最后一个元素为下飞机时的信息
        FlightNode lastFlightNode = flightNodeList.get(flightNodeList.size() - 1);
        Place place = lastFlightNode.getPlace();
        if (place != null) {
          return place.getAirCode();
        }
      }
    }
    return null;
  }

  /**
   * Appends a space and the weekday name from CalendarUtils to the input string, which is
   * otherwise unchanged.
   */
  public static String formatDateWithWeekday(String dateStr) {
    Date date = DateUtil.parseIsoDate(dateStr);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return dateStr + " " + CalendarUtils.getChineseWeekday(calendar);
  }

  /**
   * Example: ["A","B","C"] gives "A | B | C". A null or empty list gives "", and a null element is
   * appended as "null".
   */
  public static String joinWithSeparator(List<String> list) {
    if (list == null || list.size() == 0) {
      return "";
    }
    String separator = " | ";
    int size = list.size();
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      builder.append(list.get(i));
      if (i < size - 1) {
        builder.append(separator);
      }
    }
    return builder.toString();
  }

  public static String getOdRphCode(TripType tripType) {
    return FlightExchangeUtils.isRoundTripBack(tripType) ? "2" : "1";
  }

  public static String getTripTypeCode(TripType tripType) {
    return FlightExchangeUtils.isRoundTrip(tripType) ? "2" : "1";
  }

  /**
   * Returns the date of the first node of the last sub-segment, which is that leg's departure
   * date. The node list of that sub-segment must not be empty.
   */
  public static String getLastSegDate(AirItinerary flightInfo) {
    if (flightInfo != null) {
      List<RouteItem> subSegs = flightInfo.getFlightSubSegs();
      if (!CollectionUtil.isEmpty(subSegs)) {
        List<FlightNode> nodes = subSegs.get(subSegs.size() - 1).getFlightNodes();
        FlightNode lastSegFirstNode = nodes.get(0);
        if (lastSegFirstNode != null && lastSegFirstNode.getPlace() != null) {
          return lastSegFirstNode.getPlace().getDate();
        }
      }
    }
    return null;
  }

  public static boolean isNonSaleable(String itemStatus) {
    return "nonSaleable".equals(itemStatus);
  }

  public static final String getDepartureAirCode(AirItinerary airItinerary) {
    if (airItinerary != null) {
      if (!CollectionUtil.isEmpty(airItinerary.getFlightNodes())) {
        List<FlightNode> flightNodeList = airItinerary.getFlightNodes();
        // 第一个元素为上飞机时的信息
        FlightNode firstFlightNode = flightNodeList.get(0);
        Place place = firstFlightNode.getPlace();
        if (place != null) {
          return place.getAirCode();
        }
      }
    }
    return null;
  }

  /**
   * A null or empty status also counts as no seat.
   */
  public static boolean isNoSeatStatus(String itemStatus) {
    return TextUtils.isEmpty(itemStatus) || "NS".equals(itemStatus);
  }


  /**
   * The price note shown after a fare family's name: an economy fare's discount text (e.g.
   * "5.5折"); null for other cabins or without a fare.
   */
  public static String getPriceDescription(com.melrefen.airlines.repo.response.optimize.PricePoint point, boolean isEco) {
    if (point == null || !isEco) {
      return null;
    }
    return point.getDiscountText();
  }
}
