/*
 * Request carrying face data together with a reset token, skey and device id. Gson writes the data
 * field under the JSON key _ns_data.
 */
package com.melrefen.airlines.repo.request;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;

public class FaceImageRequest {

    public String resetToken;
    public String skey;
    public String xDeviceId;
    @SerializedName("_ns_data")
    public String data;
    public FaceChannelType channel;
    public FaceSourceType source;
    public String activityParam;

    public FaceImageRequest(String resetToken, String skey, String xDeviceId, String data, FaceChannelType channel,
                            FaceSourceType source, String activityParam) {
        this.resetToken = resetToken;
        this.skey = skey;
        this.xDeviceId = xDeviceId;
        this.data = data;
        this.channel = channel;
        this.source = source;
        this.activityParam = activityParam;
    }

    /**
     * Leaves channel, source and activityParam null, so Gson with default settings omits them from
     * the JSON.
     */
    public FaceImageRequest(String resetToken, String skey, String xDeviceId, String data) {
        this.resetToken = resetToken;
        this.skey = skey;
        this.xDeviceId = xDeviceId;
        this.data = data;
    }
}
