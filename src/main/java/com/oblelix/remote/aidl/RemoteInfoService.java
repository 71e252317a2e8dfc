/*
 * Defines a Binder interface with five argument-free queries, four returning strings and one a
 * flag, together with its serving stub and calling proxy. asInterface gives callers either the
 * local implementation or a proxy around a remote binder. The proxy sends only an interface token
 * and a transaction number; the stub checks the token, runs the matching method, and writes a
 * no-exception marker followed by the result. Transaction numbers 1 to 5 map to isActive,
 * getState, getRevision, getLabel and getToken on both sides. If the remote side declines a
 * transaction, a static fallback implementation held by the proxy class may answer instead.
 */
package com.oblelix.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface {
    String getRevision() throws RemoteException;

    String getLabel() throws RemoteException;

    String getToken() throws RemoteException;

    boolean isActive() throws RemoteException;

    String getState() throws RemoteException;

    /**
     * Concrete services extend this class and implement the five queries, while Binder routes
     * incoming transactions to onTransact.
     */
    public static abstract class InfoServiceStub extends Binder implements RemoteInfoService {
        public static final String DESCRIPTOR = decodeString("", 82);

        /**
         * A null binder yields null; a binder whose local interface is a RemoteInfoService is
         * returned directly, and any other binder is wrapped.
         */
        public static RemoteInfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(decodeString("", 95));
            // A local object of another interface type also falls through to a proxy rather than a
            // failing cast.
            if (ii == null || !(ii instanceof RemoteInfoService)) {
                return new InfoServiceProxy(binder);
            }
            return (RemoteInfoService) ii;
        }

        // Decodes a string of two characters per byte, then undoes a chained XOR keyed by the seed.
        private static String decodeString(String s, int seed) {
            try {
                // Each byte takes two characters, so the byte count is half the length, rounded
                // down.
                int len = s.length() / 2;
                char[] arr = s.toCharArray();
                byte[] result = new byte[len];
                for (int i = 0; i < len; i++) {
                    // Shifting the first character's alphabet position left by four and ORing in
                    // the second's rebuilds one byte.
                    result[i] = (byte) ((("".indexOf(arr[i * 2]) << 4) | "".indexOf(arr[(i * 2) + 1])));
                }
                // The key combines the caller's seed with a constant specific to this class.
                byte key = (byte) (seed ^ 111);
                // Byte zero is unmasked with a fixed value, since the chain below needs a decoded
                // predecessor to start from.
                result[0] = (byte) (result[0] ^ 111);
                for (int i2 = 1; i2 < len; i2++) {
                    // Each later byte is XORed with the key and with the already decoded byte
                    // before it, so one wrong byte corrupts everything after it.
                    result[i2] = (byte) ((key ^ result[i2]) ^ result[i2 - 1]);
                }
                return new String(result, "");
            } catch (Exception e) {
                // Decoding failures of any kind return an empty string instead of propagating.
                return "";
            }
        }

        /**
         * Returns whatever was last stored in the proxy's static field, or null if nothing was.
         */
        public static RemoteInfoService getDefaultImpl() {
            return InfoServiceProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Parcel parcel = data;
            String descriptor = decodeString("", 53);
            switch (code) {
                case 1:
                    // The token check runs first, so a mismatched caller gets an exception and the
                    // method is not invoked.
                    parcel.enforceInterface(descriptor);
                    boolean _result = isActive();
                    // The marker goes before the value because the proxy reads it first to detect
                    // a remote exception.
                    reply.writeNoException();
                    // The flag is written as 1 or 0, which the proxy reads back with a nonzero
                    // test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    String _result2 = getState();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case 3:
                    parcel.enforceInterface(descriptor);
                    String _result22 = getRevision();
                    reply.writeNoException();
                    reply.writeString(_result22);
                    return true;
                case 4:
                    parcel.enforceInterface(descriptor);
                    String _result222 = getLabel();
                    reply.writeNoException();
                    reply.writeString(_result222);
                    return true;
                case 5:
                    parcel.enforceInterface(descriptor);
                    String _result2222 = getToken();
                    reply.writeNoException();
                    reply.writeString(_result2222);
                    return true;
                // Answers the descriptor query directly, with no token check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards every query as a blocking transaction through
         * mRemote.
         */
        public static class InfoServiceProxy implements RemoteInfoService {
            /**
             * Static, so one fallback serves every proxy of this interface.
             */
            public static RemoteInfoService sDefaultImpl;
            /**
             * Target binder for all transactions, exposed through asBinder.
             */
            public IBinder mRemote;

            public InfoServiceProxy(IBinder remote) {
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
                    byte key = (byte) (seed ^ 124);
                    result[0] = (byte) (result[0] ^ 15);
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
            public boolean isActive() throws RemoteException {
                // Parcels are pooled, so both are recycled in the finally block whatever path the
                // method takes.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _status = false;
                try {
                    _data.writeInterfaceToken(decodeString("", 24));
                    // The fallback is used only when transact returns false, meaning the remote
                    // side did not handle code 1, and only if one has been set.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && InfoServiceStub.getDefaultImpl() != null) {
                        boolean isActive = InfoServiceStub.getDefaultImpl().isActive();
                        return isActive;
                    }
                    // Rethrows an exception the service reported, before the result is read.
                    _reply.readException();
                    // Zero means false; any other int sets _status to true.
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
            public String getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 6));
                    // Code 2 must stay paired with getState in onTransact.
                    if (!this.mRemote.transact(2, _data, _reply, 0) && InfoServiceStub.getDefaultImpl() != null) {
                        String state = InfoServiceStub.getDefaultImpl().getState();
                        return state;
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
            public String getRevision() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 126));
                    // Code 3 selects getRevision remotely.
                    if (!this.mRemote.transact(3, _data, _reply, 0) && InfoServiceStub.getDefaultImpl() != null) {
                        String revision = InfoServiceStub.getDefaultImpl().getRevision();
                        return revision;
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
            public String getLabel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 43));
                    // Code 4 selects getLabel remotely.
                    if (!this.mRemote.transact(4, _data, _reply, 0) && InfoServiceStub.getDefaultImpl() != null) {
                        String label = InfoServiceStub.getDefaultImpl().getLabel();
                        return label;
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
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 100));
                    // Code 5 selects getToken remotely; with no arguments, the request carries
                    // only the token.
                    if (!this.mRemote.transact(5, _data, _reply, 0) && InfoServiceStub.getDefaultImpl() != null) {
                        String token = InfoServiceStub.getDefaultImpl().getToken();
                        return token;
                    }
                    _reply.readException();
                    // readString may return null if the service wrote a null string.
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
