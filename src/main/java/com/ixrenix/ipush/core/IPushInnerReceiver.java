/*
 * Receiver that reports a click for the msgid extra. When type is 1 it then opens the uri extra in
 * a viewer; for any other type, including a missing one, it relaunches the host app.
 */
package com.ixrenix.ipush.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 内部使用接收类。用于点击后进行事件处理，会将用户点击事件进行上报
 */
@Deprecated
public class IPushInnerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        int openType = intent.getIntExtra("type", 0);
        String msgid = intent.getStringExtra("msgid");
        // The report goes through the proxied client, so without the auth flag it throws before
        // either activity is started.
        IPushClient.reportClickEvent(context, msgid);
        //按打开类型分别处理

        if (openType == 1) {
            // 打开指定的uri
            Uri action = Uri.parse(intent.getStringExtra("uri"));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, action);
            webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        } else { // 单纯的打开应用
            Intent i = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (i != null) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        }

    }
}
