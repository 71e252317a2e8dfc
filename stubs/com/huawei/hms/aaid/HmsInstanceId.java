// Stand-in for Huawei HMS Push's HmsInstanceId (push SDK, served by no registry here).
// A device-bound token service: it hands out one token per app id and scope on this device; a test may
// set the token it wants handed out with setToken.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** Sets the token this device hands out for appId and scope. */
    public static synchronized void setToken(String appId, String scope, String token) {
        TOKENS.put(appId + "/" + scope, token);
    }

    public synchronized String getToken(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("907135000: missing app id");
        }
        String key = appId + "/" + scope;
        String token = TOKENS.get(key);
        if (token == null) {
            token = UUID.nameUUIDFromBytes((context.getPackageName() + key).getBytes("UTF-8")).toString().replace("-", "");
            TOKENS.put(key, token);
        }
        return token;
    }
}
