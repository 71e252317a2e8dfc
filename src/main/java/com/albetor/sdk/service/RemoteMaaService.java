/*
 * Hosts MaaRemoteCore in a service and exposes it to clients through a binder. onCreate must run
 * before any binder call, because it initialises SdkEnvironment, adds a debug log writer when
 * enabled, and creates the callback registry, the core that shares it, and the handler. Each
 * binder method forwards to the core or the registry and catches any Throwable. It logs the error
 * and returns a fallback value, so no exception crosses the IPC boundary. Both stop and onDestroy
 * end the whole process with System.exit.
 */
package com.albetor.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.albetor.sdk.env.SdkEnvironment;
import com.albetor.sdk.ipc.IRemoteMaa;
import com.albetor.sdk.ipc.MaaCallback;
import com.albetor.sdk.ipc.MaaRequest;
import com.albetor.sdk.log.DebugLogWriter;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.Address;

public class RemoteMaaService extends Service {
    private static final String TAG = Logger.DEFAULT_TAG;

    private MaaRemoteCore core;
    private Handler handler;
    private CallbackRegistry callbackRegistry;

    /**
     * One binder instance, shared by every client that binds.
     */
    private final Binder binder = new IRemoteMaa.MaaRemoteStub() {
        @Override
        public void stop() {
            try {
                // If stopping or clearing throws, the error is only logged and the process exit
                // below is still scheduled.
                core.stop(MaaRemoteCore.StopReason.STOP_BY_CLIENT);
                callbackRegistry.clear();
            } catch (Throwable ex) {
                Logger.e(TAG, "stop service", ex);
            }
            // Give the stop a moment to finish before killing the remote process
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, "kill maa_remote process");
                    // Exits the whole process, not just this service, so every bound client loses
                    // its binder.
                    System.exit(0);
                }
            }, 10);
        }

        @Override
        public int getRequestCount() throws RemoteException {
            try {
                // A failure reads as 0, the same as no requests.
                return core.requestCount.get();
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
                return 0;
            }
        }

        @Override
        public int start(MaaRequest maaRequest) {
            try {
                return core.start(maaRequest);
            } catch (Throwable ex) {
                Logger.e(TAG, "start service", ex);
                // -6 is the fallback result when core.start throws.
                return -6;
            }
        }

        @Override
        public boolean setViaProxy(boolean via_proxy) {
            try {
                return core.setViaProxy(via_proxy);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
                return false;
            }
        }

        @Override
        public Address getProxyAddress(boolean refresh) {
            try {
                return core.getProxyAddress(refresh);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
                // Callers get null when the lookup throws and must handle it.
                return null;
            }
        }

        @Override
        public void updateNetworkState(boolean is_apn_ready, boolean is_unified) {
            try {
                core.updateNetworkState(is_apn_ready, is_unified);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
            }
        }

        @Override
        public void setWwan(boolean is_wwan) {
            try {
                core.setWwan(is_wwan);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
            }
        }

        @Override
        public void registerCallback(MaaCallback cb) {
            try {
                callbackRegistry.register(cb);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
            }
        }

        @Override
        public void unregisterCallback(MaaCallback cb) {
            try {
                callbackRegistry.unregister(cb);
            } catch (Throwable ex) {
                Logger.exception(TAG, ex);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SdkEnvironment.init(getApplicationContext());
        setUpDebugLog(this);
        callbackRegistry = new CallbackRegistry();
        // The core gets the same registry that registerCallback and unregisterCallback update.
        core = new MaaRemoteCore(this, false, callbackRegistry);
        // Created in onCreate, which runs on the main thread, so the delayed exit posted by stop
        // runs there.
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.always(TAG,
                "All process which use maa_remote has been exit, maa_remote process exit"
        );
        // Ends the process after super.onDestroy has run.
        System.exit(0);
    }

    private static void setUpDebugLog(Context context) {
        // The debug writer is added only when debug logging is enabled for this context.
        if (Logger.isDebugEnabled(context)) {
            Logger.addWriter(new DebugLogWriter());
        }
    }
}
