/*
 * Handles a server command saying the registration id is no longer valid: it clears both cached
 * registration ids, releases the MQ service binding and reports REGID_INVALID as an error result
 * telling the app to initialize the SDK again.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.http.response.CommonResponse;

import java.lang.ref.WeakReference;

import push.PushHelper;

public class RegIdInvalidHandler implements UserAction {
    public final WeakReference<ClientCommManager> clientRef;

    public RegIdInvalidHandler(ClientCommManager client) {
        clientRef = new WeakReference<>(client);
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public void executeWithListener(Context context, Object param, IPushUserActionListener l) {
        PushHelper.sendObject(this, context, param, l);
    }

    @Override
    public void onCommand(Context context, String operation, String reqId, String message) throws Exception {
        //regId失效清除操作 清除缓存注册id信息 断开mq连接
        PushRegistry.clearRegId(context, 1);
        // Registration slots 1 and 2 are both cleared before the connection is released.
        PushRegistry.clearRegId(context, 2);
        // clientRef holds the manager only weakly, so get() returns null once nothing else keeps
        // the manager alive.
        clientRef.get().disconnect(context);
        PushRegistry.sendCommandResult(context, "REGID_INVALID", ErrorCode.ERROR.value, "", "RegId失效，请重新初始化sdk");
    }

    @Override
    public void onResult(Context context, String reqId, String type, CommonResponse commonResponse) {
        PushHelper.handleResponse(this, context, reqId, type, commonResponse);
    }

    @Override
    public void execute(Context context, Object param) throws Exception {
        String regId = (String) param;
    }
}
