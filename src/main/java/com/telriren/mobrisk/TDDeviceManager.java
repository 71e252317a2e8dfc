package com.telriren.mobrisk;

import android.content.Context;

import com.telriren.mobrisk.bridge.DeviceInfoBridge;
import com.telriren.mobrisk.bridge.RiskSdkBridge;

/**
 * Entry point of the device-risk SDK: set up once with {@link #initWithOptions}, then ask for the
 * device info (black box) with {@link #getDeviceInfo}. The calls go through the bridge, which
 * reaches the risk SDK by reflection; when it is not there the callback gets an error status.
 */
public class TDDeviceManager {
    public static final String COUNTRY_CN = "cn";

    /** Status code given when the bridge reports no status (the SDK could not be reached). */
    public static final int CODE_UNAVAILABLE = -1;

    private static Context appContext;
    private static TDRiskOption option;

    public static class Builder {
        private final TDRiskOption option = new TDRiskOption();

        public Builder partner(String partnerCode) {
            option.partnerCode = partnerCode;
            return this;
        }

        public Builder appKey(String appKey) {
            option.appKey = appKey;
            return this;
        }

        public Builder country(String country) {
            option.country = country;
            return this;
        }

        TDRiskOption build() {
            return option;
        }
    }

    public static synchronized void initWithOptions(Context context, Builder builder) {
        if (context == null || builder == null) {
            throw new IllegalArgumentException("context and builder are required");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = builder.build();
        RiskSdkBridge.init(option);
    }

    public static boolean isInitialized() {
        return option != null;
    }

    public static void getDeviceInfo(final TDDeviceInfoCallback callback) {
        if (callback == null) {
            return;
        }
        if (option == null) {
            callback.onResult(null, null, null, 0, new TDDeviceAPIStatus(CODE_UNAVAILABLE, "not initialized"), null);
            return;
        }
        DeviceInfoBridge.registerDeviceInfoCallback(new TDDeviceInfoCallback() {
            @Override
            public void onResult(String fpVersion, String blackBox, String anonymousId, int deviceRiskScore,
                                 TDDeviceAPIStatus apiStatus, String sealedResult) {
                TDDeviceAPIStatus status = apiStatus != null ? apiStatus
                        : new TDDeviceAPIStatus(CODE_UNAVAILABLE, "device sdk unavailable");
                callback.onResult(fpVersion, blackBox, anonymousId, deviceRiskScore, status, sealedResult);
            }
        });
    }
}
