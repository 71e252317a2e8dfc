/*
 * Declares the operations a host uses to show, preload and hide an H5 web view, optionally
 * returning a result through a callback or an activity-result request code.
 */
package com.zalnolia.melrefen.cordova.component;

import android.os.Bundle;

import com.melrefen.airlines.h5.H5Router;

public interface WebViewManager {

    void showWebView(String url, Bundle params, WebViewResult appCallBack);

    void showWebView(String url, Bundle params);

    void preLoad(String url, Bundle params);

    void hideWebView(Bundle param);

    void hideWebView(Bundle param, OnHideListener listener, boolean isAnimation);

    void showWebViewForActivityResult(String url, Bundle params, Object context,
            int requestCode, H5Router.ResultCallback resultListener);

    boolean isVisible();
}
