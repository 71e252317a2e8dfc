/*
 * Response to a fare re-verification. It holds price blocks for the total, adults, children and
 * infants, the flight segments, passenger choice settings, tip lists and a change notice. Gson
 * maps most fields by name; extraInfoType is read from the extraInfo key. PriceInfo amounts are
 * BigDecimal, and the field notes describe when an amount is per person and when it covers all
 * passengers.
 */
package com.melrefen.airlines.repo.response;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.order.FlightSegInfo;
import com.melrefen.airlines.api.model.order.TaxFareDTO;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class VerifyPriceInfo extends ApiResponseDataTMS {
    /**
     * 过期时间
     */
    public String remain;
    public PriceInfo totalPrice;
    public PriceInfo adtPrice;
    public PriceInfo chdPrice;
    public PriceInfo infPrice;
    public List<FlightSegInfo> segs;
    public ChoosePassenger choosePassenger;
    public boolean isZj;
    public boolean crossAirline;
    public boolean needDestLiveInfo;
    public String bookTip;
    public String asteriskFeeDesc;

    /**
     * 关闭的提示语
     */
    public List<ClosableTip> closableTips;

    /**
     * 可以关闭的乘客提示语
     */
    public List<ClosableTip> passengerTips;

    public VerifyChangeInfo verifyChangeInfo;
    /**
     * The JSON key extraInfo fills this field, so renaming the field keeps the mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("extraInfo")
    public String extraInfoType;
    public boolean crossOuterAirline;
    @Deprecated
    public String fareFamilyCode;
    public String fareFamilyName;
    public boolean showDiscountTip;
    public boolean isShowTaxInNew;
    public List<TipConfig> tipConfigs;

    public static class PriceInfo {
        public BigDecimal insurenceAmount;//保险
        public BigDecimal zjAmount;//增加金额
        public BigDecimal totalPrice;//含税价（单人：票价+机建+燃油保险；多人：总金额（所有人））
        public BigDecimal taxPrice;//含税总价（单人：机建+燃油；多人：全部税总价（所有人））
        public BigDecimal tktPrice;//总票价
        public BigDecimal cnTax;
        public BigDecimal yqTax;
        public BigDecimal yqrTax;
        public BigDecimal otherTax;
        public BigDecimal otherTaxNoYR;

        public BigDecimal discount;

        public String currencyCode;
        public List<TaxFareDTO> taxs;
    }

    /**
     * 单个Tip的配置
     */
    public static class TipConfig {
        public String type;// 1.饮料等目的地说明 2.选择行李 3.快速安检 4.机场建设费
        public String tip;
    }

    /**
     * ClosableTip is a non-static inner class, unlike PriceInfo and TipConfig, so creating one in
     * code needs a VerifyPriceInfo instance.
     */
    public class ClosableTip {
        public String content;
        public boolean highlight;
    }

}
