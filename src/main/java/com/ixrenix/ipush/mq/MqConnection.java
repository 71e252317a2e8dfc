/*
 * Wraps one Paho MQTT v5 async client for the push service and serves as that client's callback.
 * publish, subscribe and unsubscribe pass straight through to the client. Broker events are turned
 * into named Bundle events through service.dispatchEvent. Arriving messages are acknowledged and
 * then handed to the service's MqCallback. close stops the ping sender, disconnects, closes the
 * client and drops it, so the object cannot be used again after close.
 */
package com.ixrenix.ipush.mq;

import android.os.Bundle;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.ErrorLogger;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

/**
 * mqtt连接及其回调
 */
public class MqConnection implements org.eclipse.paho.mqttv5.client.MqttCallback {

    public final org.eclipse.paho.mqttv5.client.MqttConnectionOptions options;
    public final String clientId;
    public final String serverUri;
    /**
     * When set, close stops it before disconnecting so that no alarm pings run on a client that is
     * shutting down.
     */
    public AlarmPingSender pingSender = null;

    /**
     * Becomes null after close; publish, subscribe and unsubscribe dereference it without a null
     * check.
     */
    public org.eclipse.paho.mqttv5.client.MqttAsyncClient client;
    public final IPushMqService service;

    public MqConnection(final IPushMqService service, final org.eclipse.paho.mqttv5.client.MqttConnectionOptions options, final String clientId, final String serverUri) {
        this.service = service;
        this.options = options;
        // This changes the caller's options object itself: every connection starts a clean session
        // and reconnects on its own after it drops.
        options.setCleanStart(true);
        options.setAutomaticReconnect(true);
        this.clientId = clientId;
        this.serverUri = serverUri;
    }

    //消息推送
    public boolean publish(final String topic, final org.eclipse.paho.mqttv5.common.MqttMessage message) {
        try {
            // A message is published only while connected, and true is returned once it has been
            // handed to the client, which is before the broker confirms delivery.
            if (client.isConnected()) {
                IPushTracer.sd("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.PUB_COMM, "push topic: " + topic + " \nmsg user properties: " + (message.getProperties() != null ? message.getProperties().getUserProperties() : "") + " \nmsg payload " + message));
                client.publish(topic, message);
                return true;
            }
        } catch (org.eclipse.paho.mqttv5.common.MqttException e) {
            final Bundle data = new Bundle();
            IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.PUB_COMM, topic + "|" + message + "|" + e));
            data.putString("EXCEPTIONS", "发送信息失败");
            service.dispatchEvent("MQ_ERRORS", data);
            return true;
        }
        return false;
    }
    //关闭连接
    public void close() {
        if (client == null) return;
        try {
            final Semaphore s = new Semaphore(0);
            // The callback is removed first, so the disconnect below does not trigger
            // disconnected() and send a DISCONNECTED event during a deliberate close.
            client.setCallback(null);
            if (pingSender != null) pingSender.stop();
            if (client.isConnected()) {
                client.disconnect(null, new org.eclipse.paho.mqttv5.client.MqttActionListener() {
                    @Override
                    public void onSuccess(final IMqttToken asyncActionToken) { s.release(); }
                    @Override
                    public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) { s.release(); }
                });
            } else s.release();
            // The semaphore is released by either disconnect outcome, or at once if the client was
            // not connected. The client is closed and dropped before the wait below, which is
            // capped at five seconds.
            client.close(false);
            client = null;
            try { s.tryAcquire(5, TimeUnit.SECONDS); } catch (Exception e) { }
        } catch (Exception e) { IPushTracer.se("IPushMqConnection", "通道服务退出报错: " + e.getMessage()); }
    }
    //客户订阅TOPIC：移除该主题的消息监听并校验后，发送订阅包
    public IMqttToken subscribe(final String topic) throws org.eclipse.paho.mqttv5.common.MqttException {
        final org.eclipse.paho.mqttv5.client.MqttAsyncClient mqttClient = client;
        // Each subscription asks for QoS 1, and no user context or action listener is given, so
        // the caller sees the result only through the returned token.
        final org.eclipse.paho.mqttv5.common.MqttSubscription[] topicFilters = {new org.eclipse.paho.mqttv5.common.MqttSubscription(topic, 1)};
        final MqttProperties properties = new MqttProperties();
        // The client removes the topic's listener, checks the topic and sends the subscribe packet.
        return mqttClient.subscribe(topicFilters, null, null, properties);
    }
    //取消订阅：校验主题并移除消息监听后，发送取消订阅包
    public IMqttToken unsubscribe(final String[] topics) throws org.eclipse.paho.mqttv5.common.MqttException {
        // The field is read once into a local, so the whole call uses the same client instance.
        final org.eclipse.paho.mqttv5.client.MqttAsyncClient mqttClient = client;
        final MqttProperties properties = new MqttProperties();
        // The client checks every topic before any listener is removed, then sends the unsubscribe packet.
        return mqttClient.unsubscribe(topics, null, null, properties);
    }

    //--------------mqtt回调----------------------------------

    @Override
    public void disconnected(final org.eclipse.paho.mqttv5.client.MqttDisconnectResponse disconnectResponse) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "connection disconnected " + disconnectResponse.getReasonString()));
        // Error logs are flushed at once, because the connection may not return soon.
        ErrorLogger.flush();
        final Bundle data = new Bundle();
        data.putString("EXCEPTIONS", "通道连接已断开");
        service.dispatchEvent("DISCONNECTED", data);
    }

    @Override
    public void mqttErrorOccurred(final org.eclipse.paho.mqttv5.common.MqttException exception) {
        IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "mqttErrorOccurred" + exception.toString()));
        ErrorLogger.flush();
        final Bundle data = new Bundle();
        data.putString("EXCEPTIONS", "通道发生故障");
        service.dispatchEvent("MQ_ERRORS", data);
    }
    //推过来的消息：QoS为1或2时先向推送服务器回复确认，再交给回调处理。
    @Override
    public void messageArrived(final String topic, final org.eclipse.paho.mqttv5.common.MqttMessage message) throws Exception {
        IPushTracer.sd("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.MSG_ARRIVED, "recv topic: " + topic + " \nmsg user properties: " + message.getProperties().getUserProperties() + " \nmsg payload " + message));
        if (client != null) {
            // QoS 1 and 2 messages are acknowledged to the client before the callback runs, so the
            // acknowledgement does not wait on the callback's result.
            final int ackId = message.getId();
            final int qos = message.getQos();
            if (qos == 1 || qos == 2) {
                client.messageArrivedComplete(ackId, qos);
            }
        }

        try {
            MqCallback callback = service.callback;
            // When no callback is present, the service is released, and requireNonNull then
            // throws. The catch below logs that, along with any NullPointerException thrown by the
            // callback itself.
            if (callback == null) {
                service.releaseService();
            }
            Objects.requireNonNull(callback);
            callback.onMessageArrived(service, topic, message);
        } catch (NullPointerException e) {
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush service var npe,recreated:msgArrived"));
        }
    }
    //消息发布完成后的通知。
    @Override
    public void deliveryComplete(final IMqttToken token) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "message delivery complete"));
        final Bundle data = new Bundle();
        // USER_PROPERTY holds the request message's user properties as JSON and is added only when
        // the message and its properties exist; MESSAGE_ID is always included.
        if (token.getRequestMessage() != null && token.getRequestMessage().getProperties() != null)
            data.putString("USER_PROPERTY", new Gson().toJson(token.getRequestMessage().getProperties().getUserProperties()));
        data.putInt("MESSAGE_ID", token.getMessageId());
        service.dispatchEvent("DELIVERY_COMPLETE", data);
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "client has connected complete"));
        final Bundle data = new Bundle();
        // No event is sent for the first successful connection, only for automatic reconnects.
        if (reconnect) {//非第一次连接
            service.dispatchEvent("RECONNECT_COMPLETED", data);
        }
    }

    @Override
    public void authPacketArrived(final int i, final MqttProperties connectProperties) {
    }
}
