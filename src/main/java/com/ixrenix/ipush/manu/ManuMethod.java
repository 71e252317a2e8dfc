package com.ixrenix.ipush.manu;

/**
 * What a broadcast to a vendor channel asks for, put in its "method" extra.
 */
public final class ManuMethod {
    public static final String regist = "regist";
    public static final String clickReport = "clickReport";

    private ManuMethod() {
    }
}
