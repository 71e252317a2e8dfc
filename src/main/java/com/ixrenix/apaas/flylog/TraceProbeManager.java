/*
 * Builds and finishes trace spans for one trace header. makeTraceSpanProbe starts a span whose
 * name is the title argument, whose trace id is the header's code and whose parent span id is the
 * name argument, and records the call parameters under actionParams. makeNextSpanProbe derives a
 * child through nextSpan, so the child shares the trace id and the inherited attributes.
 * logTraceSpanEnd closes a span, records the result under actionresult, sets OK or ERROR status
 * and hands the span to FlyLog for asynchronous sending.
 */
package com.ixrenix.apaas.flylog;

import com.ixrenix.apaas.flylog.probe.SpanProbe;
import com.ixrenix.apaas.flylog.probe.TraceLogBean;
import com.ixrenix.apaas.flylog.probe.TraceParam;

import java.util.HashMap;

public class TraceProbeManager {
    private TraceLogBean traceLogBean;
    private FlyLog flyLog;
    public TraceProbeManager(TraceLogBean log,FlyLog fly){
        this.traceLogBean = log;
        this.flyLog = fly;
    }

    public void logTraceSpanEnd(SpanProbe probe,String actionresult ,Boolean success)
    {
        if(probe == null)
            return;

        probe.end();
        probe.setAttribute(new HashMap<String,Object>(){{put("actionresult",actionresult);}});
        if(success )
            probe.setOKStatus();
        else
            probe.setErrorStatus();

        flyLog.sendProbeAsync(probe.end());
    }

    public SpanProbe makeTraceSpanProbe(String name,String title,String params)
    {
        return (new SpanProbe(title,traceLogBean.code,name)).setAttribute(new HashMap<String,Object>(){{put("actionParams",params);}});
    }

    public SpanProbe makeNextSpanProbe(String title, SpanProbe spanProbe , String params)
    {
        TraceParam param = spanProbe.nextSpan();
        return (new SpanProbe(title,param)).setAttribute(new HashMap<String,Object>(){{put("actionParams",params);}});
    }
}
