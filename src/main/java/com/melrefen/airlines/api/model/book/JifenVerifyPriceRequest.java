/*
 * Jifen price check request. It extends VerifyPriceRequest with accountType and ojKey and passes
 * the shopping, go and return keys to the parent constructor.
 */
package com.melrefen.airlines.api.model.book;

public class JifenVerifyPriceRequest extends VerifyPriceRequest{
    public String accountType;
    public String ojKey;

    public JifenVerifyPriceRequest(){
        super();
    }
    public JifenVerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey){
        super(shoppingKey,goPPKey,rtPPKey);
    }
}
