/*
 * Response pairing an order number with a nested object that carries one payInfo string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class AlipayInfo extends ApiResponseDataTMS {
    public String orderNo;
    public AlipayDTO alipay;

    public static class AlipayDTO {
        public String payInfo;
    }
    
}
