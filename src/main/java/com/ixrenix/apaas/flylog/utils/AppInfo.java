/*
 * Static facade for app details. Name, client version and system are delegated to DeviceInfo, and
 * the id is the package name, so ApplicationContext.context must be set before any call.
 */
package com.ixrenix.apaas.flylog.utils;

/**
 * app信息
 */
public class AppInfo {
    /**
     * app的描述
     * @return
     */
    public static String getAppName(){
        return DeviceInfo.getAppName();
    }

    /**
     * app的包名作为id
     * @return
     */
    public static String getAppId(){
        return ApplicationContext.context.getPackageName();
    }

    /**
     * app的版本号
     * @return
     */
    public static String getClientVer(){
        return DeviceInfo.getClientVer();
    }

    /**
     * 操作系统名
     * @return
     */
    public static String getClient() {
        return DeviceInfo.getSystem();
    }
}
