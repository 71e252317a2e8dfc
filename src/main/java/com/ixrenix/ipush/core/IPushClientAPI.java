/*
 * Declares the client operations that ClientImpl provides and that the dynamic proxy in
 * ClientProxyHolder exposes; IPushClient can reach only the methods listed here. Most take a
 * Context, which the authorization handler uses to read the auth flag when the client has no
 * stored context.
 */
package com.ixrenix.ipush.core;

import android.content.Context;
import android.content.Intent;

public interface IPushClientAPI {

    void init(Context context, String appId, IPushEventListener eventListener);

    void resetSDK(Context context);

    /**
     * Returns an IPushClientAPI, which allows chained calls.
     */
    IPushClientAPI setTimeout(int millis);

    void release(Context context);

    void getHistoryMsg(Context context, String topic, IPushUserActionListener listener);

    void getHistoryMsg(Context context, String topic, String msgId, IPushUserActionListener listener);

    void getBoxStruct(Context context, IPushUserActionListener listener);

    void changeSubscribeStatus(Context context, String topicId, boolean actionType, IPushUserActionListener listener);

    void setBadgeEnable(Context context, boolean enabled);

    void setBadge(Context context, int count);

    void bindAlias(Context context, String alias);

    void unbindAlias(Context context, String alias);

    String getCurrentChannel();

    void reportClickEvent(Context context, String msgId);

    void reportClickEvent(Context context, Intent intent);

    String getChannelRegId(Context context);

    @Deprecated
    void subscribeTopic(String topic);

    @Deprecated
    void unsubscribeTopic(String topic);

}
