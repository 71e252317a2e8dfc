// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.ipc.IRemoteMaa, the remote process's binder interface), which is not in the tree and no registry
// serves: only the members RemoteMaaService implements.
package com.albetor.sdk.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.albetor.sdk.proxy.Address;

public interface IRemoteMaa extends IInterface {
    void stop() throws RemoteException;

    int getRequestCount() throws RemoteException;

    int start(MaaRequest request) throws RemoteException;

    boolean setViaProxy(boolean viaProxy) throws RemoteException;

    Address getProxyAddress(boolean refresh) throws RemoteException;

    void updateNetworkState(boolean apnReady, boolean unified) throws RemoteException;

    void setWwan(boolean wwan) throws RemoteException;

    void registerCallback(MaaCallback cb) throws RemoteException;

    void unregisterCallback(MaaCallback cb) throws RemoteException;

    abstract class MaaRemoteStub extends Binder implements IRemoteMaa {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
