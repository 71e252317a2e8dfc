/*
 * Response after a ticket booking, bundling the order, flight segments, per-passenger extra
 * charges, fare breakdowns, insurance and payment-related fields. TicketOrderInfo, FlightSegInfo,
 * PassengerDTO and OrderUserInfo extend same-named types in JifenBookTicketInfo, so most of their
 * fields are inherited; PassengerDTO and OrderUserInfo add none.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

/**
 * 机票预定成功后，返回的订单支付信息
 */

public class BookTicketInfo extends ApiResponseDataTMS {

    public String asteriskFeeDesc; // 票面运价舱位价描述
    /**
     * One entry per passenger, each grouping that passenger's extra-service items with their
     * prices as strings.
     */
    public List<AdditionalCharge> additionalChargesV2;
    /**
     * Kept as a string and not computed from additionalChargesV2 here, so parse it before any
     * arithmetic.
     */
    public String additionalTotalPrice;
    /**
     * Boxed Boolean, so it can be null when absent, and unboxing it directly would throw.
     */
    public Boolean isTimeOut;//订单是否超时
    /**
     * 1 网银
     * 2 支付宝
     * 3 礼品卡
     * 5 微信
     * 7 中金
     */
    @Deprecated
    public String payType;
    /**
     * 0 有优惠
     * 1 没有优惠
     */
    public String pointExCashStatus;

    public String selectSeatTip;

    public String exchangeTip;
    /**
     * 积分/被积分用户信息
     */
    public OrderUserInfo user;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 订单号 订单
     */
    public TicketOrderInfo order;
    /**
     * 航班状态明细
     */
    public List<FlightSegInfo> fightSegs;
    /**
     * 多段航班 页面展示方便
     */
    public List<List<FlightSegInfo>> multiFightSegs;
    /**
     * 已选择的额外机票服务信息
     */

    public List<PointExCash> pointExCashOption;
    /**
     * 需回传的已选额外服务信息
     */
    public PointExCash pointExCash;

    public List<String> pointExCashTips;
    /**
     * 是否提前选座
     */
    public boolean preSeat;
    /** Cabin class of the booked fare, e.g. "Y". */
    public String basicCabin;
    /** Whether the order can book a paid meal. */
    public boolean isBookMeal;
    /** Whether a paid meal is already booked for the order. */
    public boolean hasBookMeal;
    /**
     * 是否预付行李
     */
    public boolean paidBaggage;
    /**
     * 是否在下单页面展示机票金额信息
     */
    public boolean isShowTaxInNew;

    public String totalCouponPrice;

    public List<String> warnTips;

    /**
     * 保险
     */
    public List<QueryTBPayDetailInfo.InsuranceBackUp> insurances;

    /**
     * Reuses the card type nested in UpdateFavorCreditCardInfo, so changes there alter the shape
     * of this response.
     */
    public List<UpdateFavorCreditCardInfo.FavorCreditCardInfo> creditCards;

    /**
     * Countdown, cancellation and insurance fields reuse types nested in QueryTBPayDetailInfo,
     * which ties this response to that class.
     */
    public QueryTBPayDetailInfo.CountDown countDown; //倒计时

    public QueryTBPayDetailInfo.CancelItem cancelItem; //取消规则

    public QueryTBPayDetailInfo.InsuranceInfo insuranceInfo; // 保险信息


    ///////////////////////////////////////////////////////////////////
    /////   订单信息
    ///////////////////////////////////////////////////////////////////
    public static class TicketOrderInfo extends JifenBookTicketInfo.TicketOrderInfo {
        /**
         * 行程描述
         */
        public String totalDetail; //行程描述
        /**
         * 所有乘机人信息
         */
        public String passNames;
        /**
         * 是否有保险
         */
        public boolean surance;
        /**
         * 黄金殿
         */
        public boolean old;
        /**
         * 总价 - 单独提取出来
         */
        public BigDecimal ticketsPrice;
        /**
         * 保险价格描述
         */
        public String insurancePrice;

        /**
         * goDepTime, tripType, the origin and destination codes and the hotel flag are declared
         * here; the remaining order fields come from JifenBookTicketInfo.TicketOrderInfo.
         */
        public String goDepTime;
        public String tripType;

        public String orgCode;
        public String dstCode;
        public boolean hotel;

        public String orderType; // 改签原订单标识

        public String insOrderNo;

        /** 【正常：保险已是已支付或无保险】
         【人保处理中】
         【人保通道无响应】
         【人保失败】
         【中金认证处理中】
         【中金认证通道无响应】
         【中金认证校验不通过】
         【风控认证处理中】
         【风控认证通道无响应】
         【风控认证不通过】
         【保险待支付】**/
        public String insVerifyStatus;//认证状态卡片标题

        public String insVerifyUrl;//认证跳转链接


    }


    ///////////////////////////////////////////////////////////////////
    /////  多段航班状态实体  ///////
    ///////////////////////////////////////////////////////////////////
    public static class FlightSegInfo extends JifenBookTicketInfo.FlightSegInfo{
        public String familyName;
    }

    ///////////////////////////////////////////////////////////////////
    /////  旅客信息实体  ///////
    ///////////////////////////////////////////////////////////////////
    public static class PassengerDTO extends JifenBookTicketInfo.PassengerDTO {

    }


    public static class AdditionalCharge {
        public String passengerName;
        public List<AdditionalChargeItem> additionalChargeItems;
    }

    /**
     * One extra-service line between from and to; price and bookingStatus are plain strings, so no
     * numeric or status type is enforced here.
     */
    public static class AdditionalChargeItem {
        public String from;
        public String to;
        public String seatNumber;
        public String price;
        public String detail;
        public String item;
        public String bookingStatus;
    }

    /**
     * Fare breakdown for one passenger type; amounts and points are BigDecimal, which holds
     * decimal values exactly.
     */
    public static class PassengerFareDTO {
        /**
         * passengerType : ADT
         * tktAmount : 890
         * consumePoint : 1118750
         * totalAmount : 890
         * originalAmount : 1440
         * taxFare : []
         * totalOriginalAmount : 1440
         * yqTax : 50
         * yqrTax : 0
         * cnTax : 40
         * otherTax : 50
         * otherTaxNoYR : 0
         */
        public String passengerType;
        /**
         * Sample values give tktAmount 890 and originalAmount 1440, so the two can differ.
         */
        public BigDecimal tktAmount;
        public BigDecimal consumePoint;
        public BigDecimal totalAmount;
        public BigDecimal originalAmount;
        public BigDecimal totalOriginalAmount;
        /**
         * Tax components are separate fields; in the sample, yqTax 50, cnTax 40 and otherTax 50
         * add up to 140 on top of 890, yet totalAmount is 890, so do not assume a total is the sum
         * of its parts.
         */
        public BigDecimal yqTax;
        public BigDecimal yqrTax;
        public BigDecimal cnTax;
        public BigDecimal otherTax;
        public BigDecimal otherTaxNoYR;

        /**
         * Boxed Integer, so it can be null when absent, unlike TaxFareDTO.quantity, which reads as
         * 0.
         */
        public Integer quantity;
        public List<TaxFareDTO> taxFare;
    }

    public static class TaxFareDTO {

        /**
         * taxcode : ZP
         * amount : 200
         * currencyCode : RMB
         * quantity: 0
         */

        public String taxcode;
        /**
         * Primitive int, so an absent value reads as 0 rather than null.
         */
        public int quantity;
        public BigDecimal amount;
        public String currencyCode;
        /**
         * Marked deprecated; the owning PassengerFareDTO has its own passengerType field.
         */
        @Deprecated
        public String passengerType;
    }

    /**
     * Declares no members; all its fields come from JifenBookTicketInfo.OrderUserInfo.
     */
    public static class OrderUserInfo extends JifenBookTicketInfo.OrderUserInfo {

    }
}
