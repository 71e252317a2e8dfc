/*
 * Payment page order response holding one TicketOrder with contact, price, tax, currency and
 * countdown data. The order links to outbound and return TripItem entries, and each of these holds
 * its flight segments as FlightInfoDto. The nested classes are inner rather than static, so each
 * instance belongs to an enclosing QueryTBPayInfo. FlightInfoDto.isStop turns the string stop
 * count into a boolean.
 */
package com.melrefen.airlines.repo.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QueryTBPayInfo extends ApiResponseDataTMS {
    public TicketOrder order;

    public class TicketOrder {
        public String contactPhone;
        public String contactName;
        public boolean isIntegralChange;
        public String consumePoints;
        public String old;
        // 商品种类：FLIGHT：机票，HOTEL：酒店，INSURANC：保险
        public String orderType;
        // 订单号
        public String orderNo;
        public String bookingTime;
        public String orderState; //订单状态
        // 出发行程
        public TripItem goTrip;
        // 返回行程
        public TripItem rtTrip;
        // 行程类型：“OTW”单程，“RT”往返
        public String tripType;
        //订单总价不含税
        public BigDecimal orderPrice;
        //税单价格
        public BigDecimal taxesPrice;
        //总票价
        public BigDecimal ticketsPrice;
        // 交易币种
        public String currency;
        public List<String> passengerFares;
        public CountDown countDown;
        public String source;
        public BigDecimal insurancePrice;
        public String sendQuestion;
        // 只用于优惠券，为true时显示，false时隐藏优惠券栏目
        public boolean free;
        // 只有机票显示，为true时，显示去返程飞机是否更改标题，为false时，显示退票信息标题
        public boolean surance;
        public boolean hotel;
    }

    //行程类型
    public class TripItem {
        //行程段
        public List<QueryTBPayInfo.FlightInfoDto> flightInfos;
        //是否支持特价舱
        public boolean lc;
    }

    //订单行程段信息
    public class FlightInfoDto {
        public String flightNo; // 航班号
        public boolean canChange; // 是否支持改期
        public String changeInfo; // 改期信息
        public String changeFee; // 改期费用，即手续费
        public String orgDate;  // 出发时间
        public String dstDate; //到达时间
        public String orgTime; //起飞时间
        public String dstTime; //到达时间
        public String orgAirport; // 出发机场三字码
        public String dstAirport; // 到达机场三字码
        public String ticketState; // 机票状态(确认欧，待确认，已取消)
        // (起点代码) 出发城市三字代码。如：CAN ；
        public String depPlace;
        // (终点代码) 到达城市三字代码。如：PEK ；
        public String arrPlace;
        public String weekDay;
        public String segType;
        // 是否共享航班
        public boolean share;
        public String airplaneStyle;
        // 子舱等
        public String cabinCode;
        // 几程
        public String segIndex;
        // 舱宽
        public String widebody;
        // 乘机人数(不带儿童)
        public String psgNum;

        // 中转
        public String stop;
        public String flightType;

        /**
         * Returns true only when stop parses as a whole number above zero. Null or empty gives
         * false, "2" gives true, and "0" or "-1" gives false. Values such as "1.5" or " 1" make
         * parseInt throw NumberFormatException, which is caught and also yields false.
         */
        public boolean isStop() {
            if (!TextUtils.isEmpty(stop)) {
                try {
                    if (Integer.parseInt(stop) > 0) {
                        return true;
                    }
                } catch (Exception ignore) {
                }
            }
            return false;
        }

        // 交易币率,
        public String changeAmt;
        // 兑换货币（机票差价）
        public String changeFare;
        // 是否可改签
        public boolean changeTicketSeg;

    }

    /**
     * Countdown block for the order: a status string, limitTime and remainTime, where remainTime
     * is the number of seconds left. Both are plain ints, so they hold 0 until set.
     */
    public class CountDown {
        //状态值
        public String status;
        //限制时间
        public int limitTime;
        //还剩多少秒
        public int remainTime;
    }
}
