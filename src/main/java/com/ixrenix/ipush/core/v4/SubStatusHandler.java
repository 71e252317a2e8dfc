/*
 * Changes the subscription state of one category: execute and executeWithListener publish
 * operation "11" carrying the app identity, the category id and an unSubscribe flag, and onResult
 * delivers the server's reply. If a listener was given, it receives the data or the message
 * directly; otherwise the outcome goes out as a CHANGE_SUB_STATUS command result.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.util.Pair;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import push.PushHelper;

public class SubStatusHandler implements UserAction {
    public final WeakReference<ClientCommManager> clientRef;
    /**
     * Set by executeWithListener and never cleared, so a later call replaces it, and every later
     * reply on this instance, including replies to plain execute calls, goes to it.
     */
    public IPushUserActionListener callback;

    public SubStatusHandler(ClientCommManager client) {
        clientRef = new WeakReference<>(client);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void onCommand(Context context, String operation, String reqId, String message) {
        PushHelper.sendMessage(this, context, operation, reqId, message);
    }

    @Override
    public void execute(Context context, Object param) throws Exception {
        sendChangeSub(context, (Pair<String, Boolean>) param);
    }

    @Override
    public void executeWithListener(Context context, Object param, IPushUserActionListener l) throws Exception {
        Pair<String, Boolean> p = (Pair<String, Boolean>) param;
        callback = l;
        sendChangeSub(context, p);
    }

    /**
     * param.first is sent as catId and param.second as the unSubscribe flag. The string that
     * publish returns is not checked here, so a result comes only through onResult or the timeout
     * path.
     */
    public void sendChangeSub(Context context, Pair<String, Boolean> param) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", PushRegistry.appId);
        map.put("appKey", PushRegistry.appKey);
        map.put("xwRegId", PushRegistry.xwRegId);
        map.put("catId", param.first);
        map.put("unSubscribe", param.second);
        clientRef.get().publish(context, "11", new Gson().toJson(map), null);
    }

    @Override
    public void onResult(Context context, String reqId, String type, CommonResponse commonResponse) throws Exception {
        if (callback != null) {
            // The listener gets "" in place of null data or a null message, while the
            // command-result path passes getData and getMsg unchanged.
            if (commonResponse.getStatus() == ErrorCode.SUCCESS.value) {
                String data = commonResponse.getData();
                callback.onSuccess(data != null ? data : "");
            } else {
                String msg = commonResponse.getMsg();
                callback.failed(msg != null ? msg : "");
            }
        } else {
            if (commonResponse.getStatus() == ErrorCode.SUCCESS.value) {
                PushRegistry.sendCommandResult(context, "CHANGE_SUB_STATUS", ErrorCode.SUCCESS.value, commonResponse.getData(), "");
            } else {
                PushRegistry.sendCommandResult(context, "CHANGE_SUB_STATUS", ErrorCode.ERROR.value, "", commonResponse.getMsg());
            }
        }
    }
}
