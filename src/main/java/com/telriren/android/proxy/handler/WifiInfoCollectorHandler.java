package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.WifiInfoCollector;
import com.telriren.android.shell.inter.InvokeHandler;

class WifiInfoCollectorHandler implements InvokeHandler {
    final Class targetClass;

    public WifiInfoCollectorHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new WifiInfoCollector(targetClass);
    }
}
