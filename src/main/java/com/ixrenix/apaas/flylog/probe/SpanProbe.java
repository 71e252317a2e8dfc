/*
 * Trace span report that keeps trace, span and parent ids, attributes, timed events and a status,
 * and serializes them as span properties. A root span takes its ids directly. A child is built
 * from the TraceParam that its parent's nextSpan() returns, which carries the trace id, the
 * parent's span id and the inherited attributes. Callers add attributes and events while the span
 * is open, then call end() to stamp the end time and get a callback that yields the span for
 * sending.
 */
package com.ixrenix.apaas.flylog.probe;

import com.ixrenix.apaas.flylog.SendProbeCallback;
import com.ixrenix.apaas.flylog.utils.AnchoredClock;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SpanProbe extends Probe{
    private String name;
    private String traceId;
    public String spanId;
    private String parentSpanId;

    private HashMap<String, Object> attributes = new HashMap<>();
    private ArrayList<HashMap<String, Object>> events = new ArrayList<>();
    private StatusCode statusCode = StatusCode.UNSET;
    /**
     * Field initializers run after Probe's constructor, so epochNanos already holds the creation
     * time here.
     */
    private long start = epochNanos;
    private long end =0;
    private long duration = 0;

    private HashMap<String, Object> inheritAttributes = null;
    public enum StatusCode{
        UNSET,
        OK,
        ERROR
    }
    /**
     * Inherited attributes are stored twice: in attributes, so they are reported on this span, and
     * in inheritAttributes, so nextSpan passes them on again.
     */
    public SpanProbe(String name,TraceParam param){
        this(name,param.getTraceId(),param.parentSpanId);
        this.setAttribute(param.attributes);
        this.setInheritAttribute(param.inheritAttributes);
    }

    public SpanProbe(String name, String traceId, String parentSpanId){
        this.name = name;
        this.traceId = traceId;
        // A UUID without dashes has 32 hex characters; substring(16) keeps the last 16 as the span
        // id.
        this.spanId = UUID.randomUUID().toString().replace("-","");
        this.spanId = this.spanId.substring(spanId.length() / 2);
        // A null parent id is stored as an empty string, so parentspanid is never null in the
        // report.
        if(parentSpanId == null)
            this.parentSpanId = "";
        else
            this.parentSpanId = parentSpanId;
    }

    @Override
    public String type() {
        return "span";
    }

    @Override
    public Map<String, Object> properties() {
        final Map<String, Object> data = new HashMap<>();
        data.put("traceid", traceId);
        data.put("spanid", spanId);
        data.put("parentspanid", parentSpanId);
        data.put("name", name);
        data.put("events", events);
        data.put("attributes", attributes);
        data.put("statuscode", statusCode.name());
        data.put("statusmessage",""); //“业务信息”
        data.put("startepochnanos", start); //“开始时间”
        data.put("endepochnanos", end);   //“结束时间”
        data.put("duration", duration);   //“耗时”
        // For exception events whose attributes hold a Throwable under throwable, those attributes
        // are replaced in place by type, message and stack-trace strings. Because the event map
        // itself changes, a later call finds only strings and leaves the event alone.
        try{
        for(HashMap event : events)
        if(event.get("name") == "exception" && event.get("attributes") != null && event.get("attributes") instanceof  Map && ((Map)event.get("attributes")).get("throwable") instanceof Throwable){
            Throwable e = (Throwable)((Map)event.get("attributes")).get("throwable");
            Map exceptionAttriutes = new HashMap();
            try{
                exceptionAttriutes.put("exception.type",e.getClass().getCanonicalName() != null ? e.getClass().getCanonicalName() : "");
                exceptionAttriutes.put("exception.message",e.getMessage() != null ? e.getMessage() : "");
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                exceptionAttriutes.put("exception.stacktrace",sw.toString());
            }catch (Throwable et)
            {
                et.printStackTrace();
            }
            event.put("attributes",exceptionAttriutes);
        }
        }catch (Throwable e)
        {
            data.put("throwable",e.toString());
        }
        return data;
    }

    /**
     * Each call stamps a new end time: for example, start 1,000 and end 4,500 give a duration of
     * 3,500 ns. The returned callback yields this span itself.
     */
    public SendProbeCallback end(){
        end = AnchoredClock.clock.getNowNS();
        duration = end - start;

        return () -> this;
    }

    public SpanProbe setAttribute(Map<String,Object> attris){
        attributes.putAll(attris);
        return this;
    }

    public SpanProbe setInheritAttribute(Map<String,Object> attris){
        if(inheritAttributes == null)
            inheritAttributes = new HashMap<>();
        inheritAttributes.putAll(attris);
        setAttribute(attris);
        return this;
    }

    public SpanProbe setOKStatus(){
        return setStatusCode(StatusCode.OK);
    }
    public SpanProbe setErrorStatus(){
        return setStatusCode(StatusCode.ERROR);
    }

    public SpanProbe setStatusCode(StatusCode s){
        statusCode = s;
        return this;
    }

    public SpanProbe addEvent(String name, Map<String, Object> attributes){

        // A null map becomes an empty one, so each event always has an attributes entry.
        Map finalAttribute = (attributes==null) ? new HashMap<String,Object>() : attributes;
        events.add(new HashMap<String,Object>(){{
            put("name",name);
            put("epochnanos",(AnchoredClock.clock.getNowNS()));
            put("attributes",finalAttribute);
        }});
        return this;
    }

    public SpanProbe addLog(String message){
        addEvent("log",new HashMap<String,Object>(){{put("message",message);}});
        return this;
    }

    public SpanProbe   recordException(String throwable)
    {
        addEvent("exception",new HashMap<String,Object>(){{put("throwable",throwable);}});
        return this;
    }

    /**
     * The child gets the same trace id, this span's id as its parent, no plain attributes and a
     * copy of the inherited ones.
     */
    public TraceParam nextSpan(){
        return new TraceParam(traceId,spanId,null,inheritAttributes);
    }

    public Object getAttribute(String key){
        return attributes.get(key);
    }
}
