package com.zalnolia.melrefen;

import com.zalnolia.hnairlib.common.AppHelper;

import java.io.File;

/**
 * The app's own folders under its private files directory. Callers create a folder before the
 * first write.
 */
public final class AppDirs {

    private AppDirs() {
    }

    /** Where the start-up ad pictures are downloaded, one file per ad ("&lt;id&gt;_&lt;name&gt;"). */
    public static File getStartAdDir() {
        return new File(AppHelper.getApplication().getFilesDir(), "start_ad");
    }
}
