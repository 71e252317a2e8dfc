// Stand-in for the MAA network-acceleration SDK core's native loader (com.albetor.ndk.LibraryLoader), which is not in the tree and no registry serves: loads the
// server library by name; without the library this throws UnsatisfiedLinkError, which WSPXServer reports.
package com.albetor.ndk;

import android.content.Context;

final class LibraryLoader {
    private LibraryLoader() {
    }

    /** Loads the native server library and returns the path it came from ("" when loaded by name). */
    static String load(Context context, String path) {
        System.loadLibrary("com.maa.wspxld");
        return path == null ? "" : path;
    }
}
