// Stand-in for Huawei HMS Push's HmsMessageService (push SDK, served by no registry here).
// The push service calls onNewToken and onMessageReceived; a test calls them with what it delivers.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
