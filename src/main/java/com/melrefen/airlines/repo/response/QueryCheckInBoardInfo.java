/*
 * Wraps flightTerminal, which gives a flight's gate, terminals, check-in counter and bag ID. Every
 * value is a String, and the sample shows timeRate as null.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryCheckInBoardInfo extends ApiResponseDataTMS {

    /**
     * Non-static inner type, so building one by hand in Java needs an enclosing
     * QueryCheckInBoardInfo instance.
     */
    public DynamicTerminalDTO flightTerminal;
    public class DynamicTerminalDTO {
        /**
         * boardGate : 12
         * dstTerminal : T3
         * orgTerminal : T3
         * timeRate : null
         * checkInTable :
         */

        public String boardGate;
        public String dstTerminal;
        public String orgTerminal;
        public String timeRate;
        public String checkInTable;

        //行李ID  如果为null、或者""，则代表未传空间放行标识  值为Y，则是空运放行的行李
        public String baggageID;

    }
}
