/*
 * Pairs an order number with tenpay, whose type TenpayInfo is an empty subclass of
 * WXPayUtil.PayRequest adding no fields of its own.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WeChatInfo extends ApiResponseDataTMS {

    public TenpayInfo tenpay;
    public String                orderNo;

    public static class TenpayInfo extends WXPayUtil.PayRequest {
    }
}
