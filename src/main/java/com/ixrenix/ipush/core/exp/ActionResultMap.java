/*
 * Single-entry tag map that files the given text under the key "actionresult", merged into a
 * span's tags to hold an action's outcome.
 */
package com.ixrenix.ipush.core.exp;

import java.util.HashMap;

public class ActionResultMap extends HashMap<String, Object> {

    public ActionResultMap(TraceProbeManager traceProbeManager, String actionResult) {
        this.put("actionresult", actionResult);
    }
}
