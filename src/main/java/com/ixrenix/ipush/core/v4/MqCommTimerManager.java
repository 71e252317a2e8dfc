/*
 * Tracks per-operation timeout tasks in a static map guarded by LOCK and fires a listener when an
 * operation gets no answer in time. An operation stays live while its key is in timers.
 * cancelOperation cancels and removes it, and a TimeoutTask calls its callback only if its key is
 * still present, then removes it, so a cancelled operation never reports a timeout.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class MqCommTimerManager {

    public static interface TimeoutListener {
        void onTimeout(Context context, String operationCode);
    }

    public static final Object LOCK = new Object();
    public static final Map<String, TimeoutTask> timers = new HashMap<>();

    public Long timeoutMs = 5000L;

    public void setTimeoutSeconds(int seconds) {
        // Only 6 to 30 seconds are accepted: 10 gives 10000 ms, while 5 or 60 leave the current
        // value, 5000 ms by default.
        if (seconds > 5 && seconds <= 30) {
            timeoutMs = seconds * 1000L;
        }
    }

    public void cancelOperation(String operation) {
        IPushTracer.sd("IPushMqCommTimer", IPush4LogHandler.makeBizLog("MqCommTimerCtrl", IPush4LogAction.PUB_COMM, "cancel operation: " + operation + " timer"));
        synchronized (LOCK) {
            if (timers.containsKey(operation)) {
                TimeoutTask task = timers.get(operation);
                if (task != null) {
                    task.cancel();
                }
                timers.remove(operation);
            }
        }
    }

    /*
    内部TimerTask，因等待响应超过一定时长发生超时
     */
    public static class TimeoutTask extends TimerTask {
        public final Context context;
        public final String operationKey;
        public final TimeoutListener callback;

        public TimeoutTask(Context context, String operationKey, TimeoutListener callback) {
            this.context = context;
            this.operationKey = operationKey;
            this.callback = callback;
        }

        @Override
        public void run() {
            synchronized (LOCK) {
                IPushTracer.sd("IPushMqCommTimer", IPush4LogHandler.makeBizLog("MqCommTimerCtrl", IPush4LogAction.PUB_COMM, "operation: " + operationKey + " time out"));
                // Holding LOCK while checking the key means a concurrent cancelOperation either
                // removes it first and suppresses the callback, or waits until the callback has
                // run.
                if (timers.containsKey(operationKey)) {
                    callback.onTimeout(this.context, this.operationKey);
                    timers.remove(operationKey);
                }
            }
        }
    }

}
