/*
 * Supplier adapter for the device language. of stores the Context, and each get() returns
 * DeviceInfoCollector.getLanguage for that Context, queried again on every call.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class LanguageSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private Context context;

    public static LanguageSupplier of(Context context) {
        return new LanguageSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getLanguage(context);
    }

    private LanguageSupplier(Context context) {
        this.context = context;
    }
}
