/*
 * Nests trip-level strings, a list of fare families and each family's flight segments into one
 * request tree.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class FlightListGuessPointRequest {

    public String tripType;
    public String odRph;
    public String stopType;
    public boolean isInternal;
    public List<FareFamily> fareFamily;

    /**
     * Non-static inner class, so creating one with new needs an enclosing
     * FlightListGuessPointRequest instance, unlike the static FltSeg.
     */
    public class FareFamily {
        public String fareFamilyId;
        public String revenue;
        public List<FltSeg> fltSeg;
    }

    public static class FltSeg {

        public String dep;
        public String arr;
        public String fltNo;
        public String fltDate;
        public String optFltNo;
        public String subCabin;

    }
}
