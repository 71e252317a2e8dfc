/*
 * Runnable that asks the SDK for its app key JSON and, based on the response's "error" field,
 * either caches the raw string with an expiry in the SDK's mStorage or clears both cache entries.
 * A parse failure is only logged and leaves storage untouched.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.content.Context;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppKeyRefresher implements Runnable {

    public final AppkeySDK sdk;
    public final Context context;

    public AppKeyRefresher(AppkeySDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public final void run() {
        String strAppkey;
        try {
            strAppkey = sdk.getAppKey(context);


            JSONObject jsonObject = new JSONObject(strAppkey);
            if (jsonObject.has("credit")) {
                jsonObject.getInt("credit");
            }
            if (jsonObject.has("deadLine")) {
                jsonObject.getLong("deadLine");
            }
            if (jsonObject.has("msg")) {
                jsonObject.getString("msg");
            }
            if (jsonObject.has("secret_id")) {
                jsonObject.getString("secret_id");
            }
            if (jsonObject.has("package_id")) {
                jsonObject.getString("package_id");
            }
            if (jsonObject.has("appkey")) {
                jsonObject.getString("appkey");
            }

            // A missing "error" field keeps -1 and so takes the clearing branch, the same as any
            // nonzero error.
            int errorInt = -1;//设置缺省值
            if (jsonObject.has("error")) {
                errorInt = jsonObject.getInt("error");
            }
            if (errorInt == 0) {
                //默认缓存一周
                long lExec = System.currentTimeMillis() / 1000 + 604800;
                sdk.mStorage.edit().putLong("APP_KEY_CACHE_TIME", lExec).apply();
                sdk.mStorage.edit().putString("AUTHINFOOPENNEW", strAppkey).apply();

            } else {
                sdk.mStorage.edit().putString("AUTHINFOOPENNEW", "").apply();
                // Time 0 puts the expiry in the past, alongside the emptied key string.
                sdk.mStorage.edit().putLong("APP_KEY_CACHE_TIME", 0).apply();
            }

        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }
}
