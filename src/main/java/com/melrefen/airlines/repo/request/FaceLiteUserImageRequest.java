/*
 * Request carrying face data with a check token, an optional channel token, skey, device id,
 * channel, source and activity parameter. Gson writes the data field under the JSON key _ns_data.
 */
package com.melrefen.airlines.repo.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;

public class FaceLiteUserImageRequest {
    public String checkToken;
    public String channelToken;
    public String skey;
    public String xDeviceId;
    @SerializedName("_ns_data")
    public String data;
    public FaceChannelType channel;
    public FaceSourceType source;
    public String activityParam;

    public FaceLiteUserImageRequest(String checkToken, String channelToken, String skey, String xDeviceId, String data, FaceChannelType channel, FaceSourceType source, String activityParam) {
        this.checkToken = checkToken;
        // A null or empty channelToken is not stored and the field stays null, so with Gson's
        // default settings it is left out of the JSON.
        if (!TextUtils.isEmpty(channelToken)) {
            this.channelToken = channelToken;
        }
        this.skey = skey;
        this.xDeviceId = xDeviceId;
        this.data = data;
        this.channel = channel;
        this.source = source;
        this.activityParam = activityParam;
    }
}
