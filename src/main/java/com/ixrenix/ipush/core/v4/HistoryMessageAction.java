/*
 * Requests the user's message history. Both execute paths cast the payload to a map of string
 * parameters and call fetchHistory; executeWithListener also stores the listener first.
 * fetchHistory answers with an ERROR HISTORY_MESSAGE result while the registry is not initialized.
 * Otherwise it publishes a type "10" request built from the registry's credentials and the given
 * parameters. onResult hands the response to the stored listener when there is one, or else
 * reports it as a HISTORY_MESSAGE command result.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import push.PushHelper;

/**
 * description：获取历史消息
 */
public class HistoryMessageAction implements UserAction {

    /**
     * Set by executeWithListener and never cleared in this class, so results that follow a plain
     * execute call also reach the last stored listener.
     */
    public IPushUserActionListener listener;
    public final WeakReference<ClientCommManager> managerRef;

    public HistoryMessageAction(ClientCommManager owner) {
        this.managerRef = new WeakReference<>(owner);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void onCommand(Context context, String command, String msgId, String msgType) {
        PushHelper.sendMessage(this, context, command, msgId, msgType);
    }

    @Override
    public void execute(Context context, Object payload) throws Exception {
        // Unchecked cast: a payload that is not a Map throws ClassCastException, and a map with
        // non-String values fails only when a value is read.
        Map<String, String> params = (Map<String, String>) payload;
        fetchHistory(context, params);
    }

    @Override
    public void executeWithListener(Context context, Object payload, IPushUserActionListener listener) throws Exception {
        Map<String, String> params = (Map<String, String>) payload;
        this.listener = listener;
        fetchHistory(context, params);
    }

    public void fetchHistory(Context context, Map<String, String> params) throws Exception {
        if (!PushRegistry.initialized) {
            PushRegistry.sendCommandResult(
                    context,
                    "HISTORY_MESSAGE",
                    ErrorCode.ERROR.value,
                    "",
                    "IPUSH初始化完成前请勿发送消息"
            );
            return;
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appId", PushRegistry.appId);
        requestData.put("appKey", PushRegistry.appKey);
        requestData.put("xwRegId", PushRegistry.xwRegId);
        // Copied as given, so a missing key puts a null value into the request.
        requestData.put("msgBoxCatCode", params.get("msgBoxCatCode"));
        // customCode is sent only when it is present and non-empty; null and "" both leave it out.
        if (params.get("customCode") != null && !params.get("customCode").isEmpty()) {
            requestData.put("customCode", params.get("customCode"));
        }
        // Sends the same fixed SDK version code, 50, that the reg id request uses.
        requestData.put("sdkVersionCode", 50);
        // No token is passed here, unlike the click report. Any publish error goes back as an
        // ERROR command result.
        String publishError = managerRef.get().publish(context, "10", new Gson().toJson(requestData), null);
        if (publishError != null) {
            PushRegistry.sendCommandResult(context, "HISTORY_MESSAGE", ErrorCode.ERROR.value, "", publishError);
        }
    }

    @Override
    public void onResult(Context context, String tag, String msgId, CommonResponse respData) throws Exception {

        // The listener path takes precedence over the command-result path.
        if (listener != null) {
            if (respData.getStatus() == ErrorCode.SUCCESS.value) {
                String data = respData.getData();
                // The listener gets null data or message as an empty string, while the
                // command-result path below passes the raw values through.
                if (data == null) {
                    data = "";
                }
                listener.onSuccess(data);
            } else {
                String msg = respData.getMsg();
                if (msg == null) {
                    msg = "";
                }
                listener.failed(msg);
            }
        } else {
            if (respData.getStatus() == ErrorCode.SUCCESS.value) {
                PushRegistry.sendCommandResult(
                        context,
                        "HISTORY_MESSAGE",
                        ErrorCode.SUCCESS.value,
                        respData.getData(),
                        ""
                );
            } else {
                PushRegistry.sendCommandResult(
                        context,
                        "HISTORY_MESSAGE",
                        ErrorCode.ERROR.value,
                        "",
                        respData.getMsg()
                );
            }
        }

    }
}
