/*
 * Defines the events a push service receives from its MQTT v5 connection: connection changes, each
 * paired with a Context and any exception, message acknowledgements with user properties, and
 * arrived messages.
 */
package com.ixrenix.ipush.mq;

import android.content.Context;

import java.util.List;

import org.eclipse.paho.mqttv5.common.packet.UserProperty;

public interface MqCallback {
    //连接完成时回调
    void onConnectComplete(Context context, boolean restored, Exception exception);
    //连接丢失时回调
    void onConnectionLost(Context context, Exception exception);
    //请求连接异常时回调
    void onConnectFailed(Context context, Exception exception);
    //断开连接完成时回调
    void onDisconnectComplete(Context context, boolean restored, Exception exception);

    void onAcknowledged(int messageId, List <UserProperty> properties);
    //消息到达回调
    void onMessageArrived(Context context, String topic, org.eclipse.paho.mqttv5.common.MqttMessage msg) throws Exception;
}
