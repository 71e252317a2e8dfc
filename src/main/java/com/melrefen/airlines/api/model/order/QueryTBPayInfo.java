/*
 * Response for a pending-payment order query, extending ApiResponseDataTMS. It holds a TicketOrder
 * and an ApiSource. TicketOrder carries order basics, outbound and return TripItem legs (each
 * listing FlightInfoDto flights with date, airports and flight number), a countdown, and two
 * PendingOrder blocks.
 */
package com.melrefen.airlines.api.model.order;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.eye.model.order.PendingOrder;
import com.melrefen.airlines.data.model.ApiSource;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QueryTBPayInfo extends ApiResponseDataTMS {
    public TicketOrder order;
    public ApiSource apiSource;

    /**
     * TicketOrder, TripItem and FlightInfoDto are inner, non-static classes, so each instance is
     * bound to a QueryTBPayInfo. Outside code would have to create one with outer.new
     * TicketOrder().
     */
    public class TicketOrder {
        public String orderNo;
        public BigDecimal orderPrice;
        public String bookingTime;
        public String tripType;
        public boolean free;
        /** Whether the order comes from the old order system (sent on to the order-detail page). */
        public boolean isOld;
        /**
         * SerializedName maps the JSON keys aeOrder and tcOrder onto these fields. Renaming the
         * Java fields keeps the mapping, but changing the annotation values changes which keys are
         * read.
         */
        @SerializedName("aeOrder")
        public PendingOrder eyePendingOrder;
        @SerializedName("tcOrder")
        public PendingOrder tcPendingOrder;
        // 订单渠道
        @SerializedName("orderChannel")
        public String orderChannel;

        public TripItem goTrip;
        public TripItem rtTrip;
        public boolean isIntegralChange;
        public String orderState;
        public CountDown countDown;
    }

    public class TripItem {
        public List<FlightInfoDto> flightInfos;
        public boolean lc;
    }

    public class FlightInfoDto {
        public String orgDate;
        public String orgAirport;
        public String dstAirport;
        public String flightNo;
    }

}
