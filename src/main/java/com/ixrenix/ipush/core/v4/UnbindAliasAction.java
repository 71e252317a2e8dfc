/*
 * Sends an alias-unbind request that carries PushRegistry's credentials and xwRegId, and reports
 * the outcome as an UNBIND_ALIAS command-result broadcast. execute checks
 * PushRegistry.initialized, publishes a JSON body through the weakly held ClientCommManager and
 * broadcasts any immediate error. onResult maps the server's reply to success or error.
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

public class UnbindAliasAction implements UserAction {
    public final WeakReference<ClientCommManager> callbackRef;
    public UnbindAliasAction(ClientCommManager callback){
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public int getType() {
        // 4 identifies this action for PushRegistry lookup and dispatch.
        return 4;
    }

    @Override
    public void executeWithListener(Context context, Object data, IPushUserActionListener listener) {
        PushHelper.sendObject(this, context, data, listener);
    }

    @Override
    public void onCommand(Context context, String command, String extra, String reason){
    PushHelper.sendMessage(this, context, command, extra, reason);
    }


    @Override
    public void execute(Context context, Object data) throws Exception {
        // data must be the alias String; any other type throws ClassCastException.
        String alias = (String) data;
        if(!PushRegistry.initialized){
            PushRegistry.sendCommandResult(context,"UNBIND_ALIAS",ErrorCode.ERROR.value,"","IPUSH初始化完成前请勿发送消息");
            return;
        }
        Map<String,Object> body = new HashMap<>();
        body.put("appId", PushRegistry.appId);
        body.put("appKey", PushRegistry.appKey);
        body.put("xwRegId",PushRegistry.xwRegId);
        body.put("alias",alias);
        body.put("sdkVersionCode",50);
        Gson gson = new Gson();
        // get() returns null once the manager has been collected, which throws
        // NullPointerException here. Only a null return counts as no error, so an empty string is
        // still broadcast as a failure.
        String error = callbackRef.get().publish(context,"8",gson.toJson(body),null);
        if(error != null){
            PushRegistry.sendCommandResult(context,"UNBIND_ALIAS",ErrorCode.ERROR.value,"",error);
        }
        
    }

    @Override
    public void onResult(Context context, String url, String msg, CommonResponse response) throws Exception {
        // Success yields an empty reason; otherwise the response message is passed as the reason.
        if(response.getStatus() == ErrorCode.SUCCESS.value){
            PushRegistry.sendCommandResult(context,"UNBIND_ALIAS",
                    ErrorCode.SUCCESS.value,"","");
        }else {
            PushRegistry.sendCommandResult(context,"UNBIND_ALIAS",ErrorCode.ERROR.value,"",response.getMsg());
        }
    }
}
