// Stand-in for the device-info SDK's shell error reporter (com.telriren.android.shell.common.ErrorReporter, part of
// the native-bound shell that is not in the tree and that no registry serves): only the members the built files
// call. It logs the error to logcat; there is no SDK server to send it to.
package com.telriren.android.shell.common;

import android.util.Log;

public final class ErrorReporter {
    public enum ErrorCode { ID_DECRYPT_FAILED }

    private ErrorReporter() {
    }

    public static void report(ErrorCode code, String message) {
        Log.w("ErrorReporter", code + ": " + message);
    }
}
