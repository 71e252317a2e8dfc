/*
 * Binder contract for a single callback, onResult(int, String), whose instances are passed into
 * IUniAppAidlInterface.handleEventAsync. Stub receives transaction code 1, checks the interface
 * token and calls onResult. Proxy writes the token, result code and string in that order and waits
 * for the reply. asInterface returns the local stub in the same process and a Proxy otherwise;
 * Default does nothing.
 */
package com.zalnolia.melrefen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUniAppCallback extends IInterface {
    void onResult(int resultCode, String data) throws RemoteException;

    abstract class Stub extends Binder implements IUniAppCallback {
        private static final String DESCRIPTOR = "com.zalnolia.melrefen.IUniAppCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        //asInterface,将服务端返回的Ibinder对象转换成客户端IUniAppCallback的一个实例
        public static IUniAppCallback asInterface(IBinder binder) {
            // A null binder gives a null callback rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface(DESCRIPTOR);
            if (iIn instanceof IUniAppCallback) {
                return (IUniAppCallback) iIn;
            }
            return new IUniAppCallback.Stub.Proxy(binder);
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
                // Throws when the token written by the caller is not this DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
            }

            //系统级请求码
            if (code == INTERFACE_TRANSACTION) {
                //如果操作成功，则会将IUniAppCallback的DESCRIPTOR字符串写入到reply中
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1: {
                    // Read order matches Proxy.onResult: result code first, then data.
                    int resultCode = data.readInt();
                    String result = data.readString();
                    this.onResult(resultCode, result);
                    // Written only after onResult returns, so a two-way caller waits for the
                    // callback to finish.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than 1 go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Class implementing the interface.
         */
        public static class Proxy implements IUniAppCallback {
            // 用来获取服务端的Ibinder
            public IBinder binder;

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
            public void onResult(int resultCode, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    _data.writeString(data);
                    // Unlike the one-way calls in IUniAppAidlInterface, this blocks the calling
                    // thread until the receiver's onResult completes.
                    this.binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool whether or not the call throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

    }

    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IUniAppCallback {

        @Override
        public void onResult(int resultCode, String data) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
