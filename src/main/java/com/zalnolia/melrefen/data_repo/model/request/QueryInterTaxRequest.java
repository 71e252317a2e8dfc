/*
 * Request body for a tax query over several flight segments: the caller builds one SegsInfo per
 * segment and passes the list, which is stored by reference, so later changes to the list show in
 * the request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class QueryInterTaxRequest {

    public List<SegsInfo> segs;

    public QueryInterTaxRequest(List<SegsInfo> segs) {
        this.segs = segs;
    }


    /**
     * One segment's flight details. The constructor assigns all ten string fields by position, so
     * arguments must follow its exact order, for example arriveDate before cabin.
     */
    public static class SegsInfo {

        public String airline;
        public String arriveDate;
        public String cabin;
        public String flightNo;
        public String orgCode;
        public String dstCode;
        public String date;
        public String planModel;
        public String passengerType;
        public String carrier;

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
