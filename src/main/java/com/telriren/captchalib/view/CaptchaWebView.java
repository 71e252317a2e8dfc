/*
 * A WebView meant to be shown inside a dialog. The constructor installs the page and chrome
 * clients and fixes scrolling, zoom, cache and file-access settings. onSizeChanged stores the view
 * size, and onDraw uses it to erase everything outside a rounded rectangle when a corner radius is
 * set. onTouchEvent appends a time-offset and pressure entry for every event to a log that
 * getTouchLog exposes, and it swallows an ACTION_DOWN that follows the previous one within 300 ms.
 * dispatchMessage and dispatchTime forward to an optional listener.
 */
package com.telriren.captchalib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telriren.captchalib.sensor.CaptchaChromeClient;
import com.telriren.captchalib.sensor.CaptchaWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Webview that need shown on dialog
 */
public class CaptchaWebView extends WebView {
    /**
     * Zero means no touch has been seen yet; it is set on the first event and never reset, so
     * every logged offset is measured from the first touch in this view's life.
     */
    private long lastTouchStart = 0; //time of the first touch
    /**
     * Time of the last ACTION_DOWN, updated even when that press is rejected.
     */
    private long lastClickTime = 0;
    private JsEventListener listener;
    /**
     * Holds one string per touch event; getTouchLog returns this same list, so callers see later
     * additions.
     */
    private ArrayList touchLog;
    /**
     * Zero turns off the corner erasing in onDraw.
     */
    private int cornerRadius = 0;
    //view Size
    private int viewWidth;
    private int viewHeight;


    public CaptchaWebView(Context context) {
        super(context);
        // This constructor is the only one, so every instance gets the settings below.
        initSettings();
    }

    /**
     * initial Webview settings
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initSettings() {
        CaptchaWebViewClient tdWebViewClient = new CaptchaWebViewClient();
        CaptchaChromeClient chromeClient = new CaptchaChromeClient();

        this.setWebViewClient(tdWebViewClient);
        this.setWebChromeClient(chromeClient);
        touchLog = new ArrayList();

        //不显示webview滚动条
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        this.setScrollContainer(false);
        this.setLongClickable(false);

        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //设置缩放加载
        webSettings.setLoadsImagesAutomatically(true);//加载网络图像
        // With LOAD_NO_CACHE every page load goes to the network instead of reusing cached
        // responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setUseWideViewPort(true);//页面宽度调整为WebView宽度
        webSettings.setLoadWithOverviewMode(true);//页面的大小缩放到webVIew的大小

        webSettings.setSupportZoom(false); //不支持缩放手势
        webSettings.setDisplayZoomControls(false); // 不显示控制按钮
        webSettings.setBuiltInZoomControls(false);


        // File-access and interface removal run after the display settings on the same WebSettings
        // object.
        applySecuritySettings(webSettings);
    }

    /**
     * CLEAR mode makes every covered pixel fully transparent; a new Paint is built on each draw
     * call.
     */
    private Paint createClearPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    /**
     * apply security settings
     *
     * @param webSettings WebSettings
     */
    private void applySecuritySettings(WebSettings webSettings) {
        //disable the file protocol access
        webSettings.setAllowFileAccess(false);

        // Names produced by the decode helpers are unregistered as JavaScript interfaces.
        String bridgeFunc = decodeBase64Text("");
        removeJavascriptInterface(bridgeFunc);
        removeJavascriptInterface(decodeText("", 111));
        removeJavascriptInterface(decodeText("", 53));

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public void destroy() {
        // The try/catch keeps a failure during interface removal from blocking the JavaScript
        // shutdown and super.destroy below.
        try {
            removeJavascriptInterface(decodeBase64Text(""));
        } catch (Exception e) {
        }

        this.getSettings().setJavaScriptEnabled(false);
        super.destroy();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cornerRadius == 0) {
            return;
        }
        //设置圆角
        Path path = new Path();
        // INVERSE_WINDING fills everything outside the rounded rectangle, so the CLEAR paint
        // erases only the corners and leaves the page content intact.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // The rectangle is offset by the scroll position because the canvas is in content
        // coordinates; for example, a 300x400 view scrolled to y=200 gives (0,200,300,600), which
        // is exactly the visible area.
        RectF rectF = new RectF(getScrollX(), getScrollY(), getScrollX() + viewWidth, getScrollY() + viewHeight);
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, createClearPaint());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    /**
     * record touch time offset and pressure
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastTouchStart == 0) {
            lastTouchStart = System.currentTimeMillis();
        }
        float pressure = event.getPressure();
        long timeOffset = System.currentTimeMillis() - lastTouchStart;

        //每个触点的偏移时间+压力值
        String timePressure = timeOffset + decodeBase64Text("") + pressure;
        touchLog.add(timePressure);

        //处理误触
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            // Example: presses at 1000 and 1250 ms give a gap of 250, so the second press is
            // swallowed. lastClickTime still moves to 1250, so a third press at 1500 is also
            // swallowed.
            if ((currentTime - lastClickTime) < 300) {
                lastClickTime = currentTime;
                return false;
            }
            lastClickTime = currentTime;
        }

        return super.onTouchEvent(event);
    }

    public interface JsEventListener {
        void onMessage(int countDownEnable, String message);

        void onTime(long time);
    }

    public void setListener(JsEventListener listener) {
        this.listener = listener;
    }

    public List getTouchLog() {
        return touchLog;
    }

    public void dispatchMessage(int countDown, String message) {
        if (listener != null) {
            listener.onMessage(countDown, message);
        }

    }

    public void dispatchTime(long time) {
        if (listener != null) {
            listener.onTime(time);
        }

    }

    /**
     * 设置圆角
     *
     * @param radius 圆角半径
     */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    /**
     * Reads param two characters at a time into param.length()/2 bytes, ignoring any odd final
     * character, by looking each character up in an index string. It XORs the first byte with a
     * constant, then XORs each later byte with the reduced seed and the previous still-encoded
     * byte. Any exception returns null.
     */
    public static String decodeText(String param, int seed) {
        try {
            int i = param.length() / 2;
            char[] chars = param.toCharArray();
            byte[] bytes = new byte[i];
            int j = 0;

            int k;
            while(j < i) {
                k = j * 2;
                bytes[j] = (byte)(("".indexOf(chars[k]) << 4) | "".indexOf(chars[k + 1]));
                ++j;
            }

            // The seed is mixed and reduced to a byte once, then reused for every byte after the
            // first.
            seed = (byte)(seed ^ 59);
            bytes[0] = (byte)(82 ^ bytes[0]);
            j = 1;

            // each byte is chained with the previous encoded byte
            for(k = bytes[0]; j < i; ++j) {
                // The encoded value is saved before it is overwritten so the next byte chains on
                // the encoded input, not on the decoded output.
                int m = bytes[j];
                bytes[j] = (byte)(seed ^ bytes[j] ^ k);
                k = m;
            }

            // The charset is named by a string, so an unsupported name throws and the method
            // returns null.
            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decodeBase64Text(String param) {
        try {
            // Flag 0 is Base64.DEFAULT. The decoded bytes are then XORed with a key that repeats
            // every keyLength bytes.
            byte[] bytes = Base64.decode(param, 0);
            int length = bytes.length;
            byte[] key = "".getBytes();
            int keyLength = key.length;

            for(int i = 0; i < length; ++i) {
                bytes[i] = (byte)(bytes[i] ^ key[i % keyLength]);
            }

            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

}
