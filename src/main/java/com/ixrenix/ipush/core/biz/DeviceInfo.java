package com.ixrenix.ipush.core.biz;

import com.google.gson.annotations.SerializedName;

/**
 * The device part of the StateInfo sent when a channel registers.
 */
public class DeviceInfo {

    @SerializedName("deviceType")
    private int deviceType;

    @SerializedName("deviceToken")
    private String deviceToken;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("brand")
    private String brand;

    @SerializedName("model")
    private String model;

    @SerializedName("rom")
    private String rom;

    public DeviceInfo(int deviceType, String deviceToken, String osVersion, String brand, String model, String rom) {
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.osVersion = osVersion;
        this.brand = brand;
        this.model = model;
        this.rom = rom;
    }
}
