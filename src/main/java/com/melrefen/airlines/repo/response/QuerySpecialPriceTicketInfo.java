/*
 * Models a special-price ticket response grouped by origin, each origin holding a list of
 * destinations with their lowest fare. The sort helpers turn discount and price into integers,
 * substituting defaults when data is missing, so lists can be ordered by either value.
 */
package com.melrefen.airlines.repo.response;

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
                public BigDecimal lowestDiscount;
                public Integer lowestPrice;
                public String cabin;
                public String date;
                public int getSortDiscount(){
                    // Scales the discount by 10000 and truncates, e.g. 0.5 becomes 5000. A missing
                    // discount maps to 10000, the same value a full 1.0 discount gives.
                    return lowestDiscount==null?10000:(int)(lowestDiscount.doubleValue()*10000);
                }
                public int getSortPrice(){
                    // Scales the price by 10000, e.g. 120 becomes 1200000; a missing price maps to
                    // 0.
                    return lowestPrice==null?0:(lowestPrice*10000);
                }

            }
            /**
             * Missing price info uses the same defaults as missing fields: 10000 for discount and
             * 0 for price.
             */
            public int getSortDiscount(){
                return airlinePriceInfo==null?10000:airlinePriceInfo.getSortDiscount();
            }
            public int getSortPrice(){
                return airlinePriceInfo==null?0:airlinePriceInfo.getSortPrice();
            }
        }
    }
}
