/*
 * Registers the app with the OPPO (HeytapPushManager) push channel as one of the manufacturer
 * channels under ManuRegistReceiver. The channel counts as usable only when the reported
 * manufacturer is "OPPO" and the Heytap SDK reports push support. Registration reads the app key
 * and secret from manifest metadata and passes an IPushOppoService that receives the asynchronous
 * result. The registration id can be read back later through the SDK.
 */
package com.ixrenix.ipush.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.ixrenix.ipush.core.IPushInfoManager;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.ixrenix.ipush.manu.ManuRegistReceiver;

import java.util.Objects;

/**
 * oppo厂商渠道注册器
 */
public class IPushOppoRegistrar extends ManuRegistReceiver {

    /*  ====================  注册  ==============   */
    private IPushOppoService oppoCallback;

    public IPushOppoRegistrar() {
        oppoCallback = new IPushOppoService();
        // This tag identifies the channel to the shared manufacturer-registration code.
        ManuTag = "OPPO";
    }

    @Override
    public boolean checkVersion() {
        try {
            // The OPPO module works only with a core library of exactly the same build version;
            // any exception while checking counts as a mismatch.
            return BuildConfig.BUILD_VER.equals(IPushInfoManager.INSTANCE.getBuildVersion());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getRegId() {
        return HeytapPushManager.getRegisterID();
    }


    @Override
    public boolean isSupport( Context context) {
        // The SDK is initialised first because it must be initialised before isSupportPush can be
        // queried.
        HeytapPushManager.init(context, true);
        return Objects.equals(this.getThizManu(), "OPPO") && HeytapPushManager.isSupportPush(context);
    }

    @Override
    public void unregister( Context context) {

    }

    @Override
    public void register( Context context) throws Exception {
        // Both values come from manifest metadata under these keys.
        String appKey = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.oppo_key");
        String appSecret = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.oppo_secret");
        try {
            /*
             * 注册回调对象:ICallBackResultService
             * 作用：用于返回注册结果
             */
            HeytapPushManager.init(context, true);
            HeytapPushManager.register(context, appKey, appSecret, oppoCallback);
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            IPushTracer.d("OPPORegistrar", "regist get exception: " + e.getMessage());
            // The error is logged and then rethrown, so the caller still decides how a failed
            // registration is handled.
            throw e;
        }
    }
}
