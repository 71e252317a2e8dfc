/*
 * Holds the codes that mark a flight segment as domestic or international.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class SegFlightType {

    /**
     * 中国内地航班
     */
    public static final String SEG_FLIGHT_TYPE_CHINA = "Domestic";

    /**
     * 国际航班
     */
    public static final String SEG_FLIGHT_TYPE_INTERNATIONAL = "International";

}
