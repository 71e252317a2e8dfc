/*
 * Carries one GateUgrade record for a cabin upgrade order, covering passenger, flight, old and new
 * cabin and seat, payment and refund details. GateUgrade is a non-static inner class, so in plain
 * Java an instance can only be created through an enclosing QueryUpgradeCabinDetailInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryUpgradeCabinDetailInfo extends ApiResponseDataTMS {

    public GateUgrade gateUpgrade;

    public class GateUgrade {
        public long id;
        public String bar;
        public String billNo;
        public String alipayNo;
        /**
         * bookingTime and payTime are boxed Long and stay null when unset, while systime is a
         * primitive long that reads 0; unboxing a null Long throws NullPointerException.
         */
        public Long bookingTime;
        public String mobileNo;
        public String flightNo;
        public String oldCabin;
        public String newCabin;
        public String dstCode;
        public String dstCity;
        public String orgCode;
        public String orgCity;
        public String ticketNo;
        public String idType;
        public int refundDate;
        public String refundId;
        public String orderNo;
        public String psrName;
        public String psrLevel;
        public int status;
        public String tourIndex;
        public String pnr;
        public String userCode;
        public String idNo;
        public String payType;
        public String depTime;
        public String oldSeatNo;
        public String newSeatNo;
        public int price;
        public String flightDate;
        public long systime;
        public String square;
        public Long payTime;
    }


}
