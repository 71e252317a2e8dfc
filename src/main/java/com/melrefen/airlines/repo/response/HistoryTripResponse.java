/*
 * Holds a page of past trips. page carries the paging counters, and trips lists Trip entries. Each
 * Trip gives one flight's airports, split date and time strings, terminals, seat, ticket, cabin,
 * passenger type and status, all as text.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

public class HistoryTripResponse {

    public Page page;

    public List<Trip> trips;

    public class Trip{
        //出发机场名称
        public String orgName;
        //出发城市三字码
        public String orgCode;
        //航班始发的时间(LT)
        public String orgDate;
        /**
         * Kept apart from orgDate, so a full departure moment needs both strings joined.
         */
        public String orgTime;
        //出发航站楼
        public String orgTerminal;
        //座位号
        public String seatNo;
        // 目的机场名称
        public String dstName;
        // 到达城市三字码
        public String dstCode;
        // 航班到达的时间(LT)
        public String dstDate;
        /**
         * Combine this with dstDate; when acrossDay is set, the arrival date can differ from the
         * departure date.
         */
        public String dstTime;
        //到达航站楼
        public String dstTerminal;
        //航司信息
        public String airline;
        //旅行时间
        public String durationText;
        //航班号
        public String flightNo;
        //标识跨天
        public String acrossDay;
        //票号
        public String tktNo;
        //舱位代码
        public String cabin;
        //旅客类型ADT:成人者CHD:儿童INF:婴儿
        public String psgType;
        //状态
        public String tktStatusText;
    }

    /**
     * The type and its fields have package access, so code outside this package can reach the page
     * field but cannot read these counters.
     */
    class Page{
        String currentPage;
        String pageCount;
        String pageSize;
        String recIndex;
        String total;
    }

}
