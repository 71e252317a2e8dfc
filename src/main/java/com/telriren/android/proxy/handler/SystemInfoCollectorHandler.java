package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.SystemInfoCollector;
import com.telriren.android.shell.inter.InvokeHandler;

class SystemInfoCollectorHandler implements InvokeHandler {
    final Class targetClass;

    public SystemInfoCollectorHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new SystemInfoCollector(targetClass);
    }
}
