package com.ixrenix.ipush.mq;

import android.os.Bundle;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.ErrorLogger;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.gson.Gson;

import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.mqttv5.client.OooOOO;
import org.eclipse.paho.mqttv5.client.internal.o00Oo0;
import org.eclipse.paho.mqttv5.common.packet.OooOo;
import org.eclipse.paho.mqttv5.common.packet.OooOo00;
import org.eclipse.paho.mqttv5.common.packet.Oooo000;
import org.eclipse.paho.mqttv5.common.packet.oo000o;

/**
 * mqtt连接及其回调
 */
public class MqConnection implements org.eclipse.paho.mqttv5.client.OooO0o {

    public final org.eclipse.paho.mqttv5.client.OooOO0 options;
    public final String clientId;
    public final String serverUri;
    public AlarmPingSender pingSender = null;

    public org.eclipse.paho.mqttv5.client.OooO0OO client;
    public final IPushMqService service;

    /**
     * The options object is changed in place, so a caller who shares it sees both flags set to
     * true after this constructor.
     */
    public MqConnection(final IPushMqService service, final org.eclipse.paho.mqttv5.client.OooOO0 options, final String clientId, final String serverUri) {
        this.service = service;
        this.options = options;
        options.OooO00o(true);
        options.OooO0O0(true);
        this.clientId = clientId;
        this.serverUri = serverUri;
    }

    //消息推送
    public boolean publish(final String topic, final org.eclipse.paho.mqttv5.common.OooO0O0 message) {
        try {
            // Publishes only when this check passes; otherwise nothing is sent and the result is
            // false.
            if (client.OooO0OO_3.OooO0OO()) {
                IPushTracer.sd("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.PUB_COMM, "push topic: " + topic + " \nmsg user properties: " + (message.OooO0o0 != null ? message.OooO0o0.OooOoO0 : "") + " \nmsg payload " + message));
                client.OooO00o(topic, message);
                return true;
            }
        } catch (org.eclipse.paho.mqttv5.common.OooO00o e) {
            final Bundle data = new Bundle();
            IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.PUB_COMM, topic + "|" + message + "|" + e));
            data.putString("EXCEPTIONS", "发送信息失败");
            service.sendToService("MQ_ERRORS", data);
            // A failed send also returns true, so callers can't use the result to tell success
            // from failure; the failure is only reported through MQ_ERRORS.
            return true;
        }
        return false;
    }
    //关闭连接
    public void close() {
        if (client == null) return;
        try {
            // Starts with no permits, so close waits until a listener callback or the else branch
            // releases one.
            final Semaphore s = new Semaphore(0);
            // Both fields are nulled before any disconnect step runs.
            client.OooO0o0 = null;
            client.OooO0OO_3.OooO0oO.OooO0O0 = null;
            // Alarm pings are stopped first, so no ping is attempted on a client that is shutting
            // down.
            if (pingSender != null) pingSender.OooO0O0();
            if (client.OooO0OO_3.OooO0OO()) {
                client.OooO00o(null, new org.eclipse.paho.mqttv5.client.OooO0O0() {
                    @Override
                    public void OooO00o(final OooOOO asyncActionToken) { s.release(); }
                    @Override
                    public void OooO00o(final OooOOO asyncActionToken, final Throwable exception) { s.release(); }
                });
            } else s.release();
            client.OooO00o_3.OooO00o("org.eclipse.paho.mqttv5.client.OooO0OO", "close", "113");
            client.OooO0OO_3.OooO00o(false);
            client.OooO00o_3.OooO00o("org.eclipse.paho.mqttv5.client.OooO0OO", "close", "114");
            // The field is cleared before waiting, so publish, subscribe or an arriving message
            // see null from here on.
            client = null;
            // Blocks the caller for at most 5 seconds, then returns whether or not the callback
            // came; interruption is ignored.
            try { s.tryAcquire(5, TimeUnit.SECONDS); } catch (Exception e) { }
        } catch (Exception e) { IPushTracer.se("IPushMqConnection", "通道服务退出报错: " + e.getMessage()); }
    }
    //客户订阅TOPIC：移除该主题的消息监听并校验后，发送订阅包
    public OooOOO subscribe(final String topic) throws org.eclipse.paho.mqttv5.common.OooO00o {
        final org.eclipse.paho.mqttv5.client.OooO0OO mqttClient = client;
        // A single filter is built from the topic with the fixed value 1.
        final org.eclipse.paho.mqttv5.common.OooOO0[] topicFilters = {new org.eclipse.paho.mqttv5.common.OooOO0(topic, 1)};
        final OooOo00 properties = new OooOo00();
        final org.eclipse.paho.mqttv5.common.OooOO0 subscription = topicFilters[0];
        // The listener is removed before the topic check, so a topic that fails the check has
        // already lost its listener.
        mqttClient.OooO0OO_3.OooO00o(subscription.OooO00o);
        org.eclipse.paho.mqttv5.common.util.OooO00o.OooO00o(subscription.OooO00o, mqttClient.OooOO0O.OooO0oo, mqttClient.OooOO0O.OooO);
        // The log text is only built when the check with 5 passes.
        if (mqttClient.OooO00o_3.OooO00o(5)) {
            final StringBuffer buffer = new StringBuffer().append(topicFilters[0].toString());
            mqttClient.OooO00o_3.OooO0OO("org.eclipse.paho.mqttv5.client.OooO0OO", "subscribe", "106",
                    new Object[]{buffer.toString(), null, null});
        }
        final OooOOO token = new OooOOO(mqttClient.OooOO0.OooO0O0);
        final o00Oo0 internalToken = token.OooO00o;
        internalToken.OooOOO0_2 = null;
        internalToken.OooOOO = null;
        final org.eclipse.paho.mqttv5.common.packet.o00Oo0 packet = new org.eclipse.paho.mqttv5.common.packet.o00Oo0(topicFilters, properties);
        // The packet is stored on the token; the delivery callback reads this same field back.
        token.OooO00o.OooO0oo = packet;
        mqttClient.OooO0OO_3.OooO0O0(packet, token);
        mqttClient.OooO00o_3.OooO00o("org.eclipse.paho.mqttv5.client.OooO0OO", "subscribe", "109");
        return token;
    }
    //取消订阅：校验主题并移除消息监听后，发送取消订阅包
    public OooOOO unsubscribe(final String[] topics) throws org.eclipse.paho.mqttv5.common.OooO00o {
        final org.eclipse.paho.mqttv5.client.OooO0OO mqttClient = client;
        final OooOo00 properties = new OooOo00();
        // With topics {"a","b"} the logged list is "a, b"; it is only built when the check with 5
        // passes.
        if (mqttClient.OooO00o_3.OooO00o(5)) {
            String topicList = "";
            for (int i = 0; i < topics.length; i++) {
                if (i > 0) {
                    topicList = topicList + ", ";
                }
                topicList = TextBuilder.startBuilder(topicList).append(topics[i]).toString();
            }
            mqttClient.OooO00o_3.OooO0OO("org.eclipse.paho.mqttv5.client.OooO0OO", "unsubscribe", "107",
                    new Object[]{topicList, null, null});
        }
        // Every topic is checked before any listener is removed, so one bad topic throws with
        // nothing removed and nothing sent.
        for (String topic : topics) {
            org.eclipse.paho.mqttv5.common.util.OooO00o.OooO00o(topic, true, mqttClient.OooOO0O.OooO);
        }
        for (String topic : topics) {
            mqttClient.OooO0OO_3.OooO00o(topic);
        }
        final OooOOO token = new OooOOO(mqttClient.OooOO0.OooO0O0);
        final o00Oo0 internalToken = token.OooO00o;
        internalToken.OooOOO0_2 = null;
        internalToken.OooOOO = null;
        // The topic array is kept on the token itself, not copied.
        internalToken.OooOO0 = topics;
        final oo000o packet = new oo000o(topics, properties);
        token.OooO00o.OooO0oo = packet;
        mqttClient.OooO0OO_3.OooO0O0(packet, token);
        mqttClient.OooO00o_3.OooO00o("org.eclipse.paho.mqttv5.client.OooO0OO", "unsubscribe", "110");
        return token;
    }

    //--------------mqtt回调----------------------------------

    @Override
    public void OooO00o(final org.eclipse.paho.mqttv5.client.OooOO0O disconnectResponse) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "connection disconnected " + disconnectResponse.OooO0O0));
        ErrorLogger.flush();
        final Bundle data = new Bundle();
        data.putString("EXCEPTIONS", "通道连接已断开");
        service.sendToService("DISCONNECTED", data);
    }

    @Override
    public void OooO00o(final org.eclipse.paho.mqttv5.common.OooO00o exception) {
        IPushTracer.se("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "mqttErrorOccurred" + exception.toString()));
        ErrorLogger.flush();
        final Bundle data = new Bundle();
        data.putString("EXCEPTIONS", "通道发生故障");
        service.sendToService("MQ_ERRORS", data);
    }
    //推过来的消息：QoS为1或2时先向推送服务器回复确认，再交给回调处理。
    @Override
    public void OooO00o(final String s, final org.eclipse.paho.mqttv5.common.OooO0O0 message) throws Exception {
        IPushTracer.sd("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.MSG_ARRIVED, "recv topic: " + s + " \nmsg user properties: " + message.OooO0o0.OooOoO0 + " \nmsg payload " + message));
        // After close the client is null; no acknowledgement is sent, but the message still
        // reaches the callback below.
        if (client != null) {
            final int ackId = message.OooO0Oo;
            final int qos = message.OooO0O0;
            final org.eclipse.paho.mqttv5.client.internal.OooO0OO commsCallback = client.OooO0OO_3.OooO0oO;
            // QoS 0 gets no reply. For QoS 1 or 2 the reply is sent before the app callback runs,
            // so a message is acknowledged even if the callback fails.
            if (qos == 1) {
                commsCallback.OooO0oO.OooO00o(new OooOo(0, ackId, new OooOo00()),
                        new OooOOO(((org.eclipse.paho.mqttv5.client.OooO0OO) commsCallback.OooO0oO.OooO0O0).OooOO0.OooO0O0));
            } else if (qos == 2) {
                final org.eclipse.paho.mqttv5.client.internal.OooO0O0 clientState = commsCallback.OooO0oO.OooO0oo;
                clientState.OooO00o.OooO0OO("org.eclipse.paho.mqttv5.client.internal.OooO0O0", "deliveryComplete", "641",
                        new Object[]{Integer.valueOf(ackId)});
                // The "r-" key uses the same ackId, e.g. ackId 7 gives "r-7"; it is cleared along
                // with the map entry before the reply packet is built.
                clientState.OooOO0.OooO00o("r-" + ackId);
                clientState.OooOoO.remove(Integer.valueOf(ackId));
                final Oooo000 pubComp = new Oooo000(0, ackId, new OooOo00());
                commsCallback.OooO00o_3.OooO0Oo(org.eclipse.paho.mqttv5.client.internal.OooO0OO.OooOo00, "messageArrivedComplete",
                        "723", new Object[]{pubComp.toString()});
                final org.eclipse.paho.mqttv5.client.internal.OooO00o comms = commsCallback.OooO0oO;
                comms.OooO00o(pubComp, new OooOOO(((org.eclipse.paho.mqttv5.client.OooO0OO) comms.OooO0O0).OooOO0.OooO0O0));
            }
        }

        try {
            MqCallback callback = service.callback;
            // A null callback triggers recreate, but this message is still dropped: requireNonNull
            // throws and the NPE is only logged.
            if (callback == null) {
                service.recreate();
            }
            Objects.requireNonNull(callback);
            // Exceptions other than NullPointerException from the callback propagate to the
            // caller.
            callback.onMessageArrived(service, s, message);
        } catch (NullPointerException e) {
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush service var npe,recreated:msgArrived"));
        }
    }
    //消息发布完成后的通知。
    @Override
    public void OooO00o(final OooOOO token) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "message delivery complete"));
        final Bundle data = new Bundle();
        // USER_PROPERTY is only added when both the packet and its property object exist;
        // MESSAGE_ID is always sent.
        if (token.OooO00o.OooO0oo != null && token.OooO00o.OooO0oo.OooOO0O() != null)
            data.putString("USER_PROPERTY", new Gson().toJson(token.OooO00o.OooO0oo.OooOO0O().OooOoO0));
        data.putInt("MESSAGE_ID", token.OooO00o.OooOOOO);
        service.sendToService("DELIVERY_COMPLETE", data);
    }

    @Override
    public void OooO00o(boolean reconnect, String serverURI) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.COMMON, "client has connected complete"));
        final Bundle data = new Bundle();
        // The first connection sends nothing to the service; only reconnects are reported.
        if (reconnect) {//非第一次连接
            service.sendToService("RECONNECT_COMPLETED", data);
        }
    }

    @Override
    public void OooO00o(final int i, final OooOo00 connectProperties) {
    }
}
