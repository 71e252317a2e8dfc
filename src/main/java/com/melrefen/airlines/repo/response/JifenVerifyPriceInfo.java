/*
 * Response to a points-based price verification, built from nested types. Totals and per-adult and
 * per-child prices are MileVerifyPriceDTO values, each with a list of tax items. The flight
 * segments each carry baggage allowances and baggage tables. It also records whether the trip
 * crosses airlines and whether destination stay details are needed, and it carries a
 * VerifyChangeInfo change notice and tip texts.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.flight.BaggageTable;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class JifenVerifyPriceInfo extends ApiResponseDataTMS {

    public MileVerifyPriceDTO totalPrice;
    public MileVerifyPriceDTO adtPrice;
    public MileVerifyPriceDTO chdPrice;
    public List<MileFlightSegDTO> segs;
    public boolean crossAirline;
    public boolean needDestLiveInfo;
    public VerifyChangeInfo verifyChangeInfo;
    public String bookTip;
    public String asteriskFeeDesc;
    public String closableTip;  // 可手动关闭的提示语

    /**
     * Amounts here are BigDecimal, so arithmetic on them uses BigDecimal methods rather than
     * operators and keeps decimal precision. These nested classes are non-static, so constructing
     * one directly in code needs an enclosing JifenVerifyPriceInfo instance.
     */
    public class MileVerifyPriceDTO {
        public String currencyCode;
        public BigDecimal consumPoint;
        public BigDecimal cnTax;
        public BigDecimal yqTax;
        public BigDecimal totalTax;
        public BigDecimal otherTax;
        public List<MileTaxFeeItem> taxs;
    }

    public class MileTaxFeeItem {
        public String taxCode;
        public String taxName;
        public BigDecimal amount;
        public String currencyCode;
        public String taxbleLocLocation;
        public String travelerType;
        public int quantity;
        public String cabin;
    }

    /**
     * Segment dates, times and durations are all kept as strings, so any ordering or time
     * arithmetic has to parse them first.
     */
    public class MileFlightSegDTO {
        public String arrTime;
        public String arrivalTerm;
        public String cabin;
        public String dstCode;
        public String dstName;
        public String depDate;
        public String arrDate;
        public String depTime;
        public String departTerm;
        public String depDateTime;
        public String arrDateTime;
        public String durationTime;
        public String meal;
        public boolean mealCode;
        public String planeStyle;
        public String orgCode;
        public String orgName;
        public String operateCarrier;
        public String majorityCarrier;
        public String segIndex;
        public boolean codeShare;
        public String airline;
        public String fltNo;
        public int stop;//经停次数
        public String stopPlace;//经停地点
        public String wideBody;//大机型备注
        public String stopCode;//经停地点三字码
        public String stopTime;//经停时长
        public String baggageTip;
        public List<MileFreeBaggage> baggages;
        public String segType; // 去程、返程
        public BaggageTable baggageTable; //行李表
        public BaggageTable chdBaggageTable; //小孩行李表
    }

    public class MileFreeBaggage {
        public BigDecimal freeBaggageAllowance; // 免费行李额的具体数字，15表示 15KG 0.3 表示0.3PC
        public String baggageUrl; //免费行李额介绍链接
        public String passengerType;
        public String freeBaggageUOM;// 许可行李,描述（PC表示件，KG表示公斤）
        public String baggageDes;//例 可携带两件托运行李，每件最重23千克（50磅）
    }

}
