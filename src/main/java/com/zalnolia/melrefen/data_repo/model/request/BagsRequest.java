/*
 * Builds a nested esbRequest body from a flightNo and a psrEt. The options object carries those
 * two values, pageParam fixes page "1" with size "20" as strings, and extend is sent empty.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class BagsRequest {
    public EsbRequest esbRequest = new EsbRequest();

    public BagsRequest(String flightNo, String psrEt) {
        this.esbRequest.options.flightNo = flightNo;
        this.esbRequest.options.psrEt = psrEt;
    }

    /**
     * These are inner rather than static classes, so each needs an enclosing instance; the field
     * initializers create them from the outer object.
     */
    public class EsbRequest {
        public Options options = new Options();
        public PageParam pageParam = new PageParam();
        public Extend extend = new Extend();

        public class Extend {
        }

        public class PageParam {
            public String pageIndex = "1";
            public String pageSize = "20";
        }

        public class Options {
            public String flightNo;
            public String psrEt;
        }
    }
}
