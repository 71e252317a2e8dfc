// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment;

/** The wallet-pay status query over the phone maker's open pay service, which is not on this device. */
public class HwOpenPayTask {
    /** The phone maker's open pay service. */
    public interface OpenService {
        void getUnionOnlinePayStatus(Object statusListener) throws android.os.RemoteException;
    }

    private final Object lock = new Object();
    private PayCallback callback;

    static Object getLock(HwOpenPayTask task) {
        return task.lock;
    }

    static void setCallback(HwOpenPayTask task, PayCallback callback) {
        task.callback = callback;
    }

    static void prepareRequest(HwOpenPayTask task) {
    }

    /** No open pay service is bound on this device. */
    static OpenService getOpenService(HwOpenPayTask task) {
        return null;
    }

    static Object getStatusListener(HwOpenPayTask task) {
        return null;
    }

    /** The service failed: the callback hears the error (not paid). */
    static void handleRemoteException(HwOpenPayTask task) {
        if (task.callback != null) {
            task.callback.onError("9801", "RemoteException");
        }
    }
}
