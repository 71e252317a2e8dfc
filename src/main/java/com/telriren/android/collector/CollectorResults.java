package com.telriren.android.collector;

import org.json.JSONArray;

/**
 * The outcomes of all collectors of one run, in the order they finished.
 */
public class CollectorResults {
    private final JSONArray data = new JSONArray();

    public synchronized void add(CollectorResult item) {
        if (item != null)
            data.put(item.toJson());
    }

    public synchronized JSONArray getData() {
        return data;
    }
}
