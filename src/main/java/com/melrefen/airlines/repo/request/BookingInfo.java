/*
 * Carries the keys that identify a priced selection for a booking check: a shopping key, go and
 * return keys, and a mulPPKeys list.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class BookingInfo {

    private String goPPKey;

    private String shoppingKey;

    private List<String> mulPPKeys;

    private String rtPPKey;

    public String getGoPPKey() {
        return goPPKey;
    }

    public String getRtPPKey() {
        return rtPPKey;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    public void setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
    }

    /**
     * mulPPKeys has a setter but no getter, so it cannot be read back through this class's
     * methods.
     */
    public void setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
    }

    public void setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }
}
