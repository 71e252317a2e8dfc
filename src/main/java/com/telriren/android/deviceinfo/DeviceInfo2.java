package com.telriren.android.deviceinfo;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.telriren.android.collector.model.ConfigState;
import com.telriren.android.collector.model.StateRecorder;
import com.telriren.android.core.device.SystemInfoCollector;
import com.telriren.android.core.device.TelephonyCollector;
import com.telriren.android.core.device.WifiInfoCollector;
import com.telriren.android.core.device.WifiPropertyCollector;
import com.telriren.android.proxy.handler.HandlerRegistry;
import com.telriren.android.config2.ArrayChecks;
import com.telriren.android.config2.ConfigManager2;
import com.telriren.android.config2.EglContextHolder;
import com.telriren.android.config2.EmulatorDetector;
import com.telriren.android.config2.EnvInfoCollector;
import com.telriren.android.config2.FileCopier;
import com.telriren.android.config2.MethodSignature;
import com.telriren.android.config2.PackageChecker;
import com.telriren.android.config2.PackageInfoLookup;
import com.telriren.android.collector.util.PackageMatchChecker;
import com.telriren.android.config2.RootAppDetector;
import com.telriren.android.config2.SecureStorage;
import com.telriren.android.config2.SuspiciousNameMatcher;
import com.telriren.android.config2.SystemCompat;
import com.telriren.android.config2.SystemSettingsScanner;
import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.config.SdkConfig;
import com.telriren.android.collector.CollectorManager;
import com.telriren.android.shell.common.ByteEncoder;
import com.telriren.android.shell.common.HelperJNI;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责各种设备信息的收集
 *
 */
public class DeviceInfo2 {

    public static String getApkPath(Context context) {
        String apkPath = "";
        if (context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            apkPath = applicationInfo.sourceDir;
        }
        return apkPath;
    }

    public static String getStorageInfo() {
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize;
        long availableBlockCount;
        long totalBlockCount;
        if (SystemCompat.isSdkBelow(18)) {
            blockSize = dataStat.getBlockSize();
            availableBlockCount = dataStat.getAvailableBlocks();
            totalBlockCount = dataStat.getBlockCount();
        } else {
            blockSize = dataStat.getBlockSizeLong();
            availableBlockCount = dataStat.getAvailableBlocksLong();
            totalBlockCount = dataStat.getBlockCountLong();
        }
        return joinValues(totalBlockCount * blockSize, availableBlockCount * blockSize);
    }

    public static String getSystemPropertyInfo(Context context) {
        String prop = SystemSettingsScanner.readSettingValue(context, decryptString("", 8));
        if (prop == null) {
            prop = "";
        }
        return joinValues(new Object[0]);
    }

    public static String getNativeInfo() {
        return (String) HelperJNI.o0o0Oo0(19, null);
    }

    public static String getSimInfo(Context context) {
        return ServiceIdentifierReader.readServiceIdentifier(context);
    }

    public static String getServiceInfoJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            String[] queryKeys = {decryptString("", 115), decryptString("", 71), decryptString("", 98)};
            String[] resultKeys = {decryptString("", 10), decryptString("", 116), decryptString("", 122)};
            for (int i = 0; i < queryKeys.length; i++) {
                String serviceInfo = (String) HelperJNI.o0o0Oo0(52, new Object[0]);
                if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo)) {
                    jSONObject.put(resultKeys[i], serviceInfo);
                }
            }
            return jSONObject.toString();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static int getHookFlag() {
        boolean hookDetected = hasHookFramework();
        return hookDetected ? 1 : 0;
    }

    public static String getFrameworkInfoJson() {
        String[] queryKeys = {decryptString("", 15), decryptString("", 4)};
        JSONObject frameworkInfo = new JSONObject();
        for (int i = 0; i < queryKeys.length; i++) {
            String output = (String) HelperJNI.o0o0Oo0(52, new Object[0]);
            if (output != null && !TextUtils.isEmpty(output)) {
                try {
                    frameworkInfo.put(String.valueOf(i), output);
                } catch (JSONException e) {
                    // ignore
                }
            }
        }
        if (frameworkInfo.length() == 0) {
            return "";
        }
        return frameworkInfo.toString();
    }

    public static String getMonkeyInfo() {
        JSONObject monkeyJson = new JSONObject();
        try {
            String output = (String) HelperJNI.o0o0Oo0(34, new Object[0]);
            if (output != null && output.contains(decryptString("", 86))) {
                monkeyJson.put(decryptString("", 64), 1);
            }
        } catch (Throwable t) {
        }
        if (ActivityManager.isUserAMonkey()) {
            try {
                monkeyJson.put(decryptString("", 64), 1);
            } catch (JSONException e) {
            }
        }
        return monkeyJson.toString();
    }

    public static String getHookedPackages() {
        StringBuffer suspiciousPaths = new StringBuffer();
        StringBuffer suspiciousIndices = new StringBuffer();
        List<String> matchedPackages = new ArrayList<>();
        try {
            int nameCount = suspiciousNames.length;
            ArrayList<String> pathList = FileCopier.getPaths();
            Iterator<String> pathIterator = pathList.iterator();
            if (pathIterator == null) {
                return "";
            }

            String nativeLibDir = "";
            ApplicationInfo applicationInfo = AppContextHolder.getAppContext().getApplicationInfo();
            if (applicationInfo != null) {
                nativeLibDir = applicationInfo.nativeLibraryDir;
                if (!TextUtils.isEmpty(nativeLibDir)) {
                    nativeLibDir = nativeLibDir.substring(1);
                    suspiciousPaths.append(nativeLibDir);
                    suspiciousPaths.append(decryptString("", 96));
                }
            }

            decryptString("", 83);
            decryptString("", 44);
            decryptString("", 118);
            decryptString("", 72);
            decryptString("", 35);

            while (pathIterator.hasNext()) {
                String entry = pathIterator.next();
                if (TextUtils.isEmpty(entry)) {
                    continue;
                }

                if (entry.contains(decryptString("", 87)) && entry.contains(decryptString("", 6))) {
                    String[] pathParts = entry.split(decryptString("", 63));
                    if (pathParts != null && pathParts.length > 1 && !suspiciousPaths.toString().contains(pathParts[1])) {
                        if (!TextUtils.isEmpty(nativeLibDir) && pathParts[1].startsWith(nativeLibDir)) {
                            String relativePath = pathParts[1].replaceAll(nativeLibDir, decryptString("", 9)) + decryptString("", 66);
                            if (!matchedPackages.contains(relativePath)) {
                                suspiciousPaths.append(relativePath);
                                matchedPackages.add(relativePath);
                            }
                        } else {
                            String entryPath = pathParts[1] + decryptString("", 63);
                            if (!matchedPackages.contains(entryPath)) {
                                suspiciousPaths.append(entryPath);
                                matchedPackages.add(entryPath);
                            }
                        }
                    }
                }

                for (int i = 0; i < nameCount; i++) {
                    String keyword = suspiciousNames[i];
                    if (entry.contains(keyword) && !suspiciousIndices.toString().contains(String.valueOf(i))) {
                        suspiciousIndices.append(i);
                        suspiciousIndices.append(decryptString("", 34));
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (suspiciousPaths.toString().endsWith(decryptString("", 72))) {
            suspiciousPaths.delete(0, suspiciousPaths.length());
        }
        return joinValues(new Object[0]);
    }

    public static String getClassLoaderDump() throws Throwable {
        ClassLoader classLoader = null;
        Class<?> clazz = null;
        String targetClass = decryptString("", 32);

        try {
            ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
            clazz = systemLoader.loadClass(targetClass);
            if (clazz != null) {
                classLoader = systemLoader;
            } else {
                throw new NullPointerException(decryptString("", 123));
            }
        } catch (Exception e) {
        }

        if (classLoader == null) {
            try {
                ClassLoader foundLoader = findPathClassLoader();
                if (foundLoader != null) {
                    classLoader = foundLoader;
                    targetClass = decryptString("", 27);
                    clazz = classLoader.loadClass(targetClass);
                }
            } catch (Throwable e) {
            }
        }

        if (classLoader == null || clazz == null) {
            try {
                clazz = Class.forName(targetClass);
                classLoader = clazz.getClassLoader();
            } catch (Throwable e) {
            }
        }

        if (classLoader == null || clazz == null) {
            return "";
        }

        Map<?, ?> classMap = null;
        try {
            Field[] declaredFields = clazz.getDeclaredFields();
            Field selectedField = null;
            for (Field field : declaredFields) {
                Field nextField;
                if (decryptString("", 121).equals(field.getName())) {
                    nextField = clazz.getDeclaredField(decryptString("", 86));
                } else if (decryptString("", 60).equals(field.getName())) {
                    nextField = clazz.getDeclaredField(decryptString("", 61));
                } else {
                    continue;
                }
                selectedField = nextField;
                break;
            }
            if (selectedField != null) {
                selectedField.setAccessible(true);
                classMap = (Map<?, ?>) selectedField.get(null);
            }
        } catch (Exception e) {
        }

        if (classMap == null) {
            return "";
        }

        StateRecorder state = new StateRecorder();
        state.reset();
        try {
            Class<?> holderClass = classLoader.loadClass(targetClass + decryptString("", 51));
            Method elementsMethod = holderClass.getDeclaredMethod(decryptString("", 64));

            Set<String> describedMethods = new HashSet<>();

            for (Map.Entry<?, ?> entry : classMap.entrySet()) {
                Member member = (Member) entry.getKey();
                if ((member instanceof Method) && describedMethods.size() < 50 && describedMethods.toString().length() < 5000) {
                    describedMethods.add(MethodSignature.describe((Method) member));
                }

                Object referenceObject = entry.getValue();
                String className = member.toString();
                int classFlag = StateRecorder.indexOfKey(className);
                if (classFlag != -1) {
                    Object[] elements = null;
                    if (holderClass.isInstance(referenceObject)) {
                        elements = (Object[]) elementsMethod.invoke(referenceObject);
                    } else if (referenceObject instanceof TreeSet) {
                        elements = ((TreeSet) referenceObject).toArray();
                    }

                    if (elements == null) {
                        continue;
                    }

                    int length = elements.length;
                    for (int i = 0; i < length; i++) {
                        Object element = elements[i];
                        String elementDump = element.getClass().getClassLoader().toString();
                        String delimiter = new String(new byte[]{34});
                        if (elementDump.split(delimiter).length > 1) {
                            state.record(elementDump.split(delimiter)[1], classFlag);
                        }
                    }

                }
            }
            String result = state.toString();
            HelperJNI.o0o0Oo0(57, new Object[0]);
            return result;
        } catch (Exception e) {
            return state.toString();
        }
    }

    public static String countMatchingFiles() {
        int matchCount = 0;
        try {
            File directory = new File(decryptString("", 119));
            File[] fileList = directory.listFiles();

            if (fileList != null) {
                for (File file : fileList) {
                    try {
                        String fileName = file.getName();
                        if (fileName.matches(decryptString("", 84))) {
                            matchCount++;
                        }
                    } catch (Throwable ignore) {
                        break;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return matchCount == 0 ? "" : String.valueOf(matchCount);
    }

    public static String getTrafficStats() {
        long mobileReceived = TrafficStats.getMobileRxBytes();
        long mobileSent = TrafficStats.getMobileTxBytes();
        long totalSent = TrafficStats.getTotalTxBytes();
        long totalReceived = TrafficStats.getTotalRxBytes();
        String formatPattern = decryptString("", 43);
        Object[] args = new Object[]{mobileReceived, mobileSent, totalSent, totalReceived};
        return String.format(Locale.US, formatPattern, args);
    }

    public static String getHookInfoJson() {
        JSONObject hookJson = new JSONObject();
        String[] queryKeys = {decryptString("", 96), decryptString("", 77), decryptString("", 27),
                decryptString("", 64), decryptString("", 42), decryptString("", 32), decryptString("", 68),
                decryptString("", 63), decryptString("", 125), decryptString("", 50), decryptString("", 95),
                decryptString("", 101), decryptString("", 108), decryptString("", 66), decryptString("", 75),
                decryptString("", 26), decryptString("", 43), decryptString("", 33), decryptString("", 123)};

        int i = 0;
        int maxIndex = queryKeys.length;
        while (i < maxIndex) {
            try {
                String output = (String) HelperJNI.o0o0Oo0(52, new Object[0]);
                if (output != null && !TextUtils.isEmpty(output)) {
                    hookJson.put(String.valueOf(i), output);
                }
                i++;
            } catch (Exception ignored) {
                break;
            }
        }

        if (hookJson.length() > 0) {
            return hookJson.toString();
        }
        return null;
    }

    public static String getDeviceKey() {
        String deviceKey = (String) HelperJNI.o0o0Oo0(6, new Object[0]);
        if (deviceKey == null) {
            return "";
        }
        return deviceKey;
    }

    public static String getPackageSignatureInfo() {
        String[] queryKeys = {decryptString("", 54), decryptString("", 90), decryptString("", 1)};
        Map<String, String> resultMap = (Map<String, String>) SystemSettingsScanner.invokeGlobal(SystemSettingsScanner.mediaKeys[0], new NameMapInvokeHandler(queryKeys));
        String fileMarkerResult = FileCopier.readFile(decryptString("", 20));
        String countResult = countMatchingFiles();

        if (!resultMap.isEmpty() && resultMap.size() >= 2) {
            return joinValues(fileMarkerResult, resultMap.get(queryKeys[0]), resultMap.get(queryKeys[1]), countResult);
        }
        return joinValues(fileMarkerResult, null, null, countResult);
    }

    public static String getTimeInfo() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long uptimeMillis = SystemClock.uptimeMillis();
        long currentTime = System.currentTimeMillis();
        return joinValues(currentTime, elapsedRealtime, uptimeMillis);
    }

    public static long getAccessFlags(Context context) {
        int flags = EnvironmentChecker.getNativeFlag();

        if ((flagBits & 1) == 1) {
            return flags;
        }

        flags |= EnvironmentChecker.checkInstallerPackages(context);

        flags |= EnvironmentChecker.checkStackTraceFlags();
        int suspiciousFlags = EnvironmentChecker.checkSuspiciousAppFlags();

        if ((suspiciousFlags & 8) == 0 && EnvironmentChecker.checkSystemClassLoader() == 1) {
            suspiciousFlags |= 8;
        }
        flags |= suspiciousFlags;

        Object accessibilityEnabled = HelperJNI.o0o0Oo0(38, new Object[0]);
        boolean hasAccessibility = accessibilityEnabled != null && (boolean) accessibilityEnabled;
        if (hasAccessibility) {
            flags |= 1 << 14;
            Object inputMethods = HelperJNI.o0o0Oo0(39, new Object[0]);
            if (inputMethods != null && (boolean) inputMethods) {
                flags |= 3 << 14;
            }
        }

        flags |= isChargingInfo() ? 1 << 16 : 0;
        flags |= hasTestKeys() ? 16 : 0;
        flags |= isDeveloperMode() ? 1 << 18 : 0;
        flags |= EnvironmentChecker.checkDexClassLoaderFlags();
        flags |= isUsbDebugging() ? 1 << 22 : 0;

        return flags;
    }


    private static final String[] fileMarkerPaths = {
            decryptString("", 76),
            decryptString("", 74),
            decryptString("", 14),
            decryptString("", 113),
            decryptString("", 88),
            decryptString("", 16),
            decryptString("", 75),
            decryptString("", 28),
            decryptString("", 54),
            decryptString("", 114),
            decryptString("", 101),
            decryptString("", 124),
            decryptString("", 112),
            decryptString("", 121),
            decryptString("", 94),
            decryptString("", 88),
            decryptString("", 19),
            decryptString("", 112),
            decryptString("", 16),
            decryptString("", 26),
            decryptString("", 28),
            decryptString("", 74),
            decryptString("", 120),
            decryptString("", 63)
    };

    public static String getDefaultInfo() {
        return joinValues();
    }

    public static String getInstrumentationInfo() {
        try {
            Class<?> targetClass = Class.forName(decryptString("", 121));
            Method instanceMethod = targetClass
                    .getDeclaredMethod(decryptString("", 120));
            instanceMethod.setAccessible(true);
            Object instance = instanceMethod.invoke(null);

            Field instrumentationField = targetClass.getDeclaredField(decryptString("", 37));
            instrumentationField.setAccessible(true);
            Instrumentation instrumentation = (Instrumentation) instrumentationField.get(instance);
            return instrumentation.toString() + decryptString("", 38)
                    + instrumentation.getClass().getName();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static String getFileMarkers() {
        String marker = "";
        for (int i = 0; i < fileMarkerPaths.length; i++) {
            File candidate = new File(fileMarkerPaths[i]);
            if (candidate.exists()) {
                // File exists
                if (i != 7) {
                    marker = marker + (marker.length() > 0 ? decryptString("", 111) + i : i);
                }
            } else if (i == 7) {
                marker = marker + (marker.length() > 0 ? decryptString("", 53) + i : i);
            }
        }
        return marker;
    }


    public static boolean isUsbDebugging() {
        Object enabled = HelperJNI.o0o0Oo0(84, new Object[0]);
        if (enabled != null) {
            return (boolean) enabled;
        }
        return false;
    }

    public static boolean isChargingInfo() {
        Object charging = HelperJNI.o0o0Oo0(56, new Object[0]);
        if (charging != null) {
            return (boolean) charging;
        }
        return false;
    }

    public static boolean isDeveloperMode() {
        Object developerMode = HelperJNI.o0o0Oo0(68, new Object[0]);
        if (developerMode != null) {
            return (boolean) developerMode;
        }
        return false;
    }

    public static String getSerialInfo() {
        String serial = (String) HelperJNI.o0o0Oo0(5, new Object[0]);
        if (serial == null) {
            return "";
        }
        return serial;
    }

    /**
     * 获取设备国家信息
     *
     * @return
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 判断鼠标键盘
     *
     * @return
     */
    public static int getKeyboardType(Context context) {
        return context.getResources().getConfiguration().keyboard;
    }

    /**
     * 获取ConfigValue信息
     *
     * @param context
     * @return
     */
    public static Object getConfigValueInfo(Context context) {
        ConfigManager2 configManager = ConfigManager2.getInstance();
        ConfigState configState = configManager.parseConfig(context);
        if (configState != null) {
            HelperJNI.o0o0Oo0(63, new Object[0]);
        }

        return configManager.getConfigValue(context);
    }

    /**
     * 收集ExtraConfig18的信息
     *
     * @return
     */
    public static String getExtraConfig18() {
        return (String) HelperJNI.o0o0Oo0(18, null);
    }

    public static Integer getSafeFlag() {
        int flag = 0;
        String result = (String) HelperJNI.o0o0Oo0(8, new Object[0]);
        if (!TextUtils.isEmpty(result)) {
            flag = Integer.parseInt(result);
        }

        // 增加判断是否被调试
        boolean debuggerConnected = Debug.isDebuggerConnected();
        if (debuggerConnected) {
            flag = flag | (0x1 << 5);
        }

        if (!SdkConfig.getInstance().allowRiskyEnvironment && flag != 0) {
            HelperJNI.o0o0Oo0(9, new Object[0]);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return flag;
    }

    public static String getExtraConfig(Context context) {
        return SdkConfig.getInstance().extraConfig;
    }

    public static String getGlInfo() {
        String brand = decryptString("", 49);
        SystemInfoCollector collector = (SystemInfoCollector) HandlerRegistry.lookup(decryptString("", 48));

        if (collector != null) {
            brand = collector.getDeviceBrand();
        }

        return brand;
    }

    // 获取Setting.value
    public static Integer getSettingInt(Context context) {
        String key = decryptString("", 102);
        String defaultData = decryptString("", 71);
        String settingValue = SystemSettingsScanner.readSettingOrDefault(context, key, defaultData);
        return Integer.parseInt(settingValue);
    }

    public static String getMediaDrmId(Context context) {
        if (!DeviceInfo2.isRealDevice()) {
            return null;
        }
        String stringData = SecureStorage.loadAndDecrypt(context, decryptString("", 32), null);

        if (!TextUtils.isEmpty(stringData)) {
            try {
                JSONObject stringJson = new JSONObject(stringData);
                String cachedId = stringJson.optString(decryptString("", 60));
                String cachedSecondId = stringJson.optString(decryptString("", 104));
                HelperJNI.o0o0Oo0(76, new Object[0]);
                HelperJNI.o0o0Oo0(79, new Object[0]);
                if (!TextUtils.isEmpty(cachedId)) {
                    return cachedId;
                }
            } catch (Throwable e) {
            }
        }

        int androidVersion = Build.VERSION.SDK_INT;
        String mediaIdValue = "";
        UUID WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm mediaDrm = null;
        try {
            if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
                return null;
            }

            mediaDrm = new MediaDrm(WIDEVINE_UUID);

            byte[] idBytes = mediaDrm.getPropertyByteArray(decryptString("", 34));
            byte[] secondIdBytes = mediaDrm.getPropertyByteArray(decryptString("", 90));
            String propertyValue = mediaDrm.getPropertyString(decryptString("", 14));

            mediaIdValue = ByteEncoder.encode(idBytes);
            String secondIdValue = ByteEncoder.encode(secondIdBytes);

            HelperJNI.o0o0Oo0(76, new Object[0]);
            HelperJNI.o0o0Oo0(79, new Object[0]);

            JSONObject dataJson = new JSONObject();
            dataJson.put(decryptString("", 55), mediaIdValue);
            dataJson.put(decryptString("", 73), secondIdValue);
            dataJson.put(decryptString("", 53), propertyValue);

            SecureStorage.encryptAndStore(context, decryptString("", 117), dataJson.toString());
        } catch (Throwable e) {
            return null;
        } finally {
            if (mediaDrm != null) {
                if (androidVersion >= 28) {
                    mediaDrm.release();
                } else {
                    mediaDrm.release();
                }
            }
        }
        return mediaIdValue;
    }

    public static boolean isRealDevice() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        if (decryptString("", 50).equals(brand)) {
            return !decryptString("", 76).equals(model)
                    && !decryptString("", 114).equals(model);
        }
        return true;
    }

    public static String getSimInfo2(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(decryptString("", 108));

        int phoneCount = 1;
        String simIds;
        String simsData = "";
        if (SystemCompat.isSdkAtLeast(23)) {
            phoneCount = (int) SystemSettingsScanner.invokeSettings(SystemSettingsScanner.settingKeys[0], new PhoneCountSupplier(telephony));
            String deviceId = decryptString("", 102);
            if (SdkConfig.getInstance().retry && SystemCompat.hasTelephonyAccess(context)) {
                TelephonyCollector collector = (TelephonyCollector) HandlerRegistry.lookup(decryptString("", 74));
                if (collector != null) {
                    deviceId = collector.getDeviceInfo(context);
                }
            } else {
                deviceId = decryptString("", 11);
            }

            simIds = phoneCount + decryptString("", 110) + deviceId;
            JSONArray simStateArray = new JSONArray();
            int queryCount = phoneCount;
            if (queryCount > 2) {
                queryCount = phoneCount - 1;
            }

            for (int i = 0; i < queryCount; i++) {
                int simState = -1;
                try {
                    simState = telephony.getSimState(i);
                } catch (Throwable e) {
                    // ignore
                }
                simStateArray.put(simState);
            }

            simsData = simStateArray.toString();
        } else {
            simIds = decryptString("", 62);
        }

        return joinValues(new Object[0]);
    }

    public static String getMediaConfigValue() {
        String[] queryKeys = {decryptString("", 125), decryptString("", 0), decryptString("", 103)};
        Map<String, String> media = (Map<String, String>) SystemSettingsScanner.invokeGlobal(SystemSettingsScanner.mediaKeys[0], new ParamsInvokeHandler(queryKeys));

        if (media != null) {
            return media.get(queryKeys[2]);
        }
        return null;
    }

    public static String getDeviceIdentity(Context context) {
        String deviceIdFull = DeviceIdProvider.generateDeviceId(context);
        int flag = DeviceIdProvider.getFlags();
        String deviceId = DeviceIdProvider.getDeviceId();

        return joinValues(deviceIdFull, flag, deviceId);
    }

    public static boolean isConfigFlagSet(Context context) {
        int flagValue = Integer.parseInt(SystemSettingsScanner.readSettingOrDefault(context, decryptString("", 7), decryptString("", 95)));
        return flagValue != 0;
    }

    public static String getClassLoaderDetail(Context context) {
        String res = null;
        try {
            ArrayList<ClassLoader> classLoaders = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    classLoaders = EnvironmentChecker.getDexElements(ClassLoader.class, true);
                } catch (Throwable e) {
                    classLoaders = null;
                }
            }

            if (classLoaders != null) {
                StringBuilder stringBuilder = new StringBuilder();
                final Map<String, Integer> classLoaderMap = new HashMap<>();

                for (int i = 0; i < classLoaders.size(); i++) {
                    try {
                        if (classLoaderMap.size() >= 25) {
                            break;
                        }

                        ClassLoader classLoader = classLoaders.get(i);
                        String classLoaderName = classLoader.getClass().getName();

                        if (classLoaderName.equals(decryptString("", 23))) {
                            continue;
                        }

                        Class<?> loaderBaseClass = Class.forName(decryptString("", 29), false, classLoader);
                        Field listField = loaderBaseClass.getDeclaredField(decryptString("", 34));
                        listField.setAccessible(true);

                        Object listHolder = listField.get(classLoader);
                        Class<?> holderClass = listHolder.getClass();
                        Field f1 = holderClass.getDeclaredField(decryptString("", 110));
                        f1.setAccessible(true);
                        Object[] elementArray = (Object[]) f1.get(listHolder);
                        f1 = holderClass.getDeclaredField(decryptString("", 63));
                        f1.setAccessible(true);
                        List firstList = (List) f1.get(listHolder);
                        f1 = holderClass.getDeclaredField(decryptString("", 39));
                        f1.setAccessible(true);
                        List secondList = (List) f1.get(listHolder);

                        if (elementArray.length == 0 && firstList.size() == 0 && secondList.size() == 0) {
                            continue;
                        }

                        String elementStr = Arrays.toString(elementArray);
                        String firstListStr = Arrays.toString(firstList.toArray());
                        String secondListStr = Arrays.toString(secondList.toArray());
                        String pkgName = context.getPackageName();
                        if (firstListStr.contains(pkgName) && !classLoaderName.contains(decryptString("", 11))) {
                            continue;
                        }
                        if (decryptString("", 18).equals(classLoaderName)) {
                            if (elementStr.contains(pkgName) || elementStr.equals(decryptString("", 9)) ||
                                    elementStr.contains(decryptString("", 59)) ||
                                    elementStr.contains(decryptString("", 92)) ||
                                    elementStr.contains(decryptString("", 35)) ||
                                    firstListStr.contains(decryptString("", 59)) ||
                                    firstListStr.contains(decryptString("", 67))) {
                                continue;
                            }
                        }

                        String condition = classLoaderName + decryptString("", 45) + elementStr + decryptString("", 17) + firstListStr + decryptString("", 125) + secondListStr + decryptString("", 40);
                        if (decryptString("", 66).equals(classLoaderName)) {
                            if (firstList.isEmpty()) {
                                condition = classLoaderName + decryptString("", 6);
                            }
                        }

                        classLoaderMap.put(condition, classLoaderMap.containsKey(condition) ? classLoaderMap.get(condition) + 1 : 1);
                    } catch (Throwable e) {
                        // ignore
                    }
                }

                if (classLoaderMap != null && classLoaderMap.isEmpty() == false) {
                    for (Map.Entry<String, Integer> entry : classLoaderMap.entrySet()) {
                        stringBuilder.append(entry.getKey());
                        stringBuilder.append(decryptString("", 19) + entry.getValue());
                        stringBuilder.append(decryptString("", 98));
                    }

                    String jsonStr = stringBuilder.toString();
                    if (jsonStr.endsWith(decryptString("", 14))) {
                        jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
                    }
                    res = jsonStr;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return res;
    }

    public static String getInstallTimes(Context context) {
        try {
            PackageInfo packageInfo = (PackageInfo) SystemSettingsScanner.invokeSystem(SystemSettingsScanner.globalKeys[0], new PackageInfoHandler(context));
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;

            return String.valueOf(firstInstallTime) + decryptString("", 113) + String.valueOf(lastUpdateTime);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static String getLocation(Context context, LocationManager locationManager) {
        WifiInfoCollector collector = (WifiInfoCollector) HandlerRegistry.lookup(decryptString("", 107));
        if (collector != null) {
            return collector.getLocation(context, locationManager);
        } else {
            return "";
        }
    }

    public static String getWifiConfigString(Context context, WifiManager wm) {
        String result = null;
        if (SdkConfig.getInstance().enabled) {
            boolean hasWifiPermission = SystemCompat.hasAllPermissions(
                    context,
                    decryptString("", 109),
                    decryptString("", 50)
            );
            if (hasWifiPermission) {
                WifiInfoCollector collector = (WifiInfoCollector) HandlerRegistry.lookup(decryptString("", 0));
                if (collector != null) {
                    result = collector.getWifiConfig(wm);
                }
            }
        }
        return result;
    }

    public static int getLocationFlags(Context context, LocationManager locationManager) {
        int locationFlag = -1;
        if (SdkConfig.getInstance().enabled) {
            boolean hasAnyPermission = SystemCompat.hasAnyPermission(context,
                    decryptString("", 74),
                    decryptString("", 3));

            boolean firstProviderEnabled = locationManager.isProviderEnabled(decryptString("", 44));
            boolean secondProviderEnabled = locationManager.isProviderEnabled(decryptString("", 121));

            locationFlag = 0;
            locationFlag |= ((firstProviderEnabled || secondProviderEnabled) ? 1 : 0);

            int androidVersion = Build.VERSION.SDK_INT;
            locationFlag |= hasAnyPermission ? 1 << 1 : 0;
            if (androidVersion > Build.VERSION_CODES.P) {
                int extraPermissionFlag = SystemCompat.hasPermission(context, decryptString("", 71))
                        ? 1 << 2 : 0;
                locationFlag |= extraPermissionFlag;
            }
        }
        return locationFlag;
    }

    public static String getSettingText(Context context) {
        try {
            return SystemSettingsScanner.readSettingValue(context, decryptString("", 99));
        } catch (Throwable e) {
            //
        }
        return null;
    }

    public static String getBatteryInfo(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(decryptString("", 85)), decryptString("", 53), null);

        if (batteryStatus == null) {
            return joinValues(new Object[0]);
        }

        int switchValue = batteryStatus.getIntExtra(decryptString("", 68), 0);
        int reportedValue = batteryStatus.getIntExtra(decryptString("", 71), 0);
        int otherReportedValue = batteryStatus.getIntExtra(decryptString("", 3), 0);
        int unusedValue = batteryStatus.getIntExtra(decryptString("", 27), -1);
        int recentApiValue = Build.VERSION.SDK_INT >= 34
                ? batteryStatus.getIntExtra(decryptString("", 47), -1)
                : -1;

        String stateLabel = decryptString("", 20);
        switch (switchValue) {
            case 3:
                stateLabel = decryptString("", 59);
                break;
            case 2:
                stateLabel = decryptString("", 96);
                break;
            case 1:
                stateLabel = decryptString("", 103);
                break;
            case 5:
                stateLabel = decryptString("", 57);
                break;
            case 4:
                stateLabel = decryptString("", 79);
                break;
        }

        HelperJNI.o0o0Oo0(45, new Object[0]);
        return joinValues(reportedValue, stateLabel, otherReportedValue, recentApiValue);
    }

    public static String getTimezoneInfo(Context context) {
        String timezone = "";
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            timezone = tz.getID();
        }

        String language = Locale.getDefault().getLanguage();

        String settingValue = SystemSettingsScanner.readSettingValue(context, decryptString("", 56));
        int i = 0;
        if (!TextUtils.isEmpty(settingValue)) {
            i = Integer.parseInt(settingValue);
        }
        if (i < 0) i = -1;
        else if (i > 255) i = 256;

        return joinValues(timezone, language, i);
    }

    // 列出输入法，跳过与 excluded 相同的条目
    public static String getInputMethods(Context context, String excluded) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(decryptString("", 3));
        if (inputMethodManager == null) {
            return "";
        }
        List<String> methods = new ArrayList<>();
        for (InputMethodInfo info : inputMethodManager.getInputMethodList()) {
            StringBuilder builder = new StringBuilder();
            String packageName = info.getPackageName();
            String serviceName = info.getServiceName().replace(packageName, decryptString("", 39));
            builder.append(packageName);
            builder.append(serviceName);
            if (excluded.equals(builder.toString())) {
                continue;
            }
            methods.add(builder.toString());
        }
        if (methods.size() == 0) {
            return "";
        }
        return TextUtils.join(decryptString("", 72), methods);
    }

    public static boolean isSystemApp(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = (PackageInfo) SystemSettingsScanner.invokeSystem(SystemSettingsScanner.globalKeys[0], new PackageInfoLookupHandler(context));
        } catch (Throwable e) {

        }
        boolean result = false;
        if (packageInfo != null) {
            int flags = packageInfo.applicationInfo.flags;
            boolean isSystem = (flags & 1) == 1;
            boolean update = (flags & 128) == 1;
            result = isSystem || update;
        }
        return result;
    }

    public static String getGlInfoJson() {
        String result = "";
        try {
            EglContextHolder eglContextHolder = new EglContextHolder(null, 2);
            eglContextHolder.makeCurrent(EGL14.EGL_NO_SURFACE);

            String glRender = GLES20.glGetString(GLES20.GL_RENDERER);
            String glVendor = GLES20.glGetString(GLES20.GL_VENDOR);
            String glVersion = GLES20.glGetString(GLES20.GL_VERSION);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decryptString("", 11), glRender);
            jsonObject.put(decryptString("", 29), glVendor);
            jsonObject.put(decryptString("", 96), glVersion);

            result = jsonObject.toString();
            eglContextHolder.release();
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    public static String getProxyInfo(Context context) {
        String address = null;
        int port = 0;
        if (SystemCompat.isSdkAtLeast(14)) {
            String host = System.getProperty(decryptString("", 118));
            String portMsg = System.getProperty(decryptString("", 50));
            port = Integer.parseInt(portMsg == null || "".equals(portMsg) ? decryptString("", 53) : portMsg);
            address = host;
        } else {
            address = android.net.Proxy.getHost(context);
            port = android.net.Proxy.getPort(context);
        }

        if (!ArrayChecks.isBlank(address)) {
           return address + decryptString("", 110) + port;
        }
        return "";
    }

    public static String getMemInfo(Context context, ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long iMem = memoryInfo.availMem;
        long maxMem = 0;

        // >= 16 SDK
        if (SystemCompat.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            maxMem = memoryInfo.totalMem;
        } else {
            List<String> list = new ArrayList<>();
            list.add(decryptString("", 5));
            Map<String, String> memMap = FileCopier.readFileMap(decryptString("", 89), list, decryptString("", 3));

            if (!memMap.isEmpty()) {
                if (memMap.get(decryptString("", 50)) == null
                        || "".equals(memMap.get(decryptString("", 66)))) {
                    maxMem = -1;
                } else {
                    String mem = memMap.get(decryptString("", 104));
                    mem = mem.replaceAll(decryptString("", 53), "");
                    maxMem = Long.parseLong(mem) * 1024;
                }
            }
        }

        return joinValues(maxMem, iMem);
    }

    public static String getBuildFields(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;

        String model = Build.MODEL;
        model = model != null && model.length() > 30 ? model.substring(0, 30) : model;
        String brand = Build.BRAND;
        brand = brand != null && brand.length() > 30 ? brand.substring(0, 30) : brand;
        String net = "";
        String versionRelease = Build.VERSION.RELEASE;

        String product = Build.PRODUCT;
        String display = Build.DISPLAY;
        String host = Build.HOST;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        hardware = hardware != null && hardware.length() > 30 ? hardware.substring(0, 30) : hardware;

        return joinValues(sdkVersion, versionRelease, model, product, brand, net, display, host, device, hardware, Build.TAGS, Build.FINGERPRINT);
    }

    public static String getNetworkType(Context context, ConnectivityManager connectivityManager) {
        NetworkInfo network = (NetworkInfo) SystemSettingsScanner.invokeSecure(SystemSettingsScanner.systemKeys[0], new ActiveNetworkInvoker(connectivityManager));
        String interfaceValue = "";
        String typeName;
        if (network != null) {
            if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                Map res = EnvironmentChecker.getNetworkInterfaceNames(context, decryptString("", 46));
                if (res != null && !res.isEmpty()) {
                    interfaceValue = (String) res.get(decryptString("", 47));
                }

                switch (network.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 11:
                    case 16:
                    case 17:
                        typeName = decryptString("", 25);
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 18:
                        typeName = decryptString("", 114);
                        break;
                    case 13:
                        typeName = decryptString("", 77);
                        break;
                    case 20:
                        typeName = decryptString("", 13);
                        break;
                    default:
                        typeName = decryptString("", 108);
                        break;
                }
            } else {
                typeName = network.getTypeName();
            }
        } else {
            typeName = "";
        }
        reportNetworkType(connectivityManager);
        return joinValues(new Object[0]);
    }

    private static void reportNetworkType(ConnectivityManager connectivityManager) {
        NetworkCapabilities capabilities = null;
        int netWorkType = 0;
        try {
            capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        } catch (Exception e) { }
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                netWorkType = 0;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                netWorkType = 1;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                netWorkType = 1;
            } else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    netWorkType = 3;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    netWorkType = 4;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    netWorkType = 5;
                } else {
                    netWorkType = 6;
                }
            } else {
                netWorkType = 2;
            }
        }
        HelperJNI.o0o0Oo0(61, new Object[0]);
    }

    public static String getNetworkInfo(Context context, ConnectivityManager connectivityManager, WifiManager wm) {
       return EnvironmentChecker.getNetworkState(context, connectivityManager, wm);
    }

    public static String getWifiInfo(Context context, WifiManager wm) {
        Boolean res = (Boolean) SystemSettingsScanner.invokeWithKeys(SystemSettingsScanner.primaryKeys[2], new WifiEnabledHandler(wm));
        boolean hasPermission = SystemCompat.hasPermission(context, decryptString("", 5));
        boolean wifiEnabled = res;
        String macAddress = "";
        String bssid = "";
        String ssid = "";
        String wifiInfoJson = "";
        if (hasPermission && wifiEnabled) {
            WifiInfo wi = null;
            if (SdkConfig.getInstance().enabled) {
                wi = (WifiInfo) SystemSettingsScanner.invokeWithKeys(SystemSettingsScanner.primaryKeys[0], new WifiConnectionHandler(wm));
                if (SystemCompat.hasAllPermissions(context, decryptString("", 120), decryptString("", 114))) {
                    WifiInfoCollector collector = (WifiInfoCollector) HandlerRegistry.lookup(decryptString("", 110));
                    if (collector != null) {
                        ssid = collector.getWifiDetail(wi);
                        macAddress = collector.getMacAddress(wi);
                    }
                }
            }
            if (SdkConfig.getInstance().testMode) {
                WifiPropertyCollector collector = (WifiPropertyCollector) HandlerRegistry.lookup(decryptString("", 57));
                if (collector != null) {
                    wifiInfoJson = collector.getWifiProperty(wi, "");
                }
            }
        }
        return joinValues(bssid, wifiInfoJson, ssid, 0, 0, macAddress);
    }




    public static Integer getWifiFlags(Context context, WifiManager wm) {
        Integer result = 3;
        boolean enabled = SdkConfig.getInstance().enabled;
        String wifiMsgSsid = "";
        if (enabled) {
            String permission1 = decryptString("", 13);
            String permission2 = decryptString("", 63);
            boolean hasPermission = SystemCompat.hasAllPermissions(context, permission1, permission2);

            if (hasPermission) {
                WifiInfo wifiInfo = (WifiInfo) SystemSettingsScanner.invokeWithKeys(SystemSettingsScanner.primaryKeys[0], new WifiInfoProvider(wm));
                wifiMsgSsid = (String) SystemSettingsScanner.invokeWithKeys(SystemSettingsScanner.primaryKeys[3], new WifiSsidHandler(wifiInfo));
            }
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo markerPackage = PackageInfoLookup.findPackage(pm, decryptString("", 10));

        if (markerPackage != null) {
            result = 1;
        } else {
            if (!TextUtils.isEmpty(wifiMsgSsid) && wifiMsgSsid.contains(decryptString("", 28))) {
                result = 2;
            } else {
                PackageInfo clonePackage = PackageInfoLookup.findPackage(pm, decryptString("", 90));
                PackageInfo otherClonePackage = null;

                if (clonePackage == null) {
                    otherClonePackage = PackageInfoLookup.findPackage(pm, decryptString("", 107));
                }

                if (clonePackage != null || otherClonePackage != null) {
                    result = 3;
                } else if (PackageChecker.isPackageSuspicious(pm, wifiMsgSsid)) {
                    result = 4;
                } else {
                    boolean rootAppFound = RootAppDetector.hasRootPackages(pm);
                    if (rootAppFound) {
                        result = 5;
                    } else {
                        boolean nameMatched = SuspiciousNameMatcher.containsKeyword(wifiMsgSsid);
                        if (nameMatched) {
                            result = 6;
                        } else {
                            boolean packageMatched = PackageMatchChecker.isPresent(context, wifiMsgSsid);
                            if (packageMatched) {
                                result = 7;
                            } else {
                                boolean emulatorDetected = EmulatorDetector.isEmulator();
                                if (emulatorDetected) {
                                    result = 8;
                                } else {
                                    if (PackageInfoLookup.findPackage(pm, decryptString("", 76)) != null
                                            || PackageInfoLookup.findPackage(pm, decryptString("", 60)) != null
                                            || PackageInfoLookup.findPackage(pm, decryptString("", 105)) != null) {
                                        result = 23;
                                    } else {
                                        result = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getTelephonyData(Context context, TelephonyManager telephonyManager) {
        Map telephonyMap = null;
        boolean retry = SdkConfig.getInstance().retry;
        if (retry) {
            boolean permission = SystemCompat.hasTelephonyAccess(context);
            if (permission) {
                TelephonyCollector telephonyCollector = (TelephonyCollector) HandlerRegistry.lookup(decryptString("", 100));
                if (telephonyCollector != null) {
                    telephonyMap = telephonyCollector.getTelephonyInfo(context, telephonyManager);
                    if (telephonyMap == null) {
                        telephonyMap = new HashMap();
                    }
                    return joinValues(telephonyMap.get(SessionCleaner.keys[1]), telephonyMap.get(SessionCleaner.keys[2]), telephonyMap.get(SessionCleaner.keys[3]), telephonyMap.get(SessionCleaner.keys[4]), telephonyMap.get(SessionCleaner.keys[5]), telephonyMap.get(SessionCleaner.keys[6]), telephonyMap.get(SessionCleaner.keys[7]), telephonyMap.get(SessionCleaner.keys[8]), telephonyMap.get(SessionCleaner.keys[9]), telephonyMap.get(SessionCleaner.keys[10]), telephonyMap.get(SessionCleaner.keys[11]), telephonyMap.get(SessionCleaner.keys[12]), telephonyMap.get(SessionCleaner.keys[15]));
                }
            }
            telephonyMap = SessionCleaner.collectTelephonyMap(context, telephonyManager);
            return joinValues(telephonyMap.get(SessionCleaner.keys[1]), telephonyMap.get(SessionCleaner.keys[2]), telephonyMap.get(SessionCleaner.keys[3]), telephonyMap.get(SessionCleaner.keys[4]), telephonyMap.get(SessionCleaner.keys[5]), telephonyMap.get(SessionCleaner.keys[6]), telephonyMap.get(SessionCleaner.keys[7]), telephonyMap.get(SessionCleaner.keys[8]), telephonyMap.get(SessionCleaner.keys[9]), telephonyMap.get(SessionCleaner.keys[10]), telephonyMap.get(SessionCleaner.keys[11]), telephonyMap.get(SessionCleaner.keys[12]), telephonyMap.get(SessionCleaner.keys[15]));
        }
        return joinValues("", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    public static String getNetworkAddressInfo(Context context) {
        List<String> addresses = EnvironmentChecker.getSignatureHash(context);
        return joinValues(addresses);
    }

    public static String getInterfaceAddressInfo(Context context) {
        Map map = EnvironmentChecker.getNetworkInterfaceNames(context, decryptString("", 103));
        String joined = "";
        String firstValue;
        String secondValue;
        if (map != null && !map.isEmpty()) {
            firstValue = (String) map.get(decryptString("", 51));
            secondValue = (String) map.get(decryptString("", 113));
        } else {
            firstValue = "";
            secondValue = "";
        }
        if (firstValue != null || secondValue != null) {
            if (ArrayChecks.isBlank(firstValue)) {
                firstValue = "";
            }
            if (!ArrayChecks.isBlank(firstValue)) {
                secondValue = firstValue + (ArrayChecks.isBlank(secondValue) ? "" : decryptString("", 17) + secondValue);
            } else if (ArrayChecks.isBlank(secondValue)) {
                secondValue = "";
            }
        } else {
            secondValue = "";
        }
        if (!ArrayChecks.isBlank(secondValue)) {
            String thirdValue = (String) map.get(decryptString("", 51));
            String fourthValue = (String) map.get(decryptString("", 9));
            if (ArrayChecks.isBlank(thirdValue)) {
                thirdValue = "";
            }
            if (ArrayChecks.isBlank(fourthValue)) {
                fourthValue = "";
            }
            StringBuilder builder = new StringBuilder().append(thirdValue);
            if (ArrayChecks.isBlank(thirdValue)) {
                joined = fourthValue;
            } else if (!ArrayChecks.isBlank(fourthValue)) {
                joined = decryptString("", 42) + fourthValue;
            }
            joined = builder.append(joined).toString();
        }
        return joinValues(new Object[0]);
    }

    public static String getInterfaceValue(Context context) {
        Map map = EnvironmentChecker.getNetworkInterfaceNames(context, decryptString("", 103));
        if (map != null && !map.isEmpty()) {
            return (String) map.get(decryptString("", 28));
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static String getAccessibilityServices(Context context) {
        String serviceNames = "";
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(decryptString("", 17));
        PackageManager packageManager = context.getPackageManager();

        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            if (serviceInfos != null && serviceInfos.size() != 0) {
                List<String> results = new ArrayList<>();
                Set<String> serviceNameSet = new HashSet<>();
                for (AccessibilityServiceInfo accessibilityServiceInfo : serviceInfos) {
                    ResolveInfo serviceResolveInfo = accessibilityServiceInfo.getResolveInfo();
                    if (serviceResolveInfo != null && serviceResolveInfo.serviceInfo != null) {
                        final String packageName = serviceResolveInfo.serviceInfo.packageName;
                        final String serviceName = serviceResolveInfo.serviceInfo.name;
                        if (TextUtils.isEmpty(serviceName) || serviceNameSet.contains(serviceName))
                            continue;
                        serviceNameSet.add(serviceName);

                        String pkgName = "";
                        if (packageManager != null) {
                            CharSequence serviceLabel = serviceResolveInfo.loadLabel(packageManager);
                            pkgName = serviceLabel.toString();
                        }
                        List<String> matchPackageInfo = new ArrayList<>();

                        matchPackageInfo.add(packageName);
                        matchPackageInfo.add(serviceName);
                        matchPackageInfo.add(pkgName);

                        results.add(matchPackageInfo.toString());
                    }
                }
                return results.toString();
            }
        }

        return serviceNames;
    }

    public static String getProxyHookInfo(Context context) {
        JSONArray array = new JSONArray();
        JSONObject serviceJson = getSystemServiceJson(context);
        if (serviceJson != null) {
            array.put(serviceJson);
        }
        JSONObject proxyJson = getProxyHookJson();
        if (proxyJson != null) {
            array.put(proxyJson);
        }
        return array.toString();
    }

    public static int getAudioMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(decryptString("", 32));

        return audioManager.getMode();
    }


    public static String getSensorAndDisplayInfo(SensorManager sensorManager, WindowManager windowManager) {

        if (SdkConfig.getInstance().keepAlive && sensorManager != null) {
            SystemInfoCollector collector = (SystemInfoCollector) HandlerRegistry.lookup(decryptString("", 106));
            List sensors = null;
            if (collector != null) {
                sensors = collector.getSensorList(sensorManager);
            }

            if (sensors != null) {
                HelperJNI.o0o0Oo0(42, new Object[]{});
            }
        }

        String accGry = "";
        String displaySize = "";

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getRealMetrics(displayMetrics);

        displaySize = displayMetrics.widthPixels + decryptString("", 79) + displayMetrics.heightPixels;
        String dpiSeparator = decryptString("", 124);
        String inchSize =  displayMetrics.xdpi + dpiSeparator + displayMetrics.ydpi;
        String res = "";

        String rootFileNames = EnvironmentChecker.getRootFileNames();
        String mergedCpuInfo = EnvironmentChecker.getSplitValue();
        String nativeSystemFile = (String) HelperJNI.o0o0Oo0(71, null);
        String maxResolution = getMaxResolution(display, displayMetrics.widthPixels, displayMetrics.heightPixels);

        return joinValues(res, displaySize, rootFileNames, accGry, mergedCpuInfo, nativeSystemFile, inchSize, maxResolution);
    }

    private static boolean hasHookFramework() {
        try {
            String hookCls = decryptString("", 91);
            String callFun = decryptString("", 12);
            Class cls = Class.forName(hookCls);
            Method mt = cls.getMethod(callFun);
            String fwTag = decryptString("", 25);
            Object result = mt.invoke(cls);
            return fwTag.equals(result);
        } catch (Exception ignored) {
            return false;
        }
    }

    public static String getMaxResolution(Display display, int wid, int hei) {
        String maxResolution = null;
        Display.Mode[] modes = display.getSupportedModes();
        if (modes != null) {
            float maxVal = wid * hei;
            for (Display.Mode mode : modes) {
                if (mode != null) {
                    int phyWid = mode.getPhysicalWidth();
                    int phyHei = mode.getPhysicalHeight();
                    float value = phyWid * phyHei;
                    if (value >= maxVal) {
                        maxVal = value;
                        maxResolution = phyWid + decryptString("", 96) + phyHei;
                    }
                }
            }
        }
        return maxResolution;
    }

    public static String getReflectedDisplayValue(Display display) {
        try {
            Method valueMethod = Display.class.getDeclaredMethod(decryptString("", 74));
            Object obj = valueMethod.invoke(display);
            if (obj != null) {
                return (String) obj;
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getDisplayInfo(Context context) {

        try {
            DisplayManager dm = (DisplayManager) context.getSystemService(decryptString("", 95));
            if (dm == null) {
                return null;
            }
            Display[] displays = dm.getDisplays();
            if (displays != null) {
                StringBuilder names = new StringBuilder();
                StringBuilder flags = new StringBuilder();
                StringBuilder displayValues = new StringBuilder();
                int counted = 0;
                for (int i = 0; i < displays.length; i++) {
                    if (displays[i] != null) {
                        names.append(displays[i].getName());
                        names.append(decryptString("", 56));
                        flags.append(displays[i].getFlags());
                        flags.append(decryptString("", 88));
                        displayValues.append(getReflectedDisplayValue(displays[i]));
                        displayValues.append(decryptString("", 94));
                        counted += 1;
                        if (counted == 10) {
                            break;
                        }
                    }
                }

                if (names.length() > 0) {
                    names.deleteCharAt(names.length() - 1);
                }
                if (flags.length() > 0) {
                    flags.deleteCharAt(flags.length() - 1);
                }
                if (displayValues.length() > 0) {
                    displayValues.deleteCharAt(displayValues.length() - 1);
                }

                String formatStr = decryptString("", 91);
                return String.format(Locale.US, formatStr, names, flags, displays.length, displayValues);
            }
        } catch (Throwable e) {
        }

        return null;
    }

    public static String getRootPackageIndexes(final Context context) {
        final String[] packageNames = {
              decryptString("", 109),
              decryptString("", 72),
              decryptString("", 16),
              decryptString("", 34),
              decryptString("", 93),
              decryptString("", 68),
              decryptString("", 8),
              decryptString("", 71),
              decryptString("", 31),
              decryptString("", 75),
              decryptString("", 15),
              decryptString("", 120),
              decryptString("", 102),
              decryptString("", 120),
              decryptString("", 23),
              decryptString("", 67),
              decryptString("", 94),
              decryptString("", 4),
              decryptString("", 27),
              decryptString("", 88),
              decryptString("", 11),
              decryptString("", 23),
              decryptString("", 65),
              decryptString("", 101),
              decryptString("", 98),
              decryptString("", 77),
              decryptString("", 13),
              decryptString("", 97),
              decryptString("", 11),
              decryptString("", 41),
              decryptString("", 79),
              decryptString("", 118),
              decryptString("", 61),
              decryptString("", 44),
              decryptString("", 89),
              decryptString("", 49),
              decryptString("", 112),
              decryptString("", 64),
              decryptString("", 16),
              decryptString("", 87),
              decryptString("", 87),
              decryptString("", 29),
              decryptString("", 29),
              decryptString("", 76),
              decryptString("", 3),
              decryptString("", 121),
              decryptString("", 26),
              decryptString("", 49),
              decryptString("", 48),
              decryptString("", 21),
              decryptString("", 42),
              decryptString("", 10),
              decryptString("", 84),
              decryptString("", 45),
              decryptString("", 110),
              decryptString("", 24),
              decryptString("", 49),
              decryptString("", 83),
              decryptString("", 6),
              decryptString("", 124),
              decryptString("", 99),
              decryptString("", 115),
              decryptString("", 113),
              decryptString("", 90),
              decryptString("", 65),
              decryptString("", 4),
              decryptString("", 29),
              decryptString("", 86),
              decryptString("", 105),
              decryptString("", 59),
              decryptString("", 37),
              decryptString("", 84),
              decryptString("", 4),
        };

        List<Integer> indexList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packageNames.length; i++) {
            try {
                PackageInfo info = PackageInfoLookup.findPackage(pm, packageNames[i]);
                if (info != null) {
                    indexList.add(i);
                }
            } catch (Throwable e) {
            }
        }
        if (indexList.isEmpty()) {
            return "";
        }
        if (indexList.size() > 10) {
            flagBits |= 1;
            return "";
        }
        return indexList.toString();
    }

    public static String getCollectorResult(CollectorManager collectorManager) {
        if (collectorManager != null && collectorManager.getResult() != null && collectorManager.getResult().getData() != null) {
            return collectorManager.getResult().getData().toString();
        }
        return null;
    }

    public static String getNativeDeviceKey(Context context) {
        return EnvironmentChecker.getPackageVersion(context);
    }

    public static String getEnvInfo(Context context) {
        EnvInfoCollector collector = EnvInfoCollector.getInstance();
        String envInfo = collector.collectInfo(context);
        return envInfo;
    }

    public static String getContextInfo(Context context) {
        return ContextInfoCollector.collect(context);
    }

    public static String getFilesPath(Context context) {
        if (context.getFilesDir() != null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return decryptString("", 43);
    }

    public static String getEmptyInfo() {
        return joinValues();
    }

    private static JSONObject getSystemServiceJson(Context context) {
        Object obj = null;
        Class<?> serviceClass = null;

        try {
            Class<?> targetClass = Class.forName(decryptString("", 99));
            Field fld = targetClass.getDeclaredField(decryptString("", 115));
            fld.setAccessible(true);
            obj = fld.get(context.getSystemService(decryptString("", 79)));
        } catch (Throwable e) {
        }

        if (obj != null) {
            serviceClass = obj.getClass();
        }

        Class<?> proxyHandler = null;
        if (obj instanceof Proxy) {
            proxyHandler = Proxy.getInvocationHandler(obj).getClass();
        }

        try {
            JSONObject json = new JSONObject();
            String ignoredName = decryptString("", 5);
            if (serviceClass != null && !ignoredName.equals(serviceClass.getName())) {
                String classKey = decryptString("", 56);
                json.put(classKey, serviceClass.getName());
            }

            if (proxyHandler != null) {
                String handlerKey = decryptString("", 52);
                json.put(handlerKey, proxyHandler.getName());
            }
            if (json != null && json.length() > 0) {
                JSONObject ret = new JSONObject();
                String wrapperKey = decryptString("", 67);
                ret.put(wrapperKey, json);
                return ret;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static JSONObject getProxyHookJson() {
        Object obj = null;
        try {
            Class<?> targetClass = Class.forName(decryptString("", 114));
            Method instanceMethod = targetClass.getDeclaredMethod(decryptString("", 102));
            instanceMethod.setAccessible(true);
            obj = instanceMethod.invoke(targetClass);
        } catch (Exception e) {
        }

        if (obj == null) {
            return null;
        }

        try {
            Class<?> proxyHandleClass = null;
            if (obj instanceof Proxy) {
                Object handler = Proxy.getInvocationHandler(obj);
                proxyHandleClass = handler.getClass();
            }
            JSONObject json = new JSONObject();
            if (!decryptString("", 11).equals(obj.getClass().getName())) {
                String classKey = decryptString("", 90);
                json.put(classKey, obj.getClass().getName());
            }

            if (proxyHandleClass != null) {
                String handlerKey = decryptString("", 35);
                json.put(handlerKey, proxyHandleClass.getName());
            }
            if (json != null && json.length() > 0) {
                JSONObject ret = new JSONObject();
                String wrapperKey = decryptString("", 63);
                ret.put(wrapperKey, json);
                return ret;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getDeviceIdCached(Context context) {
        String deviceIdCache = DeviceIdCache.getInstance().getId(context);
        if (null != deviceIdCache) {
            if (deviceIdCache.length() <= 70) {
                deviceIdCache = null;
            }
        }
        return deviceIdCache;
    }

    public static String getDeviceIdFromCache(Context context) {
        String deviceID = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Set<String> deviceIDSet = ai.metaData.keySet();
            if (null != deviceIDSet) {
                String delimiter = decryptString("", 122);
                deviceID = TextUtils.join(delimiter, deviceIDSet);
            }
        } catch (Exception ignore) {
        }
        return deviceID;
    }

    private static String decryptString(String $enc, int key) {
        try {
            int sz = $enc.length() / 2;
            char[] key_chars = $enc.toCharArray();
            byte[] bytes = new byte[sz];
            for (int idx = 0; idx < sz; idx++) {
                bytes[idx] = (byte) (("".indexOf(key_chars[2 * idx]) << 4) | "".indexOf(key_chars[2 * idx + 1]));
            }
            byte com_key = (byte) (72 ^ key);
            bytes[0] = (byte) (bytes[0] ^ (byte) 115);
            for (int idx = 1; idx < bytes.length; idx++) {
                bytes[idx] = (byte) (bytes[idx] ^ bytes[idx - 1] ^ com_key);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }

    // 将一系列的值以间隔符进行结果合并
    private static String joinValues(Object... args) {
        int len = args.length;
        if (len == 0) {
            return "";
        }
        StringBuilder sbd = new StringBuilder();
        for (int i = 0; i < len; i++) {
            Object o = args[i];
            if (o == null) {
                o = "";
            }
            if (i != 0) sbd.append(VALUE_SPLIT);
            sbd.append(o);
        }
        return sbd.toString();
    }

    @Nullable
    private static ClassLoader findPathClassLoader() throws Exception {
        String classUri = decryptString("", 109);
        Class holderClass = Class.forName(classUri);
        String fieldUri = decryptString("", 125);
        Field mapField = holderClass.getDeclaredField(fieldUri);
        mapField.setAccessible(true);
        Map<String, Object> loaderMap = (Map<String, Object>) mapField.get(null);
        ClassLoader result = null;
        for (String name : loaderMap.keySet()) {
            ClassLoader tmp = ((IBinder) loaderMap.get(name)).getClass().getClassLoader();
            if (tmp instanceof PathClassLoader) {
                result = tmp;
                break;
            }
        }
        return result;
    }

    private static boolean hasTestKeys() {
        try {
            String cls = decryptString("", 92);
            Class.forName(cls);
            return true;
        } catch (Throwable t) {

        }
        return false;
    }

    private static final String[] suspiciousNames = {
            decryptString("", 73),
            decryptString("", 78),
            decryptString("", 76),
            decryptString("", 89),
            decryptString("", 55),
            decryptString("", 99),
            decryptString("", 126),
            decryptString("", 91),
            decryptString("", 68),
            decryptString("", 24),
    };

    private static final String VALUE_SPLIT = decryptString("", 32);

    public static String cachedValue = null;

    // 关键标记（获取关键标记，则取消后续收集）
    public static int flagBits = 0;

    public static final String key1 = decryptString("", 82);

    private static final String key2 = decryptString("", 93);
    private static final String key3 = decryptString("", 115);
    public static final String key4 = decryptString("", 97);
    private static final String key5 = decryptString("", 73);
    private static final String key6 = decryptString("", 93);
    private static final String key7 = decryptString("", 116);
    private static final String key8 = decryptString("", 97);
    public static final String key9 = decryptString("", 33);
    public static final String key10 = decryptString("", 95);

    private static final String key11 = decryptString("", 57);
    private static final String key12 = decryptString("", 65);
    private static final String key13 = decryptString("", 67);
    private static final String key14 = decryptString("", 55);
    public static final String key15 = decryptString("", 34);
    public static final String key16 = decryptString("", 36);

    private static final String key17 = decryptString("", 21);
    private static final String key18 = decryptString("", 106);
    private static final String key19 = decryptString("", 24);
    private static final String key20 = decryptString("", 88);


    public static String getSecurityFlags(Context context, WifiManager wifi, ConnectivityManager connectivity, TelephonyManager tel) {
        final int PERM_COUNT = 13;
        final String[] permissions = {
                decryptString("", 15),
                decryptString("", 84),
                decryptString("", 105),
                decryptString("", 80),
                decryptString("", 105),
                decryptString("", 74),
                decryptString("", 50),
                decryptString("", 99),
                decryptString("", 82),
                decryptString("", 92),
                decryptString("", 114),
                decryptString("", 70),
                decryptString("", 46),
        };

        int permissionFlags = 0;
        for (int i = 0; i < PERM_COUNT; i++) {
            boolean granted = SystemCompat.hasPermission(context, permissions[i]);
            if (granted) {
                permissionFlags |= 1 << i;
            }
        }

        int flagsactive = 0;

        // 蓝牙开关
        try {
            BluetoothAdapter adapter = (BluetoothAdapter) SystemSettingsScanner.invokeGlobal(SystemSettingsScanner.mediaKeys[1], new BluetoothAdapterProvider());

            if (adapter != null && adapter.isEnabled()) {
                flagsactive |= 1;
            }
        } catch (Exception e) {

        }
        // wifi 开关
        boolean isWifiEnabled = (boolean) SystemSettingsScanner.invokeWithKeys(SystemSettingsScanner.primaryKeys[2], new WifiStateFetcher(wifi));
        if (wifi != null && isWifiEnabled) {
            flagsactive |= 1 << 1;
        }
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(decryptString("", 55));

        try {
            Method method = telMgr.getClass().getDeclaredMethod(decryptString("", 104));
            if (method != null) {
                boolean enabled = (boolean) method.invoke(telMgr);
                if (enabled) {
                    flagsactive |= 1 << 2;
                }
            }
        } catch (Exception e) {

        }

        try {
            String methodUri = decryptString("", 87);
            Method mt = tel.getClass().getMethod(methodUri);
            boolean enabled = (boolean) mt.invoke(tel);
            if (enabled) {
                flagsactive |= 1 << 2;
            }
        } catch (Exception ex) {
            // ignore
        }

        String permissionFlagsStr = String.valueOf(permissionFlags);
        String actflags = String.valueOf(flagsactive);
        return permissionFlagsStr + decryptString("", 115) + actflags;
    }

}
