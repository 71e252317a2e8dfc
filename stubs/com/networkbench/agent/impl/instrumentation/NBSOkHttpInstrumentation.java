// Stand-in for the Tingyun (networkbench) APM agent, an outside SDK no registry serves: only the members the app calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

import java.net.HttpURLConnection;

public class NBSOkHttpInstrumentation {
    public static HttpURLConnection urlFactoryOpen(HttpURLConnection connection) {
        return connection;
    }
}
