/*
 * Defines a Binder IPC contract of five query methods, along with the two halves that carry them
 * between processes. RemoteStub.asInterface gives the caller either the local object or a
 * RemoteProxy. The proxy packs each call into a Parcel with an interface token and a numeric
 * transaction code, and the stub's onTransact unpacks it by the same code, runs the abstract
 * method on the service side and writes the result back. Codes 1 to 5 and the parcel order of
 * arguments and results must stay identical on both sides.
 */
package com.jingchen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    boolean isReady() throws RemoteException;

    String getValue() throws RemoteException;

    String getValueByKey(String key) throws RemoteException;

    String getStatus() throws RemoteException;

    String getStatusByKey(String key) throws RemoteException;

    public static abstract class RemoteStub extends Binder implements RemoteService {
        /**
         * Descriptor string, produced when the class loads by this stub's own decodeString.
         */
        public static final String DESCRIPTOR = decodeString("", 13);

        /**
         * Returns null for a null binder, and the same object when the binder lives in this
         * process and implements RemoteService; otherwise it wraps the binder in a proxy that
         * forwards every call through transact.
         */
        public static RemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decodeString("", 39));
            if (iin == null || !(iin instanceof RemoteService)) {
                return new RemoteProxy(obj);
            }
            return (RemoteService) iin;
        }

        public static class RemoteProxy implements RemoteService {
            /**
             * Optional fallback shared by all proxies, which is used only when transact returns
             * false.
             */
            public static RemoteService sDefaultImpl;
            public IBinder mRemote;

            public RemoteProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public String getValue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 36));
                    // Flag 0 makes this a blocking two-way call; a false return while a fallback
                    // is set routes the call to sDefaultImpl instead of reading the reply.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && RemoteStub.getDefaultImpl() != null) {
                        return RemoteStub.getDefaultImpl().getValue();
                    }
                    // Rethrows any exception the service side recorded in the reply before the
                    // result string is read.
                    _reply.readException();
                    return _reply.readString();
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
                    _data.writeInterfaceToken(decodeString("", 23));
                    if (!this.mRemote.transact(2, _data, _reply, 0) && RemoteStub.getDefaultImpl() != null) {
                        return RemoteStub.getDefaultImpl().getStatus();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 19));
                    if (!this.mRemote.transact(3, _data, _reply, 0) && RemoteStub.getDefaultImpl() != null) {
                        return RemoteStub.getDefaultImpl().isReady();
                    }
                    _reply.readException();
                    // The stub writes booleans as int 1 or 0, so any nonzero value reads as true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getValueByKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 56));
                    // The key goes right after the token, in the same position the stub reads it
                    // after enforceInterface.
                    _data.writeString(key);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && RemoteStub.getDefaultImpl() != null) {
                        return RemoteStub.getDefaultImpl().getValueByKey(key);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getStatusByKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 118));
                    _data.writeString(key);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && RemoteStub.getDefaultImpl() != null) {
                        return RemoteStub.getDefaultImpl().getStatusByKey(key);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            // Decodes a hex-encoded string whose bytes are chained with XOR.
            private static String decodeString(String pwd, int random) {
                try {
                    // Each pair of characters forms one byte: the first gives the high four bits
                    // and the second the low four, both by their position in a lookup alphabet.
                    int len = pwd.length() / 2;
                    char[] chars = pwd.toCharArray();
                    byte[] szTmp = new byte[len];
                    for (int i = 0; i < len; i++) {
                        szTmp[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                    }
                    // The first byte is unmasked with a fixed constant, and each later byte is
                    // XORed with the previously decoded byte and a key derived from random, so
                    // bytes must be decoded strictly in order.
                    byte key = (byte) (random ^ 59);
                    byte last = (byte) (szTmp[0] ^ 27);
                    szTmp[0] = last;
                    for (int i = 1; i < len; i++) {
                        last = (byte) (last ^ szTmp[i] ^ key);
                        szTmp[i] = last;
                    }
                    // Any failure during parsing, unmasking or charset conversion is caught and
                    // yields an empty string instead of an exception.
                    return new String(szTmp, "");
                } catch (Exception e) {
                    return "";
                }
            }
        }

        /**
         * Exposes the proxies' shared fallback, which stays null until sDefaultImpl is assigned.
         */
        public static RemoteService getDefaultImpl() {
            return RemoteProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _descriptor = decodeString("", 122);
            // 1598968902 is the framework's IBinder.INTERFACE_TRANSACTION query; it is answered
            // with the descriptor alone, without checking any token.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface throws a SecurityException when the parcel's token does
                        // not equal the stub's descriptor, so the method never runs.
                        data.enforceInterface(_descriptor);
                        String _result4 = getValue();
                        reply.writeNoException();
                        reply.writeString(_result4);
                        return true;
                    case 2:
                        data.enforceInterface(_descriptor);
                        String _result5 = getStatus();
                        reply.writeNoException();
                        reply.writeString(_result5);
                        return true;
                    case 3:
                        data.enforceInterface(_descriptor);
                        boolean _result6 = isReady();
                        reply.writeNoException();
                        reply.writeInt(_result6 ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface(_descriptor);
                        // Reads the key argument from the same position the proxy wrote it.
                        String _arg0 = data.readString();
                        String _result7 = getValueByKey(_arg0);
                        reply.writeNoException();
                        reply.writeString(_result7);
                        return true;
                    case 5:
                        data.enforceInterface(_descriptor);
                        String _arg02 = data.readString();
                        String _result8 = getStatusByKey(_arg02);
                        reply.writeNoException();
                        reply.writeString(_result8);
                        return true;
                    default:
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(_descriptor);
                return true;
            }
        }

        // Decodes a hex-encoded string whose bytes are chained with XOR.
        private static String decodeString(String pwd, int random) {
            try {
                int len = pwd.length() / 2;
                char[] chars = pwd.toCharArray();
                byte[] szTmp = new byte[len];
                for (int i = 0; i < len; i++) {
                    szTmp[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                }
                // Uses the same chained XOR decoding as the proxy's copy, but with its own masking
                // constants.
                byte key = (byte) (random ^ 21);
                byte last = (byte) (szTmp[0] ^ 44);
                szTmp[0] = last;
                for (int i = 1; i < len; i++) {
                    last = (byte) (last ^ szTmp[i] ^ key);
                    szTmp[i] = last;
                }
                return new String(szTmp, "");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
