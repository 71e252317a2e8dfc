/*
 * Holds orderNo and a UnionPayDTO whose payInfo is a single string; a PayInfo type with one
 * prepayId is declared alongside.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UnionMobilePayInfo extends ApiResponseDataTMS {

    public String orderNo;
    public UnionPayDTO unionPay;

    public class UnionPayDTO {
        public String payInfo;
    }

    public class PayInfo {
        public String prepayId;
    }
}
