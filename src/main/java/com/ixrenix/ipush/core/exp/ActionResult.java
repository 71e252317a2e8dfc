/*
 * HashMap that starts with one entry, the given result under "actionresult".
 */
package com.ixrenix.ipush.core.exp;

import java.util.HashMap;

public class ActionResult extends HashMap<String, Object> {

    public ActionResult(TraceProbeManager traceProbeManager, String result) {
        super();
        put("actionresult", result);
    }
}
