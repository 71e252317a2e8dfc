// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment;

import android.content.Context;

import com.valbedor.mobilepayment.global.AsyGlobalInfo;

/** Sends a request to the payment server in the background. There is no payment server: the request is dropped. */
public class AsyncRequestSender {
    public AsyncRequestSender(Context context) {
    }

    public void send(PayRequest request) {
        if (AsyGlobalInfo.currentRequest == request) {
            AsyGlobalInfo.currentRequest = null;
        }
    }
}
