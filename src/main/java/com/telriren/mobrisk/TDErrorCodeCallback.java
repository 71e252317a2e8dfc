package com.telriren.mobrisk;

/** Receives error codes reported by the risk SDK. */
public interface TDErrorCodeCallback {
    void onResult(int code, String message);
}
