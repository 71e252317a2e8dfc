/*
 * Runs one captcha verification on the Android main thread. initCaptcha validates the caller's
 * config and fills a shared state object, then verify or verifyWithToken throttles repeated calls,
 * checks thread and network, arms a six-second timeout and posts a form request while a WebView
 * dialog is prepared. The HTTP layer answers through onSuccess or onError. These either load
 * challenge data into the dialog and call onReady, pass a result string to the caller's onSuccess,
 * or report a coded failure. The isFinished flag limits each attempt to one final outcome, and
 * helper tasks reach private steps through the static accessors.
 */
package com.telriren.captchalib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.telriren.captchalib.Strings.CaptchaConfig2;
import com.telriren.captchalib.Strings.Constants;
import com.telriren.captchalib.Strings.ErrorCodes;
import com.telriren.captchalib.codec.CaptchaReportBuilder;
import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.codec.TaskRunner;
import com.telriren.captchalib.device.CaptchaSdk;
import com.telriren.captchalib.http.HttpRequester;
import com.telriren.captchalib.tracker.EventTracker;
import com.telriren.captchalib.view.CaptchaDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback of every form post, so responses come back to this object.
 * initCaptcha must run before either verify method, because those read captchaState, activity and
 * callback, which it sets.
 */
public abstract class CaptchaBaseDialog implements HttpRequester.Callback2 {

    /**
     * Minimum gap between accepted verify calls; a call made 800 ms after the last accepted one is
     * ignored with no callback at all.
     */
    private static final int VERIFY_INTERVAL_MS = 1000;
    private static final int SUCCESS_CODE = 200;
    private static final String fallbackLang = decode("");
    private static final String primaryUrl = decode("");
    private static final String secondaryUrl = decode("");

    protected Activity activity;
    /**
     * Volatile because it is read by tasks posted to the main handler; it is cleared at the start
     * of every attempt.
     */
    protected volatile boolean isFinished = false;
    protected boolean isLoading = false;
    /**
     * The same instance is posted by startTimeout and removed by dismissLoading, which is what
     * lets a dismissal cancel the pending timeout.
     */
    private Runnable timeoutTask = new TimeoutTask(this);
    /**
     * Updated only after prerequisites pass, so a call rejected for lack of network does not start
     * the throttle window.
     */
    private long lastVerifyTime;
    private boolean cancelableOnTouch = false;
    /**
     * Cleared when the reflective lookup in initDeviceInfo throws.
     */
    private volatile boolean allowRetry = true;
    private boolean tokenEnabled = true;
    protected boolean isSilent;
    private CaptchaDialog loadingDialog;

    protected CaptchaConfig2 captchaState;
    private boolean reflectionSkipped = false;
    private boolean skipInit;
    private String token = null;

    @Deprecated
    public void verifyWithToken(String verifyToken) {
        // Uses elapsedRealtime, so changes to the wall clock cannot reopen or block the window.
        if (SystemClock.elapsedRealtime() - lastVerifyTime > VERIFY_INTERVAL_MS) {
            isFinished = false;
            isLoading = false;

            // This path resets state directly; verify resets it inside refresh instead.
            captchaState.reset();
            // A new tracker per attempt keeps events of an earlier verification out of this one's
            // upload.
            eventTracker = EventTracker.create(captchaState.getFallbackUrl(),
                    captchaState.getConnectTimeout(),
                    captchaState.getSecondaryHost());
            if (checkPrerequisites()) {
                eventTracker.addEvent(EventTracker.EVENT_VERIFY,
                        decode(""), true);
                // Four form fields carry host, connect timeout, the caller's token and extra info,
                // and go to the verify URL, not the token URL used by refresh.
                Map<String, String> params = new HashMap<>(4);
                params.put(decodeHex("",
                        89), captchaState.getSecondaryHost());
                params.put(decode(""),
                        captchaState.getConnectTimeout());
                params.put(decode(""), verifyToken);
                params.put(decode(""),
                        captchaState.getExtraInfo());

                eventTracker.addEvent(EventTracker.EVENT_REQUEST,
                        decodeHex("",
                                16), true);
                HttpRequester.postForm(com.telriren.captchalib.config.CaptchaConfig2.getVerifyUrl(), params, this);
                // The dialog is built right after the request is queued, so it exists when
                // onSuccess looks for it.
                showDialog();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }
        }
    }


    /**
     * After the throttle and prerequisite checks it fetches challenge data through refresh; the
     * outcome arrives later in onSuccess or onError.
     */
    public void verify() {
        if (SystemClock.elapsedRealtime() - lastVerifyTime > VERIFY_INTERVAL_MS) {
            isFinished = false;
            isLoading = false;
            eventTracker = EventTracker.create(captchaState.getFallbackUrl(),
                    captchaState.getConnectTimeout(),
                    captchaState.getSecondaryHost());
            if (checkPrerequisites()) {
                eventTracker.addEvent(EventTracker.EVENT_VERIFY,
                        decode(""), true);

                refresh();
                lastVerifyTime = SystemClock.elapsedRealtime();
            }

        }
    }

    private boolean checkPrerequisites() {
        // Compares thread names rather than Looper objects; a call from a background thread throws
        // instead of returning false.
        if (!Thread.currentThread().getName().equals(Looper.getMainLooper().getThread().getName())) {
            throw new IllegalThreadStateException(
                    decodeHex("",
                            45));
        }
        if (!CaptchaReportBuilder.isNetworkConnected(activity)) {
            // Reported before any timeout is armed, so the method returns false with no timer
            // pending.
            notifyFailed(9001,
                    ErrorCodes.getMessage(9001), "");
            return false;
        }
        // With skipInit set no timeout is armed, so only the HTTP response ends the attempt.
        if (!skipInit) {
            startTimeout();
        }
        return true;
    }

    public void startTimeout() {
        // timeoutTask fires six seconds later unless dismissLoading removes it first.
        TaskRunner.postToMainDelayed(timeoutTask, 6000L);
    }

    protected FMCaptchaCallBack callback;

    protected EventTracker eventTracker;

    /**
     * Dismisses the window, cancels the timeout, releases the WebView and drops the dialog, so the
     * next attempt builds a new one.
     */
    public void closeDialog(int status) {
        this.dismissLoading();
        if (loadingDialog != null) {
            loadingDialog.releaseWebView();
            loadingDialog = null;
        }
    }

    /**
     * It creates the state object and stores the activity and callback before applyConfig runs,
     * because applyConfig reads display metrics from the activity.
     */
    public void initCaptcha(Activity activity, CaptchaConfig c, FMCaptchaCallBack fmCaptchaCallBack) {
        if ("".equals(decode(""))) {
            CaptchaSdk.setDebugTag(
                    decodeHex("",
                            115));
        }

        CaptchaSdk.init2(activity, Constants.SDK_NAME, Constants.SDK_VERSION);
        this.captchaState = new CaptchaConfig2();
        this.activity = activity;
        this.callback = fmCaptchaCallBack;
        // Logging is turned on before the version message below, so that message can appear.
        if (c.openLog) {
            LogConfig.enableAllLogs();
        }

        isSilent = c.hideLoadHud;
        LogConfig.logDebugMessage(decode("") + Constants.SDK_VERSION);
        applyConfig(c);
    }

    /**
     * Copies the caller's config into captchaState and the static request settings. A missing
     * language or partner code throws IllegalArgumentException and leaves the later fields unset.
     */
    private void applyConfig(CaptchaConfig c) {
        // String.valueOf turns a null language into the text "null", which is not empty, so this
        // check rejects only a language whose text form is empty.
        if (TextUtils.isEmpty(String.valueOf(c.language))) {
            throw new IllegalArgumentException(
                    decodeHex("",
                            8));
        }
        this.captchaState.setLocale(String.valueOf(c.language));
        if (TextUtils.isEmpty(c.partnerCode)) {
            throw new IllegalArgumentException(
                    decodeHex("",
                            112));
        }
        this.captchaState.setAppKey(c.partnerCode);
        int timeout = c.timeOut;
        // Only values from 3000 to 5000 inclusive are applied; 2000 or 8000 is ignored and the
        // current connect timeout stays.
        if (timeout >= 3000 && timeout <= 5000) {
            com.telriren.captchalib.config.CaptchaConfig2.setConnectTimeout(timeout);
        }
        this.captchaState.setUserAgent(c.customHeader);
        this.captchaState.setSecure(c.httpProxy);
        this.captchaState.setDebugMode(c.openLog);
        com.telriren.captchalib.config.CaptchaConfig2.setDebugEnabled(c.httpProxy);
        this.cancelableOnTouch = c.tapToClose;
        this.skipInit = c.skipChallenge;
        this.tokenEnabled = c.needSeqId;
        this.reflectionSkipped = c.noFMDevice;
        captchaState.setPriority(c.themeCorner);
        captchaState.setRetryLimit(c.totalCount);
        // noFMDevice picks the default mode here and also skips the reflective lookup in
        // initDeviceInfo.
        captchaState.setMode(c.noFMDevice ? CaptchaConfig2.MODE_DEFAULT : CaptchaConfig2.MODE_ADVANCED);
        // A hidden close button is stored as status 1, otherwise 0.
        captchaState.setStatus(c.hideWebCloseButton ? 1 : 0);
        captchaState.setSessionId(c.mfaId);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Rounded to an integer, so a density of 2.625 is stored as 3 and 1.5 as 2.
        this.captchaState.setDensity(Math.round(dm.density));

        com.telriren.captchalib.config.CaptchaConfig2.setCallbackUrl(c.env);
        com.telriren.captchalib.config.CaptchaConfig2.setRetryLimit(c.totalCount);

        // Runs after locale, density and the static settings are stored.
        initDeviceInfo(c);
    }

    /**
     * Chooses a server profile, optionally fetches a user agent through reflection, then derives
     * the base URL and encoded host.
     */
    private void initDeviceInfo(CaptchaConfig c) {
        // A given country takes precedence: the session starts with its upper-cased code, so "sg"
        // becomes "SG", and the language-based choice is skipped.
        if (null != c.country) {
            com.telriren.captchalib.config.CaptchaConfig2.startSession(this, c.country.toUpperCase());
        } else {
            // Without a country, the language and two constant strings select one of four
            // profiles, 0 to 3, with version 0 for the first two and 1 for the other two.
            if (String.valueOf(c.language).equals(fallbackLang) || "".equals(fallbackLang)) {
                captchaState.setVersion(0);
                com.telriren.captchalib.config.CaptchaConfig2.applyProfile(0);
            } else {
                if (primaryUrl.equals("")) {
                    captchaState.setVersion(0);
                    com.telriren.captchalib.config.CaptchaConfig2.applyProfile(1);
                } else if (secondaryUrl.equals("")) {
                    captchaState.setVersion(1);
                    com.telriren.captchalib.config.CaptchaConfig2.applyProfile(2);
                } else {
                    captchaState.setVersion(1);
                    com.telriren.captchalib.config.CaptchaConfig2.applyProfile(3);
                }
            }
        }

        // Calls a static method that takes a Context; the String it returns replaces the
        // customHeader value stored earlier as user agent.
        if (!reflectionSkipped) {
            try {
                Class<?> cls = Class.forName(decode(""));
                Method f = cls.getDeclaredMethod(decode(""), Context.class);
                String userAgent = (String) f.invoke(null, activity);
                LogConfig.logDebugMessage(decodeHex("",
                        63) + userAgent);
                captchaState.setUserAgent(userAgent);
            } catch (Throwable e) {
                allowRetry = false;
            }
        }

        // Keeps only the part of the request URL before the first separator match; split reads the
        // separator as a regular expression.
        captchaState.setBaseUrl(com.telriren.captchalib.config.CaptchaConfig2.getRequestUrl().split(Constants.URL_SEPARATOR)[0]);
        captchaState.setEncodedHost(CaptchaReportBuilder.makeUniqueToken(captchaState.getSecondaryHost()));
        LogConfig.logDebugMessage(decode(""));
    }

    /**
     * Like closeDialog, but it neither dismisses the window nor cancels the timeout.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.releaseWebView();
            loadingDialog = null;
        }
    }

    /**
     * Resets state, builds report params from it, posts them to the token URL and prepares the
     * dialog, reusing the current tracker.
     */
    public void refresh() {
        captchaState.reset();
        Map<String, String> stringStringMap = CaptchaReportBuilder.buildReportParams(captchaState);
        eventTracker.addEvent(EventTracker.EVENT_REQUEST,
                decodeHex("",
                        69), true);
        HttpRequester.postForm(com.telriren.captchalib.config.CaptchaConfig2.getTokenUrl(), stringStringMap, this);
        showDialog();
    }

    private void showDialog() {
        // The dialog is built unless both skipInit and isSilent are set; with only isSilent set it
        // is built but stays hidden until onSuccess shows it.
        if (!skipInit || !isSilent) {
            eventTracker.addEvent(EventTracker.EVENT_DIALOG_CREATE,
                    decodeHex("",
                            24), true);
            loadingDialog = new CaptchaDialog(activity, com.telriren.captchalib.config.CaptchaConfig2.getRequestUrl());
            loadingDialog.setCallback(new CaptchaEventHandler(this));
            if (!isSilent) {
                loadingDialog.show();
                loadingDialog.showLoading();
                eventTracker.addEvent(EventTracker.EVENT_DIALOG_SHOW,
                        "", true);
            }
            // Applied whether or not the dialog is visible yet.
            loadingDialog.setCanceledOnTouchOutside(cancelableOnTouch);
        }
    }

    public void onClose() {
        closeDialog(1000);
    }

    /**
     * Does nothing until showDialog has created a dialog.
     */
    private void syncDialogParams() {
        if (loadingDialog != null) {
            LogConfig.logDebugMessage(decode("") + captchaState.getPageConfig() +
                    decode("") + captchaState.getPrimaryHost());
            loadingDialog.setParams(captchaState.getPageConfig(), captchaState.getPrimaryHost());
        }
    }

    private void showLoading() {
        syncDialogParams();
        // The dialog is shown only while the activity is alive, since adding a window for a
        // destroyed or finishing activity can throw.
        if (null != loadingDialog && null != activity && !activity.isDestroyed() && !activity.isFinishing()) {
            loadingDialog.showWithAnimation();
            isLoading = true;
            if (!isSilent) {
                // The follow-up task runs 100 ms later and is skipped in silent mode.
                TaskRunner.postToMainDelayed(new NotifyTask(this), 100);
            }
        }
    }

    private void syncDialogState() {
        if (null != loadingDialog) {
            // Reached from onSuccess when data is loaded and not deferred, or later through
            // runSyncDialogState.
            loadingDialog.loadUrl(captchaState.getBaseUrl());
        }
    }

    private void dismissLoading() {
        // Errors from dismissing are swallowed so the timeout is still cancelled.
        try {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
        TaskRunner.cancelMainCallback(timeoutTask);
    }

    public abstract void loadContent();

    /**
     * Parses a status code from the response body, then reports a failure, loads challenge data
     * into the dialog, or finishes with a result string.
     */
    @Override
    public void onSuccess(String jStr) {
        LogConfig.logDebugMessage(decode(""));
        LogConfig.logDebugMessage(jStr);
        // An empty body is treated like a malformed one: the tracker is uploaded, the dialog
        // closed and failure 9003 reported.
        if (TextUtils.isEmpty(jStr)) {
            eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                    decode(""), true)
                    .addEvent(EventTracker.EVENT_RESULT, "", false)
                    .upload();
            closeDialog(9003);
            notifyFailed(9003, ErrorCodes.getMessage(9003),
                    decode(""));
            return;
        }
        try {
            JSONObject jObj = new JSONObject(jStr);
            String codeStr = jObj.optString(decode(""),
                    decode(""));
            String msg = jObj.optString(decode(""),
                    "");
            // The token is stored before the code is checked, so a failure report can still
            // include it when tokenEnabled is set.
            token = jObj.optString(decodeHex("",
                    26), "");
            eventTracker.setToken(token);

            int code = Integer.parseInt(codeStr);
            if (SUCCESS_CODE != code) {
                // Codes other than 200 are offset by 2000 before reporting, so 403 becomes 2403,
                // while the dialog is closed with status 9003.
                code += 2000;
                closeDialog(9003);
                eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                        String.valueOf(code), false)
                        .upload();
                notifyFailed(code, msg, "");

            } else if (jObj.optBoolean(decode(""),
                    true) || TextUtils.isEmpty(jObj.optString(decode("")))) {
                // Taken when the flag is true or absent, or the string field is empty; with
                // skipInit set, the attempt ends with failure 4000.
                if (skipInit) {
                    closeDialog(1001);
                    eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                            "", true);
                    eventTracker.upload();
                    notifyFailed(4000,
                            ErrorCodes.getMessage(4000),
                            "");
                    return;
                }
                // Brings up a dialog that was built but kept hidden, so the challenge becomes
                // visible.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                JSONObject infoObj = jObj.optJSONObject(decode(""));
                if (null == infoObj) {
                    closeDialog(9003);
                    eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                            decode(""), false)
                            .upload();
                    notifyFailed(9003,
                            ErrorCodes.getMessage(9003),
                            decode(""));
                } else {
                    // Height is 380 when the flag in infoObj is 1 and 320 otherwise; width is
                    // always 350.
                    int height = infoObj.optInt(decode(""), 0) == 1 ? 380 : 320;
                    eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                            decode(""), true);
                    captchaState.setWidth(350);
                    captchaState.setHeight(height);
                    captchaState.setLoaded(true);
                    captchaState.setCaptchaData(infoObj);

                    // A deferred page is not loaded here and waits for runSyncDialogState.
                    if (captchaState.isLoaded() && !captchaState.isDeferred()) {
                        syncDialogState();
                    }
                    // onReady is skipped when an outcome was already delivered for this attempt.
                    if (null != callback && !isFinished) {
                        callback.onReady();
                    }
                }
            } else {
                // A final response: tracker events are uploaded and the dialog is removed before
                // the callback runs.
                String refreshUrl = jObj.optString(decode(""));
                eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                        "", true)
                        .addEvent(
                                EventTracker.EVENT_RESULT, "", true)
                        .upload();
                dismissLoading();
                dismissDialog();
                if (null != callback && !isFinished) {
                    // Set before the callback so a re-entrant call cannot deliver a second
                    // outcome.
                    isFinished = true;
                    callback.onSuccess(refreshUrl);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON ends with 9003, and the parser's message becomes the detail.
            closeDialog(9003);
            eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                    decodeHex("",
                            66), false)
                    .upload();
            notifyFailed(9003, ErrorCodes.getMessage(9003),
                    e.getMessage());
        }
    }

    /**
     * Builds a JSON object with message and detail, plus the token when enabled and known, then
     * marks the attempt finished.
     */
    private void notifyFailed(int code, String msg, String detail) {
        if (null != callback && !isFinished) {
            JSONObject jObj = new JSONObject();
            try {
                if (tokenEnabled && token != null) {
                    jObj.put(decodeHex("",
                            107), token);
                }
                jObj.put(decodeHex("",
                        101), msg);
                jObj.put(decodeHex("",
                        58), detail);
            } catch (JSONException ignored) {
            }
            // If a put throws, the partly filled object is still delivered.
            callback.onFailed(code, jObj.toString());
            isFinished = true;
        }
    }

    @Override
    public void onError(int code, String message) {
        // HTTP 503 maps to 2600 and any other transport failure to 9003; the raw code and message
        // go to the tracker.
        int retCode = 503 == code ? 2600 : 9003;
        closeDialog(retCode);
        eventTracker.addEvent(EventTracker.EVENT_RESPONSE,
                code + decode("") + message, false)
                .addEvent(EventTracker.EVENT_RESULT, "", false)
                .upload();
        notifyFailed(retCode, ErrorCodes.getMessage(retCode), message);
    }

    // Static accessors used by the helper callbacks
    public static void runSyncDialogState(CaptchaBaseDialog owner) {
        // Lets helper tasks run the private page load.
        owner.syncDialogState();
    }

    public static boolean isTokenEnabled(CaptchaBaseDialog owner) {
        return owner.tokenEnabled;
    }

    public static String getToken(CaptchaBaseDialog owner) {
        return owner.token;
    }

    public static void runShowLoading(CaptchaBaseDialog owner) {
        owner.showLoading();
    }

    public static void runDismissLoading(CaptchaBaseDialog owner) {
        owner.dismissLoading();
    }

    /**
     * Returns null when no dialog was built or it has been released.
     */
    public static CaptchaDialog getLoadingDialog(CaptchaBaseDialog owner) {
        return owner.loadingDialog;
    }

    public static void runNotifyFailed(CaptchaBaseDialog owner, int code, String msg, String detail) {
        owner.notifyFailed(code, msg, detail);
    }

    // XOR-decodes a Base64 string with a fixed key
    public static String decode(String s) {
        int i = 0;
        try {
            // Base64 flag 0 selects the default alphabet. Each decoded byte is XORed with the key
            // byte at index i modulo key length, so the key repeats over longer input.
            byte[] data = Base64.decode(s, 0);
            int length = data.length;
            byte[] key = "".getBytes();
            int keyLength = key.length;
            for (; i < length; i++) {
                data[i] ^= key[i % keyLength];
            }
            return new String(data, "");
        } catch (Exception e) {
            // Bad Base64, an unknown charset or any other exception yields null instead of
            // throwing.
            return null;
        }
    }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeHex(String s, int seed) {
        try {
            // Each pair of characters forms one byte: the high nibble comes from the first
            // character's position in the alphabet string and the low nibble from the second's. An
            // odd trailing character is ignored.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int index = j * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[j] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // The seed is mixed with 0xa, so seed 89 gives 89 ^ 10 = 83 and seed 16 gives 26.
            byte key = (byte) (seed ^ 0xa);
            // The first byte is XORed only with 0xe. Each later byte is XORed with the key and the
            // byte before it: position 1 uses the already decoded first byte, and later positions
            // use the previous byte's raw value, because previous is set to current before the
            // change is stored.
            byte previous = (byte) (bytes[0] ^ 0xe);
            bytes[0] = previous;
            int j = 1;
            while (j < length) {
                byte current = bytes[j];
                bytes[j] = (byte) (previous ^ current ^ key);
                j++;
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // An input shorter than two characters, a character outside the alphabet or an unknown
            // charset yields null.
            return null;
        }
    }
}
