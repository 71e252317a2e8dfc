/*
 * Builds a nested baggage-allowance request. The constructor creates an EsbRequest whose Options
 * carry flightNo and psrEt. Paging is fixed at page "1" and size "20", and Extend is empty.
 */
package com.melrefen.airlines.repo.request;

//行李额

public class BagsRequest {

    public EsbRequest esbRequest;


    public BagsRequest(String flightNo,String psrEt){
        // EsbRequest is an inner class, so it is created here through this BagsRequest. Its
        // constructor allocates options, which is why the two assignments below do not hit null.
        esbRequest = new EsbRequest();
        esbRequest.options.flightNo = flightNo;
        esbRequest.options.psrEt = psrEt;
    }

    public class EsbRequest{
        public Options options;
        public PageParam pageParam;
        public Extend extend;
        public EsbRequest(){
            options = new Options();
            pageParam =new PageParam();
            extend = new Extend();
        }

        public class Options{
            public String flightNo;
            public String psrEt;
        }

        public class PageParam{
            public String pageIndex ="1";

            public String pageSize ="20";
        }

        public class Extend{

        }
    }


}
