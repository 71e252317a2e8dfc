/*
 * Binds to the MQ service, builds its MQTT connection once the binding arrives, and sends messages
 * through it with retries. The caller fills serverUri, clientId, connectOptions and callback
 * before binding, because onServiceConnected reads them to build the MqConnection and the Paho
 * async client. The service reference is shared state: onServiceConnected sets it, stopService
 * clears it, and publishWithRetry keeps polling it. Publishes run one at a time on a single
 * background thread, in the order they are submitted.
 */
package com.ixrenix.ipush.mq;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 处理与MQ服务的连接服务
 */
public class MqConnectionManager {

    public boolean running = false;

    public String serverUri;

    public String clientId;
    public org.eclipse.paho.mqttv5.client.MqttConnectionOptions connectOptions;
    public boolean bound;

    public IPushMqService service;
    public final MqServiceConnection serviceConnection = new MqServiceConnection();
    /**
     * One worker thread, so queued publishes never overlap and each waits for the ones before it
     * to finish their retries.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    public MqCallback callback;

    /**
     * Returns at once; the send and any waiting happen on the executor thread.
     */
    public void publish(String topic, org.eclipse.paho.mqttv5.common.MqttMessage msg) {
        Runnable task = () -> publishWithRetry(topic, msg);
        executor.execute(task);
    }

    /**
     * Makes up to 10 attempts 500 ms apart, so it waits about 5 seconds in all before giving up.
     * Each pass that fails, or that finds no service yet, sleeps once and counts down: starting
     * from i = 10, the loop ends after the tenth sleep, with i at 0, and then reports "MQ_ERRORS".
     */
    private void publishWithRetry(String topic, org.eclipse.paho.mqttv5.common.MqttMessage msg) {
        int i = 10;
        while (i > 0) {
            if (service != null) {
                boolean isSuccess = false;
                try {
                    // The service can still be non-null while its connection is gone, so a
                    // NullPointerException here counts as a failed attempt, not a crash.
                    isSuccess = service.getConnection().publish(topic, msg);
                } catch (NullPointerException e) {
                    IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush service var npe,recreated:publish"));
                }
                if (isSuccess) {
                    return;
                }
            }
            try {
                Thread.sleep(500);
                i--;
            } catch (InterruptedException e) {
                // An interrupt ends the retries at once, and no error event is sent.
                return;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("EXCEPTIONS", "sdk网络连接失败,无法发送事件");
        // Reads the field once into a local, since stopService on another thread may clear it
        // after the loop.
        IPushMqService current = service;
        if (current != null) {
            current.dispatchEvent("MQ_ERRORS", bundle);
        }
    }

    public MqConnectionManager() {
    }

    /**
     * 断开connection
     */
    public final void stopService() {
        if (this.service == null) {
            return;
        }
        callback = null;
        service.callback = null;
        service.stopSelf();
        service = null;
    }

    /**
     * Receives the binding to the MQ service and starts the MQTT connection as soon as the service
     * is available.
     */
    public final class MqServiceConnection implements ServiceConnection {

        /**
         * 获取service，与service交互
         *
         * @param name 组件名
         * @param binder 获取包装器
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            // The binder must be an MqBinder, which only holds when the service is in the same
            // process. Otherwise this cast throws.
            service = ((MqBinder) binder).service;
            if (service != null) {
                // Copies the callback that is current at bind time; if callback changes later, the
                // service does not see it.
                service.callback = callback;
                IPushTracer.sd("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.REG, "ipush mq service connecting"));
                MqConnection connection = new MqConnection(service, connectOptions, clientId, serverUri);
                service.connection = connection;
                try {
                    // The client is created and connected only if this connection does not have
                    // one yet.
                    if (connection.client == null) {
                        // 创建客户端并注册连接回调
                        connection.pingSender = new AlarmPingSender(service);
                        org.eclipse.paho.mqttv5.client.MqttAsyncClient mqttClient = new org.eclipse.paho.mqttv5.client.MqttAsyncClient(connection.serverUri,
                                connection.clientId, null, connection.pingSender, null);
                        connection.client = mqttClient;
                        // With manual acks, Paho does not acknowledge arrived messages on its own;
                        // the application has to confirm each one.
                        mqttClient.setManualAcks(true);
                        // The connection gets the client's message and connection-lost callbacks,
                        // while the connect result goes to MqConnectCallback.
                        mqttClient.setCallback(connection);
                        mqttClient.connect(connectOptions, null, new MqConnectCallback(connection));
                    }
                } catch (org.eclipse.paho.mqttv5.common.MqttException e) {
                    IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.REG, TextBuilder.startBuilder("init client failed :").append(e.getMessage()).toString()));
                    Bundle bundle = new Bundle();
                    bundle.putString("EXCEPTIONS", TextBuilder.startBuilder("通道连接错误,编码: ").append(e.getReasonCode()).toString());
                    connection.service.dispatchEvent("MQ_ERRORS", bundle);
                } catch (IllegalArgumentException e) {
                    IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.REG, TextBuilder.startBuilder("init client failed :").append(e.getMessage()).toString()));
                    Bundle bundle = new Bundle();
                    bundle.putString("EXCEPTIONS", TextBuilder.startBuilder("通道连接错误,编码: 50011,消息:").append(e.getMessage()).toString());
                    connection.service.dispatchEvent("MQ_ERRORS", bundle);
                } catch (Exception e) {
                    IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.REG, TextBuilder.startBuilder("init client failed :").append(e.getMessage()).toString()));
                    Bundle bundle = new Bundle();
                    bundle.putString("EXCEPTIONS", TextBuilder.startBuilder("通道连接错误,编码: 50012,消息:").append(e.getMessage()).toString());
                    connection.service.dispatchEvent("MQ_ERRORS", bundle);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost binding is treated like a deliberate stop, so the reference is cleared and
            // publishes fall back to waiting.
            stopService();
        }
    }

}
