/*
 * Registers the device on the app's own push channel as step type 4 and handles the server's
 * answer. registerChannel hands the xwRegId to the processor and publishes the state as message
 * type "2", unless PushRegistry already holds the same id for key 1 within its period. It then
 * marks the SDK initialized and resends cached message receipts. onRegisterResponse saves the id
 * and period on success. On failure it counts retries in PushRegistry, and on an ERROR status it
 * also unsubscribes topics and clears the stored ids. PushRegistry's static fields are the state
 * these paths share.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.biz.DeviceInfo;
import com.ixrenix.ipush.core.biz.StateInfo;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.ApiRequestType;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.RomInfo;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SelfChannelRegister extends RegisterStep {

    public SelfChannelRegister(ClientCommManager owner, IPushProcessor processor) {
        super(owner, processor);
    }

    @Override
    public void registerChannel(Context context) throws Exception {
        IPushTracer.logClientAction(this.logTag, "注册自研通道", IPush4LogHandler.makeBizLog(this.logTag, IPush4LogAction.REG, "步骤5:开始注册自研渠道"));

        // Set before the skip check, so the processor holds the id even when no request is
        // published.
        super.processor.setXwId(PushRegistry.xwRegId);

        // 已经注册的不重复注册
        if (!PushRegistry.isSameInPeriod(context, PushRegistry.xwRegId, 1)) {
            DeviceInfo deviceInfo = new DeviceInfo(
                    1,
                    PushRegistry.extraToken,
                    android.os.Build.VERSION.RELEASE,
                    android.os.Build.BRAND.toLowerCase(Locale.ROOT),
                    android.os.Build.MODEL,
                    RomInfo.getRomInfo()
            );

            // The own channel sends an empty vendor id, channel "IXRENIX" and type 2, where the
            // vendor task sends 0.
            StateInfo stateInfo = new StateInfo(
                    PushRegistry.appId,
                    PushRegistry.appKey,
                    PushRegistry.xwRegId,
                    "",
                    "IXRENIX",
                    2,
                    50,
                    deviceInfo,
                    false);
            // 加入请求列表中
            final String requestId = UUID.randomUUID().toString();
            // Registering SUBMIT_INFO under the request id before publishing lets the reply be
            // matched to this step.
            super.processor.addRegistOper(requestId, ApiRequestType.SUBMIT_INFO);
            getOwner().publish(context, "2", new Gson().toJson(stateInfo), requestId);
        }

        // Initialization is marked done without waiting for the reply, and a failed reply later
        // sets it back to false.
        PushRegistry.initialized = true;
        super.processor.confirmXwRegistSucceed();

        // 将本地未发送过的消息回执发送到server
        resendCachedMsgs(context);
    }

    @Override
    public int getStepType() {
        return 4;
    }

    /**
     * 重新发送本地缓存的消息回执
     *
     * @param context The Context
     */
    private void resendCachedMsgs(Context context) {
        // Each resend becomes a type "5" receipt sent through sendMsgReceipt with the new request
        // id.
        MsgCacheStore.CachedMsgResender resender = (requestId, operation, msgId) -> {
            this.sendMsgReceipt(context, requestId, operation, msgId);
        };

        HashMap<String, MsgCacheStore.CachedMsg> newMap = new HashMap<>();
        // This is the same monitor as MsgCacheStore's blocks, and the nested lock taken by
        // loadCachedMsgs and saveCachedMsgs is re-entrant. The load, delete and rewrite therefore
        // happen as one unit against other users of that monitor.
        synchronized ("MSG_CACHE") {
            try {
                // 解析缓存的msg，格式:{requestId:operation,msgId}
                Map<String, MsgCacheStore.CachedMsg> cachedMsgMap = MsgCacheStore.loadCachedMsgs(context);

                // 删除已保存的msg
				StringUtil.INSTANCE.removeAll(context, "MSG_CACHE", new ArrayList<>(cachedMsgMap.keySet()));

                // 为每条缓存的消息重新生成requestId
                for (String requestId : cachedMsgMap.keySet()) {
                    // Every cached receipt gets a fresh request id, so two stored entries become
                    // two new keys while the old keys are already removed from the store.
                    String newRequestId = UUID.randomUUID().toString();
                    IPushTracer.sd("MSG_CACHE", "swap cached msg id " + requestId + " to new: " + newRequestId);

                    MsgCacheStore.CachedMsg cached = new MsgCacheStore.CachedMsg(
                            cachedMsgMap.get(requestId).operation,
                            cachedMsgMap.get(requestId).msgId
                    );
                    newMap.put(newRequestId, cached);
                }

				// The renamed entries are written back before any resend, so they remain in the
				// store while the receipts go out.
				MsgCacheStore.saveCachedMsgs(context, newMap);

            } catch (Exception e) {
            }
        }

        // Sending happens after the lock is released. If the block above threw, newMap holds only
        // the entries added before the failure.
        for (String key : newMap.keySet()) {
            resender.resend(key, newMap.get(key).operation, newMap.get(key).msgId);
        }
    }

    @Override
    public void onRegisterResponse(Context context, String requestId, CommonResponse<String> ack) throws Exception {

        if (ack.getStatus() == ErrorCode.SUCCESS.value) {
            IPushTracer.recordActionOut(
                    this.logTag,
                    IPush4LogHandler.makeBizLog(
                            this.logTag,
                            IPush4LogAction.REG,
                            "步骤5:注册自研渠道成功,retryTimes 清零"),
                    true);
            // A success resets the retry counter and records the id and period for key 1, which
            // later lets registerChannel skip the publish.
            PushRegistry.retryCount = 0;
            PushRegistry.saveRegId(context, 1, PushRegistry.xwRegId);
            PushRegistry.savePeriod(context, 1);
            return;
        }

        String msgText = ack.getMsg() != null ? ack.getMsg() : "注册自研通道失败,无法初始化";
        // The counter is read before it is raised. Failures seen with counts 0, 1 and 2 retry and
        // leave it at 3, and the fourth failure throws.
        if (PushRegistry.retryCount >= 3) {
            PushRegistry.initialized = false;
            IPushTracer.recordActionOut(
                    this.logTag,
                    IPush4LogHandler.makeBizLog(
                            "IPushClient2",
                            IPush4LogAction.REG,
                            "步骤5:注册自研渠道失败，超过最大重试次数 3 | " + msgText),
                    false);
            throw new Exception(msgText);

        } else {
            PushRegistry.initialized = false;
            PushRegistry.retryCount += 1;

            IPushTracer.recordActionOut(
                    this.logTag,
                    IPush4LogHandler.makeBizLog(
                            "IPushClient2",
                            IPush4LogAction.REG,
                            TextBuilder.startBuilder("步骤5:注册自研渠道失败，准备重试 ").append(PushRegistry.retryCount).append(" | ").append(msgText).toString()),
                    false);

            // An ERROR status drops the whole identity: it unsubscribes the operation, msg and
            // broadcast topics for the current xwRegId, nulls it, clears both stored ids and
            // notifies channel state 3. Any other failure status only notifies state 4.
            if (ack.getStatus() == ErrorCode.ERROR.value) {
                try {
                    if (PushRegistry.xwRegId != null && !PushRegistry.xwRegId.isEmpty()) {
                        String[] topics = new String[]{
                                "ipush/mt/operation/" + PushRegistry.appId + "/" + PushRegistry.xwRegId,        // ipush/mt/operation/appId/clientId
                                "ipush/mt/msg/" + PushRegistry.appId + "/" + PushRegistry.xwRegId,          // ipush/mt/msg/appId/clientId
                                "ipush/mt/broadcast/" + PushRegistry.appId,    // ipush/mt/broadcast/appId
                        };
                        getOwner().unsubscribe(topics);
                        PushRegistry.xwRegId = null;
                    }
                } catch (Exception e) {
                    // An unsubscribe failure is only logged, and the stored ids are cleared
                    // regardless.
                    IPushTracer.sd(this.logTag, TextBuilder.startBuilder("cleanRegIdCache unsubscibe topic failed: ").append(e.getMessage()).toString());
                }
                // 1.清除本地regId信息，2.通知通道状态
                PushRegistry.clearRegId(context, 1);
                PushRegistry.clearRegId(context, 2);
                PushRegistry.notifyChannel(3, context);
            } else {
                PushRegistry.notifyChannel(4, context);
            }
        }

    }

    /**
     * 发送消息回执
     *
     * @param requestId 消息requestId
     * @param operation 操作类型
     * @param msgId     消息ID
     */
    private void sendMsgReceipt(Context context, String requestId, String operation, String msgId) {

        Map<String, Object> data = new HashMap<>();
        data.put("appId", PushRegistry.appId);
        data.put("appKey", PushRegistry.appKey);
        data.put("xwRegId", PushRegistry.xwRegId);
        data.put("msgId", msgId);
        data.put("os", 1);

        // Receipts go out as message type "5". A non-null return is logged as the failure text,
        // and the receipt is not retried here.
        String ret = getOwner().publish(context, "5", new Gson().toJson(data), requestId);
        if (ret != null) {
            String logData = String.format("处理消息：%s\n%s", "5", "failed:" + ret);
            IPushTracer.sd(this.logTag, IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, logData));
        }

    }

}
