/*
 * Builds the body that saves a flight search. A ConditionInfo holds the route, dates, cabins and
 * passenger counts, and a ResultInfo holds the picked outbound and return flights as JSON strings.
 * Two create overloads fill the same shape, one from SearchFlightParams and BookTicketInfo, the
 * other from the legacy TicketSearchInfo and QueryResultInfo. Both always set a return StoreInfo,
 * whose fields stay null when no return flight is given. CheckStoreRequest reuses these same
 * fields.
 */
package com.melrefen.airlines.repo.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter;
import com.melrefen.airlines.data.mappers.TripTypeMapper;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class StoreRequest {

    public ConditionInfo condition;
    public ResultInfo result;

    public StoreRequest(){}

    public StoreRequest(ConditionInfo condition, ResultInfo result) {
        this.condition = condition;
        this.result = result;
    }

    /**
     * departTicket and params.getCabinClasses() are read without a null check, so both must be
     * non-null; returnTicket may be null for a one-way trip.
     */
    public static StoreRequest create(SearchFlightParams params, BookTicketInfo departTicket, BookTicketInfo returnTicket) {

        ConditionInfo cond = new ConditionInfo();
        cond.isInter = params.isInternationalFlight();
        AirItinerary departItinerary = departTicket.getAirItineraryInfo();
        // tripType is stored as a code mapped by TripTypeMapper, while the legacy overload copies
        // search.tripType directly.
        cond.tripType = TripTypeMapper.typeToCode(params.getTripType());

        // Without an outbound itinerary, orgCode, dstCode and depDateTime stay null; unlike the
        // legacy overload, there is no fallback to the searched airports.
        if(departItinerary != null) {
            cond.orgCode = departItinerary.getDepCode();
            cond.dstCode = departItinerary.getArrCode();
        }

        LocalDate dep = params.getDepLocalDate();
        // A missing date leaves the field null rather than an empty string.
        if (dep != null) {
            cond.depDate = dep.format(HnaDateTimeFormatter.INSTANCE.getIsoDateFormat());
        }
        LocalDate next = params.getReturnLocalDate();
        if (next != null) {
            cond.nextDate = next.format(HnaDateTimeFormatter.INSTANCE.getIsoDateFormat());
        }
        List<CabinClass> cabins = params.getCabinClasses();
        List<String> cabinCodeList = new ArrayList<>();
        for (CabinClass cabinClass : cabins) {
            cabinCodeList.add(cabinClass.getCode());
        }

        // Joins the non-empty cabin codes with commas and no spaces: codes Y, "" and C give "Y,C",
        // and no usable codes give an empty string, not null.
        StringBuffer codes = new StringBuffer();
        for (int i = 0 ; i < cabinCodeList.size(); i ++) {
            String code = cabinCodeList.get(i);
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            // A comma goes in only after something has been written, so skipped codes never leave
            // a leading or doubled comma.
            if (codes.length() > 0) {
                codes.append(",");
            }
            codes.append(code);
        }
        cond.cabins = codes.toString();

        cond.adultCount = params.getAdultNum();
        cond.childCount = params.getChildNum();
        if(departItinerary != null) {
            cond.depDateTime = departItinerary.getDepDateTime();
        }


        ResultInfo result = new ResultInfo();
        StoreInfo depart = new StoreInfo();
        if(departItinerary != null) {
            // The itinerary and price point are stored as JSON strings inside the body, not as
            // nested objects.
            depart.airItinerarie = GsonWrap.toJson(departItinerary);
        }
        PricePoint departPricePoint = departTicket.getTicketInfo();
        if (departPricePoint != null) {
            depart.pricePoint = GsonWrap.toJson(departPricePoint);
        }
        // The return entry is always created; on a one-way trip both of its fields stay null.
        StoreInfo returnAirItinerary = new StoreInfo();
        if (returnTicket != null && returnTicket.getAirItineraryInfo() != null) {
            returnAirItinerary.airItinerarie = GsonWrap.toJson(returnTicket.getAirItineraryInfo());
        }

        if (returnTicket != null && returnTicket.getTicketInfo() != null) {
            returnAirItinerary.pricePoint = GsonWrap.toJson(returnTicket.getTicketInfo());
        }
        result.start = depart;
        result.returnAirItinerary = returnAirItinerary;

        return new StoreRequest(cond, result);
    }

    /**
     * The same request from the older result screens: their search (legacy TicketSearchInfo) and
     * the flights picked for the first and, on a round trip, the second trip (second may be null).
     */
    public static StoreRequest create(com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo search,
                                      com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo depart,
                                      com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo back) {
        // search and depart are read without a null check, so both must be non-null; back may be
        // null.
        ConditionInfo cond = new ConditionInfo();
        cond.isInter = search.isInternational();
        cond.tripType = search.tripType;
        // This itinerary type comes from the response.optimize package, not the data.model type
        // used by the other overload.
        com.melrefen.airlines.repo.response.optimize.AirItinerary departItinerary = depart.airItinerary;
        if (departItinerary != null) {
            cond.orgCode = departItinerary.getDepCode();
            cond.dstCode = departItinerary.getArrCode();
            cond.depDateTime = departItinerary.getDepDateTime();
        } else {
            cond.orgCode = search.depAirport == null ? null : search.depAirport.code;
            cond.dstCode = search.arrAirport == null ? null : search.arrAirport.code;
        }
        // Each date is formatted by its own formatDate, and a null date leaves the field null.
        cond.depDate = search.departDate == null ? null : search.departDate.formatDate();
        cond.nextDate = search.returnDate == null ? null : search.returnDate.formatDate();
        StringBuilder codes = new StringBuilder();
        // A null cabin list gives an empty string, the same as a list holding only empty codes.
        if (search.cabins != null) {
            for (String code : search.cabins) {
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                if (codes.length() > 0) {
                    codes.append(",");
                }
                codes.append(code);
            }
        }
        cond.cabins = codes.toString();
        cond.adultCount = search.adultCount;
        cond.childCount = search.childCount;

        ResultInfo result = new ResultInfo();
        StoreInfo start = new StoreInfo();
        if (departItinerary != null) {
            start.airItinerarie = GsonWrap.toJson(departItinerary);
        }
        if (depart.pricePoint != null) {
            start.pricePoint = GsonWrap.toJson(depart.pricePoint);
        }
        StoreInfo returnInfo = new StoreInfo();
        if (back != null && back.airItinerary != null) {
            returnInfo.airItinerarie = GsonWrap.toJson(back.airItinerary);
        }
        if (back != null && back.pricePoint != null) {
            returnInfo.pricePoint = GsonWrap.toJson(back.pricePoint);
        }
        result.start = start;
        result.returnAirItinerary = returnInfo;
        return new StoreRequest(cond, result);
    }

    public static class ConditionInfo {
        public boolean isInter;
        public String orgCode;
        public String dstCode;
        public Integer tripType;
        public String depDate;
        public String nextDate;
        public String cabins;
        public Integer adultCount;
        public Integer childCount;
        public String depDateTime;

    }

    public static class ResultInfo {
        public StoreInfo start;
        /**
         * Serialized under the key "return", which is a Java keyword and cannot be a field name.
         */
        @SerializedName("return")
        public StoreInfo returnAirItinerary;
    }

    public static class StoreInfo {
        /**
         * The JSON key follows this field name as spelled, so renaming it changes the body sent.
         */
        public String airItinerarie;
        public String pricePoint;
    }
}
