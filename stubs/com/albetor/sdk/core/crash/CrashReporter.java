// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.core.crash.CrashReporter), which is not in
// the tree and no registry serves: reported errors go to the log.
package com.albetor.sdk.core.crash;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() { return INSTANCE; }

    public void report(Throwable e, String message) {
        Log.w("MAA", message, e);
    }
}
