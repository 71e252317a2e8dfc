/*
 * Carries the trace id, parent span id and attributes from one span to its child, and flattens
 * them into a single map with toMap.
 */
package com.ixrenix.apaas.flylog.probe;

import java.util.HashMap;
import java.util.Map;

public class TraceParam {
    private String traceId;
    public String parentSpanId;
    public Map<String, Object> attributes = new HashMap<>();
    public Map<String, Object> inheritAttributes = new HashMap<>();

    public TraceParam(String traceId, String parentSpanId, Map<String, String> attributes, Map<String, Object> inheritAttributes){
        this.traceId = traceId;
        // parentSpanId must not be null, since isEmpty() is called on it; an empty id stays empty.
        if(parentSpanId.isEmpty())
            this.parentSpanId = "";
        else
            this.parentSpanId = parentSpanId;
        if(attributes != null)
            this.attributes.putAll(attributes);
        if(inheritAttributes != null)
            this.inheritAttributes.putAll(inheritAttributes);
    }
    public String getTraceId(){
        return traceId;
    }

    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("traceid",traceId);
        map.put("parentspanid",parentSpanId);
        // Inherited attributes are merged after the ids, so one named traceid would replace the
        // trace id in the map.
        if(inheritAttributes != null)
            map.putAll(inheritAttributes);
        return map;
    }
}
