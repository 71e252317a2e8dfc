/*
 * Payment response holding the order number and a nested object carrying one pay-info string.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class AlipayInfo extends ApiResponseDataTMS {
    public AlipayDTO alipay;
    public String orderNo;

    public static class AlipayDTO {
        public String payInfo;
    }
}
