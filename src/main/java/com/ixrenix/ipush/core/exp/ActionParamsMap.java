/*
 * Single-entry tag map that files the given text under the key "actionParams", ready to merge into
 * a probe's tags.
 */
package com.ixrenix.ipush.core.exp;

import java.util.HashMap;

public class ActionParamsMap extends HashMap<String, Object> {

    public ActionParamsMap(TraceProbeManager traceProbeManager, String actionParams) {
        this.put("actionParams", actionParams);
    }
}
