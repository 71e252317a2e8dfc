package com.telriren.android.collector;

import com.telriren.android.collector.core.Collector;

/**
 * Starts one collector on the manager's executor; the collector reports back through its
 * listener when it has finished.
 */
class CollectorTask implements Runnable {
    private final CollectorManager manager;
    private final Collector collector;

    CollectorTask(CollectorManager manager, Collector collector) {
        this.manager = manager;
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.setExecutor(CollectorManager.getExecutor(manager));
    }
}
