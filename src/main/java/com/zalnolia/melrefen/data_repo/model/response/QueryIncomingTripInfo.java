/*
 * Holds the upcoming-trip response for one order: the order, its data source, and two passenger
 * groups built from the same nested types. Each passenger has outbound and return trips whose
 * flight segments carry times, places, fees and a fare family. A segment's scheduleType decides
 * which of four later fields apply. The boolean fields that are not filled from the response start
 * as false until other code sets them.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * Suppresses unused-member warnings for the whole class, including every nested type.
 */
@SuppressWarnings("unused")
public class QueryIncomingTripInfo extends ApiResponseDataTMS {

    public String dataSource;

    public Passengers passengers;
    /**
     * Has the same structure as passengers but is kept as a separate group. Either group is null
     * if nothing sets it.
     */
    public Passengers passengersNonscheduled;

    public OrderInfo order;

    public class Passengers{
        public List<PassengersItem> item;
        public String unionTip;//联盟文案
    }

    /**
     * isChange is a primitive boolean here, unlike the string in QueryFutureTripInfo, so an absent
     * value reads as false.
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
        public String insureCount;
        public String state;
        public TripItem goTrip;
        public TripItem rtTrip;
        public boolean isChange;
        //非接口返回，用于判断是否能改签
        public boolean isSelf;
    }

    /**
     * Segments of one trip in list order. lc defaults to false.
     */
    public class TripItem{
        public List<FlightInfoDto> flightInfos;
        public boolean lc;
    }

    /**
     * Apart from the boolean flags, which default to false, every segment field is a string and
     * may be null.
     */
    public class FlightInfoDto{
        public String expiryDate;
        public String segType;

        public String weekDay;
        public String orgDate;
        public String orgAirport;
        public String orgTime;

        public String dstAirport;
        public String dstTime;
        public String dstDate;
        public String depPlace;
        public String arrPlace;
        public String cabinCode;
        public String changeInfo;
        public String changeAmt;

        public String psgNum;

        public String ticketState;
        public String otherTax;
        public String airportTax;
        public String fuelTax;
        public String meal;
        public String durTime;
        public String transit;
        public String price;
        public String airplaneStyle;

        public String segIndex;

        public String refVal;
        //退签费
        public String changeFee;
        public String changeFare;

        public String flightNo;
        public String ticketNo;
        public String stop;

        public String orgTerminal;
        public String dstTerminal;
        //非接口返回
        public boolean widebody;

        public boolean canChange;

        public FareFamilyDTO fareFamilyDTO;

        public String flightType;

        public String journeyType;

        public String brandName;

        /**
         * Primitive flag, false unless set.
         */
        public boolean showEBoardPass;
        //航段类型T、F
        public String scheduleType;
        //scheduleType为F时取此值
        public String unionType;
        //scheduleType为F时取此值
        public boolean externalAirline;
        //scheduleType为T时取此值
        public boolean share;
        //scheduleType为T时取此值
        public String scheduleChange;
    }

    /**
     * Fare-family rule texts for a segment. All of them are strings.
     */
    public class FareFamilyDTO{
        public String description;
        public String useRule;
        //退改规则
        public String chgAfterDepartureRate;
        public String chgBeforeDepartureRate;
        public String refAfterDepartureRate;
        public String refBeforeDepartureRate;
        public String additional;
        /**
         * Starts as "1" for any instance made through a constructor, until other code overwrites
         * it.
         */
        public String drawTable="1";
    }

    /**
     * Apart from isMyOrder, all order flags and times are strings and are not parsed here.
     */
    public class OrderInfo {
        public String idType;
        public String tripType;
        public String orderNo;
        public String nameCn;
        public String payState;
        public String bookingTime;
        public String payTime;
        public String state;
        public String changeId;
        public String isChangeOrder;
        public String newOrderNo;
        public String isChangeNeedPay;
        public String identityNo;
        //非接口返回，用于判断是否是“我的”订单
        public boolean isMyOrder;
    }
}
