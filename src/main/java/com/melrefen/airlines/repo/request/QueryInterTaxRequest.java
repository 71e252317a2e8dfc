package com.melrefen.airlines.repo.request;

import java.util.List;

public class QueryInterTaxRequest {

    /**
     * "segs": [
     *     {
     *         "airline": "PK", 航程报文
     *         "arriveDate": "202407181255", 到达日期时间
     *         "cabin": "C", 舱位
     *         "flightNo": "3935", 航班号
     *         "orgCode": "AKL", 出发机场
     *         "dstCode": "HKG", 目标机场
     *         "date": "20240718", 日期
     *         "planModel": "B77E", 机型
     *         "passengerType": "ADULT", 乘机人类型ADULT成人，CHILD儿童，INFANT婴儿
     *         "carrier": "PK" 承运人
     *     }
     * ]
     */
    public List<SegsInfo> segs;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the request.
     */
    public QueryInterTaxRequest(List<SegsInfo> segs) {
        this.segs = segs;
    }

    /**
     * One flight segment. Per the sample above, date is yyyyMMdd (20240718) and arriveDate adds
     * hours and minutes (202407181255).
     */
    public static class SegsInfo {

        /*航程报文*/
        public String airline;

        /*到达日期时间*/
        public String arriveDate;

        /*舱位*/
        public String cabin;

        /*航班号*/
        public String flightNo;

        /*出发机场*/
        public String orgCode;

        /*目标机场*/
        public String dstCode;

        /*日期*/
        public String date;

        /*机型*/
        public String planModel;

        /*乘机人类型ADULT成人，CHILD儿童，INFANT婴儿*/
        public String passengerType;

        /*承运人*/
        public String carrier;

        /**
         * Arguments must follow the field order above. All ten are strings, so swapping two still
         * compiles.
         */
        public SegsInfo(String airline, String arriveDate, String cabin, String flightNo, String orgCode, String dstCode, String date, String planModel, String passengerType, String carrier) {
            this.airline = airline;
            this.arriveDate = arriveDate;
            this.cabin = cabin;
            this.flightNo = flightNo;
            this.orgCode = orgCode;
            this.dstCode = dstCode;
            this.date = date;
            this.planModel = planModel;
            this.passengerType = passengerType;
            this.carrier = carrier;
        }
    }

}
