/*
 * Plain holder of route, traveller document and flight fields for a pre-check call; all fields
 * start null and are set directly.
 */
package com.melrefen.airlines.repo.request;

public class JudgePreCheckRequest {

    /** 出发机场代码 **/
    public String orgCode;

    /** 目标机场代码 **/
    public String dstCode;

    /** 证件号码 **/
    public String certificateNumber;

    /** 证件类型 **/
    public String certificateType;

    /** 起飞日期 **/
    public String flightDate;

    /** 航班号 **/
    public String flightNo;

}
