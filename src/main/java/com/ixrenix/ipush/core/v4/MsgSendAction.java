/*
 * User action of type 7 that publishes a request as message type "9" carrying the app's identity,
 * and routes the reply either to a listener or to PushRegistry.sendCommandResult. Incoming
 * commands go through PushHelper.sendMessage. execute and executeWithListener both ignore their
 * param and call sendMessage, the latter after storing the listener. onResult later reports
 * success or failure to whichever of the two is set.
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

public class MsgSendAction implements UserAction {

    /**
     * Held weakly so this action does not keep the ClientCommManager alive, and sendMessage
     * dereferences it directly.
     */
    public final WeakReference<ClientCommManager> ownerRef;
    public IPushUserActionListener actionListener;

    public MsgSendAction(ClientCommManager owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public void onCommand(Context context, String packageName, String data, String category) {
        PushHelper.sendMessage(this, context, packageName, data, category);
    }

    @Override
    public void execute(Context context, Object param) throws Exception {
        String data = (String) param;
        // actually, we don't need the 'data' here.
        sendMessage(context);
    }

    @Override
    public void executeWithListener(Context context, Object param, IPushUserActionListener listener) throws Exception {
        String data = (String) param;
        this.actionListener = listener;
        // actually, we don't need the 'data' here.
        sendMessage(context);
    }

    public void sendMessage(Context context) throws Exception {
        if (!PushRegistry.initialized) {
            // Until PushRegistry.initialized is set, nothing is published and an error result is
            // reported instead.
            PushRegistry.sendCommandResult(context, "BOX_STRUCT", ErrorCode.ERROR.value, "", "IPUSH初始化完成前请勿发送消息");
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("appId", PushRegistry.appId);
        data.put("appKey", PushRegistry.appKey);
        data.put("xwRegId", PushRegistry.xwRegId);
        data.put("sdkVersionCode", 50);
        // A null request id is passed, and a non-null return value is treated as an error message
        // and reported as a failed result.
        String ret = this.ownerRef.get().publish(context, "9", new Gson().toJson(data), null);
        if (ret != null) {
            PushRegistry.sendCommandResult(context, "BOX_STRUCT", ErrorCode.ERROR.value, "", ret);
        }
    }

    @Override
    public void onResult(Context context, String packageName, String category, CommonResponse result) throws Exception {

        // A stored listener takes precedence and receives empty strings in place of null data or
        // message. The command-result path below runs only when no listener is stored.
        if (actionListener != null) {
            if (result.getStatus() == ErrorCode.SUCCESS.value) {
                actionListener.onSuccess( result.getData() == null ? "" : result.getData());
            } else {
                actionListener.failed( result.getMsg() == null ? "" : result.getMsg() );
            }
            return;
        }

        // 不使用回调方式的处理
        if (result.getStatus() == ErrorCode.SUCCESS.value) {
            PushRegistry.sendCommandResult(
                    context,
                    "BOX_STRUCT",
                    ErrorCode.SUCCESS.value,
                    result.getData(),
                    ""
                    );
        } else {
            PushRegistry.sendCommandResult(
                    context,
                    "BOX_STRUCT",
                    ErrorCode.ERROR.value,
                    "",
                    result.getMsg()
            );
        }
    }

}
