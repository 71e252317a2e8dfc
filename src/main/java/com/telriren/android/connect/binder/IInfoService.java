package com.telriren.android.connect.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoService extends IInterface
{
    public abstract static class Stub extends Binder implements IInfoService
    {
        public static IInfoService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decode("", 7));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IInfoService)) {
                return new Proxy2(iBinder);
            }
            return (IInfoService) queryLocalInterface;
        }

        // Decodes an obfuscated string constant.
        private static String decode(String str, int i) {
            try {
                int length = str.length() / 2;
                char[] charArray = str.toCharArray();
                byte[] bArr = new byte[length];
                for (int i2 = 0; i2 < length; i2++) {
                    int i3 = i2 * 2;
                    bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
                }
                byte b = (byte) (i ^ 25);
                byte b2 = (byte) (bArr[0] ^ 26);
                bArr[0] = b2;
                for (int i4 = 1; i4 < length; i4++) {
                    byte b3 = (byte) (b2 ^ bArr[i4]);
                    b2 = (byte) (b3 ^ b);
                    bArr[i4] = b2;
                }
                return new String(bArr, "");
            } catch (Exception unused) {
                return "";
            }
        }

        public static class Proxy2 implements IInfoService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // Decodes an obfuscated string constant.
            private static String decode(String str, int i) {
                try {
                    int length = str.length() / 2;
                    char[] charArray = str.toCharArray();
                    byte[] bArr = new byte[length];
                    for (int i2 = 0; i2 < length; i2++) {
                        int i3 = i2 * 2;
                        bArr[i2] = (byte) (("".indexOf(charArray[i3]) << 4) | "".indexOf(charArray[i3 + 1]));
                    }
                    byte b = (byte) (i ^ 70);
                    byte b2 = (byte) (bArr[0] ^ 100);
                    bArr[0] = b2;
                    for (int i4 = 1; i4 < length; i4++) {
                        byte b3 = (byte) (b2 ^ bArr[i4]);
                        b2 = (byte) (b3 ^ b);
                        bArr[i4] = b2;
                    }
                    return new String(bArr, "");
                } catch (Exception unused) {
                    return "";
                }
            }

            public String requestInfo(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decode("", 120));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
