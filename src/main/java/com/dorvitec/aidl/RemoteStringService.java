/*
 * Defines a five-method Binder interface, a stub that serves it, and a proxy that calls it in
 * another process. A caller hands an IBinder to asInterface, which returns the in-process
 * implementation when the binder is local and otherwise wraps it in a proxy. Each proxy method
 * writes an interface token and any string argument into a Parcel, sends a numbered transaction,
 * then reads an exception marker and the result. On the serving side, onTransact reads the same
 * fields in the same order and dispatches by that number. The stub's switch and the proxy methods
 * must therefore change together.
 */
package com.dorvitec.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteStringService extends IInterface {
    String describe(String language) throws RemoteException;

    String getStatus() throws RemoteException;

    String getVersion() throws RemoteException;

    boolean isReady() throws RemoteException;

    String queryValue(String language) throws RemoteException;

    /**
     * Server-side base: a concrete service extends this and implements the five methods, and
     * Binder delivers incoming calls to onTransact.
     */
    public static abstract class StringServiceStub extends Binder implements RemoteStringService {
        public static final String DESCRIPTOR = decodeString("", 115);

        /**
         * Returns null for a null binder, the local object for a same-process binder, and a new
         * proxy otherwise, so callers never need to know which case applies.
         */
        public static RemoteStringService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface yields a non-null object only when the binder lives in this
            // process and was registered under a matching descriptor.
            IInterface ii = binder.queryLocalInterface(decodeString("", 6));
            if (ii == null || !(ii instanceof RemoteStringService)) {
                return new StringServiceProxy(binder);
            }
            return (RemoteStringService) ii;
        }

        // Decodes a string of two characters per byte, then undoes a chained XOR keyed by the seed.
        private static String decodeString(String s, int seed) {
            try {
                // Two input characters make one byte, so an odd trailing character is ignored.
                int len = s.length() / 2;
                char[] arr = s.toCharArray();
                byte[] result = new byte[len];
                for (int i = 0; i < len; i++) {
                    // The first character of each pair supplies the high four bits and the second
                    // the low four, each by its position in a lookup alphabet.
                    result[i] = (byte) ((("".indexOf(arr[i * 2]) << 4) | "".indexOf(arr[(i * 2) + 1])));
                }
                // The seed is folded with a per-class constant so that equal seeds in different
                // classes yield different keys.
                byte key = (byte) (seed ^ 103);
                // The first byte has no predecessor, so it is unmasked with a fixed value alone.
                result[0] = (byte) (result[0] ^ 12);
                for (int i2 = 1; i2 < len; i2++) {
                    // result[i2 - 1] already holds the decoded previous byte, so the chain runs
                    // over plaintext; e.g. key 0x14, previous 0x41 and stored 0x10 give 0x14 ^
                    // 0x10 ^ 0x41 = 0x45.
                    result[i2] = (byte) ((key ^ result[i2]) ^ result[i2 - 1]);
                }
                return new String(result, "");
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Reads the proxy's static fallback, which stays null until a caller assigns it.
         */
        public static RemoteStringService getDefaultImpl() {
            return StringServiceProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Parcel parcel = data;
            String descriptor = decodeString("", 51);
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose leading token does not match, before
                    // any argument is read.
                    parcel.enforceInterface(descriptor);
                    boolean _result = isReady();
                    // The no-exception marker must precede the result, because the proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, matching the proxy's
                    // nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // The string argument is read right after the token, in the order the proxy
                    // wrote it.
                    String _result2 = queryValue(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 3:
                    parcel.enforceInterface(descriptor);
                    String _result22 = getStatus();
                    reply.writeNoException();
                    reply.writeString(_result22);
                    return true;
                case 4:
                    parcel.enforceInterface(descriptor);
                    String _result222 = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result222);
                    return true;
                case 5:
                    parcel.enforceInterface(descriptor);
                    String _result2222 = describe(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result2222);
                    return true;
                // The descriptor query is answered without enforcing a token, since it is how a
                // peer learns which token to send.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class StringServiceProxy implements RemoteStringService {
            /**
             * Shared across all proxies; consulted only when the remote side reports that it did
             * not handle a transaction.
             */
            public static RemoteStringService sDefaultImpl;
            /**
             * The binder every call is sent through, also returned by asBinder.
             */
            public IBinder mRemote;

            public StringServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            // Decodes a string of two characters per byte, then undoes a chained XOR keyed by the seed.
            private static String decodeString(String s, int seed) {
                try {
                    int len = s.length() / 2;
                    char[] arr = s.toCharArray();
                    byte[] result = new byte[len];
                    for (int i = 0; i < len; i++) {
                        result[i] = (byte) ((("".indexOf(arr[i * 2]) << 4) | "".indexOf(arr[(i * 2) + 1])));
                    }
                    byte key = (byte) (seed ^ 89);
                    result[0] = (byte) (result[0] ^ 30);
                    for (int i2 = 1; i2 < len; i2++) {
                        result[i2] = (byte) ((key ^ result[i2]) ^ result[i2 - 1]);
                    }
                    return new String(result, "");
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isReady() throws RemoteException {
                // Both parcels come from a pool and are returned in the finally block, even when a
                // call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _status = false;
                try {
                    _data.writeInterfaceToken(decodeString("", 46));
                    // transact returns false when the remote onTransact did not handle the code;
                    // only then, and only with a fallback set, is the call rerouted locally.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && StringServiceStub.getDefaultImpl() != null) {
                        boolean isReady = StringServiceStub.getDefaultImpl().isReady();
                        return isReady;
                    }
                    // readException rethrows any exception the service wrote in place of the
                    // no-exception marker.
                    _reply.readException();
                    // Any nonzero int counts as true; _status stays false otherwise.
                    if (_reply.readInt() != 0) {
                        _status = true;
                    }
                    return _status;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryValue(String language) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 91));
                    // The argument follows the token so the stub's readString picks it up after
                    // enforceInterface.
                    _data.writeString(language);
                    // Code 2 must match the queryValue case in onTransact, not the method's
                    // position in the interface.
                    if (!this.mRemote.transact(2, _data, _reply, 0) && StringServiceStub.getDefaultImpl() != null) {
                        String queryValue = StringServiceStub.getDefaultImpl().queryValue(language);
                        return queryValue;
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 61));
                    // Code 3 selects getStatus on the serving side.
                    if (!this.mRemote.transact(3, _data, _reply, 0) && StringServiceStub.getDefaultImpl() != null) {
                        String status = StringServiceStub.getDefaultImpl().getStatus();
                        return status;
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 91));
                    // Code 4 selects getVersion on the serving side.
                    if (!this.mRemote.transact(4, _data, _reply, 0) && StringServiceStub.getDefaultImpl() != null) {
                        String version = StringServiceStub.getDefaultImpl().getVersion();
                        return version;
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String describe(String language) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 11));
                    _data.writeString(language);
                    // Code 5 selects describe, and the fallback receives the same language
                    // argument.
                    if (!this.mRemote.transact(5, _data, _reply, 0) && StringServiceStub.getDefaultImpl() != null) {
                        String describe = StringServiceStub.getDefaultImpl().describe(language);
                        return describe;
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
