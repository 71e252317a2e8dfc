// Stand-in for the Tencent X5 (TBS) browser SDK, which no registry serves: only the members the
// app's X5 engine (org.apache.cordova.x5engine) calls.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
