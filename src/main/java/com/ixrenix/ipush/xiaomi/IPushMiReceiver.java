/*
 * Receives Xiaomi push callbacks and forwards them to the IPush core. Arrivals and pass-through
 * messages are logged with a sequence number, and pass-through payloads are rebroadcast under a
 * package-scoped permission. Clicks report the "msgid" extra, and a successful "register" result
 * confirms the regId and records its time. That timestamp, stored in the "ipush_config"
 * preferences, is what IPushMiRegistrar reads to decide whether to reuse the existing regId.
 */
package com.ixrenix.ipush.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.manu.IPushManuException;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class IPushMiReceiver extends PushMessageReceiver {
  private static final String TAG = IPushMiReceiver.class.getSimpleName();
  /**
   * The counter is static, so every receiver instance shares it, and both the arrival and
   * pass-through logs draw from it; the first message logs 1001, the next 1002, and so on.
   */
  private static final AtomicInteger notiId = new AtomicInteger(1001);
  String regId = "";

  public IPushMiReceiver() {
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    super.onNotificationMessageArrived(context, message);
    int key = notiId.getAndAdd(1);
    String logTitle = message.getTitle() != null ? message.getTitle() : "";
    IPushTracer.sd(TAG, IPush4LogHandler.makeChannelLog("IPushMiReceiver", IPush4LogAction.MSG_ARRIVED, "mi recv a msg " + key + " " + logTitle));
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    super.onNotificationMessageClicked(context, message);
    IPushTracer.sd(TAG, IPush4LogHandler.makeChannelLog("IPushMiReceiver", IPush4LogAction.COMMON, "mi msg clicked : " + message.toString()));

    try {
      // A missing "msgid" extra just skips reporting; a null extras map or a non-string value
      // throws and lands in the catch.
      String msgId = (String)message.getExtra().get("msgid");
      if (msgId != null) {
        IPushClient.reportClickEvent(context, msgId);
      }
    } catch (Exception e) {
      IPushTracer.d(TAG, "report mi msg failed " + e.getMessage());
    }

  }

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    super.onReceivePassThroughMessage(context, message);
    String log = "recv a pass through msg " + notiId.getAndAdd(1) + " " + (message.getTitle() != null ? message.getTitle() : "") + " isNotifyed: " + message.isNotified();
    IPushTracer.sd(TAG, IPush4LogHandler.makeChannelLog("IPushMiReceiver", IPush4LogAction.MSG_ARRIVED, log));
    Intent intent = new Intent();
    intent.setAction("com.ixrenix.ipush.PASS_THROUGH_MESSAGE");
    intent.putExtra("msgType", "passThroughMsg");
    // A null title or content is sent as an empty string, so these extras are always set to a
    // non-null value.
    intent.putExtra("mstTitle", message.getTitle() != null ? message.getTitle() : "");
    intent.putExtra("msgContent", message.getContent() != null ? message.getContent() : "");
    // Only receivers holding the permission named after the app package, such as
    // com.example.app.ipush.permission.RECEIVE, get this broadcast.
    context.sendBroadcast(intent, context.getPackageName() + ".ipush.permission.RECEIVE");
  }

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    super.onCommandResult(context, message);
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    try {
      String command = message.getCommand();
      List<String> arguments = message.getCommandArguments();
      // The regId is the first command argument; with no arguments it is null and is logged as an
      // empty string.
      String regId = arguments != null && !arguments.isEmpty() ? arguments.get(0) : null;
      IPushTracer.sd(TAG, IPush4LogHandler.makeChannelLog("IPushMiReceiver", IPush4LogAction.REG, "Mi receive register result: " + (regId != null ? regId : "")));
      if ("register".equals(command)) {
        if (message.getResultCode() == 0L) {
          this.regId = regId;
          // The timestamp is saved before confirming, so a register call within the next minute
          // can reuse this regId instead of registering again.
          this.putString(context, String.valueOf(System.currentTimeMillis()));
          IPushManuHandler.getInstance().confirmManuId(this.regId);
        } else {
          IPushTracer.sd(TAG, IPush4LogHandler.makeChannelLog("IPushMiReceiver", IPush4LogAction.REG, "Mi register failed: " + message.getResultCode() + " " + message.getReason()));
          // The error text joins code and reason; for example, code 5 with reason "busy" gives "5
          // busy".
          IPushManuException exception = new IPushManuException(new Exception(message.getResultCode() + " " + message.getReason()));
          IPushManuHandler.getInstance().onError(exception);
        }
      } else {
        message.getReason();
      }
    } catch (Exception e) {
      IPushTracer.se(TAG, "IPush mi register error\n" + e.getMessage());
    }
  }

  // Stores the time of the last successful registration
  private void putString(Context context, String content) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("ipush_config", Context.MODE_PRIVATE);
    sharedPreferences.edit().putString("mi_reg_time", content).apply();
  }
}
