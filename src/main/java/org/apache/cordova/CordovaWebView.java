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

    /** Receives the loading of the page's main frame. */
    interface OnLoadListener {
        void onPageStarted(CordovaWebView view, String url);

        void onPageFinished(CordovaWebView view, String url);

        void onLoadError(CordovaWebView view, int errorCode, String description, String failingUrl);
    }

    /** The context the view was made with (may be a MutableContextWrapper). */
    Context getHost();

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
}
