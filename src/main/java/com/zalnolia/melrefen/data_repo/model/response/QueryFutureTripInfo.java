/*
 * Holds a future-trip response as public fields. It has a list of journeys, and each journey pairs
 * one order with its passengers. Each passenger has outbound and return trips made of flight
 * segments, and each segment carries its fare-family rules. The class extends ApiResponseDataTMS
 * and declares no methods, so its nested types only carry data. The flags isMyOrder and isSelf are
 * primitives and read as false until code sets them.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFutureTripInfo extends ApiResponseDataTMS{
    public List<JourneyDTO> journeys;

    /**
     * One journey links an order with the passengers it covers. Both fields are null until set.
     */
    public class JourneyDTO{
        public Passengers passengers;
        public OrderInfo order;
    }

    /**
     * Order flags such as isChangeOrder and isChangeNeedPay are held as strings, not booleans.
     * Only isMyOrder is a primitive.
     */
    public class OrderInfo {
        public String orderNo;
        public String nameCn;
        public String idType;
        public String tripType;
        public String payState;
        public String payTime;
        public String state;
        public String bookingTime;
        public String isChangeOrder;
        public String isChangeNeedPay;
        public String newOrderNo;
        public String identityNo;
        public String changeId;
        //非接口返回，用于判断是否是“我的”订单
        public boolean isMyOrder;
    }

    public class Passengers{
        public List<PassengersItem> item;
    }

    /**
     * Prices, taxes, the insurance fee and the insurance count are strings, so any sum needs
     * parsing first. goTrip and rtTrip each hold one trip's list of segments.
     */
    public class PassengersItem{
        public String nameCn;
        public String nameG;
        public String idNo;
        public String idType;
        public String psgId;
        public String price;
        public String airportTax;
        public String fuelTax;
        public String insured;


        public String tktNo;
        public String psgType;
        public String insureFee;
        public String state;
        public TripItem goTrip;
        public TripItem rtTrip;
        public String isChange;
        //非接口返回，用于判断是否能改签
        public boolean isSelf;

        public String insureCount;
    }

    /**
     * Groups the segments of one trip in list order. The primitive lc is false unless set.
     */
    public class TripItem{
        public List<FlightInfoDto> flightInfos;
        public boolean lc;
    }

    /**
     * Describes one flight segment. canChange, widebody and isShare are primitives, so a missing
     * value reads as false; every other field is a string that may be null.
     */
    public class FlightInfoDto{
        public String durTime;
        public String weekDay;
        public String stop;
        public String orgDate;
        public String ticketNo;
        public String arrPlace;
        public boolean canChange;
        public String ticketState;
        public String segIndex;
        public String segType;
        public String price;
        public String refVal;
        public String changeFee;
        public String changeFare;
        public String changeAmt;
        public String changeInfo;

        public String orgTerminal;
        public String dstDate;
        public String dstAirport;
        public String dstTerminal;
        public String dstTime;
        public String cabinCode;
        public String depPlace;
        public String journeyType;
        public String transit;
        public String brandName;
        public String orgTime;
        public String meal;
        public String psgNum;

        public String otherTax;
        public String fuelTax;
        public String airportTax;
        public String flightNo;
        public String airplaneStyle;
        public String orgAirport;
        public String flightType;

        public FareFamilyDTO fareFamilyDTO;
        public boolean widebody;//是否为宽体机
        public boolean isShare;
    }

    public class FareFamilyDTO{
        public String description;
        public String useRule;//退改签
        public String chgAfterDepartureRate;
        public String chgBeforeDepartureRate;
        public String refAfterDepartureRate;
        public String refBeforeDepartureRate;
        public String additional;
        /**
         * Starts as "1" for any instance built through a constructor, and code that sets the field
         * replaces it.
         */
        public String drawTable="1";
    }

}
