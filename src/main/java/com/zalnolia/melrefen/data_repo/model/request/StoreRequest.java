/*
 * Builds a request that stores a flight search together with its chosen outbound and return
 * itineraries. create copies the search conditions from TicketBookSearchInfo into ConditionInfo
 * and joins the cabins into a comma list. It then serializes each itinerary and price point into
 * JSON strings held by StoreInfo objects, which ResultInfo groups as start and return. The nested
 * types are plain field holders that create fills in.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.ItineraryResult;
import com.zalnolia.melrefen.business.ticket_book.search.model.TicketBookSearchInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;

public class StoreRequest {
    public ConditionInfo condition;
    public ResultInfo result;

    public StoreRequest() {
    }

    public StoreRequest(ConditionInfo condition, ResultInfo result) {
        this.condition = condition;
        this.result = result;
    }

    /**
     * Flat copy of the search conditions; each field stays null when the matching search value is
     * absent.
     */
    public static class ConditionInfo {
        public boolean isInter;
        public Integer tripType;
        public String orgCode;
        public String dstCode;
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
         * return is a Java keyword, so the field uses another name and the annotation restores
         * "return" as the JSON key.
         */
        @SerializedName("return")
        public StoreInfo returnAirItinerary;
    }

    /**
     * Both members hold JSON text rather than objects, so the receiver gets the itinerary and
     * price point already serialized.
     */
    public static class StoreInfo {
        public String airItinerarie;
        public String pricePoint;
    }

    /**
     * start must be non-null because its fields are read without a check. returnItinerary may be
     * null, and in that case the return entry is still an empty StoreInfo rather than being
     * absent.
     */
    public static StoreRequest create(TicketBookSearchInfo ticketBookSearchInfo, ItineraryResult start,
                                      ItineraryResult returnItinerary) {
        ConditionInfo conditionInfo = new ConditionInfo();
        conditionInfo.isInter = ticketBookSearchInfo.isInternational();
        conditionInfo.tripType = ticketBookSearchInfo.tripType;
        // Origin, destination and both dates are null-checked one by one, so a search with no
        // return date leaves nextDate null.
        if (ticketBookSearchInfo.origin != null) {
            conditionInfo.orgCode = ticketBookSearchInfo.origin.code;
        }
        if (ticketBookSearchInfo.destination != null) {
            conditionInfo.dstCode = ticketBookSearchInfo.destination.code;
        }

        if (ticketBookSearchInfo.departureDate != null) {
            conditionInfo.depDate = ticketBookSearchInfo.departureDate.format();
        }
        if (ticketBookSearchInfo.returnDate != null) {
            conditionInfo.nextDate = ticketBookSearchInfo.returnDate.format();
        }

        List<String> cabinList = ticketBookSearchInfo.cabinList;
        if (cabinList != null) {
            // Joins the non-empty cabins with commas. A comma is added only when the buffer
            // already holds something, so ["F", "", "Y"] gives "F,Y" with no leading or doubled
            // comma. An empty list gives "", and a null list leaves cabins null.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < cabinList.size(); i++) {
                String cabin = cabinList.get(i);
                if (TextUtils.isEmpty(cabin)) {
                    continue;
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(cabin);
            }
            conditionInfo.cabins = stringBuffer.toString();
        }

        conditionInfo.adultCount = ticketBookSearchInfo.adultCount;
        conditionInfo.childCount = ticketBookSearchInfo.childCount;
        //出发时间
        if (start.airItinerary != null) {
            conditionInfo.depDateTime = start.airItinerary.getDepDateTime();
        }
        ResultInfo resultInfo = new ResultInfo();
        StoreInfo startInfo = new StoreInfo();
        if (start.airItinerary != null) {
            // Each part is serialized separately with GsonWrap.toJsonWithOptions(..., false); a
            // null part is skipped and its string stays null.
            startInfo.airItinerarie = GsonWrap.toJsonWithOptions(start.airItinerary, false);
        }
        if (start.pricePoint != null) {
            startInfo.pricePoint = GsonWrap.toJsonWithOptions(start.pricePoint, false);
        }
        StoreInfo returnInfo = new StoreInfo();
        if (returnItinerary != null) {
            if (returnItinerary.airItinerary != null) {
                returnInfo.airItinerarie = GsonWrap.toJsonWithOptions(returnItinerary.airItinerary, false);
            }
            if (returnItinerary.pricePoint != null) {
                returnInfo.pricePoint = GsonWrap.toJsonWithOptions(returnItinerary.pricePoint, false);
            }
        }

        resultInfo.start = startInfo;
        resultInfo.returnAirItinerary = returnInfo;
        return new StoreRequest(conditionInfo, resultInfo);
    }

}
