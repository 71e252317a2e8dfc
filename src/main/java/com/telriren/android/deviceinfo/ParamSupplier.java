/*
 * Supplier that passes its CollectorManager to DeviceInfoCollector.getReportPayload on each get();
 * any Throwable from that call propagates to the caller, as the throws clause allows.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.collector.CollectorManager;
import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ParamSupplier implements Supplier {
    private CollectorManager source;

    private ParamSupplier(CollectorManager source) {
        this.source = source;
    }

    public static ParamSupplier of(CollectorManager source) {
        return new ParamSupplier(source);
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getReportPayload(source);
    }
}
