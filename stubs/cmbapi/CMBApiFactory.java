// Stand-in for the China Merchants Bank payment SDK (package cmbapi), which no registry serves: only the members the app calls. It never reaches the bank app: sendReq reports failure.
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public final class CMBApiFactory {
    private static CMBApi api;

    private CMBApiFactory() {
    }

    public static synchronized CMBApi createCMBAPI(Activity activity, String appId) {
        api = new CMBApi() {
            @Override
            public int sendReq(CMBRequest request) {
                return -1;
            }

            @Override
            public void handleIntent(Intent intent, CMBEventHandler handler) {
            }
        };
        return api;
    }

    public static synchronized void destroyCMBAPI() {
        api = null;
    }
}
