package com.zalnolia.melrefen.data_repo.model.request;

/**
 * Same five fields as CheckInBoardRequest. The date is kept as a string.
 */
public class CheckInSeatRequest {
    public String flightNo; // 航班号
    public String orgCode; // 始发地
    public String dstCode; // 目的地
    public String depDate; // 出发时间
    public String ticketNo; // 机票号
}
