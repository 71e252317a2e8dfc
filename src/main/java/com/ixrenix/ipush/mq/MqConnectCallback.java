/*
 * Reports the result of the asynchronous MQTT connect back to the owning service as an event. On
 * success it dispatches "CONNECT_SUCCESS" with an empty bundle. On failure it logs the throwable,
 * records the error and dispatches "CONNECT_FAILED" with a message under "EXCEPTIONS". Both paths
 * reach the service through the connection passed in, so that connection's service must be set
 * before connect is called.
 */
package com.ixrenix.ipush.mq;

import android.os.Bundle;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.ErrorLogger;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import org.eclipse.paho.mqttv5.client.IMqttToken;

public class MqConnectCallback implements org.eclipse.paho.mqttv5.client.MqttActionListener {
    public final MqConnection connection;

    public MqConnectCallback(MqConnection connection){
        this.connection=connection;
    }

    @Override
    public void onSuccess(final IMqttToken asyncActionToken) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.REG, "init client success"));
        Bundle bundle = new Bundle();
        connection.service.dispatchEvent("CONNECT_SUCCESS", bundle);
    }

    @Override
    public void onFailure(final IMqttToken asyncActionToken, final Throwable throwable) {
        IPushTracer.d("IPushMqConnection", IPush4LogHandler.makeClientLog("IPushMqConnection", IPush4LogAction.REG, TextBuilder.startBuilder("init client failed :").append(throwable.toString()).toString()));
        ErrorLogger.record();
        Bundle bundle = new Bundle();
        bundle.putString("EXCEPTIONS", "通道连接失败");
        connection.service.dispatchEvent("CONNECT_FAILED", bundle);
    }
}
