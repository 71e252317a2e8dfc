/*
 * Response for checked-baggage lookups. The esbRes wrapper holds an array of per-bag records, and
 * each record gives flight number, dates, piece count, weight and tag number as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class BagsInfo extends ApiResponseDataTMS {


    /**
     * Non-static inner class, so constructing it directly needs an enclosing BagsInfo instance;
     * the same holds for BagsData inside it.
     */
    public class EsbResult {

        public class BagsData {
            public String flightNo;
            /**
             * 日期
             */
            public String fltDate;
            /**
             * 起飞时间
             */
            public String psrEt;
            /**
             * 托运托运行李的件数
             */
            public String psrBags;
            /**
             * 托运托运行李的重量
             */
            public String psrBagwht;
            /**
             * 行李牌号
             */
            public String psrBagtag;
            /**
            * Date 时间
            */
            public String fltDateUtc;

            public String bagId;
        }

       /**
        * Stays null unless set, so callers must check it before iterating.
        */
       public BagsData[] data;

    }

    public EsbResult esbRes;
}
