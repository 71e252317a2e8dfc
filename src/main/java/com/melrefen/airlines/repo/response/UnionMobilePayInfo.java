/*
 * Holds an order number and a unionPay object wrapping a payInfo string, on top of
 * ApiResponseDataTMS.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UnionMobilePayInfo extends ApiResponseDataTMS {

    public UnionPayDTO unionPay;
    public String orderNo;

    public static class UnionPayDTO {

        public String payInfo;
    }

    /**
     * No field in this class is of type PayInfo; it stands apart from unionPay.
     */
    public static class PayInfo {

        public String prepayId;
    }
}
