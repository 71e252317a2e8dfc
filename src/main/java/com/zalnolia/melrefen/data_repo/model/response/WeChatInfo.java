/*
 * Holds orderNo and a TenpayInfo, which adds nothing to WXPayUtil.PayRequest and so carries
 * exactly that class's fields.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WeChatInfo extends ApiResponseDataTMS {

    public String orderNo;
    public TenpayInfo tenpay;



    public static class TenpayInfo extends WXPayUtil.PayRequest {

    }

}
