/*
 * Coordinates a device-identity SDK. configure() and init() store the option, and init() hands
 * native loading and data collection to a dedicated worker thread. getDeviceId, queryDeviceId and
 * getDeviceIdAsync answer callers from a cached or stored token, or else from an encrypted payload
 * built from demotion data. Latches tie the two sides together: init() creates collectLatch with a
 * count of 2, the collection side or signalReady counts it down, and waitForInit blocks readers
 * for at most a configured interval. fetchServerConfig uploads collected bytes and, on the success
 * status, persists the returned token and settings, while other statuses update the license status
 * and StateHolder; queued callbacks are drained by notifyCallbacks.
 */
package com.telriren.android.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telriren.android.core2.TaskExecutor;
import com.telriren.android.config.SdkConfig;
import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.core.config.PrefsStore;
import com.telriren.android.base.util.StepTracer;
import com.telriren.android.config2.ConfigHelper;
import com.telriren.android.core.config2.ConfigStore;
import com.telriren.android.core.config2.Connectivity;
import com.telriren.android.core.config2.EnvironmentCheck;
import com.telriren.android.config2.ExpiryPolicy;
import com.telriren.android.core.config2.LicenseChecker;
import com.telriren.android.core.config2.SecureStore;
import com.telriren.android.config2.SystemSettingsScanner;
import com.telriren.android.config2.TokenManager;
import com.telriren.android.core.device.EventReporter;
import com.telriren.android.core.device.SystemInfoCollector;
import com.telriren.android.proxy.handler.HandlerRegistry;
import com.telriren.android.core.deviceinfo.ActivityTracker;
import com.telriren.android.deviceinfo.DeviceInfoCollector;
import com.telriren.android.core.deviceinfo.RefreshScheduler;
import com.telriren.android.core.error.CollectException;
import com.telriren.android.header.RequestSigner;
import com.telriren.android.core.loader.LibraryLoader;
import com.telriren.android.core.monitor.StateMonitor;
import com.telriren.android.core.state.StateHolder;
import com.telriren.android.core.state.TimedToken;
import com.telriren.android.shell.FMAgent;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.BaseResolver;
import com.telriren.android.shell.common.HelperJNI;
import com.telriren.android.shell.common.ResultResolver;
import com.telriren.android.shell.common.TDDeviceAPIStatus;
import com.telriren.android.shell.inter.FMCallback;
import com.telriren.android.shell.inter.TDDeviceInfoCallback;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK singleton – coordinates initialization, device ID collection, and callback notification.
 */
public class FingerprintManager {
    /**
     * Set by refreshIfNeeded the first time it finds no connectivity, so StateMonitor is
     * initialised and the listener added at most once per process.
     */
    public static boolean registered;

    // ==================== Callback list (Deque for FIFO ordering) ====================
    private static final ArrayDeque callbacks = new ArrayDeque<>();

    /**
     * Cleared only when initNative catches a CollectException. While it is false, queryDeviceId
     * returns the stored ID or an encrypted report instead of running resolveDeviceId.
     */
    public static volatile boolean collectEnabled = true;

    /**
     * True when fetchServerConfig skipped the upload because permissions were missing or the
     * environment is restricted. refreshIfNeeded reads it to avoid scheduling a retry in that
     * case.
     */
    private static boolean usingFallback = false;

    /**
     * Result of the static initializer. When it is false, init() only releases the latches, and
     * getDeviceInfo answers with status 1001.
     */
    public static boolean nativeLoaded;

    // ==================== Public configuration ====================
    public TDOption option;

    /** Cached device token */
    private TimedToken cachedInfo;

    /** Set once initialization is stopped; init() returns early while it is set */
    private volatile boolean closed;

    /** Last collected payload that was accepted by the server */
    private volatile byte[] lastConfigBytes;

    /**
     * Prefix-to-tag entries read by resolveVendor; the map's iteration order decides which prefix
     * wins when several match.
     */
    private final Map sourceMap = new SourcePrefixMap(this);

    /**
     * Keeps initNative from registering a second ActivityTracker when init runs again, for example
     * on a daily refresh.
     */
    private boolean activityRegistered = false;
    /** [initialization flag]: set once init() has started */
    private volatile boolean initStarted = false;
    /**
     * Set by configure(). Once it is true, getDeviceId only returns cachedInfo's token and never
     * blocks, and getDeviceInfo stops refusing with 1001.
     */
    private volatile boolean optionSet = false;

    /**
     * Text status written at each outcome of initNative, fetchServerConfig and refreshIfNeeded.
     * refreshIfNeeded and fetchServerConfig compare it against decoded constants to decide whether
     * to retry or skip an upload.
     */
    public String state = decodeString("", 11);

    /**
     * Reference point in SystemClock.elapsedRealtime() milliseconds for tryRefresh. It starts at
     * 0, so on a device up for 30 hours the first check computes 108000000 / 86400000 = 1 and a
     * refresh is due. It is written only through setLastRefreshTime.
     */
    private long lastRefreshTime = 0L;

    /** Collection latch */
    private CountDownLatch collectLatch = null;
    /** Query latch: waited on briefly while init has not started yet */
    private CountDownLatch queryLatch = null;

    /** Synchronization lock */
    private final Object callbackLock = new Object();

    /**
     * Handed to StateMonitor.addListener by refreshIfNeeded when the device is offline.
     */
    private final StateMonitor.Listener listener = new MonitorListener(this);

    /**
     * Created with the instance and started in the constructor. init() posts BackgroundInitTask to
     * it, which keeps collection off the caller's thread.
     */
    private HandlerThread workerThread = new HandlerThread(decodeString("", 36));
    /**
     * Bound to workerThread's looper in the constructor; init() relies on it being non-null.
     */
    private Handler workerHandler;

    static {
        // Runs once, when the class is loaded. It catches Throwable so that a failed native load
        // leaves nativeLoaded false and reports code 400 rather than failing class initialisation.
        try {
            System.currentTimeMillis();
            LibraryLoader.load(AppContextHolder.getAppContext(), decodeString("", 33), decodeString("", 58));
            nativeLoaded = true;
        } catch (Throwable t) {
            nativeLoaded = false;
            BaseResolver.report(BaseResolver.Code.NATIVE_LOAD_FAILED, t.getMessage());
            ResultResolver.reportError(400, decodeString("", 15));
        }
    }

    /**
     * Static bridges such as this one let RefreshCallback and tasks outside this class reach
     * private members of a given instance.
     */
    public static DeviceInfoCollector infoProviderOf(FingerprintManager fm) {
        return fm.buildInfoProvider();
    }

    public static String deviceIdentityOf(FingerprintManager fm, Context context) {
        return fm.getDeviceIdentity(context);
    }

    /**
     * Starts asynchronous collection with a fresh latch of count 3 plus the shared collectLatch,
     * then waits up to 10 seconds. The await result and any interruption are ignored, so a timeout
     * is not treated as failure and reportElapsed still runs.
     */
    private void awaitCollection() throws Exception {
        CountDownLatch latch = new CountDownLatch(3);
        buildInfoProvider().collectAsync(option, collectLatch, latch);
        try {
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            // Ignore
        }
        buildInfoProvider().reportElapsed();
    }

    /**
     * Synchronous ID path. It checks the partner, checks the region for one label, runs the
     * license check, refreshes if due, posts a refresh result in states 1 or 2, then tries the
     * fresh cached token and then a fresh stored token. Every other branch falls through to the
     * encrypted demotion payload, and any Throwable becomes an error-result string.
     */
    private String resolveDeviceId(Context context) {
        try {
            SdkConfig.sync();
            SdkConfig config = SdkConfig.getInstance();
            LicenseChecker checker = LicenseChecker.getInstance();
            String partner = config.partner;
            BaseResolver.PartnerCheck partnerCheck = BaseResolver.PartnerCheck.INSTANCE;
            String data;
            // checkOrThrow may also throw; that lands in the outer catch and yields an error
            // result instead of demotion data.
            if (!ConfigHelper.checkOrThrow(context, partner, partnerCheck.message())) {
                BaseResolver.report(BaseResolver.Code.INVALID_PARTNER, partnerCheck.message());
                data = buildInfoProvider().getDemotionData();
            } else {
                if (decodeString("", 20).equals(config.label)) {
                    String region = config.region;
                    BaseResolver.RegionCheck regionCheck = BaseResolver.RegionCheck.INSTANCE;
                    if (!ConfigHelper.checkOrThrow(context, region, regionCheck.message())) {
                        BaseResolver.report(BaseResolver.Code.INVALID_REGION, regionCheck.message());
                        data = buildInfoProvider().getDemotionData();
                        // A region failure returns early, so the license check never runs for this
                        // label.
                        return TokenManager.buildEncryptedPayload(data);
                    }
                }
                LicenseChecker.Status status = checker.check(context, config.channel);
                checker.setStatus(status);
                if (status.equals(LicenseChecker.Status.VALID)) {
                    StateHolder stateHolder = StateHolder.getInstance();
                    // With a null callback tryRefresh never returns true, so the flow always
                    // continues below even after a refresh.
                    tryRefresh(context, null);
                    // Posting the refresh result does not end this method; the caller still gets a
                    // direct answer below, and RefreshCallback notifies queued callbacks
                    // separately.
                    if (stateHolder.isAnyState(1, 2)) {
                        BaseResolver.report(BaseResolver.Code.SYNC, decodeString("", 71));
                        postResult(stateHolder.getPayload(), new RefreshCallback(context));
                    }
                    if (!config.debugMode) {
                        // Fresh in-memory cache: the derived ID is saved again with the cached
                        // token's original timestamp, so rewriting it does not extend the token's
                        // age.
                        if (TokenManager.isCacheFresh(context)) {
                            String token = readCachedToken(stateHolder);
                            if (!TextUtils.isEmpty(token)) {
                                TimedToken cached = TokenManager.getCachedToken();
                                if (cached != null) {
                                    TokenManager.saveToken(context, token, cached.getTimestamp());
                                }
                                StepTracer.trace(decodeString("", 114));
                                return token;
                            }
                            data = buildInfoProvider().getDemotionData();
                        } else {
                            // Stale cache: the persisted token is reloaded into the cache (with
                            // flag false) only if it is still fresh, and then goes through the
                            // same readCachedToken derivation.
                            TimedToken stored = TokenManager.loadToken(context);
                            if (stored != null && TokenManager.hasFreshToken(context)) {
                                TokenManager.cacheToken(stored.getToken(), stored.getTimestamp(), false);
                                String token = readCachedToken(stateHolder);
                                if (!TextUtils.isEmpty(token)) {
                                    TokenManager.saveToken(context, token, stored.getTimestamp());
                                    StepTracer.trace(decodeString("", 108));
                                    return token;
                                }
                                data = buildInfoProvider().getDemotionData();
                            } else {
                                StepTracer.trace(decodeString("", 6));
                                data = buildInfoProvider().getDemotionData();
                            }
                        }
                    } else {
                        BaseResolver.report(BaseResolver.Code.DEBUG_MODE, decodeString("", 106));
                        StepTracer.trace(decodeString("", 6));
                        data = buildInfoProvider().getDemotionData();
                    }
                } else {
                    checker.onCheckFailed(context);
                    StepTracer.trace(decodeString("", 6));
                    data = buildInfoProvider().getDemotionData();
                }
            }
            // Reached by every branch that did not return a token; each of them has set data to
            // demotion data.
            return TokenManager.buildEncryptedPayload(data);
        } catch (Throwable e) {
            return BaseResolver.toErrorResult(e).toString();
        }
    }

    /**
     * Fresh cache with a non-empty token gives nextUniqueId(token, 0). A stale cache gives
     * demotion data when ExpiryPolicy reports degraded, and otherwise getFallbackId. An empty
     * cached token also ends in getFallbackId.
     */
    private String getDeviceIdentity(Context context) {
        if (!TokenManager.isCacheFresh(context)) {
            if (ExpiryPolicy.isDegraded(context)) {
                return TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData());
            }
            return getFallbackId(context);
        }
        TimedToken timed = TokenManager.getCachedToken();
        if (timed != null && !TextUtils.isEmpty(timed.getToken())) {
            return TokenManager.nextUniqueId(timed.getToken(), 0);
        }
        return getFallbackId(context);
    }

    public static long setLastRefreshTime(FingerprintManager fm, long value) {
        fm.lastRefreshTime = value;
        return value;
    }

    /**
     * Looked up anew on each call with the current application context and SdkConfig instance, so
     * no collector reference is kept in this class.
     */
    private DeviceInfoCollector buildInfoProvider() {
        return DeviceInfoCollector.getInstance(AppContextHolder.getAppContext(), SdkConfig.getInstance());
    }

    /**
     * Reloads a fresh persisted token into the cache and derives variant 0 from it. A missing or
     * stale token gives the encrypted demotion payload.
     */
    private String getFallbackId(Context context) {
        if (TokenManager.hasFreshToken(context)) {
            TimedToken timed = TokenManager.loadToken(context);
            if (timed != null) {
                TokenManager.cacheToken(timed.getToken(), timed.getTimestamp(), false);
                return TokenManager.nextUniqueId(timed.getToken(), 0);
            }
            return TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData());
        }
        return TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData());
    }

    /**
     * Used when the native library is absent. It counts collectLatch down twice, matching the
     * count of 2 set in init(), and releases queryLatch, so readers in waitForInit return at once
     * instead of timing out.
     */
    private void signalReady() {
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = collectLatch;
            if (latch != null) {
                latch.countDown();
            }
        }
        CountDownLatch latch = queryLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Worker-side initialisation. It registers activity tracking once, calls native code 21, reads
     * USB state from a sticky broadcast, optionally attaches sensors, then runs awaitCollection.
     * On every exit path collectLatch is counted down once and any attached sensor manager is
     * unregistered.
     */
    private void initNative(Context context) {
        SdkConfig config = SdkConfig.getInstance();
        StateHolder stateHolder = StateHolder.getInstance();
        BaseResolver.record(BaseResolver.Code.INIT_START);
        Context appContext = context.getApplicationContext();
        if (appContext != null && !activityRegistered) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker());
            activityRegistered = true;
        }
        try {
            // If the first native call fails, the library is loaded by name and the call retried
            // once; a second failure is swallowed and initialisation goes on.
            HelperJNI.o0o0Oo0(21, new Object[]{});
        } catch (Throwable e) {
            // Load the native library on demand and retry once
            try {
                System.loadLibrary(decodeString("", 119));
                HelperJNI.o0o0Oo0(21, new Object[]{});
            } catch (Throwable e1) {
            }
        }
        StepTracer.trace(decodeString("", 115));
        SensorManager manager = null;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(decodeString("", 80));
            // Registering with a null receiver only returns the current sticky intent for the
            // action, if any, without keeping a registration.
            Intent intent = context.registerReceiver(null, filter, decodeString("", 123), null);
            if (intent != null) {
                FMAgent.usbConnected = intent.getBooleanExtra(decodeString("", 58), false);
            }
        } catch (Throwable e) {
        }
        try {
            // With keepAlive set, sensors stay registered only for the length of collection; the
            // code below unregisters them on success and on failure.
            if (config.keepAlive) {
                manager = (SensorManager) context.getSystemService(decodeString("", 95));
                SystemInfoCollector sensorsReader = (SystemInfoCollector) HandlerRegistry.lookup(decodeString("", 71));
                if (sensorsReader != null) {
                    sensorsReader.register(manager);
                }
            }
            state = decodeString("", 2);
            awaitCollection();
            collectEnabled = true;
            // State 1 marks a finished collection; the catch below sets 0 instead.
            stateHolder.setState(1);
        } catch (Throwable err) {
            try {
                // Only CollectException disables collection; other failures still leave
                // collectEnabled true, so later queries keep using resolveDeviceId.
                if (err instanceof CollectException) {
                    collectEnabled = false;
                }
                stateHolder.setState(0);
            } catch (Throwable err1) {
                CountDownLatch latch = collectLatch;
                if (latch != null) {
                    latch.countDown();
                }
                if (config.keepAlive && manager != null) {
                    SystemInfoCollector sensorsReader = (SystemInfoCollector) HandlerRegistry.lookup(decodeString("", 102));
                    if (sensorsReader != null) {
                        sensorsReader.unregister(manager);
                    }
                }
                throw err1;
            }
            CountDownLatch latch = collectLatch;
            if (latch != null) {
                latch.countDown();
            }
            if (config.keepAlive && manager != null) {
                SystemInfoCollector sensorsReader = (SystemInfoCollector) HandlerRegistry.lookup(decodeString("", 21));
                if (sensorsReader != null) {
                    sensorsReader.unregister(manager);
                }
            }
            return;
        }
        // Normal completion releases one count of collectLatch here.
        CountDownLatch latch = collectLatch;
        if (latch != null) {
            latch.countDown();
        }
        if (!config.keepAlive || manager == null) {
            return;
        }
        SystemInfoCollector sensorsReader = (SystemInfoCollector) HandlerRegistry.lookup(decodeString("", 78));
        if (sensorsReader == null) {
            return;
        }
        sensorsReader.unregister(manager);
    }

    /**
     * Gathers collected bytes, decides whether an upload is needed, posts them to the partner URL
     * and applies the response. It throws when collection returns null or the response is empty,
     * and both refreshIfNeeded and its bridge let those exceptions reach the caller. SYNC is
     * recorded at the end only when no exception occurred.
     */
    private void fetchServerConfig() throws Exception {
        SdkConfig config = SdkConfig.getInstance();
        StateHolder stateHolder = StateHolder.getInstance();
        int[] permissionCodes = ExpiryPolicy.getPermissionCodes(AppContextHolder.getAppContext());
        // Marker
        buildInfoProvider().mark(decodeString("", 105));
        // Without permission codes, permitted stays false, but the restricted check below decides
        // that case instead.
        boolean permitted = permissionCodes != null ? buildInfoProvider().checkPermissions(permissionCodes) : false;
        boolean storedToken = TokenManager.hasFreshToken(AppContextHolder.getAppContext());
        JSONObject cdata = null;
        TimedToken timed;
        if (storedToken) {
            timed = TokenManager.loadToken(AppContextHolder.getAppContext());
        } else {
            timed = null;
        }
        byte[] collectedData;
        // The variant of getCompleteData(true) is used only when a fresh stored token exists,
        // SecureStore is available and the expiry mode is not 1.
        if (timed != null && SecureStore.isAvailable(AppContextHolder.getAppContext())
                && ExpiryPolicy.getMode(AppContextHolder.getAppContext()) != 1) {
            HelperJNI.o0o0Oo0(82, new Object[]{});
            collectedData = buildInfoProvider().getCompleteData(true);
        } else {
            collectedData = buildInfoProvider().getCompleteData(false);
        }

        // Checks under callbackLock: null data sets state 0 and throws, one particular state skips
        // the upload, and bytes identical to the last accepted payload skip it too.
        synchronized (callbackLock) {
            if (collectedData == null) {
                stateHolder.setState(0);
                throw new IllegalStateException(decodeString("", 77));
            }
            if (decodeString("", 64).equals(state)) {
                BaseResolver.record(BaseResolver.Code.SYNC);
                return;
            }
            // Nothing changed since the last accepted upload
            if (lastConfigBytes != null && Arrays.equals(lastConfigBytes, collectedData)) {
                stateHolder.setState(0);
                BaseResolver.record(BaseResolver.Code.SYNC);
                return;
            }
        }

        // If codes exist but are not granted, or no codes exist and the environment is restricted,
        // nothing is sent; state 1 and usingFallback stop refreshIfNeeded from retrying.
        if (permissionCodes != null) {
            if (!permitted) {
                usingFallback = true;
                state = decodeString("", 44);
                stateHolder.setState(1);
                BaseResolver.record(BaseResolver.Code.SYNC);
                return;
            }
        } else if (ExpiryPolicy.isRestricted(AppContextHolder.getAppContext())) {
            usingFallback = true;
            state = decodeString("", 63);
            stateHolder.setState(1);
            BaseResolver.record(BaseResolver.Code.SYNC);
            return;
        }
        usingFallback = false;
        state = decodeString("", 16);
        Map requestJson = new HashMap<>();
        // The region parameter is added only when configured; channel and a fixed pair are always
        // sent.
        if (!TextUtils.isEmpty(config.region)) {
            requestJson.put(decodeString("", 113), config.region);
        }
        requestJson.put(decodeString("", 106), decodeString("", 119));
        requestJson.put(decodeString("", 48), config.channel);
        String url = config.partner;
        System.currentTimeMillis();
        String response;
        String status;
        String reason;
        // One label uses request mode 2 with an extra header. Its value is the native token
        // followed by the remainder of a random int's absolute value divided by 10.
        if (decodeString("", 98).equals(config.label)) {
            Map headers = new HashMap<>();
            Object token = HelperJNI.o0o0Oo0(73, new Object[]{});
            if (token != null && token instanceof String) {
                int shortId = Math.abs(new SecureRandom().nextInt()) % 10;
                headers.put(decodeString("", 113), (String) token + shortId);
            }
            response = RequestSigner.execute(url, headers, requestJson, collectedData, 2);
            if (TextUtils.isEmpty(response)) {
                throw new Exception(decodeString("", 119));
            }
            JSONObject json = new JSONObject(response);
            status = json.optString(decodeString("", 107));
            reason = json.optString(decodeString("", 60));
            // getJSONObject throws when the config object is missing or not an object. Native code
            // then supplies the config only if the alternate field is non-empty; if that field is
            // empty as well, cdata stays null with no report.
            try {
                cdata = json.getJSONObject(decodeString("", 57));
            } catch (JSONException e) {
                String symData = json.optString(decodeString("", 27), "");
                if (!TextUtils.isEmpty(symData)) {
                    // Let the native side supply the configuration instead
                    Object jobRet = HelperJNI.o0o0Oo0(75, new Object[]{});
                    if (jobRet != null && jobRet instanceof String) {
                        cdata = new JSONObject((String) jobRet);
                    } else {
                        state = decodeString("", 111);
                        BaseResolver.report(BaseResolver.Code.MISSING_DATA, decodeString("", 57));
                    }
                }
            }
        } else {
            // Other labels use request mode 1, or mode 0 when directMode is set; optJSONObject
            // leaves cdata null when the key is absent.
            if (!config.directMode) {
                response = RequestSigner.execute(url, null, requestJson, collectedData, 1);
            } else {
                response = RequestSigner.execute(url, null, requestJson, collectedData, 0);
            }
            if (TextUtils.isEmpty(response)) {
                throw new Exception(decodeString("", 2));
            }
            JSONObject json = new JSONObject(response);
            status = json.optString(decodeString("", 35));
            reason = json.optString(decodeString("", 8));
            cdata = json.optJSONObject(decodeString("", 0));
        }
        LicenseChecker checker = LicenseChecker.getInstance();
        ConfigStore configStore = ConfigStore.getInstance();
        Context appContext;
        // Success status. Storing the bytes makes the next identical payload skip the upload in
        // the check above.
        if (decodeString("", 53).equals(status)) {
            lastConfigBytes = collectedData;
            state = decodeString("", 116);
            if (cdata != null) {
                stateHolder.markConfigured();
                String token = cdata.optString(decodeString("", 53));
                String extra = cdata.optString(decodeString("", 67));
                JSONObject settings = cdata.optJSONObject(decodeString("", 102));
                // Defaults apply when settings or individual keys are absent; each optXxx call
                // falls back to the given value.
                long refreshMinutes = 1440L;
                long refreshHours = 24L;
                int fetchFlag;
                if (settings != null) {
                    fetchFlag = settings.optInt(decodeString("", 58), 0);
                    refreshHours = settings.optLong(decodeString("", 88), 24L);
                    refreshMinutes = settings.optLong(decodeString("", 36), 1440L);
                    long expiry = settings.optLong(decodeString("", 42), 259200L);
                    int probeFlag = settings.optInt(decodeString("", 44), -1);
                    int port = settings.optInt(decodeString("", 3), 443);
                    String serverValue = settings.optString(decodeString("", 61), "");
                    int level = settings.optInt(decodeString("", 111), -1);
                    int flag = settings.optInt(decodeString("", 31), 1);
                    TokenManager.setExpiry(AppContextHolder.getAppContext(), expiry);
                    // An empty server value clears SecureStore before the value is saved, so both
                    // stores agree.
                    if (TextUtils.isEmpty(serverValue)) {
                        SecureStore.clear(AppContextHolder.getAppContext());
                    }
                    ExpiryPolicy.saveExtra(AppContextHolder.getAppContext(), serverValue);
                    ExpiryPolicy.saveLevel(AppContextHolder.getAppContext(), level);
                    ExpiryPolicy.saveFlag(AppContextHolder.getAppContext(), flag);
                    // -1 means the probe key was absent. Otherwise a NativeInitTask is queued for
                    // the partner's host on the given port, 443 by default, and is skipped when no
                    // host can be extracted.
                    if (probeFlag != -1) {
                        String host = ConfigHelper.extractHost(config.partner);
                        if (!TextUtils.isEmpty(host)) {
                            reportEvent(host, port, token);
                        }
                    }
                } else {
                    fetchFlag = 0;
                }
                SecureStore.refresh();
                PrefsStore.putString(AppContextHolder.getAppContext(), decodeString("", 20), extra);
                configStore.save(AppContextHolder.getAppContext(), cdata);
                // One timestamp is shared by the cached token, the fetch record and the persisted
                // token, so freshness checks on all three line up.
                long now = System.currentTimeMillis();
                TokenManager.cacheToken(token, now, true);
                ExpiryPolicy.saveFetch(AppContextHolder.getAppContext(), now, fetchFlag);
                ExpiryPolicy.saveRefreshHours(AppContextHolder.getAppContext(), refreshHours);
                ExpiryPolicy.saveRefreshMinutes(AppContextHolder.getAppContext(), refreshMinutes);
                TokenManager.persistToken(AppContextHolder.getAppContext(), token, now);
            } else {
                state = decodeString("", 62);
                stateHolder.setState(1);
                BaseResolver.report(BaseResolver.Code.SERVER_ERROR, decodeString("", 80));
            }
            RefreshScheduler.getInstance().schedule(AppContextHolder.getAppContext());
            checker.persist(AppContextHolder.getAppContext());
        } else if (decodeString("", 93).equals(status)) {
            state = decodeString("", 56);
            checker.setStatus(LicenseChecker.Status.REFUSED);
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.STATUS_REFUSED, reason);
        } else if (decodeString("", 124).equals(status)) {
            state = decodeString("", 30);
            checker.setStatus(LicenseChecker.Status.INVALID_KEY);
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.STATUS_INVALID_KEY, reason);
            checker.clear(AppContextHolder.getAppContext());
        } else if (decodeString("", 43).equals(status)) {
            state = decodeString("", 125);
            checker.setStatus(LicenseChecker.Status.EXPIRED);
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.STATUS_EXPIRED, reason);
        } else if (decodeString("", 77).equals(status)) {
            state = decodeString("", 65);
            checker.setStatus(LicenseChecker.Status.DISABLED);
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.STATUS_DISABLED, reason);
        } else if (!decodeString("", 47).equals(status)) {
            state = decodeString("", 102);
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.SERVER_ERROR, response);
        } else {
            state = decodeString("", 99);
            appContext = AppContextHolder.getAppContext();
            SecureStore.clear(appContext);
            TokenManager.clearStored(AppContextHolder.getAppContext());
            TokenManager.clearCache();
            stateHolder.setState(1);
            BaseResolver.report(BaseResolver.Code.STATUS_RESET, reason);
        }
        BaseResolver.record(BaseResolver.Code.SYNC);
    }

    public static CountDownLatch collectLatchOf(FingerprintManager fm) {
        return fm.collectLatch;
    }

    public static TimedToken setCachedInfo(FingerprintManager fm, TimedToken value) {
        fm.cachedInfo = value;
        return value;
    }

    /**
     * After configure(), returns cachedInfo's token or "" without waiting. Before configure() but
     * after init() started, it delegates to the blocking queryDeviceId; otherwise it returns "".
     */
    public String getDeviceId(Context context) {
        if (optionSet) {
            TimedToken timed = cachedInfo;
            if (timed != null) {
                return timed.getToken();
            }
            return "";
        }
        if (initStarted) {
            return queryDeviceId(context);
        }
        return "";
    }

    /**
     * Offline: registers the monitor listener once, sets state 1 and returns without fetching.
     * Online: fetches, and schedules a retry 3 seconds later after an exception, or when the
     * resulting state calls for it, unless the license status is final (or, in the latter case,
     * usingFallback is set).
     */
    private void refreshIfNeeded() {
        if (!Connectivity.isConnected(AppContextHolder.getAppContext())) {
            // Wait for the monitor to report a usable state before fetching
            if (!registered) {
                registered = true;
                StateMonitor.init(AppContextHolder.getAppContext());
                StateMonitor.addListener(listener);
            }
            StateHolder.getInstance().setState(1);
            return;
        }
        LicenseChecker checker = LicenseChecker.getInstance();
        try {
            fetchServerConfig();
            if (decodeString("", 120).equals(state) && !usingFallback && !checker.isFinal()) {
                scheduleRetry(3000L);
                return;
            }
        } catch (Throwable e) {
            state = decodeString("", 92);
            if (!checker.isFinal()) {
                scheduleRetry(3000L);
            }
        }
    }

    /**
     * Reports the app only when an EventReporter is registered; versionName is null when the
     * scanner returns no PackageInfo.
     */
    private void loadAppInfo(Context context) {
        EventReporter eventReporter = (EventReporter) HandlerRegistry.lookup(decodeString("", 83));
        if (eventReporter != null) {
            PackageInfo first = (PackageInfo) SystemSettingsScanner.invokeSystem(SystemSettingsScanner.globalKeys[0],
                    new PackageInfoProvider(this, context));
            String versionName = first != null ? first.versionName : null;
            eventReporter.reportApp(context, 1, decodeString("", 102), versionName);
        }
    }

    public static void fetchServerConfigOf(FingerprintManager fm) throws Exception {
        fm.fetchServerConfig();
    }

    public static void refreshOf(FingerprintManager fm) {
        fm.refreshIfNeeded();
    }

    /**
     * Any Throwable from scheduling the task is swallowed, so listener setup never fails the
     * caller.
     */
    private void registerListener() {
        try {
            TaskExecutor.runTask(new SafeInitTask(this));
        } catch (Throwable t) {
        }
    }

    public static FingerprintManager getInstance() {
        return InstanceHolder.instance;
    }

    public static void initNativeOf(FingerprintManager fm, Context context) {
        fm.initNative(context);
    }

    /**
     * Asynchronous counterpart of resolveDeviceId that answers through notifyCallbacks. The
     * partner check runs outside the try, so a throw from checkOrThrow reaches the calling task
     * instead of becoming an error result.
     */
    private void getDeviceIdAsyncRun(Context context, FMCallback callback) {
        SdkConfig.sync();
        SdkConfig config = SdkConfig.getInstance();
        String partner = config.partner;
        BaseResolver.PartnerCheck partnerCheck = BaseResolver.PartnerCheck.INSTANCE;
        if (ConfigHelper.checkOrThrow(context, partner, partnerCheck.message())) {
            if (decodeString("", 4).equals(config.label)) {
                String region = config.region;
                BaseResolver.RegionCheck regionCheck = BaseResolver.RegionCheck.INSTANCE;
                if (!ConfigHelper.checkOrThrow(context, region, regionCheck.message())) {
                    BaseResolver.report(BaseResolver.Code.INVALID_REGION, regionCheck.message());
                    notifyCallbacks(TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData()));
                    return;
                }
            }
            try {
                LicenseChecker checker = LicenseChecker.getInstance();
                LicenseChecker.Status status = checker.check(context, config.channel);
                checker.setStatus(status);
                String deviceId;
                if (status.equals(LicenseChecker.Status.VALID)) {
                    StateHolder instance = StateHolder.getInstance();
                    // A due refresh already answers the callback
                    if (tryRefresh(context, callback)) {
                        return;
                    }
                    if (!config.debugMode) {
                        // In states 1 or 2 the answer comes from RefreshCallback; otherwise an ID
                        // is sent only when StateHolder is ready. If neither holds, nothing is
                        // notified here and queued callbacks keep waiting for a later
                        // notifyCallbacks.
                        if (instance.isAnyState(1, 2)) {
                            BaseResolver.report(BaseResolver.Code.SYNC, decodeString("", 47));
                            postResult(instance.getPayload(), new RefreshCallback(context));
                        } else if (instance.isReady()) {
                            deviceId = getDeviceIdentity(context);
                            notifyCallbacks(deviceId);
                        }
                    } else {
                        BaseResolver.report(BaseResolver.Code.DEBUG_MODE, decodeString("", 38));
                        deviceId = TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData());
                        notifyCallbacks(deviceId);
                    }
                } else {
                    checker.onCheckFailed(context);
                    deviceId = TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData());
                    notifyCallbacks(deviceId);
                }
                StepTracer.trace(decodeString("", 96));
                return;
            } catch (Throwable t) {
                notifyCallbacks(BaseResolver.toErrorResult(t).toString());
            }
            return;
        }
        BaseResolver.report(BaseResolver.Code.INVALID_PARTNER, partnerCheck.message());
        notifyCallbacks(TokenManager.buildEncryptedPayload(buildInfoProvider().getDemotionData()));
    }

    public static void waitForInitOf(FingerprintManager fm, boolean z) {
        fm.waitForInit(z);
    }

    /**
     * Waits briefly for init and collection first. A context that is not null, a loaded library
     * and a started init lead to resolveDeviceId, or to the stored ID or encrypted report when
     * collection is disabled. Otherwise EnvironmentCheck may make it throw, and if not it returns
     * the encrypted report.
     */
    public String queryDeviceId(Context context) {
        waitForInit(false);
        if (nativeLoaded && initStarted && context != null) {
            if (collectEnabled) {
                return resolveDeviceId(context);
            }
            String storedId = TokenManager.readStoredId(context);
            if (TextUtils.isEmpty(storedId)) {
                return TokenManager.buildEncryptedReport(context);
            }
            return storedId;
        }
        if (EnvironmentCheck.shouldThrow(context)) {
            throw new IllegalStateException(decodeString("", 119));
        }
        return TokenManager.buildEncryptedReport(context);
    }

    public static void registerListenerOf(FingerprintManager fm) {
        fm.registerListener();
    }

    /**
     * Returns null when there is no cached token or the token is null; otherwise derives an ID,
     * with variant 1 once StateHolder reports a refresh and 0 before that.
     */
    @Nullable
    private String readCachedToken(StateHolder stateHolder) {
        String token;
        if (TokenManager.getCachedToken() != null) {
            token = TokenManager.getCachedToken().getToken();
        } else {
            token = null;
        }
        if (token == null) {
            return null;
        }
        return TokenManager.nextUniqueId(token, stateHolder.isRefreshed() ? 1 : 0);
    }

    /**
     * Loads SdkConfig and applies the option, ignoring errors, but does not start initialisation;
     * init() must still be called for collection to run.
     */
    public void configure(@NonNull TDOption option) {
        SdkConfig.load();
        SdkConfig config = SdkConfig.getInstance();
        try {
            ConfigHelper.applyOption(option, config);
        } catch (Throwable t) {
        }
        this.option = option;
        optionSet = true;
    }

    /**
     * Reads two characters per byte as the high and low nibble, each taken from its index in
     * hexAlphabet. It then undoes a chained XOR: the first byte is XORed with 0x2E, and each later
     * byte with the previous decoded byte and key ^ 0x6B. For key 11 the mask is 0x0B ^ 0x6B =
     * 0x60, and parsed bytes 0x41, 0x22 become 0x6F and then 0x6F ^ 0x22 ^ 0x60 = 0x2D. Any
     * exception yields "".
     */
    private static String decodeString(String encoded, int key) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            String hexAlphabet = "";

            // 1. Parse hex string into raw byte array
            for (int i = 0; i < len; i++) {
                int high = hexAlphabet.indexOf(hexChars[i * 2]) << 4;
                bytes[i] = (byte) (hexAlphabet.indexOf(hexChars[i * 2 + 1]) | high);
            }

            // 2. Undo the chained XOR
            byte xorKey = (byte) (key ^ 0x6B);
            byte prev = (byte) (bytes[0] ^ 0x2E);
            bytes[0] = prev;

            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ xorKey);
                bytes[i] = prev;
            }

            return new String(bytes, "");

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reports nothing without an EventReporter, and a fixed tag for an empty target. Otherwise it
     * reports the tag of the first matching prefix in iteration order, or "" when no prefix
     * matches.
     */
    private void resolveVendor(String demoteTarget) {
        EventReporter eventReporter = (EventReporter) HandlerRegistry.lookup(decodeString("", 18));
        if (eventReporter == null) {
            return;
        }
        if (TextUtils.isEmpty(demoteTarget)) {
            eventReporter.reportSource(decodeString("", 54));
            return;
        }
        // Pick the tag of the first prefix that matches
        String tag = "";
        Iterator iterator = sourceMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            if (demoteTarget.startsWith((String) next.getKey())) {
                tag = (String) next.getValue();
                break;
            }
        }
        eventReporter.reportSource(tag);
    }

    public static CountDownLatch queryLatchOf(FingerprintManager fm) {
        return fm.queryLatch;
    }

    /**
     * Due when at least one whole day has passed since lastRefreshTime; integer division floors,
     * so 23h59m gives 0 and no refresh. It re-runs init with the current option, waits (three
     * times longer with a callback), sets state 2 and posts a RefreshCallback. It returns true
     * only when it refreshed and a callback was given.
     */
    private boolean tryRefresh(Context context, FMCallback callback) {
        // Refresh at most once per day
        if ((int) ((SystemClock.elapsedRealtime() - lastRefreshTime) / 86400000L) >= 1 && context != null) {
            StateHolder stateHolder = StateHolder.getInstance();
            SdkConfig.sync();
            init(option);
            waitForInit(callback != null);
            stateHolder.setState(2);
            BaseResolver.report(BaseResolver.Code.SYNC, decodeString("", 43));
            postResult(stateHolder.getPayload(), new RefreshCallback(context));
            if (callback != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call creates and starts its own HandlerThread and posts RetryTask to it after the
     * delay.
     */
    private void scheduleRetry(long delayMs) {
        HandlerThread handlerThread = new HandlerThread(decodeString("", 124));
        handlerThread.start();
        new Handler(handlerThread.getLooper()).postDelayed(new RetryTask(this), delayMs);
    }

    public static boolean isInitStarted(FingerprintManager fm) {
        return fm.initStarted;
    }

    /**
     * Returns at once; the ID reaches the callback through notifyCallbacks once InitTask has run.
     */
    public void getDeviceIdAsync(Context context, FMCallback callback) {
        TaskExecutor.postTask(new InitTask(this, callback, context));
    }

    public static void loadAppInfoOf(FingerprintManager fm, Context context) {
        fm.loadAppInfo(context);
    }

    public static void getDeviceIdAsyncOf(FingerprintManager fm, Context context, FMCallback callback) {
        fm.getDeviceIdAsyncRun(context, callback);
    }

    public static void resolveVendorOf(FingerprintManager fm, String s) {
        fm.resolveVendor(s);
    }

    /**
     * Applies the option. In instance mode 0 it sets the app key and validates partner and region,
     * and those checks may throw to the caller. It stops if closed; otherwise it creates a new
     * collectLatch and marks init as started, releases waiters immediately when the native library
     * is missing, and in every other case posts the worker task.
     */
    public void init(@NonNull TDOption option) {
        SdkConfig config = SdkConfig.getInstance();
        try {
            ConfigHelper.applyOption(option, config);
        } catch (Throwable t) {
        }
        LicenseChecker reader = LicenseChecker.getInstance();
        if (SdkConfig.getInstanceMode() == 0) {
            reader.setAppKey(AppContextHolder.getAppContext(), option.getAppKey());
            ConfigHelper.checkOrThrow(AppContextHolder.getAppContext(), config.partner,
                    BaseResolver.PartnerCheck.INSTANCE.message());
            if (decodeString("", 80).equals(config.label) && SdkConfig.getInstanceMode() == 0) {
                ConfigHelper.checkOrThrow(AppContextHolder.getAppContext(), config.region,
                        BaseResolver.RegionCheck.INSTANCE.message());
            }
        }

        if (closed) {
            StepTracer.trace(decodeString("", 20));
            return;
        }

        // collectLatch is assigned before the volatile write to initStarted, so a reader in
        // waitForInit that sees initStarted true also sees this latch.
        collectLatch = new CountDownLatch(2);
        initStarted = true;

        if (!nativeLoaded) {
            signalReady();
            return;
        }

        buildInfoProvider();
        workerHandler.post(new BackgroundInitTask(this, reader, option, config));
    }

    // ==================== Callback management ====================

    public static synchronized void addCallback(FMCallback callback) {
        // Under the class lock shared with notifyCallbacks; a null callback, or one already queued
        // by equals, is ignored, and order of arrival is kept.
        if (callback != null) {
            ArrayDeque deque = callbacks;
            if (!deque.contains(callback)) {
                deque.offer(callback);
            }
        }
    }

    /**
     * A null callback is ignored. A missing native library or missing configure() answers 1001 and
     * an empty partner answers 1000, all synchronously; only a fully set up instance posts
     * SafeRunTask.
     */
    public void getDeviceInfo(TDDeviceInfoCallback callerCallback) {
        if (callerCallback == null) {
            return;
        }
        if (!nativeLoaded) {
            callerCallback.onResult("", "", "", 0,
                    new TDDeviceAPIStatus(1001, decodeString("", 38)), "");
            return;
        }
        if (!optionSet) {
            callerCallback.onResult("", "", "", 0,
                    new TDDeviceAPIStatus(1001, decodeString("", 93)), "");
            return;
        }
        SdkConfig.load();
        if (TextUtils.isEmpty(SdkConfig.getInstance().partner)) {
            callerCallback.onResult("", "", "", 0,
                    new TDDeviceAPIStatus(1000, decodeString("", 14)), "");
            return;
        }
        TaskExecutor.postTask(new SafeRunTask(this, callerCallback));
    }

    /** Notify all registered callbacks with the device ID */
    public void notifyCallbacks(String deviceId) {
        // Drains the whole deque under the class lock and posts one EventTask per callback.
        // Callbacks added after this point wait for the next call.
        synchronized (FingerprintManager.class) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                FMCallback callback = (FMCallback) iterator.next();
                if (callback != null) {
                    TaskExecutor.postTask(new EventTask(this, callback, deviceId));
                }
                iterator.remove();
            }
        }
        // After delivery, code 302 is reported when there is no connectivity, and the resolver is
        // then updated with nulls.
        if (AppContextHolder.getAppContext() != null
                && !Connectivity.isConnected(AppContextHolder.getAppContext())) {
            ResultResolver.reportError(302, decodeString("", 42));
        }
        ResultResolver.update((String) null, (String) null);
    }

    /**
     * Queued rather than run inline, so fetchServerConfig does not wait on it.
     */
    private void reportEvent(String host, int port, String token) {
        TaskExecutor.queueTask(new NativeInitTask(this, host, port, token));
    }

    /**
     * If init has not started and this is not the main thread, it waits up to 200 ms on a new
     * queryLatch, which signalReady can release. It then waits on collectLatch for intervalMillis,
     * or three times that with the flag; with 1000 that is 3000 ms. A timeout is reported, never
     * thrown.
     */
    private void waitForInit(boolean flag) {
        SdkConfig config = SdkConfig.getInstance();
        if (!initStarted) {
            // Give a pending init() a short chance to start, but never block the main thread
            if (Looper.getMainLooper() != Looper.myLooper()) {
                CountDownLatch waitLatch = queryLatch = new CountDownLatch(1);
                try {
                    waitLatch.await(200L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }
            if (!initStarted) {
                BaseResolver.report(BaseResolver.Code.NOT_INITIALIZED, decodeString("", 46));
            }
        }

        CountDownLatch latch = collectLatch;
        if (latch != null) {
            try {
                int timeoutMillis;
                if (flag) {
                    timeoutMillis = config.intervalMillis * 3;
                } else {
                    timeoutMillis = config.intervalMillis;
                }
                if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    BaseResolver.report(flag
                                    ? BaseResolver.Code.WAIT_TIMEOUT_LONG
                                    : BaseResolver.Code.WAIT_TIMEOUT,
                            decodeString("", 27) + timeoutMillis + decodeString("", 103));
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Runs a PayloadTask holding the callback through TaskExecutor.runTask; the payload argument
     * is not passed to it.
     */
    private void postResult(byte[] payload, ResultCallback callback) {
        TaskExecutor.runTask(new PayloadTask(this, callback));
    }

    /**
     * Once true, init() traces and returns before creating latches or starting collection.
     */
    public static boolean setClosedFlag(FingerprintManager fm, boolean closed) {
        fm.closed = closed;
        return closed;
    }

    /**
     * Starts the worker thread before binding the handler, because getLooper needs a started
     * thread.
     */
    public FingerprintManager() {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /** Resolves the device ID once a refresh has finished and notifies the callbacks. */
    public class RefreshCallback implements ResultCallback {
        private final Context context;

        public RefreshCallback(Context context) {
            this.context = context;
        }

        /**
         * A ready StateHolder with a fresh cache yields variant 0 of the cached token, saved with
         * its original timestamp; otherwise demotion data is used. When not ready, it sets state 1
         * and falls back to getDeviceIdentity. Either way, every queued callback is notified.
         */
        @Override
        public void onComplete() {
            StateHolder stateHolder = StateHolder.getInstance();
            String deviceId;
            if (stateHolder.isReady()) {
                TimedToken cached = TokenManager.getCachedToken();
                if (TokenManager.isCacheFresh(context) && cached != null) {
                    deviceId = TokenManager.nextUniqueId(cached.getToken(), 0);
                    TokenManager.saveToken(context, deviceId, cached.getTimestamp());
                } else {
                    deviceId = TokenManager.buildEncryptedPayload(
                            FingerprintManager.infoProviderOf(FingerprintManager.this).getDemotionData());
                }
            } else {
                stateHolder.setState(1);
                deviceId = FingerprintManager.deviceIdentityOf(FingerprintManager.this, context);
            }
            FingerprintManager.this.notifyCallbacks(deviceId);
        }
    }

    /**
     * Completion hook for postResult; RefreshCallback is its implementation here.
     */
    public interface ResultCallback {
        void onComplete();
    }

    // ==================== Singleton ====================

    public static class InstanceHolder {
        /**
         * Built on the first getInstance() call; class initialisation in the JVM guarantees a
         * single instance even under concurrent first calls.
         */
        static final FingerprintManager instance = new FingerprintManager();
    }
}
