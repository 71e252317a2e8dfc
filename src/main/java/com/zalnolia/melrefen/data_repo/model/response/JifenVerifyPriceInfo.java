/*
 * Price-check response. adtPrice, chdPrice and totalPrice hold prices with tax breakdowns, and
 * segs lists flight segments with their baggage data. Several tip and flag fields carry booking
 * notes. All nested types are non-static inner classes, so each instance belongs to an enclosing
 * JifenVerifyPriceInfo. Amounts use BigDecimal, while dates and times are strings in the formats
 * noted on each field.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.melrefen.airlines.repo.response.VerifyChangeInfo;
import com.zalnolia.melrefen.data_repo.model.response.optimize.BaggageTable;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class JifenVerifyPriceInfo extends ApiResponseDataTMS {

	public MileVerifyPriceDTO adtPrice;
    public MileVerifyPriceDTO chdPrice;
    // 总价
    public MileVerifyPriceDTO totalPrice;
    public List<MileFlightSegDTO> segs;
    public String bookTip;//预定提示
    public boolean crossAirline;
    public String closableTip;//有关填开客票条件的TIP: 该机票不得提前出票;该机票不得晚于18:00出票;该机票不得早于8:00出票；该机票不得延迟出票。
    // 是否需要目的地生活信息
    public boolean needDestLiveInfo;

    public VerifyChangeInfo verifyChangeInfo;

	public class MileVerifyPriceDTO {
		/**
		 * totalTax is a separate field and is not computed here from cnTax, yqTax and otherTax or
		 * from the taxs list.
		 */
		public BigDecimal totalTax;
		public BigDecimal consumPoint; //所需的标准里程
		public BigDecimal cnTax; //机场建设费
		public BigDecimal yqTax; //燃油附加费
		public BigDecimal otherTax; //逾重行李费
		public String currencyCode;
        public List<MileTaxFeeItem> taxs;
	}

	public class MileTaxFeeItem {
		public String taxbleLocLocation; //税费地点
		public BigDecimal amount;    //税费金额
		public String currencyCode;
		public String taxCode;
		public String taxName;
		public String cabin;
		public String travelerType;
		/**
		 * An int count kept next to amount; nothing in this class multiplies them.
		 */
		public int quantity;

	}

	public class MileFlightSegDTO {
		public String fltNo; //航班号
		public String airline; //航空公司
		public String depDate; //起飞日期 yyyyMMdd
		public String arrDate; //到达日期 yyyyMMdd
		public String depTime; //起飞时刻 HHmm
		public String arrTime; //到达时刻 HHmm
        public String arrDateTime; //到达日期时刻 yyyyMMddHHmm
        public String depDateTime; //起飞日期时刻 yyyyMMddHHmm
		public String orgCode; //起飞机场三字码
		public String dstCode; //到达机场三字码
		public String orgName; //起飞机场名称
		public String dstName; //到达机场名称
		public String departTerm; //起飞航站楼
		public String arrivalTerm; //到达航站楼
		public String durationTime; //航程飞行时间hhmm
		public String cabin;
		public String planeStyle;//飞机机型
		public String meal;
		public boolean mealCode;//是否提供餐食
		public int stop; //往返次数
		public String stopCode;//经停所需HHmm
		public String stopPlace;//经停城市三字码
		public String stopTime;  //停留时间
		public String wideBody;//宽/窄体机
        public String segType;   //航段属性
        public String segIndex;  //航段序号
		public boolean codeShare;//是否共享航班
        public String operateCarrier;  //实际承运航空公司
        public String majorityCarrier;  //主要运行者
        public String baggageTip;  //行李额说明
        /**
         * Allowances per passenger type. baggageTip and baggageTable carry further baggage data
         * for the same segment.
         */
        public List<MileFreeBaggage> baggages;  //行李额说明
        public BaggageTable baggageTable; //行李额
	}

	public class MileFreeBaggage {
	    public String passengerType;
	    /**
	     * Numeric allowance whose unit is given by freeBaggageUOM.
	     */
	    public BigDecimal freeBaggageAllowance;
	    public String freeBaggageUOM;
	    public String baggageUrl;
	    public String baggageDes;
	}
}
