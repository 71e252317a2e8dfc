/*
 * Closes the MQ service's current connection and drops the reference to it, as a BackgroundTask
 * with no input. If no connection is set, it does nothing. Any exception from close is logged and
 * swallowed, so the task always returns null. In that case the connection field stays set, because
 * it is cleared only after close returns normally. onPostExecute receives that null and does
 * nothing with it.
 */
package com.ixrenix.ipush.mq;

import android.util.Pair;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.thread.BackgroundTask;

/**
 * 断开链接任务
 */
public class MqDisconnectTask extends BackgroundTask<Void, Object> {
    public final IPushMqService service;

    public MqDisconnectTask(IPushMqService service) {
        this.service = service;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public Object doInBackground(Void[] voids) {
        try {
            if (service.connection != null) {
                IPushTracer.sd("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.REG, "ipush mq service disconnect"));
                service.connection.close();
                service.connection = null;
            }
        } catch (Exception e) {
            IPushTracer.sd("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.REG, TextBuilder.startBuilder("ipush mq service disconnectSelf error: \n").append(e.getMessage()).toString()));
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        Pair<Integer, String> result = (Pair<Integer, String>)o;

    }
}
