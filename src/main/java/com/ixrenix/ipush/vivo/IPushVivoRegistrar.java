/*
 * Registers the app with vivo push and hands the result to IPushManuHandler. register initializes
 * the vivo client, turns push on, and only after a zero result code asks for the regId, which goes
 * to confirmManuId on success or to onError otherwise. checkVersion and isSupport decide whether
 * this channel is used by matching the core build version and the device manufacturer tag.
 */
package com.ixrenix.ipush.vivo;

import android.content.Context;

import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.ixrenix.ipush.core.IPushInfoManager;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.manu.IPushManuException;
import com.ixrenix.ipush.manu.ManuRegistReceiver;

import java.util.Objects;

public class IPushVivoRegistrar extends ManuRegistReceiver {
  static final String TAG = "IPushVivoRegistrar";

  public IPushVivoRegistrar() {
    this.ManuTag = "VIVO";
  }

  @Override
  public boolean checkVersion() {
    try {
      // Any exception from the version lookup counts as a mismatch rather than propagating.
      return "6.1.0.0".equals(IPushInfoManager.INSTANCE.getBuildVersion());
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean isSupport(Context context) {
    // The detected manufacturer must equal the "VIVO" tag set in the constructor, and the vivo SDK
    // must also report support.
    return Objects.equals(this.getThizManu(), "VIVO") && PushClient.getInstance(context).isSupport();
  }

  @Override
  public void register(final Context context) throws Exception {
    IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog("IPushVivoRegistrar", IPush4LogAction.REG, "init vivo push"));
    // The config marks the privacy statement as agreed and is passed to initialize before push is
    // turned on.
    PushConfig pushConfig = (new PushConfig.Builder()).agreePrivacyStatement(true).build();
    PushClient.getInstance(context).initialize(pushConfig);
    PushClient.getInstance(context).turnOnPush((code) -> {
      if (code == 0) {
        PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
          @Override
          public void onFail(Integer code) {
            IPushTracer.d(IPushVivoRegistrar.TAG, IPush4LogHandler.makeChannelLog("IPushVivoRegistrar", IPush4LogAction.REG, "vivo channel init failed code" + code));
            // Both failure paths wrap the numeric code as the exception message; for example, code
            // 101 becomes an Exception whose message is "101".
            IPushManuHandler.getInstance().onError(new IPushManuException(new Exception(code + "")));
          }

          @Override
          public void onSuccess(String regId) {
            IPushTracer.d(IPushVivoRegistrar.TAG, IPush4LogHandler.makeChannelLog("IPushVivoRegistrar", IPush4LogAction.REG, "vivo channel init succeed"));
            IPushManuHandler.getInstance().confirmManuId(regId);
          }
        });
      } else {
        IPushTracer.d(IPushVivoRegistrar.TAG, IPush4LogHandler.makeChannelLog("IPushVivoRegistrar", IPush4LogAction.REG, "vivo channel init failed " + code));
        IPushManuHandler.getInstance().onError(new IPushManuException(new Exception(code + "")));
      }

    });
  }

  @Override
  public void unregister(Context context) {
  }
}
