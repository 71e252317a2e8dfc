package com.selnotro.html;

import android.content.Context;

import com.selnotro.html.update.ServerHtmlInfoSource;
import com.selnotro.html.util.BuildVersionUtils;
import com.selnotro.html.util.HtmlResourceUtil;
import com.zalnolia.melrefen.cordova.model.Html5BuildVersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Keeps the H5 (www) package the web views load: finds the runtime (a www unpacked under the data
 * directory wins over the one in assets), reads the package versions (a "version" text file,
 * "main.second.fix[.build]", beside index.html) and asks the server for newer packages.
 */
public class Html5Manager {

    private static final String WWW = "www";
    private static final String INDEX_HTML = "index.html";
    private static final String VERSION_FILE = "version";

    private static volatile Html5Manager instance;

    private final Context context;
    private volatile HtmlRuntimeInfo runtimeInfo;
    private volatile boolean updateCanceled;

    private Html5Manager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Html5Manager getInstance(Context context) {
        if (instance == null) {
            synchronized (Html5Manager.class) {
                if (instance == null) {
                    instance = new Html5Manager(context);
                }
            }
        }
        return instance;
    }

    /** Finds the www to use for the web view type and hands it to the callback. */
    public void prepareRuntime(int webviewType, HtmlRuntimeCallback callback) {
        try {
            String path;
            if (new File(getWwwRootStorageDir(), INDEX_HTML).isFile()) {
                path = getWwwRootStorageDir();
            } else if (hasAssetsIndex()) {
                path = HtmlResourceUtil.ASSETS_PREFIX + WWW;
            } else {
                throw new java.io.FileNotFoundException("no " + WWW + "/" + INDEX_HTML + " in data or assets");
            }
            HtmlRuntimeInfo info = new HtmlRuntimeInfo(webviewType, new HtmlRuntimeInfo.HtmlResource(path));
            runtimeInfo = info;
            if (callback != null) {
                callback.onPrepared(info);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private boolean hasAssetsIndex() {
        try {
            String[] names = context.getAssets().list(WWW);
            return names != null && Arrays.asList(names).contains(INDEX_HTML);
        } catch (Exception e) {
            return false;
        }
    }

    /** The runtime found by the last {@link #prepareRuntime}, or null. */
    public HtmlRuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    /**
     * Path of the www index.html in use, without scheme (callers put "file://" before it): the
     * unpacked one when present, else the one in assets.
     */
    public String getIndexHtmlFile() {
        File unpacked = new File(getWwwRootStorageDir(), INDEX_HTML);
        if (unpacked.isFile()) {
            return unpacked.getAbsolutePath();
        }
        return "/android_asset/" + WWW + "/" + INDEX_HTML;
    }

    /** The directory a downloaded www is unpacked to. */
    public String getWwwRootStorageDir() {
        return new File(context.getFilesDir(), WWW).getAbsolutePath();
    }

    /** Version of the www shipped in assets; null when it carries no version file. */
    public Html5BuildVersionInfo getOriginalVersion() {
        try (InputStream in = context.getAssets().open(WWW + "/" + VERSION_FILE)) {
            return parseVersion(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Version of the www in use: the unpacked one when present, else the shipped one. */
    public Html5BuildVersionInfo getCurrentVersion() {
        File file = new File(getWwwRootStorageDir(), VERSION_FILE);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                return parseVersion(in);
            } catch (Exception e) {
                return null;
            }
        }
        return getOriginalVersion();
    }

    private static Html5BuildVersionInfo parseVersion(InputStream in) throws java.io.IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = reader.readLine();
        if (line == null || line.trim().isEmpty()) {
            return null;
        }
        return BuildVersionUtils.parse(line.trim(), null);
    }

    /** Asks the source for the current packages and reports the answer, unless canceled first. */
    public void prepareUpdate(ServerHtmlInfoSource source, final UpdateResultListener listener) {
        updateCanceled = false;
        source.getServerHtmlInfo(new ServerHtmlInfoSource.Listener() {
            @Override
            public void onSuccess(Object serverHtmlInfo) {
                if (!updateCanceled && listener != null) {
                    listener.onUpdateResult(true, serverHtmlInfo, null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (!updateCanceled && listener != null) {
                    listener.onUpdateResult(false, null, e);
                }
            }
        });
    }

    /** Drops the answer of a running {@link #prepareUpdate}. */
    public void cancelUpdate() {
        updateCanceled = true;
    }

    /** Forgets the prepared runtime; the next page prepares it again. */
    public void release() {
        runtimeInfo = null;
    }

    /** Asks the source whether a newer package exists; needUi is the caller's concern. */
    public void checkUpdate(ServerHtmlInfoSource source, boolean needUi, final WwwUpgradeListener listener) {
        source.getServerHtmlInfo(new ServerHtmlInfoSource.Listener() {
            @Override
            public void onSuccess(Object serverHtmlInfo) {
                if (listener != null) {
                    listener.onChecked(serverHtmlInfo);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    listener.onCheckFailed(e);
                }
            }
        });
    }
}
