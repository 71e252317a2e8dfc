/*
 * Price breakdown with an overall totalPrice and a list of items. Each item has its own total,
 * name, passenger count and id; prices are kept as strings rather than numbers.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import java.util.List;

public class InsurancesPriceInfo {

    public String totalPrice;
    public List<SingleInsurancePriceInfo> priceItems;

    public static class SingleInsurancePriceInfo {
        public String totalPrice;
        public String name;
        public int passengerCount;
        public long id;
    }


}
