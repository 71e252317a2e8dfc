// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.utils.ErrorCodeUtils), which no registry serves.
// The SDK maps a status code to a message string resource; the stand-in has one plain message for all.
package com.baidu.idl.face.platform.ui.utils;

public class ErrorCodeUtils {
    public static int getCodeMessage(int code) {
        return android.R.string.unknownName;
    }
}
