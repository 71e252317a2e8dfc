/*
 * Describes one incoming booking: a single OrderInfo, a dataSource string, and two Passengers
 * groups. Each group, passengers and passengersNonscheduled, has an optional unionTip and an item
 * list. Each passenger item holds goTrip and rtTrip, whose flightInfos lists carry FlightInfoDto
 * entries. These entries add schedule fields, showEBoardPass, externalAirline and optional
 * fare-family rules. Nested types are non-static inner classes, so creating one needs an enclosing
 * QueryIncomingTripInfo. Values are mostly text, and primitive booleans read false when unset.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryIncomingTripInfo extends ApiResponseDataTMS {

    public Passengers passengers;
    /**
     * Same type as passengers, so both groups are read with the same code; either may be null on
     * its own.
     */
    public Passengers passengersNonscheduled;
    public OrderInfo order;
    public String dataSource;

    public class Passengers {
        /**
         * Group-level tip text, one per group rather than per item.
         */
        public String unionTip;
        public List<PassengersItem> item;
    }

    public class PassengersItem {
        /**
         * psgType : ADT
         * state : HK
         * idType : NI
         * psgId : 1
         */

        public String tktNo;//机票编号
        public String idCode; //身份证
        public String idNo;//证件号码
        public String nameG;
        public String state;
        public String idType;
        public String nameCn;
        public boolean isSelf;
        /**
         * A boolean here, whereas the passenger items of the future and used trip responses hold
         * isChange as a String.
         */
        public boolean isChange;
        public String psgId;
        public String insured;
        public String insureCount;
        public String insureFee;
        /**
         * Passenger-level type; FlightInfoDto carries its own psgType per flight, with its codes
         * noted there.
         */
        public String psgType;
        public String airportTax;
        public String fuelTax;
        public String price;
        /**
         * rtTrip stays null when not assigned, so guard it as well as goTrip.
         */
        public TripItem goTrip;
        public TripItem rtTrip;

    }

    public class TripItem {
        /**
         * lc : false
         */

        public boolean lc;
        /**
         * List of flights for this direction; it may be null or empty when not assigned.
         */
        public List<FlightInfoDto> flightInfos;
    }

    public class FlightInfoDto {
        /**
         * changeAmt : ¥35000
         * depPlace : 拉萨
         * arrPlace : 北京
         * orgTime : 1210
         * orgDate : 20180418
         * transit : 0
         * ticketState : HK
         * airportTax : 335
         * canChange : true
         * refVal : JrpEjccHf0HnwwScWG00Y5+h6KSw120j+vQWruFdSl3QrIK0gRNTA4IIHruKJpgX
         * airplaneStyle : 76M
         * cabinCode : 0F
         * orgTerminal : T1
         * dstDate : 20180418
         * dstTime : 1455
         * flightType : Y
         * transitDesc :
         * durTime : 2.30
         * stop : 经停:加德满都,加尔各答
         * price : ¥35000
         * changeFee : ¥2000
         * brandName : 基础惠
         * segIndex : 1
         * scdDstLoc : NZJ
         * psgNum : 1
         * scdOrgLoc : LSB
         * changeInfo : 退改签提示信息
         * flightNo : HU7604
         * fuelTax : 33
         * dstAirport : 拉萨贡嘎机场
         * dstTerminal : T6
         * share : false
         * meal : 正餐00、小吃01、简餐02、正餐+点心03、简餐+点心04、点心05、早餐06、午餐07、晚餐08、河南特色09、AA空中厨房10、快餐11、热销样品12、菜色简报13、云南特色14、广东特色15、清真28、四川特色19、罗蒙20、凯宴21、特制22、云雾23、点心动感24、点心飞鹰25、港式饮茶/；
         * orgAirport : 兰州中川国际机场
         * weekDay : 周三
         */

        public String changeAmt;
        public String depPlace;
        public String arrPlace;
        /**
         * Joined with orgDate as yyyyMMdd followed by HHmm, the sample 1210 reads as 12:10 on the
         * orgDate day.
         */
        public String orgTime;
        public String orgDate;
        public String transit;
        public String ticketState;
        /**
         * The sample 335 is bare digits while price holds ¥35000 with a sign, so each format needs
         * its own parsing.
         */
        public String airportTax;
        public boolean canChange;
        public String refVal;
        public String airplaneStyle;
        public String cabinCode;
        public String orgTerminal;
        public FareFamilyDTO fareFamilyDTO;
        public String dstDate;
        public String dstTime;
        public String flightType;
        public String durTime;
        public String stop;
        public String price;
        public String changeFee;
        public String changeFare;
        public String brandName;
        public String segIndex;
        public String psgNum;
        public String changeInfo;
        public String flightNo;
        public String fuelTax;
        public String otherTax;
        public String dstAirport;
        public String dstTerminal;
        /**
         * Named share here rather than isShare, matching the share key in the sample above.
         */
        public boolean share;
        public String meal;
        public String orgAirport;
        public String weekDay;
        public String journeyType;
        public String ticketNo;

        public String scheduleType;
        public String unionType;
        public String scheduleChange;
        public String segType;//行程类别TAXI为接送机信息 TRAIN为火车票信息 为空
        public boolean showEBoardPass;
        public boolean widebody;

        //国航相关
        public String ifsFlightUrl;//特殊场景: 登机信息需要跳转h5进行处理
        //""/null、ADT => 成人票
        //CNN => 小童票
        //INN => 婴儿票
        public String psgType;
        public String expiryDate;

        /**
         * Primitive, so a flight without this value reads as false.
         */
        public boolean externalAirline;
    }

    public class FareFamilyDTO {
        public String chgBeforeDepartureRate;
        public String description;
        public String useRule;
        public String additional;
        public String refBeforeDepartureRate;
        public String refAfterDepartureRate;
        public String chgAfterDepartureRate;
        /**
         * Initialised to "1", like drawTable in the future and used trip responses, so an instance
         * built through its constructor starts at "1".
         */
        public String drawTable = "1";
    }

    /**
     * Same fields as the per-journey order of the list responses, but here one order covers the
     * whole response.
     */
    public class OrderInfo {
        /**
         * bookingTime : 20180303
         * state : HK
         * orderNo : A/PB/07KJS3JQX2
         * idType : NI
         */

        public String nameCn;
        public String bookingTime;
        public String state;
        public String identityNo;
        public String orderNo;
        public String idType;
        public String tripType;
        public boolean isMyOrder;
        public String payState;
        public String newOrderNo;
        public String isChangeOrder;
        public String isChangeNeedPay;
        public String payTime;
        public String changeId;
    }

}
