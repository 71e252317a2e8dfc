/*
 * Tracks open Cordova web views in a stack so other code can reach the most recently added one, as
 * NativeH5CacheSyncManager does when it is given no view.
 */
package com.zalnolia.melrefen.cordova;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.cordova.CordovaWebView;

public class CordovaWebViewManager {
    private static CordovaWebViewManager sInstance;
    private Stack<CordovaWebView> mCordovaWebViews = new Stack<>();

    private CordovaWebViewManager() {
    }

    public static CordovaWebViewManager getInstance() {
        if (sInstance == null) {
            synchronized (CordovaWebViewManager.class) {
                if (sInstance == null) {
                    sInstance = new CordovaWebViewManager();
                }
            }
        }
        return sInstance;
    }

    public void addCordovaWebView(CordovaWebView cordovaWebView) {
        // A view already present is not pushed again and keeps its old position, so it does not
        // become the top.
        if (!mCordovaWebViews.contains(cordovaWebView)) {
            mCordovaWebViews.push(cordovaWebView);
        }

        String msg = "addCordovaWebView:" + cordovaWebView + ",size:" + mCordovaWebViews.size();
    }

    public void removeCordovaWebView(CordovaWebView cordovaWebView) {
        mCordovaWebViews.removeElement(cordovaWebView);

        String msg = "removeCordovaWebView:" + cordovaWebView + ",size:" + mCordovaWebViews.size();
    }

    public CordovaWebView getTop() {
        if (mCordovaWebViews.isEmpty()) {
            return null;
        } else {
            return mCordovaWebViews.peek();
        }
    }

    public List<CordovaWebView> getAll() {
        // Returns a copy ordered from the first added view to the top.
        return new ArrayList<>(mCordovaWebViews);
    }

    /**
     * Empties the stack and drops the singleton, so the next getInstance builds a fresh, empty
     * manager.
     */
    public void release() {
        while (!mCordovaWebViews.empty()) {
            mCordovaWebViews.pop();
        }
        sInstance = null;
    }
}
