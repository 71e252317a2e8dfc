/*
 * Registers the app with Xiaomi push using an app id and key read through StringUtil.getMetaData.
 * If a successful registration was recorded within the last minute, it instead confirms the regId
 * the Xiaomi client already holds. It also reports clicks for notification intents that carry a
 * MiPushMessage. Its checkVersion gate matches the vivo registrar's.
 */
package com.ixrenix.ipush.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.IPushInfoManager;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.utils.StringUtil;
import com.ixrenix.ipush.manu.ManuRegistReceiver;

public class IPushMiRegistrar extends ManuRegistReceiver {
  private static final String TAG = "IPushMiRegistrar";
  /**
   * These names match the preference file and key that IPushMiReceiver writes after a successful
   * registration.
   */
  public static final String MI_REG_CONFIG = "ipush_config";
  public static final String MI_REG_TIME = "mi_reg_time";
  public static final long DELAY_TIME = 60000;

  public IPushMiRegistrar() {
    this.ManuTag = "XIAOMI";
  }

  @Override
  public boolean checkVersion() {
    try {
      return "6.1.0.0".equals(IPushInfoManager.INSTANCE.getBuildVersion());
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean isSupport(Context context) {
    return true;
  }

  @Override
  public void clickReport(Context context, Intent intent) {
    BaseBundle extras = intent.getExtras();
    if (extras != null) {
      if (extras.get("key_message") != null) {
        if (extras.get("key_message") instanceof MiPushMessage) {
          try {
            // Any failure here, such as a missing extra map or a non-string msgid, is swallowed,
            // so a bad intent does not break click handling.
            String msgId = (String)((MiPushMessage)extras.get("key_message")).getExtra().get("msgid");
            if (msgId != null && !msgId.isEmpty()) {
              IPushClient.reportClickEvent(context, msgId);
            }
          } catch (Exception e) {

          }

        }
      }
    }
  }

  @Override
  public void register(Context context) throws Exception {
    String metaId = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.mi_id");
    String metaKey = StringUtil.INSTANCE.getMetaData(context, "com.ixrenix.ipush.mi_key");
    IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushMiRegistrar", IPush4LogAction.REG, "begin to regist Mi channel"));
    // An empty default means no registration time was ever recorded, which forces registerPush.
    String regTime = StringUtil.INSTANCE.getString(context, "ipush_config", "mi_reg_time", "");
    // Reuse the cached regId if the last registration was recent
    if (!regTime.equals("") && System.currentTimeMillis() - Long.parseLong(regTime) <= DELAY_TIME) {
      IPushManuHandler.getInstance().confirmManuId(MiPushClient.getRegId(context));
      IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushMiRegistrar", IPush4LogAction.REG, "get backup Mi regId :" + this.getRegId()));
    } else {
      // This branch runs when no time is stored or the stored time is older than DELAY_TIME. For
      // example, a time stored 75,000 ms ago exceeds 60,000 and re-registers, while one stored
      // 45,000 ms ago reuses the cached regId. A non-numeric stored value makes parseLong throw
      // out of register.
      MiPushClient.registerPush(context, metaId, metaKey);
    }

  }

  @Override
  public void unregister(Context context) {
  }
}
