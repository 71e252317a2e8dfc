/*
 * A Binder interface for a remote advertising-ID service. It exposes the limit-ad-tracking and
 * personalised-tracking flags, three identifier strings (oaid, aaid and vaid) and a reset of the
 * oaid. Stub.asInterface returns an in-process implementation directly or wraps a remote binder in
 * Proxy2. onTransact maps codes 1 to 6 onto the six methods in declaration order and writes each
 * result after writeNoException. Proxy2 sends the same numbers, so the two sides must change
 * together. If transact returns false and Proxy2.sDefaultImpl is set, the proxy delegates to that
 * default.
 */
package com.velraria.info.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceInfoService extends IInterface {
    /**
     * check if limit ad tracking is enabled.
     * @return true if enabled, false if not.
     *
     * 判断是否开启“限制广告跟踪”.
     *
     * @return 是否开启
     * @throws RemoteException throws.
     */
    boolean isLimited() throws RemoteException;

    /**
     * check if tracking enabled.
     * @return true if enabled, false if not
     *
     * 判断是否开启“个性化广告推荐”
     *
     * @return 是否开启
     * @throws RemoteException throws.
     */
    boolean isTrackingEnabled() throws RemoteException;

    /**
     * get oaid.
     * @return oaid.
     *
     * 获取oaid
     *
     * @return oaid.
     * @throws RemoteException throws.
     */
    String getOaid() throws RemoteException;

    /**
     * get aaid.
     * @return aaid.
     *
     * 获取aaid
     *
     * @return aaid.
     * @throws RemoteException throws.
     */
    String getAaid() throws RemoteException;

    /**
     * get vaid.
     * @return vaid.
     *
     * 获取vaid
     *
     * @return vaid.
     * @throws RemoteException throws.
     */
    String getVaid() throws RemoteException;

    /**
     * reset oaid.
     *
     * 重置oaid
     *
     * @throws RemoteException throws.
     */
    void resetId() throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceInfoService {
        /**
         * Decoded once, at class load, with key 9, giving mask = 9 ^ 122 = 115. asInterface and
         * onTransact decode with keys 27 and 2 instead of reading this field.
         */
        public static final String DESCRIPTOR = decryptString("", 9);

        /**
         * Turns each character pair into one byte, using indexOf in an alphabet string for the
         * high and low nibbles. It then reverses a chained XOR: the first byte is XORed with '~',
         * and each later byte is XORed with its decoded predecessor and the mask. An odd trailing
         * character is ignored. Any exception returns an empty string.
         */
        private static String decryptString(String value, int key) {
            try {
                byte[] buffer = new byte[value.length() / 2];
                char[] chars = value.toCharArray();
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                }
                byte mask = (byte) (key ^ 122);
                buffer[0] = (byte) (buffer[0] ^ '~');
                for (int i = 1; i < buffer.length; i++) {
                    buffer[i] = (byte) ((buffer[i] ^ buffer[i - 1]) ^ mask);
                }
                return new String(buffer, "");
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * A null binder gives null. A same-process binder returns its own implementation, which
         * avoids parceling. Any other binder is wrapped in a fresh Proxy2.
         */
        public static IDeviceInfoService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decryptString("",
                    27));
            if ((queryLocalInterface != null) && (queryLocalInterface instanceof IDeviceInfoService)) {
                return (IDeviceInfoService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        /**
         * Proxy2 falls back to this only after a failed transact, and only if it is non-null.
         */
        public static IDeviceInfoService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            // The descriptor is decoded again on every incoming transaction, not cached.
            String descriptor = decryptString("", 2);
            // 1598968902 equals IBinder.INTERFACE_TRANSACTION, answered with the descriptor and no
            // enforceInterface check.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // A token mismatch makes enforceInterface throw SecurityException before
                        // any method runs. The same holds for every case below.
                        parcel.enforceInterface(descriptor);
                        boolean isLimited = isLimited();
                        parcel2.writeNoException();
                        // Encoded as 1 or 0, which Proxy2 decodes as non-zero meaning true.
                        parcel2.writeInt(isLimited ? 1 : 0);
                        return true;
                    case 2:
                        parcel.enforceInterface(descriptor);
                        boolean isTrackingEnabled = isTrackingEnabled();
                        parcel2.writeNoException();
                        parcel2.writeInt(isTrackingEnabled ? 1 : 0);
                        return true;
                    case 3:
                        parcel.enforceInterface(descriptor);
                        String oaid = getOaid();
                        parcel2.writeNoException();
                        parcel2.writeString(oaid);
                        return true;
                    case 4:
                        parcel.enforceInterface(descriptor);
                        String aaid = getAaid();
                        parcel2.writeNoException();
                        parcel2.writeString(aaid);
                        return true;
                    case 5:
                        parcel.enforceInterface(descriptor);
                        String vaid = getVaid();
                        parcel2.writeNoException();
                        parcel2.writeString(vaid);
                        return true;
                    case 6:
                        parcel.enforceInterface(descriptor);
                        // resetId returns nothing, so the reply holds only the no-exception
                        // marker. Proxy2 still reads it to surface remote failures.
                        resetId();
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact.
                        return super.onTransact(code, parcel, parcel2, flags);
                }
            } else {
                parcel2.writeString(descriptor);
                return true;
            }
        }

        public static class Proxy2 implements IDeviceInfoService {
            /**
             * Public and static, so one default is shared by all proxies and is used only after a
             * failed transact.
             */
            public static IDeviceInfoService sDefaultImpl;
            public IBinder mRemote;

            /**
             * Proxy-side decoder with mask = key ^ 0x33 and a first-byte constant of 22. For
             * isLimited's key 74, mask = 74 ^ 51 = 121.
             */
            private static String decryptString(String value, int key) {
                try {
                    byte[] buffer = new byte[value.length() / 2];
                    char[] chars = value.toCharArray();
                    for (int i = 0; i < buffer.length; i++) {
                        buffer[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1]));
                    }
                    byte mask = (byte) (key ^ 0x33);
                    buffer[0] = (byte) (buffer[0] ^ 22);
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
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    // The token must be written before transact, or the service's enforceInterface
                    // rejects the call.
                    obtain.writeInterfaceToken(decryptString("", 74));
                    // Delegates only when transact returned false and a default exists. Otherwise
                    // the reply is read even if transact failed.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isLimited();
                    }
                    // readException rethrows an exception the service wrote, before the result is
                    // read.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // finally recycles both parcels even if reading throws or the default
                    // implementation throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isTrackingEnabled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(decryptString("", 68));
                    // The same pattern as isLimited, with code 2, matching case 2 in onTransact.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isTrackingEnabled();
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

            @Override
            public String getOaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decryptString("",
                            122));
                    // Equivalent to isLimited's negated test: the reply is read unless transact
                    // failed and a default is set.
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getOaid();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getAaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decryptString("",
                            29));
                    // Code 4 must stay aligned with case 4 in onTransact.
                    if (this.mRemote.transact(4, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getAaid();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decryptString("",
                            126));
                    // Code 5 matches case 5; the fallback rule is the same as for getOaid.
                    if (this.mRemote.transact(5, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    return Stub.getDefaultImpl().getVaid();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void resetId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decryptString("",
                            21));
                    // On success only readException is called, since the service writes no return
                    // value for code 6.
                    if (this.mRemote.transact(6, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().resetId();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
