package com.telriren.android.collector.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ServiceCollector extends BaseCollector {

    private ThreadPoolExecutor executor = null;

    private ServiceConnection connection;

    private void submit(Runnable r) {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
        }
        executor.submit(r);
    }

    public static void post(ServiceCollector item, Runnable r) {
        item.submit(r);
    }

    @Override
    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
        bind();
    }


    public abstract void onServiceBound(ComponentName name, IBinder service);

    public abstract Intent createIntent();

    public ServiceConnection createConnection() {
        return new BoundServiceConnection(this);
    }

    public ServiceCollector(Context context, CollectorListener listener) {
        super(context, listener);
    }

    public void bind() {
        try {
            Intent intent = createIntent();
            connection = createConnection();

            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                /**
                 * Finish the collector immediately
                 */
                notifyFinished();
            }
        } catch (Throwable throwable) {
        }
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onCollected(this);
        }
    }

    public static void finish(ServiceCollector item) {
        item.notifyFinished();
    }
}
