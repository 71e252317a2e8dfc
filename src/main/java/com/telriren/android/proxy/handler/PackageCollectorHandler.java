package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.PackageCollector;
import com.telriren.android.shell.inter.InvokeHandler;

class PackageCollectorHandler implements InvokeHandler {
    final Class targetClass;

    public PackageCollectorHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new PackageCollector(targetClass);
    }
}
