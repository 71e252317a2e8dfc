/*
 * handleCustomMessage parses the JSON with Gson and routes on pushType: 0 starts a
 * CustomMsgNotifier, which posts a notification and then calls onNoceMessage, and 1 goes straight
 * to onPassThroughMessage. Both paths end in a permission-guarded broadcast with the same extras.
 * The two PendingIntent builders turn the click action type into what a tap does, and
 * CustomMsgNotifier picks one by target SDK. The static random and notifyId are shared with
 * CustomMsgNotifier.
 */
package com.ixrenix.ipush.core.custom;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixrenix.ipush.core.IPushInnerReceiver;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.data2.IPushCustomMsg;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.google.gson.Gson;

import java.util.Random;

/**
 * Receives custom push messages and shows or forwards them.
 */
public class CustomMsgReceiver {

    /**
     * CustomMsgNotifier adds nextInt(100) from this generator to each notification request code.
     */
    public static Random random = new Random();

    public final static String TAG = CustomMsgReceiver.class.getSimpleName();

    /**
     * CustomMsgNotifier calls this after posting the notification; handleCustomMessage does not
     * call it directly.
     */
    public void onNoceMessage(Context context, IPushCustomMsg msg) {
        IPushTracer.d(TAG, IPush4LogHandler.makeBizLog("MqClientCallback",
                IPush4LogAction.MSG_ARRIVED,
                TextBuilder.startBuilder("recv a notification msg ").append(msg.getContent()).toString()
        ));
        Intent broadcast = new Intent();
        broadcast.setAction("com.ixrenix.ipush.NOTI_MESSAGE");
        broadcast.putExtra("msgid", msg.getMsgId());
        broadcast.putExtra("msgType", "normalMsg");
        // A null title or content becomes an empty string, and the title key is "mstTitle" as
        // written; listeners must read these exact keys, which onPassThroughMessage also uses.
        broadcast.putExtra("mstTitle", msg.getTitle() != null ? msg.getTitle() : "");
        broadcast.putExtra("msgContent", msg.getContent() != null ? msg.getContent() : "");
        if (msg.getExtra() != null) {
            broadcast.putExtra("msgExtra", new Gson().toJson(msg.getExtra()));
        } else {
            broadcast.putExtra("msgExtra", "");
        }
        // Only receivers holding the permission named by the package name plus
        // ".ipush.permission.IPUSH_RECEIVE" get this broadcast.
        context.sendBroadcast(broadcast, context.getPackageName() + ".ipush.permission.IPUSH_RECEIVE");
    }

    /**
     * Used for apps targeting below 32. FLAG_IMMUTABLE fixes the extras at creation, and
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
     * request code and a matching intent.
     */
    public PendingIntent getReceiverPendingIntent(Context context, IPushCustomMsg msg, int pendingIntentId) {
        Intent intent = new Intent(context, IPushInnerReceiver.class);
        intent.putExtra("msgid", msg.getMsgId());
        if (msg.getClickAction() != null) {
            int type = msg.getClickAction().getType();
            intent.putExtra("type", type);
            if (type == 1) {
                intent.putExtra("uri", msg.getClickAction().getUrl());
                return PendingIntent.getBroadcast(context, pendingIntentId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else if (type != 2) {
                return PendingIntent.getBroadcast(context, pendingIntentId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                Intent activityIntent = new Intent();
                activityIntent.setAction(msg.getClickAction().getUrl());
                activityIntent.putExtra("msgid", msg.getMsgId());
                // The activityUrlParams value must be a String, or the cast throws
                // ClassCastException.
                if (msg.getExtra() != null && msg.getExtra().containsKey("activityUrlParams")) {
                    activityIntent.putExtra("activityUrlParams", (String) msg.getExtra().get("activityUrlParams"));
                }
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return PendingIntent.getActivity(context, pendingIntentId, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        } else {
            intent.putExtra("type", 0);
            return PendingIntent.getBroadcast(context, pendingIntentId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * Used for apps targeting 32 or higher. Type 1 views the URL, type 2 starts the action named
     * by the URL inside this package, and any other type, or a missing click action, starts the
     * app's launch activity.
     */
    public PendingIntent getActivityPendingIntent(Context context, IPushCustomMsg msg, int pendingIntentId) {
        Intent intent;

        if (msg.getClickAction() != null) {
            int type = msg.getClickAction().getType();
            if (type == 1) {
                Uri uri = Uri.parse(msg.getClickAction().getUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("msgid", msg.getMsgId());
                intent.putExtra("uri", msg.getClickAction().getUrl());
            } else if (type == 2) {
                intent = new Intent();
                intent.setAction(msg.getClickAction().getUrl());
                intent.putExtra("msgid", msg.getMsgId());
                intent.setPackage(context.getPackageName());
                if (msg.getExtra() != null && msg.getExtra().containsKey("activityUrlParams")) {
                    intent.putExtra("activityUrlParams", (String) msg.getExtra().get("activityUrlParams"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    // CLEAR_TOP together with SINGLE_TOP brings an already running launch activity
                    // to the front and delivers the intent to it instead of stacking a new
                    // instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("msgid", msg.getMsgId());
                }
            }

        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("msgid", msg.getMsgId());
            }
        }
        // getLaunchIntentForPackage returns null when the app has no launcher activity, and
        // CustomMsgNotifier then sets null as the content intent.
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, pendingIntentId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Pass-through messages show no notification; the broadcast matches onNoceMessage except for
     * its action and its msgType value.
     */
    public void onPassThroughMessage(Context context, IPushCustomMsg msg) {
        IPushTracer.d(TAG, IPush4LogHandler.makeBizLog("MqClientCallback",
                IPush4LogAction.MSG_ARRIVED,
                TextBuilder.startBuilder("recv a custom pass through msg ").append(msg.getContent()).toString()
        ));

        Intent broadcast = new Intent();
        broadcast.setAction("com.ixrenix.ipush.PASS_THROUGH_MESSAGE");
        broadcast.putExtra("msgid", msg.getMsgId());
        broadcast.putExtra("msgType", "passThroughMsg");
        broadcast.putExtra("mstTitle", msg.getTitle() != null ? msg.getTitle() : "");
        broadcast.putExtra("msgContent", msg.getContent() != null ? msg.getContent() : "");
        if (msg.getExtra() != null) {
            broadcast.putExtra("msgExtra", new Gson().toJson(msg.getExtra()));
        } else {
            broadcast.putExtra("msgExtra", "");
        }

        context.sendBroadcast(broadcast, context.getPackageName() + ".ipush.permission.IPUSH_RECEIVE");
    }

    /**
     * msgJson must hold a JSON object, because fromJson returns null for empty input and the
     * switch reads from the result; push types other than 0 and 1 are dropped silently.
     */
    public void handleCustomMessage(Context context, String msgJson) {
        IPushCustomMsg msg = new Gson().fromJson(msgJson, IPushCustomMsg.class);
        switch (msg.getPushType()) {
            case 0:
                // normal msg
                new CustomMsgNotifier(this, context, msg).execute(new String[0]);
                break;
            case 1:
                // passthrough msg
                onPassThroughMessage(context, msg);
                break;
        }
    }

    /**
     * The field is static, so ids keep rising across every receiver and notifier in the process
     * and start again at 11 when the process restarts.
     */
    public static int notifyId = 11;
}
