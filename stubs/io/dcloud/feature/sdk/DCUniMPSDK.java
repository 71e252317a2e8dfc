// Stand-in for the DCloud uni-MP SDK (a mini-program runtime no registry serves): only the members the app calls.
// The runtime is not in the app: initialize reports failure, so isInitialize() stays false; opening a
// mini-program or releasing a package fails.
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IDCUniMPReleaseCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import org.json.JSONObject;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        if (callback != null) {
            callback.onInitFinished(false);
        }
    }

    public boolean isInitialize() {
        return false;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        throw new Exception("uni-MP runtime unavailable");
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, IDCUniMPReleaseCallBack callBack) {
        if (callBack != null) {
            callBack.onCallBack(-1, "uni-MP runtime unavailable");
        }
    }

    public JSONObject getAppVersionInfo(String appId) {
        return null;
    }
}
