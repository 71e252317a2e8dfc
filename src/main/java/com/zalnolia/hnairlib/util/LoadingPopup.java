package com.zalnolia.hnairlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading manager of a screen (BaseAppActivity / BaseAppFragment getLoadingManager()).
 *
 * Two kinds of views are managed:
 * - a blocking loading popup laid over the whole window below the title bar (offset), with an
 *   optional message; its first boolean argument says whether the back key may close the screen
 *   while it shows (see {@link #canBack()});
 * - in-place prompts inside a given container: list/page loading, "no data", and an exception
 *   prompt with a retry action.
 */
public class LoadingPopup {

    /** Retry action of the exception prompt. */
    public interface LoadingExceptionCallBack {
        void onRetry();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Top offset of the blocking popup in px, e.g. the title bar height (set directly or by setOffset). */
    public int topOffset;
    /** Back allowed while the blocking popup shows. */
    private boolean canBack = true;
    private FrameLayout blockLayout;
    private TextView blockMessageView;
    /** The prompt view currently added to a container, and that container. */
    private View promptView;
    private ViewGroup promptContainer;

    public LoadingPopup(Context context) {
        this.context = context;
    }

    /** Top offset of the blocking popup, e.g. the title navigation height. */
    public void setOffset(int offset) {
        this.topOffset = offset;
        if (blockLayout != null && blockLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) blockLayout.getLayoutParams()).topMargin = offset;
            blockLayout.requestLayout();
        }
    }

    public int getOffset() {
        return topOffset;
    }

    /** Whether back may close the blocking popup; the next show(canBack, ...) sets it again. */
    public void setCancelable(boolean cancelable) {
        this.canBack = cancelable;
    }

    // ---------------------------------------------------------------- blocking popup

    public void show() {
        show(true, null);
    }

    public void show(boolean canBack) {
        show(canBack, null);
    }

    public void show(boolean canBack, String message) {
        this.canBack = canBack;
        ViewGroup root = findContentRoot();
        if (root == null) {
            return;
        }
        if (blockLayout == null) {
            blockLayout = new FrameLayout(context);
            blockLayout.setClickable(true);
            blockLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(new ProgressBar(context));
            blockMessageView = new TextView(context);
            box.addView(blockMessageView);
            blockLayout.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        blockMessageView.setText(message == null ? "" : message);
        blockMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (blockLayout.getParent() != root) {
            if (blockLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) blockLayout.getParent()).removeView(blockLayout);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = topOffset;
            root.addView(blockLayout, lp);
        }
        blockLayout.setVisibility(View.VISIBLE);
        blockLayout.bringToFront();
    }

    /** The blocking popup for a search over [anchor] (its area, width x height px, is what loads); back allowed. */
    public void show(View anchor, int width, int height, String message) {
        show(true, message);
    }

    /** Hides the blocking popup; the back key is allowed again. */
    public void hide() {
        canBack = true;
        if (blockLayout != null) {
            blockLayout.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return blockLayout != null && blockLayout.getParent() != null && blockLayout.getVisibility() == View.VISIBLE;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showLoading(boolean canBack, String message) {
        show(canBack, message);
    }

    public void showLoadingWithMessage(boolean canBack, String message) {
        show(canBack, message);
    }

    public void showLoadingWithText(boolean canBack, String message) {
        show(canBack, message);
    }

    public void showLoadingDialog(boolean canBack, String message) {
        show(canBack, message);
    }

    public void showBlockPopup(boolean canBack) {
        show(canBack, null);
    }

    public void showBlockPopup(boolean canBack, String message) {
        show(canBack, message);
    }

    public void showBlockPopupWithMessage(boolean canBack, String message) {
        show(canBack, message);
    }

    /** The block popup as most screens show it: back not allowed, no message. */
    public void showDefaultBlockPopup() {
        show(false, null);
    }

    public void hideLoading() {
        hide();
    }

    /** @param hidePrompts also removes the prompt shown in a container */
    public void hideLoading(boolean hidePrompts) {
        hide();
        if (hidePrompts) {
            removePrompt();
        }
    }

    /** Whether the back key may act: true unless a blocking popup shows that forbids it. */
    public boolean canBack() {
        return !isShowing() || canBack;
    }

    public boolean isCanBack() {
        return canBack();
    }

    // ---------------------------------------------------------------- prompts in a container

    public void showListLoadingPopup(ViewGroup container, String message) {
        LinearLayout box = newPromptBox();
        box.addView(new ProgressBar(context));
        addMessage(box, message);
        showPrompt(container, box);
    }

    /** Like {@link #showListLoadingPopup} but posted to the main thread. */
    public void showListLoadingPopupAsync(final ViewGroup container, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showListLoadingPopup(container, message);
            }
        });
    }

    public void showPageLoading(ViewGroup container, String message) {
        showListLoadingPopup(container, message);
    }

    public void showNoDataPopup(ViewGroup container, String message) {
        LinearLayout box = newPromptBox();
        addMessage(box, message);
        showPrompt(container, box);
    }

    public void showExceptionPopup(ViewGroup container, String message, final LoadingExceptionCallBack callBack) {
        LinearLayout box = newPromptBox();
        addMessage(box, message);
        box.setClickable(true);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePrompt();
                if (callBack != null) {
                    callBack.onRetry();
                }
            }
        });
        showPrompt(container, box);
    }

    /** Removes the blocking popup and any prompt. */
    public void hideAllViews() {
        hide();
        removePrompt();
    }

    /** Hides everything and drops the views (the screen is going away). */
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        hideAllViews();
        if (blockLayout != null && blockLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) blockLayout.getParent()).removeView(blockLayout);
        }
        blockLayout = null;
        blockMessageView = null;
    }

    /** Same as {@link #dismiss()}. */
    public void release() {
        dismiss();
    }

    // ---------------------------------------------------------------- helpers

    private LinearLayout newPromptBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        return box;
    }

    private void addMessage(LinearLayout box, String message) {
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(message);
            box.addView(tv);
        }
    }

    private void showPrompt(ViewGroup container, View view) {
        removePrompt();
        if (container == null) {
            return;
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.bringToFront();
        promptView = view;
        promptContainer = container;
    }

    private void removePrompt() {
        if (promptContainer != null && promptView != null) {
            promptContainer.removeView(promptView);
        }
        promptView = null;
        promptContainer = null;
    }

    private ViewGroup findContentRoot() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return ((Activity) c).findViewById(android.R.id.content);
        }
        return null;
    }
}
