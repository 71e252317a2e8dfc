package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.TelephonyCollector;
import com.telriren.android.shell.inter.InvokeHandler;

class TelephonyCollectorHandler implements InvokeHandler {
    final Class targetClass;

    public TelephonyCollectorHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new TelephonyCollector(targetClass);
    }
}
