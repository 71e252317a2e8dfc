/*
 * Holds one set of push registration state as a plain Gson-mapped bean: app id and key, push
 * channel name and type, two registration ids, SDK version code, device details and a force-update
 * flag. Each @SerializedName repeats its field name, so the JSON keys stay fixed even if a field
 * is renamed. Nothing is validated or copied, so nulls and the given DeviceInfo reference are
 * stored exactly as passed.
 */
package com.ixrenix.ipush.core.biz;

import com.google.gson.annotations.SerializedName;

public class StateInfo {

    @SerializedName("pushChannel")
    private String pushChannel;

    @SerializedName("thirdRegId")
    private String thirdRegId;

    @SerializedName("appId")
    private String appId;

    @SerializedName("appKey")
    private String appKey;

    /**
     * When Gson builds this object from JSON that lacks this key, the field keeps the JVM default
     * 0; sdkVersionCode behaves the same, and forceUpdate defaults to false.
     */
    @SerializedName("channelType")
    private int channelType;

    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    @SerializedName("xwRegId")
    private String xwRegId;

    @SerializedName("sdkVersionCode")
    private int sdkVersionCode;

    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * The first five parameters are all Strings, in the order appId, appKey, xwRegId, thirdRegId,
     * pushChannel, which differs from the field order, so swapped arguments compile without error.
     */
    public StateInfo(String appId, String appKey, String xwRegId, String thirdRegId, String pushChannel, int channelType, int sdkVersionCode, DeviceInfo deviceInfo, boolean forceUpdate)
    {
        this.pushChannel = pushChannel;
        this.thirdRegId = thirdRegId;
        this.appId = appId;
        this.appKey = appKey;
        this.channelType = channelType;
        this.deviceInfo = deviceInfo;
        this.xwRegId = xwRegId;
        this.sdkVersionCode = sdkVersionCode;
        this.forceUpdate = forceUpdate;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getChannelType() {
        return channelType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getThirdRegId() {
        return thirdRegId;
    }

    public String getXwRegId() {
        return xwRegId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setThirdRegId(String thirdRegId) {
        this.thirdRegId = thirdRegId;
    }

    public void setXwRegId(String xwRegId) {
        this.xwRegId = xwRegId;
    }

}
