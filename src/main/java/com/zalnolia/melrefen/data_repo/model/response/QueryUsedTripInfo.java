/*
 * Data runs from journeys to JourneyDTO, which holds passengers and order. Passengers.item holds
 * PassengersItem entries, each with goTrip and rtTrip. TripItem.flightInfos holds FlightInfoDto
 * segments, each of which can link a FareFamilyDTO of refund and change rules. Every nested class
 * is a non-static inner class, so each instance belongs to an enclosing QueryUsedTripInfo, and
 * every list or object link is null until set.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * 我的常用信息查询
 */
public class QueryUsedTripInfo extends ApiResponseDataTMS {

    public List<JourneyDTO> journeys;

    public class JourneyDTO {

        public Passengers passengers;

        public OrderInfo order;
    }

    public class Passengers {
        public List<PassengersItem> item;
    }

    public class PassengersItem {

        public String psgId;
        public String psgType;
        public String nameG;
        public String nameCn;
        public String price;
        public String airportTax;
        public String fuelTax;
        public String insureCount;
        public String insureFee;
        public String insured;
        public String idNo;
        public String idType;
        public String state;
        public String tktNo;
        public String isChange;

        /**
         * isSelf is a primitive boolean and reads false when never set, while flags such as
         * isChange and insured are strings that stay null.
         */
        public boolean isSelf;

        /**
         * goTrip and rtTrip share the TripItem type, and either is null unless assigned, so
         * readers check each before walking its flightInfos.
         */
        public TripItem goTrip;
        public TripItem rtTrip;
    }

    public class TripItem {

        public List<FlightInfoDto> flightInfos;

        public boolean lc;
    }

    public class FlightInfoDto {

        public String segType;
        public String transit;
        public String flightNo;
        public String orgDate;
        public String dstDate;
        public String cabinCode;
        public String orgTime;
        public String dstTime;
        public String durTime;
        public String stop;

        public String segIndex;
        public String airportTax;
        public String ticketState;
        /**
         * price, airportTax, fuelTax and similar amounts are text; arithmetic needs a parse first,
         * and a null or non-numeric value makes that parse fail.
         */
        public String price;
        public String orgAirport;
        public String dstAirport;
        public String depPlace;
        public String arrPlace;
        public String flightType;
        public String orgTerminal;
        public String dstTerminal;
        public String psgNum;
        public String ticketNo;
        public String changeAmt;
        public String airplaneStyle;
        public String fuelTax;
        public String journeyType;
        public String weekDay;
        public String brandName;
        public String refVal;
        public String otherTax;
        public String meal;
        public boolean canChange; //是否可以改签
        public String changeInfo;
        public String changeFee;
        public String changeFare;
        /**
         * Links a segment to its fare-family rules; it is null unless assigned.
         */
        public FareFamilyDTO fareFamilyDTO;
        public boolean isShare;
        public boolean widebody;
    }

    public class FareFamilyDTO {
        public String description;
        public String additional;
        public String useRule;

        /**
         * The "1" initializer takes effect whenever an instance is constructed; any value assigned
         * afterwards replaces it.
         */
        public String drawTable = "1";  //退票条例：1--退票条例表/ 0--退票条例内容。默认为1
        /**
         * All four rate fields are strings, so a "not permitted" test has to handle null and the
         * text "0" as separate cases rather than doing one numeric check.
         */
        public String refBeforeDepartureRate;  //起飞前退票费率，为null或0表示不可退票，
        public String refAfterDepartureRate;   //起飞后退票费率，为null或0表示不可退票
        public String chgBeforeDepartureRate;  //起飞前改签费率，为null或0表示不可改签
        public String chgAfterDepartureRate;   //起飞后改签费率，为null或0表示不可改签
    }

    public class OrderInfo {

        /**
         * 最新订单表示语
         */
        public String orderNo;
        public String nameCn;
        public String idType;
        public String identityNo;
        public String state;
        public String tripType;
        public String isChangeOrder;
        public String changeId;
        public String newOrderNo;
        public String isChangeNeedPay;
        /**
         * isMyOrder is the only primitive flag in OrderInfo; isChangeOrder and isChangeNeedPay are
         * strings and are compared as text.
         */
        public boolean isMyOrder;

        public String payState;
        public String payTime;
        public String bookingTime;
    }
}
