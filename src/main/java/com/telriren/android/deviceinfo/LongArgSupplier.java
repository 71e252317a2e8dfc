/*
 * Supplier that returns DeviceInfoCollector.getElapsedSince for a long stored by of(); that value
 * lives in a static field shared by every instance.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class LongArgSupplier implements Supplier {
    private static long argValue;
    private static LongArgSupplier instance = new LongArgSupplier();

    public LongArgSupplier() {
    }

    // Shared instance; the argument is kept in a static field.
    public static LongArgSupplier of(long arg) {
        // A later of() call changes the argument for instances handed out earlier: of(5) then
        // of(9) makes both report with 9.
        LongArgSupplier.argValue = arg;
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getElapsedSince(argValue);
    }
}
