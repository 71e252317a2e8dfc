/*
 * Wraps an IPushEventListener so its callbacks run on the given Handler. Failures and the xwId are
 * forwarded directly. A vendor id first goes through a ManuRegisterTask, which posts onRecvManuId
 * to the wrapped listener only after its registration step succeeds.
 */
package com.ixrenix.ipush.core.v4;

import android.os.Handler;

import com.ixrenix.ipush.core.IPushEventListener;
import com.ixrenix.ipush.core.exp.IPushTracer;

public class PostingEventListener implements IPushEventListener {

    public final ClientImpl processor;
    public final IPushEventListener listener;
    public final Handler handler;

    public PostingEventListener(ClientImpl conn, Handler handler, IPushEventListener listener) {
        this.processor = conn;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void failedHandler(int code, Exception exp) {
        IPushTracer.sd("IPushClientImpl4", "register failed handler: " + code + " exp: " + exp.getMessage());
        this.handler.post(() -> this.listener.failedHandler(code, exp));
    }

    @Override
    public void onReceiveXwId(String xwId) {
        this.handler.post(() -> this.listener.onReceiveXwId(xwId));
    }

    @Override
    public void onRecvManuId(String manuId) {
        // The task reads processor, handler and listener from this wrapper.
        ManuRegisterTask task = new ManuRegisterTask(this, manuId);
        task.execute();
    }

}
