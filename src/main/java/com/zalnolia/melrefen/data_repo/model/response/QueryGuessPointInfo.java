/*
 * Carries a points-estimate response: a title, tips text, and a list of per-passenger entries.
 * Each entry gives point figures plus the passenger's name and tier name.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryGuessPointInfo extends ApiResponseDataTMS {
    public String         title;
    public String         tips;
    public List<ReferenceIntegral> referenceIntegralList;

    /**
     * Every point and amount figure is kept as a string rather than a number.
     */
    public class ReferenceIntegral{
        public String         totalIntegral;
        public String         cumulativeAmount;
        public String         gradeIntegral;
        public String         gradeSeg;
        public String         rewardIntegral;
        public String         baseIntegral;
        public PassengerInfo passengerInfo;
    }


    public class PassengerInfo{
        public String         name;
        public String         tierName;
    }
}
