package com.telriren.android.collector;

import com.telriren.android.collector.core.Collector;

import org.json.JSONObject;

/**
 * One collector's outcome with the time it took since the manager started: its type, summary,
 * detail and log, or the error that stopped it.
 */
public class CollectorResult {
    private final JSONObject data = new JSONObject();

    private CollectorResult() {
    }

    public static CollectorResult create(Collector collector, long elapsedMs) throws Exception {
        CollectorResult result = new CollectorResult();
        result.data.put("type", collector.getType());
        result.data.put("summary", collector.getSummary());
        result.data.put("detail", collector.getDetail());
        result.data.put("log", collector.getLog());
        result.data.put("time", elapsedMs);
        return result;
    }

    public static CollectorResult create(String error, long elapsedMs) {
        CollectorResult result = new CollectorResult();
        try {
            result.data.put("error", error);
            result.data.put("time", elapsedMs);
        } catch (Exception ignored) {
        }
        return result;
    }

    public JSONObject toJson() {
        return data;
    }
}
