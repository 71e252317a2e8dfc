/*
 * Bridges vivo push callbacks into the shared IPush client. When a notification is clicked, its
 * JSON content is flattened into a string map, and a "msgid" entry, if present, is reported as a
 * click. The other callbacks only defer to the vivo base class.
 */
package com.ixrenix.ipush.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.ixrenix.ipush.core.IPushClient;
import com.ixrenix.ipush.core.exp.IPushTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IPushVivoReceiver extends OpenClientPushMessageReceiver {
  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    super.onNotificationMessageClicked(context, message);

    try {
      String content = message.getContent();
      // Content that is not a JSON object throws here and ends in the catch below, so nothing is
      // reported.
      JSONObject object = new JSONObject(content);
      Map<String, String> map = new HashMap<>();
      Iterator<String> keys = object.keys();

      while(keys.hasNext()) {
        String key = keys.next();
        map.put(key, object.getString(key));
      }

      if (map.get("msgid") != null) {
        IPushClient.reportClickEvent(context, map.get("msgid"));
        return;
      }
    } catch (Exception e) {
      IPushTracer.d("PushMessageReceiver", "report vivo msg failed " + e.getMessage());
    }

  }

  @Override
  public void onReceiveRegId(Context context, String regId) {
    super.onReceiveRegId(context, regId);
  }

  @Override
  public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    super.onTransmissionMessage(context, message);
  }
}
