/*
 * One span in a trace: trace id, parent span id, operation name, a random span id, and maps of
 * tags, extras and logs.
 */
package com.ixrenix.ipush.core.exp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TraceProbe extends BaseProbe {

    public String spanId;
    public HashMap<String, Object> tags = new HashMap<>();
    public List<Map<String, Object>> logs = new ArrayList<>();
    public HashMap<String, Object> extras = null;
    public String traceId;
    public String parentSpanId;
    public String operationName;

    public TraceProbe(String operationName, String traceId, String parentSpanId ) {

        this.traceId = traceId;
        this.parentSpanId = parentSpanId;
        this.operationName = operationName;
        // The span id is the last half of a dash-free UUID: 32 hex characters, len / 2 is 16, so
        // 16 characters remain.
        this.spanId =  UUID.randomUUID().toString().replace("-", "");
        int len = this.spanId.length();
        this.spanId = this.spanId.substring(len / 2);
    }

    /**
     * Merges into tags, overwriting equal keys, and returns this for chaining.
     */
    public TraceProbe addTags(Map<String, Object> tag) {
        this.tags.putAll(tag);
        return this;
    }

    /**
     * Creates extras on first use, then copies the entries into both extras and tags. Extras
     * therefore also show up as tags, and they are what createSpan passes on to child spans.
     */
    public TraceProbe addExtras(Map<String, Object> extra) {
        if (extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.putAll(extra);
        this.tags.putAll(extra);
        return this;
    }
}
