// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.core.SdkCore), which is not in the tree and no registry serves: the native server's
// notifications have nothing to wake here.
package com.albetor.sdk.core;

public final class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() { return INSTANCE; }

    public void onNativeNotify() {
    }
}
