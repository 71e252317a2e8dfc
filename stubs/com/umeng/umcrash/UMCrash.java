// Stand-in for the Umeng analytics SDK (com.umeng), which no registry serves: only the members the app calls; nothing is recorded or sent.
package com.umeng.umcrash;

public final class UMCrash {
    private UMCrash() {
    }

    public static void registerUMCrashCallback(IUMCrashCallbackWithType callback) {
    }
}
