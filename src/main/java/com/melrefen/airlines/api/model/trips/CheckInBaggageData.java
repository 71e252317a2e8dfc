/*
 * Wraps a checked-baggage query result. esbRes holds a list of entries, each giving a bag count,
 * weight, tag and id, all kept as strings.
 */
package com.melrefen.airlines.api.model.trips;

import java.util.List;

/**
 * 值机过程中，乘机人登记的行李信息（托运行李）
 *
 */
public class CheckInBaggageData {
    public EsbResult esbRes;
    public class EsbResult{
        public List<BagsData> data;
        public class BagsData{
            /**
             * 行李件数
             */
            public String psrBags;
            /**
             * 行李重量
             */
            public String psrBagwht;
            /**
             * 行李标签
             */
            public String psrBagtag;
            /**
             * 行李编号
             */
            public String bagId;
        }
    }
}
