package com.ixrenix.ipush.core.v4;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ixrenix.extension.BadgeUtil;
import com.ixrenix.ipush.core.IPushClientAPI;
import com.ixrenix.ipush.core.IPushEventListener;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.IPushProcessor;
import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.custom.CustomMsgReceiver;
import com.ixrenix.ipush.core.data.ErrorCode;
import com.ixrenix.ipush.core.data2.CodeMapper;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.data2.IPushCustomMsg;
import com.ixrenix.ipush.core.data2.IntSequenceUtil;
import com.ixrenix.ipush.core.exp.ErrorLogger;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.exp.ResponseException;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.utils.DeviceUtil2;
import com.ixrenix.ipush.core.utils.FileUtil2;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.google.gson.Gson;
import com.ixrenix.ipush.manu.ManuMethod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ClientImpl implements IPushClientAPI , ClientCommManager.ClientListener {
    /**
     * Seconds handed to the comm manager's timer only when connectMqtt builds it, so a later
     * setTimeout takes effect at the next connect; setTimeout keeps it between 5 and 30.
     */
    public int timeoutSeconds = 15;

    public Context appContext;
    public ClientCommManager connection;
    public IPushProcessor processor;
    public CustomMsgReceiver customHandler;


    /**
     * Runs at the end of init. Any failure here, including missing metadata, is reported as code
     * -101 through handleError instead of being thrown to the caller.
     */
    public final void connectMqtt() {
        IPushTracer.logClientAction("IPushClientImpl4","连接smqtt" , IPush4LogHandler.makeBizLog("IPushClientImpl4", IPush4LogAction.REG, "步骤2:开始连接MQTT"));
        try {
            // Set before anything can fail so that a second init returns early. If the connect
            // fails before registration finished, handleError sets it back to false.
            PushRegistry.connected = true;
            // A null metadata value throws, so an app without the app id entry never gets a
            // manager or a connection.
            if (StringUtil.INSTANCE.getMetaData(appContext, "com.ixrenix.ipush.app_id") != null) {
                PushRegistry.appId = StringUtil.INSTANCE.getMetaData(appContext, "com.ixrenix.ipush.app_id");
            } else{
                throw new Exception("IPUSH ID not exist");

            }
            if (StringUtil.INSTANCE.getMetaData(appContext, "com.ixrenix.ipush.app_key") != null) {
                PushRegistry.appKey = StringUtil.INSTANCE.getMetaData(appContext, "com.ixrenix.ipush.app_key");
            } else{
                // Wrapping makes the thrown exception's message the inner exception's toString and
                // its cause the inner exception; both end up in the -101 text built below.
                Exception e = new Exception("IPUSH KEY not exist");
                throw new Exception(e);

            }

            // The manager passes each incoming message's JSON through this checker, and
            // handleCustomMsg answers with the connection's tryAcceptId verdict for that message
            // id.
            ClientCommManager.MsgIdChecker customer =  (msgId)-> handleCustomMsg(msgId);

            ClientCommManager manager = new ClientCommManager(appContext, customer);
            manager.timerCtrl.setTimeoutSeconds(timeoutSeconds);
            connection = manager;
            // Both registries are cleared first, so calling connectMqtt again replaces the
            // handlers bound to an old connection instead of adding to them.
            PushRegistry.channelHandlers.clear();
            PushRegistry.registerChannel(new SupportChannelStep(connection, processor));
            PushRegistry.registerChannel(new RegIdStep(connection, processor));
            PushRegistry.registerChannel(new SelfChannelRegister(connection, processor));
            PushRegistry.registerChannel(new ManuChannelHandler(connection, processor));

            PushRegistry.userActions.clear();
            PushRegistry.registerUserAction(new SubscribeAction(connection));
            PushRegistry.registerUserAction(new BindAliasHandler(connection));
            PushRegistry.registerUserAction(new UnbindAliasAction(connection));
            PushRegistry.registerUserAction(new ClickActionHandler(connection));
            PushRegistry.registerUserAction(new HistoryMessageAction(connection));
            PushRegistry.registerUserAction(new MsgSendAction(connection));
            PushRegistry.registerUserAction(new SubStatusHandler(connection));
            PushRegistry.registerUserAction(new RegIdInvalidHandler(connection));


            // This client is the listener, so the manager reports back through onConnectComplete
            // and onMessageArrival.
            connection.connect(appContext, this);
        } catch (Exception e) {
            IPushTracer.recordActionOut("IPushClientImpl4",IPush4LogHandler.makeBizLog("IPushClientImpl4", IPush4LogAction.REG, "步骤2:连接MQTT失败 " + e.getMessage()), Boolean.FALSE);
            // The message carries the original message and its cause joined by " | ", for example
            // "IPUSH KEY not exist" with a null cause gives "... | null".
            String error = IPushCommonException.genExpMsg(-101, "连接失败", e.getMessage()+" | " + e.getCause());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-101);
            handleError(appContext,commonException);
        }
    }

    @Override
    public void release(Context context) {
        IPushTracer.d("IPushClientImpl4" , IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.COMMON, "ipush release res"));
        PushRegistry.appId = null;
        PushRegistry.appKey = null;
        PushRegistry.xwRegId = null;
        PushRegistry.retryCount = 0;
        PushRegistry.initialized = false;

        PushRegistry.supportChannels = null;
        PushRegistry.channelHandlers.clear();


        if (this.processor != null) {
            this.processor.releaseListener();
        }
        this.processor = null;
        if (this.connection != null) {
            // Disconnects with the stored application context, not the context argument.
            this.connection.disconnect(appContext);
        }
        this.connection = null;
    }

    @Override
    public void init(Context context, String baseUrl, IPushEventListener listener) {
        // The application context is kept so that the long-lived client does not hold on to an
        // Activity.
        this.appContext = context.getApplicationContext();

        // 同步本地保存与文件中的设备码
        DeviceUtil2 instance = DeviceUtil2.instance;
        String savedCode = appContext.getSharedPreferences("default", Context.MODE_PRIVATE).getString("deviceCode", "");
        String fileCode = null;
        File file = null;
        try {
            // Uses the first external files directory. Any failure leaves file null, and the file
            // side of the reconciliation below is treated as empty.
            file = FileUtil2.getOrCreateFile(appContext.getExternalFilesDirs(null)[0].getPath() + "/.com.ixrenix.ipush/XtionPART");
        } catch (Exception ignored) {
        }
        if (file != null) {
            StringBuilder builder = new StringBuilder();
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // Reads character by character and keeps the whole content, so a trailing newline
                // in the file makes it differ from the saved code and the file gets rewritten.
                for (int read = reader.read(); read > -1; read = reader.read()) {
                    builder.append((char) read);
                }
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            fileCode = builder.toString();
        }
        // Reconciliation: a saved code wins and is written to the file when the file is empty or
        // differs; a file code alone restores the preference; with neither, a new code is made.
        // For example, saved "A" with file "B" rewrites the file to "A".
        if (savedCode != null && !savedCode.isEmpty()) {
            if (fileCode != null && !fileCode.isEmpty()) {
                if (!fileCode.equals(savedCode)) {
                    instance.writeIdFile(appContext, savedCode);
                }
            } else {
                instance.writeIdFile(appContext, savedCode);
            }
        } else if (fileCode != null && !fileCode.isEmpty()) {
            appContext.getSharedPreferences("default", Context.MODE_PRIVATE).edit().putString("deviceCode", fileCode).commit();
        } else {
            // The preference is checked again under the lock because another thread may have
            // stored a code between the first read and taking the lock, and generating twice would
            // give two codes.
            synchronized (DeviceUtil2.LOCK) {
                String currentCode = appContext.getSharedPreferences("default", Context.MODE_PRIVATE).getString("deviceCode", "");
                if (currentCode == null || currentCode.isEmpty()) {
                    String newCode = instance.getDeviceId(appContext, false);
                    appContext.getSharedPreferences("default", Context.MODE_PRIVATE).edit().putString("deviceCode", newCode).commit();
                    instance.writeIdFile(appContext, newCode);
                }
            }
        }
        String deviceId;
        // The else branch is only reached if the preference lookup returns null despite the
        // non-null default.
        if (appContext.getSharedPreferences("default", Context.MODE_PRIVATE).getString("deviceCode", "000000000000000") != null) {
            deviceId = appContext.getSharedPreferences("default", Context.MODE_PRIVATE).getString("deviceCode", "000000000000000");
        } else {
            deviceId = "";
        }
        // The device code becomes the token the tracer is started with on the next line.
        PushRegistry.extraToken = deviceId;

        IPushTracer.init(this.appContext, baseUrl, PushRegistry.extraToken);
        IPushTracer.d("IPushClientImpl4" , IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.COMMON, "start v4"));
        // When an earlier connect is still marked active, init stops here: the tracer is
        // re-initialised, but the new listener is not installed and no new connection is made.
        if(PushRegistry.connected){
            IPushTracer.se("REG" ,"is acting return");
            return;
        }
        // Clears state left by an earlier failed or released session before the fresh processor
        // and connection are built.
        release(context);
        IPushTracer.logClientAction("IPushClientImpl4","初始化IPush",IPush4LogHandler.makeBizLog("IPushClientImpl4", IPush4LogAction.REG, "步骤1:初始化IPush"));

        // 初始化徽标
        BadgeUtil.init(appContext, PushRegistry.brandName);
        String url;
        if (baseUrl.startsWith("http://")) {
            url = baseUrl.substring(baseUrl.lastIndexOf("http://") + "http://".length());
        } else if (baseUrl.startsWith("https://")) {
            url = baseUrl.substring(baseUrl.lastIndexOf("https://") + "https://".length());
        } else {
            url = baseUrl;
        }
        if (!baseUrl.startsWith("tcp://") && !baseUrl.startsWith("ssl://")) {
            url = "tcp://" + url;
        }
        // 地址变更时保存新地址
        String baseUrlTemp = appContext.getSharedPreferences("ipush", Context.MODE_PRIVATE).getString("base_url", "");
        // A changed or first-seen server address is stored, and both stored reg ids (slots 1 and
        // 2) are cleared so that registration starts over against the new server.
        if (baseUrlTemp == null || baseUrlTemp.isEmpty() || !baseUrlTemp.equals(url)) {
            appContext.getSharedPreferences("ipush", Context.MODE_PRIVATE).edit().putString("base_url", url).commit();
            PushRegistry.clearRegId(appContext, 1);
            PushRegistry.clearRegId(appContext, 2);
        }

        // The app's listener is wrapped together with a main-looper Handler and this client before
        // it is given to the processor.
        Handler mainThread = new Handler(Looper.getMainLooper());
        IPushProcessor processor = new IPushProcessor();
        processor.setListener(new PostingEventListener(this, mainThread, listener));
        this.processor = processor;
        this.customHandler = new CustomMsgReceiver();
        IPushTracer.recordActionOut("IPushClientImpl4",
                IPush4LogHandler.makeBizLog("IPushClientImpl4", IPush4LogAction.REG, "步骤1:初始化IPush结束"), Boolean.TRUE);
        // Connecting happens synchronously on the caller's thread, after processor and
        // customHandler exist, because connect failures call into the processor through
        // handleError.
        this.connectMqtt();
    }



    /**
     * 发布状态反馈信息
     */
    public final void publishStateReport(String msgBusId) {
        // Builds a QoS 1 receipt whose JSON holds msgId, status 1000, "success", the current
        // xwRegId and the send time, published on "ipush/mo/stateReport/" followed by the app id.
        Gson gson = new Gson();
        org.eclipse.paho.mqttv5.common.MqttMessage message = new org.eclipse.paho.mqttv5.common.MqttMessage();
        message.setQos(1);
        Map<String, Object> map = new HashMap<>();
        map.put("msgId",msgBusId);
        map.put("status", 1000);
        map.put("message", "success");
        map.put("xwRegId", PushRegistry.xwRegId);
        map.put("timestamp",System.currentTimeMillis());
        message.setPayload(gson.toJson(map).getBytes(StandardCharsets.UTF_8));
        // 发送topic
        final String topic = "ipush/mo/stateReport/" + PushRegistry.appId;

        IPushTracer.sd("IPushClientImpl4" , IPush4LogHandler.makeServiceLog("ClientCommMgr", IPush4LogAction.PUB_COMM,
                "发布状态反馈消息: "+gson.toJson(map) + " reqType: response 1000 msgId: "+msgBusId));

        try {
            // Publish failures are swallowed, so a receipt that cannot be sent does not stop the
            // message from being delivered to the app.
            connection.mqClient.publish(topic, message);
        } catch (Exception ignored) {

        }

    }

    @Override
    public void subscribeTopic(String topicName) {
        // Subscribe and unsubscribe both go through action 1; the boolean in the pair tells them
        // apart: true here, false in unsubscribeTopic.
        Pair<String, Boolean> inner = new Pair(topicName, true);
        try {
            PushRegistry.dispatchAction(1, appContext, inner);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-102,
                    "主题订阅失败", topicName + ":" + exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-102);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void unsubscribeTopic(String topicName) {
        Pair<String, Boolean> inner = new Pair(topicName, false);
        try {
            PushRegistry.dispatchAction(1, appContext, inner);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-102,
                    "主题取消订阅失败", topicName + ":" + exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-102);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void changeSubscribeStatus(Context context, String topicName, boolean subscribed, IPushUserActionListener listener) {
        try {
            // The flag is inverted before dispatch to action 6: subscribed=true puts false in the
            // pair. The listener receives the action's result.
            Pair<String, Boolean> inner = new Pair<>(topicName, !subscribed);
            PushRegistry.dispatchActionWithListener(6, appContext, inner, listener);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-107,
                    "无法更改订阅状态", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-107);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void reportClickEvent(Context context, Intent intentData) {
        try {
            String userId = intentData.getStringExtra("msgid");
            // With a "msgid" extra, the click is reported directly. Otherwise the intent's extras
            // are broadcast to the "com.ixrenix.ipush.manu" action in this package, restricted to
            // receivers holding the app's IPUSH_REGIST permission.
            if (userId != null) {
                reportClickEvent(context, userId);
            } else{
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setAction("com.ixrenix.ipush.manu");
                intent.putExtra("method", ManuMethod.clickReport);
                // All of the original extras are copied onto the broadcast, so the receiver gets
                // the same data the notification intent carried.
                intent.putExtras(intentData);
                context.sendBroadcast(intent,context.getPackageName()+".ipush.permission.IPUSH_REGIST");
            }
        } catch (Exception exp) {
            String errorMessage = IPushCommonException.genExpMsg(-103,
                    "上报点击事件失败", exp.getMessage());
            Exception exception = new Exception(errorMessage);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-103);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void reportClickEvent(Context context, String msgId) {
        try {
            // When action 2 returns false, the message id is stored through MsgCacheStore under
            // category "5", keyed by a fresh UUID so that each click gets its own entry.
            if (!PushRegistry.dispatchAction(2, appContext, msgId)) {
                String uuid = UUID.randomUUID().toString();
                MsgCacheStore.putCachedMsg(context, "5", uuid, msgId);
            }
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-103,
                    "上报点击事件失败", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-103);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void bindAlias(Context context, String alias) {
        try {
            // Binding goes through action 3 and unbinding through action 4; both report failures
            // with the same -104 code and text.
            PushRegistry.dispatchAction(3, appContext, alias);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-104,
                    "无法绑定别名", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-104);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void unbindAlias(Context context, String alias) {
        try {
            PushRegistry.dispatchAction(4, appContext, alias);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-104,
                    "无法绑定别名", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-104);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void getBoxStruct(Context context, IPushUserActionListener listener) {
        try {
            // Action 7 takes no payload; the result comes back only through the listener.
            PushRegistry.dispatchActionWithListener(7, appContext, null, listener);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-105,
                    "无法获取消息目录结构", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-105);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void getHistoryMsg(Context context, String rootCat, IPushUserActionListener listener) {
        // Delegates with an empty string as the custom code.
        getHistoryMsg(context, rootCat, "", listener);
    }

    @Override
    public void getHistoryMsg(Context context, String boxCode, String appKey, IPushUserActionListener listener) {
        try {
            // The map's keys are the names action 5 reads; the appKey argument is passed under
            // "customCode".
            Map<String, String> inner = new HashMap();
            inner.put("msgBoxCatCode", boxCode);
            inner.put("customCode", appKey);
            PushRegistry.dispatchActionWithListener(5,
                    appContext, inner, listener);
        } catch (Exception exp) {
            String error = IPushCommonException.genExpMsg(-106,
                    "无法获取历史消息", exp.getMessage());
            Exception exception = new Exception(error);
            IPushCommonException commonException = new ResponseException(exception);
            commonException.setMyExpCode(-106);
            handleError(appContext, commonException);
        }
    }

    @Override
    public void resetSDK(Context context) {
        // Clears both reg ids and the connected flag before release, so the next init does a full
        // registration instead of returning early.
        PushRegistry.clearRegId(context, 1);
        PushRegistry.clearRegId(context, 2);
        PushRegistry.connected = false;
        this.release(context);
    }

    @Override
    public void setBadge(Context context, int number) {
        BadgeUtil.setBadgeCount(context, number);
    }

    @Override
    public void setBadgeEnable(Context context, boolean enable) {
        // The flag is set first; enabling re-runs badge initialisation with the registry's brand
        // name, while disabling only clears the flag.
        BadgeUtil.badgeEnable = enable;
        if (enable) {
            BadgeUtil.init(context, PushRegistry.brandName);
        }
    }


    @Override
    public void dispatchCommand(Context context, String cmdId, String cmdType, String command, String fb) {
        // 处理命令
        try{
            IPushTracer.d("IPushClientImpl4", "处理命令:" + command + " id:"+ cmdId);
            // Only commands "12" and "0" select action 8; any other value leaves pos at 0 and the
            // command is ignored. Failures, including a missing action, are swallowed.
            int pos = 0 ;
            if(Objects.equals(command, "12") ||
                    Objects.equals(command, "0")
            ){
                pos = 8;
            }

            if(pos != 0){
                UserAction userAction = PushRegistry.getUserAction(pos);
                userAction.onCommand(appContext, cmdId, command, fb);
            }

        }catch(Exception e){

        }

    }

    @Override
    public String getCurrentChannel() {
        return PushRegistry.channel;
    }

    @Override
    public String getChannelRegId(Context context) {
        List<RegisterStep> channelHandlers = PushRegistry.channelHandlers;
        try{
            // Any exception here, such as a missing vendor client, is logged and turned into a
            // null result.
            return IPushManuHandler.getInstance().manuClient.getRegId();
        } catch (Exception ignored){
            IPushTracer.d("V4ClientContext" , TextBuilder.startBuilder("get Channel reg id failed:").append(ignored.getMessage()).toString());
        }
        return null;
    }

    @Override
    public IPushClientAPI setTimeout(int timeout) {
        // Values from 5 to 30 inclusive are kept and anything else becomes 15: 3 gives 15, 20
        // gives 20, 30 gives 30. Returns this so that calls can be chained.
        if (timeout < 5 || timeout > 30) {
            this.timeoutSeconds = 15;
        } else{
            this.timeoutSeconds = timeout;
        }
        return this;
    }


    /**
     * Logs and flushes the error log, then either tears the session down, routes the error to one
     * user action, or broadcasts it as a connection error. Every exception inside is swallowed.
     */
    public void handleError(Context context, IPushCommonException exception) {
        IPushTracer.d("IPushClientImpl4" , IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.COMMON, TextBuilder.startBuilder("ipush sdk on error : ").append(exception.code).append(" msg: ").append(exception.exception.getMessage()).toString()));
        ErrorLogger.flush();
        try {
            if (this.processor != null) {
                // Before registration completes, an error ends the session: the processor is told,
                // connected is cleared and release nulls the processor, so later errors skip this
                // branch.
                if (!PushRegistry.initialized) {
                    PushRegistry.connected = false;
                    this.processor.onError(exception);
                    this.release(context);
                    return;
                }
            }

            // Only a ResponseException with a detail can reach an action. CodeMapper turns the
            // detail into a code, and IntSequenceUtil turns that code into an index: 4 goes to
            // action 7, 5 to action 5, 6 to action 6, and anything else falls through to the
            // broadcast.
            if (exception instanceof ResponseException && ((ResponseException) exception).detail != null) {
                String errorMessage = ((ResponseException) exception).detail;
                int code = CodeMapper.fromCode(errorMessage);
                int pos = 0 ;
                if (code != 0) {
                    int idx = IntSequenceUtil.toIndex(code);
                    switch(idx){
                        case 4:
                            pos = 7;
                            break;
                        case 5:
                            pos = 5;
                            break;
                        case 6:
                            pos = 6;
                            break;
                        default:
                            break;
                    }
                }
                if(pos != 0) {
                    // The chosen action gets an ERROR-status response carrying the exception's
                    // message, with the detail string as its third argument.
                    CommonResponse response = new CommonResponse();
                    response.setStatus(ErrorCode.ERROR.value);
                    response.setMsg(exception.exception.getMessage());
                    PushRegistry.getUserAction(pos).onResult(context, "", errorMessage, response);
                    return;
                }
            }
            IPushTracer.d("IPushClientImpl4" , IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.COMMON, "error publish to broadcast"));
            // Fallback for every error that did not end the session or match an action: an ERROR
            // result under "CHANNEL_CONNECTION".
            PushRegistry.sendCommandResult(context,
                    "CHANNEL_CONNECTION", ErrorCode.ERROR.value, "", exception.exception.getMessage());
        } catch (Exception ignored) {

        }
    }

    /**
     * The MQTT connection is up: the registration steps start with the channel list (step 2), which
     * goes on to the reg id, the own channel and the vendor channel.
     */
    public void onConnectComplete(Context context) {
        IPushTracer.recordActionOut("IPushClientImpl4", IPush4LogHandler.makeBizLog("IPushClientImpl4", IPush4LogAction.REG, "步骤2:连接MQTT成功"), Boolean.TRUE);
        try {
            PushRegistry.notifyChannel(2, context);
        } catch (Exception e) {
            // A failure while starting the registration steps goes through handleError, which ends
            // the session if registration had not completed.
            handleError(context, new ResponseException(e));
        }
    }

    /**
     * The connection came back after a loss. The session starts clean, so the device's topics are
     * subscribed again through the reg id step (type 3), which then confirms both channels.
     */
    public static void handleOnReconnection(Context context, ClientImpl client) {
        // The method is static, so the client is passed in; without a live connection there is
        // nothing to subscribe again and the call does nothing.
        if (client == null || client.connection == null) {
            return;
        }
        IPushTracer.d("IPushClientImpl4", IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.REG, "reconnected, subscribe again"));
        try {
            PushRegistry.notifyChannel(3, context);
        } catch (Exception e) {
            client.handleError(context, new ResponseException(e));
        }
    }

    /**
     * A message that passed the repeat check: its receipt goes back to the server and the message
     * is shown or passed through to the app.
     */
    @Override
    public void onMessageArrival(Context context, String msgJson) {
        IPushTracer.d("IPushClientImpl4", IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.MSG_ARRIVED, "message arrived"));
        try {
            // The JSON is parsed only to get the message id for the receipt, and no receipt is
            // sent without a connection. A parse failure skips delivery and is only logged.
            IPushCustomMsg customMsg = new Gson().fromJson(msgJson, IPushCustomMsg.class);
            if (connection != null) {
                publishStateReport(customMsg.getMsgId());
            }
            // Falls back to a new receiver, and to the callback's context, when init has not set
            // the fields.
            CustomMsgReceiver receiver = customHandler != null ? customHandler : new CustomMsgReceiver();
            receiver.handleCustomMessage(appContext != null ? appContext : context, msgJson);
        } catch (Exception exp) {
            IPushTracer.se("IPushClientImpl4",
                    IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.MSG_ARRIVED, TextBuilder.startBuilder("handle msg exp: ").append(exp.getMessage()).toString()));
        }
    }

    /**
     * Parses the message JSON and asks the connection whether its id is accepted. A parse failure
     * or a null connection throws, is logged, and returns false.
     */
    private boolean handleCustomMsg(String json) {
        try {
            Gson gson = new Gson();
            IPushCustomMsg customMsg = gson.fromJson(json, IPushCustomMsg.class);
            String msgId = customMsg.getMsgId();
           return connection.tryAcceptId(msgId);
        } catch (Exception exp) {
            IPushTracer.se("IPushClientImpl4",
                    IPush4LogHandler.makeBizLog("IPushClient2", IPush4LogAction.MSG_ARRIVED, TextBuilder.startBuilder("notify msg exp: ").append(exp.getMessage()).toString()));
        }
        return false;
    }
}
