package com.melrefen.airlines.common;

import com.zalnolia.hnairlib.config.AppConfig;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncAllEnum;
import com.melrefen.airlines.config.auto.TableFuncAllEnumEnum;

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

    /**
     * The hot-destination page's link: the URL of the function table's F_HOT_DEST_MORE entry; null
     * when the table or the entry is missing.
     */
    public static String getHotDestinationLink() {
        Object table = TableFactory.getsInstance().getTable(TableFuncAllEnum.class);
        if (!(table instanceof TableFuncAllEnum)) {
            return null;
        }
        TableFuncAllEnum.Model model = ((TableFuncAllEnum) table).getModel(TableFuncAllEnumEnum.F_HOT_DEST_MORE.getIndex());
        return model == null ? null : model.loginURL;
    }
}
