/*
 * Response model extending ApiResponseDataTMS whose single field, order, holds a TicketOrderInfo.
 * TicketOrderInfo carries order identity, state, contact data, the insurance fareList, cash and
 * points totals, flags, and lists of PassengerDTO and PassengerFareDTO. Each PassengerDTO holds
 * identity documents and a list of Seg. Each Seg may carry a SeatInfo and a PaidBaggageService.
 */
package com.melrefen.airlines.api.model.order;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * All nested types are static, so they can be created without an outer instance.
 * BookTicketInfo.TicketOrderInfo relies on this when it extends TicketOrderInfo from another
 * class.
 */
public class JifenBookTicketInfo extends ApiResponseDataTMS {
    /**
     * 付费行李服务信息
     */
    public static class PaidBaggageService {
        /**
         * 行李编号
         */
        public String baggageNo;
        /**
         * 销售状态
         */
        public String bookingStatus;
        /**
         * 数量
         */
        public int num;

        /**
         * 行李单位
         */
        public String unit;
        /**
         * 价格
         */
        public String price;
    }

    /**
     * 航段座位信息
     */
    public static class SeatInfo {
        /**
         * 座位号
         */
        public String seatNumber;
        /**
         * 销售状态
         */
        public String bookingStatus;
        /**
         * 价格
         */
        public BigDecimal price;
        /**
         * 产品编号
         */
        public int productNumber;
        /**
         * 航段标识
         */
        public int flightSegRph;
        /**
         * 乘机人标识
         */
        public int travelerRph;
    }

    /**
     * 航段
     */
    public static class Seg {

        /**
         * 付费行李
         */
        public PaidBaggageService paidBaggageService;
        /**
         * 选座
         */
        public SeatInfo seatInfo;

        /**
         * 出发机场
         */
        public String orgCode;
        /**
         * 航班号
         */
        public String flightNo;
        /**
         * 到达机场
         */
        public String dstCode;
        /**
         * 航段标识
         */
        public String segRPH;
        /**
         * 乘机人标识
         */
        public String travelRPH;
        /**
         * 选座状态
         */
        public String preSeat;
    }

    /**
     * 订单详情-乘机人信息
     */
    public static class PassengerDTO{
        /**
         * 乘机人姓名
         */
        public String name;
        public String passengerType; // "ADT"
        /**
         * 主证件类型(字典值)
         */
        public String idType;
        /**
         * 主证件类型汉字描述
         */
        public String idTypeName;
        /**
         * 主证件号
         */
        public String idNo;
        /**
         * 副证件类型
         */
        public String subIdType;
        /**
         * 副证件类型汉字描述
         */
        public String subIdTypeName;
        /**
         * 副证件号
         */
        public String subIdNo;
        /**
         * 捐献类型
         */
        private Boolean donatePax = false;

        /**
         * Folds null into false. It returns true only when the stored Boolean is TRUE. For
         * example, after setDonatePax(null) it returns false instead of null, so callers can unbox
         * the result without a null check.
         */
        public Boolean getDonatePax() {
            return donatePax != null && donatePax;
        }

        /**
         * Stores the value as given, including null. getDonatePax reads null back as false.
         */
        public void setDonatePax(Boolean donatePax) {
            this.donatePax = donatePax;
        }

        /**
         * Not initialized, so it stays null until assigned, unlike the lists in TicketOrderInfo.
         */
        public List<Seg> seg;
    }

    /**
     * 订单信息
     */
    public static class TicketOrderInfo {
        /**
         * 订单标识
         */
        public String orderNo;

        /**
         * A boxed Long kept separately from the string orderNo. It may be null, so unboxing needs
         * a check.
         */
        public Long orderId;
        /**
         * 订单状态
         */
        public String orderState;
        /**
         * 联系人姓名
         */
        public String contactName;
        /**
         * 联系人手机号
         */
        public String contactPhone;
        /**
         * 联系人邮箱
         */
        public String contactMail;
        /**
         * 保险信息
         */
        public List<InsuranceObj> fareList;
        /**
         * 订单总金额
         */
        public BigDecimal orderPrice;
        /**
         * 订单总计积分
         */
        public BigDecimal consumePoints;
        /**
         * 机票消耗积分
         */
        public String ticketsConsumePoints;
        /**
         * 预定时间
         */
        public String bookingTime;

        /**
         * 0元票标识
         */
        public boolean free;
        /**
         * 积分兑换标识
         */
        public boolean isIntegralChange;

        /**
         * 伤残军警购票标识
         */
        public boolean disabledSoldierPolice;

        /**
         * 乘机人信息
         */
        public List<PassengerDTO> passengerList = new LinkedList<>();

        /**
         * Starts as an empty LinkedList, like passengerList, so it is empty rather than null
         * unless replaced.
         */
        public List<PassengerDTO> activityPassengerList = new LinkedList<>();
        /**
         * The annotation applies to passengerName below the Javadoc. Individual names also appear
         * in each passengerList entry's name field.
         */
        @Deprecated
        /**
         * 乘机人全部名字
         */
        public String passengerName;
        /**
         * 乘机人票价信息
         */
        public List<PassengerFareDTO> passengerFares = new LinkedList<>();
    }

    /**
     * The only top-level field. Subclasses and other responses reach the order data through it.
     */
    public TicketOrderInfo order;
}
