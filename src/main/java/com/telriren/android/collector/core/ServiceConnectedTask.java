package com.telriren.android.collector.core;

import android.content.ComponentName;
import android.os.IBinder;

class ServiceConnectedTask implements Runnable {

    final IBinder binder;
    final ComponentName name;
    final BoundServiceConnection connection;

    public ServiceConnectedTask(BoundServiceConnection connection,
                                ComponentName name,
                                IBinder binder) {
        this.connection = connection;
        this.name = name;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            connection.owner.onServiceBound(name, binder);
        } catch (Throwable t) {
            if (null != connection.owner.listener) {
                ServiceCollector.finish(connection.owner);
            }
        }
    }
}
