/*
 * Runnable that clears the owning FingerprintManager's pending state through clearPending, then
 * calls the callback's onComplete when a callback was supplied.
 */
package com.telriren.android.core;

class CallbackNotifier implements Runnable {
    final FingerprintManager owner;
    final FingerprintManager.ResultCallback callback;

    public CallbackNotifier(FingerprintManager owner, FingerprintManager.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Clearing comes first and does not depend on the callback, so a null callback still
        // clears the pending state.
        FingerprintManager.clearPending(owner);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
