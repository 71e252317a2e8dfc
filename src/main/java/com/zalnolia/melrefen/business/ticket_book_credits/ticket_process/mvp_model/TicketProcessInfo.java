/*
 * Holds the state of a points ticket booking between flight choice and order submission: the
 * outbound and optional return legs as FlightMsgInfo, passenger counts, cabin, fare keys and
 * display totals. create adapts an older points search answer by building JSON exchange models for
 * each leg and passing them to createV2, which fills every field through the private constructor.
 * Later, doVerifyPriceInfo applies a price verification reply: it rebuilds each leg's price lines,
 * replaces the "--" total placeholders and sets hasVerifyPrice. The date and transit helpers read
 * the legs afterwards.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.repo.common.type.CabinType;
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.FlightNode;
import com.melrefen.airlines.repo.response.flightexchange.FlightSeg;
import com.melrefen.airlines.repo.response.flightexchange.PricePoint;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.List;

public class TicketProcessInfo extends BeanEntity {

	/**
	 * Order type sent with the booking unless a caller changes it.
	 */
	public String orderType = "1";
	/**
	 * Becomes true once doVerifyPriceInfo has run with a non-null reply.
	 */
	public boolean hasVerifyPrice = false;

	public FlightMsgInfo goFlightMsgInfo;
	public FlightMsgInfo backFlightMsgInfo;
	/**
	 * Holds one of the int trip type constants; getTripType2 maps it to the TripType enum.
	 */
	public int tripType;
	public String assembleAreaType;
	public int adultNum;
	public int childNum;

	public boolean isAmerica;
	public boolean isInter;

	public String shoppingKey;
	public String goPPKey;  //去程航班 ppkey
	public String rtPPKey; //返程航班 ppkey
	/**
	 * Both totals start as "--" in createV2 and are replaced only when a verify reply carries a
	 * totalPrice.
	 */
	public String detailTotalPrice;
	public String cabinDescription;
	public String cabinType;
	public AirportInfo begAirportInfo; //出发机场
	public String detailTotalPriceShowText;
	/** Free baggage (pieces) of the outbound and return flight, as the tax reply of the older points result screen gave them. */
	public int goFreeBag;
	public int backFreeBag;


	/**
	 * Not set by the factories; callers set it through the chaining setter.
	 */
	private String accountType;

	/**
	 * Only reachable through createV2, which computes every argument.
	 */
	private TicketProcessInfo(FlightMsgInfo goFlightMsgInfo, FlightMsgInfo backFlightMsgInfo, int tripType
			, String assembleAreaType, int adultNum, int childNum,boolean isAmerica, boolean isInter,String shoppingKey, String goPPKey, String rtPPKey,String detailTotalPrice ,  String cabinDescription ,String cabinType ,AirportInfo begAirportInfo , String detailTotalPriceShowText
	) {

		this.goFlightMsgInfo = goFlightMsgInfo;
		this.backFlightMsgInfo = backFlightMsgInfo;
		this.tripType = tripType;
		this.assembleAreaType = assembleAreaType;
		this.adultNum = adultNum;
		this.childNum = childNum;
		this.isAmerica = isAmerica;
		this.isInter = isInter;
		this.shoppingKey=shoppingKey;
		this.goPPKey=goPPKey;
		this.rtPPKey=rtPPKey;
		this.detailTotalPrice=detailTotalPrice;
		this.cabinDescription=cabinDescription;
		this.cabinType=cabinType;
		this.begAirportInfo=begAirportInfo;
		this.detailTotalPriceShowText=detailTotalPriceShowText;
	}



	/**
	 * The booking of the older points result screen: its chosen outbound (and, for a round trip,
	 * return) flight and fare, as the points search answered them. Each leg is taken over into the
	 * exchange models {@link #createV2} books from (one flight segment from departure to arrival, the
	 * fare's key, cabin and points: originalPoint a passenger, consumPoint the whole party).
	 */
	public static TicketProcessInfo create(QueryResultParamInfo queryResultParamInfo,
			JifenQueryBackAirItineraryInfo.AirItineraryInfo goSegment, String shoppingKey,
			JifenQueryBackAirItineraryInfo.AirItineraryInfo backSegment,
			JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo goFare,
			JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo backFare) {
		// isInter comes from the search info, while isAmerica is always false on this path.
		boolean isInter = queryResultParamInfo.ticketSearchInfo != null && queryResultParamInfo.ticketSearchInfo.isInternational();
		FlightSearchItem goItem = toSearchItem(goSegment, goFare);
		// A return leg is built only when both its segment and its fare are present; otherwise the
		// booking has no back leg.
		FlightSearchItem backItem = backSegment != null && backFare != null ? toSearchItem(backSegment, backFare) : null;
		return createV2(queryResultParamInfo, isInter, false, shoppingKey, goItem, backItem);
	}

	/**
	 * Builds a Gson JSON tree shaped like the exchange response and deserializes it into
	 * AirItinerary and PricePoint. The leg becomes a single segment with an org node and a dst
	 * node.
	 */
	private static FlightSearchItem toSearchItem(JifenQueryBackAirItineraryInfo.AirItineraryInfo segment,
			JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo fare) {
		JsonObject plane = new JsonObject();
		plane.addProperty("fltNo", segment.fltNo);
		plane.addProperty("airline", segment.airline);
		plane.addProperty("planeStyle", segment.planeStyle);
		plane.addProperty("wideBody", segment.wideBody);
		plane.addProperty("cabinCode", fare.getCabinCode());
		JsonArray nodes = new JsonArray();
		// Both nodes share the same plane object, so flight number, airline and cabin code are
		// identical at departure and arrival.
		nodes.add(node("org", plane, segment.orgCode, segment.orgName, segment.departTerm, segment.depDate, segment.depTime));
		nodes.add(node("dst", plane, segment.dstCode, segment.dstName, segment.arrivalTerm, segment.arrDate, segment.arrTime));
		JsonObject seg = new JsonObject();
		seg.add("flightNodes", nodes);
		JsonArray segs = new JsonArray();
		segs.add(seg);
		JsonObject pricePoint = new JsonObject();
		pricePoint.addProperty("pricePointKey", fare.pricePointKey);
		pricePoint.addProperty("originalPoint", fare.originalPoint);
		// consumPoint takes the per-passenger originalPoint, and totalConsumPoint takes the party
		// total. For example, originalPoint 10000 and consumPoint 20000 give consumPoint 10000 and
		// totalConsumPoint 20000.
		pricePoint.addProperty("consumPoint", fare.originalPoint);
		pricePoint.addProperty("totalConsumPoint", fare.consumPoint);
		pricePoint.addProperty("seatNumber", fare.getSeatNumber());
		JsonArray cabinInfos = new JsonArray();
		if (fare.cabinInfos != null) {
			// Null cabin entries are skipped, and a null cabin list yields an empty cabinInfos
			// array.
			for (JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo.CabinInfo cabin : fare.cabinInfos) {
				if (cabin == null) {
					continue;
				}
				JsonObject c = new JsonObject();
				c.addProperty("rph", cabin.rph);
				c.addProperty("cabinCode", cabin.cabinCode);
				c.addProperty("seatNumber", cabin.seatNumber);
				cabinInfos.add(c);
			}
		}
		pricePoint.add("cabinInfos", cabinInfos);
		// The same segs array is attached to both the price point and the itinerary trees before
		// each is serialized.
		pricePoint.add("flightSegs", segs);
		JsonObject itinerary = new JsonObject();
		itinerary.add("flightSegs", segs);
		itinerary.addProperty("durationText", segment.durationTime);
		// The itinerary's lowest point is the per-passenger point price.
		itinerary.addProperty("lowestPoint", fare.originalPoint);
		return new FlightSearchItem(GsonWrap.fromJson(itinerary.toString(), AirItinerary.class),
				GsonWrap.fromJson(pricePoint.toString(), PricePoint.class), FlightSearchItem.ITEM_TYPE_PRICE);
	}

	private static JsonObject node(String type, JsonObject plane, String code, String name, String terminal,
			String date, String time) {
		// displayName repeats the plain name because the older answer has only one name per
		// airport.
		JsonObject place = new JsonObject();
		place.addProperty("airCode", code);
		place.addProperty("name", name);
		place.addProperty("displayName", name);
		place.addProperty("terminal", terminal);
		place.addProperty("date", date);
		place.addProperty("time", time);
		JsonObject node = new JsonObject();
		node.addProperty("type", type);
		node.add("place", place);
		node.add("plane", plane);
		return node;
	}

	/**
	 * Builds FlightMsgInfo for the outbound item and, when backItem is given, for the return item.
	 * It then derives counts, fare keys, cabin and departure airport from the search info.
	 */
	public static TicketProcessInfo createV2(QueryResultParamInfo queryResultParamInfo, boolean isInter, boolean isAmerica,String shoppingKey, FlightSearchItem goItem, FlightSearchItem backItem) {
		final FlightMsgInfo goFlightMsgInfo =
				FlightMsgInfo.create(queryResultParamInfo, goItem);
		final FlightMsgInfo backFlightMsgInfo =
				backItem != null ? FlightMsgInfo.create(queryResultParamInfo, backItem): null;

		// The trip type follows includedBackFlyRoute, not whether backItem was supplied.
		final int tripType =
				queryResultParamInfo.includedBackFlyRoute ? com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP : com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ONE_WAY;


		String cabinDescription="";
		String cabinType = "";

		final int adultNum;
		final int childNum;

		// Without search info, both passenger counts are 0, and the verify step then fills price
		// lines with those counts.
		if (queryResultParamInfo.ticketSearchInfo != null) {
			adultNum = queryResultParamInfo.ticketSearchInfo.adultCount;
			childNum = queryResultParamInfo.ticketSearchInfo.childCount;
		} else {
			adultNum = 0;
			childNum = 0;
		}

		// goItem must be non-null; its price point key becomes goPPKey.
		String goPPKey = goItem.flightInfo.getPricePoint().getPricePointKey();

		// A one-way booking keeps rtPPKey as an empty string rather than null.
		String rtPPKey = "";

		if(backItem!=null) {
			rtPPKey = backItem.flightInfo.getPricePoint().getPricePointKey();
		}

		if (queryResultParamInfo!=null&&queryResultParamInfo.ticketSearchInfo != null) {
			cabinDescription = queryResultParamInfo.ticketSearchInfo.cabinDesc;
			// cabinType is derived from the searched cabin list, and cabinDescription is copied as
			// given.
			cabinType=CabinType.getCabinTypeByList(queryResultParamInfo.ticketSearchInfo.cabins);
		}


		AirportInfo begAirportInfo=null;
		if(queryResultParamInfo!=null&&queryResultParamInfo.ticketSearchInfo!=null){
			begAirportInfo=queryResultParamInfo.ticketSearchInfo.depAirport;
		}

		AirportInfo endAirportInfo=queryResultParamInfo.ticketSearchInfo!=null?queryResultParamInfo.ticketSearchInfo.arrAirport:null;

		String detailTotalPrice="--";
		// The area type is computed from an empty airport code array, so it does not depend on the
		// chosen airports.
		String assembleAreaType=AirportCache.getAssembleAreaType(new String[]{});
		String detailTotalPriceShowText="--";



		return new TicketProcessInfo(goFlightMsgInfo, backFlightMsgInfo, tripType, assembleAreaType, adultNum, childNum,isAmerica,isInter,shoppingKey,goPPKey,rtPPKey,detailTotalPrice,cabinDescription,cabinType,begAirportInfo,detailTotalPriceShowText);

	}

	public FlightMsgInfo getGoFlightMsgInfo() {
		return goFlightMsgInfo;
	}

	public FlightMsgInfo getBackFlightMsgInfo() {
		return backFlightMsgInfo;
	}

	public int getTripType() {
		return tripType;
	}

	/**
	 * Returns null for any code other than the one-way, round-trip and multi-trip constants.
	 */
	public TripType getTripType2() {
		final int tripTypeCode = getTripType();
		if (tripTypeCode == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ONE_WAY) {
			return TripType.ONE_WAY;
		} else if (tripTypeCode == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_ROUND_TRIP) {
			return TripType.ROUND_TRIP;
		} else if (tripTypeCode == com.zalnolia.melrefen.data_repo.impl.common.TripType.TRIP_TYPE_MUL_TRIP) {
			return TripType.MULTI_TRIP;
		} else {
			return null;
		}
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

    public void setShoppingKey(String  shoppingKey) {
        this.shoppingKey=shoppingKey;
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

	public String getAccountType() {
		return accountType;
	}

	/**
	 * Returns this so the call can be chained directly after createV2.
	 */
	public TicketProcessInfo setAccountType(String accountType) {
		this.accountType = accountType;
		return this;
	}

	/**
	 * Scans every flight node of the outbound price point, then of the return one. It returns true
	 * at the first node whose plane airline equals the empty string, and false if none does or
	 * data is missing.
	 */
	public boolean isAsAirline() {
		if (goFlightMsgInfo != null) {
			final PricePoint pricePoint = goFlightMsgInfo.getPricePoint();
			if (pricePoint != null) {
				final List<FlightSeg> flightSegList = pricePoint.getFlightSegs();
				if (flightSegList != null) {
					for (FlightSeg flightSeg : flightSegList) {
						final List<FlightNode> flightNodeList = flightSeg.getFlightNodes();
						if (flightNodeList != null) {
							for (FlightNode flightNode : flightNodeList) {
								if (flightNode.getPlane() != null
										&& "".equals(flightNode.getPlane().getAirline())) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		if (backFlightMsgInfo != null) {
			final PricePoint pricePoint = backFlightMsgInfo.getPricePoint();
			if (pricePoint != null) {
				final List<FlightSeg> flightSegList = pricePoint.getFlightSegs();
				if (flightSegList != null) {
					for (FlightSeg flightSeg : flightSegList) {
						final List<FlightNode> flightNodeList = flightSeg.getFlightNodes();
						if (flightNodeList != null) {
							for (FlightNode flightNode : flightNodeList) {
								if (flightNode.getPlane() != null
										&& "".equals(flightNode.getPlane().getAirline())) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * A null reply returns at once and leaves hasVerifyPrice false. Otherwise both legs are
	 * refreshed before the totals are set.
	 */
	public void doVerifyPriceInfo(JifenVerifyPriceInfo jifenVerifyPriceInfo){
        if(jifenVerifyPriceInfo==null){
            return;
        }
		if (goFlightMsgInfo != null) {
			applyVerifyPrice(goFlightMsgInfo,jifenVerifyPriceInfo);
		}
		if (backFlightMsgInfo != null) {
			applyVerifyPrice(backFlightMsgInfo,jifenVerifyPriceInfo);
		}
        if(jifenVerifyPriceInfo!=null&&jifenVerifyPriceInfo.totalPrice!=null) {
            // The displayed points are the reply's total consumPoint for the whole order.
            detailTotalPrice=jifenVerifyPriceInfo.totalPrice.consumPoint +"";
            String rmbPrice;
            double totalTax=0;

            // All three taxes must parse before totalTax is assigned, so any failure leaves it at
            // 0. For example, cnTax 50, yqTax 0 and otherTax 30.5 give 80.5.
            try {
                double cnTax=Double.parseDouble(jifenVerifyPriceInfo.totalPrice.cnTax+"");
                double yqTax=Double.parseDouble(jifenVerifyPriceInfo.totalPrice.yqTax+"");
                double oTax=Double.parseDouble(jifenVerifyPriceInfo.totalPrice.otherTax+"");
                totalTax=cnTax+yqTax+oTax;
            }catch (Exception e){
                e.printStackTrace();
            }
            rmbPrice=totalTax+"";

            // The shown text is the points, the points label resource, a plus sign and the
            // formatted tax total.
            detailTotalPriceShowText=jifenVerifyPriceInfo.totalPrice.consumPoint+ AppContext.getContext().getString(R.string.ticket_book__query_result__jifen_text)+"+"+ PriceFormatter.format(rmbPrice,"");
        }
		// Set even when the reply has no totalPrice, in which case the totals keep their "--"
		// placeholders.
		hasVerifyPrice=true;
	}

	private void applyVerifyPrice(FlightMsgInfo flightMsgInfo,JifenVerifyPriceInfo jifenVerifyPriceInfo) {
	    if(flightMsgInfo==null){
	        return;
        }
		// Clearing first makes a repeated verify replace the price lines instead of appending
		// duplicates.
		flightMsgInfo.priceInfos.clear();
		FlightMsgInfo.fillPriceInfos(flightMsgInfo.priceInfos, flightMsgInfo.flightData, flightMsgInfo.cabinData, adultNum, childNum,jifenVerifyPriceInfo);
		try {
			// Each leg receives the order-wide total, not a per-leg figure. A missing totalPrice
			// throws here and is ignored, so totalPoints keeps its previous value.
			flightMsgInfo.totalPoints=jifenVerifyPriceInfo.totalPrice.consumPoint+"";
		}catch (Exception e){

        }
	}

	/*
     取去程第一段航班的日期
     */
	public String getFisrtSegDate() {
		// Requires an outbound leg; the stored date is parsed and re-formatted.
		return DateUtils.formatDate(DateUtils.parseDate(getGoFlightMsgInfo().firstSegDate));
	}

	/**
	 * One-way bookings read the last segment of the outbound leg, and round trips read the return
	 * leg. Any other or unknown trip type gives null.
	 */
	public String getLastSegFlightDate() {
		final TripType tripType = getTripType2();
		if (TripType.ONE_WAY.equals(tripType)) {
			return DateUtils.formatDate(DateUtils.parseDate(getGoFlightMsgInfo().getLastSegDate()));
		} else if (TripTypeUtils.isRoundTrip(tripType)) {
			return DateUtils.formatDate(DateUtils.parseDate(getBackFlightMsgInfo().getLastSegDate()));
		} else {
			return null;
		}
	}
	/**
     * 是否有中转
     */
    public boolean hasTransit(){
	    boolean goIsDirectFlight=true;
	    boolean reIsDirectFlight=true;
	    if(goFlightMsgInfo!=null){
	        goIsDirectFlight= !TripTypeUtils.hasTransit(goFlightMsgInfo);
        }
        if(backFlightMsgInfo!=null){
		    reIsDirectFlight= !TripTypeUtils.hasTransit(backFlightMsgInfo);
        }
        if(goIsDirectFlight&&reIsDirectFlight){
            return false;
        }
        return true;
    }

}
