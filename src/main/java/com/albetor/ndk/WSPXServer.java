/*
 * Wraps a native proxy library: it loads and initializes the library, runs its blocking server
 * loop on its own thread, and routes native callbacks to a static callback object. Calls must go
 * in order: loadLibrary sets loaded and libPath, initWspx needs both, and a constructed instance
 * creates startState before startSync or startAsync starts the thread. The thread's run() passes
 * the provider's settings bytes to startServer, which returns only when the server exits.
 * startSync blocks on a latch that is released by the bind-port callback or by the end of run().
 * Once the static abnormal flag is set, most operations return early, and nothing here clears it.
 */
package com.albetor.ndk;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.core.SdkCore;
import com.albetor.sdk.diagnosis.DiagnosisLog;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.util.NdkException;
import com.albetor.sdk.util.SettingsUpdateHelper;
import com.albetor.sdk.util.TaskRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WSPXServer extends Thread {
    public static final String EMPTY_STRING = "";

    /**
     * The cbType values that onCallback switches on; 6, 7 and 8 are the private CB_ constants
     * below.
     */
    public static final int CB_ON_BIND_PORT_CREATED = 0;
    public static final int CB_ON_DNS_HIJACK_DETECT_COMPLETED = 2;
    public static final int CB_ON_NOTIFY_STATUS_CHANGE = 4;
    public static final int CB_ON_DIAGNOSIS_ACCESS_LOG = 5;

    private static final String THREAD_NAME = "Thread-WSPX";

    /**
     * Values held in startState; only -1 lets a start proceed, and shutdown sets 6 before
     * stopping.
     */
    private static final int STATE_NOT_STARTED = -1;
    private static final int STATE_STOPPING = 6;

    /**
     * 0 is the only value isStarted accepts; the start methods return 5 when abnormal. CODE_ONE is
     * the latch count.
     */
    private static final int STATE_STARTED = 0;
    private static final int CODE_ONE = 1;
    private static final int STATE_INTERRUPTED = 2;
    private static final int CODE_THREE = 3;
    private static final int CODE_FOUR = 4;
    private static final int STATE_ABNORMAL = 5;
    private static final int CB_ON_ABNORMAL = 6;
    private static final int CB_ON_NATIVE_REQUEST = 7;
    private static final int CB_ON_NATIVE_NOTIFY = 8;

    public static final String TAG = Logger.WSPX_TAG;

    /**
     * Static but created by the constructor, so each new instance resets the shared state to -1.
     */
    public static AtomicInteger startState;
    private static long startTime;
    private LugInfo settingsProvider;
    /**
     * Static so the static onCallback can reach it; the most recent constructor call sets it.
     */
    private static PriceDetailInfo callback;

    /**
     * Null until the first startSync, which is why releaseStartLatch checks for null.
     */
    private static CountDownLatch startLatch;

    public static boolean loaded = false;
    /**
     * Set to true only once, by the abnormal callback.
     */
    private static AtomicBoolean abnormal = new AtomicBoolean(false);
    private static String libPath = EMPTY_STRING;

    public WSPXServer(PriceDetailInfo callback) {
        super(THREAD_NAME);
        WSPXServer.callback = callback;
        startState = new AtomicInteger(STATE_NOT_STARTED);
    }

    /**
     * native方法版本：获取当前so版本号
     */
    private static native String getVersion();

    /**
     * Any Throwable is turned into NdkException, including UnsatisfiedLinkError when the library
     * was never loaded.
     */
    public static String readVersion() throws NdkException {
        try {
            return getVersion();
        } catch (Throwable e) {
            throw new NdkException("getVersion", e);
        }
    }

    private static native String getABI();

    public static String readABI() throws NdkException {
        try {
            return getABI();
        } catch (Throwable e) {
            throw new NdkException("", e);
        }
    }

    private static native String getWspxPackVersion();

    public static String readWspxPackVersion() throws NdkException {
        try {
            return getWspxPackVersion();
        } catch (Throwable e) {
            throw new NdkException("getWspxPackVersion", e);
        }
    }

    private static native int init(int logLevel, String libPath, String filesPath);

    /**
     * Returns 0 on success, -1 on a link error and -2 on any other failure; loaded stays false
     * when it fails.
     */
    public static int loadLibrary(Context context) {
        try {
            libPath = LibraryLoader.load(context, EMPTY_STRING);
            loaded = true;
            return 0;
        } catch (UnsatisfiedLinkError e) {
            Logger.exception(TAG, "please copy libcom.maa.wspxld.so to your libs", e);
            return -1;
        } catch (Throwable e) {
            Logger.exception(TAG, "unable to loadLibrary libcom.maa.wspxld.so", e);
            return -2;
        }
    }

    /**
     * Returns -1 when abnormal, -2 when not loaded, otherwise the native init result at a fixed
     * log level of 5.
     */
    public static int initWspx(Context context) throws NdkException {
        if (isAbnormal()) {
            Logger.e(TAG, "InitWSPX failed because NDK is in an abnormal state.");
            return -1;
        }

        if (!loaded) {
            Logger.e(TAG, "InitWSPX failed because NDK is not load success.");
            return -2;
        }

        try {
            String filesPath = context.getFilesDir().getAbsolutePath();
            Logger.i(TAG, "init: logLevel=%d, libPath=%s, filesPath=%s", 5, libPath, filesPath);
            return init(5, libPath, filesPath);
        } catch (Throwable e) {
            Logger.exception(TAG, "WSPX init error", e);
            throw new NdkException("init", e);
        }
    }

    private native int startServer(byte[] settings);

    /**
     * native层回调入口，cbType区分回调类型
     */
    public static int onCallback(int cbType, int param1, int param2, final String content, String str) {
        // Native code calls this method and receives its return value. Only the native-request
        // case passes the callback's result back; the other cases return 0.
        switch (cbType) {
            case CB_ON_BIND_PORT_CREATED:
                Logger.i(TAG, "[onCallback] on_bind_port_create: %d, handshake port: %d, bindIp=%s", param1, param2, content);
                // Only a positive port, a positive handshake port and a non-empty IP mark the
                // server as started. The latch is released anyway, so with port 0 startSync wakes
                // and returns -1.
                if (param1 > 0 && param2 > 0 && !TextUtils.isEmpty(content)) {
                    callback.onBindPortCreated(param1, param2, content, startTime);
                    startState.set(STATE_STARTED);
                }
                releaseStartLatch();
                return 0;
            case CB_ON_DNS_HIJACK_DETECT_COMPLETED:
                if (TextUtils.isEmpty(content)) {
                    Logger.w(TAG, "[onCallback] onDnsHijackDetectCompleted: content is empty");
                } else {
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            com.albetor.sdk.dns.HijackDetector.onDetectCompleted(content);
                        }
                    });
                }
                break;
            case CB_ON_NOTIFY_STATUS_CHANGE:
                callback.onStatusChanged(param1);
                return 0;
            case CB_ON_DIAGNOSIS_ACCESS_LOG:
                if (TextUtils.isEmpty(content)) {
                    Logger.i(TAG, "onDiagnosisAccessLog is null");
                } else {
                    DiagnosisLog.onAccessLog(content, str);
                }
                break;
            case CB_ON_ABNORMAL:
                // compareAndSet lets onAbnormal fire at most once, even if native code reports
                // abnormal again or from several threads.
                if (abnormal.compareAndSet(false, true)) {
                    callback.onAbnormal(param1);
                }
                break;
            case CB_ON_NATIVE_REQUEST:
                return callback.onNativeRequest(str, content, param1);
            case CB_ON_NATIVE_NOTIFY:
                SdkCore.getInstance().onNativeNotify();
                break;
            default:
                break;
        }

        return 0;
    }

    /**
     * Each of these handlers repeats one case of onCallback with the same checks and results.
     */
    private static int handleNativeRequest(String first, String second, int value) {
        return callback.onNativeRequest(first, second, value);
    }

    private static int handleAbnormal(int code) {
        if (abnormal.compareAndSet(false, true)) {
            callback.onAbnormal(code);
        }
        return 0;
    }

    private static int handleDnsHijackDetectCompleted(final String content) {
        if (TextUtils.isEmpty(content)) {
            Logger.w(TAG, "[onCallback] onDnsHijackDetectCompleted: content is empty");
        } else {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    com.albetor.sdk.dns.HijackDetector.onDetectCompleted(content);
                }
            });
        }
        return 0;
    }

    private static int handleNotifyStatusChange(int status) {
        callback.onStatusChanged(status);
        return 0;
    }

    /**
     * Same rule as the onCallback bind case: the latch is released whether or not the values are
     * valid.
     */
    private static int handleBindPortCreated(int port, int handshakePort, String bindIp) {
        Logger.i(TAG, "[onCallback] on_bind_port_create: %d, handshake port: %d, bindIp=%s", port, handshakePort, bindIp);
        if (port > 0 && handshakePort > 0 && !TextUtils.isEmpty(bindIp)) {
            callback.onBindPortCreated(port, handshakePort, bindIp, startTime);
            startState.set(STATE_STARTED);
        }
        releaseStartLatch();
        return 0;
    }

    private static int handleDiagnosisAccessLog(String log, String extra) {
        if (TextUtils.isEmpty(log)) {
            Logger.i(TAG, "onDiagnosisAccessLog is null");
        } else {
            DiagnosisLog.onAccessLog(log, extra);
        }
        return 0;
    }

    /**
     * native方法，启动accessLog日志打印
     */
    private native void setAccessLogPath(String path);

    private native int notifyNetworkChange(final byte[] settings);

    /**
     * native方法，中断代理进程连接
     */
    public native int stopServer();

    /**
     * native方法，设置是否绕过中转代理
     */
    private native void setBypassRemoteProxy(boolean bypassRemoteProxy);

    /**
     * native方法，设置accessLog压缩类型
     */
    private native void setCompressionType(int compressionType);

    private native int notifyUpdateSettings(byte[] settings);

    public native void setDebugLogSettings(int logLevel, String filePath);

    public native void startHijackDetection(String[] hosts);

    /**
     * Needs a constructed instance, because startState is created only in the constructor.
     */
    public static boolean isStarted() {
        return startState.get() == STATE_STARTED;
    }

    /**
     * The flag is inverted: bypassProxy=true sends false to native code. It silently does nothing
     * when abnormal.
     */
    public final void setBypassProxy(boolean bypassProxy) throws NdkException {
        if (isAbnormal()) {
            return;
        }

        boolean bypassRemoteProxy = !bypassProxy;
        try {
            setBypassRemoteProxy(bypassRemoteProxy);
        } catch (Throwable e) {
            throw new NdkException("setBypassRemoteProxy", e);
        }
    }

    /**
     * Runs on this thread until startServer returns. After that the state goes back to -1, and
     * finally releases the latch so a waiting startSync caller is freed even if no bind callback
     * arrived.
     */
    @Override
    public void run() {
        // Null settings end the thread before native code runs, leaving the state at -1.
        byte[] byteSetting = settingsProvider.getSettings();
        if (byteSetting == null) {
            Logger.notice(TAG, "settings is null, cancel start server");
            startState.set(STATE_NOT_STARTED);
            releaseStartLatch();
            return;
        }

        try {
            int ret = startServer(byteSetting);
            Logger.debug(TAG, "" + ret);
            startState.set(STATE_NOT_STARTED);
            callback.onServerExit(ret);
        } catch (Throwable e) {
            Logger.exception(TAG, "call startServer", e);
            startState.set(STATE_NOT_STARTED);
        } finally {
            releaseStartLatch();
        }
    }


    /**
     * Returns 0 when started, -1 if start failed or the server already exited, 2 if interrupted, 5
     * when abnormal, or the current state if not idle. Thread.start throws on a second call, so
     * one instance can start only once, even after the state returns to -1.
     */
    public final int startSync(LugInfo settingsProvider) {
        if (isAbnormal()) {
            return STATE_ABNORMAL;
        }

        if (startState.get() != STATE_NOT_STARTED) {
            Logger.verbose(TAG, "startSync: already started");
            return startState.get();
        }

        startTime = System.currentTimeMillis();

        this.settingsProvider = settingsProvider;

        // The latch is created before start() so an early bind callback finds it.
        startLatch = new CountDownLatch(CODE_ONE);
        start();
        try {
            startLatch.await();
        } catch (InterruptedException e) {
            // Only the waiting caller gives up; the server thread keeps running.
            startState.set(STATE_INTERRUPTED);
            Logger.e(TAG, "WSPXServer startSync error: ", e);
        }
        return startState.get();
    }

    private static void releaseStartLatch() {
        if (startLatch != null) {
            startLatch.countDown();
        }
    }

    private static void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Sets 0 before the thread runs, so isStarted is true at once; run() may later reset it to -1.
     * No latch is created here.
     */
    public final int startAsync(LugInfo settingsProvider) {
        if (isAbnormal()) {
            return STATE_ABNORMAL;
        }

        if (startState.get() != STATE_NOT_STARTED) {
            return startState.get();
        }

        startTime = System.currentTimeMillis();

        this.settingsProvider = settingsProvider;
        startState.set(STATE_STARTED);
        start();
        return startState.get();
    }

    /**
     * Acts only when loaded, started and not abnormal. Setting 6 first makes isStarted false while
     * stopServer works; run() sets -1 when startServer returns.
     */
    private void shutdown() throws NdkException {
        if (!loaded || !isStarted()) {
            return;
        }

        if (isAbnormal()) {
            return;
        }

        startState.set(STATE_STOPPING);
        try {
            this.stopServer();
        } catch (Throwable e) {
            throw new NdkException("stopServer", e);
        }
    }

    /**
     * settingsProvider is set only by a start method, so one must run first. Returns true only
     * when native code returns 0.
     */
    public final boolean notifyNetworkChanged() throws NdkException {
        if (isAbnormal()) {
            return false;
        }

        byte[] byteSetting = settingsProvider.getSettings();
        if (byteSetting == null) {
            Logger.w(TAG, "settings is null, cancel notify network change");
            return false;
        }

        int ret;
        try {
            ret = notifyNetworkChange(byteSetting);
        } catch (Throwable e) {
            throw new NdkException("notifyNetworkChange", e);
        }
        return ret == 0;
    }

    public final boolean updateSettings() throws NdkException {
        if (isAbnormal()) {
            return false;
        }

        byte[] byteSetting = settingsProvider.getSettings();
        if (byteSetting == null) {
            return false;
        }

        int code = -1;
        try {
            // beforeUpdate is inside the same try, so its failures are also wrapped as
            // NdkException.
            SettingsUpdateHelper.beforeUpdate();
            code = notifyUpdateSettings(byteSetting);
        } catch (Throwable e) {
            throw new NdkException("notifyUpdateSettings", e);
        }
        return code == 0;
    }

    /**
     * Runs detection only when the library is loaded, not abnormal and started; otherwise it
     * returns quietly.
     */
    private void startHijackDetection2(String[] hosts) throws NdkException {
        if (!loaded) {
            return;
        }
        if (isAbnormal()) {
            return;
        }
        if (!WSPXServer.isStarted()) {
            Logger.w(TAG, "NDK is not start");
            return;
        }
        try {
            startHijackDetection(hosts);
        } catch (Throwable e) {
            throw new NdkException("startHijackDetection", e);
        }
    }

    private void setDebugLog(int level, String path) throws NdkException {
        if (!loaded) {
            return;
        }
        if (isAbnormal()) {
            return;
        }

        try {
            setDebugLogSettings(level, path);
        } catch (Throwable e) {
            throw new NdkException("setDebugLogSettings", e);
        }
    }

    /**
     * Every true result also logs a warning, so frequent checks log repeatedly.
     */
    public static boolean isAbnormal() {
        if (abnormal.get()) {
            Logger.w(TAG, "NDK is in an abnormal state.");
            return true;
        }
        return false;
    }
}
