package com.ixrenix.apaas.flylog.service;

/**
 * Receives the model of an SDK request, or null when it failed.
 */
public interface RequestCallback<T> {
    void cb(T model);
}
