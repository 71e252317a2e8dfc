package com.telriren.android.collector.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BoundServiceConnection implements ServiceConnection {

    final ServiceCollector owner;

    public BoundServiceConnection(ServiceCollector owner) {
        this.owner = owner;
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceCollector.post(owner, new ServiceConnectedTask(this, componentName, iBinder));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
