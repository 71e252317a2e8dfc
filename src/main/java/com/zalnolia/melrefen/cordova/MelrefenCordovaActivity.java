package com.zalnolia.melrefen.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrefen.airlines.h5.H5Router;
import com.zalnolia.melrefen.cordova.component.WebViewSupport;
import com.zalnolia.melrefen.cordova.component.WebViewManager;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.utils.ActivityUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Melrefen CordovaActivity
 * 所有wwww业务都可以启动
 *
 */
public class MelrefenCordovaActivity {

    public static final int SHOW_DELAY = 200;

    /**
     * Keys are prefixed with this class's full name so they stay distinct from extras put by other
     * classes.
     */
    public static final String RESULT_KEY_RESULT_DATA = MelrefenCordovaActivity.class.getName() + "_RESULT_KEY_RESULT_DATA";

    private static final String EXTRA_KEY_SCHEME = MelrefenCordovaActivity.class.getName() + "_EXTRA_KEY_SCHEME";
    private static final String EXTRA_KEY_FULL_PATH = MelrefenCordovaActivity.class.getName() + "_EXTRA_KEY_START_FULL_PATH";
    public static final String EXTRA_KEY_IS_AUTO_CLOSE_DIALOG = MelrefenCordovaActivity.class.getName() + "_EXTRA_KEY_IS_NEED_LOADING_DIALOG";
    public static final String EXTRA_KEY_TITLE_LAYOUT_INFO = MelrefenCordovaActivity.class.getName() + "_EXTRA_KEY_TITLE_LAYOUT_INFO";

    /**
     * Defaults isAutoCloseDialog to false and, through the next overload, sends no title info.
     */
    public static void startMelrefenCordovaActivity(Context context, String cordovaFullPath) {
        startMelrefenCordovaActivity(context, cordovaFullPath, false);
    }

    public static void startMelrefenCordovaActivity(Context context, String cordovaFullPath, boolean isAutoCloseDialog) {
        startMelrefenCordovaActivity(context, cordovaFullPath, isAutoCloseDialog, null);
    }

    public static void startMelrefenCordovaActivity(Context context, String scheme, String cordovaFullPath) {
        startMelrefenCordovaActivity(context, scheme, cordovaFullPath, false);
    }

    public static void startMelrefenCordovaActivity(Context context, String scheme, String cordovaFullPath, boolean isAutoCloseDialog) {
        String schemeUrl = scheme + "://" + cordovaFullPath;
        startMelrefenCordovaActivity(context, schemeUrl, isAutoCloseDialog);
    }

    public static void startMelrefenCordovaActivity(Context context, String cordovaAbsUrl, boolean isAutoCloseDialog, TitleLayoutInfo titleLayoutInfo) {
        // Any exception while splitting or launching is swallowed, so a bad address opens nothing
        // and reports nothing.
        try {
            String scheme = null;
            String cordovaFullPath = null;
            // A null URL goes on with scheme and path both null.
            if (cordovaAbsUrl != null) {
                cordovaAbsUrl = cordovaAbsUrl.trim();
                int index = cordovaAbsUrl.indexOf("://");
                scheme = cordovaAbsUrl.substring(0, index);
                cordovaFullPath = cordovaAbsUrl.substring(index + 3, cordovaAbsUrl.length());
            }
            startMelrefenCordovaActivity(context, scheme, cordovaFullPath, isAutoCloseDialog, titleLayoutInfo);
        } catch (Exception e) {
            // 地址格式不正确时忽略
        }
    }

    /**
     * Request code -1 is what this class passes for starts that expect no result; no params or
     * callback are sent.
     */
    public static void startMelrefenCordovaActivity(final Context context, final String scheme, final String cordovaFullPath, final boolean isAutoCloseDialog, final TitleLayoutInfo titleLayoutInfo) {
        // 启动webView
        startMelrefenCordovaActivityInternal(context, scheme, cordovaFullPath, isAutoCloseDialog, titleLayoutInfo, -1, null, null);
    }

    public static void startMelrefenCordovaActivityForResult(Context context, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, int requestCode) {
        startMelrefenCordovaActivityInternal(context, scheme, cordovaFullPath, isAutoCloseDialog, null, requestCode, null, null);
    }

    public static void startMelrefenCordovaActivityForResult(Context context, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, int requestCode, Bundle h5Params) {
        startMelrefenCordovaActivityInternal(context, scheme, cordovaFullPath, isAutoCloseDialog, null, requestCode, h5Params, null);
    }

    public static void startMelrefenCordovaActivityForResult(Context context, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, int requestCode, Bundle h5Params, H5Router.ResultCallback h5ExtParams) {
        startMelrefenCordovaActivityInternal(context, scheme, cordovaFullPath, isAutoCloseDialog, null, requestCode, h5Params, h5ExtParams);
    }

    public static void startMelrefenCordovaActivityFromFragmentForResult(Fragment fragment, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, int requestCode) {
        startMelrefenCordovaActivityByFragmentInternal(fragment, scheme, cordovaFullPath, isAutoCloseDialog, null, requestCode, null);
    }

    public static void startMelrefenCordovaActivityFromFragmentForResult(Fragment fragment, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, int requestCode, H5Router.ResultCallback h5ExtParams) {
        startMelrefenCordovaActivityByFragmentInternal(fragment, scheme, cordovaFullPath, isAutoCloseDialog, null, requestCode, h5ExtParams);
    }

    private static void startMelrefenCordovaActivityInternal(final Context context, String scheme, String cordovaFullPath, boolean isAutoCloseDialog,
                                                          TitleLayoutInfo titleLayoutInfo, int requestCode, Bundle h5Params, H5Router.ResultCallback h5ExtParams) {
        // Runs before the WebViewSupport check, so it happens even when nothing is shown.
        if (context instanceof Activity) {
            ActivityUtils.prepareActivity((Activity) context);
        }
        // Only a context implementing WebViewSupport can show the page; any other context is
        // silently skipped.
        if (context instanceof WebViewSupport) {
            WebViewSupport webViewManagerHolder = (WebViewSupport) context;
            String finalUrl = scheme + "://" + cordovaFullPath;
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_KEY_SCHEME, scheme);
            bundle.putString(EXTRA_KEY_FULL_PATH, cordovaFullPath);

            // 处理标题信息
            if (titleLayoutInfo != null) {
                // An empty serialization is left out, so the title key is absent from the Bundle.
                String titleLayoutJson = GsonWrap.toJsonWithOptions(titleLayoutInfo, false);
                if (!TextUtils.isEmpty(titleLayoutJson)) {
                    bundle.putString(EXTRA_KEY_TITLE_LAYOUT_INFO, titleLayoutJson);
                }
            }
            bundle.putBoolean(EXTRA_KEY_IS_AUTO_CLOSE_DIALOG, isAutoCloseDialog);
            // Stored under a plain literal key, even when null.
            bundle.putBundle("h5_params", h5Params);
            WebViewManager webViewManager = webViewManagerHolder.getWebViewManager();
            webViewManager.showWebViewForActivityResult(finalUrl, bundle, context, requestCode, h5ExtParams);
        }
    }

    private static void startMelrefenCordovaActivityByFragmentInternal(Fragment fragment, String scheme, String cordovaFullPath, boolean isAutoCloseDialog, TitleLayoutInfo titleLayoutInfo, int requestCode, H5Router.ResultCallback h5ExtParams) {
        // A null activity fails the instanceof check below, so nothing is shown, though
        // prepareActivity still receives it.
        FragmentActivity activity = fragment.getActivity();
        ActivityUtils.prepareActivity(activity);
        if (activity instanceof WebViewSupport) {
            WebViewSupport webViewManagerHolder = (WebViewSupport) activity;
            String finalUrl = scheme + "://" + cordovaFullPath;
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_KEY_SCHEME, scheme);
            bundle.putString(EXTRA_KEY_FULL_PATH, cordovaFullPath);

            // 处理标题信息
            if (titleLayoutInfo != null) {
                String titleLayoutJson = GsonWrap.toJsonWithOptions(titleLayoutInfo, false);
                if (!TextUtils.isEmpty(titleLayoutJson)) {
                    bundle.putString(EXTRA_KEY_TITLE_LAYOUT_INFO, titleLayoutJson);
                }
            }
            bundle.putBoolean(EXTRA_KEY_IS_AUTO_CLOSE_DIALOG, isAutoCloseDialog);
            WebViewManager webViewManager = webViewManagerHolder.getWebViewManager();
            // The fragment itself is passed as host, and unlike the context path no "h5_params"
            // entry is added.
            webViewManager.showWebViewForActivityResult(finalUrl, bundle, fragment, requestCode, h5ExtParams);
        }
    }

    // ==================================H5返回参数==========================================
    public static class H5PageBackInfo<D> extends BeanEntity {

        public boolean refresh;//是否刷新页面
        public D data;//返回值

        /**
         * Always true for this class.
         */
        public boolean hasBackResult() {
            return true;
        }
    }
    // ==================================H5返回参数==========================================

    // =================================标题封装===========================================
    public static class TitleLayoutInfo extends BeanEntity {
        /**
         * Filled only through constructors; no setter exists for the title or the landscape flag.
         */
        private String mTitle;
        private boolean isLanPage;
        private boolean isKeyPage;//是否是关键页面

        public TitleLayoutInfo() {
        }

        public TitleLayoutInfo(String title) {
            mTitle = title;
        }

        public TitleLayoutInfo(String title, boolean isLanPage) {
            mTitle = title;
            this.isLanPage = isLanPage;
        }

        public boolean isLanPage() {
            return isLanPage;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * The key-page flag has no constructor argument and is set only here.
         */
        public void setKeyPage(boolean isKeyPage) {
            this.isKeyPage = isKeyPage;
        }

        public boolean getKeyPage() {
            return isKeyPage;
        }

    }
// =================================标题封装===========================================


}
