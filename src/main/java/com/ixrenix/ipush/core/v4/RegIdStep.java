/*
 * Registration step type 3, logged as step 4, obtains the IPush reg id. registerChannel uses a
 * locally stored id when there is one; otherwise it publishes a type "1" request whose UUID token
 * is recorded with the processor, and onRegisterResponse handles the reply. Once an id is known,
 * subscribeTopics joins the operation and msg topics, waiting up to five seconds for each, and
 * then the broadcast topic. After that, PushRegistry.notifyChannel is called with 4 and then 5. A
 * failed reply is retried up to three times by clearing the id and topics and notifying channel 3.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.ApiRequestType;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.DeviceUtil2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegIdStep extends RegisterStep {

    public RegIdStep(ClientCommManager owner, IPushProcessor processor) {
        super(owner, processor);
    }

    @Override
    public int getStepType() {
        return 3;
    }

    @Override
    public void registerChannel(Context context) throws Exception {
        IPushTracer.logClientAction(logTag, "获取xwregid", IPush4LogHandler.makeBizLog(logTag, IPush4LogAction.REG, "步骤4:开始获取IPush Reg ID"));

        String xwRegId = DeviceUtil2.instance.getXwRegId(context);
        // Stored before the check, so the registry holds the local value even when it is null or
        // empty.
        PushRegistry.xwRegId = xwRegId;

        if (xwRegId == null || xwRegId.isEmpty()) {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("appId", PushRegistry.appId);
            requestData.put("appKey", PushRegistry.appKey);
            requestData.put("pushPlatform", 1);
            // deviceId is taken from PushRegistry.extraToken, and pushChannel is the channel
            // chosen by the support-channel step.
            requestData.put("deviceId", PushRegistry.extraToken);
            requestData.put("sdkVersionCode", 50);
            requestData.put("pushChannel", PushRegistry.channel);

            String token = UUID.randomUUID().toString();
            // The request type is recorded against the token before publishing, so the entry
            // exists before any reply can arrive.
            processor.addRegistOper(token, ApiRequestType.GET_REG_ID);
            // The publish return value is not checked on this path.
            getOwner().publish(context, "1", new Gson().toJson(requestData), token);
        } else {
            IPushTracer.recordActionOut(logTag, IPush4LogHandler.makeBizLog(logTag, IPush4LogAction.REG, TextBuilder.startBuilder("步骤4:获取IPush reg ID成功(本地获取): ").append(PushRegistry.xwRegId).toString()), true);
            onRegIdReady(context);
        }
    }

    public final void subscribeTopics() throws Exception {

        // Topics embed appId and xwRegId; for example, appId "a1" and reg id "r9" give
        // "ipush/mt/operation/a1/r9" and "ipush/mt/msg/a1/r9".
        String operationTopic = TextBuilder.startBuilder("ipush/mt/operation/").append(PushRegistry.appId).append("/").append(PushRegistry.xwRegId).toString();
        String msgTopic = TextBuilder.startBuilder("ipush/mt/msg/").append(PushRegistry.appId).append("/").append(PushRegistry.xwRegId).toString();
        try {
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "等待用户 topic 订阅: " + operationTopic));
            (getOwner().subscribe(operationTopic)).waitForCompletion(5000L);
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "用户 topic 订阅成功: " + operationTopic));
        } catch (Exception e) {
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, String.format("用户 topic 订阅失败: %s, %s", operationTopic, e.getMessage())));
            throw e;
        }
        try {
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "等待消息 topic 订阅: " + msgTopic));
            (getOwner().subscribe(msgTopic)).waitForCompletion(5000L);
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "消息 topic 订阅成功: " + msgTopic));
        } catch (Exception e) {
            IPushTracer.sd(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, String.format("等待 topic 失败: %s, %s", msgTopic, e.getMessage() + "|" + e.getCause())));
            throw e;
        }

        // The broadcast topic is per app rather than per device; it is not waited on, and its
        // failures are swallowed.
        String broadcastTopic = TextBuilder.startBuilder("ipush/mt/broadcast/").append(PushRegistry.appId).toString();
        try {
            getOwner().subscribe(broadcastTopic);
        } catch (Exception e) {
            // 订阅失败不影响主流程
        }

    }

    /**
     * Used by the local-id path; the server-response path repeats the same three calls.
     */
    public final void onRegIdReady(Context context) throws Exception {
        subscribeTopics();
        PushRegistry.notifyChannel(4, context);
        PushRegistry.notifyChannel(5, context);
    }

    @Override
    public void onRegisterResponse(Context context, String tag, CommonResponse respData) throws Exception {

        if (respData.getStatus() == ErrorCode.SUCCESS.value) {
            // The data is parsed as a JSON string value; the result is stored even when it is null
            // or empty, before the check.
            String regId = new Gson().fromJson(respData.getData(), String.class);
            PushRegistry.xwRegId = regId;
            if (regId != null && !regId.isEmpty()) {
                IPushTracer.recordActionOut(logTag, IPush4LogHandler.makeBizLog(logTag, IPush4LogAction.REG, "步骤4:获取IPush reg ID成功(接口获取)"), true);
                subscribeTopics();
                PushRegistry.notifyChannel(4, context);
                PushRegistry.notifyChannel(5, context);
            } else {
                IPushTracer.recordActionOut(logTag, IPush4LogHandler.makeBizLog(logTag, IPush4LogAction.REG, "步骤4:获取IPush reg ID 失败"), false);
                throw new Exception("获取IPush reg ID 失败");
            }
        } else {
            // retryCount is a registry-wide counter that this class never resets: failures at 0, 1
            // and 2 retry and raise it to 1, 2 and 3, and the next failure throws with the server
            // message.
            if (PushRegistry.retryCount < 3) {
                PushRegistry.retryCount += 1;
                IPushTracer.recordActionOut(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, TextBuilder.startBuilder("步骤4:获取IPush reg ID 失败,即将重试 ").append(PushRegistry.retryCount).toString()), false);
                cleanRegIdCache(context);
            } else {
                IPushTracer.recordActionOut(logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "步骤4:获取IPush reg ID 失败,超过最大重试次数 3"), false);
                throw new Exception(respData.getMsg());
            }
        }

    }

    private void cleanRegIdCache(Context context) throws Exception {

        try {
            // Topics are unsubscribed only when an id is present; an unsubscribe error is logged
            // and does not stop the clearing below.
            if (PushRegistry.xwRegId != null && !PushRegistry.xwRegId.isEmpty()) {
                String[] topics = {
                        // operationTopic
                        "ipush/mt/operation/" + PushRegistry.appId + "/" + PushRegistry.xwRegId,
                        "ipush/mt/msg/" + PushRegistry.appId + "/" + PushRegistry.xwRegId,
                        "ipush/mt/broadcast/" + PushRegistry.appId
                };
                getOwner().unsubscribe(topics);
                PushRegistry.xwRegId = null;
            }
        } catch (Exception e) {
            IPushTracer.sd(logTag, TextBuilder.startBuilder("cleanRegIdCache unsubscibe topic failed: ").append(e.getMessage()).toString());
        }

        // Both stored id kinds are cleared before channel 3 is notified, whether or not
        // unsubscribing succeeded.
        PushRegistry.clearRegId(context, 1);
        PushRegistry.clearRegId(context, 2);

        PushRegistry.notifyChannel(3, context);

    }


}
