// Stand-in for the Umeng analytics SDK (com.umeng), which no registry serves: only the members the app calls; nothing is recorded or sent.
package com.umeng.umcrash;

public interface IUMCrashCallbackWithType {
    enum CrashType { CRASH_TYPE_NATIVE, CRASH_TYPE_JAVA, CRASH_TYPE_ANR, CRASH_TYPE_CUSTOM_LOG, CRASH_TYPE_BLOCK }

    String onCallback(CrashType type);
}
