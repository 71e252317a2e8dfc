/*
 * Carries checked-bag records: esbRes holds the data array, with one BagsData per bag entry. Every
 * value is text, counts and weights included, so callers parse them themselves.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class BagsInfo extends ApiResponseDataTMS {

    public EsbResult esbRes;

    public class EsbResult {
        /**
         * An array rather than a list; it stays null when never assigned, so check it before
         * looping.
         */
        public BagsData[] data;


        public class BagsData {

            //航班日期UTC
            public String fltDateUtc;
            //航班日期
            public String fltDate;
            //航班号
            public String flightNo;
            //托运行李标签号
            public String psrBagtag;
            //托运行李件数 默认1
            public String psrBags;
            //托运行李重量
            public String psrBagwht;
            //托运行李ID
            public String bagId;
            //et计数，判断是否有效二维码
            public String psrEt;


        }

    }
}
