/*
 * Identifies the device for push registration. getBrandName maps the manufacturer and brand to a
 * vendor name, and getDeviceId builds an identifier from ANDROID_ID. writeIdFile stores such an
 * identifier in a file under the app's external files directory, and getXwRegId reads a saved reg
 * id from the "ipush" preferences. A single shared instance is created at class load, and the
 * methods keep no state of their own.
 */
package com.ixrenix.ipush.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class DeviceUtil2 {

    public static DeviceUtil2 instance;

    static {
        try {
            instance = new DeviceUtil2();
        } catch (Exception e) {

        }
    }

    public DeviceUtil2() throws Exception {
    }

    public static final Object LOCK = new Object();

    /**
     * Manufacturer is tested before brand, so a huawei device branded honor gives "HONOR", and
     * manufacturer oneplus gives "OPPO" whatever its brand. Both values are lower-cased, so the
     * brand checks are substring matches on lower case; for example brand "redmi note" gives
     * "XIAOMI". Unmatched devices get both raw values joined with a space, for example "samsung
     * samsung".
     */
    public String getBrandName() {

        String Manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        IPushTracer.d("DeviceUtil", IPush4LogHandler.makeBizLog("DeviceUtil", IPush4LogAction.REG, "device brand: " + brand));

        if (Objects.equals(Manufacturer, "huawei")) {
            if (brand.equals("honor")) {
                return "HONOR";
            }
            return "HUAWEI";
        } else if (Objects.equals(Manufacturer, "honor")) {
            return "HONOR";
        } else if (Objects.equals(Manufacturer, "oppo") ||
                Objects.equals(Manufacturer, "oneplus") ||
                brand.contains("oppo") ||
                brand.contains("realme")) {
            return "OPPO";
        } else if (Objects.equals(Manufacturer, "vivo") ||
                brand.contains("vivo") ||
                brand.contains("iqoo")) {
            return "VIVO";
        } else if (Objects.equals(Manufacturer, "xiaomi") ||
                brand.contains("xiaomi") ||
                brand.contains("redmi")) {
            return "XIAOMI";
        } else if (Objects.equals(Manufacturer, "meizu") ||
                brand.contains("meizu")) {
            return "MEIZU";
        } else {
            return Manufacturer + " " + brand;
        }
    }


    /**
     * 获取设备号
     */
    public final String getDeviceId(Context context, boolean usePureCode) {
        StringBuilder uuidStr = new StringBuilder();

        //android id
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            // Without an ANDROID_ID a random value is used, so the result then changes on every
            // call.
            androidId = TextBuilder.startBuilder("f").append(UUID.randomUUID().toString().replace("-", "")).toString();
        }

        String uuid = UUID.randomUUID().toString().replace("-", "");

        // With usePureCode each call appends a fresh random 32-character hex UUID, so results
        // differ from call to call. Otherwise fifteen zeros are appended, which gives a value that
        // stays the same as long as ANDROID_ID does.
        if (usePureCode) {
            uuidStr.append(androidId);
            uuidStr.append(uuid);
        } else {
            uuidStr.append(androidId);
            uuidStr.append("000000000000000");
        }

        return uuidStr.toString();
    }

    /**
     * The platform reg id saved by the last successful registration of the own channel (slot 1 of
     * the "ipush" preferences), or "" when none is saved.
     */
    public final String getXwRegId(Context context) {
        return context.getSharedPreferences("ipush", Context.MODE_PRIVATE)
                .getString(com.ixrenix.ipush.core.v4.StoreKeys.getStoreKey(1), "");
    }

    /**
     * Any failure, including a missing external storage entry, is swallowed silently, so callers
     * cannot tell whether the id was written.
     */
    public final void writeIdFile(Context context, String uuidStr) {
        File hideFile = null;
        try {
            // createFile deletes any existing file first, so despite the append mode the file ends
            // up holding only this id.
            hideFile = FileUtil2.createFile(context.getExternalFilesDirs(null)[0].getPath() + "/.com.ixrenix.ipush/XtionPART");
            if (hideFile != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(hideFile, true);
                    fos.write(uuidStr.getBytes());
                    fos.close();
                } catch (Exception e) {

                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }


}
