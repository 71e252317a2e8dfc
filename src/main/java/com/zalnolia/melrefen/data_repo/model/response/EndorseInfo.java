/*
 * Response carrying two description strings, goRefundChangeDsec and rtRefundChangeDsec. Each is
 * exposed through a plain getter and setter that do no checks or conversion, so null passes
 * straight through.
 */
package com.zalnolia.melrefen.data_repo.model.response;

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
