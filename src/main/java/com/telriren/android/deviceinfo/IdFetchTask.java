package com.telriren.android.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

/**
 * Background step of DeviceIdCache.fetchIdAsync: keeps the cached device id in both stores (the
 * preferences and the id file), so later runs find it.
 */
class IdFetchTask implements Runnable {
    private final DeviceIdCache cache;
    private final Context context;

    IdFetchTask(DeviceIdCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String id = cache.getId(context);
            if (TextUtils.isEmpty(id))
                return;
            DeviceIdCache.savePrefId(context, id);
            DeviceIdCache.saveId(context, id);
        } catch (Throwable ignored) {
        }
    }
}
