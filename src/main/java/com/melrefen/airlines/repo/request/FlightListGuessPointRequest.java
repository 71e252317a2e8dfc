/*
 * Describes a guess-point query as a list of fare families, each with an id, a revenue string and
 * its flight segments. Alongside them it carries stopType, tripType, odRph and the isInternal
 * flag, which is false until set.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class FlightListGuessPointRequest {
    public String stopType;

    public class FareFamily{
        public String fareFamilyId;
        public String revenue;
        public List<FltSeg> fltSeg;
    }

    public static class FltSeg{
        public String optFltNo;
        public String fltNo;
        public String dep;
        public String arr;
        /**
         * yyyy-MM-dd
         */
        public String fltDate;
        /**
         * 航段舱位
         */
        public String subCabin;
    }

    public List<FareFamily> fareFamily;

    public String odRph;

    public boolean isInternal;

    public String tripType;

}
