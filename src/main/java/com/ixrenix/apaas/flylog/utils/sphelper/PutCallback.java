package com.ixrenix.apaas.flylog.utils.sphelper;

import android.content.SharedPreferences;

/**
 * Writes several values into one editor for SPHelper.put.
 */
public interface PutCallback {
    void cb(SharedPreferences.Editor editor);
}
