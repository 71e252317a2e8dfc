/*
 * Booking response for a points order. It holds one order whose passengers each list their flight
 * segments, with seat and paid-baggage details per segment. BookTicketInfo.TicketOrderInfo extends
 * the order type defined here. Only fields are declared; there is no logic.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.order.InsuranceObj;
import com.melrefen.airlines.api.model.order.PassengerFareDTO;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class JifenBookTicketInfo extends ApiResponseDataTMS {
    public TicketOrderInfo order;


    public static class TicketOrderInfo {
        public String orderState;
        public boolean free;
        public String orderNo;
        public Long orderId;
        public BigDecimal orderPrice;
        public BigDecimal consumePoints;
        public String ticketsConsumePoints;
        public String bookingTime;
        public String contactName;
        public String contactPhone;
        public String contactMail;
        /**
         * Both lists start empty when the object is built by its constructor, so code that creates
         * one can add to them at once. A parser that assigns null still replaces them.
         */
        public List<PassengerDTO> passengerList = new LinkedList<>();
        /**
         * Element type comes from the api model package, not from BookTicketInfo.PassengerFareDTO.
         */
        public List<PassengerFareDTO> passengerFares = new LinkedList<>();
        public boolean isIntegralChange;
        public List<InsuranceObj> fareList;      // 座席提示信息
        public boolean disabledSoldierPolice;
        //废弃，接口返回的字符串只有符合条件的一个乘机人名字。
        @Deprecated
        public String passengerName;

    }

    public static class PassengerDTO {
        public String name;
        public String passengerType;
        public String idType;
        public String idTypeName;
        public String idNo;
        public String subIdType;
        public String subIdTypeName;
        public String subIdNo;
        /**
         * Segments for this passenger, each with its own seat and baggage purchase.
         */
        public List<Seg> seg;
    }

    public static class Seg {
        /**
         * segRPH and travelRPH are strings here, while SeatInfo holds flightSegRph and travelerRph
         * as ints.
         */
        public String segRPH;
        public String travelRPH;
        public String orgCode;
        public String preSeat;
        public String dstCode;
        public SeatInfo seatInfo;
        public String flightNo;
        public PaidBaggageService paidBaggageService;
    }


    public static class PaidBaggageService {
        /**
         * num is a primitive int, so a missing value reads as 0, not null.
         */
        public int num;
        public String price;                //总价
        public String bookingStatus;        //购买结果 「T 交易成功」
        public String baggageNo;            //所购买的行李额编码
        public String unit;                 //单位 行礼额计价时为件 行礼重展示时为返
    }

    public static class SeatInfo {
        public BigDecimal price;
        public int travelerRph;
        public String bookingStatus;
        public int flightSegRph;
        public String seatNumber;
        /**
         * The int fields default to 0 and price to null when they are not set.
         */
        public int productNumber;
    }

}
