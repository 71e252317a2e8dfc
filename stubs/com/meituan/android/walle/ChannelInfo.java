// Stand-in for Meituan Walle (com.meituan.android.walle:library, not on Maven Central): reads the channel written into the APK signing block. Only the called members; no channel is found here.
package com.meituan.android.walle;

import java.util.Collections;
import java.util.Map;

public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo == null ? Collections.<String, String>emptyMap() : extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
