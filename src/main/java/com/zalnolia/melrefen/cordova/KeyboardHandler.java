/*
 * Keeps text fields in a DWebView visible when the soft keyboard opens. A global layout listener
 * compares the window's visible height with the root and screen heights to detect the keyboard,
 * and a touch listener remembers where the last press began. When the keyboard appears and that
 * press lies within the keyboard's band, the page is scrolled up with a posted window.scrollTo
 * call, and scrolled back by the same amount when it hides. init must succeed before any event is
 * handled; reset and release detach both listeners.
 */
package com.zalnolia.melrefen.cordova;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnolia.melrefen.cordova.component.WebViewComponent;
import com.zalnolia.hnairlib.util.ScreenUtil;

import wendu.dsbridge.DWebView;

/**
 * 键盘处理类
 */

public class KeyboardHandler implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Last visible height seen; layout passes that report the same height are ignored.
     */
    private int mUsableHeightPrevious;
    private View mInnerView;
    private Activity mActivity;
    private boolean mIsScrolled = false;
    /**
     * Last positive keyboard height measured; a later zero reading leaves it unchanged, so the
     * scroll back uses the amount scrolled.
     */
    private int mKeyboardHeight = 0;
    /**
     * Y of the latest ACTION_DOWN, relative to the view.
     */
    private float mOnTouchY = 0F;
    /**
     * Set by the first successful init; reset only detaches listeners when it is true and does not
     * clear it.
     */
    private boolean mIsInit = false;
    private boolean mIsSyncViewSize = false;
    private WebViewComponent.OnKeyboardListener mOnKeyboardListener;

    public KeyboardHandler(View innerView, boolean isSyncViewSize) {
        mInnerView = innerView;
        mIsSyncViewSize = isSyncViewSize;
    }

    /**
     * 初始化
     */
    public boolean init() {
        // Without a view nothing can be attached, so init reports false.
        if (mInnerView == null) {
            return false;
        }
        Context context = mInnerView.getContext();

        boolean isOk = false;
        // Only an Activity context is accepted because keyboard height is read from its window;
        // any other context returns false with no listeners attached.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            // A repeated init first detaches the earlier listeners so they are not registered
            // twice.
            if (mIsInit) {
                reset();
            }
            mInnerView.setLongClickable(true);
            mInnerView.setFocusableInTouchMode(true);
            mInnerView.setFocusable(true);
            mInnerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            mInnerView.setOnTouchListener(this);
            mIsInit = true;
            isOk = true;
        }
        return isOk;
    }

    public void reset() {
        if (!mIsInit) {
            return;
        }
        mInnerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mInnerView.setOnTouchListener(null);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mInnerView.getWindowVisibleDisplayFrame(r);
        // Height of the visible window frame, e.g. top 72 and bottom 1200 give 1128.
        return (r.bottom - r.top);
    }

    /**
     * 获取键盘高度
     */
    private int getKeyboardHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = ScreenUtil.getScreenHeight(mActivity);
        // Screen height minus the visible frame's bottom, e.g. 2000 - 1200 = 800; this is zero or
        // less when no keyboard covers the screen.
        return screenHeight - r.bottom;
    }

    private boolean isKeyboardPopup(int usableHeightNow) {
        int screenHeights = mInnerView.getRootView().getHeight();
        int height = ScreenUtil.getScreenHeight(mActivity);
        // The lost height must exceed both a quarter of the root view height and a third of the
        // screen height. Example: root and screen 2000, usable 1200: 800 > 500 and 800 > 666.7, so
        // popup; usable 1800 loses only 200, so no.
        return (screenHeights - usableHeightNow > (screenHeights / 4F)) && (screenHeights - usableHeightNow > (height / 3F));
    }

    private int getScreenHeight() {
        return ScreenUtil.getScreenHeight(mActivity);
    }

    /**
     * 监听browser touch事件 记录按下的最后一个位置y
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press position is kept; returning false leaves the event to the web view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mOnTouchY = event.getY();
        }
        return false;
    }

    /**
     * 闭合键盘
     */
    public void recoveryNormalStatus() {
        int usableHeightNow = computeUsableHeight();
        // Scrolls back only while a keyboard is detected and a height has been measured.
        if (isKeyboardPopup(usableHeightNow) && (mKeyboardHeight > 0)) {
            if (mInnerView != null) {
                // Posted so loadUrl runs on the view's thread after the current layout; the view
                // must be a DWebView for the cast inside.
                mInnerView.post(new Runnable() {
                    @Override
                    public void run() {
                        String jsStr = "javascript:window.scrollTo(0," + (-mKeyboardHeight) + ");";
                        ((DWebView) mInnerView).loadUrl(jsStr);
                    }
                });

            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Before a successful init there is no activity, so layout events are ignored.
        if (mActivity == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // Work happens only when the visible height changes, which is what opening or closing the
        // keyboard does.
        if (usableHeightNow != mUsableHeightPrevious) {
            //将以前的可用高度变成 目前的可用高度
            mUsableHeightPrevious = usableHeightNow;

            // 记录实际键盘高度
            int kHeight = getKeyboardHeight();
            if (kHeight > 0) {
                mKeyboardHeight = kHeight;
            }
            if (isKeyboardPopup(usableHeightNow)) {// 弹出
                // The page is scrolled at most once per keyboard showing.
                if (mIsScrolled) {// 如果该页面已经被yScroll过
                    return;
                }

                // Example: screen 2000, status bar 60, keyboard 800: a press at Y 1140 or lower on
                // screen makes 1140 + 800 ≥ 1940 true and scrolls, while a press near the top
                // leaves the page still.
                if (mOnTouchY + mKeyboardHeight >= getScreenHeight() - ScreenUtil.getStatusBarHeight(mActivity)) {
                    // 滚动页面以避让弹出的键盘
                    mInnerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // mKeyboardHeight is read when the runnable runs, not when it is
                            // posted.
                            String jsStr = "javascript:window.scrollTo(0," + mKeyboardHeight + ");";
                            ((DWebView) mInnerView).loadUrl(jsStr);
                        }
                    });

                    mIsScrolled = true;
                }
            } else {// 隐藏
                // Only a scroll this handler made is undone, by the same height negated.
                if (mIsScrolled) {// 如果该页面已经被yScroll过
                    mInnerView.post(new Runnable() {
                        @Override
                        public void run() {
                            String jsStr = "javascript:window.scrollTo(0," + (-mKeyboardHeight) + ");";
                            ((DWebView) mInnerView).loadUrl(jsStr);
                        }
                    });

                    mIsScrolled = false;
                } else {// 未滑动过
                    return;
                }
            }
        }
    }

    public void setOnKeyboardListener(WebViewComponent.OnKeyboardListener listener) {
        mOnKeyboardListener = listener;
    }

    public void release() {
        if (mInnerView == null) {
            return;
        }
        reset();

    }
}
