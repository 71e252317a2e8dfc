/*
 * Response listing GuessPointFareFamily entries along with one shared tip text.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class FlightListGuessPointInfo extends ApiResponseDataTMS {

    public List<GuessPointFareFamily> fareFamily;
    public String tip; //头等(高级) 舱务必增加信用卡支付，环球商务(经济)舱可以任意支付方式下单。确认下单吗？

}
