// Stand-in for the Tencent X5 (TBS) browser SDK, which no registry serves: only the members the
// app's code calls.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
