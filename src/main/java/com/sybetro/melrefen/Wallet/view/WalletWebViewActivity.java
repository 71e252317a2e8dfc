/*
 * Hosts the wallet web pages in a WebView and acts as a JavaScript bridge that lets those pages
 * open native screens, other web pages or outside links, or close the wallet flow.
 * startWalletWebViewActivity appends an appVersion parameter, stores the result in the static
 * currentUrl, and opens either this activity or HnaCashActivity. initView sets up the WebView and
 * registers this object as "hlfqAndoidClassName". Pages call hlfqJSNative with a bridge URL, which
 * is parsed into a map and routed by hlfqChannel, then actionType, then pageName. Screens of the
 * flow register with the activity manager, so several handlers here can close them together
 * through finishActivities.
 */
package com.sybetro.melrefen.Wallet.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.sybetro.melrefen.R;
import com.sybetro.melrefen.Wallet.base.ActivityManager;
import com.sybetro.melrefen.Wallet.base.AppBaseTitleActivity;
import com.sybetro.melrefen.Wallet.base.GlobalConfig;
import com.sybetro.melrefen.Wallet.util.WalletUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class WalletWebViewActivity extends AppBaseTitleActivity {

    public WebView webView;
    public WebSettings webSettings;
    public ProgressBar progressBar;
    /**
     * Scratch list reused by parseQueryParams; it holds the values of whichever key was handled
     * last.
     */
    public List queryParamValues;
    /**
     * Static, so it is shared by every instance: it is the last URL built by
     * startWalletWebViewActivity. handleNativePage reads cashLoanairRoute from it.
     */
    public static String currentUrl;

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading an empty page and clearing history stops page activity before teardown. The
            // view is then removed from its parent before destroy().
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Clearing the field makes the null check above skip the teardown if it is reached
            // again.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        // The title-bar back button steps back through WebView history first and closes the screen
        // only when no history is left, the same as the hardware key in onKeyDown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        subtitleView.setVisibility(View.VISIBLE);
        // The subtitle view closes all five flow activity classes at once, this one included.
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager
                        .getInstance()
                        .finishActivities(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, WalletWebViewActivity.class, HnaCashActivity.class, ModifyIdCardInfoActivity.class);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the parent's result keeps the default loading behaviour for every URL.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar follows the title of each page that finishes loading.
                setTitleText(view.getTitle());
            }
        });
    }

    public static void startWalletWebViewActivity(Context context, String url, String flag) {
        if (!url.contains("appVersion=")) {
            currentUrl = url + (url.contains("?") ? "&" : "?") + "appVersion=" + WalletUtil.getAppVersionName(context);
        } else {
            currentUrl = url;
        }

        // A flag other than "interior" or "exterior" opens nothing, but currentUrl and the
        // environment are still updated. "exterior" passes false to startCashActivity, while
        // handleExterior passes true.
        switch (flag) {
            case "interior":
                Intent walletWebViewIntent = new Intent(context, WalletWebViewActivity.class);
                walletWebViewIntent.putExtra("hlfqUrl", currentUrl);
                context.startActivity(walletWebViewIntent);
                break;
            case "exterior":
                HnaCashActivity.startCashActivity(context, currentUrl, false);
                break;
        }

        // The environment is taken from the url as passed in, not from currentUrl. A host other
        // than the two known ones leaves the environment unchanged.
        applyEnvironmentFromUrl(url);
    }

    // Picks the backend environment from the host the page was opened with
    public static void applyEnvironmentFromUrl(String url) {
        String host = Uri.parse(url).getHost();
        if ("test-env.wallet-pay.example".equals(host)) {
            GlobalConfig.setEnvironment("test");
        } else if ("prod-env.wallet-pay.example".equals(host)) {
            GlobalConfig.setEnvironment("release");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The activity manager is created lazily if no earlier screen has created it.
        if (GlobalConfig.getActivityManager() == null) {
            GlobalConfig.initActivityManager();
        }
        GlobalConfig.getActivityManager().addActivity(this);
        // When the screen was started through startWalletWebViewActivity, this extra already
        // carries the appVersion parameter.
        loadPage(getIntent().getStringExtra("hlfqUrl"));
    }

    public final void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_wallet_web_view);
        webView = findViewById(R.id.wv_wallet);
        progressBar = findViewById(R.id.progress_app_universal_webprogress);
        backButton = findViewById(R.id.imgbtn_app_titlebar_left);
        titleView = findViewById(R.id.tv_app_titlebar_mid);
        subtitleView = findViewById(R.id.tv_app_titlebar_left);

        webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the wallet pages. LOAD_NO_CACHE makes every
        // load go to the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // "hlfqAndoidClassName"; hlfqJSNative is the only one shown.
        webView.addJavascriptInterface(this, "hlfqAndoidClassName");
        webView.setWebChromeClient(new mWebChromeClient());
    }

    @JavascriptInterface
    public void hlfqJSNative(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // only a page of the host this screen was opened with may use the bridge
                String ownHost = Uri.parse(String.valueOf(getIntent().getStringExtra("hlfqUrl"))).getHost();
                if (ownHost != null && ownHost.equalsIgnoreCase(Uri.parse(String.valueOf(webView.getUrl())).getHost())) {
                    // With checkFlag true, only URLs with scheme hlfqApp and host
                    // bridge.wallet-pay.example produce entries. Any other URL gives an empty map,
                    // and dispatchChannel then does nothing.
                    dispatchChannel(parseQueryParams(url, true));
                }
            }
        });
    }

    public final void dispatchChannel(HashMap hlfqKeyMap) {
        // A missing key becomes the text "null" and matches no case. The "hlfqApp" channel is
        // accepted but does nothing.
        switch (String.valueOf(hlfqKeyMap.get("hlfqChannel"))) {
            case "hnaSDK":
                handleActionType(hlfqKeyMap);
                break;
            case "hlfqApp":
                break;
        }
    }

    public final void handleActionType(HashMap hlfqKeyMap) {
        // Every action needs an hlfqUrl entry; without it the message is ignored.
        if (hlfqKeyMap.get("hlfqUrl") == null) {
            return;
        }
        switch (String.valueOf(hlfqKeyMap.get("actionType"))) {
            case "hlfqNative":
                // The target URL is URL-decoded here once more, on top of the decoding done in
                // parseQueryParams.
                handleNativePage(String.valueOf(hlfqKeyMap.get("pageName")), URLDecoder.decode((String) hlfqKeyMap.get("hlfqUrl")), hlfqKeyMap);
                break;
            case "hlfqWeb":
                URLDecoder.decode((String) hlfqKeyMap.get("hlfqUrl"));
                startWalletWebViewActivity(this, URLDecoder.decode((String) hlfqKeyMap.get("hlfqUrl")), "interior");
                // For "creditRefer", the new page is opened first, and then the scan, liveness and
                // ID-edit screens and this page are closed, so back does not return to them.
                if ("creditRefer".equals(hlfqKeyMap.get("pageName"))) {
                    ActivityManager
                            .getInstance()
                            .finishActivities(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, ModifyIdCardInfoActivity.class);
                    finish();
                }
                break;
            case "hlfqExterior":
                String extPageType = String.valueOf(hlfqKeyMap.get("pageName"));
                handleExterior(extPageType, URLDecoder.decode((String) hlfqKeyMap.get("hlfqUrl")));
                break;
            case "hlfqDeepLink":
                openDeepLink(URLDecoder.decode((String) hlfqKeyMap.get("hlfqUrl")));
                break;
        }
    }

    /* Opens a download link in the browser; any other exterior page goes to the cash activity
      and closes the wallet flow. */
    public final void handleExterior(String pageName, String destination) {
        // "download" only hands the link to a browser and closes no screens.
        switch (pageName) {
            case "download":
                openInBrowser(destination);
                break;
            default:
                HnaCashActivity.startCashActivity(this, destination, true);
                ActivityManager
                        .getInstance()
                        .finishActivities(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, WalletWebViewActivity.class, ModifyIdCardInfoActivity.class);
                break;
        }
    }

    /* Handles native page requests: "timeout" closes the wallet flow, "updateIDPt" opens the
      ID card scan again. */
    public final void handleNativePage(String pageName, String destination, HashMap hashMap) {
        switch (pageName) {
            case "timeout":
                ActivityManager
                        .getInstance()
                        .finishActivities(WalletWebViewActivity.class, WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, ModifyIdCardInfoActivity.class);
                break;
            case "updateIDPt":
                WalletCardScanActivity.startWalletCardScanActivity(this, destination, (String) parseQueryParams(destination, false).get("token"), (String) parseQueryParams(currentUrl, false).get("cashLoanairRoute"));
                break;
            default:
                break;
        }
    }

    /**
     * The whole URL is decoded before parsing. For a repeated key, the later value overwrites the
     * earlier one, so "?a=1&a=2" yields a=2.
     */
    public final HashMap parseQueryParams(String targetUrl, boolean checkFlag) {
        String unEncodedUrl = URLDecoder.decode(targetUrl);
        HashMap tempHashMap = new HashMap();
        Uri tempUri = Uri.parse(unEncodedUrl);
        if (checkFlag) {
            if ("hlfqApp".equals(tempUri.getScheme()) && "bridge.wallet-pay.example".equals(tempUri.getHost())) {
                for (String key : tempUri.getQueryParameterNames()) {
                    queryParamValues = tempUri.getQueryParameters(key);
                    for (int index = 0; index < queryParamValues.size(); index++) {
                        tempHashMap.put(key, queryParamValues.get(index));
                    }
                }
            }
        } else {
            for (String key : tempUri.getQueryParameterNames()) {
                queryParamValues = tempUri.getQueryParameters(key);
                for (int index = 0; index < queryParamValues.size(); index++) {
                    tempHashMap.put(key, queryParamValues.get(index));
                }
            }
        }

        return tempHashMap;
    }

    public final void openDeepLink(String url) {
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task. The catch means a link that no
        // installed app can open is silently ignored.
        Intent dpIntent = new Intent();
        dpIntent.setAction(Intent.ACTION_VIEW);
        dpIntent.setData(Uri.parse(url));
        dpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(dpIntent);
        } catch (ActivityNotFoundException e) {
            // no app can handle this link
        }
    }

    public final void openInBrowser(String url) {
        // Asks for an activity in the browsable category to view the URL.
        Intent intentDownload = new Intent(Intent.ACTION_VIEW);
        intentDownload.addCategory(Intent.CATEGORY_BROWSABLE);
        intentDownload.setData(Uri.parse(url));
        startActivity(intentDownload);
    }

    public class mWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the bar is hidden. Any lower value shows it again and updates it, so a new
            // load brings the bar back.
            if (i == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(i);
            }
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {      //重写alert方法
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setTitle("提示").setMessage(message).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    result.confirm();
                }
            }).show();
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {      //managing webview backbutton navigation history
        // The back key follows WebView history like the title-bar button and returns true so the
        // key is consumed. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
