package com.selnotro.html;

/** Outcome of {@link Html5Manager#prepareUpdate}: the server's package info, or the failure. */
public interface UpdateResultListener {
    void onUpdateResult(boolean success, Object serverInfo, Exception error);
}
