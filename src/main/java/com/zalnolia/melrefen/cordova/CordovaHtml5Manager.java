package com.zalnolia.melrefen.cordova;

import android.text.TextUtils;

import com.selnotro.html.Html5Manager;
import com.selnotro.html.HtmlRuntimeCallback;
import com.selnotro.html.HtmlRuntimeInfo;
import com.selnotro.html.UpdateResultListener;
import com.selnotro.html.WwwUpgradeListener;
import com.selnotro.html.util.BuildVersionUtils;
import com.zalnolia.melrefen.cordova.model.Html5BuildVersionInfo;
import com.zalnolia.melrefen.cordova.model.ModuleInfo;
import com.zalnolia.melrefen.cordova.mvp_presenter.Html5UpdatePresenter;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.ThreadUtil;

/**
 * H5功能管理类 提供html5包下载, 资源管理等功能
 */
public class CordovaHtml5Manager {

    /**
     * 应用启动 初始化html环境
     */
    public static void prepareHtmlRuntime(final int webviewType, final HtmlRuntimeCallback listener) {
        // Runs on a ThreadUtil worker so the caller returns at once; webviewType and listener are
        // passed through unchanged.
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Html5Manager.getInstance(AppContext.getContext())
                        .prepareRuntime(webviewType, listener);
            }
        });

    }

    /**
     * 准备更新
     */
    public static void prepareUpdate(boolean needUi, UpdateResultListener updateResultListener) {
        Html5Manager.getInstance(AppContext.getContext())
                .prepareUpdate(new Html5UpdatePresenter(), updateResultListener);
    }

    public static void cancelUpdate() {
        Html5Manager.getInstance(AppContext.getContext())
                .cancelUpdate();
    }

    /**
     * 释放数据
     */
    public static void release() {
        Html5Manager.getInstance(AppContext.getContext())
                .release();
    }

    /**
     * www index.html文件, 末尾补上 "#"
     */
    public static String getWwwIndexHtml() {
        String wwwIndexHtmlFilePath = getWwwIndexHtmlFile();
        // Null passes through, and a path already holding "#" is returned as is, so the hash is
        // added only once; "/w/index.html" becomes "/w/index.html#".
        return (wwwIndexHtmlFilePath == null || wwwIndexHtmlFilePath.contains("#")) ? wwwIndexHtmlFilePath : wwwIndexHtmlFilePath + "#";
    }

    /**
     * www index.html文件路径
     */
    public static String getWwwIndexHtmlFile() {
        return Html5Manager.getInstance(AppContext.getContext()).getIndexHtmlFile();
    }


    /**
     * www 根存储目录
     */
    public static String getWwwRootStorageDir() {
        return Html5Manager.getInstance(AppContext.getContext())
                .getWwwRootStorageDir();
    }

    /**
     * 最原始的 H5包的版本信息
     */
    public static Html5BuildVersionInfo getOriginalHtml5Version2() {
        return Html5Manager.getInstance(AppContext.getContext())
                .getOriginalVersion();
    }

    /**
     * 当前使用的官网的html5包版本
     */
    public static Html5BuildVersionInfo getCurHtml5Version2() {
        return Html5Manager.getInstance(AppContext.getContext())
                .getCurrentVersion();
    }

    /**
     * 获取不同服务的对应的包信息
     */
    public static Html5BuildVersionInfo getBuildVersion(ModuleInfo moduleInfo) {
        return BuildVersionUtils.getBuildVersion(moduleInfo);
    }

    /**
     * 检查 h5 包更新
     */
    public static void checkHtmlUpdate(boolean needUi, final WwwUpgradeListener wwwUpgradeListener) {
        Html5Manager.getInstance(AppContext.getContext())
                .checkUpdate(new Html5UpdatePresenter(), needUi, wwwUpgradeListener);
    }

    /**
     * 获取runtime信息
     */
    public static HtmlRuntimeInfo getRuntimeInfo() {
        return Html5Manager.getInstance(AppContext.getContext())
                .getRuntimeInfo();
    }

    /**
     * 加载页url
     */
    public static String getLoadingFullUrl() {
        return getFullUrl("/loading", null);
    }

    /**
     * 跳转加载页js命令
     */
    public static String getLoadingRedirectJsCmd() {
        return getRedirectJsCmd("/loading", null);
    }

    /**
     * 发送js命令
     */
    public static String getRedirectJsCmd(String cftUrl, String moduleName) {
        String redirectJsCmd = null;
        if (cftUrl == null) {
            return redirectJsCmd;
        }
        // Example: ("/loading", null) gives
        // javascript:window.MelrefenAppUtils.redirect('/loading'); a moduleName "m" adds ,'m' as a
        // second argument. Unlike getFullUrl, an empty moduleName still counts as present here.
        redirectJsCmd = "javascript:window.MelrefenAppUtils.redirect('" + cftUrl + "')";
        if (moduleName != null) {
            redirectJsCmd = "javascript:window.MelrefenAppUtils.redirect('" + cftUrl + "','" + moduleName + "')";
        }
        return redirectJsCmd;
    }

    /**
     * 获取页面切换url
     */
    public static String getFullUrl(String cftUrl, String moduleName) {
        String fullUrl = null;
        // A null route returns null before the index path is looked up.
        if (cftUrl == null) {
            return fullUrl;
        }
        String indexHtml = getWwwIndexHtml();
        // Null or empty index path yields null, so callers must check the result before loading
        // it.
        if (TextUtils.isEmpty(indexHtml)) {
            return fullUrl;
        }
        fullUrl = "file://" + indexHtml + cftUrl;
        if (!TextUtils.isEmpty(moduleName)) {
            fullUrl = "file://" + indexHtml + cftUrl + "?" + moduleName;
        }
        return fullUrl;
    }
}
