/*
 * Holds special fares per origin city. Each origin lists destinations, and each destination has
 * one lowest-price record with date, price, discount and cabin. The nested classes are static, so
 * any of them can be created without an outer instance.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QuerySpecialPriceTicketInfo extends ApiResponseDataTMS {
    public List<SpecialPriceTicketInfo> info;

    public static class SpecialPriceTicketInfo {
        public String org;
        public String orgName;
        public String orgDisplayName;
        public boolean more;
        public List<DstAndAirlinePriceInfo> dstAndAirlinePriceInfo;

        public static class DstAndAirlinePriceInfo {
            public String dst;
            public String dstName;
            public String dstDisplayName;
            public String cityImageUrl;
            public AirlinePriceInfo airlinePriceInfo;

            public static class AirlinePriceInfo {
                public String date;
                /**
                 * Integer and BigDecimal fields stay null when absent, rather than 0.
                 */
                public Integer lowestPrice;
                public BigDecimal lowestDiscount;
                public String cabin;
            }
        }
    }
}
