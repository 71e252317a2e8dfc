package com.melrefen.airlines.repo.request;

import java.util.List;

/**
 * The constructor implicitly calls the no-argument parent constructor, so tripType stays 0 rather
 * than the 1 set by the seven-argument one.
 */
public class JifenQueryAirItineraryRequest extends QueryAirItineraryRequest{
    /**
     * 参数目前均不使用，字段保持默认值。
     *
     * @param orgCode     起飞机场三字码
     * @param dstCode     目地机场三字码
     * @param depDate     出发日期
     * @param adultCount  成人数目
     * @param cabins      舱位
     * @param childCount  儿童数目
     * @param sortRule    排序规则
     */
    public JifenQueryAirItineraryRequest(String orgCode, String dstCode, String depDate, int adultCount,
                                         List<String> cabins, int childCount, String sortRule) {
    }
    public String sortRule;
}
