/*
 * Response model for a booked ticket order, extending ApiResponseDataTMS. It holds the order
 * number and owners, trip and order details, payment types, coupons, points-for-cash options, paid
 * extras grouped by passenger, insurance records, a countdown, and display tips and flags. The
 * nested TicketOrderInfo extends JifenBookTicketInfo.TicketOrderInfo, adding insurance, route and
 * channel fields on top of the inherited order, passenger and fare data. Each AdditionalCharge
 * groups one passenger's AdditionalChargeItem entries with a subtotal string.
 */
package com.melrefen.airlines.api.model.order;

import com.melrefen.airlines.api.eye.model.order.FullReductionDetail;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class BookTicketInfo extends ApiResponseDataTMS {
    /**
     * A status string marking a cancelled order. Compare it with equals, since it is a String.
     */
    public static final String STATUS_TYPE_CANCELLED = "CANCELLED";

    public List<CouponInfo> coupons;
    public String owner;
    public List<String> owners;
    public String orderNo;
    public String exchangeTip;
    public String selectSeatTip;
    public CancelItem cancelItem;
    public List<PayTypeItem> payItems;
    public TripInfo tripInfo;
    /**
     * Typed as this file's TicketOrderInfo subclass, so it carries both the inherited and the
     * added fields. BookTicketInfo does not extend JifenBookTicketInfo, so this field is unrelated
     * to that class's order field.
     */
    public TicketOrderInfo order;
    public List<AdditionalCharge> additionalChargesV2;
    /**
     * This order-level string sits beside the per-passenger additionalTotalPrice in each
     * AdditionalCharge. Both are strings, so any arithmetic needs parsing.
     */
    public String additionalTotalPrice;
    public PointExCash pointExCash;
    public List<PointExCash> pointExCashOption;
    public String pointExCashStatus;
    public List<String> pointExCashTips;
    public CountDown countDown;
    public boolean hasBookMeal;
    public boolean hasBookLuggage;
    public boolean preSeat;
    public boolean paidBaggage;
    public String rightsTip;
    public String asteriskFeeDesc;
    //强制展示税费
    public boolean isShowTaxInNew;
    //不可取消
    public boolean notCancelFlag;
    // 是否已经订餐
    public boolean isBookMeal;
    public String basicCabin;
    public String totalCouponPrice;
    public String couponDiscount;
    public FullReductionDetail fullReductionDetail;
    public List<InsuranceBackUp> insurances;
    public List<String> warnTips;

    public static class AdditionalCharge {
        public List<AdditionalChargeItem> additionalChargeItems;
        public String additionalTotalPrice;
        public String passengerName;
    }

    public static class AdditionalChargeItem {
        /**
         * Type constants for AdditionalChargeItem entries. Compare them with equals against the
         * item's string fields, since a reference comparison would fail for deserialized strings.
         */
        public static final String TYPE_MEAL = "MEAL";//产品类型-航餐
        public static final String TYPE_LUGGAGE = "LUGGAGE";//产品类型-行李
        public static final String TYPE_SEAT = "SEAT";//产品类型-选座
        public static final String TYPE_GBS = "smartapp";
        public static final String TYPE_GBC = "HHUGBC";
        public static final String TYPE_KSTD = "HHUKSZJ";//产品类型-快速值机

        public String id;
        public String name;
        public String shortName;
        public String detail;
        public String type;
        /**
         * Defaults to 1 when an item is built through the implicit constructor and no count is
         * assigned.
         */
        public int number = 1;

        /**
         * 为true时，该"additionalChargeItems"为最后一个。以供UI展示“详情”前的“|”分隔
         */
        public boolean isLast;
        /**
         * FlightSegmentInfo.itemGroup对应
         */
        public String item;
        /**
         * FlightSegmentInfo.itemNameGroup对应
         */
        public String itemName;
        public String seatNumber;
        public String from;
        public String to;
        /**
         * 乘机人名
         */
        public String userName;
        public String flightNumber;
        /**
         * 商品标准价格
         */
        public String standardFarePrice;
        /**
         * 实际价格
         */
        public String price;
        /**
         * 销售航司二字码
         */
        public String marketingAirlineCode;
        /**
         * 产品类型子编码
         */
        public String componentSubTypeCode;
        /**
         * 销售状态
         */
        public String bookingStatus;
        /**
         * 产品类型, MEAL/SEAT/LUGGAGE 等
         */
        public String productTypeCode;
    }

    /**
     * Reuses every field of JifenBookTicketInfo.TicketOrderInfo, including passengerList and
     * passengerFares already set to empty lists, and adds booking-specific fields. Changes to the
     * parent class reach this type too.
     */
    public static class TicketOrderInfo extends JifenBookTicketInfo.TicketOrderInfo {
        public String eyeOrderType;
        public String orderType; // 如 POINT_EX_CASH_PARTIAL
        public String insurancePrice;
        public boolean surance;
        public String orgCode;
        public String dstCode;
        public String source;
        public String tripType;  //单程，往返
        public String totalDetail;
        public String passNames;
        /**
         * ticketsPrice is a BigDecimal, while insurancePrice and totalDetail are strings. Mixing
         * them needs parsing.
         */
        public BigDecimal ticketsPrice;
        public String insOrderNo;
        public String insVerifyUrl;
        public String insVerifyStatus;// 保险校验状态
        public String orderChannel;
    }
}
