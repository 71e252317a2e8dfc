/*
 * Collects device, OS and ROM details for logging. Version, manufacturer, brand, system and model
 * are captured once in static initializers when the class loads, so ApplicationContext.context
 * must already be set. The device code is resolved lazily under the class lock and persisted under
 * key "anonymousId" in the "flylog" preferences via SPHelper. ROM name and version are recomputed
 * on each call from the manufacturer, reflective probes and "getprop" shell lookups.
 */
package com.ixrenix.apaas.flylog.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixrenix.apaas.flylog.utils.sphelper.SPHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {
    private final static String romType_MIUI = "MIUI";
    private final static String romType_EMUI = "EMUI";
    private final static String romType_OriginOS = "OriginOS";
    private final static String romType_HarmonyOS = "HarmonyOS";
    public final static String romType_Magic = "magicOS";
    private final static String romType_RealmeUI = "realmeUI";

    /**
     * Static initializers run in textual order on first use of the class; each getter below only
     * returns the cached value.
     */
    private static String _clientVer = _getClientVer();
    private static String _manufacturer = Build.MANUFACTURER;
    private static String _brand = Build.BRAND;
    private static String _system = harmonyOsv();
    private static String _systemVer = _getSystemVer();
    private static String _deviceVer = Build.MODEL;
    private static String _deviceCode = "";

    /**
     * Builds "versionName versionCode"; for example, name "1.2.0" and code 12 give "1.2.0 12".
     */
    private static String _getClientVer() {
        String versionName = "unknow version name";
        String versionCode = "unknow version code";
        try {
            Context context = ApplicationContext.context;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // getLongVersionCode exists only from API 28 (P); older devices use the int
            // versionCode field.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            }else{
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            // If the package lookup fails before the fields are set, the result is "unknow version
            // name unknow version code".
            versionName = "unknow version name";
        }
        return versionName + " " + versionCode;
    }

    @SuppressLint("PrivateApi")
    private static String _getSystemVer(){
        String version = Build.VERSION.RELEASE;

        try {
            // Calls the hidden static SystemProperties.get through reflection; any failure leaves
            // the Build.VERSION.RELEASE default in place.
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get",String.class);
            version = (String) method.invoke(clz,"hw_sc.build.platform.version");
            // An empty property value also falls back to the platform release string.
            version = TextUtils.isEmpty(version) ? Build.VERSION.RELEASE:version;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * app名称
     * @return applicationName
     */
    public static String getAppName() {
        // Resolves the label through PackageManager and returns "Unknown" when the package info
        // cannot be found.
        Context context = ApplicationContext.context;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    /**
     * 返回品牌
     * @return
     */
    public static String getBrand(){
        return _brand;
    }

    /**
     * 客户端版本
     * @return
     */
    public static String getClientVer(){
        return _clientVer;
    }

    /**
     * 设备的唯一标识
     * @return
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceCode(){
        // Double-checked locking: the outer check skips the lock once a code is cached, and the
        // inner check stops a second thread from repeating the lookup.
        if(TextUtils.isEmpty(_deviceCode)) {
            synchronized (DeviceInfo.class) {
                if(!TextUtils.isEmpty(_deviceCode)){
                    return _deviceCode;
                }

                // Resolution order: the stored "anonymousId", then ANDROID_ID, then an MD5 of a
                // random UUID; the first non-empty value is cached and returned.
                String anonymousId = SPHelper.getString("flylog", "anonymousId", "");
                if (TextUtils.isEmpty(anonymousId)) {
                    anonymousId = Settings.Secure.getString(ApplicationContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // Stores ANDROID_ID even if it is empty; a later empty value is replaced by
                    // the UUID branch below.
                    SPHelper.putString("flylog", "anonymousId", anonymousId);
                }
                if (!TextUtils.isEmpty(anonymousId)) {
                    _deviceCode = anonymousId;
                    return anonymousId;
                }
                // A random UUID gives a fresh id on this path, so persisting it keeps the same
                // code across restarts.
                anonymousId = MD5.make(UUID.randomUUID().toString());
                if (!TextUtils.isEmpty(anonymousId)) {
                    SPHelper.putString("flylog", "anonymousId", anonymousId);
                    _deviceCode = anonymousId;
                    return anonymousId;
                }
            }
        }
        // Reached on the fast path when a code is already cached, or with "" if every source came
        // back empty.
        return _deviceCode;
    }

    /**
     * 设备版本
     * @return
     */
    public static String getDeviceVer(){
        return _deviceVer;
    }

    /**
     * 返回厂商
     * @return
     */
    public static String getManufacturer(){
        return _manufacturer;
    }

    /**
     * Runs the "getprop" shell command and returns only its first output line; any exception
     * returns "". The reader and process are released in the finally block on both paths.
     */
    private static String getProp(String propName){
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            return bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return "";
    }

    /**
     * 定制rom
     * @return
     */
    public static String getRom(){
        // Locale.ROOT keeps the lowercase comparison independent of the device's default locale.
        String manufacturer = getManufacturer().toLowerCase(Locale.ROOT);
        String brand = getBrand().toLowerCase(Locale.ROOT);
        String name = "";
        // A device whose manufacturer is "huawei" but whose brand is "honor" is classified through
        // the "honor" branch.
        if(manufacturer.equals("huawei") && brand.equals("honor")){
            manufacturer = "honor";
        }
        switch (manufacturer){
            case "xiaomi":
                name = romType_MIUI; //小米
                break;
            case "huawei":
                try{
                    // The class exists only on some systems; if it is missing, the exception is
                    // printed and name stays "".
                    Class.forName("ohos.utils.system.SystemCapability");
                    name = romType_HarmonyOS;//华为鸿蒙
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "honor":
                // Checked in order: a non-empty magic property gives romType_Magic, else the
                // reflective probe gives romType_HarmonyOS, else romType_EMUI.
                if (!getProp("ro.build.version.magic").isEmpty()) {
                    name = romType_Magic;//荣耀
                    break;
                }else if(isHarmonyOS()){
                    name = romType_HarmonyOS;//荣耀鸿蒙
                    break;
                }
                name = romType_EMUI;
                break;
            case "realme":
                name = romType_RealmeUI;
                break;
            case "vivo":
                name = romType_OriginOS;
                // Any manufacturer not listed here yields "".
                break;
        }

        return name;
    }

    /**
     * rom的版本
     * @return
     */
    public static String getRomVer(){
        String romVersion = "";
        // Each case reads a primary property and tries a fallback only when the primary is empty;
        // an empty rom matches no case and returns "".
        String rom = getRom();
        switch (rom){
            case DeviceInfo.romType_MIUI:
                romVersion = getProp("ro.build.version.incremental");
                if(TextUtils.isEmpty(romVersion)) {
                    romVersion = getProp("ro.miui.ui.version.code");
                }
                break;
            case DeviceInfo.romType_EMUI:
                romVersion = getProp("ro.huawei.build.display.id");
                if(TextUtils.isEmpty(romVersion)) {
                    romVersion = getProp("ro.build.version.emui");
                }
                break;
            case DeviceInfo.romType_OriginOS:
                romVersion = getProp("ro.build.software.version");
                if(TextUtils.isEmpty(romVersion)) {
                    romVersion = getProp("ro.vivo.build.version.incremental");
                }
                break;
            case DeviceInfo.romType_HarmonyOS:
                romVersion = getProp("ro.huawei.build.display.id");
                if(TextUtils.isEmpty(romVersion)) {
                    romVersion = getProp("hw_sc.build.platform.version");
                }
                break;
            case DeviceInfo.romType_Magic:
                romVersion = getProp("ro.build.version.magic");
                break;
            case DeviceInfo.romType_RealmeUI:
                // Joins three properties with single spaces, so missing values still leave the
                // separators, for example "  " when all three are empty.
                romVersion = getProp("sys.oplus.respreload.version") + " " + getProp("ro.build.display.id") + " " + getProp("ro.build.version.opporom");
                break;
        }

        return romVersion;
    }
    /**
     * 设备的操作系统，Android或Harmony
     * @return
     */
    public static String getSystem() {
        return _system;
    }

    /**
     * 设备的操作系统版本
     * @return
     */
    public static String getSystemVer(){
        return _systemVer;
    }

    /**
     * Returns "Harmony" when the reflective getOsBrand call gives a non-empty value, and "Android"
     * otherwise, including when the class or method is absent.
     */
    private static String harmonyOsv(){
        String system = "Android";

        try {
            Class clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            String osBranding = (String) method.invoke(clz);
            system = TextUtils.isEmpty(osBranding) ? system:"Harmony";
        } catch (Throwable e) {
        }

        return system;
    }

    /**
     * Same probe as harmonyOsv, returned as a boolean for getRom.
     */
    private static boolean isHarmonyOS(){
        boolean isHarmonyOS = false;

        try {
            Class clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            String osBranding = (String) method.invoke(clz);
            isHarmonyOS = TextUtils.isEmpty(osBranding) ? false:true;
        } catch (Throwable e) {
        }

        return isHarmonyOS;
    }


    /**
     * Applies only while no code is cached in memory. Calling it before getDeviceCode therefore
     * overwrites any stored "anonymousId", while calling it afterwards has no effect.
     */
    public static void setDeviceCode(String deviceCode) {
        if(TextUtils.isEmpty(_deviceCode)) {
            synchronized (DeviceInfo.class){
                if(TextUtils.isEmpty(_deviceCode)) {
                    _deviceCode = deviceCode;
                    SPHelper.putString("flylog", "anonymousId", deviceCode);
                }
            }
        }
    }
}
