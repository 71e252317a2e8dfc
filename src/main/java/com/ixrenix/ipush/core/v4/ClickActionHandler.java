/*
 * Reports a user's click on a push message. execute builds a JSON body from the registry's app
 * credentials, registration id and the clicked message id. It caches the click under type "5" with
 * a fresh UUID and reports REPORT_CLICK_EVENT success through PushRegistry. It then publishes the
 * body through the owning ClientCommManager, but only once the registry is initialized. onResult
 * logs the outcome and, on success, removes the MSG_CACHE entry for the message id; the listener
 * and command entry points hand the work to PushHelper.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import push.PushHelper;

public class ClickActionHandler implements UserAction {

    public final String tag = ClickActionHandler.class.getSimpleName();
    /**
     * Held weakly so this handler does not keep the manager alive; get() returns null once the
     * manager has been collected.
     */
    public final WeakReference<ClientCommManager> managerRef;

    public ClickActionHandler(ClientCommManager owner) {
        this.managerRef = new WeakReference<>(owner);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void executeWithListener(Context context, Object payload, IPushUserActionListener listener) {
        PushHelper.sendObject(this, context, payload, listener);
    }

    @Override
    public void onCommand(Context context, String command, String msgId, String msgType) {
        PushHelper.sendMessage(this, context, command, msgId, msgType);
    }

    @Override
    public void execute(Context context, Object payload) throws Exception {
        // The payload must be the message id as a String; any other type throws
        // ClassCastException.
        String msgId = (String) payload;
        Map<String, Object> clickData = new HashMap<>();
        clickData.put("appId", PushRegistry.appId);
        clickData.put("appKey", PushRegistry.appKey);
        clickData.put("xwRegId", PushRegistry.xwRegId);
        clickData.put("msgId", msgId);
        clickData.put("os", 1);

        // One UUID is passed to both the cache and publish, so both refer to the same click event.
        String clickEventId = UUID.randomUUID().toString();
        String clickPayload = new Gson().toJson(clickData);

        // The cache write comes before the initialization check, so the click is stored even when
        // it is not published below.
        MsgCacheStore.putCachedMsg(context, "5", clickEventId, msgId);

        // Success is reported here before publishing, whatever the later publish returns.
        PushRegistry.sendCommandResult(
                context,
                "REPORT_CLICK_EVENT",
                ErrorCode.SUCCESS.value,
                "",
                msgId
        );

        // Before initialization the click is only logged; the cached entry is then its only
        // record.
        if (!PushRegistry.initialized) {
            IPushTracer.d(tag, "IPUSH初始化前发送点击事件,点击事件id: " + clickEventId + " payload: " + clickPayload);
        } else {
            // publish returns null when it succeeds and error text otherwise, which is only logged
            // here.
            String publishError = managerRef.get().publish(context, "5", new Gson().toJson(clickData), clickEventId);
            if (publishError != null) {
                IPushTracer.sd(tag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, String.format("处理消息：%s\n%s", "5", "failed:" + publishError)));
            }
        }
    }

    @Override
    public void onResult(Context context, String msgId, String msgType, CommonResponse response) throws Exception {
        if (response.getStatus() == ErrorCode.SUCCESS.value) {
            IPushTracer.sd(tag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, String.format("处理消息：%s\n%s", msgType, "success")));
            IPushTracer.sd("MSG_CACHE", "cached msg: " + msgId + " has been send");
            // A successful result removes the entry stored under msgId in the MSG_CACHE store.
            StringUtil.INSTANCE.remove(context, "MSG_CACHE", msgId);
        } else {
            IPushTracer.sd(tag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, String.format("处理消息：%s\n%s", msgType, TextBuilder.startBuilder("failed:").append(response.getMsg()).toString())));
        }
    }
}
