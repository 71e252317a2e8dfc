/*
 * Binds an alias for this device: execute publishes a request with operation code "4" carrying the
 * app identity and the alias, and onResult turns the server's reply into a BIND_ALIAS command
 * result. A request refused before sending and a server-side failure are both reported through
 * PushRegistry.sendCommandResult with ErrorCode.ERROR, so callers see a single result channel for
 * every outcome.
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

public class BindAliasHandler implements UserAction {
    public final WeakReference<ClientCommManager> clientRef;

    public BindAliasHandler(ClientCommManager client) {
        clientRef = new WeakReference<>(client);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void executeWithListener(Context context, Object param, IPushUserActionListener l) {
        PushHelper.sendObject(this, context, param, l);
    }

    @Override
    public void onCommand(Context context, String operation, String reqId, String message) {
        PushHelper.sendMessage(this, context, operation, reqId, message);
    }

    @Override
    public void execute(Context context, Object param) throws Exception {
        String alias = (String) param;
        // Nothing is published until PushRegistry reports initialization; the call reports an
        // error result and returns instead.
        if (!PushRegistry.initialized) {
            PushRegistry.sendCommandResult(context, "BIND_ALIAS", ErrorCode.ERROR.value, "", "IPUSH初始化完成前请勿发送消息");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appId", PushRegistry.appId);//用应用身份的appid
        map.put("appKey", PushRegistry.appKey);
        map.put("xwRegId", PushRegistry.xwRegId);
        map.put("alias", alias);
        map.put("sdkVersionCode", 50);
        // publish returns null once the request has been handed to the MQ client and its timeout
        // timer is running; a non-null string is an error and becomes the result at once.
        // Otherwise the outcome arrives later through onResult, or through the manager's timeout
        // path if no reply comes.
        String errMsg = clientRef.get().publish(context, "4", new Gson().toJson(map), null);
        if (errMsg != null) {
            PushRegistry.sendCommandResult(context, "BIND_ALIAS", ErrorCode.ERROR.value, "", errMsg);
        }
    }

    @Override
    public void onResult(Context context, String reqId, String type, CommonResponse commonResponse) throws Exception {
        if (commonResponse.getStatus() == ErrorCode.SUCCESS.value) {
            PushRegistry.sendCommandResult(context, "BIND_ALIAS", ErrorCode.SUCCESS.value, "", "");
        } else {
            PushRegistry.sendCommandResult(context, "BIND_ALIAS", ErrorCode.ERROR.value, "", commonResponse.getMsg());
        }
    }
}
