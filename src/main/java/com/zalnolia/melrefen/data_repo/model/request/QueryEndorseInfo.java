/*
 * Holds the shopping key, goPPKey and rtPPKey with plain getters and setters.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryEndorseInfo {
    private String shoppingKey;
    private String goPPKey;
    private String rtPPKey;

    public String getShoppingKey() {
        return shoppingKey;
    }

    /**
     * Stores the argument in shoppingKey, whatever the parameter is named.
     */
    public void setShoppingKey(String intlShoppingKey) {
        this.shoppingKey = intlShoppingKey;
    }

    public String getGoPPKey() {
        return goPPKey;
    }

    public void setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
    }

    public String getRtPPKey() {
        return rtPPKey;
    }

    public void setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
    }
}
