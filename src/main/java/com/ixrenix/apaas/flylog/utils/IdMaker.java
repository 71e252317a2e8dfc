package com.ixrenix.apaas.flylog.utils;

import android.text.TextUtils;

import com.ixrenix.apaas.flylog.utils.sphelper.SPHelper;

import java.util.UUID;

/**
 * Ids sent with every probe: the install id is a random id kept in the "flylog" store for this
 * install; the terminal id is the device code.
 */
public class IdMaker {
    private static String installId;

    public static synchronized String installId() {
        if (TextUtils.isEmpty(installId)) {
            String id = SPHelper.getString("flylog", "installId", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPHelper.putString("flylog", "installId", id);
            }
            installId = id;
        }
        return installId;
    }

    public static String terminalId() {
        return DeviceInfo.getDeviceCode();
    }
}
