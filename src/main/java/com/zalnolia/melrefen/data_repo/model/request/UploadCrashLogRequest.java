/*
 * Request body that wraps a list of crash entries for upload. The static create method builds one
 * entry from a logger record. It copies the record's scalar fields straight across and reads the
 * device details from a keyed lookup on that record. Each device value has a fallback key, which
 * is used when the first key gives an empty result.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;

import com.zalnolia.hnairlib.logger.a_2;

import java.util.List;

public class UploadCrashLogRequest {

    public List<AppCrashLogInfo> logs;

    /**
     * The no-arg constructor is private, so code outside the class has to pass the list through
     * the other constructor.
     */
    private UploadCrashLogRequest() {
    }

    public UploadCrashLogRequest(List<AppCrashLogInfo> logs) {
        this.logs = logs;
    }

    public static class AppCrashLogInfo {
        public String dt;
        public String aver; // app_version_name
        public String abuild; // app_version_code
        public String sver; // sysSDK_VER
        public String sname;
        // 原信息统一放在cause里面
        @Deprecated
        public String extra; // "{\"thread_id\":5557,\"thread_name\":\"[Internal Service]\"}"
        public String cause;
        public String dw;
        public String dh;
        public String brand;
        public String model;
        public String cpu;
        public String cpuAbi;

        /**
         * create never sets extra, so it stays null on every entry built here. All crash details
         * go into cause instead.
         */
        public static AppCrashLogInfo create(a_2 log) {
            AppCrashLogInfo info = new AppCrashLogInfo();
            info.dt = log.b;
            info.aver = log.d.b;
            info.abuild = log.d.c;
            info.sver = log.f;
            info.sname = log.g;
            info.cause = log.e;
            info.dw = log.h;
            info.dh = log.i;
            // TextUtils.isEmpty treats null and "" the same, so an empty result under either
            // condition triggers the fallback. For example, BRAND "" and MANUFACTURER "X" give
            // brand "X". If both keys are empty, the fallback's own value is kept, whether null or
            // "". The same rule applies to model, cpu and cpuAbi below.
            info.brand = log.c.get("BRAND");
            if (TextUtils.isEmpty(info.brand)) {
                info.brand = log.c.get("MANUFACTURER");
            }
            info.model = log.c.get("MODEL");
            if (TextUtils.isEmpty(info.model)) {
                info.model = log.c.get("PRODUCT");
            }
            info.cpu = log.c.get("HARDWARE");
            if (TextUtils.isEmpty(info.cpu)) {
                info.cpu = log.c.get("DISPLAY_HARDWARE");
            }
            info.cpuAbi = log.c.get("CPU_ABI");
            if (TextUtils.isEmpty(info.cpuAbi)) {
                info.cpuAbi = log.c.get("CPU_ABI2");
            }
            return info;
        }


    }


}
