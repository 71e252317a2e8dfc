/*
 * Holds the keys for a fee query: the shopping key, the outbound and return price point keys, and
 * ojKey for round-trip products.
 */
package com.melrefen.airlines.repo.request;

/**
 * 地建、燃油费
 */
public class TaxRequest {

    public String getGoPPKey() {
        return goPPKey;
    }

    public String getOjKey() {
        return ojKey;
    }

    public String getRtPPKey() {
        return rtPPKey;
    }

    public String getShoppingKey() {
        return shoppingKey;
    }

    /** * 去程pricePoint中的key **/
    private String goPPKey;

    /**rt往返产品使用，单程传空
     */
    private String ojKey;

    /**
     * 返程pricePoint中的key
     */
    private String rtPPKey;

    /**
     * (pricePoint所属的)globalProduct的key
     */
    private String shoppingKey;

    public TaxRequest setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a chain and must be called
     * as a separate statement.
     */
    public void setOjKey(String ojKey) {
        this.ojKey = ojKey;
    }

    public TaxRequest setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }



    public TaxRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }
}
