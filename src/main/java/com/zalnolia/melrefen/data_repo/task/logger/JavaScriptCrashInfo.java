/*
 * Gathers the fields of a crash record, with app identity kept in the nested AppInfo, and renders
 * them as readable text through toString. Every field is public and set directly by callers.
 */
package com.zalnolia.melrefen.data_repo.task.logger;

public class JavaScriptCrashInfo {
    public String logPath;
    public String datetime;
    public String systemVersion;
    public String systemName;
    public String h5Version;
    public String h5Name;
    public AppInfo appInfo;
    public String sourceId;
    public int lineNumber;
    public String errorMsg;

    public static class AppInfo {
        public String packageName;
        public String versionName;
        public String versionCode;

        @Override
        public String toString() {
            return "AppInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", versionCode='" + versionCode + '\'' +
                    '}';
        }
    }

    /**
     * appInfo is concatenated, so its own toString supplies the nested text, and null strings
     * print as null.
     */
    @Override
    public String toString() {
        return "JavaScriptCrashInfo{" +
                "logPath='" + logPath + '\'' +
                ", datetime='" + datetime + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", h5Version='" + h5Version + '\'' +
                ", h5Name='" + h5Name + '\'' +
                ", appInfo=" + appInfo +
                ", sourceId='" + sourceId + '\'' +
                ", lineNumber=" + lineNumber +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * Creates appInfo up front so callers can set its fields without a null check. The other
     * fields start null, and lineNumber starts at 0.
     */
    public JavaScriptCrashInfo() {
        appInfo = new AppInfo();
    }
}
