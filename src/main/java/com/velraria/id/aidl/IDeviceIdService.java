/*
 * A Binder interface for a remote device-ID service that exposes a version string and a support
 * check. Stub is the service side: asInterface returns an in-process implementation directly or
 * wraps a remote binder in Proxy2, and onTransact maps codes 1 and 2 to getVersion and
 * isSupported. Proxy2 is the client side: it writes an interface token, transacts with the same
 * codes and reads the reply. If transact returns false and Proxy2.sInstance is set, Proxy2 calls
 * that default instead. The interface descriptors are decoded at run time by the private
 * decryptString helpers.
 */
package com.velraria.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    /**
     * get version.
     *
     * @return the version.
     * @throws RemoteException throws.
     */
    String getVersion() throws RemoteException;

    /**
     * check method support.
     *
     * @return true if support, false if not.
     * @throws RemoteException throws.
     */
    boolean isSupported() throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * Decoded once, at class load. asInterface and onTransact decode their own descriptors
         * with other keys instead of reading this field.
         */
        public static final String DESCRIPTOR = decryptString("",
                38);

        /**
         * Reads value as character pairs, and indexOf in an alphabet string turns each pair into a
         * high and low nibble of one byte. It then undoes a chained XOR: the first byte is XORed
         * with a constant, and each later byte is XORed with the already-decoded byte before it
         * and with a mask derived from key. An odd trailing character is dropped by the integer
         * halving. Any exception is swallowed and an empty string is returned.
         */
        private static String decryptString(String value, int key) {
            try {
                byte[] buffer = new byte[value.length() / 2];
                char[] chars = value.toCharArray();
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                }
                // Worked example for DESCRIPTOR's key 38: mask = 38 ^ 116 = 82.
                byte mask = (byte) (key ^ 116);
                buffer[0] = (byte) (buffer[0] ^ '#');
                for (int i = 1; i < buffer.length; i++) {
                    buffer[i] = (byte) ((buffer[i] ^ buffer[i - 1]) ^ mask);
                }
                return new String(buffer, "");
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * A null binder gives null. queryLocalInterface yields an implementation only for a
         * same-process binder, so local callers skip parceling entirely. Every other binder gets a
         * new Proxy2 on each call.
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decryptString("",
                    29));
            if ((queryLocalInterface != null) && (queryLocalInterface instanceof IDeviceIdService)) {
                return (IDeviceIdService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        /**
         * Proxy2 uses this as its fallback only when transact returns false and the value is
         * non-null.
         */
        public static IDeviceIdService getDefaultImpl() {
            return Proxy2.sInstance;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            String descriptor = decryptString("",
                    35);
            // 1598968902 equals IBinder.INTERFACE_TRANSACTION. For that code the stub writes its
            // descriptor into the reply without calling enforceInterface.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface compares the caller's token with the descriptor and
                        // throws SecurityException on a mismatch, so the method is never reached.
                        parcel.enforceInterface(descriptor);
                        String version = getVersion();
                        parcel2.writeNoException();
                        parcel2.writeString(version);
                        return true;
                    case 2:
                        parcel.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        parcel2.writeNoException();
                        // Booleans travel as the int 1 or 0, and Proxy2 reads any non-zero value
                        // as true.
                        parcel2.writeInt(isSupported ? 1 : 0);
                        return true;
                    default:
                        // Unknown codes fall through to Binder.onTransact.
                        return super.onTransact(code, parcel, parcel2, flags);
                }
            } else {
                parcel2.writeString(descriptor);
                return true;
            }
        }

        public static class Proxy2 implements IDeviceIdService {
            /**
             * Public and static, so one fallback is shared by every proxy of this interface.
             */
            public static IDeviceIdService sInstance;
            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            private static String decryptString(String value, int key) {
                try {
                    byte[] buffer = new byte[value.length() / 2];
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < buffer.length; i++) {
                        buffer[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                    }
                    // The proxy decoder uses different constants. For getVersion's key 87, mask =
                    // 87 ^ 'e'(101) = 50, and the first byte is XORed with 'o'.
                    byte mask = (byte) (key ^ 'e');
                    buffer[0] = (byte) (buffer[0] ^ 'o');
                    for (int i = 1; i < buffer.length; i++) {
                        buffer[i] = (byte) ((buffer[i] ^ buffer[i - 1]) ^ mask);
                    }
                    return new String(buffer, "");
                } catch (Exception e) {
                    return "";
                }
            }

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must precede transact so that the service's enforceInterface
                    // accepts the call.
                    obtain.writeInterfaceToken(decryptString("",
                            87));
                    // The reply is read when transact succeeds or when no default exists.
                    // readException rethrows any exception the service wrote before the string is
                    // read.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getVersion();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(decryptString("",
                            72));
                    // The same fallback rule as getVersion, written in negated form: the default
                    // is used only if transact returned false and a default is set.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupported();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
