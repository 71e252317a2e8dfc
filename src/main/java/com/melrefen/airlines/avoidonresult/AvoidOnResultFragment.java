/*
 * Headless fragment that launches activities and passes each result to the callback registered for
 * its request code. Callbacks live in a map keyed by request code. The instance is retained across
 * configuration changes, so pending callbacks are kept.
 */
package com.melrefen.airlines.avoidonresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AvoidOnResultFragment extends Fragment {
    public Map<Integer, AvoidOnResult.Callback> callbacks = new HashMap<>();

    public AvoidOnResultFragment() {
    }

    public void launchForResult(Intent intent, AvoidOnResult.Callback callback, int requestCode) {
        // Registering before launching puts the callback in place before the result can arrive.
        // Reusing a request code replaces the earlier callback.
        callbacks.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry makes each callback fire at most once. A result with an unregistered
        // code is ignored.
        AvoidOnResult.Callback callback = (AvoidOnResult.Callback) this.callbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the callbacks map, across configuration changes.
        this.setRetainInstance(true);
    }
}
