package com.telriren.mobrisk.util;

/** Parameter types of the risk SDK's (partnerCode, country) calls, for reflective lookup. */
public class ArgumentTypes {
    public static Class<?>[] signature() {
        return new Class<?>[]{String.class, String.class};
    }
}
