/*
 * Describes upgrade options. queryUpgradeTrips wraps one UpgFltInfoOutBean, holding check-in and
 * eligibility flags, a toast message and a list of UpgFltInfo flights. Each flight lists its
 * availableCabins as CabinInfo entries with a target cabin, price and seat.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryUpgradeCabinTripInfo extends ApiResponseDataTMS {

    public QueryUpgradeTrip queryUpgradeTrips;

    public class QueryUpgradeTrip {

        //  升舱信息
        public UpgFltInfoOutBean upgFltInfoOutBean;

    }

    public class UpgFltInfoOutBean {

        public boolean checkedIn;//是否已经值机
        public boolean hasChance;//是否能升舱
        public String toastMsg;  //tip
        public List<UpgFltInfo> upgFltInfos;//可选的舱位等级

    }

    public class UpgFltInfo {

        /**
         * isSuccess, errorCode and errorMsg appear per flight and again per cabin, so each level
         * reports its own outcome as text.
         */
        public String isSuccess;
        public String airlineCode;
        public String arrivalAirport;
        public String cabin;
        public String certNo;
        public String certType; //证件类型，NI:身纷证;MI:军官证;PP:护照
        public String contactInfo;
        public String departureAirport;

        public String errorCode;
        public String errorMsg;

        public String flightDate;
        public String flightNumber;
        public String flightSuffix;
        public String pnr;
        //旅客等级
        public String psrLevel;
        public String psrName;
        public String seat;
        public String ticketNumber;
        public String tourIndex;

        public List<CabinInfo> availableCabins;
    }

    public class CabinInfo {
        /**
         * toCabin : B
         * upPrice : 1455
         */

        public String errorCode;
        public String errorMsg;
        public String isSuccess;

        public String toCabin; //可以升舱的目标等级
        /**
         * The sample 1455 is text, so parse it before any price arithmetic.
         */
        public String upPrice; //升舱所需款

        public String seat; //可升舱的座位

        /**
         * Primitive, so every cabin starts unselected until something sets it to true.
         */
        public boolean isCheckedIn; //是否选中
    }
}
