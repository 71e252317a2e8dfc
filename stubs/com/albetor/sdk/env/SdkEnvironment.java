// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.env.SdkEnvironment), which is not in the tree and no registry
// serves: keeps the application context.
package com.albetor.sdk.env;

import android.content.Context;

public final class SdkEnvironment {
    private static volatile Context context;

    private SdkEnvironment() {
    }

    public static void init(Context appContext) { context = appContext; }

    public static Context getContext() { return context; }
}
