/*
 * Payment request that reuses AlipayRequest and sets optype to WECHAT after either parent
 * constructor runs.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.data.model.OrderChannel;

/** 微信支付请求 */
public class WeChatRequest extends AlipayRequest {
  public WeChatRequest(String ordOrderNo, OrderChannel orderChannel) {
    super(ordOrderNo, orderChannel);
    // Assigned after super so it replaces whatever optype the parent set.
    super.optype = "WECHAT";
  }

  public WeChatRequest(String ordOrderNo, String paymentNo, String promotionCode,
      OrderChannel orderChannel) {
    super(ordOrderNo, paymentNo, promotionCode, orderChannel);
    super.optype = "WECHAT";
  }
}
