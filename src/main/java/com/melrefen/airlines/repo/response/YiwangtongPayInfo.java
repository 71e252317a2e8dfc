/*
 * Carries an order number and a redirect URL string wrapped in CmbPay.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class YiwangtongPayInfo extends ApiResponseDataTMS {

    public CmbPay cmbPay;
    public String orderNo;

    /**
     * CmbPay is an inner, non-static class, so creating it needs an enclosing YiwangtongPayInfo
     * instance.
     */
    public class CmbPay {
        public String redirectUrl;
    }
}
