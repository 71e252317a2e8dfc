/*
 * Subclass of VerifyPriceRequest that passes the shopping key, goPPKey and rtPPKey straight to its
 * parent constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class JifenVerifyPriceRequest extends VerifyPriceRequest {

    protected JifenVerifyPriceRequest() {
    }

    public JifenVerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey) {
        super(shoppingKey, goPPKey, rtPPKey);
    }
}
