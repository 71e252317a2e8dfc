/*
 * Itinerary query response carrying the itinerary list, an America flag and a domestic flag, the
 * VIP refund tip, the super VIP recommendation flag with its tip config, and the member day
 * config; QueryAirItineraryInfo extends it.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.config.ZjConfig;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryBackAirItineraryInfo extends ApiResponseDataTMS {
    public boolean isAmerica;
    //是否国内行程
    public boolean isInternal;
    public List<AirItinerary> airItineraries;
    //VIP退票须知文案
    public String vipRefundTip;
    //是否超级 VIP 推荐
    public boolean recommend;
    //超级 VIP 选择提示文案
    public ZjConfig zjConfig;
    //会员日返回配置
    public MemberDayConfig memberDayConfig;
}
