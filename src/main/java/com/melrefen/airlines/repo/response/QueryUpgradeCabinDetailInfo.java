/*
 * Carries one gate-upgrade record in gateUpgrade. It holds flight and passenger data, the cabin
 * and seat before and after, the price, and payment and refund details.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryUpgradeCabinDetailInfo extends ApiResponseDataTMS {

    /**
     * Null when the response carries no record; check it before reading fields.
     */
    public GateUgrade gateUpgrade;


    public class GateUgrade {

        public String square;//是否正方形
        /**
         * The primitive fields id, systime, refundDate, price and status read 0 when unset.
         * payTime and bookingTime are boxed Long and stay null.
         */
        public long id;
        public String userCode;
        public String refundId;
        public String payType;//支付方式
        public String billNo;
        public String orderNo;
        public String ticketNo;
        public long systime;
        public int refundDate;
        public String oldCabin;//原舱位等级
        public String newCabin;//升级舱位等级
        public String oldSeatNo;
        public String newSeatNo;
        public int price;
        public String flightNo;
        public String depTime;
        public String dstCity;
        public String dstCode;
        public String orgCity;
        public String orgCode;
        public String flightDate;
        public String mobileNo;
        public String idNo;
        public String idType;
        public String pnr;
        public String tourIndex;
        public String psrName;//人名
        public String psrLevel;//常旅客等级
        public String bar;//条码
        /**
         * Because an unset int is 0, a missing status reads the same as the first listed state.
         */
        public int status;//状态0->正常；1->过期；2->抵消
        public Long payTime;//支付时间
        public String alipayNo;//支付宝订单号
        public Long bookingTime;//订票时间

    }
}
