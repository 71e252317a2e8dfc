package com.ixrenix.ipush.mq;

import mqtt.UserProperty;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.gson.Gson;
import com.ixrenix.ipush.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IPushMqService extends Service {

    public MqServiceBinder binder;
    public MqEventListener listener;
    public MqClient mqClient;
    /**
     * Volatile so that the unlocked first check in releaseService sees a stop set by another
     * thread.
     */
    public volatile boolean stopped = false;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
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
        binder = new MqServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new MqCloseTask(this).execute(new Void[0]);
    }

    public void dispatchMqEvent(String event, Bundle msgs) {
        // The listener is read once so that one dispatch uses a single listener. If there is none,
        // the service stops itself.
        MqEventListener eventListener = listener;
        if (null == eventListener) {
            releaseService();
            return;
        }
        // Unknown events are ignored. The failure events read "EXCEPTIONS" from msgs, so msgs must
        // be non-null for them.
        switch (event) {
            case "RECONNECT_COMPLETED":
                eventListener.onReconnectResult(this, true, null);
                break;
            case "CONNECT_SUCCESS":
                eventListener.onConnectResult(this, true, null);
                break;
            case "DISCONNECTED":
                eventListener.onDisconnected(this, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "CONNECT_FAILED":
                eventListener.onConnectResult(this, false, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "MQ_ERRORS":
                eventListener.onError(this, new Exception(msgs.getString("EXCEPTIONS")));
                break;
            case "DELIVERY_COMPLETE":
                ArrayList<UserProperty> properties = new ArrayList<>();
                // USER_PROPERTY holds a JSON array of UserProperty. When it is absent, the
                // listener gets an empty list.
                if (null != msgs.getString("USER_PROPERTY")) {
                    Type propertyType = new TypeToken<ArrayList<UserProperty>>() {
                    }.getType();
                    List<UserProperty> tmp = new Gson().fromJson(msgs.getString("USER_PROPERTY"), propertyType);
                    properties.addAll(tmp);
                }
                eventListener.onDeliveryComplete(msgs.getInt("MESSAGE_ID"), properties);
                break;
        }
    }

    /**
     * A missing client stops the service, and callers must handle the null return.
     */
    public final MqClient getMqClient() {
        if (null == mqClient) {
            releaseService();
            return null;
        } else {
            return mqClient;
        }
    }

    public final void releaseService() {
        // Checked again under the lock, so the close task and IPushClient.release run at most once
        // per instance.
        if (stopped) return;
        synchronized (this) {
            if (stopped) return;
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush mq service has recreated.stop self"));
            stopped = true;
            new MqCloseTask(this).execute(new Void[0]);
            IPushClient.release(this);
        }
    }
}
