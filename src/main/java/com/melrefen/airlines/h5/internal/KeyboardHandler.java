/*
 * Detects the soft keyboard opening and closing over a web view and scrolls the page so the last
 * touched point stays visible. attach() must run first: it takes the Activity from the view's
 * context and registers this object as the view's touch and global layout listener. onTouch
 * records where each touch went down. Each layout pass that changes the visible height updates
 * keyboardHeight and, through keyboardScrolled, pairs one upward window.scrollTo call with one
 * call back when the keyboard hides.
 */
package com.melrefen.airlines.h5.internal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.ScreenUtil;

import wendu.dsbridge.DWebView;

public class KeyboardHandler implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts at 0, so the first layout pass counts as a change unless the visible height is also
     * 0.
     */
    public int lastVisibleHeight;

    public View webView;

    public Activity activity;

    /**
     * True between an upward scroll and its matching scroll back, so each direction is posted once
     * per keyboard show or hide.
     */
    public boolean keyboardScrolled = false;

    /**
     * Keeps the last positive obscured height; it is not reset when the keyboard hides, so the
     * scroll back reuses the same amount.
     */
    public int keyboardHeight = 0;

    /**
     * Y of the last ACTION_DOWN, relative to the web view and not to the screen.
     */
    public float touchY = 0;

    public boolean attached;

    public KeyboardHandler(View webView) {
        super();
        this.attached = false;
        this.webView = webView;
    }

    /**
     * The visible frame shrinks when the keyboard covers the window, so this height drops while
     * the keyboard is up.
     */
    public final int getVisibleHeight() {
        Rect r1 = new Rect();
        webView.getWindowVisibleDisplayFrame(r1);
        return (r1.bottom - r1.top);
    }

    /**
     * Needs activity from a successful attach(). Example: screen 2340, frame bottom 1500 gives 840
     * obscured pixels.
     */
    public final int getObscuredHeight() {
        Rect r2 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r2);
        // 被遮挡的高度
        return ScreenUtil.getScreenHeight(activity) - r2.bottom;
    }

    public final int getScreenHeight() {
        return ScreenUtil.getScreenHeight(activity);
    }

    /**
     * Returns false and registers nothing when there is no view or its context is not an Activity;
     * a repeated attach removes the old listeners first.
     */
    public boolean attach() {
        if (webView == null) {
            return false;
        }
        // Get the activity from the web view's context.
        final Context context = webView.getContext();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            return false;
        }
        if (this.attached) {
            this.detach();
        }
        webView.setLongClickable(true);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        webView.setOnTouchListener(this);
        this.attached = true;
        return true;
    }

    /**
     * Both thresholds must hold. Example: root 2340, visible 1400 gives a diff of 940, which beats
     * 2340/4 = 585 and 2340/3 = 780, so the keyboard counts as shown.
     */
    public final boolean isKeyboardShown(final int visibleHeight) {
        final int rootViewHeight = webView.getRootView().getHeight();
        final int screenHeight = ScreenUtil.getScreenHeight(activity);
        final float heightDiff = rootViewHeight - visibleHeight;
        return heightDiff > rootViewHeight / 4.0f && heightDiff > screenHeight / 3.0f;
    }

    public void detachIfAttached() {
        if (webView == null) {
            return;
        }
        detach();
    }

    /**
     * Does nothing unless attach() succeeded; removes both listeners that attach() added.
     */
    public void detach() {
        if (!this.attached) {
            return;
        }
        webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Detach onTouchListener for this WebView
        webView.setOnTouchListener(null);
    }

    @Override
    public void onGlobalLayout() {
        // activity stays null until attach() succeeds, so layout passes before that are ignored.
        if (activity == null) {
            return;
        }
        // Get the current visible height
        final int currentVisibleHeight = getVisibleHeight();
        // Only handle if the visible height has changed
        if (currentVisibleHeight != this.lastVisibleHeight) {
            this.lastVisibleHeight = currentVisibleHeight;
            final int obscuredHeight = getObscuredHeight();
            // 遮挡高度大于0时保存为键盘高度
            if (obscuredHeight > 0) {
                this.keyboardHeight = obscuredHeight;
            }
            if (isKeyboardShown(currentVisibleHeight)) {
                // 触摸位置被键盘遮挡时向上滚动页面
                if (!keyboardScrolled && touchY + keyboardHeight >= getScreenHeight() - ScreenUtil.getStatusBarHeight(AppHelper.getApplication())) {
                    // Posted to run after the current layout pass; the cast means the view must be
                    // a DWebView.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            final String js = "javascript:window.scrollTo(0," + keyboardHeight + ");";
                            ((DWebView) KeyboardHandler.this.webView).loadUrl(js);
                        }
                    });
                    // Set at once, so later layout passes while the keyboard stays up do not
                    // scroll again.
                    keyboardScrolled = true;
                }
            } else {
                // 键盘收起时滚动回去
                if (keyboardScrolled) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            final String js = "javascript:window.scrollTo(0," + (-keyboardHeight) + ");";
                            ((DWebView) KeyboardHandler.this.webView).loadUrl(js);
                        }
                    });
                    keyboardScrolled = false;
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = e.getY();
        }
        // Returning false lets the web view still handle the touch itself.
        return false;
    }
}
