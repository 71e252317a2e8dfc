/*
 * Holds a shopping key and a list of price-point keys. Both setters return this so calls chain,
 * and nothing in the class reads the values back.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class MultiTripNextRequest {
    private String shoppingKey;
    private List<String> pricePointKeys;

    public MultiTripNextRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

    public MultiTripNextRequest setPricePointKeys(List<String> pricePointKeys) {
        this.pricePointKeys = pricePointKeys;
        return this;
    }
}
