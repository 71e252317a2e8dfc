// Stand-in for a device vendor's identifier-service binder interface (com.remotecallback.aidl.binder.RemoteCallback,
// part of the phone's system services; no registry serves it): only the members the collectors call. With no vendor
// service the proxy has no token.
package com.remotecallback.aidl.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    String getToken() throws RemoteException;

    abstract class CallbackStub {
        public static RemoteCallback asInterface(final IBinder binder) {
            if (binder == null)
                return null;
            return new RemoteCallback() {
                @Override
                public String getToken() {
                    return null;
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
