package com.telriren.android.core.deviceinfo.supplier;

/**
 * Supplies one device value for a report; get() may throw, callers catch.
 */
public interface Supplier {
    Object get() throws Throwable;
}
