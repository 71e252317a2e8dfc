package com.telriren.android.collector.core;

/**
 * Told when a collector has finished its work (CollectorManager's ManagerCallback).
 */
public interface CollectorListener {
    void onCollected(Collector collector);
}
