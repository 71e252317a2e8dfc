/*
 * Result of creating an upgrade order: one GateUpgrade order record plus a list of saved credit
 * cards. Both nested classes are non-static inner classes, so building one directly needs a
 * CreateUpgradeOrderInfo instance.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import java.util.List;

public class CreateUpgradeOrderInfo {

    public GateUpgrade gateUpgrade;

    public List<FavorCreditCard> favorCreditCards;

    public class GateUpgrade {
        public long id;
        public String pnr;

        public String psrName;
        public String mobileNo;
        public String alipayNo;

        public String orderNo;
        public String billNo;
        public String refundId;

        public String newCabin;
        public String oldCabin;

        /**
         * The price is an int, so fractional amounts cannot be held.
         */
        public int price;

        public String flightNo;
        public String idType;
        public String idNo;
        public String oldSeatNo;
        public String newSeatNo;
        public String orgCode;
        public String orgCity;
        public String dstCode;
        public String dstCity;
        public String userCode;
        public String psrLevel;

        public String ticketNo;

        /**
         * bookingTime and payTime are longs, and this class fixes neither their unit nor their
         * epoch.
         */
        public long bookingTime;
        public String payType;

        public long payTime;
        public String flightDate;
        public String depTime;

        /**
         * refundDate is an int, unlike the string flightDate.
         */
        public int refundDate;
        public int satus;
        public int tourIndex;
    }

    public class FavorCreditCard{
        public String favorCreditCardId;
        public String bankId;
        public String cardNo;
        public String validityDate;
        public String cvv;
        public String nameCn;
    }
}
