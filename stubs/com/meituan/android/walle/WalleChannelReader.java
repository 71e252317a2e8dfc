// Stand-in for Meituan Walle (com.meituan.android.walle:library, not on Maven Central): reads the channel written into the APK signing block. Only the called members; no channel is found here.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel block of the installed APK; null when the APK carries none. */
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }

    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }
}
