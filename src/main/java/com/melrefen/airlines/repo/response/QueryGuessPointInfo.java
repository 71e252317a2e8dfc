/*
 * Estimated-mileage response with a title, tips and a list of ReferenceIntegral entries. Each
 * entry holds its base, grade, reward and total amounts as strings, plus a PassengerInfo with the
 * passenger's name and tier.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryGuessPointInfo extends ApiResponseDataTMS {

    public List<ReferenceIntegral> referenceIntegralList;//可得里程列表
    public String tips;//提示内容,
    public String title;//标题,

    public class ReferenceIntegral {
        public String baseIntegral;
        public String cumulativeAmount;
        public String gradeIntegral;//等级里程,
        public String gradeSeg;//奖励等级区间，
        public String rewardIntegral;//奖励里程,
        public String totalIntegral;//总可得里程,
        public PassengerInfo passengerInfo;


    }

    public class PassengerInfo {
        public String name;
        public String tierName;//当前积分对应的会员等级
    }
}
