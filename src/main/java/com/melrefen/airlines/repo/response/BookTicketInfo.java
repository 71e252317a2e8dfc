/*
 * Response data of a ticket booking, extending the common response base with the order, trip,
 * countdown, per-passenger ancillary charges, points-for-cash options, insurance, payment items
 * and display tips. Nested types describe the order, per-passenger-type fares with their tax
 * breakdown, and ancillary items. The order type widens the points-order type from
 * JifenBookTicketInfo with trip, insurance and price fields. Only public fields are declared;
 * values are filled from outside and read by callers, and there is no logic here.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.api.model.order.CancelItem;
import com.melrefen.airlines.api.model.order.CountDown;
import com.melrefen.airlines.api.model.order.InsuranceBackUp;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.repo.order.model.TripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class BookTicketInfo extends ApiResponseDataTMS {
	public List<String> warnTips;
	public TripInfo tripInfo;
	public TicketOrderInfo order;
	public CountDown countDown;
	public String orderNo;
	/**
	 * One entry per passenger name, each holding that passenger's list of ancillary items.
	 */
	public List<AdditionalCharge> additionalChargesV2;
	public PointExCash pointExCash;
	/**
	 * List of options of the same PointExCash type as the single pointExCash field.
	 */
	public List<PointExCash> pointExCashOption;
	public String pointExCashStatus;
	// 兑换提示
	public String exchangeTip;
	// 钱包余额和旅游券抵用金额 相加
	public String totalCouponPrice;
	public String additionalTotalPrice;
	public List<String> pointExCashTips;
	public String basicCabin;
	public boolean isBookMeal;
	public boolean hasBookMeal;
	public boolean isShowTaxInNew;
	public boolean paidBaggage;
	public boolean preSeat;
	public List<InsuranceBackUp> insurances;
	public List<PayTypeItem> payItems;
	public CancelItem cancelItem;
	// 机上选座提示:支付完成后跳选座时提示
	public String selectSeatTip;
	/**
	 * 行李星号提示
	 *
	 */
	public String asteriskFeeDesc;
	// 权益提示
	public String rightsTip;
	// Flight segments of the order, as the older pay screen (UnionPayInfo) reads them.
	public List<com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo.FlightSegInfo> fightSegs;

	/**
	 * Extends JifenBookTicketInfo.TicketOrderInfo, so it also carries passengerList,
	 * passengerFares, orderPrice and the other base order fields.
	 */
	public static class TicketOrderInfo extends JifenBookTicketInfo.TicketOrderInfo {
		public String orderType;            //订单类型
		public String tripType;             //行程类型
		public String passNames;            //乘机人名字拼接
		public String orgCode;              //起飞城市
		public String dstCode;              //目标城市
		public String insOrderNo;           //保险订单号
		public String totalDetail;
		public String insurancePrice;       //保险价格
		public String insVerifyUrl;         //是否可投保页面
		public String insVerifyStatus;      //是否可投保验证状态
		/**
		 * Held as BigDecimal, unlike insurancePrice and totalDetail, which are Strings.
		 */
		public BigDecimal ticketsPrice;      //机票价格
		public boolean surance;
		public String goDepTime;            //去程起飞时间 (read by the older pay screen)
	}

	/**
	 * Not the PassengerFareDTO used by JifenBookTicketInfo.TicketOrderInfo.passengerFares, which
	 * is imported from another package. quantity is a boxed Integer, so it can be null.
	 */
	public static class PassengerFareDTO{
		public String passengerType;
		public Integer quantity;
		public BigDecimal cnTax;
		public BigDecimal yqTax;
		public BigDecimal yqrTax;
		public BigDecimal otherTax;
		public BigDecimal otherTaxNoYR;
		public BigDecimal tktAmount;
		public BigDecimal totalAmount;
		public BigDecimal totalOriginalAmount;
		public BigDecimal consumePoint;
		public BigDecimal originalAmount;
		/**
		 * Each TaxFareDTO carries its own tax code, amount, count and currency.
		 */
		public List<TaxFareDTO> taxFare;
	}

	public static class TaxFareDTO{
		public String taxcode;
		public BigDecimal amount;
		public int quantity;
		public String currencyCode;
		/**
		 * The PassengerFareDTO that lists these items has its own passengerType field.
		 */
		@Deprecated
		public String passengerType;

	}
	//辅营项
	public static class AdditionalCharge {
		public String passengerName;
		public List<AdditionalChargeItem> additionalChargeItems;
	}

	//辅营项目列表
	public static class AdditionalChargeItem {
		public String item;
		public String from;
		public String to;
		public String detail;
		public String seatNumber;
		public String bookingStatus;
		/**
		 * Price is kept as text, like every other field of an item.
		 */
		public String price;
	}

}
