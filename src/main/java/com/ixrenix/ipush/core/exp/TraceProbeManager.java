/*
 * Creates child spans from a reference probe. The child takes the reference's trace id, uses the
 * reference's span id as its parent, inherits a copy of the reference's extras, and gets the given
 * text as its actionParams tag. The manager also exposes the trace id holder that IPushTracer uses
 * for its root and client probes.
 */
package com.ixrenix.ipush.core.exp;

import java.util.HashMap;
import java.util.Map;

public class TraceProbeManager {

    public TraceIdHolder traceIdHolder;

    public TraceProbeManager(TraceIdHolder traceIdHolder) {
        this.traceIdHolder = traceIdHolder;
    }

    /**
     * A null reference throws a NullPointerException.
     */
    public TraceProbe createSpan(String operationName, TraceProbe reference, String actionParams) {

        String traceId = reference.traceId;
        String parentSpanId = reference.spanId;

        HashMap<String, Object> extra = reference.extras;
        HashMap<String, Object> tagsTmp = new HashMap<>();
        Map<String, Object> extraTmp = new HashMap<>();

        if (parentSpanId.isEmpty()) {
            parentSpanId = "";
        }

        if (extra != null) {
            // The copy keeps the child's extras apart from the reference's own map.
            extraTmp.putAll(extra);
        }

        TraceProbe span = new TraceProbe(operationName, traceId, parentSpanId);

        span.addTags(tagsTmp);
        span.addExtras(extraTmp);

        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                put("actionParams", actionParams);
            }
        };
        // Added after the inherited extras, so actionParams here overrides any extra with that
        // key.
        span.tags.putAll(map);

        return span;
    }
}
