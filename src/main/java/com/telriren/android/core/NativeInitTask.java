/*
 * Runnable that refreshes SdkConfig and then calls HelperJNI.o0o0Oo0 with the number 67 and an
 * empty argument array.
 */
package com.telriren.android.core;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.shell.common.HelperJNI;

class NativeInitTask implements Runnable {
    final FingerprintManager owner;
    final String tag;
    final int level;
    final String message;

    public NativeInitTask(FingerprintManager owner, String tag, int level, String message) {
        this.owner = owner;
        this.tag = tag;
        this.level = level;
        this.message = message;
    }

    @Override
    public void run() {
        // The refresh runs first, so the native call starts only after the configuration refresh
        // has returned.
        SdkConfig.refresh();
        HelperJNI.o0o0Oo0(67, new Object[]{});
    }
}
