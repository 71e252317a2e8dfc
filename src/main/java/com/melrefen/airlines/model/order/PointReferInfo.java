/*
 * Holds points-estimate results for display: an error toast, a tip text and a list of
 * GuessPointPageInfo entries. Each entry is copied field by field from a
 * QueryGuessPointInfo.ReferenceIntegral.
 */
package com.melrefen.airlines.model.order;

import com.melrefen.airlines.repo.response.QueryGuessPointInfo;

import java.util.List;

public class PointReferInfo {
    public String errorToast;
    public String tips;

    public List<GuessPointPageInfo> mGuessPointPageInfos;

    public PointReferInfo() {
    }

    /**
     * This is an inner, non-static class, so instances must be created through an existing
     * PointReferInfo, as in outer.new GuessPointPageInfo(ref).
     */
    public class GuessPointPageInfo {
        public String name;
        public String grade;
        public String basePoint;
        public String vipPoint;
        public String gradePoint;
        public String totalPoint;
        public String gradeSeg;
        public String acmPrice;

        /**
         * A null reference leaves every field null. A null passengerInfo leaves only name and
         * grade null, while the point and amount values are still copied.
         */
        public GuessPointPageInfo(QueryGuessPointInfo.ReferenceIntegral referenceIntegral) {
            if (referenceIntegral != null) {
                if (referenceIntegral.passengerInfo != null) {
                    name = referenceIntegral.passengerInfo.name;
                    grade = referenceIntegral.passengerInfo.tierName;
                }
                this.totalPoint = referenceIntegral.totalIntegral;
                this.basePoint = referenceIntegral.baseIntegral;
                this.vipPoint = referenceIntegral.rewardIntegral;
                this.gradePoint = referenceIntegral.gradeIntegral;
                this.gradeSeg = referenceIntegral.gradeSeg;
                this.acmPrice = referenceIntegral.cumulativeAmount;
            }
        }
    }
}
