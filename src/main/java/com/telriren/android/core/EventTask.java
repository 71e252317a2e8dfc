/*
 * Passes the stored event string to callback.onEvent when run. The manager is kept but not used by
 * run().
 */
package com.telriren.android.core;

import com.telriren.android.shell.inter.FMCallback;

class EventTask implements Runnable
{
    final FingerprintManager manager;
    final FMCallback callback;
    final String event;
    
    
    public EventTask(FingerprintManager manager, final FMCallback callback, final String event) {
        this.manager = manager;
        this.callback = callback;
        this.event = event;
    }
    
    @Override
    public void run() {
        this.callback.onEvent(this.event);
    }
}
