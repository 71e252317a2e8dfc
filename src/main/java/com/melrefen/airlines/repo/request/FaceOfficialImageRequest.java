/*
 * Request carrying face data with a channel token, skey, device id, channel and source. The
 * constructor sets every field, and Gson writes data under the key _ns_data. Unlike
 * FaceLiteUserImageRequest, this class stores channelToken even when it is empty.
 */
package com.melrefen.airlines.repo.request;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;

public class FaceOfficialImageRequest {
    public String channelToken;
    public String skey;
    public String xDeviceId;
    @SerializedName("_ns_data")
    public String data;
    public FaceChannelType channel;
    public FaceSourceType source;

    public FaceOfficialImageRequest(String channelToken, String skey, String xDeviceId, String data,
                                    FaceChannelType channel, FaceSourceType source) {
        this.channelToken = channelToken;
        this.skey = skey;
        this.xDeviceId = xDeviceId;
        this.data = data;
        this.channel = channel;
        this.source = source;

    }
}
