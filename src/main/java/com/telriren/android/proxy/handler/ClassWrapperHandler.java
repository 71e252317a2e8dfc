package com.telriren.android.proxy.handler;

import com.telriren.android.core.device.Cleanable;
import com.telriren.android.core.device.WifiPropertyCollector;
import com.telriren.android.shell.inter.InvokeHandler;

class ClassWrapperHandler implements InvokeHandler {
    final Class targetClass;

    public ClassWrapperHandler(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object invoke() {
        return createHandler();
    }

    public Cleanable createHandler() {
        return new WifiPropertyCollector(targetClass);
    }
}
