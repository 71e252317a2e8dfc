/*
 * Manages the device's MQTT link for the push client: connect derives a SHA-1 password, prunes the
 * local message cache and binds the MQ service, and publish sends a request on the operation topic
 * and starts a timeout timer for its reqId. Replies come back through the inner OperationHandler.
 * handleAck marks a reqId as awaited in pendingIds, and onOperation accepts a reply only for such
 * an id, cancels its timer and dispatches the parsed response to a registration channel or a user
 * action. onError turns a fired timer into a -201 error. tryAcceptId stops repeated ids for both
 * commands and replies, using an in-memory map backed by the database.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.ixrenix.ipush.cache.MessageCache;
import com.ixrenix.ipush.core.MqClientCallback;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.ApiRequestType;
import com.ixrenix.ipush.core.data2.CodeMapper;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.data2.IntSequenceUtil;
import com.ixrenix.ipush.core.data2.ProtocolCodeMapper;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.exp.RequestException;
import com.ixrenix.ipush.core.exp.ResponseException;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.google.gson.Gson;
import com.ixrenix.ipush.mq.IPushMqService;
import com.ixrenix.ipush.mq.MqConnectionManager;

import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ClientCommManager {
    private static final String TAG = "IPushComm";
    /**
     * The map of timers and its lock are static on MqCommTimerManager, so they are shared across
     * all manager instances; this instance is used to cancel timers and to read the timeout
     * length.
     */
    public final MqCommTimerManager timerCtrl = new MqCommTimerManager();
    /**
     * reqIds that the broker acknowledged and whose reply is still awaited; read and changed only
     * while holding lock.
     */
    public final ArrayList<String> pendingIds = new ArrayList<>();
    /**
     * Serializes onOperation's acceptance step with the pendingIds edits made in handleAck and
     * onError.
     */
    public final Object lock = new Object();
    /**
     * Makes tryAcceptId's check-then-insert of an id atomic; it is taken with a one-second limit.
     */
    public final ReentrantLock idLock = new ReentrantLock();
    /**
     * Maps each msgId to its acceptance time. An entry is removed expireMillis after it is added,
     * after which only the database row keeps rejecting that id.
     */
    public final ConcurrentHashMap<String, Long> receivedIds = new ConcurrentHashMap<>(); // 存储接收到的id
    public final Long expireMillis = 120000L; // 2分钟
    public final MqConnectionManager mqClient = new MqConnectionManager();
    /**
     * Main-looper handler, used only to schedule removals from receivedIds.
     */
    public final Handler mainHandler;
    public final MessageCache msgCache;

    public final MsgIdChecker idChecker;

    /**
     * Null until connect runs; notifyError calls through it, so every timeout depends on it.
     */
    public OperationHandler operationHandler;

    public ClientCommManager(Context context, MsgIdChecker idChecker) {
        this.idChecker = idChecker;
        mainHandler = new Handler(Looper.getMainLooper());
        msgCache = new MessageCache(context);
        // Starts with an empty id map; ids persisted in msgCache still count as seen.
        clearReceivedIds();
    }

    /**
     * 移除已处理过的消息id
     */
    private void removeId(String msgId) {
        receivedIds.remove(msgId);
        IPushTracer.sd(TAG, IPush4LogHandler.makeServiceLog(
                "ClientCommMgr",
                IPush4LogAction.COMMON,
                "移除id: " + msgId));
    }

    public void connect(Context context, ClientListener listener) throws Exception {
        String appSecret = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.app_secret");
        // A missing secret becomes "", so the password is then the hash of appId plus the
        // timestamp alone.
        if (appSecret == null) {
            appSecret = "";
        } else {
            appSecret = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.app_secret");
        }

        // The current time in milliseconds as a decimal string. It salts the password, is sent as
        // the "timestamp" connect user property, and is the reference time for cache pruning.
        String sRand = Long.toString(System.currentTimeMillis());
        // 计算origin
        String origin = PushRegistry.appId + sRand + appSecret;
        // 获取身份认证的密码
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each char as one byte; characters outside that charset are encoded as
        // '?'.
        byte[] originBytes = origin.getBytes("iso-8859-1");
        md.update(originBytes, 0, originBytes.length);
        byte[] sha1hash = md.digest();
        StringBuilder stringBuilder = new StringBuilder();
        // Each of the 20 digest bytes becomes two lowercase hex digits, high nibble first, giving
        // a 40-character password. For byte 0xA7, (b >>> 4) & 0x0F is 10, giving 'a', and then b &
        // 0x0F is 7, giving '7'. The mask is needed because b is sign-extended to an int before
        // the shift.
        for (byte b : sha1hash) {
            int halfByte = (b >>> 4) & 0x0F;
            // twoHalfBytes is 0 at the first loop check and 1 at the second, so the body runs
            // exactly twice per byte.
            int twoHalfBytes = 0;
            do {
                if ((0 <= halfByte) && (halfByte <= 9))
                    stringBuilder.append((char) ('0' + halfByte));
                else
                    stringBuilder.append((char) ('a' + halfByte - 10));
                halfByte = b & 0x0F;
            } while (twoHalfBytes++ < 1);
        }
        String password = stringBuilder.toString();
        // 清理31天前的消息及超出10000条的消息
        int saveMsgDays = 31;
        Calendar calendar = Calendar.getInstance();
        // The cutoff is 31 calendar days before sRand.
        calendar.setTimeInMillis(Long.parseLong(sRand));
        calendar.add(Calendar.DATE, -saveMsgDays);
        long outdateTime = calendar.getTimeInMillis();
        // Locked on msgCache like tryAcceptId's lookup, so pruning and that duplicate-id query
        // cannot run at the same time.
        synchronized (msgCache) {
            // recv_time is compared with the cutoff as the text that msgCache.dateFormat produces.
            IPushTracer.d("MsgCache", "delete outdate msg " + msgCache.database.delete("msg_cache", "recv_time < ?",
                    new String[]{msgCache.dateFormat.format(outdateTime)}));
            // Then keeps only the 10000 newest rows by recv_time. Deleted ids no longer count as
            // seen in tryAcceptId.
            IPushTracer.d("MsgCache", "delete outdate out of range " + msgCache.database.delete("msg_cache",
                    "msg_id NOT IN ( SELECT msg_id FROM msg_cache ORDER BY recv_time DESC LIMIT 10000)", new String[0]));
        }
        // 服务器uri
        String serverUri = context.getSharedPreferences("ipush", Context.MODE_PRIVATE).getString("base_url", "");
        IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog(
                "IPushClient2",
                IPush4LogAction.REG,
                "client uri is " + serverUri));

        // 日志中不输出密码和密钥
        Map<String, String> param = new HashMap<>();
        param.put("name", PushRegistry.appId);
        param.put("pwd", "******");
        param.put("timestamp", sRand);
        param.put("origin", PushRegistry.appId + sRand + "******");
        param.put("id", PushRegistry.extraToken);
        IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog(
                "IPushClient2",
                IPush4LogAction.REG,
                new Gson().toJson(param)));

        List<UserProperty> msgProperty = new ArrayList<>();
        UserProperty mqttProperty = new UserProperty("timestamp", sRand);
        msgProperty.add(mqttProperty);
        // A single OperationHandler is both the MQ callback's listener and the object that
        // receives timeouts, through operationHandler.
        MqClientCallback.Listener operationName = new OperationHandler(listener);
        MqConnectionManager m2 = mqClient;
        String clientId = PushRegistry.extraToken;
        operationHandler = (OperationHandler) operationName;
        MqClientCallback callback = new MqClientCallback(operationName);
        // 配置mq连接参数
        MqttConnectionOptions options = new MqttConnectionOptions();
        // The manager holds the same options object that is filled below, so it sees the final
        // values.
        m2.connectOptions = options;
        options.setUserName(PushRegistry.appId);
        options.setPassword(password.getBytes(StandardCharsets.UTF_8));
        // Paho reconnects automatically, waits 10 s for the connection to open, and uses a 60 s
        // keep-alive.
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(60);
        options.setUserProperties(msgProperty);
        m2.callback = callback;
        m2.clientId = clientId;
        m2.serverUri = serverUri;
        // connect stores the options, callback, client id and the base_url from the "ipush"
        // preferences (empty if never saved), and binds the service only when none is present.
        // bindService's return value, recorded in bound, tells disconnect whether to unbind.
        if (m2.service == null) {
            Intent intent = new Intent(context.getApplicationContext(), IPushMqService.class);
            m2.bound = context.getApplicationContext().bindService(intent, m2.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Needs the bound service and throws if there is none. A NullPointerException from the
     * connection is logged and null is returned, so callers must accept a null token.
     */
    public IMqttToken subscribe(String subscribeId) throws Exception {
        IPushMqService service = mqClient.service;
        if (service == null) {
            throw new Exception("mqservice has not been init");
        }
        try {
            return service.getConnection().subscribe(subscribeId);
        } catch (NullPointerException e) {
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush service var npe,recreated:subscribe"));
        }
        return null;
    }

    /**
     * 消息发送
     */
    public String publish(Context context, String operation, String msg, String reqId) {
        MqttMessage message = new MqttMessage();
        // QoS 1 means at-least-once delivery, so the same request or reply can arrive more than
        // once.
        message.setQos(1);
        MqttProperties property = new MqttProperties();
        List<UserProperty> msgProperty = new ArrayList<>();
        String requestId = reqId;
        // A caller-supplied reqId is reused unchanged; otherwise a random UUID is generated. The
        // reqId ties together the ack, the timer and the reply.
        if (requestId == null) {
            requestId = UUID.randomUUID().toString();
        }
        msgProperty.add(new UserProperty("reqId", requestId));
        msgProperty.add(new UserProperty("reqType", operation));
        property.setUserProperties(msgProperty);
        message.setProperties(property);
        message.setPayload(msg.getBytes(StandardCharsets.UTF_8));
        // All requests share one topic and are told apart by the reqType user property.
        String topic = "ipush/mo/operation";
        IPushTracer.sd(TAG, IPush4LogHandler.makeServiceLog(
                "ClientCommMgr", IPush4LogAction.PUB_COMM,
                "发布消息: " + " reqType: " + operation + " reqId: " + requestId));

        if (mqClient == null) {
            return "请先初始化sdk";
        }
        // 开启超时计时器
        // The timer is in place before the message goes out, so the broker's ack (handleAck), which
        // can come back at once, finds the request awaited.
        MqCommTimerManager.TimeoutListener timeoutCallback = (ct, reqIdItem) -> notifyError(operation, ct, reqIdItem);
        IPushTracer.sd("IPushMqCommTimer", IPush4LogHandler.makeBizLog(
                "MqCommTimerCtrl", IPush4LogAction.PUB_COMM,
                "init operation: " + requestId + " timer"));
        // timers is static, so the put happens under its lock, the same lock handleAck reads
        // under. Each publish gets its own Timer, which fires once after timeoutMs. A reused reqId
        // replaces the earlier task in the map.
        synchronized (MqCommTimerManager.LOCK) {
            MqCommTimerManager.TimeoutTask task = new MqCommTimerManager.TimeoutTask(context, requestId, timeoutCallback);
            MqCommTimerManager.timers.put(requestId, task);
            new Timer().schedule(task, timerCtrl.timeoutMs.longValue());
        }
        mqClient.publish(topic, message);
        // null means only that the message was handed to mqClient; the result of that publish is
        // not reported here.
        return null;
    }

    /**
     * 对超时的id生成异常并通知到业务端
     */
    private void notifyError(String reqType, Context context, String reqId) {
        // The reqId travels as the inner exception's message, and onError reads it back from
        // there; detail carries the reqType.
        RequestException requestException = new RequestException(new Exception(reqId));
        requestException.detail = reqType;
        operationHandler.onError(context, requestException);
    }

    /**
     * Same contract as subscribe: it throws when no service is bound and returns null after a
     * logged NullPointerException.
     */
    public IMqttToken unsubscribe(String[] subscribeIds) throws Exception {
        IPushMqService service = mqClient.service;
        if (service == null) {
            throw new Exception("mqservice has not been init");
        }
        try {
            return service.getConnection().unsubscribe(subscribeIds);
        } catch (NullPointerException e) {
            IPushTracer.se("IPushMqService", IPush4LogHandler.makeServiceLog("IPushMqService", IPush4LogAction.COMMON, "ipush service var npe,recreated:unsubscribe"));
        }
        return null;
    }

    /**
     * Unbinds only while bound and then clears the flag, so a repeated call does not unbind twice;
     * failures are logged, not thrown.
     */
    public void disconnect(Context context) {
        if (mqClient != null) {
            try {
                if (mqClient.bound) {
                    context.getApplicationContext().unbindService(mqClient.serviceConnection);
                    mqClient.bound = false;
                }
                mqClient.stopService();
            } catch (Exception e) {
                IPushTracer.d("IPushMqClient", TextBuilder.startBuilder("release connection failed: ").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * 判断msgId是否已经存在
     *
     * @return true:未存在
     */
    public boolean tryAcceptId(String msgId) {
        try {
            // If the lock is not acquired within one second, or the wait is interrupted, the id is
            // treated as already seen and false is returned.
            if (idLock.tryLock(1, TimeUnit.SECONDS)) {
                try {
                    // Checks memory first, then the database, which still holds ids accepted more
                    // than two minutes ago.
                    if (!receivedIds.containsKey(msgId)) {
                        boolean notCached;
                        synchronized (msgCache) {
                            Cursor cursor = msgCache.database.query("msg_cache", msgCache.columns, "msg_id = ?",
                                    new String[]{msgId}, null, null, null);
                            notCached = cursor.getCount() == 0;
                            cursor.close();
                        }
                        // 数据库中已存在该id
                        if (!notCached) {
                            return false;
                        }
                        // A new id is stored in memory and persisted under the same timestamp. For
                        // example, an id accepted at time T leaves receivedIds at T+120000 ms, but
                        // its database row keeps rejecting it until connect prunes it.
                        Long timestamp = System.currentTimeMillis();
                        receivedIds.put(msgId, timestamp);
                        msgCache.saveMessage(msgId, timestamp); // 持久化id
                        // Removal runs on the main looper, so it depends on the main thread
                        // processing messages.
                        mainHandler.postDelayed(() -> removeId(msgId), expireMillis);
                        return true;
                    } else {
                        IPushTracer.sd(TAG, IPush4LogHandler.makeServiceLog(
                                "ClientCommMgr",
                                IPush4LogAction.COMMON,
                                "收到重复id: " + msgId));
                        return false;
                    }
                } finally {
                    idLock.unlock();
                }
            }
        } catch (InterruptedException e) {
            return false;
        }
        return false;
    }

    /**
     * 清空内存里的id
     */
    public final void clearReceivedIds() {
        // Called from the constructor; final prevents a subclass from overriding it there.
        receivedIds.clear();
    }

    public interface MsgIdChecker {
        boolean check(String id);
    }

    public interface ClientListener {
        void onMessageArrival(Context context, String msgJson);

        void dispatchCommand(Context context, String cmdId, String cmdType, String command, String fb);
    }

    /**
     * Inner class so that it shares pendingIds, lock, timerCtrl and tryAcceptId with the manager.
     */
    public class OperationHandler implements MqClientCallback.Listener {
        public ClientListener listener;
        public final ClientCommManager clientManager = ClientCommManager.this;

        public OperationHandler(ClientListener listener) {
            this.listener = listener;
        }

        @Override
        public void onOperation(Context context, String reqId, String reqType, String type, String msg) {
            // 避免并发处理出现问题，串行化响应
            synchronized (lock) {
                IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog(
                        "ClientCommMgr",
                        IPush4LogAction.PUB_COMM,
                        "onOperation current respId: " + reqId));

                // Inside the loop, o is used only for the mapper call. Whenever the loop runs, a
                // type "12" message is a server command: it is dispatched once per msgId and never
                // matched to a pending request.
                int[] operations = IntSequenceUtil.copySequence(1);
                for (int o : operations) {
                    ProtocolCodeMapper.toCode(o);
                    if (Objects.equals(type, "12")) {
                        //对msgId校验  true:非重复 false:重复
                        if (tryAcceptId(reqId)) {
                            ((ClientImpl) listener).dispatchCommand(context, reqId, reqType, type, msg);
                        }
                        return;
                    }
                }

                // A reply counts only if its reqId was acknowledged and is not yet timed out.
                // Anything else is dropped, including a late reply whose id onError has already
                // removed.
                if (pendingIds.contains(reqId)) {

                    // A second delivery of the same reqId passes only once.
                    if (reqId != null) {
                        //对计时器的响应id校验
                        if (!tryAcceptId(reqId)) {
                            IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog(
                                    "ClientCommMgr",
                                    IPush4LogAction.PUB_COMM,
                                    "operation id " + reqId + " is not unique"));
                            return;
                        }
                    }

                    // 此处是确认完全摆脱超时处理,并返回正常响应
                    timerCtrl.cancelOperation(reqId);
                    // The timer is cancelled so its timeout no longer fires for this reqId, and
                    // the id leaves pendingIds, so a repeat is also dropped here.
                    pendingIds.remove(reqId);
                } else {
                    return;
                }
            }

            // Runs outside lock, so acks and other replies are not held up while this response is
            // handled.
            Gson gson = new Gson();
            CommonResponse commonResponse = gson.fromJson(msg, CommonResponse.class);
            ClientImpl client = (ClientImpl) listener;
            try {
                IPushTracer.d("IPushClientImpl4", IPush4LogHandler.makeBizLog(
                        "IPushClient2",
                        IPush4LogAction.REG,
                        String.format("处理消息：%s, 服务返回状态: %d", type, commonResponse.getStatus())));
                // 按请求类型分发响应
                ApiRequestType registType = client.processor.removeRegist(reqId, type);
                // When processor tracks the reqId as a registration, the reply goes to a
                // registration channel: enum ordinals 0 to 3 map to channels 2 to 5.
                if (registType != null) {
                    int action;
                    switch (registType.ordinal()) {
                        case 0:
                            action = 2;
                            break;
                        case 1:
                            action = 3;
                            break;
                        case 2:
                            action = 4;
                            break;
                        case 3:
                            action = 5;
                            break;
                        default:
                            action = 0;
                            break;
                    }
                    if (action != 0) {
                        PushRegistry.getChannel(action).onRegisterResponse(context, reqId, commonResponse);
                    }
                } else {
                    // Otherwise type is mapped to a code, then an index, then a user-action
                    // number. For example, index 1 gives action 3 and index 4 gives 7. A code of
                    // 0, or an index outside 0 to 6, gives 0, and no action is called.
                    int code = CodeMapper.fromCode(type);
                    if (code != 0) {
                        int action;
                        switch (IntSequenceUtil.toIndex(code)) {
                            case 0:
                                action = 1;
                                break;
                            case 1:
                                action = 3;
                                break;
                            case 2:
                                action = 2;
                                break;
                            case 3:
                                action = 4;
                                break;
                            case 4:
                                action = 7;
                                break;
                            case 5:
                                action = 5;
                                break;
                            case 6:
                                action = 6;
                                break;
                            default:
                                action = 0;
                                break;
                        }
                        if (action != 0) {
                            // User actions receive client.appContext rather than the context that
                            // delivered the message.
                            PushRegistry.getUserAction(action).onResult(client.appContext, reqId, type, commonResponse);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the status logging or the handlers is wrapped in
                // ResponseException and passed to the client.
                client.handleError(context, new ResponseException(e));
            }
        }

        /**
         * A message on the device's own message topic: checked for a repeated msgId off the
         * calling thread and then handed to the listener.
         */
        public void handleMessage(Context context, String msg, String respId) {
            IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog("ClientCommMgr", IPush4LogAction.MSG_ARRIVED,
                    "handle message respId: " + respId));
            new MessageArrivalTask(this, msg, context, respId).execute(new String[0]);
        }

        /**
         * A message on the app's broadcast topic. Type "12" is a pushed command, handled like one
         * on the operation topic; anything else is a message for every device.
         */
        public void handleBroadcast(Context context, String reqId, String reqType, String msg) {
            IPushTracer.sd(TAG, IPush4LogHandler.makeBizLog("ClientCommMgr", IPush4LogAction.MSG_ARRIVED,
                    "handle broadcast reqId: " + reqId + " reqType: " + reqType));
            // Broadcast commands go through the same tryAcceptId store as operation-topic
            // commands, so a command id seen on both topics is dispatched only once.
            if (Objects.equals(reqType, "12")) {
                if (tryAcceptId(reqId)) {
                    listener.dispatchCommand(context, reqId, reqType, reqType, msg);
                }
                return;
            }
            new MessageArrivalTask(this, msg, context, reqType).execute(new String[0]);
        }

        /**
         * The broker has acknowledged a published request: from now on a reply carrying its reqId
         * is awaited (until its timer fires).
         */
        public void handleAck(String reqId) {
            // Null or empty ids are ignored.
            if (reqId == null || reqId.isEmpty()) {
                return;
            }
            boolean awaited;
            // Only a reqId that still has an entry in the shared timers map becomes awaited. An
            // ack for an unknown id, or one whose entry is gone, adds nothing, so its reply is
            // later dropped by onOperation.
            synchronized (MqCommTimerManager.LOCK) {
                awaited = MqCommTimerManager.timers.containsKey(reqId);
            }
            if (!awaited) {
                return;
            }
            synchronized (lock) {
                // Keeps a repeated ack from adding the id twice.
                if (!pendingIds.contains(reqId)) {
                    pendingIds.add(reqId);
                }
            }
        }

        @Override
        public void onError(Context context, IPushCommonException exception) {
            if (exception instanceof RequestException) {
                // The reqId is recovered from the inner exception that notifyError created.
                String reqId = exception.exception.getMessage();
                // 此处是超时处理
                synchronized (lock) {
                    // Removing the id here makes onOperation drop any reply that arrives after the
                    // timeout.
                    pendingIds.remove(reqId);
                }
                String tip = IPushCommonException.genExpMsg(
                        -201,
                        "超时", TextBuilder.startBuilder("接口:")
                                .append(((RequestException) exception).detail)
                                .append(" 请求:")
                                .append(reqId)
                                .toString()
                );
                ResponseException e = new ResponseException(new Exception(tip));
                // -201 appears both in the message text and as the exception code, and detail
                // keeps the reqType of the request that timed out.
                e.setMyExpCode(-201);
                e.detail = ((RequestException) exception).detail;
                ((ClientImpl) listener).handleError(context, e);
            } else {
                ((ClientImpl) listener).handleError(context, exception);
            }
        }
    }

}
