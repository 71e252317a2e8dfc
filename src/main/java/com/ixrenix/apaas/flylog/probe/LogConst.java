/*
 * String constants for trace field names, matching the lowercase keys that SpanProbe and
 * TraceParam write as literals, plus two X-B3 header names.
 */
package com.ixrenix.apaas.flylog.probe;

public class LogConst {
    static public final String traceParam = "traceparam";
    static public final String traceId = "traceid";
    static public final String parentSpanId = "parentspanid";
    static public final String spanId = "spanid";
    static public final String groupId = "groupid";
    static public final String pageCode = "pagecode";
    static public final String pageName = "pagename";
    static public final String xb3TraceId = "X-B3-TraceId";
    static public final String xb3ParentSpanId = "X-B3-ParentSpanId";

}
