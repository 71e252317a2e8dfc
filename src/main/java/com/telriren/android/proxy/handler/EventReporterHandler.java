package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.EventReporter;
import com.telriren.android.shell.inter.InvokeHandler;

class EventReporterHandler implements InvokeHandler {
    final Class targetClass;

    public EventReporterHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new EventReporter(targetClass);
    }
}
