/*
 * PopupWindow that can dim its host activity's window to half alpha a delay after being shown and
 * put the old alpha back on dismiss. Each show method posts a delayed runnable on the anchor that
 * saves the window alpha into originalAlpha and sets 0.5. onDismiss restores that alpha and clears
 * dimPending, which also cancels a dim that has not fired yet. The class installs itself as the
 * platform dismiss listener and forwards to any listener a caller sets.
 */
package com.selnotro.common.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 显示popwindow窗口时可使背景变暗
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
  /**
   * -1 means no alpha has been captured yet; only values in 0..1 are ever restored.
   */
  private float originalAlpha = -1f; // 原始的透明度

  private float dimAlpha = -1f; // 渐暗后的透明度

  /**
   * Starts false; every dim and restore step is skipped while it is false.
   */
  private boolean dimEnabled = false;

  /**
   * Delay in milliseconds passed to postDelayed before dimming.
   */
  private int dimDelay = 500;

  /**
   * Set by each show when dimming is on and cleared in onDismiss; the delayed runnable checks it,
   * so a popup dismissed within the delay never dims the window.
   */
  private boolean dimPending = false;

  private PopupWindow.OnDismissListener dismissListener;

  public BasePopupWindow() {
    super();
    // Registered on super because the overridden setOnDismissListener only stores the caller's
    // listener; this keeps onDismiss running for the restore.
    super.setOnDismissListener(this);
  }

  public BasePopupWindow(Context context) {
    super(context);
    super.setOnDismissListener(this);
  }

  public BasePopupWindow(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    super.setOnDismissListener(this);
  }

  @Override
  public void showAsDropDown(final View anchor) {
    super.showAsDropDown(anchor);
    if (dimEnabled) {
      dimPending = true;
      anchor.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (dimEnabled && dimPending) {
            if (getContentView() != null && getContentView().getContext() instanceof Activity) {
              Activity activity = (Activity) getContentView().getContext();
              // Nothing is dimmed when the host is finishing or destroyed.
              if (activity.isFinishing() || activity.isDestroyed()) {
                return;
              }
              WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
              if (lp.alpha < 0 || lp.alpha > 1) {
                return;
              }
              // Only alphas in 0..1 reach here, so originalAlpha holds a restorable value.
              // Example: 1.0 is saved, the window drops to 0.5, and dismiss sets 1.0 again.
              originalAlpha = lp.alpha;
              dimAlpha = 0.5f;
              lp.alpha = dimAlpha;
              activity.getWindow().setAttributes(lp);
            }
          }
        }
      }, dimDelay);
    }
  }

  @Override
  public void showAsDropDown(final View anchor, int xoff, int yoff) {
    // From API 24 the height is set to the space from the anchor's visible bottom to the screen
    // bottom, e.g. 1920 - 400 = 1520 px, and that height stays set for later shows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Rect rect = new Rect();
      anchor.getGlobalVisibleRect(rect);
      int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
      setHeight(h);
    }
    super.showAsDropDown(anchor, xoff, yoff);
    if (dimEnabled) {
      dimPending = true;
      anchor.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (dimEnabled && dimPending) {
            if (getContentView() != null && getContentView().getContext() instanceof Activity) {
              Activity activity = (Activity) getContentView().getContext();
              if (activity.isFinishing() || activity.isDestroyed()) {
                return;
              }
              WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
              if (lp.alpha < 0 || lp.alpha > 1) {
                return;
              }
              originalAlpha = lp.alpha;
              dimAlpha = 0.5f;
              lp.alpha = dimAlpha;
              activity.getWindow().setAttributes(lp);
            }
          }
        }
      }, dimDelay);
    }
  }

  @Override
  public void showAsDropDown(final View anchor, int xoff, int yoff, int gravity) {
    super.showAsDropDown(anchor, xoff, yoff, gravity);
    if (dimEnabled) {
      dimPending = true;
      anchor.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (dimEnabled && dimPending) {
            if (getContentView() != null && getContentView().getContext() instanceof Activity) {
              Activity activity = (Activity) getContentView().getContext();
              if (activity.isFinishing() || activity.isDestroyed()) {
                return;
              }
              WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
              if (lp.alpha < 0 || lp.alpha > 1) {
                return;
              }
              originalAlpha = lp.alpha;
              dimAlpha = 0.5f;
              lp.alpha = dimAlpha;
              activity.getWindow().setAttributes(lp);
            }
          }
        }
      }, dimDelay);
    }
  }

  @Override
  public void showAtLocation(final View anchor, int gravity, int xoff, int yoff) {
    super.showAtLocation(anchor, gravity, xoff, yoff);
    if (dimEnabled) {
      dimPending = true;
      anchor.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (dimEnabled && dimPending) {
            if (getContentView() != null && getContentView().getContext() instanceof Activity) {
              Activity activity = (Activity) getContentView().getContext();
              if (activity.isFinishing() || activity.isDestroyed()) {
                return;
              }
              WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
              if (lp.alpha < 0 || lp.alpha > 1) {
                return;
              }
              originalAlpha = lp.alpha;
              dimAlpha = 0.5f;
              lp.alpha = dimAlpha;
              activity.getWindow().setAttributes(lp);
            }
          }
        }
      }, dimDelay);
    }
  }

  /**
   * Stores the caller's listener for onDismiss to call after the alpha is restored, instead of
   * replacing this class as the real listener.
   */
  @Override
  public void setOnDismissListener(OnDismissListener onDismissListener) {
    dismissListener = onDismissListener;
  }

  @Override
  public void onDismiss() {
    if (dimEnabled && dimPending) {
      if (getContentView() != null && getContentView().getContext() instanceof Activity) {
        Activity activity = (Activity) getContentView().getContext();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
          WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
          // If the popup is dismissed before the first dim fired, originalAlpha is still -1 and
          // the window is left alone.
          if (originalAlpha >= 0 && originalAlpha <= 1) {
            lp.alpha = originalAlpha;
            activity.getWindow().setAttributes(lp);
            dimAlpha = lp.alpha;
          }
        }
      }
    }
    dimPending = false;
    // The caller's listener runs only after the window alpha has been put back.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }
}
