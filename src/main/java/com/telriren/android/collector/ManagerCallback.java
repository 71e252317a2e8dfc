package com.telriren.android.collector;

import com.telriren.android.collector.core.Collector;
import com.telriren.android.collector.core.CollectorListener;

class ManagerCallback implements CollectorListener {

    final CollectorManager manager;

    public ManagerCallback(CollectorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCollected(Collector collector) {
        CollectorManager.dispatchCollector(manager, collector);
    }
}
