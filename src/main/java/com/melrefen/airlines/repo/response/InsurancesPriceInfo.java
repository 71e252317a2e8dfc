/*
 * Price breakdown for insurances: an overall total string plus one entry per product with its id,
 * name, passenger count and total.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

public class InsurancesPriceInfo {

    public String totalPrice;
    public List<SingleInsurancePriceInfo> priceItems;

    public static class SingleInsurancePriceInfo {
        public long id;
        public int passengerCount;
        public String totalPrice;
        public String name;
    }
}
