package com.telriren.mobrisk;

/**
 * Receives the result of {@link TDDeviceManager#getDeviceInfo(TDDeviceInfoCallback)}.
 */
public interface TDDeviceInfoCallback {
    void onResult(String fpVersion, String blackBox, String anonymousId, int deviceRiskScore,
                  TDDeviceAPIStatus apiStatus, String sealedResult);
}
