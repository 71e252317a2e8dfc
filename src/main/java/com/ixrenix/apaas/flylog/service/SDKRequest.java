/*
 * Requests SDK settings and log-service tokens from the backend and hands each parsed model to a
 * callback. Both request methods post the app id as "appid" and do their work inside a Runnable
 * given to WorkThread.execute. Each treats a failed or data-less Result as an error. On any
 * exception the callback gets null, so callers must check for null. setRequestAddress passes a
 * base address to HttpClient.start.
 */
package com.ixrenix.apaas.flylog.service;

import com.ixrenix.apaas.flylog.utils.AppInfo;
import com.ixrenix.apaas.flylog.utils.WorkThread;
import com.ixrenix.apaas.flylog.utils.httpclient.HttpClient;
import com.ixrenix.apaas.flylog.utils.httpclient.Result;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKRequest {

    public static void initSdk(final RequestCallback<InitModel> cb)
    {
        // The callback is invoked inside this Runnable, so it runs on whatever thread runs the
        // task, not necessarily the caller's thread.
        WorkThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("appid", AppInfo.getAppId());

                    Result res = HttpClient.post("/api/sdk/init", params);

                    if(!res.result() || res.data() == null)
                        throw new Exception("empty config");

                    // A data value that is not a JSONObject throws ClassCastException here, which
                    // the catch below turns into a null callback.
                    InitModel model = new InitModel((JSONObject) res.data());
                    cb.cb(model);
                }catch (Exception e){
                    e.printStackTrace();
                    cb.cb(null);
                }
            }
        });
    }

    public static void refreshToken(final RequestCallback<SLSTokenModel> cb)
    {
        WorkThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("appid", AppInfo.getAppId());

                    Result res = HttpClient.post("/api/sdk/refreshtoken", params);

                    if(!res.result() || res.data() == null)
                        throw new Exception("empty config");

                    // A missing or non-object token payload fails the same way as in initSdk and
                    // ends in a null callback.
                    SLSTokenModel model = new SLSTokenModel((JSONObject) res.data());
                    cb.cb(model);
                }catch (Exception e){
                    e.printStackTrace();
                    cb.cb(null);
                }
            }
        });
    }

    public static void setRequestAddress(String address){
        HttpClient.start(address);
    }
}
