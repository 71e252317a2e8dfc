// Stand-in for the vivo push SDK's PushContext (vendor SDK, not served by a registry): only the
// members the project's code calls.
package com.vivo.push.restructure;

import android.content.Context;

public class PushContext {
    private static final PushContext INSTANCE = new PushContext();
    private Context context;

    public static PushContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
