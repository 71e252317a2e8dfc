/*
 * Holds orderNo and a CmbPay with one redirectUrl; CmbPay is a non-static inner class.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class YiwangtongPayInfo extends ApiResponseDataTMS {

    public String orderNo;
    public CmbPay cmbPay;

    public class CmbPay {
        public String redirectUrl;
    }
}
