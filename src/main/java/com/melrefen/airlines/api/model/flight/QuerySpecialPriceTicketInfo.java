/*
 * Response listing special-price tickets grouped by origin. Each SpecialPriceTicketInfo holds an
 * origin and its destinations, and each destination may carry an AirlinePriceInfo with the lowest
 * price, discount, date and cabin. Origin and destination codes can be returned with a site type
 * appended through Airport.appendSiteType. Each destination exposes integer sort keys derived from
 * its price and discount.
 */
package com.melrefen.airlines.api.model.flight;

import com.melrefen.airlines.data.model.airport.Airport;
import com.melrefen.airlines.data.model.airport.AirportSiteType;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QuerySpecialPriceTicketInfo extends ApiResponseDataTMS {

    /**
     * info : [{"dstAndAirlinePriceInfo":[{"dst":"SJW","dstName":"石家庄","lowestPrice":580,"lowestDiscount":"","date":""}],"org":"HAK","orgName":"海口","more":true,"orgDisplayName":"HAK","dstDisplayName":"SJW"}]
     */

    public List<SpecialPriceTicketInfo> info;


    public static class SpecialPriceTicketInfo {

        /**
         * dstAndAirlinePriceInfo : [{"dst":"SJW","dstName":"石家庄","lowestPrice":580,"lowestDiscount":"","date":""}]
         * org : HAK
         * orgName : 海口
         * more : true
         * orgDisplayName : HAK
         * dstDisplayName : SJW
         */

        public List<DstAndAirlinePriceInfo> dstAndAirlinePriceInfo;
        public String org;
        public String orgName;
        public boolean more;
        public String orgDisplayName;
        public String orgSiteType;

        /**
         * Returns null when org is null; otherwise orgSiteType is mapped by
         * AirportSiteType.fromAny and appended to the code.
         */
        public String getOrgCodeWithSuffix() {
            if (org == null) {
                return null;
            }
            return Airport.appendSiteType(org, AirportSiteType.fromAny(orgSiteType));
        }

        public static class DstAndAirlinePriceInfo {

            /**
             * dst : SJW
             * dstName : 石家庄
             * lowestPrice : 580
             * lowestDiscount :
             * date :
             * dstDisplayName : SJW
             */

            public AirlinePriceInfo airlinePriceInfo;
            public String dst;
            public String dstName;
            public String dstDisplayName;
            public String cityImageUrl;
            public String dstSiteType;

            /**
             * Same as getOrgCodeWithSuffix, applied to dst and dstSiteType.
             */
            public String getDstCodeWithSuffix() {
                if (dst == null) {
                    return null;
                }
                return Airport.appendSiteType(dst, AirportSiteType.fromAny(dstSiteType));
            }

            /**
             * Without price info the key is 10000, the same key as a discount of exactly 1.0.
             */
            public int getSortDiscount() {
                return airlinePriceInfo == null ? 10000 : airlinePriceInfo.getSortDiscount();
            }

            /**
             * Without price info the key is 0, the same key as a lowest price of 0.
             */
            public int getSortPrice() {
                return airlinePriceInfo == null ? 0 : airlinePriceInfo.getSortPrice();
            }

            public static class AirlinePriceInfo {
                public Integer lowestPrice;
                public BigDecimal lowestDiscount;
                public String date;
                public String cabin;

                public int getSortDiscount() {
                    // Scales the discount by 10000 and truncates toward zero; for example, 0.75
                    // gives 7500 and 0.12345 gives 1234.
                    return lowestDiscount == null ? 10000 : (int) (lowestDiscount.doubleValue() * 10000);
                }

                public int getSortPrice() {
                    // Multiplies in int arithmetic, so 580 gives 5800000; the product stays within
                    // int range only for prices up to 214748.
                    return lowestPrice == null ? 0 : lowestPrice*10000;
                }
            }
        }
    }
}
