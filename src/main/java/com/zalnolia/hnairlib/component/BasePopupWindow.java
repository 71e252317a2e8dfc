/*
 * PopupWindow that can dim its host activity's window while shown. With dimEnabled set, the show
 * methods mark the popup dimmed and post a task. After dimDelay milliseconds, that task sets the
 * activity window's alpha to 0.5, provided the popup is still dimmed. onDismiss restores the saved
 * alpha, clears the flag and then calls the caller's listener. The class installs itself as the
 * underlying dismiss listener and keeps the caller's listener separately, so restoring and
 * notifying both happen on every dismiss.
 */
package com.zalnolia.hnairlib.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;

public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Holds the caller's listener, which runs after the alpha is restored.
     */
    public OnDismissListener dismissListener;

    // Attributes to control the dimming of the background
    public float originalAlpha = -1f;
    /**
     * The alpha applied by dim; restoreAlpha overwrites it with the restored value.
     */
    public float dimAlpha = -1f;
    /**
     * Off by default and read when a show method runs, so set it before showing.
     */
    public boolean dimEnabled = false;
    /**
     * Delay in milliseconds between showing the popup and dimming the window.
     */
    public int dimDelay = 500;

    /**
     * Set when a show schedules dimming and cleared on dismiss. The delayed task rechecks it, so a
     * popup dismissed within dimDelay never dims the window.
     */
    public boolean dimmed = false;

    public BasePopupWindow() {
        super();
        // Every constructor installs this as the real listener. The setOnDismissListener override
        // below never replaces it.
        super.setOnDismissListener(this);
    }

    public BasePopupWindow(Context context) {
        super(context);
        super.setOnDismissListener(this);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnDismissListener(this);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnDismissListener(this);
    }

    /**
     * The delayed runnables use these static helpers to read the current flags at run time, not at
     * scheduling time.
     */
    public static boolean isDimmed(BasePopupWindow basePopupWindow) {
        return basePopupWindow.dimmed;
    }

    public static boolean isDimEnabled(BasePopupWindow basePopupWindow) {
        return basePopupWindow.dimEnabled;
    }

    public static void triggerDim(BasePopupWindow basePopupWindow) {
        basePopupWindow.dim();
    }

    /**
     * Acts only when the content view's context is an Activity that is not finishing or destroyed,
     * and only for alpha in 0..1. For example, a window alpha of 1.0 is saved as originalAlpha and
     * replaced by 0.5.
     */
    public final void dim() {
        if (getContentView() != null) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
                    float alpha = windowLayoutParams.alpha;
                    if (alpha >= 0f && alpha <= 1f) {
                        this.originalAlpha = alpha;
                        this.dimAlpha = 0.5f;
                        windowLayoutParams.alpha = this.dimAlpha;
                        activity.getWindow().setAttributes(windowLayoutParams);
                    }
                }
            }
        }
    }

    /**
     * originalAlpha keeps its initial -1 until dim has run, so a popup that never dimmed leaves
     * the window alpha alone.
     */
    public final void restoreAlpha() {
        if (getContentView() != null) {
            if (getContentView().getContext() instanceof Activity) {
                Activity activity = (Activity) getContentView().getContext();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
                    if (this.originalAlpha >= 0f && this.originalAlpha <= 1f) {
                        windowLayoutParams.alpha = this.originalAlpha;
                        activity.getWindow().setAttributes(windowLayoutParams);
                        this.dimAlpha = windowLayoutParams.alpha;
                    }
                }
            }
        }
    }

    @Override
    public void onDismiss() {
        if (this.dimEnabled) {
            if (this.dimmed) {
                restoreAlpha();
            }
        }
        this.dimmed = false;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * The caller's listener is stored rather than passed to super, so this class's dismiss
     * handling is not displaced.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Returning when already dimmed avoids scheduling a second dim, which would save the
        // dimmed 0.5 as originalAlpha and block restoring the true value.
        if (!this.dimEnabled || this.dimmed) {
            return;
        }
        this.dimmed = true;
        // Posted on the anchor's handler so the dim runs on the UI thread after the popup is laid
        // out.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDimEnabled(BasePopupWindow.this) && isDimmed(BasePopupWindow.this)) {
                    triggerDim(BasePopupWindow.this);
                }
            }
        }, this.dimDelay);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!this.dimEnabled) {
            return;
        }
        this.dimmed = true;
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDimEnabled(BasePopupWindow.this) && isDimmed(BasePopupWindow.this)) {
                    triggerDim(BasePopupWindow.this);
                }
            }
        }, this.dimDelay);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On Android N and above, the popup height is set to reach from the anchor's bottom edge
        // to the screen bottom plus the navigation bar. For example, with a screen height of 2000,
        // an anchor bottom of 300 and a navigation bar of 100, the height is 1800.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Activity activity = ContextUtils.findActivity(anchor.getContext());
            int h = ScreenUtil.getScreenHeight(activity) - rect.bottom + ScreenUtil.getNavigationBarHeight(activity);
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
        if (!this.dimEnabled || this.dimmed) {
            return;
        }
        this.dimmed = true;
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDimEnabled(BasePopupWindow.this) && isDimmed(BasePopupWindow.this)) {
                    triggerDim(BasePopupWindow.this);
                }
            }
        }, this.dimDelay);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (!this.dimEnabled) {
            return;
        }
        this.dimmed = true;
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BasePopupWindow.isDimEnabled(BasePopupWindow.this) && BasePopupWindow.isDimmed(BasePopupWindow.this)) {
                    BasePopupWindow.triggerDim(BasePopupWindow.this);
                }
            }
        }, this.dimDelay);
    }


}
