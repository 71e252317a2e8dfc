/*
 * Receives HMS callbacks. A refreshed token goes to the processor that IPushHmsRegistrar.register
 * stored, and is logged as an error if register has not run yet.
 */
package com.ixrenix.ipush.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

public class IPushHmsService extends HmsMessageService {


    private static final String TAG = IPushHmsService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        try {
            super.onNewToken(token);
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushHmsService", IPush4LogAction.REG, "hw received refresh token"));
            // Read once into a local, so the null check and the call use the same processor.
            IPushProcessor handler = IPushHmsRegistrar.handler;
            if (null != handler) {
                handler.confirmManuRegistSucceed(token);
            } else {
                IPushTracer.se(TAG, IPush4LogHandler.makeChannelLog("IPushHmsService", IPush4LogAction.REG,  "hw service handler is null"));
            }
        } catch (Exception e) {
            // Processor exceptions are logged and swallowed, so this callback never throws back
            // into HMS.
            IPushTracer.se(TAG, "hms onNewToken exp\n" + e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }
}
