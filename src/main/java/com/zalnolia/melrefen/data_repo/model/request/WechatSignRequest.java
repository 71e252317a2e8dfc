/*
 * Plain holder for op type, order type and return URL, filled by direct field assignment.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class WechatSignRequest {

    public String optype;
    public String orderType;
    public String returnUrl;

}
