/*
 * Static entry point of the SDK. Most methods forward to the authorization-checking proxy from
 * ClientProxyHolder, so apart from setBadgeEnable and setTimeout they fail unless the stored auth
 * flag is set. setBadge and enableLog skip the proxy and call BadgeUtil and IPushTracer directly.
 * Some public names differ from the API methods they reach; for example, requestHistoryMsg calls
 * getHistoryMsg and subMsgType calls changeSubscribeStatus.
 */
package com.ixrenix.ipush.core;

import android.content.Context;
import android.content.Intent;

import com.ixrenix.extension.BadgeUtil;
import com.ixrenix.ipush.core.exp.IPushTracer;

/**
 * SDK客户端，封装了SDK对外的使用方法。
 */
public class IPushClient {

    /**
     * The nested holder delays initializing ClientProxyHolder, and so creating the ClientImpl,
     * until the first call that needs the client.
     */
    private static IPushClientAPI getClient() {
        return ClientHolder.client;
    }

    /**
     * 持有经过鉴权代理的客户端实例
     */
    public static class ClientHolder {
        public static final IPushClientAPI client = ClientProxyHolder.proxy;
    }

    /**
     * 初始化SDK客户端
     *
     * @param appId         服务平台分配的AppId
     * @param eventListener 来自SDK的事件回调
     */
    public static void init(Context context, String appId, IPushEventListener eventListener) {
        getClient().init(context, appId, eventListener);
    }

    public static void resetSDK(Context context){
        getClient().resetSDK(context);
    }

    /**
     * Returns whatever ClientImpl.setTimeout returns, passed back unchanged by the handler, so the
     * result is not necessarily the proxy.
     */
    public static IPushClientAPI setTimeout(int millis) {
        return getClient().setTimeout(millis);
    }

    public static void release(Context context) {
        getClient().release(context);
    }

    public static void requestHistoryMsg(Context context, String topic, IPushUserActionListener listener) {
        getClient().getHistoryMsg(context, topic, listener);
    }

    public static void requestHistoryMsg(Context context, String topic, String msgId, IPushUserActionListener listener) {
        getClient().getHistoryMsg(context, topic, msgId, listener);
    }

    public static void requestBoxStruct(Context context, IPushUserActionListener listener) {
        getClient().getBoxStruct(context, listener);
    }

    @Deprecated
    public static void subMsgType(Context context, String topicId, boolean actionType, IPushUserActionListener listener) {
        getClient().changeSubscribeStatus(context, topicId, actionType, listener);
    }

    public static void subMsgType(Context context, Long topicId, boolean actionType, IPushUserActionListener listener) {
        // The Long is made into text by string concatenation, so a null topicId becomes "null"
        // rather than failing.
        getClient().changeSubscribeStatus(context, topicId + "", actionType, listener);
    }

    public static void setBadgeEnable(Context context, boolean enabled) {
        getClient().setBadgeEnable(context, enabled);
    }

    public static void setBadge(Context context, int count) {
        BadgeUtil.setBadgeCount(context, count);
    }

    public static void bindAlias(Context context, String alias) {
        getClient().bindAlias(context, alias);
    }

    public static void unbindAlias(Context context, String alias) {
        getClient().unbindAlias(context, alias);
    }

    public static void enableLog(boolean isLog) {
        IPushTracer.setEnableLog(isLog);
    }

    /**
     * This call has no arguments, so it passes the auth check only when the client already holds
     * an application context.
     */
    public static String getCurrentChannel() {
        return getClient().getCurrentChannel();
    }

    public static String getChannelRegId(Context context) {
        return getClient().getChannelRegId(context);
    }

    /**
     * 上报推送消息的点击事件
     *
     * @param msgId 消息ID，可以从传输消息中获取
     */
    @Deprecated
    public static void reportClickEvent(Context context, String msgId) {
        getClient().reportClickEvent(context, msgId);
    }

    /**
     * 上报推送消息的点击事件
     *
     * @param context 上下文
     */
    public static void reportClickEvent(Context context, Intent intent) {
        getClient().reportClickEvent(context,intent);
    }

    /**
     * 订阅主题
     * @param topic
     */
    @Deprecated
    public static void scribeTopic(String topic){
        getClient().subscribeTopic(topic);
    }
    @Deprecated
    public static void unsubscribeTopic(String topic){
        getClient().unsubscribeTopic(topic);
    }



}
