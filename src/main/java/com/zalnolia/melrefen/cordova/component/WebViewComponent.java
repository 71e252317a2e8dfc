/*
 * Declares how a web view layer over a native view is created from a view or layout id, given back
 * presses, and destroyed, plus keyboard and visibility listeners, on top of the WebViewManager
 * calls.
 */
package com.zalnolia.melrefen.cordova.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public interface WebViewComponent extends WebViewManager {

    public interface OnKeyboardListener {
        void onKeyboardDismiss(int keyboardHeight);

        void onKeyboardShow(int keyboardHeight);
    }

    public interface OnVisibleListener {
        void onInVisible();

        void onVisible();
    }

    /**
     * Returns true when the press was consumed, by web view history or by hiding the layer.
     */
    boolean onBackPressed();

    View onCreateWebView(FragmentActivity activity, int layoutId);

    View onCreateWebView(FragmentActivity activity, View view);

    View onCreateWebView(FragmentActivity activity, View view, ViewGroup.LayoutParams layoutParams);

    void onDestroyWebView();

    void setOnKeyboardListener(OnKeyboardListener onKeyboardListener);

    void setOnVisibleListener(OnVisibleListener onVisibleListener);
}
