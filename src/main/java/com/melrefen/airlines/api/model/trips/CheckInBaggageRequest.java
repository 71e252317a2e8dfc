/*
 * Builds the request body for a checked-baggage query. The constructor creates the EsbRequest and
 * fills the flight number and ticket number into its options. Paging stays at its defaults of page
 * "1" with size "20", both as strings.
 */
package com.melrefen.airlines.api.model.trips;

/**
 * 值机过程中，乘机人登记的行李信息（托运行李）
 *
 */
public class CheckInBaggageRequest {
    public EsbRequest esbRequest;
    public class EsbRequest{
        public Options options = new Options();
        public PageParam pageParam = new PageParam();
        public Extend extend = new Extend();

        public class Options{
            public String psrEt;
            public String flightNo;
        }
        public class PageParam{
            /**
             * Paging values are strings rather than numbers, so they serialize as quoted text.
             */
            public String pageIndex = "1";
            public String pageSize = "20";
        }
        public class Extend{

        }

    }
    public CheckInBaggageRequest(String flightNo,String psrEt) {
        // esbRequest is created here, so options, pageParam and extend all exist before any of
        // their fields are filled.
        esbRequest = new EsbRequest();
        esbRequest.options.flightNo = flightNo;
        esbRequest.options.psrEt = psrEt;
    }
    public void setTicketNo(String ticketNo){
        // Overwrites psrEt, the same field the constructor set from its psrEt argument.
        esbRequest.options.psrEt = ticketNo;
    }
}
