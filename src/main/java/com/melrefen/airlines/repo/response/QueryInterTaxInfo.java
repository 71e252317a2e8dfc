/*
 * International tax response: fuel, airport, other and total tax as BigDecimal amounts under one
 * currency code, a free baggage allowance with its unit, and lists of baggage and tax entries.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QueryInterTaxInfo extends ApiResponseDataTMS {
    public String currencyCode;
    public BigDecimal fuelTax;
    public BigDecimal airportTax;
    public BigDecimal otherTax;
    public BigDecimal totalTax;
    public String freeBaggageUOM;
    public int freeBaggageAllowance;
    public List<BagInfo> baggages;
    public List<TaxInfo> taxs;
    /**
     * Each BagInfo repeats the top-level unit and count pair, so every list entry carries its own
     * allowance.
     */
    public static class BagInfo {
        public String freeBaggageUOM;
        public int freeBaggageAllowance;
    }
    public static class TaxInfo {
        public String cabin;
        public String currencyCode;
        public BigDecimal amount;
        public String travelerType;
        public String taxName;
        public String taxbleLocLocation;
        public String taxCode;
    }

}
