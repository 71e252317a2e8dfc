package com.telriren.mobrisk;

/** Receives the risk SDK's events (a JSON text). */
public interface TDRiskCallback {
    void onEvent(String event);
}
