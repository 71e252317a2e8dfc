/*
 * AlipayRequest variant whose constructors all set optype to "WECHAT"; the assignment comes after
 * super(...), so it replaces any optype set by the parent constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class WeChatRequest extends AlipayRequest {
    protected WeChatRequest() {
        this.optype = "WECHAT";
    }

    public WeChatRequest(String orderNo) {
        super(orderNo);
        this.optype = "WECHAT";
    }

    public WeChatRequest(String orderNo, String returnUrl) {
        super(orderNo, returnUrl);
        this.optype = "WECHAT";
    }
}
