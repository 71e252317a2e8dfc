/*
 * Describes the running ROM. getRomBrand turns the vendor name from DeviceUtil2 into a ROM family,
 * probing system properties through getSystemProperty or looking up Huawei classes by reflection,
 * and getRomVersion reads the version properties that fit that family. getRomInfo joins the two.
 * getRomInfo and getRomVersion each recompute the brand, so one getRomInfo call runs brand
 * detection twice and may start several getprop processes.
 */
package com.ixrenix.ipush.core.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomInfo {

    /**
     * Runs the getprop shell command and returns its first output line. Returns "" if the command
     * cannot be started or read, and null if it prints nothing.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (Exception ex) {
            return "";
        } finally {
            try {
                if (input != null) input.close();
            } catch (Exception e) {
            }
            // The process is destroyed in every case, so no getprop child is left running.
            if (p != null) p.destroy();
        }
        return line;
    }

    public static String getRomBrand() {

        switch (DeviceUtil2.instance.getBrandName().toLowerCase(Locale.ROOT)) {
            case "huawei":
                try {
                    // Only the presence of this class is tested; when it is absent the result is
                    // "", which getRomVersion also maps to "".
                    Class.forName("ohos.utils.system.SystemCapability");
                    return "HarmonyOS";
                } catch (Exception e) {
                    return "";
                }
            case "xiaomi":
                return "MIUI";
            case "vivo":
                return "OriginOS";
            case "honor":
                // For honor devices a non-empty magic version property wins, then a non-empty OS
                // brand from the reflected BuildEx, and otherwise EMUI is assumed.
                String magicVerName = getSystemProperty("ro.build.version.magic");
                if (!magicVerName.isEmpty()) {
                    return "magicOS";
                }
                try {
                    Class<?> classBuildEx = Class.forName("com.huawei.system.BuildEx");
                    String emui_version = (String) classBuildEx.getMethod("getOsBrand").invoke(classBuildEx);
                    if (!TextUtils.isEmpty(emui_version)) {
                        return "HarmonyOS";
                    }
                } catch (Throwable e) {
                }
                return "EMUI";
            case "realme":
                return "realmeUI";
            default:
                // Other vendors return the raw build display id, which matches none of
                // getRomVersion's cases and so gets an empty version.
                return getSystemProperty("ro.build.display.id");
        }
    }

    public static String getRomVersion() {
        switch (getRomBrand()) {
            case "MIUI":
                String miuiVerName = getSystemProperty("ro.build.version.incremental");
                if (TextUtils.isEmpty(miuiVerName)) {
                    miuiVerName = getSystemProperty("ro.miui.ui.version.code");
                }
                return miuiVerName;
            case "HarmonyOS":
                String return_value = getSystemProperty("ro.huawei.build.display.id");
                if (TextUtils.isEmpty(return_value)) {
                    return_value = getSystemProperty("hw_sc.build.platform.version");
                }
                return return_value;
            case "realmeUI":
                String realme_real_version = getSystemProperty("sys.oplus.respreload.version");
                String realme = getSystemProperty("ro.build.display.id");
                String oppoInnerRomVersion = getSystemProperty("ro.build.version.opporom");
                // All three values are joined with single spaces even when some of them are empty.
                return realme_real_version + " " + realme + " " + oppoInnerRomVersion;
            case "EMUI": {
                String harmony_version = getSystemProperty("ro.huawei.build.display.id");
                if (TextUtils.isEmpty(harmony_version)) {
                    harmony_version = getSystemProperty("ro.build.version.emui");
                }
                return harmony_version;
            }
            case "OriginOS":
                String originos_version = getSystemProperty("ro.build.software.version");
                if (TextUtils.isEmpty(originos_version)) {
                    originos_version = getSystemProperty("ro.vivo.build.version.incremental");
                }
                return originos_version;
            case "magicOS": {
                return getSystemProperty("ro.build.version.magic");
            }
            default:
                return "";
        }
    }

    public static String getRomInfo() {
        // For brand "MIUI" and version "V14" this gives "MIUI V14". For a vendor in the default
        // case the empty version leaves a trailing space, which trim removes.
        return (getRomBrand() + " " + getRomVersion()).trim();
    }

}
