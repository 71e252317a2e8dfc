/*
 * Registers the app for HMS push. It reads the app id from the AGConnect config, asks
 * HmsInstanceId for a token with the "HCM" scope, and passes a non-empty token to the processor
 * through confirmManuRegistSucceed. The processor given to register is kept in the static handler,
 * which IPushHmsService reads when HMS sends a refreshed token, so register must run before
 * refreshed tokens can be forwarded.
 */
package com.ixrenix.ipush.huawei;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.ixrenix.ipush.core.IPushInfoManager;
import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.manu.IPushManuException;
import com.ixrenix.ipush.manu.ManuRegistReceiver;

import java.util.Objects;

public class IPushHmsRegistrar extends ManuRegistReceiver {
    private static final String TAG = IPushHmsRegistrar.class.getSimpleName();
    /**
     * Shared with IPushHmsService. Each register call replaces it, and it stays null until the
     * first call.
     */
    static IPushProcessor handler = null;

    public IPushHmsRegistrar() {
        this.ManuTag = "HUAWEI";
    }

    /**
     * Logs any failure and then rethrows it, so register decides how it is reported.
     */
    private String initRegId(Context context) throws Exception {
        String appId = null;
        try {
            appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushHmsRegistrar", IPush4LogAction.REG, "huawei channel has get token"));
            return token;
        } catch (Exception e) {
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushHmsRegistrar", IPush4LogAction.REG, "huawei register failed" + e.getMessage()));
            throw e;
        }
    }

    @Override
    public boolean isSupport(Context context) {
        // Support depends only on the brand name from DeviceUtil2, not on whether HMS is present.
        return Objects.equals(getThizManu(), "HUAWEI");
    }

    @Override
    public String getRegId() {
        return handler.getRegId() != null ? handler.getRegId() : "";
    }

    @Override
    public void register(Context context, IPushProcessor handler) throws Exception {
        try {
            IPushHmsRegistrar.handler = handler;
            String regId = null;
            try {
                // A failure here goes to onError and is not rethrown, so register returns normally
                // with regId still null.
                regId = initRegId(context);
            } catch (Exception e) {
                IPushHmsRegistrar.handler.onError(new IPushManuException(e));
            }
            // A null or empty token confirms nothing. The token can still arrive later through
            // IPushHmsService.onNewToken.
            if (null != regId && !regId.isEmpty()) IPushHmsRegistrar.handler.confirmManuRegistSucceed(regId);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void unregister(Context context) {

    }

    @Override
    public boolean checkVersion() {
        try {
            return "5.1.0.1"
                    .equals(IPushInfoManager.INSTANCE.getBuildVersion());
        } catch (Exception e) {
            // Failing to read the build version counts as a mismatch.
            return false;
        }
    }
}
