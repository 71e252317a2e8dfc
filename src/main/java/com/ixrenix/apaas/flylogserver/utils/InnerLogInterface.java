package com.ixrenix.apaas.flylogserver.utils;

/**
 * Receives the log server's own messages.
 */
public interface InnerLogInterface {
    void log(String msg);
}
