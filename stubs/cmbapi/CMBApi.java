// Stand-in for the China Merchants Bank payment SDK (package cmbapi), which no registry serves: only the members the app calls. It never reaches the bank app: sendReq reports failure.
package cmbapi;

import android.content.Intent;

public interface CMBApi {
    /** @return 0 when the request was handed to the bank app or its H5 page */
    int sendReq(CMBRequest request);

    void handleIntent(Intent intent, CMBEventHandler handler);
}
