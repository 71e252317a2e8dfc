/*
 * Carries everything LoadingManager needs to render one prompt: the image, the HTML text and its
 * link listener, extra tip views, the button's text, color, background and visibility, and a
 * per-message click callback. It also carries context that LoadingManager does not read: the
 * response, throwable, show type, code, title, subtitle and a Bundle. Instances are built only
 * through Builder, whose defaults give an error image, empty text and a visible retry-style
 * button. toBuilder copies a message back into a builder for variants.
 */
package com.zalnolia.hnairlib.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.ui.resources.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

public class PromptMessage {
    public static final int DEFAULT_ERROR_IMAGE = R.drawable.state_error;
    /**
     * Serves both as the builder default and as LoadingManager's fallback when a message's
     * background is 0 or below, or its button text is empty.
     */
    public static final int RETRY_BUTTON_BACKGROUND = R.drawable.ticket_book__retry_btn__selector;
    /**
     * A color resource id, which LoadingManager resolves through ContextCompat.getColor.
     */
    public static final int DEFAULT_TEXT_COLOR = R.color.pale_red;

    public final ApiResponse response;
    public final Throwable throwable;
    public final String showType;
    public final String code;
    public final String title;
    public final String subtitle;
    public final int imageRes;
    public final String messageText;
    public final Object messageListener;
    /**
     * Raw list whose elements LoadingManager adds as child views, so each must be a View.
     */
    public final List extraViews;
    public final String buttonText;
    public final int buttonTextColor;
    public final boolean buttonVisible;
    public final int buttonBackground;
    public final Bundle bundle;
    /**
     * When non-null, it replaces the manager-wide callback for this message's button.
     */
    public final LoadingManager.ClickPromptCallback callback;

    /**
     * Copies references from the builder; the Bundle and extraViews list are not cloned, so later
     * changes to them through the builder show up here.
     */
    public PromptMessage(Builder builder) {
        this.throwable = builder.throwable;
        this.showType = builder.showType;
        this.code = builder.code;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.imageRes = builder.imageRes;
        this.messageText = builder.messageText;
        this.messageListener = builder.listener;
        this.extraViews = builder.extraViews;
        this.buttonText = builder.buttonText;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonVisible = builder.buttonVisible;
        this.buttonBackground = builder.buttonBackground;
        this.bundle = builder.bundle;
        this.callback = builder.callback;
        this.response = builder.response;
    }

    @Nullable
    public ApiResponse getResponse() {
        return response;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    @Nullable
    public LoadingManager.ClickPromptCallback getCallback() {
        return callback;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List getExtraViews() {
        return extraViews;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Object getMessageListener() {
        return messageListener;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }

    @NonNull
    public String getShowType() {
        return showType;
    }

    /**
     * Setters on the returned builder don't change this message, but the Bundle and extraViews
     * list remain shared objects.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Each setter returns this, so calls chain. Example: new
     * Builder().setMessageText("x").setButtonVisible(false).build() yields a prompt with the
     * default error image, the text "x" and no button.
     */
    public static final class Builder {
        public ApiResponse response = null;
        public Throwable throwable = null;
        /**
         * Default show type and code, so getShowType and getCode return non-null unless null is
         * set explicitly.
         */
        public String showType = "pm___show_type_toast";
        public String code = "___code_default";
        public String title;
        public String subtitle;
        /**
         * Each fresh Builder gets its own Bundle, while a copying builder reuses the source
         * message's Bundle.
         */
        public Bundle bundle = new Bundle();
        public int imageRes = DEFAULT_ERROR_IMAGE;
        /**
         * An empty default makes LoadingManager hide the text view.
         */
        public String messageText = "";
        public List extraViews;
        public Object listener = null;
        /**
         * Default label. Together with buttonVisible true, it makes a default message show the
         * button.
         */
        public String buttonText = "重试";
        public int buttonTextColor = DEFAULT_TEXT_COLOR;
        public boolean buttonVisible = true;
        public int buttonBackground = RETRY_BUTTON_BACKGROUND;
        public LoadingManager.ClickPromptCallback callback = null;

        public Builder() {
        }

        /**
         * Copies every field of the message, including response and subtitle.
         */
        public Builder(PromptMessage message) {
            throwable = message.throwable;
            showType = message.showType;
            code = message.code;
            title = message.title;
            bundle = message.bundle;
            imageRes = message.imageRes;
            messageText = message.getMessageText();
            listener = message.messageListener;
            extraViews = message.extraViews;
            buttonText = message.buttonText;
            buttonTextColor = message.buttonTextColor;
            buttonVisible = message.buttonVisible;
            buttonBackground = message.buttonBackground;
            callback = message.callback;
            subtitle = message.subtitle;
            response = message.response;
        }

        /**
         * Can be called repeatedly; each message takes the builder's current values and shares its
         * Bundle and list.
         */
        public PromptMessage build() {
            return new PromptMessage(this);
        }


        public Builder setResponse(ApiResponse response) {
            this.response = response;
            return this;
        }

        /**
         * Values of 0 or below make LoadingManager use RETRY_BUTTON_BACKGROUND.
         */
        public Builder setButtonBackground(int buttonBackground) {
            this.buttonBackground = buttonBackground;
            return this;
        }

        /**
         * A null or empty text keeps the button hidden even when buttonVisible is true.
         */
        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Pass a color resource id, not an ARGB int.
         */
        public Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setButtonVisible(boolean buttonVisible) {
            this.buttonVisible = buttonVisible;
            return this;
        }

        public Builder setCallback(LoadingManager.ClickPromptCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCode(@NonNull String code) {
            this.code = code;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setExtraViews(List extraViews) {
            this.extraViews = extraViews;
            return this;
        }

        public Builder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        /**
         * LoadingManager uses this only when it implements HrefTextView.HrefOnClickListener.
         */
        public Builder setMessageListener(Object listener) {
            this.listener = listener;
            return this;
        }

        public Builder setThrowable(@Nullable Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder setShowType(@NonNull String showType) {
            this.showType = showType;
            return this;
        }
    }
}
