package com.melrefen.airlines.common;

import com.liulishuo.filedownloader.FileDownloader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's start-up work and the file downloader's pause and resume. Hilt injects the
 * singleton into MelrefenApplication, whose onCreate calls initApp(); the Tinker delegate makes
 * its own instance with new HnaAppProxy() and calls onCreate(), which runs the same start-up
 * through the injected singleton once that exists. The start-up runs once per process.
 */
@Singleton
public class HnaAppProxy {

    /** The singleton Hilt built, for instances made with the no-argument constructor. */
    private static volatile HnaAppProxy sInjected;

    private final AppInitializer appInitializer;

    private boolean initialized;

    /** The form TinkerApplicationLike uses; it has no initializer of its own. */
    public HnaAppProxy() {
        this.appInitializer = null;
    }

    @Inject
    public HnaAppProxy(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
        sInjected = this;
    }

    /**
     * Runs the app's initialisation: the SDKs, the file downloader, the config tables, CMS and,
     * once the privacy terms are accepted, the delayed work; then starts the app-version tracking.
     */
    public synchronized void initApp() {
        if (appInitializer == null) {
            HnaAppProxy injected = sInjected;
            if (injected != null && injected != this) {
                injected.initApp();
            }
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        appInitializer.initAll();
        appInitializer.checkAppVersion();
    }

    /** The application delegate's onCreate. */
    public void onCreate() {
        initApp();
    }

    /** The application is ending: the downloads in progress stop. */
    public static void onTerminate() {
        FileDownloader.getImpl().pauseAll();
    }

    /** Pauses every running download of the file downloader. */
    public void pauseDownloads() {
        FileDownloader.getImpl().pauseAll();
    }

    /** Binds the file downloader's service again so its queued downloads can go on. */
    public void resumeDownloads() {
        FileDownloader downloader = FileDownloader.getImpl();
        if (!downloader.isServiceConnected()) {
            downloader.bindService();
        }
    }
}
