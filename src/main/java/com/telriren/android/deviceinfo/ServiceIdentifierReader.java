/*
 * Reads a string identifier from a remote service over raw Binder transactions.
 * readServiceIdentifier checks the thread and a permission, then binds with a ServiceBinderWaiter.
 * It blocks in takeBinder until onServiceConnected places the binder in a one-slot queue, then
 * wraps it in RemoteIdentifierProxy. The proxy asks transaction 2 for a flag and requests the
 * identifier through transaction 1 only when that flag is false. Failures turn into a decoded
 * fallback or an empty string, and unbindService sits in a finally block, so it runs even when
 * binding fails or a transaction throws.
 */
package com.telriren.android.deviceinfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.telriren.android.config2.SystemCompat;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ServiceIdentifierReader {
    private static final String ACTION_NAME;
    private static final String DEFAULT_VALUE;

    /**
     * Binds a remote service and reads a string from it. Only runs off the main thread;
     * the connection is released afterwards.
     */
    public static String readServiceIdentifier(Context context) {
        // Returning on the main thread matters: takeBinder blocks for up to three seconds, and
        // onServiceConnected is delivered on the main thread, so waiting there could never receive
        // the binder.
        if (context == null || Looper.getMainLooper() == Looper.myLooper()) {
            return "";
        }
        // Without the permission, a separate decoded constant is returned and no bind is
        // attempted.
        if (!SystemCompat.hasPermission(context, decodeString("", 97))) {
            return decodeString("", 2);
        }
        String result = "";
        // A new waiter is made for each call, because its queue holds one binder and takeBinder
        // waits only once.
        ServiceBinderWaiter serviceBinderWaiter = new ServiceBinderWaiter();
        try {
            Intent intent = new Intent(decodeString("", 10));
            intent.setPackage(decodeString("", 88));
            // 0x1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            boolean bound = context.bindService(intent, serviceBinderWaiter, 0x1);
            if (bound) {
                // If no binder arrives in time, the proxy holds null. queryLimitFlag then throws
                // inside its own try and returns false, and queryIdentifier returns an empty
                // string.
                RemoteIdentifierProxy remoteIdentifierProxy = new RemoteIdentifierProxy(serviceBinderWaiter.takeBinder());
                // When the flag reply is true, a decoded constant takes the place of the
                // identifier, and transaction 1 is never sent.
                boolean limited = remoteIdentifierProxy.queryLimitFlag(true);
                if (limited) {
                    result = decodeString("", 66);
                } else {
                    result = remoteIdentifierProxy.queryIdentifier();
                }
            }
        } catch (Throwable throwable) {
        } finally {
            // The inner catch stops an unbind error from escaping, so the method still returns
            // result.
            try {
                context.unbindService(serviceBinderWaiter);
            } catch (Throwable throwable) {
            }
        }
        // Still the empty string when binding failed or an exception came before either
        // assignment.
        return result;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String input, int coe) {
        try {
            int i, j;
            String keyStr = "";
            int len = input.length() / 2;
            char[] chs = input.toCharArray();
            byte[] tp = new byte[len];
            for (i = 0; i < len; i++) {
                tp[i] = (byte) ((keyStr.indexOf(chs[i * 2]) << 4) | keyStr.indexOf(chs[i * 2 + 1]));
            }
            // Same scheme as the other decoders, but with different fixed constants, so strings
            // meant for this class cannot be decoded by the proxy's decodeString.
            char coeChar = (char) ((coe ^ 122));
            char iv = (char) ((tp[0] ^ 76));
            tp[0] = (byte) iv;
            for (j = 1; j < len; j++) {
                char next = (char) ((tp[j] ^ iv) ^ coeChar);
                tp[j] = (byte) next;
                iv = next;
            }
            return new String(tp, "");
        } catch (Exception unused) {
            return "";
        }
    }

    static {
        // Decoded once, when the class loads, with the outer decoder.
        ACTION_NAME = decodeString("", 31);
        DEFAULT_VALUE = decodeString("", 0);
    }

    /**
     * Bridges the asynchronous onServiceConnected callback to the blocked caller through a queue
     * of capacity one; its private constructor lets only the enclosing class create it.
     */
    public static class ServiceBinderWaiter
            implements ServiceConnection {
        /**
         * Set on the first takeBinder call, so the queue is polled at most once per waiter.
         */
        private boolean connected;
        private LinkedBlockingQueue binderQueue;

        private ServiceBinderWaiter() {
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue(1);
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // Hands the binder to the thread waiting in takeBinder; an interrupt during put is
                // swallowed.
                this.binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        /**
         * Disconnects are not tracked, so the waiter keeps no state about them.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        // Waits up to 3 s for the first connected binder (null if none comes, and the caller unbinds); later calls return null.
        public IBinder takeBinder() {
            if (!this.connected) {
                this.connected = true;
                try {
                    // poll returns null on timeout instead of throwing, and the caller passes that
                    // null on to the proxy.
                    return (IBinder) this.binderQueue.poll(3, TimeUnit.SECONDS);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Hand-written Binder client. Each query writes an interface token, transacts by code, lets
     * readException surface a remote failure, then reads the reply payload.
     */
    public static class RemoteIdentifierProxy
            implements IInterface {
        private final IBinder remote;

        public RemoteIdentifierProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * flag is sent as the int 1 or 0, and the reply int maps to true only when it is non-zero.
         * Any Throwable, including one from a null remote or rethrown by readException, gives
         * false.
         */
        public boolean queryLimitFlag(boolean flag) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(decodeString("", 89));
                data.writeInt(flag ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                // Must come before the payload is read, because a service-side exception is
                // written into the reply ahead of the result.
                reply.readException();
                if (reply.readInt() != 0) {
                    result = true;
                }
                return result;
            } catch (Throwable e) {
                return false;
            } finally {
                // Both parcels go back to the pool in finally, after the return value has already
                // been taken from the reply.
                reply.recycle();
                data.recycle();
            }
        }

        public String queryIdentifier() {
            // Unlike queryLimitFlag, a null binder is checked first here and yields an empty
            // string without any transaction.
            if (this.remote == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(decodeString("", 39));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // A null string written by the service comes back as null, not as an empty string.
                return reply.readString();
            } catch (Throwable e) {
                return "";
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        // Decodes an obfuscated string constant.
        private static String decodeString(String input, int coe) {
            try {
                int i, j;
                String keyStr = "";
                int len = input.length() / 2;
                char[] chs = input.toCharArray();
                byte[] tp = new byte[len];
                for (i = 0; i < len; i++) {
                    tp[i] = (byte) ((keyStr.indexOf(chs[i * 2]) << 4) | keyStr.indexOf(chs[i * 2 + 1]));
                }
                // This nested decoder has its own constants, so its strings must be decoded here
                // and not by the outer decodeString.
                char coeChar = (char) ((coe ^ 75));
                char iv = (char) ((tp[0] ^ 87));
                tp[0] = (byte) iv;
                for (j = 1; j < len; j++) {
                    char next = (char) ((tp[j] ^ iv) ^ coeChar);
                    tp[j] = (byte) next;
                    iv = next;
                }
                return new String(tp, "");
            } catch (Exception unused) {
                return "";
            }
        }
    }
}
