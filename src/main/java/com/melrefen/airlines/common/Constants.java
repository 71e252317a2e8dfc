package com.melrefen.airlines.common;

import com.zalnolia.hnairlib.config.AppConfig;

import java.io.File;

/**
 * App-wide folder settings. Written from its one caller (h5.plugin.NativeCachePlugin), which sizes,
 * clears and ages this folder beside Glide's own picture cache.
 */
public final class Constants {

    private Constants() {
    }

    /** The app's own picture cache, under the app's storage root; it may not exist yet. */
    public static File getPicCacheDir() {
        return new File(AppConfig.getRootStorageDir(), "pic_cache");
    }
}
