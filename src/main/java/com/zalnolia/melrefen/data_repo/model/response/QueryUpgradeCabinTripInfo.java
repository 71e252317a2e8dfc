/*
 * Nests four levels deep. queryUpgradeTrips wraps one UpgFltInfoOutBean, which carries check-in
 * and chance flags, a toast message and a list of UpgFltInfo segments. Each segment holds its own
 * list of CabinInfo upgrade options, so reaching an option walks every level, and any level is
 * null until assigned.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryUpgradeCabinTripInfo extends ApiResponseDataTMS {

    public QueryUpgradeTrip queryUpgradeTrips;

    public class QueryUpgradeTrip{
        public UpgFltInfoOutBean upgFltInfoOutBean;
    }

    public class UpgFltInfoOutBean {
        public boolean checkedIn;
        public boolean hasChance;
        public String toastMsg;
        public List<UpgFltInfo> upgFltInfos;
    }

    public class UpgFltInfo {
        public String pnr;
        public String psrLevel;
        public String psrName;
        public String flightDate;
        public String departureAirport;
        public String arrivalAirport;
        public String contactInfo;
        public String certNo;
        public String cabin;
        public String certType;
        public String seat;
        public String errorMsg;
        public String errorCode;
        public String airlineCode;
        /**
         * isSuccess is text here and in CabinInfo, unlike the boolean checkedIn and isCheckedIn
         * flags, so testing it means comparing strings rather than reading a boolean.
         */
        public String isSuccess;
        public String flightSuffix;
        public String flightNumber;
        public String tourIndex;
        public String ticketNumber;
        public List<CabinInfo> availableCabins;
    }

    public class CabinInfo {
        public String seat;
        public String toCabin;
        public String errorCode;
        public String errorMsg;
        public boolean isCheckedIn;
        public String isSuccess;
        public String upPrice;
    }
}
