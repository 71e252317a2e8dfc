/*
 * Response with two private description strings, prefixed go and rt, exposed through plain getters
 * and setters that neither check nor convert the values.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class EndorseInfo extends ApiResponseDataTMS {

    private String goRefundChangeDsec;
    private String rtRefundChangeDsec;

    public String getGoRefundChangeDsec() {
        return goRefundChangeDsec;
    }

    public void setGoRefundChangeDsec(String goRefundChangeDsec) {
        this.goRefundChangeDsec = goRefundChangeDsec;
    }

    public String getRtRefundChangeDsec() {
        return rtRefundChangeDsec;
    }

    public void setRtRefundChangeDsec(String rtRefundChangeDsec) {
        this.rtRefundChangeDsec = rtRefundChangeDsec;
    }
}
