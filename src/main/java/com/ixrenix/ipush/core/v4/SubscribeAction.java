/*
 * Publishes a subscription change for a message type and turns the outcome into a SUBSCRIBE
 * command-result broadcast. execute builds a JSON body from PushRegistry's app credentials and
 * xwRegId, plus the requested message type and operation. It publishes that body through the
 * weakly held ClientCommManager. An immediate error is broadcast at once, while the server's later
 * reply arrives through onResult. The listener and command paths are handed to PushHelper.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.util.Pair;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import push.PushHelper;

public class SubscribeAction implements UserAction {
    public final String tag = SubscribeAction.class.getSimpleName();
    /**
     * Held weakly so this action does not keep the ClientCommManager alive.
     */
    public final WeakReference<ClientCommManager> callbackRef;

    public SubscribeAction(ClientCommManager callback){
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public int getType() {
        // 1 is the key PushRegistry.getUserAction and the dispatch methods match on.
        return 1;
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
       // Expects a Pair of message type and flag; any other object throws ClassCastException here.
       Pair<String,Boolean> param = (Pair<String, Boolean>) data;
        // Before initialization, it reports an error broadcast instead of publishing, as the
        // other user actions do.
        if (!PushRegistry.initialized) {
            PushRegistry.sendCommandResult(context,"SUBSCRIBE",ErrorCode.ERROR.value,"","IPUSH初始化完成前请勿发送消息");
            return;
        }
        Map<String,Object> body = new HashMap<>();
        body.put("appId", PushRegistry.appId);
        body.put("appKey", PushRegistry.appKey);
        body.put("xwRegId",PushRegistry.xwRegId);
        body.put("msgType",param.first);
        // A true flag sends 1 and false sends 0; a null flag throws NullPointerException on
        // unboxing.
        body.put("operationType",param.second?1:0);
        Gson gson = new Gson();
        // get() returns null once the ClientCommManager has been collected, which throws here.
        // A non-null return is error text and is reported at once.
        String err = callbackRef.get().publish(context,"3",gson.toJson(body),null);
        if (err != null && !err.isEmpty()) {
            PushRegistry.sendCommandResult(context,"SUBSCRIBE",ErrorCode.ERROR.value,"",err);
        }
    }

    @Override
    public void onResult(Context context, String url, String msg, CommonResponse response) throws Exception {
        IPushTracer.sd(tag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG,String.format("处理消息：%s",msg)));
        // Any status other than SUCCESS is reported as ERROR, with the response message as the
        // reason.
        if(response.getStatus() == ErrorCode.SUCCESS.value){
            PushRegistry.sendCommandResult(context,"SUBSCRIBE",
                    ErrorCode.SUCCESS.value,"","");
        }else {
            PushRegistry.sendCommandResult(context,"SUBSCRIBE",ErrorCode.ERROR.value,"",response.getMsg());
        }
    }
}
