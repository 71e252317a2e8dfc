/*
 * Carries a batch of JavaScript crash logs for upload. Each JavaScriptCrashInfo is turned into an
 * UploadJavaScriptLogInfo by create, which copies its details into the short-named fields. The
 * resulting list is then passed to the public constructor, while the private no-arg constructor
 * keeps outside code from building an empty request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.task.logger.JavaScriptCrashInfo;

import java.util.List;

public class UploadJavaScriptLogRequest {

    public List<UploadJavaScriptLogInfo> logs;

    public UploadJavaScriptLogRequest(List<UploadJavaScriptLogInfo> logs) {
        this.logs = logs;
    }

    private UploadJavaScriptLogRequest() {
    }

    public static class UploadJavaScriptLogInfo {
        public String dt;
        public String aver;
        public String abuild;
        public String sver;
        public String sname;
        public String h5build;
        public String h5version;
        public String sid;
        public String line;
        public String emsg;
        public String fun;

        /**
         * javaScriptCrashInfo and its appInfo must both be non-null, since both are dereferenced
         * without a check.
         */
        public static UploadJavaScriptLogInfo create(JavaScriptCrashInfo javaScriptCrashInfo) {
            UploadJavaScriptLogInfo uploadJavaScriptLogInfo = new UploadJavaScriptLogInfo();
            uploadJavaScriptLogInfo.dt = javaScriptCrashInfo.datetime;
            uploadJavaScriptLogInfo.aver = javaScriptCrashInfo.appInfo.versionName;
            uploadJavaScriptLogInfo.abuild = javaScriptCrashInfo.appInfo.versionCode;
            uploadJavaScriptLogInfo.sver = javaScriptCrashInfo.systemVersion;
            uploadJavaScriptLogInfo.sname = javaScriptCrashInfo.systemName;
            // h5build takes the H5 name and h5version takes the H5 version.
            uploadJavaScriptLogInfo.h5build = javaScriptCrashInfo.h5Name;
            uploadJavaScriptLogInfo.h5version = javaScriptCrashInfo.h5Version;
            uploadJavaScriptLogInfo.sid = javaScriptCrashInfo.sourceId;
            // Concatenation turns the line number into its text form, so 120 becomes "120".
            uploadJavaScriptLogInfo.line = javaScriptCrashInfo.lineNumber + "";
            uploadJavaScriptLogInfo.emsg = javaScriptCrashInfo.errorMsg;
            return uploadJavaScriptLogInfo;
        }

    }
}
