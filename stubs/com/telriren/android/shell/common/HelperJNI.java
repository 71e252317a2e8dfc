// Stand-in for the device-info SDK's native bridge (HelperJNI, backed by a native library that is not in the tree
// and that no registry serves): every native operation answers null ("no value"), which every caller already
// handles by falling back to its own Java path.
package com.telriren.android.shell.common;

public final class HelperJNI {
    private HelperJNI() {
    }

    /** Runs native operation {@code op} with {@code args}; no native library here, so no value. */
    public static Object o0o0Oo0(int op, Object[] args) {
        return null;
    }
}
