package com.ixrenix.apaas.flylogserver;

/**
 * Settings for FlyLogServer.init: the folder the logs are kept in.
 */
public class LogConfig {
    public String logDir;

    public LogConfig(String logDir) {
        this.logDir = logDir;
    }
}
