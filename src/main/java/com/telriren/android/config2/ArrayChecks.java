package com.telriren.android.config2;

import android.text.TextUtils;

/** Checks over the device-ID copies the SDK reads back (DeviceIdProvider). */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    /** True when the array is null or every entry is null or empty. */
    public static boolean allEmpty(String[] values) {
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
