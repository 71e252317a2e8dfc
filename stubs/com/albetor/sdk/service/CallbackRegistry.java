// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.service.CallbackRegistry), which is not in the tree and no registry
// serves: the set of client callbacks.
package com.albetor.sdk.service;

import com.albetor.sdk.ipc.MaaCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry {
    private final CopyOnWriteArrayList<MaaCallback> callbacks = new CopyOnWriteArrayList<>();

    public void register(MaaCallback cb) {
        if (cb != null) callbacks.addIfAbsent(cb);
    }

    public void unregister(MaaCallback cb) {
        callbacks.remove(cb);
    }

    public void clear() {
        callbacks.clear();
    }
}
