package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.airport.QueryAirportInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryIncomingTripStatusInfo extends ApiResponseDataTMS {

    /**
     * seatNo : 58B
     * checkInStatus : HNA14
     * checkinIsOpen : 0
     * flightInfo
     */

    public FlightInfosDTO flightInfo;
    public DynamicTerminalDTO flightTerminal;
    public String seatNo;
    public String checkInStatus;
    /**
     * Compare as text, "0" or "1", not as a number.
     */
    public String checkinIsOpen;// 0可以值机，1值机未开放

    public class DynamicTerminalDTO {
        /**
         * boardGate : 12
         * dstTerminal : T3
         * orgTerminal : T3
         * timeRate : null
         * checkInTable :
         */

        public String boardGate;
        public String dstTerminal;
        public String orgTerminal;
        public String timeRate;
        public String checkInTable;
        public String baggageID; // Y="空运放行"  ""="非 空运放行"

        /**
         * Null when the response carries no bag list.
         */
        public List<Bag> bags;

    }

    public class Bag {
        public String flightNo;
        public String utcDepDateTime;
        public String ticketNo;
        public String depDateTime;
        public String passageType;//固定为T 国航托运
        /**
         * Weight and piece count are strings, so parse them before arithmetic.
         */
        public String sumWeight;
        public String pieces;//行李件数
        public String tag;//行李牌
    }

    public class FlightInfosDTO {
        /**
         * arrDate : 0616
         * depCode : DEN
         * arrCity : 北京
         * isWatting : 0
         * flightDate : 20190612
         * weekDayOrg : 星期三
         * durationText : 13:15
         * ckMenuText : 加急值机
         * ac : "83V"
         * status : NA
         * suspectedFlight : [{"flightNo":"HU7983","scdOrgLoc":"TFU","scdDstLoc":"PEK"}]
         * delayText : 北京至苏黎世能否跨航改签
         * statusText : 已取消
         * std : 0500
         * depCity : 丹佛
         * reason : {"title":"HNA06页面标题","head":"HNA06说明头","content":"HNA06正文内容","signature":"HNA06落款"}
         * etd : 0622
         * airplaneStyle : 324
         * etaUTC : 0620
         * arrCode : PEK
         * weekDayDst : 星期十五
         * eta : 0536
         */

        public String delayName;
        public String ac;
        public String acown;
        /**
         * std, etd and eta hold four-digit strings in the sample, e.g. 0500 and 0622.
         */
        public String std;
        public String eta;
        public String etaUTC;
        public String sta;//STA(计划到达时间)
        public String atd;//ATD(实际出发时间)
        public String ata;//(实际到达)更准确的atd和ata
        public String arrCode;
        public String arrCity;
        /**
         * An array that is null when the key is missing; each entry describes one replacement
         * flight.
         */
        public ReplaceFlight[] suspectedFlight;
        public String etd;
        public String status;//HNA01
        public String delayText;
        public String depCode;
        public String depCity;
        public String durationText;
        public String weekDayDst;
        public String weekDayOrg;
        public String flightNo;
        public String flightDate; // 起飞日期
        /**
         * Sample 0616 is month and day only. flightDate carries the year, as in 20190612.
         */
        public String arrDate;// 到达日期
        public String arrStatus;//到达状态
        public String depStatus;//起飞状态
        public String statusText;//到达状态(已起飞)已到达，等等
        public String airplaneStyle;
        public String stdCn;
        /**
         * An int, unlike the string flags nearby, so a missing key reads as 0.
         */
        public int isWatting;//是否显示排队信息（0是不显示，1是显示）
        public Reason reason;
        public boolean gateShow;//状态没到达时，是否展示已关闭
        public String isCkMenuShow;// 是否展示值机菜单
        public String ckMenuText;// 值机菜单标题
    }

    public class ReplaceFlight {
        public String flightNo;//替代航班号
        public QueryAirportInfo.AirportInfo depAirportDTO;//替代航班出发机场信息
        public QueryAirportInfo.AirportInfo arrAirportDTO;//替代航班到达机场信息
        public String status;//状态
        public String datopLocal; //实际起飞时间 「时:分」
        public String stdLocal; //计划起飞时间 「时:分」
        public String staLocal; //计划到达时间 「时:分」
        public String durationText;//时差描述
    }

    public class Reason {
        public String title;
        public String head;
        public String content;
        public String signature;
    }
}
