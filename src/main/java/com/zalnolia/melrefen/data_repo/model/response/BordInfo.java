/*
 * Plain holder of flight number, seat number and flight date strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 国航通道过安检传的返回参数列表实体
 */
public class BordInfo {
    public String flightNo;
    public String seatNo;
    public String flightDate;
}
