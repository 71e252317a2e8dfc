/*
 * Holds the result of a query for flights that can be upgraded. The data is nested as
 * queryUpgradeTrips, then upgFltInfoOutBean, then a list of ticket numbers with checked-in,
 * has-chance and message fields.
 */
package com.melrefen.airlines.api.model.trips;

import java.util.List;

/**
 * 公务舱升舱查询可升舱的航班
 */
public class UpgradeCabinFlightData {

    public QueryUpgradeTrip queryUpgradeTrips;


    public class UpgFltInfoOutBean {

        public List<UpgFltInfo> upgFltInfos;
        public boolean checkedIn;
        /**
         * 是否有升舱机会
         */
        public boolean hasChance;
        /**
         * 提示文字
         */
        public String toastMsg;
    }
    public class UpgFltInfo{
        public String ticketNumber;
    }
    public class QueryUpgradeTrip {
        public UpgFltInfoOutBean upgFltInfoOutBean;
    }


}
