package com.telriren.android.connect.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIdentifierService extends IInterface {

    abstract class Stub extends Binder implements IIdentifierService {

        public static IIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(decodeString("", 3));
            if ((localInterface != null) && (localInterface instanceof IIdentifierService)) {
                return (IIdentifierService) localInterface;
            }
            return new Proxy2(binder);
        }

        private static String decodeString(String str, int key) {
            String secret = "";
            try {
                byte[] content = new byte[str.length() >> 1];
                char[] source = str.toCharArray();
                for (int i = 0; i != content.length; i += 1) {
                    content[i] = (byte) ((secret.indexOf(source[(i << 1)]) << 4) | secret.indexOf(source[(i << 1) | 0x01]));
                }
                byte mask = (byte) key;
                mask ^= 0x5F;
                byte temp = content[0];
                temp ^= 0x2D;
                content[0] = temp;
                for (int i = 1; i != content.length; i += 1) {
                    content[i] = (byte) (content[i] ^ mask ^ temp);
                    temp = content[i];
                }
                return new String(content, "");
            } catch (Exception e) {
                return "";
            }
        }

        public static class Proxy2 implements IIdentifierService {
            public IBinder remote;

            private static String decodeString(String str, int key) {
                String secret = "";
                try {
                    byte[] content = new byte[str.length() >> 1];
                    char[] source = str.toCharArray();
                    for (int i = 0; i != content.length; i += 1) {
                        content[i] = (byte) ((secret.indexOf(source[(i << 1)]) << 4) | secret.indexOf(source[(i << 1) | 0x01]));
                    }
                    byte mask = (byte) key;
                    mask ^= 0x04;
                    byte temp = content[0];
                    temp ^= 0x38;
                    content[0] = temp;
                    for (int i = 1; i != content.length; i += 1) {
                        content[i] = (byte) (content[i] ^ mask ^ temp);
                        temp = content[i];
                    }
                    return new String(content, "");
                } catch (Exception e) {
                    return "";
                }
            }

            public String queryRemote(String xmID, String command, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decodeString("", 102));
                    _data.writeString(xmID);
                    _data.writeString(command);
                    _data.writeString(param);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
