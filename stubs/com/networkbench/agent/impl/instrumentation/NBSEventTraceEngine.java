// Stand-in for the Tingyun (networkbench) APM agent, an outside SDK no registry serves: only the members the app calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object owner) {
    }

    public static void onClickEventExit() {
    }
}
