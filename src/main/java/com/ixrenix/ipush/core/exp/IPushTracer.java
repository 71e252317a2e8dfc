/*
 * Static tracing helper that builds a tree of TraceProbe spans and tags them with small JSON log
 * texts. init creates the shared TraceProbeManager, a root probe and a client probe under it.
 * logClientAction then opens a span under the client probe and remembers it, recordActionOut tags
 * that span with a result, and traceAction hangs further spans off the root. All state is static
 * and shared, and the span methods do nothing or return null until init has run.
 */
package com.ixrenix.ipush.core.exp;

import android.content.Context;

import com.ixrenix.ipush.core.utils.StringUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IPushTracer {

    /**
     * Id of the latest action log, set by logClientAction and recordActionOut and reused by
     * traceAction. It is null until one of those two runs.
     */
    private static String currentActionId;
    public static boolean traceEnable = true;
    private static boolean enableLog = true;

    private static TraceProbe rootProbe;
    /**
     * Span from the latest logClientAction call, which recordActionOut tags; init clears it.
     */
    private static TraceProbe spanProbe;

    private static TraceProbe clientProbe;

    private static TraceProbeManager traceProbeManager;

    /**
     * Serializes parentId, id and content into a JSON object, writing a null parentId as an empty
     * string. The key order follows HashMap and is not fixed.
     */
    private static String buildLogText(String logId, String parentId, String content) {
        Map<String, String> logDict = new HashMap<>();
        if (parentId != null) {
            logDict.put("parentId", parentId);
        } else {
            logDict.put("parentId", "");
        }
        logDict.put("id", logId);
        logDict.put("content", content);
        return new Gson().toJson(logDict);
    }

    /**
     * Returns a per-install log id read from the "IPushLog" store under "logId". When nothing is
     * stored yet, it saves and returns a random UUID with its dashes removed (32 hex characters),
     * so later calls get the same id.
     */
    public static String getLocalLogId(Context context) {
        String local = StringUtil.INSTANCE.getString(context, "IPushLog", "logId", "");

        if ("".equals(local)) {
            local = UUID.randomUUID().toString();
            local = local.replaceAll("-", "");
            StringUtil.INSTANCE.putString(context, "IPushLog", "logId", local);
        }
        return local;
    }

    /**
     * Runs only while enableLog is true. Each call replaces the manager with one holding a new
     * random trace id, drops the current span, and rebuilds the root and client probes.
     */
    public static void init(Context context, String appKey, String productKey) {
        if (enableLog) {
            TraceIdHolder holder = new TraceIdHolder("AndroidIPush");
            traceProbeManager = new TraceProbeManager(holder);
            spanProbe = null;
            initClientProbe();
        }
    }

    /**
     * Builds the root probe, which has no parent, and the client probe under it. Each is tagged
     * with an actionParams JSON that holds a fresh 32-character id and empty content.
     */
    private static void initClientProbe() {
        if (traceProbeManager != null) {
            String logId = UUID.randomUUID().toString();
            logId = logId.replaceAll("-", "");
            String logMessage = buildLogText(logId, null, "");
            TraceProbe root = new TraceProbe("IPush日志", traceProbeManager.traceIdHolder.value, null);
            root.tags.putAll(new ActionParamsMap(traceProbeManager, logMessage));
            rootProbe = root;

            String logClientId = UUID.randomUUID().toString();
            logClientId = logClientId.replaceAll("-", "");
            String logClientMessage = buildLogText(logClientId, null, "");
            // child of the root probe, sharing its trace id
            TraceProbe client = new TraceProbe("初始化过程", traceProbeManager.traceIdHolder.value, rootProbe.spanId);
            client.tags.putAll(new ActionParamsMap(traceProbeManager, logClientMessage));
            clientProbe = client;
        }
    }

    public static void setEnableLog(boolean enable) {
    }

    public static void recordException() {

    }


    public static void d(String tag, String message) {
    }

    public static void d(String tag, String message, Throwable throwable) {
    }

    public static void i(String tag, String message) {
    }

    public static void se(String tag, String message) {
    }

    public static void sd(String tag, String message) {
    }


    /**
     * Opens a span named by detail under the client probe, with a fresh id and the extra text as
     * content in its actionParams. It stores the span as the current span and returns it, or
     * returns null when tracing is off or init has not run.
     */
    public static TraceProbe logClientAction(String name, String detail, String extra) {

        if (traceEnable == true && traceProbeManager != null) {

            String logId = UUID.randomUUID().toString();
            logId = logId.replaceAll("-", "");
            currentActionId = logId;
            String logMessage = buildLogText(logId, null, extra);
            spanProbe = traceProbeManager.createSpan(detail, clientProbe, logMessage);
            return spanProbe;
        }
        return null;
    }


    /**
     * Tags the span from the latest logClientAction with an actionresult JSON that holds a new id
     * and extra. The new id becomes currentActionId even when there is no span to tag.
     */
    public static void recordActionOut(String name, String extra, Boolean errFlag) {
        if (traceEnable == true && traceProbeManager != null) {
            String logId = UUID.randomUUID().toString();
            logId = logId.replaceAll("-", "");
            currentActionId = logId;
            String logMessage = buildLogText(logId, null, extra);
            if (spanProbe != null) {
                ActionResultMap actionResultMap = new ActionResultMap(traceProbeManager, logMessage);
                spanProbe.tags.putAll(actionResultMap);
            }
        }
    }

    /**
     * Adds a span named name under the root probe, reusing currentActionId as the id in its
     * actionParams. The created span is neither stored nor returned.
     */
    public static void traceAction(String name, String extra) {
        if (traceEnable == true && traceProbeManager != null) {

            String logMessage = buildLogText(currentActionId, null, extra);
            traceProbeManager.createSpan(name, rootProbe, logMessage);
        }
    }
}
