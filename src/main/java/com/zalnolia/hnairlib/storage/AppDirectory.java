package com.zalnolia.hnairlib.storage;

import android.content.Context;

import com.zalnolia.hnairlib.common.AppContext;

import java.io.File;

/** The app's own storage root: its external files directory, or its internal one without it. */
public final class AppDirectory {

    private AppDirectory() {
    }

    public static String getRootPath() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
