package com.zalnolia.melrefen.getui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.hwangjr.rxbus.RxBus;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.zalnolia.melrefen.cordova.plugin.MessagePlugin;
import com.ixrenix.extension.BadgeUtil;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.message.bean.UnReadBean;
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Receives the push SDK callbacks. Only pass-through message data produces stored messages and
 * local notifications.
 */
public class GetuiIntentService extends GTIntentService {

  /**
   * Advanced after each posted notification, so a new notification does not replace an earlier
   * one. It starts again from 0 when the process restarts.
   */
  private static int notifyId;

  /**
   * onReceiveServicePid方法可以获取当前进程的进程号pid，可用于调试。
   *
   * @param context 上下文
   * @param pid     进程pid
   */
  @Override
  public void onReceiveServicePid(Context context, int pid) {
  }

  /**
   * onReceiveMessageData方法用来接收来自服务器的消息数据。
   *
   * @param context 上下文
   * @param msg     透传消息
   */
  @Override
  public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    final byte[] payload = msg.getPayload();
    String cid = msg.getClientId();

    // 第三方回执调用接口
    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

    // The feedback receipt above is sent before this check, so it is reported even when the
    // payload is null.
    if (payload == null) {
      return;
    }
    // Parsing, storage, the unread-count update and the notification all run on the main looper.
    // Repeated messages are therefore handled one at a time.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Decoded with the platform default charset, which is UTF-8 on Android.
        final String data = new String(payload);
        try {
          ContentMsg msg = GsonWrap.fromJson(data, ContentMsg.class);
          // If the payload does not parse, the exception is caught below and nothing is stored or
          // shown.
          if (msg != null) {
            String title = msg.getTitle();
            String content = msg.getContent();
            String logo = msg.getLogo();
            String logoUrl = msg.getLogoUrl();
            String openUrl = msg.getOpenUrl();
            String extra = msg.getExtra();
            String isRing = msg.getIsRing();
            String isVibrate = msg.getIsVibrate();
            String isClearable = msg.getIsClearable();
            long pushTime = msg.getPushTime();
            String msgType = msg.getMsgType();
            String serviceCode = msg.getServiceCode();

            MessagePlugin.saveMessage(context, title, content, "", logo, logoUrl, openUrl,
                extra, isRing, isVibrate, isClearable, pushTime, msgType, serviceCode);

            // The incremented count is stored and also passed to applyUnreadCount at the end.
            int count = UnReadMsgUtil.getTravelUnreadCount();
            UnReadMsgUtil.setTravelUnreadCount(++count);
            RxBus.get()
                .post("UN.EVENT_SUB_TAB_TAG", new UnReadBean(1));
            RxBus.get().post("UN.EVENT_MSG_TAB_TAG", new UnReadBean(1));
            // The channel id must match the one given to the builder below. Recreating an existing
            // channel does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              int importance = NotificationManager.IMPORTANCE_HIGH;
              NotificationChannel channel =
                  new NotificationChannel("id_channel_msg",
                      "\u5f00\u542f\u884c\u7a0b\u670d\u52a1\u6d88\u606f", importance);
              NotificationManager nm =
                  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
              if (nm != null) {
                nm.createNotificationChannel(channel);
              }
            }
            final NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(title);
            style.bigText(content);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "id_channel_msg");
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setAction(MainActivity.INTENT_ACTION_UPDATE_TRAVELLED);
            // The message content itself is passed as the "deeplink" extra.
            intent.putExtra("deeplink", content);
            intent.putExtra("key_title", title);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.addFlags(flag);
            // Each notification gets a distinct request code. With FLAG_UPDATE_CURRENT, a shared
            // code would overwrite the extras of an earlier pending notification. Truncating the
            // long value to int still gives differing codes.
            int requestCode = (int) SystemClock.uptimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .build();
            // The flags are compared case-insensitively with "true". When both are set,
            // DEFAULT_ALL is chosen. When neither is set, or they are null, no default is chosen.
            if ("true".equalsIgnoreCase(isRing) && "true".equalsIgnoreCase(isVibrate)) {
              builder.setDefaults(Notification.DEFAULT_ALL);
            } else if ("true".equalsIgnoreCase(isRing)) {
              builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if ("true".equalsIgnoreCase(isVibrate)) {
              builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }


            // A missing or empty isClearable is treated the same as "true". Only other non-empty
            // values pass false.
            if (TextUtils.isEmpty(isClearable) || "true".equalsIgnoreCase(isClearable)) {
              builder.setAutoCancel(true);
            } else {
              builder.setAutoCancel(false);
            }
            builder.setStyle(style);

            builder.build();
            Notification notification = builder.build();
            // notifyId only advances when a notification was actually posted.
            if (manager != null) {
              manager.notify(notifyId, notification);
              notifyId++;
            }
            // Runs even when the NotificationManager was unavailable.
            BadgeUtil.setBadgeCount(context, count);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {

  }

  /**
   * onReceiveCommandResult方法可以获取cid的上下线、绑定tag、发送消息等操作的结果，
   * 可以通过message的getAction()返回值来确定是哪类操作的结果。
   *
   * @param context 上下文
   * @param cmdMsg  命令消息
   */
  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMsg) {

    // Each cast below depends on the action value matching that message subtype.
    int action = cmdMsg.getAction();
    if (action == 10009) {
      SetTagCmdMessage message = (SetTagCmdMessage) cmdMsg;
      String code = message.getCode();
      int status = Integer.valueOf(code).intValue();

    } else if (action == 10006) {
      FeedbackCmdMessage message = (FeedbackCmdMessage) cmdMsg;
      String appid = message.getAppid();
      String taskid = message.getTaskId();
      String result = message.getResult();
      long timestamp = message.getTimeStamp();
      String cid = message.getClientId();

    }
  }

  /**
   * onNotificationMessageArrived方法用来接收服务器发送的通知消息，消息数据封装在GTNotificationMessage类中。
   *
   * @param context 上下文
   * @param msg     通知消息
   */
  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
  }

  /**
   * onNotificationMessageClicked方法用来接收服务器发来的点击通知消息事件，消息数据封装在GTNotificationMessage类中。
   *
   * @param context 上下文
   * @param msg     通知消息
   */
  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
  }

}
