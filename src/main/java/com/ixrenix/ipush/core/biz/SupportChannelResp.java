/*
 * Gson-mapped response naming a default channel, a pass-through channel and the supported channel
 * names, with plain accessors and no checks; any key missing from the JSON leaves its field null.
 */
package com.ixrenix.ipush.core.biz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportChannelResp {

    @SerializedName("defaultChannel")
    private String defaultChannel;

    @SerializedName("passThroughChannel")
    private String passThroughChannel;

    @SerializedName("supportChannelList")
    private List<String> supportChannelList;

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public String getPassThroughChannel() {
        return passThroughChannel;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here, and returns null when
     * the key was absent.
     */
    public List<String> getSupportChannelList() {
        return supportChannelList;
    }

    public void setDefaultChannel(String defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setPassThroughChannel(String passThroughChannel) {
        this.passThroughChannel = passThroughChannel;
    }

    public void setSupportChannelList(List<String> supportChannelList) {
        this.supportChannelList = supportChannelList;
    }

}
