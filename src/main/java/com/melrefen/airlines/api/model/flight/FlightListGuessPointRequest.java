/*
 * Request that lists fare families, each with a revenue and its flight segments, together with
 * tripType, odRph and stopType strings. Every value is a string except the isInternal flag.
 */
package com.melrefen.airlines.api.model.flight;

import java.util.List;

public class FlightListGuessPointRequest {

    /**
     * "tripType": "1",
     * "odRph": "1",
     * "stopType": "0",
     * "fareFamily": [
     * {
     * "fareFamilyId": "Y",
     * "revenue": "1615.0",
     * "fltSeg": [
     * {
     * "fltNo": "HU7635",
     * "fltDate": "2019-11-11",
     * "dep": "URC",
     * "arr": "ALG",
     * "prodCode": "YS1",
     * "optFltNo": "IT7635"
     * }
     * ]
     * }
     * ]
     */

    public String tripType;
    public String odRph;
    public String stopType;

    public boolean isInternal;

    public List<FareFamily> fareFamily;

    /**
     * FareFamily is an inner, non-static class, so each instance belongs to an enclosing
     * FlightListGuessPointRequest. FltSeg below is static and needs no enclosing instance.
     */
    public class FareFamily {
        public String fareFamilyId;
        public String revenue;
        public List<FltSeg> fltSeg;
    }

    public static class FltSeg {
        public String fltNo;
        public String fltDate;
        public String dep;
        public String arr;
        public String prodCode;
        public String optFltNo;
        public String subCabin;
    }

}
