/*
 * Booking response returning the order, its flight segments, saved credit cards, the booking user
 * and the passengers. Each PassengerDTO holds identity details and a list of Seg entries, and each
 * Seg can carry a paid baggage service and a seat record. Per-segment extras therefore hang off
 * passengers rather than off FlightSegInfo. Amounts and points use BigDecimal in some places and
 * plain strings in others, so callers must check each field's type.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class JifenBookTicketInfo extends ApiResponseDataTMS {

	public TicketOrderInfo order;
	/**
	 * Maps the JSON key flightSegs onto the field named fightSegs. The field can be renamed
	 * freely, but changing this key breaks parsing of the segment list. The wildcard element type
	 * lets code read FlightSegInfo items but not add to the list.
	 */
	@SerializedName(value = "flightSegs")
	public List<? extends FlightSegInfo> fightSegs;
	public List<UpdateFavorCreditCardInfo.FavorCreditCardInfo> creditCards;
	public OrderUserInfo user;
	public List<PassengerDTO> passengerList;
	/**
	 * flightSegRph and travelerRph are ints here, while Seg keeps segRPH and travelRPH as strings,
	 * so matching a seat to a segment needs a conversion.
	 */
	public static class SeatInfo {
		public String seatNumber; // 座位号
		public BigDecimal price; // 座位另收费用
		public int flightSegRph; //航段序号
		public int travelerRph;
		public int productNumber;
		public String bookingStatus;
	}
	public static class PaidBaggageService {
		public String bookingStatus;
		public String unit;
		public String price;
		public String baggageNo;
		public int num;
	}
	public static class Seg {
		public String orgCode; // 出发城市三字码
		public String dstCode; // 到达城市三字码
		public String flightNo; // 航班号
		public String preSeat; //m: 必选, o: 可选, n:不可选
		public String segRPH; //航段序号
		public String travelRPH; //航程序号
		public PaidBaggageService paidBaggageService; // 行李
		public SeatInfo seatInfo;//后补座位

	}
	public static class PassengerDTO {
		public String idType;
		public String idNo;
		public String idTypeName;
		public String name;
		public String passengerType;
		public String subIdType;
		public String subIdTypeName;
		public String subIdNo;
		public List<Seg> seg;
	}
	/**
	 * Non-static inner class, so an instance needs an enclosing JifenBookTicketInfo.
	 */
	public class TaxFareDTO {
		public BigDecimal amount; //费用
		public String currencyCode;
		public String passengerType; //旅客类型
		public String taxcode; //税code
	}
	public static class TicketOrderInfo {
	    /**
	     * Starts as an empty LinkedList, so code working on a newly constructed order can iterate
	     * without a null check.
	     */
	    public List<PassengerDTO> passengerList = new LinkedList<>();
		public String orderState;
		/**
		 * Marked deprecated; names are also carried per entry in passengerList.
		 */
		@Deprecated
		public String passengerName;
		public String contactPhone;
		public String contactName;
		public String contactMail;
		public BigDecimal orderPrice;
		public String orderNo;
		public Long orderId;
		public boolean free;
		public boolean isIntegralChange; // 积分价格是否发生变化
		public BigDecimal consumePoints; //  积分
		public String ticketsConsumePoints;//票面积分
		public String bookingTime;
		public boolean disabledSoldierPolice;// 已选择”非现役军警“
		public List<QueryTBPayDetailInfo.InsuranceObj> fareList;// 价格
		/**
		 * Also starts empty, for the same reason as passengerList.
		 */
		public List<BookTicketInfo.PassengerFareDTO> passengerFares = new LinkedList<>();// 旅客的价格信息
	}

	public static class FlightSegInfo {
		public String depPlace;//起飞美式三字码
		public String arrPlace; //到达美式三字码
		public String depDate;//起飞日期
		public String arrDate;//到达日期
		public String depTime;//时刻 012359
		public String arrTime;
        public String consumePoint;//机票消耗积分
		public String fltNo;//Flight number T66036
		public String seatClass;
		public String stop;//经停次数0
		public String orgCode;
		public String dstCode;

		/**
		 * 航程属性 0：出发，1：经停，2：到达
		 */
		public String segType ; //Flight Type 0:出发 1:经停 2：到达
		/**
		 * 航段序号: 正数:表示去程，负数: 返程 1:表示第一航段 -1:表示第一航段返程
		 */
		public String segIndex ;
		/** 配合切开联程时使用，当联程需要分成两部分时支持 */
		public String withUnionType ;

        /**
         * A boolean here, while Seg.preSeat is a string of m, o or n.
         */
        public boolean preSeat;	//是否可选座

        public List<RightTable> rightTable; // 行李额
	}
	public static class OrderUserInfo {
		public Long id;
		public String name;
		public String userCode;
		public String idNo;
		public String idType;
	}
}
