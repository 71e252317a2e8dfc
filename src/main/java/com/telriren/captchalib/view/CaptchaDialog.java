/*
 * Shows a captcha page inside a dialog. The constructor builds a CaptchaWebView, wires a
 * TDJsBridge backed by a JsBridgeHandler into it, registers itself for its JS events and loads the
 * URL. onCreate places the still-invisible web view in a centred layout and fits it to the screen,
 * showLoading overlays a spinner, and showWithAnimation scales the web view in from the spinner's
 * size. Page events reach the caller through CaptchaCallback. The helper listener and Runnable
 * read fields through the static getters, so they must cope with the nulls left by releaseWebView.
 */
package com.telriren.captchalib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telriren.captchalib.R;
import com.telriren.captchalib.bridge.TDJsBridge;
import com.telriren.captchalib.config.CaptchaConfig2;

public class CaptchaDialog extends Dialog implements CaptchaWebView.JsEventListener {
    private static final int DEFAULT_WIDTH = 350;
    private static final int DEFAULT_HEIGHT = 380;
    /**
     * Free space kept on each side of the dialog, in dp; updateLayoutSize doubles it to cover both
     * sides.
     */
    private static final float MARGIN_DP = 20F;
    private CaptchaWebView webView;
    private CaptchaCallback callback;

    private TDJsBridge jsBridge;
    private int width, height;
    private LoadingView loadingView;

    public CaptchaDialog(Context context, String url) {
        this(context, url, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public CaptchaDialog(Context context, String url, int width, int height) {
        super(context, R.style.td_dialog_style);
        this.width = width;
        this.height = height;
        webView = new CaptchaWebView(context);
        webView.setCornerRadius(CaptchaConfig2.getLevel());
        jsBridge = new TDJsBridge(webView, new JsBridgeHandler(this));
        webView.setListener(this);
        webView.loadUrl(url);
        webView.addJavascriptInterface(jsBridge, decryptString("", 0x7F));
        if (webView.isAttachedToWindow()) {
            webView.buildLayer();
        }
    }

    /**
     * These accessors let the package helper classes read private fields at the moment they run,
     * which may be after releaseWebView has set them to null.
     */
    public static CaptchaWebView getWebView(CaptchaDialog dialog) {
        return dialog.webView;
    }

    public static CaptchaCallback getCallback(CaptchaDialog dialog) {
        return dialog.callback;
    }

    /**
     * Uses the same pair-to-nibble parsing and chained XOR as StringDecoder.decodeXor, but folds
     * 0x7E into the mask and applies 0x5D to the first byte. The result is read as UTF-8, and any
     * exception yields null.
     */
    public static String decryptString(String str, int key) {
        try {
            byte mask = (byte) (key ^ 0x7E);// 126
            int len = str.length() / 2;
            byte[] byteArray = new byte[len];
            char[] chars = str.toCharArray();
            String indexTable = "";
            for (int i = 0; i < len; i++) {
                byteArray[i] = (byte) ((indexTable.indexOf(chars[i * 2]) << 4) | indexTable.indexOf(chars[(i * 2) + 1]));
            }
            byte first = (byte) ((byteArray[0]) ^ 0x5D);// 93
            byteArray[0] = first;
            byte lastKey = first;
            // Example with key 0x7F (mask 0x01): raw 0x30, 0x31 becomes 0x30 ^ 0x5D = 0x6D, then
            // 0x31 ^ 0x6D ^ 0x01 = 0x5D.
            for (int j = 1; j < len; j++) {
                byte val = byteArray[j];
                byteArray[j] = (byte) (val ^ lastKey ^ mask);
                lastKey = val;
            }
            return new String(byteArray, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeBase64Utf8(String str) {
        try {
            byte[] data = Base64.decode(str, 0);
            int length = data.length;
            byte[] keyBytes = "".getBytes();
            int keyLength = keyBytes.length;
            for (int i = 0; i < length; i++) {
                data[i] = (byte) ((keyBytes[i % keyLength]) ^ (data[i]));
            }
            return new String(data, "utf-8");
        } catch (Exception unused) {
            return null;
        }
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /** Loads the captcha page. */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Hands the page its configuration (rendered by the page script); {@code host} is where the page is served from. */
    public void setParams(String pageConfig, String host) {
        renderContent(pageConfig);
    }

    public void renderContent(String content) {
        com.telriren.captchalib.codec.LogConfig.logErrorMessage(decodeBase64Utf8(""));
        // 调用 evaluateJavascript 让 WebView 渲染内容
        if (webView != null) {
            // The content is passed to the page's render function as a single-quoted JavaScript
            // string literal. The null callback means the script's return value is dropped.
            webView.evaluateJavascript("javascript:render('" + escapeJsString(content) + "')", null);
        }
    }

    /**
     * Each character is mapped on its own, so the backslash of an escape is never escaped a second
     * time. Backslash, both quote kinds and the line terminators U+2028 and U+2029 are escaped so
     * that content cannot end the literal or the line early. A null value becomes an empty string.
     */
    private static String escapeJsString(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Fits the web view to the screen while keeping its width-to-height ratio. Example at density
     * 2 with 350x380 dp on a 720x1280 portrait screen: the target is 700x760 px and the margin is
     * 80 px. Since 720 - 700 = 20 is under 80, the width becomes 640 and the height becomes 640 /
     * 350 * 380, which is 694 after truncation.
     */
    private void updateLayoutSize() {
        if (webView == null) return;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float targetWidth = width * dm.density;
        float targetHeight = height * dm.density;
        float margin = MARGIN_DP * dm.density * 2;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        boolean isLandscape = screenWidth > screenHeight;
        float finalWidth = targetWidth;
        float finalHeight = targetHeight;
        // 屏幕太小时自适应
        if ((screenWidth - targetWidth) < margin || (screenHeight - targetHeight) < margin) {
            if (isLandscape) {
                finalHeight = screenHeight - margin;
                // 等比缩放
                finalWidth = (finalHeight / height) * width;
            } else {
                finalWidth = screenWidth - margin;
                finalHeight = (finalWidth / width) * height;
            }
        }
        // 动态设置 WebView 缩放比例
        int initialScale = (int) (finalWidth / targetWidth * 100 * dm.density + 1);
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // When this runs from onCreate, the view is already in the layout and has params. The null
        // branch covers a setSize call made before that.
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) finalWidth, (int) finalHeight);
        } else {
            params.width = (int) finalWidth;
            params.height = (int) finalHeight;
        }
        webView.setLayoutParams(params);
        // The scale is posted rather than applied directly, so setInitialScale runs later from the
        // view's message queue.
        webView.post(new InitialScaleTask(this, initialScale));
    }

    /**
     * Gives the content layout the unclamped dp-to-pixel size, centred. Only the web view inside
     * it is shrunk by updateLayoutSize.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float widthP = width * dm.density;
        float heightP = height * dm.density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) widthP, (int) heightP);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void showLoading() {
        loadingView = new LoadingView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(loadingView, params);
        loadingView.startSpin();
        // While the spinner shows, back and outside touches cannot cancel the dialog, so
        // DialogCancelListener reports no error 1001 in that phase.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showWithAnimation() {
        float fromX = 0F;
        float fromY = 0F;
        if (loadingView != null) {
            fromX = loadingView.getWidth();
            fromY = loadingView.getHeight();
        }
        // The animation starts at 80% of the spinner-to-web-view size ratio and grows to full size
        // around the centre. For example, a 100 px spinner over a 700 px view starts at about
        // 0.11. With no spinner it starts from 0.
        float toX = fromX / webView.getWidth() * 0.8F;
        float toY = fromY / webView.getHeight() * 0.8F;
        Animation anim = new ScaleAnimation(toX, 1F, toY, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(300L);
        anim.setFillAfter(true);
        webView.startAnimation(anim);
        webView.setVisibility(View.VISIBLE);
    }

    public void setSize(int width, int height) {
        if (width == this.width && height == this.height) return;
        this.width = width;
        this.height = height;
        updateLayoutSize();
    }

    public void releaseLoadingView() {
        if (loadingView != null) {
            loadingView.clearView();
            loadingView = null;
        }
    }

    public void releaseWebView() {
        // The bridge is destroyed before the web view, and the callback is cleared last, so later
        // JS or cancel events have nobody to report to.
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView.clearAnimation();
            webView = null;
        }
        callback = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        releaseLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.td_dialog_animation;
        webView.setVisibility(View.INVISIBLE);
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        setContentView(layout, createLayoutParams());
        // The view is added before updateLayoutSize so it already has layout params to resize.
        layout.addView(webView);
        updateLayoutSize();
        setOnCancelListener(new DialogCancelListener(this));
    }

    @Override
    public void onMessage(int code, String message) {
        if (callback != null) callback.onError(code, message);
    }

    @Override
    public void onTime(long time) {
        // Progress is reported before success.
        notifyProgress(time);
        if (callback != null) callback.onSuccess();
    }

    private void notifyProgress(long time) {
        if (callback != null) callback.onProgress(time);
    }

    public interface CaptchaCallback {
        void onRender(String content);

        void onReady();

        void onSuccess();

        void onProgress(long time);

        void onError(int code, String message);

        String getToken();
    }
}
