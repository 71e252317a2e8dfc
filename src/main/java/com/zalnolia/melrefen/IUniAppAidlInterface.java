/*
 * Binder IPC contract with four calls: synchronous handleEvent returning a string, one-way
 * handleEventAsync that hands over an IUniAppCallback for later results, synchronous
 * onActivityResult, and one-way reportLocalPluginCall. A client wraps a service IBinder with
 * Stub.asInterface and gets the local object in the same process or a Proxy across processes. The
 * Proxy writes the interface token and arguments into a Parcel and transacts with a numeric code,
 * and Stub.onTransact on the service side reads them back in the same order and calls the
 * implementation. Default is a no-op implementation.
 */
package com.zalnolia.melrefen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUniAppAidlInterface extends IInterface {
    //处理业务，同步返回结果
    String handleEvent(String params) throws RemoteException;

    //处理业务，异步返回结果
    void handleEventAsync(String params, boolean openBackground, IUniAppCallback callback) throws RemoteException;

    /**
     * Synchronous: the caller blocks until the service finishes or reports an exception.
     */
    void onActivityResult(int requestCode, int resultCode, String data) throws RemoteException;


    /**
     * Sent one-way, so the caller neither waits nor sees exceptions raised by the service.
     */
    void reportLocalPluginCall(String data) throws RemoteException;


    /**
     * Service-side base: a subclass implements the four calls, and incoming transactions are
     * decoded in onTransact.
     */
    abstract class Stub extends Binder implements IUniAppAidlInterface {
        //做标识符(任意字符串，但需要确保client和server保持一致)
        private static final String DESCRIPTOR = "com.zalnolia.melrefen.IUniAppAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly, with no marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        //asInterface,将服务端返回的Ibinder对象转换成客户端IUniAppAidlInterface的一个实例
        public static IUniAppAidlInterface asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // In the same process the stub itself is returned; otherwise every call is marshalled
            // through a new Proxy.
            IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
            if (iIn instanceof IUniAppAidlInterface) {
                return (IUniAppAidlInterface) iIn;
            }
            return new IUniAppAidlInterface.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        //onTransaction 的参数data用来接收客户端传递过来的参数,并将服务端的执行结果写入到reply对象中。
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            //定义的请求码code范围是[1-16777215]
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Throws when the caller's interface token differs from DESCRIPTOR, so a parcel
                // meant for another interface is never decoded here.
                data.enforceInterface(DESCRIPTOR);
            }

            //系统级请求码
            if (code == INTERFACE_TRANSACTION) {
                //如果操作成功，则会将IUniAppAidlInterface的DESCRIPTOR字符串写入到reply中
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes must match the Proxy: 1 handleEvent, 2 onActivityResult, 3 handleEventAsync, 4
            // reportLocalPluginCall.
            switch (code) {
                case 1: {
                    String _result = this.handleEvent(data.readString());
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

                case 2: {
                    // Arguments are read in the order the Proxy wrote them: requestCode,
                    // resultCode, then data.
                    this.onActivityResult(data.readInt(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    String params = data.readString();
                    // Any nonzero int means true; the Proxy sends 1 for true and 0 for false.
                    boolean isBackground = data.readInt() != 0;
                    // The callback binder becomes a local stub or a proxy; a null binder gives a
                    // null callback.
                    IUniAppCallback callback = IUniAppCallback.Stub.asInterface(data.readStrongBinder());
                    this.handleEventAsync(params, isBackground, callback);
                    // No reply is written, because the Proxy sends this code one-way with a null
                    // reply parcel.
                    return true;
                }
                case 4: {
                    this.reportLocalPluginCall(data.readString());
                    // One-way like code 3, so nothing is written to reply.
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Class implementing the interface.
         */
        public static class Proxy implements IUniAppAidlInterface {
            // 用来获取服务端的Ibinder
            public IBinder binder;

            /**
             * Every call on this proxy is forwarded through this remote binder.
             */
            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                //返回这里定义的Descriptor
                return DESCRIPTOR;
            }

            @Override
            public String handleEvent(String params) throws RemoteException {
                // Parcels come from a pool and are returned in finally, even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    //这里的内容与服务端的DESCRIPTOR保持一致，用以验证。
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    // Flag 0 makes this a blocking two-way call, so the reply holds the service's
                    // result once transact returns.
                    this.binder.transact(1, _data, _reply, 0);
                    //读异常
                    _reply.readException();
                    //读取返回的String
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void handleEventAsync(String params, boolean openBackground, IUniAppCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    // Encoded as 1 or 0 to match the nonzero test in onTransact.
                    _data.writeInt(openBackground ? 1 : 0);
                    // Sends the callback's binder so the service can call back into this process.
                    _data.writeStrongInterface(callback);
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is needed and
                    // service exceptions never reach this caller; results arrive later through the
                    // callback.
                    this.binder.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestCode);
                    _data.writeInt(resultCode);
                    _data.writeString(data);
                    // Blocking call; readException below rethrows any exception the service wrote
                    // into the reply.
                    this.binder.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportLocalPluginCall(String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(data);
                    // One-way like handleEventAsync: no reply parcel and no waiting.
                    this.binder.transact(4, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }
    /**
     * No-op implementation: handleEvent returns null, the void calls do nothing, and asBinder
     * returns null, so no binder backs it.
     */
    class Default implements IUniAppAidlInterface {

        @Override
        public String handleEvent(String params) throws RemoteException {
            return null;
        }

        @Override
        public void handleEventAsync(String params, boolean openBackground, IUniAppCallback callback) throws RemoteException {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, String data) throws RemoteException {

        }

        @Override
        public void reportLocalPluginCall(String data) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
