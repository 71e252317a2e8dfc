/*
 * Holds a trace id, made at construction from a random UUID with dashes removed, giving 32 hex
 * characters.
 */
package com.ixrenix.ipush.core.exp;

import java.util.UUID;

public class TraceIdHolder {
    public String value;

    public TraceIdHolder(String traceStr) {
        this.value = UUID.randomUUID().toString().replaceAll("-", "");
    }
}
