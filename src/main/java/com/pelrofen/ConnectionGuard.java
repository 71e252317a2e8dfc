/*
 * Lets an HTTP request register its connection on the manager only while uploads are enabled and
 * the configuration version still equals the token, then clears it afterwards.
 */
package com.pelrofen;

import java.net.HttpURLConnection;

public final class ConnectionGuard {
    public final UploadManager manager;
    public final long token;

    public ConnectionGuard(UploadManager manager, long token) {
        this.manager = manager;
        this.token = token;
    }

    public final boolean attach(HttpURLConnection connection) {
        synchronized (manager.lock) {
            // A token that no longer matches configVersion refuses the connection, so nothing is
            // sent.
            if (!manager.enabled || manager.configVersion != token) return false;
            manager.connection = connection;
            return true;
        }
    }

    public final void release(HttpURLConnection connection) {
        synchronized (manager.lock) {
            // The identity check leaves alone a connection that a later request has registered.
            if (manager.connection == connection) manager.connection = null;
        }
    }
}
