/*
 * Holds one flight insurance product: its identity, codes, sale and list amounts, currency, and
 * whether it is selected.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryInsureInfo extends ApiResponseDataTMS {
    public FlightInsure flightInsures;

    public static class FlightInsure {
        public long id;
        public String name;
        public String code;
        public String codeContext;
        public String planId;
        /**
         * Integer wrappers stay null when absent instead of 0. Unboxing a null one into an int
         * throws.
         */
        public Integer amount;
        public String division;
        public String currencyCode;
        public String currencySaleCode;
        public String companyShortName;
        public Integer type;
        public Integer saleAmount;
        public Integer isSelect;//0:未投保，1：已投保
    }
}
