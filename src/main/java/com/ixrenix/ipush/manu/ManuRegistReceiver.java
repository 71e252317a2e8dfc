package com.ixrenix.ipush.manu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.IPushRegistrar;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.utils.DeviceUtil2;

/**
 * Subclasses set ManuTag. Only a broadcast whose "channel" extra equals it starts the support
 * check and registration.
 */
public abstract class ManuRegistReceiver extends BroadcastReceiver implements IPushRegistrar {
    private static final String LOG_TAG = "ManuRegist";
    public String ManuTag = "";

    public String getThizManu(){
        return DeviceUtil2.instance.getBrandName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A click report carries no channel: the channel chosen at registration handles it.
        if (ManuMethod.clickReport.equals(intent.getStringExtra("method"))) {
            if (ManuTag.equals(com.ixrenix.ipush.core.v4.PushRegistry.channel)) {
                clickReport(context, intent);
            }
            return;
        }
        String channel = intent.getStringExtra("channel");
        if (null == channel || channel.isEmpty()) return;
        if (channel.equals(ManuTag)) {
            checkSupport(context);
        }
    }

    private void checkSupport(Context context) {
        try {
            if (isSupport(context) && checkVersion()) {
                // onReceive runs on the main thread, while register blocks while fetching the
                // token, so it runs on a new thread.
                IPushManuHandler.getInstance().manuClient = this;
                new Thread(() -> {
                    try {
                        register(context, IPushManuHandler.getInstance().processor);
                    } catch (Error error) {
                        error.printStackTrace();
                        IPushTracer.d(LOG_TAG, "registerManuFailed and error: " + error.getMessage());
                    } catch (Exception e) {
                        IPushProcessor handler = IPushManuHandler.getInstance().processor;
                        if (handler != null) {
                            handler.onError(new IPushManuException(e));
                        } else {
                            IPushTracer.d(LOG_TAG, "registerManuFailed and processor is null : " + e.getMessage());
                        }
                    }
                }).start();
            } else {
                // Covers both a device from another manufacturer and a build version that does not
                // match.
                IPushProcessor handler = IPushManuHandler.getInstance().processor;
                if (null != handler) handler.onError(new IPushManuException(new Exception("厂商通道不支持")));
                return;
            }
        } catch (Exception e) {
            IPushTracer.d(LOG_TAG, "checkSupport failed: " + e.getMessage());
        }
    }

    public abstract boolean checkVersion();

    /*
     * The two call forms of registration meet here: a channel overrides the one it needs and the
     * other leads to it. The form with a processor gets the one the vendor step installed.
     */
    @Override
    public void register(Context context) throws Exception {
        register(context, IPushManuHandler.getInstance().processor);
    }

    public void register(Context context, IPushProcessor processor) throws Exception {
        register(context);
    }

    /**
     * The vendor id confirmed to the processor, or "" before one arrives.
     */
    @Override
    public String getRegId() {
        IPushProcessor processor = IPushManuHandler.getInstance().processor;
        String regId = processor != null ? processor.getRegId() : null;
        return regId != null ? regId : "";
    }

    /**
     * A tap on a vendor notification: its "msgid" extra is reported as a click.
     */
    @Override
    public void clickReport(Context context, Intent intent) {
        String msgId = intent.getStringExtra("msgid");
        if (msgId != null && !msgId.isEmpty()) {
            IPushClient.reportClickEvent(context, msgId);
        }
    }
}
