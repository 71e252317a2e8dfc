/*
 * Bundles flight segments, four PriceInfo blocks, fare-family names, tip lists and several flags
 * on top of ApiResponseDataTMS. PriceInfo amounts are BigDecimal, which keeps exact decimal digits
 * through sums, and currencyCode gives the unit. Each FlightSegInfo can carry baggage entries and
 * fare-family text lines, and PriceInfo.taxs reuses BookTicketInfo.TaxFareDTO.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.repo.response.ChoosePassenger;
import com.melrefen.airlines.repo.response.VerifyChangeInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class VerifyPriceInfo extends ApiResponseDataTMS {

    public List<FlightSegInfo> segs;
    /** Whether the booking screen shows the discount tip. */
    public boolean showDiscountTip;
    /**
     * adtPrice, chdPrice, infPrice and totalPrice share the PriceInfo shape; each is null unless
     * assigned, so check it before reading its amounts.
     */
    public PriceInfo adtPrice;
    public PriceInfo chdPrice;
    public PriceInfo infPrice;
    public PriceInfo totalPrice;
    @Deprecated
    public String fareFamilyCode;
    public String fareFamilyName;
    public String remain;
    public String bookTip;
    /**
     * passengerTips and closableTips both hold ClosableTip items, each with content text and a
     * highlight flag that reads false when unset.
     */
    public List<ClosableTip> passengerTips;
    public List<ClosableTip> closableTips;
    /**
     * Renaming this field keeps the JSON key "extraInfo", while changing the annotation changes
     * which key fills it.
     */
    @SerializedName("extraInfo")
    public String extraInfoType;
    public String asteriskFeeDesc;

    /**
     * 选择乘机人页面，需要依赖返回的高亮标识来判断乘机人信息是否满足 不满足则需提示相应需要调整的部位 并提供入口
     */
    public ChoosePassenger choosePassenger;
    /**
     * This crossAirline is a primitive boolean, while FlightSegInfo.crossAirline is a separate
     * boxed Boolean that can be null.
     */
    public boolean crossAirline;
    public boolean needDestLiveInfo;
    public VerifyChangeInfo verifyChangeInfo;
    public boolean isShowTaxInNew;
    public boolean isZj;//是否是中介
    /**
     * Unlike PriceInfo and FlightSegInfo, ClosableTip is a non-static inner class, so an instance
     * needs an enclosing VerifyPriceInfo.
     */
    public class ClosableTip {
        public String content;
        public boolean highlight;
    }


    public static class PriceInfo {
        /**
         * Unset BigDecimal fields are null, so a call such as totalPrice.add(discount) throws
         * NullPointerException unless each operand is checked first.
         */
        public BigDecimal cnTax;
        public BigDecimal otherTax;
        public BigDecimal otherTaxNoYR;
        public BigDecimal taxPrice;
        public BigDecimal yqTax;
        public BigDecimal yqrTax;
        public BigDecimal totalPrice;
        public String currencyCode;
        public BigDecimal tktPrice;
        public List<BookTicketInfo.TaxFareDTO> taxs;
        public BigDecimal discount;
        public BigDecimal insurenceAmount;
        public BigDecimal zjAmount;

    }

    public static class FlightSegInfo {
        public String planeStyle;
        public String rph;
        public String airline;
        public String fltNo;
        public String optFltNo;
        public String orgCode;
        public String orgTerminal;
        public String dstCode;
        public String dstTerminal;
        public String depDate;
        public String depTime;
        public String depDateTime;
        public String arrDate;
        public String arrTime;
        public String duration;
        public String arrDateTime;
        public String odRph;
        /**
         * stop and wideBody are boxed Integer, and codeShare and crossAirline are boxed Boolean,
         * so any of them can be null; unboxing a null one in a condition throws
         * NullPointerException.
         */
        public Integer stop;
        public String meal;
        @Deprecated
        public String mileage;
        @Deprecated
        public String onlineCheckin;
        public Integer wideBody;
        public String operatingAirline;
        public String marketingAirline;
        public String unionType;
        public String fareFamilyName;
        public List<BaggageInfo> baggages;
        public List<String> farefamilyText;
        public String segType;
        public String cabinSortList;// 舱位排序 cabin code用逗号拼接的集合
        public String infoSource;
        public Boolean codeShare;
        public Boolean crossAirline;


        public static class BaggageInfo {
            public String type;
            public String passengerType;
            public String pieces;
            public String baggageUrl;
            public String description;
        }
    }
}
