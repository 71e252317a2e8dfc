/*
 * Holds a ticket order awaiting payment: order state, prices, contact, a payment countdown, and
 * outbound and return trips made of flight segments. Only FlightInfoDto has logic. Its isStop
 * method parses the stop text to decide whether a segment has stops.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.math.BigDecimal;
import java.util.List;

public class QueryTBPayInfo extends ApiResponseDataTMS {
    public TicketOrder order;

    public class TicketOrder {
        public CountDown countDown;
        //0：待付款；1：出票中；2：已出票；6订单取消；7订单失效
        public String orderState;
        public String orderNo;
        public String source;
        public String orderType;
        /**
         * BigDecimal prices stay null when absent, so check before calling methods on them.
         */
        public BigDecimal orderPrice;
        public String contactName;
        public String contactPhone;
        public BigDecimal ticketsPrice;
        public BigDecimal taxesPrice;
        //机票是否有保险
        public boolean surance;
        public BigDecimal insurancePrice;
        public String bookingTime;
        public boolean isIntegralChange;
        public String consumePoints;
        public boolean hotel;
        public boolean free;
        public String currency;
        /**
         * Here passengerFares is a list of strings, unlike the typed fare entries that
         * QueryTBPayDetailInfo builds.
         */
        public List<String> passengerFares;
        public String old;
        public String sendQuestion;
        public String tripType;

        public TripItem goTrip;
        public TripItem rtTrip;
    }

    public class CountDown {
        public int remainTime;
        public int limitTime;
        public String status;
        //0:支付时间超时
        //1:支付剩余时间不大于退票时间
        //2:开始支付超时，直接取消黄牛单，无退票流程
    }

    public class TripItem{
        public List<FlightInfoDto> flightInfos;
        public boolean lc;
    }

    public class FlightInfoDto{
        public String flightNo;
        public String cabinCode;
        public String orgAirport;
        public String dstAirport;
        public String orgDate;
        public String dstDate;
        public String weekDay;
        public String orgTime;
        public String dstTime;
        public String stop;
        public String depPlace;
        public String arrPlace;
        public String airplaneStyle;
        public boolean canChange;
        //退签费
        public String changeFee;
        public String ticketState;
        public String changeFare;
        public String changeAmt;
        public String psgNum;
        //分为：TF、FT、T、F
        public String segIndex;
        public String changeInfo;

        public boolean share;
        public String flightType;
        /**
         * widebody is a string in this model, not a boolean.
         */
        public String widebody;
        public String segType;

        public boolean changeTicketSeg;

        /**
         * Returns true only when stop holds a whole number above zero. For example, "1" gives
         * true, while "0", "", null or "abc" give false.
         */
        public boolean isStop(){
            if (!TextUtils.isEmpty(stop)) {
                try {
                    // parseInt accepts only an optional sign and digits. Text like "1 " or a value
                    // past the int range throws, the exception is swallowed, and the method
                    // returns false.
                    if (Integer.parseInt(stop) > 0) {
                        return true;
                    }
                } catch (Exception e) {

                }
            }
            return false;
        }
    }
}
