package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 积分、常旅购票（机票预定）接口返回的数据类
 */
public class JifenQueryAirItineraryInfo extends JifenQueryBackAirItineraryInfo {
}
