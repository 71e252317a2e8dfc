package com.melrefen.airlines.repo.request;

/** 微信支付请求 */
public class WechatSignRequest {
  /** 支付标识 */
  public String optype;
  /** 返回地址 */
  public String returnUrl;
  /*商户订单类型*/
  public String orderType;
}
