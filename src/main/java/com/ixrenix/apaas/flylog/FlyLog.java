package com.ixrenix.apaas.flylog;

import com.ixrenix.apaas.flylog.probe.IProbe;
import com.ixrenix.apaas.flylog.utils.WorkThread;
import com.ixrenix.apaas.flylogserver.FlyLogServer;

/**
 * Sends probes through the log server on the work thread, while Config.isEnable is on.
 */
public class FlyLog {
    private final FlyLogServer server;

    public FlyLog(FlyLogServer server) {
        this.server = server;
    }

    public void sendProbeAsync(final SendProbeCallback callback) {
        if (callback == null || !Config.isEnable)
            return;
        WorkThread.execute(new Runnable() {
            @Override
            public void run() {
                IProbe probe = callback.probe();
                if (probe != null)
                    server.addLog(probe.make());
            }
        });
    }
}
