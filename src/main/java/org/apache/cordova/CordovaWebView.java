package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.widget.OnProgressChangedListener;
import com.melrefen.airlines.toolbar.MelrefenToolbar;

/**
 * One H5 page view of the app's H5 engine: the WebView that shows a page, loads URLs, answers the
 * page's plugin calls (as the page's {@link H5Host}) and reports its loading to one listener.
 * Screens obtain one from MelrefenWebViewManager and attach it in onCreateView.
 */
public interface CordovaWebView extends H5Host {

    /**
     * Receives the loading of the page's main frame. The older cordova engines
     * (org.apache.cordova.engine / x5engine) report through onLoadSuccess and the WebError form of
     * onLoadError; every method has an empty default, so a listener implements the ones its engine
     * calls.
     */
    interface OnLoadListener {
        default void onPageStarted(CordovaWebView view, String url) {
        }

        default void onPageFinished(CordovaWebView view, String url) {
        }

        default void onLoadError(CordovaWebView view, int errorCode, String description, String failingUrl) {
        }

        /** Older engines: the main frame finished loading. */
        default void onLoadSuccess(CordovaWebView view, String url) {
        }

        /** Older engines: the main frame failed to load. */
        default void onLoadError(CordovaWebView view, WebError error) {
        }

        /** The failed page of an older engine's load error. */
        class WebError {
            private final String url;

            public WebError(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** An older engine's listener that also wants onPageStarted (the engines test for this type). */
    interface OnLoadListener2 extends OnLoadListener {
    }

    /** The context the view was made with (may be a MutableContextWrapper). */
    Context getHost();

    /** Loads a page, or runs a "javascript:" URL in the current page. */
    void loadUrl(String url);

    /** The last URL passed to loadUrl. */
    String getUrl();

    /** The Android view to add to a screen. */
    View getView();

    boolean canGoBack();

    void reload();

    void stopLoading();

    void clearCache();

    void clearHistory();

    void destroy();

    /** Adds the view to the container and hooks the screen's back button. */
    void onCreateView(ViewGroup container, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /** With true, http(s) links the page opens go to the browser instead of this view. */
    void setInterceptHttp(boolean interceptHttp);

    void setLifecycleOwner(LifecycleOwner owner);

    void setOnLoadListener(OnLoadListener listener);

    void setOnProgressChangedListener(OnProgressChangedListener listener);

    void setMelrefenToolbar(MelrefenToolbar toolbar);

    @Override
    void setOnBackPressedCallback(OnBackPressedCallback callback);

    // Lifecycle of the older cordova engines, forwarded by their fragment; no-ops by default.

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroyView() {
    }

    /** Older engines: goes back in the page history; true when it did. */
    default boolean onBackPressed() {
        return false;
    }

    default void onNewIntent(Intent intent) {
    }

    /** Older engines report progress through org.apache.cordova.OnProgressChangedListener. */
    default void setOnProgressChangedListener(org.apache.cordova.OnProgressChangedListener listener) {
    }
}
