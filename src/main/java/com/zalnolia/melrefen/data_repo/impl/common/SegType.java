/*
 * Holds segment direction codes in static fields that are not final.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class SegType {

    //去程
    public static String SEG_TYPE_GO = "G";

    //返程
    public static String SEG_TYPE_RETURN = "R";

    //多程
    public static String SEG_TYPE_MULTI = "D";

}
