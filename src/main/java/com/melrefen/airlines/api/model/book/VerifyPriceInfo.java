/*
 * Response for a price check on ordinary bookings. It holds segments and prices for infants,
 * adults, children and the total. It also holds tip configurations, closable and passenger tips,
 * airline flags, fare family data and a change notice of the same type as in the Jifen response.
 */
package com.melrefen.airlines.api.model.book;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.order.TaxFareDTO;
import com.melrefen.airlines.data.model.book.TripPrice;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class VerifyPriceInfo extends ApiResponseDataTMS {

    public static class TipConfig {
        public String tip;
        public String type;
    }

    public static class ClosableTip {
        public String content;
        public boolean highlight;
    }

    /**
     * Price breakdown for one passenger type or the total. Amounts are BigDecimal in currencyCode,
     * with per-trip prices and the tax list alongside.
     */
    public static class PriceInfo {
        public BigDecimal tktPrice;
        public BigDecimal discount;
        public BigDecimal taxPrice;
        public BigDecimal cnTax;
        public BigDecimal yqrTax;
        public BigDecimal yqTax;
        public BigDecimal otherTax;

        public List<TripPrice> tripPrices;
        public List<TaxFareDTO> taxs;
        public String currencyCode;
        public BigDecimal otherTaxNoYR;
        public BigDecimal totalPrice;
        public BigDecimal insurenceAmount;
        public BigDecimal zjAmount;
    }

    /**
     * Deprecated but public, so Gson still fills it from the JSON.
     */
    @Deprecated
    public String fareFamilyCode;

    public List<FlightSegInfo> segs;
    public PriceInfo infPrice;
    public PriceInfo adtPrice;
    public PriceInfo chdPrice;
    public PriceInfo totalPrice;
    public String remain;
    public boolean needDestLiveInfo;
    public List<TipConfig> tipConfigs;
    public ChoosePassenger choosePassenger;
    public List<ClosableTip> closableTips;
    public List<ClosableTip> passengerTips;
    public String asteriskFeeDesc;
    public boolean crossAirline;
    public String bookTip;
    public boolean crossOuterAirline;
    public String fareFamilyName;
    public boolean isZj;
    public boolean showDiscountTip;
    public boolean isShowTaxInNew;

    public VerifyChangeInfo verifyChangeInfo;

    public String airline;

    /**
     * Read from the JSON key extraInfo. Without the annotation Gson would look for extraInfoType
     * and leave it null.
     */
    @SerializedName("extraInfo")
    public String extraInfoType;
}
