package com.ixrenix.apaas.flylogserver.utils;

/**
 * Passes the log server's own messages to the listener set by FlyLogServer.receiveInnerLog.
 */
public class InnerLog {
    public static InnerLogInterface iif;

    public static void log(String msg) {
        InnerLogInterface l = iif;
        if (l != null)
            l.log(msg);
    }
}
