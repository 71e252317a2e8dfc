/*
 * A bound Android service that passes MQ connection events to an MqCallback. Clients bind to get
 * the MqBinder created in onCreate; this class never sets callback or connection. dispatchEvent
 * maps event-name strings to callback methods, reading an error text from "EXCEPTIONS" and, for
 * acknowledgements, a JSON list of user properties from "USER_PROPERTY". A missing callback or
 * connection triggers releaseService, which runs a disconnect and IPushClient.release at most
 * once.
 */
package com.ixrenix.ipush.mq;

import org.eclipse.paho.mqttv5.common.packet.UserProperty;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IPushMqService extends Service {

    public MqBinder binder;
    public MqCallback callback;
    public MqConnection connection;
    /**
     * Volatile so that the unlocked check in releaseService sees a value another thread wrote.
     */
    public volatile boolean stopped = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and the
        // recreated service gets a fresh binder in onCreate.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IPushTracer.d("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.REG, "ipush mq service has created"));
        binder = new MqBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, even if releaseService has already started a disconnect.
        new MqDisconnectTask(this).execute(new Void[0]);
    }

    public void dispatchEvent(String event, Bundle msgs) {
        MqCallback eventListener = callback;
        // With no listener, events have nowhere to go, so the service releases itself and the
        // event is dropped.
        if (null == eventListener) {
            releaseService();
            return;
        }
        switch (event) {
            // A finished reconnect is reported through onDisconnectComplete with true.
            case "RECONNECT_COMPLETED":
                eventListener.onDisconnectComplete(this, true, null);
                break;
            case "CONNECT_SUCCESS":
                eventListener.onConnectComplete(this, true, null);
                break;
            case "DISCONNECTED":
                // These cases need a non-null msgs. A missing "EXCEPTIONS" key yields an Exception
                // whose message is null.
                eventListener.onConnectionLost(this, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "CONNECT_FAILED":
                eventListener.onConnectComplete(this, false, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "MQ_ERRORS":
                eventListener.onConnectFailed(this, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "DELIVERY_COMPLETE":
                ArrayList<UserProperty> properties = new ArrayList<>();
                if (null != msgs.getString("USER_PROPERTY")) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds UserProperty objects instead of maps.
                    Type propertyType = new TypeToken<ArrayList<UserProperty>>() {
                    }.getType();
                    List<UserProperty> tmp = new Gson().fromJson(msgs.getString("USER_PROPERTY"), propertyType);
                    properties.addAll(tmp);
                }
                // A missing "MESSAGE_ID" gives 0, the Bundle.getInt default. Unknown event names
                // fall through the switch without effect.
                eventListener.onAcknowledged(msgs.getInt("MESSAGE_ID"), properties);
                break;
        }
    }

    public final MqConnection getConnection() {
        // Returns null and releases the service when no connection was set, so callers must check
        // for null.
        if (null == connection) {
            releaseService();
            return null;
        } else {
            return connection;
        }
    }

    public final void releaseService() {
        // Double-checked. The first check skips the lock once stopped, and the check inside the
        // lock stops two racing callers from both disconnecting and releasing.
        if (stopped) return;
        synchronized (this) {
            if (stopped) return;
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush mq service has recreated.stop self"));
            stopped = true;
            new MqDisconnectTask(this).execute(new Void[0]);
            IPushClient.release(this);
        }
    }
}
