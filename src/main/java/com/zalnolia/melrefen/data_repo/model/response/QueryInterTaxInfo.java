/*
 * Holds international tax figures as exact BigDecimal values, a list of individual taxes, and
 * baggage allowances kept both at top level and per baggage item.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

/**
 * 国际线机建税
 */

public class QueryInterTaxInfo extends ApiResponseDataTMS {
    /**
     * totalTax is received as a field and is not computed here from the three parts. Combine
     * BigDecimal values with add, not double, to keep exact decimals.
     */
    public String         currencyCode;
    //管理费
    public BigDecimal         otherTax;
    //燃油附加费
    public BigDecimal         fuelTax;
    //机场建设费
    public BigDecimal         airportTax;
    //总价钱
    public BigDecimal         totalTax;

    public List<BagInfo>    baggages;

    //两个通用字段，寻找方法：
    //国内——电子行李信息接口Infos.get(0)
    //      免费携带行李件数txtFreeCount
    //      最大重量txtFreeWeight
    //国际——baggages.get(0)
    //      freeBaggageAllowance 值
    //      freeBaggageUOM 最大重量单位
    public String         freeBaggageUOM;
    /**
     * A primitive int, so an absent allowance reads as 0 and cannot be told apart from a real zero
     * allowance.
     */
    public int            freeBaggageAllowance;

    public List<TaxInfo>    taxs;

    public static class BagInfo{
        public String         freeBaggageUOM;
        public int            freeBaggageAllowance;
    }

    public static class TaxInfo{
        public BigDecimal         amount;
        public String         taxCode;
        public String         currencyCode;
        public String         taxName;
        public String         cabin;
        public String         travelerType;
        public String         taxbleLocLocation;
    }

}
