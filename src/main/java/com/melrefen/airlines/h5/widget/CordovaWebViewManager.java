/*
 * Keeps CordovaWebView objects in a last-in-first-out stack behind one lazily created shared
 * instance, so that code with no direct reference can reach the most recently added view. A view
 * is pushed once by addWebView, taken out from any position by removeWebView, and the top one is
 * read by getTopWebView. release empties the stack and clears the shared instance, so the next
 * getInstance call builds a fresh, empty manager.
 */
package com.melrefen.airlines.h5.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.cordova.CordovaWebView;

/**
 * JSBridge调用需要拿到CordovaWebView对象，这里通过栈保存应用内的CordovaWebView，供插件调用
 */
public class CordovaWebViewManager {

    public static CordovaWebViewManager instance;
    public Stack<CordovaWebView> webViews = new Stack<>();

    /**
     * The instance is created on the first call, and the second null check inside the lock stops
     * two threads that both saw null from each building one.
     */
    public static CordovaWebViewManager getInstance() {
        if (instance == null) {
            synchronized (CordovaWebViewManager.class) {
                if (instance == null) {
                    instance = new CordovaWebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * A view already in the stack, by equals, is not pushed again, so it keeps its old position
     * instead of moving to the top.
     */
    public void addWebView(CordovaWebView view) {
        if (!webViews.contains(view)) {
            this.webViews.push(view);
        }
        new StringBuilder().append("addCordovaWebView:").append(view).append(",size:").append(this.webViews.size());
    }

    /**
     * Returns a separate list in stack order with the bottom first, so callers can iterate or
     * modify it without touching the stack.
     */
    public List<CordovaWebView> getWebViews() {
        return new ArrayList<>(webViews);
    }

    /*
     * 获取栈顶的webView
     * */
    public CordovaWebView getTopWebView() {
        // An empty stack gives null here instead of the EmptyStackException that peek would throw.
        if (webViews.isEmpty()) {
            return null;
        }
        return this.webViews.peek();
    }

    public void release() {
        while (!webViews.empty()) {
            webViews.pop();
        }
        instance = null;
    }

    /**
     * Removes the first matching view from wherever it sits and does nothing if the view is
     * absent.
     */
    public void removeWebView(CordovaWebView view) {
        this.webViews.removeElement(view);
        new StringBuilder().append("removeCordovaWebView:").append(view).append(",size:").append(this.webViews.size());

    }
}
