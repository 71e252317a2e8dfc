/*
 * Shows a loading indicator and a prompt panel as one overlay inside a host container. The overlay
 * is inflated on first use and then reused. Every show, hide and bind method first calls
 * ensureInflated, which also brings the overlay to the front. showLoading and hideLoading set the
 * loading text, then updateLoadingState switches the indicator, its animation and the touch
 * listeners that decide whether touches pass through. showPrompt stores a PromptMessage and binds
 * its image, HTML text, extra views and button into the panel. The button's click handler reads
 * the stored message at click time, so it always acts on the latest prompt.
 */
package com.zalnolia.hnairlib.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.ViewUtils;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.List;

public class LoadingManager {
    public Context context;
    public ViewGroup container;
    public ViewGroup loadingLayout;
    public FrameLayout rootLayout;
    public ImageView loadingView;
    public ImageView loadingBlockView;
    public TextView loadingMessageView;

    public ViewGroup messageLayout;
    public ImageView messageImageView;
    public HrefTextView messageView;
    public LinearLayout extraTipView;
    public TextView callbackButton;

    /**
     * Manager-wide fallback for the prompt button, used only when the shown message carries no
     * callback of its own.
     */
    public ClickPromptCallback callback;
    /**
     * The last value passed to showPrompt, which may be null; the button listener reads it on
     * every click.
     */
    public PromptMessage promptMessage;
    /**
     * Starts true and stays true, except while the full-screen gif runs with gifTouchBlock false;
     * isTouchBlocked reports it.
     */
    public boolean touchBlocked = true;
    /**
     * Its height is read once, on first inflation, and becomes the top margin of both layouts. Set
     * it before the first show call, because later changes don't move an overlay that already
     * exists. An anchor that has not been laid out yet reports height 0.
     */
    public View anchorView;

    public LoadingManager(Context context, ViewGroup container, ClickPromptCallback callback) {
        this.context = context;
        this.container = container;
        this.callback = callback;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Returning true consumes every touch event that reaches the view carrying this listener, so
     * those touches go no further; each call returns a new instance.
     */
    public final View.OnTouchListener createTouchBlocker() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        };
    }

    /**
     * Inflation and view lookup happen only while rootLayout is null; every later call just
     * re-raises the existing overlay.
     */
    public final void ensureInflated() {
        if (rootLayout == null) {
            // Removes a loading root already present in the container under this id before the new
            // overlay is attached.
            View loadingRoot = container.findViewById(R.id.rootLoadingLayout);
            container.removeView(loadingRoot);
            rootLayout = (FrameLayout) View.inflate(context, R.layout.hna_common_loading_layout,
                    null);
            loadingLayout = ViewUtils.findRequiredView(rootLayout, R.id.loadingLayout);
            loadingView = ViewUtils.findRequiredView(rootLayout, R.id.loadingView);
            loadingBlockView = ViewUtils.findRequiredView(rootLayout, R.id.loadingBlockView);
            loadingMessageView = ViewUtils.findRequiredView(rootLayout, R.id.loadingMessageView);
            messageLayout = ViewUtils.findRequiredView(rootLayout, R.id.messageLayout);
            messageImageView = ViewUtils.findRequiredView(rootLayout, R.id.messageImageView);
            messageView = ViewUtils.findRequiredView(rootLayout, R.id.messageView);
            extraTipView = ViewUtils.findRequiredView(rootLayout, R.id.extraTipView);
            callbackButton = ViewUtils.findRequiredView(rootLayout, R.id.callbackBtn);
            callbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message's own callback takes priority, and the return keeps the
                    // manager-wide callback from also firing for the same click.
                    if (getPromptMessage(LoadingManager.this) != null
                            && getPromptMessage(LoadingManager.this).getCallback() != null) {
                        getPromptMessage(LoadingManager.this).getCallback()
                                .onClickPromptCallback(getPromptMessage(LoadingManager.this));
                        return;
                    }
                    // When no prompt is stored, for example after showPrompt(null), the click does
                    // nothing.
                    if (getCallback(LoadingManager.this) != null && getPromptMessage(LoadingManager.this) != null) {
                        getCallback(LoadingManager.this).onClickPromptCallback(getPromptMessage(LoadingManager.this));
                    }
                }
            });
            container.addView(rootLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , Gravity.CENTER));
            // Example: an anchor 56 px high pushes both layouts down by 56 px; with no anchor the
            // margin is 0.
            int height = anchorView != null ? anchorView.getHeight() : 0;
            // The offset applies only when the parent layout gives margin-capable params;
            // otherwise the layout keeps its inflated position.
            if (messageLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) messageLayout.getLayoutParams()).topMargin = height;
                messageLayout.requestLayout();
            }
            if (loadingLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) loadingLayout.getLayoutParams()).topMargin = height;
                loadingLayout.requestLayout();
            }
        }
        // 始终置顶
        rootLayout.bringToFront();
    }

    /**
     * message may be null or empty, which hides the text under the indicator.
     */
    public void showLoading(final String message, boolean showGif, boolean gifTouchBlock) {
        ensureInflated();
        bindLoadingMessage(message);
        updateLoadingState(true, showGif, gifTouchBlock);
    }

    /**
     * Passing "" hides the loading text; the two gif flags are ignored because showLoading is
     * false.
     */
    public void hideLoading() {
        ensureInflated();
        bindLoadingMessage("");
        updateLoadingState(false, false, true);
    }

    public boolean isTouchBlocked() {
        return touchBlocked;
    }

    /**
     * Assumes ensureInflated has already run, since it uses the views directly. There are three
     * outcomes: a full-screen gif in loadingBlockView, a small gif in loadingView with no touch
     * blocking, or a hidden layout with both listeners cleared.
     */
    public final void updateLoadingState(boolean showLoading, boolean showGif, boolean gifTouchBlock) {
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            // 通屏动画
            if (showGif) {
                touchBlocked = gifTouchBlock;
                loadingView.setVisibility(View.GONE);
                loadingBlockView.setVisibility(View.VISIBLE);
                Glide.with(context).asGif().load(com.melrefen.airlines.ui.resources.R.drawable.loading_circle)
                        .centerInside()
                        .into(loadingBlockView);
                // With gifTouchBlock true only loadingLayout consumes touches; with false the
                // blocker moves to the full-size rootLayout instead. The two listeners are always
                // set as a pair, so a stale blocker from an earlier call never remains.
                if (gifTouchBlock) {
                    loadingLayout.setOnTouchListener(createTouchBlocker());
                    rootLayout.setOnTouchListener(null);
                } else {
                    loadingLayout.setOnTouchListener(null);
                    rootLayout.setOnTouchListener(createTouchBlocker());
                }
            } else {
                // touchBlocked is reported as true here even though neither layout gets a blocker
                // listener.
                touchBlocked = true;
                loadingView.setVisibility(View.VISIBLE);
                loadingBlockView.setVisibility(View.GONE);
                Glide.with(context).asGif().load(com.melrefen.airlines.ui.resources.R.drawable.loading_refresh)
                        .into(loadingView);
                loadingLayout.setOnTouchListener(null);
                rootLayout.setOnTouchListener(null);
            }
        } else {
            // Hiding resets touchBlocked to its default true and removes both blockers, so a
            // hidden overlay consumes no touches through them.
            touchBlocked = true;
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setOnTouchListener(null);
            rootLayout.setOnTouchListener(null);
        }
    }

    /**
     * A null message hides the panel but leaves the previously bound views as they were; it also
     * stores null, so the button stops acting.
     */
    public void showPrompt(final PromptMessage message) {
        ensureInflated();

        promptMessage = message;
        if (message != null) {
            bindMessageImage(message);
            bindMessageText(message);
            bindExtraTips(message);
            bindCallbackButton(message);
            setMessageLayoutVisible(true);
        } else {
            setMessageLayoutVisible(false);
        }
    }

    /**
     * The null check lets this run even before the overlay has been inflated.
     */
    public final void setMessageLayoutVisible(boolean show) {
        if (messageLayout != null) {
            messageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void bindMessageImage(PromptMessage message) {
        ensureInflated();

        if (message != null) {
            // An imageRes of 0 or below hides the image and clears the drawable, so an earlier
            // prompt's image does not linger.
            if (message.getImageRes() > 0) {
                messageImageView.setVisibility(View.VISIBLE);
                messageImageView.setImageResource(message.getImageRes());
            } else {
                messageImageView.setVisibility(View.GONE);
                messageImageView.setImageDrawable(null);
            }
        } else {
            callbackButton.setVisibility(View.GONE);
        }
    }

    public final void bindMessageText(PromptMessage message) {
        ensureInflated();

        // Expects a non-null message; a null or empty text hides the view.
        String text = message.getMessageText();
        if (!TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.VISIBLE);
            // The text is parsed as HTML with line breaks and handed to HrefTextView together with
            // the view itself and a fixed parsed color.
            messageView.setText(Html.fromHtmlWithBreaks(text), messageView, Color.parseColor("#E1514C"));
            // A listener that is not an HrefOnClickListener is ignored, and any listener set by an
            // earlier prompt stays on the view.
            Object listener = message.getMessageListener();
            if (listener instanceof HrefTextView.HrefOnClickListener) {
                messageView.setHrefOnClickListener((HrefTextView.HrefOnClickListener) listener);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public static ClickPromptCallback getCallback(LoadingManager manager) {
        return manager.callback;
    }

    public final void bindCallbackButton(PromptMessage message) {
        ensureInflated();

        // The button shows only when the message is non-null, buttonVisible is true and the text
        // is non-empty. Example: a builder with setButtonText("") keeps the button hidden, and its
        // background is reset to the default.
        if (message != null && message.isButtonVisible()) {
            String text = message.getButtonText();
            int color = message.getButtonTextColor();
            if (!TextUtils.isEmpty(text)) {
                callbackButton.setVisibility(View.VISIBLE);
                callbackButton.setText(text);
                // buttonTextColor is resolved as a color resource id, not as an ARGB value.
                callbackButton.setTextColor(ContextCompat.getColor(context, color));
                // A background of 0 or below falls back to PromptMessage.RETRY_BUTTON_BACKGROUND.
                if (message.getButtonBackground() > 0) {
                    callbackButton.setBackgroundResource(message.getButtonBackground());
                } else {
                    callbackButton.setBackgroundResource(PromptMessage.RETRY_BUTTON_BACKGROUND);
                }
            } else {
                callbackButton.setVisibility(View.GONE);
                callbackButton.setText("");
                callbackButton.setBackgroundResource(PromptMessage.RETRY_BUTTON_BACKGROUND);
            }
        } else {
            callbackButton.setVisibility(View.GONE);
        }
    }

    public static PromptMessage getPromptMessage(LoadingManager manager) {
        return manager.promptMessage;
    }

    public final void bindExtraTips(PromptMessage message) {
        ensureInflated();

        // Clearing first keeps repeated prompts from stacking tips. It also detaches views from an
        // earlier call, so a reused list can be added again, since a View that still has a parent
        // cannot be added a second time.
        extraTipView.removeAllViews();
        // The list is raw, and each element must be a View for the loop to run.
        List<View> views = message.getExtraViews();
        if (views != null && !views.isEmpty()) {
            extraTipView.setVisibility(View.VISIBLE);
            for (View view : views) {
                extraTipView.addView(view);
            }
        } else {
            extraTipView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty message hides the loading text line.
     */
    public final void bindLoadingMessage(String message) {
        ensureInflated();
        if (TextUtils.isEmpty(message)) {
            loadingMessageView.setVisibility(View.GONE);
        } else {
            loadingMessageView.setVisibility(View.VISIBLE);
            loadingMessageView.setText(message);
        }
    }

    /**
     * Receives the message whose button was clicked.
     */
    public interface ClickPromptCallback {
        void onClickPromptCallback(PromptMessage message);
    }

}
