/*
 * Verify-price body with the same three keys as VerifyPriceRequest, passed straight to its
 * constructor.
 */
package com.melrefen.airlines.repo.request;

public class JifenVerifyPriceRequest extends VerifyPriceRequest {

    /**
     * Protected, so only subclasses and this package can create one without keys.
     */
    protected JifenVerifyPriceRequest() {
    }

    public JifenVerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey) {
        super(shoppingKey, goPPKey, rtPPKey);
    }
}
