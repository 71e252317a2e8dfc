// Stand-in for a device vendor's identifier-service binder interface (com.remoteservice.aidl.RemoteService, part of
// the phone's system services; no registry serves it): only the members the collectors call. With no vendor service
// the proxy finds no name.
package com.remoteservice.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    String findName(String packageName) throws RemoteException;

    abstract class ServiceStub {
        public static RemoteService asInterface(final IBinder binder) {
            if (binder == null)
                return null;
            return new RemoteService() {
                @Override
                public String findName(String packageName) {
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
