/*
 * Builds an order-detail object shaped like BookTicketInfo, either empty or from the pay data that
 * NativeViewPlugin supplies. The converting constructor copies order identity, prices and
 * passengers, and turns the start and return flights into flight segments. It turns the adult and
 * child price breakdowns into passenger fare entries with BigDecimal amounts. It also copies three
 * display values. The fields it fills, user, order, fightSegs and the rest, are inherited.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.melrefen.cordova.plugin.NativeViewPlugin;
import com.zalnolia.melrefen.data_repo.impl.common.SegType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QueryTBPayDetailInfo extends BookTicketInfo{

    /**
     * remainTime and limitTime are ints, so absent values read as 0.
     */
    public class CountDown {
        public int remainTime;
        public int limitTime;
        public String status;
        //0:支付时间超时
        //1:支付剩余时间不大于退票时间
        //2:开始支付超时，直接取消黄牛单，无退票流程
    }

    public class InsuranceInfo {
        public String insuranceTotal;
    }

    public class CancelItem{
        public int current;
        public int limit;
        public String warning;
    }

    /**
     * subFareList nests further InsuranceObj entries, so the structure can be walked recursively.
     */
    public class InsuranceObj {
        public String desc;
        //航意险+航延险
        public List<InsuranceObj> subFareList;
        public String name;
    }

    public class InsuranceBackUp {
        public String code;
        public String saleAmount;
        public String name;
    }
    /**
     * Leaves all inherited fields at their defaults, for code that fills them later.
     */
    public QueryTBPayDetailInfo(){}

    /**
     * payData must not be null. Lists such as passengerList and fareList are assigned by
     * reference, so this object and payData share them.
     */
    public QueryTBPayDetailInfo(NativeViewPlugin.PayDataObjectInfo payData){
        // New user and order objects are created first because every later step writes into order.
        user = new OrderUserInfo();
        order = new TicketOrderInfo();
        order.orderNo = payData.orderNo;
        order.disabledSoldierPolice = payData.disabledSoldierPolice;
        order.bookingTime = payData.bookingTime;
        // Converts totalPrice to BigDecimal. If BigDecimal rejects the value, the whole
        // constructor throws.
        order.orderPrice = new BigDecimal(payData.totalPrice);
        order.passNames = payData.pessengers;
        order.passengerList = payData.passengerList;
        // The order is marked as insured whatever saleAmount holds.
        order.surance = true;
        // Concatenating with an empty string turns saleAmount into its default Java text form.
        order.insurancePrice = payData.saleAmount+"";
        order.fareList = payData.fareList;
        // Only a present start flight sets the route codes and creates the segment list.
        if (payData.startFlight != null){
            order.orgCode = payData.startFlight.orgCode;
            order.dstCode = payData.startFlight.dstCode;
            fightSegs = new ArrayList<>();

            FlightSegInfo fightSegInfo = new FlightSegInfo();
            fightSegInfo.depDate = payData.startFlight.depDate;
            fightSegInfo.depTime = payData.startFlight.depTime;
            fightSegInfo.arrTime = payData.startFlight.arrTime;
            fightSegInfo.depPlace = payData.startFlight.orgNameCh;
            fightSegInfo.arrPlace = payData.startFlight.dstNameCh;
            fightSegInfo.seatClass = payData.startFlight.cabins;
            fightSegInfo.familyName = payData.startFlight.familyName;
            fightSegInfo.segIndex = "1";
            fightSegInfo.segType = SegType.SEG_TYPE_GO;
            fightSegInfo.fltNo = payData.startFlight.fltNo;
            fightSegs.add(fightSegInfo);
        }
        // The return segment is appended after the start segment, so when both exist, index 0 is
        // outbound and index 1 is return.
        if (payData.returnFlight != null){
            FlightSegInfo fightSegInfo = new FlightSegInfo();
            fightSegInfo.depDate = payData.returnFlight.depDate;
            fightSegInfo.depTime = payData.returnFlight.depTime;
            fightSegInfo.arrTime = payData.returnFlight.arrTime;
            fightSegInfo.depPlace = payData.returnFlight.orgNameCh;
            fightSegInfo.arrPlace = payData.returnFlight.dstNameCh;
            fightSegInfo.seatClass = payData.returnFlight.cabins;
            fightSegInfo.familyName = payData.returnFlight.familyName;
            fightSegInfo.segIndex = "1";
            fightSegInfo.segType = SegType.SEG_TYPE_RETURN;
            fightSegInfo.fltNo = payData.returnFlight.fltNo;
            fightSegs.add(fightSegInfo);
        }
        // passengerFares is replaced by a new list in every case. It is empty, not null, when
        // priceDetail is missing or both quantities are zero.
        order.passengerFares = new ArrayList<>();
        // Adds an adult entry only when priceDetail exists and the adult count is positive. For
        // example, quantity_adt 2 and quantity_chd 0 yield one "ADT" entry with quantity 2 and no
        // "CHD" entry.
        if (payData.priceDetail != null && payData.priceDetail.quantity_adt > 0){
            PassengerFareDTO temp = new PassengerFareDTO();
            temp.passengerType = "ADT";
            temp.tktAmount = new BigDecimal(payData.priceDetail.ticketsPrice_adt);
            temp.cnTax = new BigDecimal(payData.priceDetail.cnTax_adt);
            temp.yqTax = new BigDecimal(payData.priceDetail.yqTax_adt);
            temp.otherTax = new BigDecimal(payData.priceDetail.otherTax_adt);
            temp.quantity = payData.priceDetail.quantity_adt;
            temp.yqrTax = new BigDecimal(payData.priceDetail.yqrTax_adt);
            temp.otherTaxNoYR = new BigDecimal(payData.priceDetail.otherTaxNoYR_adt);
            // A missing tax list becomes an empty list, so readers of taxFare need no null check.
            temp.taxFare = payData.priceDetail.taxs_adt != null ? payData.priceDetail.taxs_adt :
                    new ArrayList<>();
            order.passengerFares.add(temp);
        }
        // Child entries follow the same rules and come after any adult entry in the list.
        if (payData.priceDetail != null &&payData.priceDetail.quantity_chd > 0){
            PassengerFareDTO temp = new PassengerFareDTO();
            temp.passengerType = "CHD";
            temp.tktAmount = new BigDecimal(payData.priceDetail.ticketsPrice_chd);
            temp.cnTax = new BigDecimal(payData.priceDetail.cnTax_chd);
            temp.yqTax = new BigDecimal(payData.priceDetail.yqTax_chd);
            temp.otherTax = new BigDecimal(payData.priceDetail.otherTax_chd);
            temp.quantity = payData.priceDetail.quantity_chd;
            temp.yqrTax = new BigDecimal(payData.priceDetail.yqrTax_chd);
            temp.otherTaxNoYR = new BigDecimal(payData.priceDetail.otherTaxNoYR_chd);
            temp.taxFare = payData.priceDetail.taxs_chd != null ? payData.priceDetail.taxs_chd :
                    new ArrayList<>();
            order.passengerFares.add(temp);
        }
        // These three values are copied unchanged, whatever the flight and fare steps did.
        isShowTaxInNew = payData.isShowTaxInNew;
        asteriskFeeDesc = payData.asteriskFeeDesc;
        totalCouponPrice = payData.totalCouponPrice;
    }
}
