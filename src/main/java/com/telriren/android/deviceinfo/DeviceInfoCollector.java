package com.telriren.android.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.telriren.android.config.SdkConfig;
import com.telriren.android.core2.NamedThreadFactory;
import com.telriren.android.collector.CollectorManager;
import com.telriren.android.core.device.SystemInfoCollector;
import com.telriren.android.proxy.handler.HandlerRegistry;
import com.telriren.android.core.state.ResultBridge;
import com.telriren.android.config2.FieldChecker;
import com.telriren.android.config2.FileCopier;
import com.telriren.android.config2.PackageInfoLookup;
import com.telriren.android.config2.SystemSettingsScanner;
import com.telriren.android.shell.TDOption;
import com.telriren.android.shell.common.BaseResolver;
import com.telriren.android.shell.common.HelperJNI;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DeviceInfoCollector {
// 静态实例，volatile防止指令重排序
    private volatile static  DeviceInfoCollector instance = null;
    private volatile static DeviceInfoCollector secondaryInstance = null;

    /**
     * Shared monitor that keeps tagging the reporter and the native calls from interleaving across
     * threads. It is public, so outside code that locks it also blocks these methods.
     */
    public static final Object LOCK = new Object();

    private SdkConfig config;
    private ResultBridge reporter = null;
    private TelephonyManager telephonyManager = null;
    private WifiManager wifiManager = null;
    private ActivityManager activityManager = null;
    private WindowManager windowManager = null;
    private ConnectivityManager connectivityManager = null;
    private SensorManager sensorManager = null;
    private LocationManager locationManager = null;
    private TDEventTracker tracker = null;
    public long start = 0L;
    private Context context;

    /**
     * Double-checked locking on the volatile field: after the first call, callers read the
     * instance without taking the lock. The config argument is stored only when this caller saw a
     * null instance before locking. Later calls keep the earlier config and ignore their argument.
     */
    public static DeviceInfoCollector getInstance(Context context, SdkConfig config) {
        //双重检查锁定（DCL），确保了线程安全，因为只有第一次初始化时会有加锁操作，其他情况都是无锁读取
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                // 再次检查，防止多线程下重复初始化
                if (instance == null) {
                    instance = new DeviceInfoCollector(context);

                }
                // 配置只在首次进入加锁块时设置
                instance.config = config;
            }
        }
        return instance;
    }

    /**
     * Looks up every system service once and keeps them for the collection tasks. One catch covers
     * all lookups, so a failure leaves that manager and every later one null, while earlier ones
     * keep their values. sensorManager stays null unless keepAlive is set.
     */
    private DeviceInfoCollector(Context context) {
        this.context = context;
        reporter = new ResultBridge();
        tracker = new TDEventTracker();
        try {
            telephonyManager = (TelephonyManager) context.
                    getSystemService(Context.TELEPHONY_SERVICE);
            wifiManager = (WifiManager) context.
                    getSystemService(Context.WIFI_SERVICE);
            activityManager = (ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE);
            windowManager = (WindowManager) context.
                    getSystemService(Context.WINDOW_SERVICE);
            connectivityManager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (config.keepAlive) {
                sensorManager = (SensorManager) context.
                        getSystemService(Context.SENSOR_SERVICE);
            }
        } catch (Exception e) {
            BaseResolver.log(BaseResolver.Level.ERROR, "get system service error");
        }
    }

    /**
     * Starts three tasks and returns without waiting. Callers synchronise through the two latches,
     * which the tasks receive.
     */
    public void collectAsync(TDOption options, CountDownLatch fetchLatch, CountDownLatch collectLatch) {
        if (reporter == null) {
            // 释放等待中的计数
            for (int i = 0; i < collectLatch.getCount(); i++) {
                collectLatch.countDown();
            }
            return;
        }
        // 记录开始收集时间
        start = SystemClock.elapsedRealtime();
        // An empty or null partner code falls back to config.region. The enterprise URL likewise
        // falls back to config.partner.
        String format = TextUtils.isEmpty(options.getPartnerCode()) ? config.region : options.getPartnerCode();
        String Deviceformat = TextUtils.isEmpty(options.getEnterpriseUrl()) ? config.partner : options.getEnterpriseUrl();
        // These three steps run on the calling thread before any task is submitted, so every task
        // sees their effect.
        HelperJNI.o0o0Oo0(7, null);
        FileCopier.copyFiles();
        SystemSettingsScanner.reset();
        // 创建一个自定义的线程池
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(1),
                new NamedThreadFactory());
        CollectorManager collectorManager = CollectorManager.getInstance();
        executor.execute(new CollectTask(this, collectorManager, options, format, Deviceformat, fetchLatch, collectLatch));
        executor.execute(new ReportTask(this, options, format, Deviceformat, collectLatch));
        executor.execute(new InitTask(this, options, format, Deviceformat, collectorManager, collectLatch));
        //关闭线程池
        executor.shutdown();
    }

    /**
     * Passes the raw start timestamp, not a duration. If collectAsync never ran, start is still 0.
     */
    public void reportElapsed() {
        if (reporter != null) {
            reporter.prefetch(LongArgSupplier.of(start));
        }
    }

    /**
     * Returns the raw bytes, not Base64. Any Throwable, including an Error, is logged at DETAIL
     * level and turns into null, so callers cannot tell a failure from an empty native result.
     */
    @Nullable
    public byte[] getCompleteData(boolean fast) {
        try {
            return fetchData("complete", fast);
        } catch (Throwable e) {
            JSONObject json = BaseResolver.errorToJson(e);
            BaseResolver.log(BaseResolver.Level.DETAIL, json);

        }
        return null;
    }

    /**
     * The Base64 text produced by fetchData is pure ASCII, so decoding it as UTF-8 loses nothing.
     */
    @Nullable
    public String getDemotionData() {
        try {
            byte[] data = fetchData("demotion", false);
            if (data != null) {
                return new String(data, StandardCharsets.UTF_8);
            }
        } catch (Throwable e) {
            JSONObject json = BaseResolver.errorToJson(e);
            BaseResolver.log(BaseResolver.Level.DETAIL, json);
        }
        return null;
    }

    /**
     * Takes LOCK so that another thread's tag cannot replace this one between a tag and the native
     * fetch that depends on it.
     */
    public void setReportTag(String tag) throws IllegalAccessException {
        synchronized (LOCK) {
            FieldChecker.checkFields(reporter, tag);
        }
    }

    /**
     * The tag is set inside the same lock as the native call. Java monitors are reentrant, so
     * calling setReportTag here does not deadlock. The native call receives whether the callback
     * is "demotion" and the hasSensors flag.
     */
    @Nullable
    private byte[] fetchData(String callback, boolean hasSensors) throws Throwable {
        synchronized (LOCK) {
            setReportTag(callback);
            byte[] data = (byte[]) HelperJNI.o0o0Oo0(12, new Object[]{"demotion".equals(callback), hasSensors});
            if (data == null) {
                return null;
            }
            // 非 complete 的数据以 URL 安全、无填充、不换行的 Base64 返回
            if (!"complete".equals(callback)) {
                return Base64.encode(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            }
            return data;
        }
    }

    /**
     * A null native result means false. Any non-null result must be a Boolean, or the cast throws
     * ClassCastException.
     */
    public boolean checkPermissions(int[] types) {
        synchronized (LOCK) {
            Object object = HelperJNI.o0o0Oo0(81, new Object[]{types});
            if (object == null) {
                return false;
            }
            return (Boolean) object;
        }
    }

    /**
     * When no handler is registered under that key, this and the three getters below return "[]",
     * an empty JSON array.
     */
    public static String getSensorDisplayJson() {
        SystemInfoCollector deviceManager = (SystemInfoCollector) HandlerRegistry.lookup("com.telriren.android.sensor.g99q9ggq99qgq9gq9q_SN");
        if (deviceManager != null) {
            return deviceManager.getHardwareName();
        }
        return "[]";
    }

    public static String getBatteryInfo(Context context) {
        return DeviceInfo2.getBatteryInfo(context);
    }

    public static String getSensorJson() {
        SystemInfoCollector deviceManager = (SystemInfoCollector) HandlerRegistry.lookup("com.telriren.android.sensor.g99q9ggq99qgq9gq9q_SN");
        if (deviceManager != null) {
            return deviceManager.getOsVersion();
        }
        return "[]";
    }

    public static String getSensorListBuffer() {
        SystemInfoCollector deviceManager = (SystemInfoCollector) HandlerRegistry.lookup("com.telriren.android.sensor.g99q9ggq99qgq9gq9q_SN");
        if (deviceManager != null) {
            return deviceManager.getBuildId();
        }
        return "[]";
    }

    public static String getSensorReadingJson() {
        SystemInfoCollector deviceManager = (SystemInfoCollector) HandlerRegistry.lookup("com.telriren.android.sensor.g99q9ggq99qgq9gq9q_SN");
        if (deviceManager != null) {
            return deviceManager.getDeviceModel();
        }
        return "[]";
    }

    public static String getPackageInfo() {
        return PackageInfoLookup.getPackageInfo();
    }

    public static String getSensorcountryJson() {
        return DeviceInfo2.getCountryCode();
    }

    public static String getWifiMac(Context context, WifiManager manager) {
        return DeviceInfo2.getWifiInfo(context, manager);
    }

    public static String getWifiConfig(Context context, WifiManager manager) {
        return DeviceInfo2.getWifiConfigInfo(context, manager);
    }

    public static Integer getWifiState(Context context, WifiManager manager) {
        return DeviceInfo2.getWifiStateInfo(context, manager);
    }

    public static String getSensorDisplay(SensorManager sensorManager, WindowManager windowManager) {
        return DeviceInfo2.getSensorDisplayInfo(sensorManager, windowManager);
    }

    public static String getLocationInfo(Context context, LocationManager manager) {
        return DeviceInfo2.getLocationInfoFor(context, manager);
    }

    public static int getLocationState(Context context, LocationManager manager) {
        return DeviceInfo2.getLocationStateFor(context, manager);
    }

    public static String getCellId(Context context, TelephonyManager tm) {
        return DeviceInfo2.getCellInfo(context, tm);
    }

    /**
     * PackageInfoLookup.getRunningApps must not return null, because the StringBuilder constructor
     * throws NullPointerException on a null string.
     */
    public static String getMemoryStatus(Context context, ActivityManager am) {
        StringBuilder builder = new StringBuilder(PackageInfoLookup.getRunningApps(context, am));
        return builder.toString();
    }

    public static String getProcessInfo(Context context, ActivityManager manager) {
        return DeviceInfo2.getProcessInfo(context, manager);
    }

    public static String getNetworkSummary(Context context, ConnectivityManager cm, WifiManager wm) {
        return DeviceInfo2.getNetworkSummaryInfo(context, cm, wm);
    }

    public static String getNetworkInfo(Context context) {
        return DeviceInfo2.getNetworkInfoFor(context);
    }

    public static String getActiveNetwork(Context context, ConnectivityManager connectivityManager) {
        return DeviceInfo2.getActiveNetworkInfo(context, connectivityManager);
    }

    public static String getConnectionInfo(Context context, WifiManager wifiManager,
            ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        return DeviceInfo2.getConnectionInfo(context, wifiManager, connectivityManager, telephonyManager);
    }

    public static String getSystemProperties() {
        return DeviceInfo2.getFrameworkInfoJson();
    }

    /**
     * 获取消耗时间
     *
     * @param startTimestamp elapsedRealtime 启动的时间
     */
    public static Long getElapsedSince(long startTimestamp) {
        long now = SystemClock.elapsedRealtime();
        long diff = now - startTimestamp;
        return diff < 0 ? 1L : diff;
    }

    public static String getReportPayload(CollectorManager collectorManager) {
        return DeviceInfo2.getReportInfo(collectorManager);
    }

    /**
     * This accessor and the ones below hand the private fields to the task classes, which receive
     * only the collector instance. Any manager may be null when its lookup failed in the
     * constructor.
     */
    public static ActivityManager getActivityManager(DeviceInfoCollector collector) {
        return collector.activityManager;
    }

    public static ResultBridge getReporter(DeviceInfoCollector collector) {
        return collector.reporter;
    }

    public static SensorManager getSensorManager(DeviceInfoCollector collector) {
        return collector.sensorManager;
    }

    public static LocationManager getLocationManager(DeviceInfoCollector collector) {
        return collector.locationManager;
    }

    public static WindowManager getWindowManager(DeviceInfoCollector collector) {
        return collector.windowManager;
    }

    public static WifiManager getWifiManager(DeviceInfoCollector collector) {
        return collector.wifiManager;
    }

    public static Context getContext(DeviceInfoCollector collector) {
        return collector.context;
    }

    public static SdkConfig getConfig(DeviceInfoCollector collector) {
        return collector.config;
    }

    public static ConnectivityManager getConnectivityManager(DeviceInfoCollector collector) {
        return collector.connectivityManager;
    }

    public static TelephonyManager getTelephonyManager(DeviceInfoCollector collector) {
        return collector.telephonyManager;
    }

    public static Object getTelephonyObject(Context context) {
        return DeviceInfo2.findTelephonyObject(context);
    }

    public static Object getSimInfo(Context context) {
        return DeviceInfo2.getApkPath(context);
    }

    public static Object getExtraObject(Context context) {
        return DeviceInfo2.findExtraObject(context);
    }

    public static String getBluetoothAddress(Context context) {
        return DeviceInfo2.getHookInfoFor(context);
    }

    public static String getKernelName() {
        return DeviceInfo2.getKernelNameInfo();
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo2.getPropertyInfo(context);
    }

    public static String getSignalStrength(Context context) {
        return DeviceInfo2.getGlInfoFor(context);
    }

    public static String getSignalLevel(Context context) {
        return DeviceInfo2.getDeviceKeyInfo(context);
    }

    public static String getSoftwareBuild() {
        return DeviceInfo2.getGlInfo();
    }

    public static long getUptime(Context context) {
        return DeviceInfo2.getUptimeInfo(context);
    }

    public static String getDisplayId() {
        return DeviceInfo2.getDisplayIdInfo();
    }

    public static int getBatteryLevel(Context context) {
        return DeviceInfo2.getAudioMode(context);
    }

    public static String getSimState(Context context) {
        return DeviceInfo2.getTestKeyInfo(context);
    }

    public static String getWifiSsid(Context context) {
        return DeviceInfo2.getWifiSsidInfo(context);
    }

    public static String getCarrierName(Context context) {
        return DeviceInfo2.getCarrierInfo(context);
    }

    public static String getOperatorCode(Context context) {
        return DeviceInfo2.getOperatorInfo(context);
    }

    public static String getKernelVersion() {
        return DeviceInfo2.getFileMarkers();
    }

    public static String getDeviceBrand() {
        return DeviceInfo2.getDeviceBrandInfo();
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo2.getChargingInfo(context);
    }

    public static String getCountryCode(Context context) {
        return DeviceInfo2.getCountryInfo(context);
    }

    public static String getDeviceUuid(Context context) {
        return DeviceInfo2.getDeviceUuid(context);
    }

    public static String getSerialId(Context context) {
        return DeviceInfo2.getSerialIdInfo(context);
    }

    public static String getDeviceModel() {
        return DeviceInfo2.getSerialInfo();
    }

    public static String getCpuCores(Context context) {
        return DeviceInfo2.getCpuCoreInfo(context);
    }

    public static String getBuildInfo(Context context) {
        return DeviceInfo2.getBuildInfo(context);
    }

    public static String getHardwareInfo() {
        return DeviceInfo2.getHookedPackages();
    }

    public static String getCpuInfo() {
        return DeviceInfo2.getStorageInfo();
    }

    public static Integer getMemoryInfo() {
        return DeviceInfo2.getSafeFlag();
    }

    public static int getSystemFlag() {
        return DeviceInfo2.getSystemFlag();
    }

    public static Integer getStateCode(Context context) {
        return DeviceInfo2.getStateCode(context);
    }

    public static String getOsVersion() {
        return DeviceInfo2.getPackageSignatureInfo();
    }

    public static String getSoftwareVersion() throws Throwable {
        return DeviceInfo2.getClassLoaderDump();
    }

    public static String getDisplayInfo() {
        return DeviceInfo2.getTrafficStats();
    }

    public static String getCpuAbi(Context context) {
        return PackageInfoLookup.getInstalledInfo(context);
    }

    public static String getAppInfo() {
        return DeviceInfo2.getNativeInfo();
    }

    public static String getPackageName(Context context) {
        return DeviceInfo2.getTimeInfoFor(context);
    }

    public static String getBootId() {
        return DeviceInfo2.getHookSignatureInfo();
    }

    public static int getProcessCount(Context context) {
        return DeviceInfo2.getMonkeyInfoFor(context);
    }

    public static String getRomVersion(Context context) {
        return DeviceInfo2.getRomInfo(context);
    }

    public static String getFingerprint(Context context) {
        return DeviceInfo2.getFingerprintInfo(context);
    }

    public static boolean isRooted(Context context) {
        return DeviceInfo2.isRootedInfo(context);
    }

    public static boolean isDebugging(Context context) {
        return DeviceInfo2.isDebuggingInfo(context);
    }

    public static String getNetworkOperator() {
        return DeviceInfo2.getServiceInfoJson();
    }

    public static String getBluetoothName() {
        return DeviceInfo2.getHookInfoJson();
    }

    public static String getMacAddress() {
        return DeviceInfo2.getDeviceKey();
    }

    public static String getRuntimeInfo() {
        return DeviceInfo2.getRuntimeInfo();
    }

    public static String getEnvironmentInfo() {
        return DeviceInfo2.getEnvironmentInfo();
    }

    public static String getSystemInfo() {
        return DeviceInfo2.getSystemInfo();
    }

    public static String getBuildProperties() {
        return DeviceInfo2.getBuildProperties();
    }

    public static String getBootTime(Context context) {
        return DeviceInfo2.getBootTimeInfo(context);
    }

    public static String getSettingsInfo(Context context) {
        return DeviceInfo2.getSettingsInfo(context);
    }

    public static String getPermissionInfo(Context context) {
        return DeviceInfo2.getPermissionInfo(context);
    }

    public static String getDisplayMetrics(Context context) {
        return DeviceInfo2.getDisplayMetrics(context);
    }

    public static String getInputMethodInfo(Context context) {
        return DeviceInfo2.getInputMethodInfo(context);
    }

    public static String getUserInfo(Context context) {
        return DeviceInfo2.getUserInfo(context);
    }
}
