/*
 * Listener that acts only in onReady: when FingerprintManager.registered is set, it clears the
 * flag, sets StateHolder to state 2 and signals the owner ready.
 */
package com.telriren.android.core;

import com.telriren.android.core.state.StateHolder;
import com.telriren.android.core.watch.StateWatcher;

class InitListener implements StateWatcher.Listener {
    final FingerprintManager owner;

    public InitListener(FingerprintManager owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReady() {
        if (FingerprintManager.registered) {
            // The flag is reset before signalling, so repeated onReady calls do nothing until
            // registered is set again.
            FingerprintManager.registered = false;
            StateHolder.getInstance().setState(2);
            FingerprintManager.signalReady(owner);
        }
    }

    @Override
    public void onStop() {
    }
}
