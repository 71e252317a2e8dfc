/*
 * Holds the live status of an upcoming trip. It covers check-in state and seat, the flight's
 * planned, estimated and actual times, and terminal, gate, carousel and bag-tag details. Possible
 * replacement flights come in suspectedFlight, and each one reuses QueryAirportInfo.AirportInfo
 * for its airports. Nearly every value is a string; gateShow and isWatting are primitives that
 * start at false and 0.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryIncomingTripStatusInfo extends ApiResponseDataTMS {
    /**
     * Kept as a string, not a boolean, so callers must compare its text.
     */
    public String checkinIsOpen;
    //0:未登机；1:已值机；2:已托运；3:已登机牌生成
    public String checkInStatus;
    public String seatNo;
    public FlightInfosDTO flightInfo;
    public DynamicTerminalDTO flightTerminal;

    public class FlightInfosDTO{
        //航班状态（起飞：D，降落：A，已申请延误：DL）
        public String status;
        // 航班状态信息(到达：Arrived，已经起飞：Departed，正在飞行：On Flight，准备起飞：Ready)
        public String statusText;
        public String flightNo;
        //航班日期
        public String flightDate;
        public String depCity;
        public String arrCity;
        // 计划起飞时间
        public String std;
        // 计划起飞时间（中文）
        public String stdCn;
        //计划到达时间
        public String sta;
        // 预计起飞时间
        public String etd;
        // 实际起飞时间
        public String atd;
        // 预计到达时间
        public String eta;
        // 实际到达时间
        public String ata;
        //计划到达时间（UTC）
        public String etaUTC;
        // 起飞状态
        public String depStatus;
        // 到达状态
        public String arrStatus;
        // 时长
        public String durationText;
        // 星期-起飞
        public String weekDayOrg;
        //星期-到达
        public String weekDayDst;
        public String depCode;
        public String arrCode;
        public String airplaneStyle;
        public String delayText;
        public String delayName;
        public String ac;
        public String acown;
        public String isCkMenuShow;
        public String ckMenuText;

        public Reason reason;
        // 疑似可换航班信息
        public ReplaceFlight[] suspectedFlight;
        public boolean gateShow;
        /**
         * Integer flag that reads 0 when absent.
         */
        public int isWatting;

    }

    public class DynamicTerminalDTO{
        //候机楼
        public String dstTerminal;
        //停机坪
        public String timeRate;
        //转盘，若返回空值，则1号转盘，2，3,4从右向左依次为2/3/4转盘
        public String baggageID;
        // 登机口
        public String boardGate;
        //托运柜台
        public String checkInTable;
        //航站楼
        public String orgTerminal;
        /**
         * One record per checked bag, with the tag, piece count and total weight as strings.
         */
        public List<Bag> bags;
    }

    public class Reason{
        public String head;
        public String content;
        public String signature;
        public String title;
    }

    public class Bag{
        public String flightNo;
        public String passageType;
        public String tag;
        public String pieces;
        public String ticketNo;
        public String depDateTime;
        public String utcDepDateTime;
        public String sumWeight;
    }
    // 疑似可换航班信息
    public class ReplaceFlight{
        /**
         * Airport details use the same type that QueryAirportInfo defines.
         */
        public QueryAirportInfo.AirportInfo depAirportDTO;
        public QueryAirportInfo.AirportInfo arrAirportDTO;
        public String status;
        public String datopLocal;
        public String staLocal;
        public String stdLocal;
        public String flightNo;
        public String durationText;
    }
}
