package com.telriren.mobrisk;

/** Receives the outcome of a liveness check. */
public interface TDRiskLivenessCallback {
    void onSuccess(String result);

    void onError(String code, String message, String sequenceId);
}
