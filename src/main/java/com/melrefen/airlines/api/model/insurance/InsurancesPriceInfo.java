/*
 * Insurance price results: a total price string and one entry per product, with its id, name,
 * total price and passenger count. All amounts are strings.
 */
package com.melrefen.airlines.api.model.insurance;

import java.util.List;

// 保险的价格信息
public class InsurancesPriceInfo {
    public List<SingleInsurancePriceInfo> priceItems;
    public String totalPrice;

    public static class SingleInsurancePriceInfo {
        public String id;
        public String name;
        public String totalPrice;
        public int passengerCount;
    }
}
