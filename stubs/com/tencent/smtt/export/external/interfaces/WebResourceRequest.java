// Stand-in for the Tencent X5 (TBS) browser SDK, which no registry serves: only the members the
// app's X5 engine (org.apache.cordova.x5engine) calls.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    android.net.Uri getUrl();

    boolean isForMainFrame();
}
