/*
 * Routes links from CMS service tiles, web pages and incoming app deep links to a destination: an
 * in-app H5 page, the system browser, a bottom popup, a local handler, or a mini program.
 * jumpByActionType is the central switch, keyed on a mode string. openHnaDeepLinkWithParams
 * unpacks an app deep link into mode, url and params and feeds them back into that switch.
 * dispatchUrl sorts raw web-view URLs by scheme and prefix. handleCmsClick applies the login and
 * membership checks for tiles before opening, and openUniApp and openMiniProgram assemble the
 * config id and JSON payload for mini programs.
 */
package com.melrefen.airlines.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.api.model.auth.UserLoginInfo;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.bridge.AuthorizationManager;
import com.melrefen.airlines.h5.mpplugin.model.AuthInfo;
import com.melrefen.airlines.h5.mpplugin.model.SystemInfo;
import com.melrefen.airlines.mp.MPInjector;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.request.VerifyTokenRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.VerifyTokenResponse;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.repo.user.VerifyTokenRepo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.services.HomeServiceHelper;
import com.melrefen.airlines.utils.LoginRequireUtils;
import com.melrefen.apm.analytics.value.ClientLogError;
import com.melrefen.apm.analytics.value.ClientLogId;
import com.melrefen.apm.analytics.value.ClientLogState;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.wxapi.WXXcxUtil;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.apache.cordova.engine.wx.WeixinHandler;

import rx.android.schedulers.AndroidSchedulers;

public class DeepLinkUtil {

    /**
     * Holds the dialog most recently shown by showUnfinishedDialog, so dismissDialog can close it
     * from elsewhere. That dialog's button listeners clear this field only while it still points
     * at their own dialog.
     */
    public static AppDialog dialog;

    /**
     * Passes the id straight through as the tracked HU_APP_id, so callers can tag variants such as
     * the popup cancel and confirm suffixes.
     */
    public static void trackServiceClickById(CmsInfo cms, String id) {
        trackServiceClick(cms, id);
    }

    /**
     * Used by verifyXcxSignAndOpen to turn the server-issued sign into the tile's final link.
     */
    public static String getAuthLink(CmsInfo cms, VerifyTokenResponse data) {
        return buildAuthLink(cms, data);
    }

    /**
     * An empty args string means jumpByActionType appends nothing to the uri.
     */
    public static boolean openLink(Context context, String mode, String uri, String title) {
        return openLinkWithArgs(context, mode, uri, title, "");
    }

    public static boolean openLinkWithArgs(Context context, String mode, String uri, String title, String args) {
        return jumpByActionType(context, mode, uri, title, args, null);
    }

    /**
     * The params value is appended raw, without URL encoding. For example, uri "a?b=1" with params
     * "x" becomes "a?b=1&params=x", while "a" becomes "a?params=x". An empty uri returns false
     * before any routing happens.
     */
    public static boolean openLinkWithParams(Context context, String mode, String uri, String title, String args, String params) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        String destUri = uri;
        if (!TextUtils.isEmpty(params)) {
            destUri = uri + (uri.contains("?") ? "&" : "?") + "params=" + params;
        }
        return jumpByActionType(context, mode, destUri, title, args, null);
    }

    public static void openLinkAfterLogin(Context context, String mode, String uri, String title, String args) {
        // Only a true result lets the link open; on false the method returns without opening
        // anything.
        boolean checkRs = LoginRequireUtils.checkAccessWithLogin(false, null, true, 17, "", "");
        "验证结果: ".concat(String.valueOf(checkRs));
        if (!checkRs) {
            return;
        }
        openLinkWithArgs(context, mode, uri, title, args);
    }

    /**
     * Returns true once a handler has been started. It returns false for an empty uri, for
     * noAction, for an unknown mode, on the blocked third-party popup case, or when anything
     * throws. The fromSource value decides whether user placeholders are filled and whether the
     * popup mode is allowed.
     */
    public static boolean jumpByActionType(Context context, String mode, String uri, String title, String args, String fromSource) {
        try {
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            String targetUrl = uri;
            if (!TextUtils.isEmpty(args)) {
                String joinTag = "?";
                if (uri.contains("?")) {
                    joinTag = "&";
                }
                targetUrl = targetUrl + joinTag + args;
            }
            // noAction shows the uri text itself as a toast and reports false, so callers treat it
            // as not opened.
            if ("noAction".equals(mode)) {
                if (!TextUtils.isEmpty(uri)) {
                    Utils.showToastWithContext(context, uri);
                }
                return false;
            }
            // App deep links recurse into openHnaDeepLinkWithParams with the args already joined
            // into the query string, and the same fromSource is passed along.
            if (uri.startsWith("hna2app://app.hnar.com")) {
                return DeepLinkUtil.openHnaDeepLinkWithParams(context, Uri.parse(targetUrl), fromSource);
            }
            String filledArgs = args;
            // User data goes into args only for links not marked as third-party, or for
            // third-party links whose uri passes isAllowedUrl. Otherwise the args are appended
            // exactly as received.
            if (!"DEEP_LINK_FROM_THIRD_PARTY".equals(fromSource)
                    || AuthorizationManager.getInstance().isAllowedUrl(uri)) {
                filledArgs = DeepLinkUtil.fillUserPlaceholders(context, args, "(?<=\\{)[^}]*(?=\\})");
            }
            // Rebuilds the URL from the original uri, replacing the earlier combination, so the
            // filled args are the ones that reach every handler below.
            targetUrl = cmsLinkAppendParams(uri, filledArgs);
            if ("interPage".equals(mode)) {
                H5Router.createNav(context, targetUrl)
                        .setTitle(title)
                        .putParam("KEY_DEEP_LINK_FROM", fromSource)
                        .start();
                return true;
            } else if ("newPage".equals(mode)) {
                IntentUtils.openUrlInBrowser(context, targetUrl);
                return true;
            } else if ("interFloatPage".equals(mode)) {
                // A third-party link that isAllowedUrl rejects gets a warning toast and false
                // instead of a popup. The same check already kept its args unfilled above.
                if ("DEEP_LINK_FROM_THIRD_PARTY".equals(fromSource) && !AuthorizationManager.getInstance().isAllowedUrl(uri)) {
                    Utils.showToast("您访问的页面存在风险，请重新打开");
                    return false;
                } else {
                    // The popup is anchored to the decor view of the activity found from the
                    // context, at the bottom centre with no offset.
                    PopupWindow popup = new CmsDetailPopup(context, title, targetUrl);
                    if (!popup.isShowing()) {
                        popup.showAtLocation(ContextUtils.findActivity(context).getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                return true;
            } else if ("localPage".equals(mode)) {

                // DeepLinkBuss gets the first chance at the bare uri, with the params query value
                // read from the combined URL. Otherwise the page opens through H5Router and the
                // method ends at the final return true.
                if (DeepLinkBuss.canHandle(uri)) {
                    return DeepLinkBuss.handle(context, uri, Uri.parse(targetUrl).getQueryParameter("params"));
                }
                H5Router.createNav(context, targetUrl).start();

            } else if ("xcxPage".equals(mode)) {
                // Args come in one of two forms. In query form, "xcxID=abc&xcxType=uniapp" gives
                // configId "abc" and channel "uniapp". In JSON form, only xcxID is read, and the
                // channel stays "wechat".
                String configId = "";
                String channel = "wechat";
                // This branch runs when args lacks "xcxID=". Only JSON-looking args that still
                // mention xcxID are parsed, and a parse failure leaves configId empty.
                if (TextUtils.isEmpty(args) || !args.contains("xcxID=")) {
                    if (!TextUtils.isEmpty(args)
                            && args.contains("xcxID")) {
                        try {
                            XcxParams xcxParams = GsonWrap.fromJson(args, XcxParams.class);
                            configId = xcxParams.xcxId;
                        } catch (Exception e) {
                        }

                    }
                } else {
                    String[] argArray = args.split("&");
                    for (String s : argArray) {
                        if (s.contains("xcxID=")) {
                            configId = s.replace("xcxID=", "");
                        }
                        if (s.contains("xcxType=")) {
                            channel = s.replace("xcxType=", "");
                        }
                    }
                }
                // With an empty configId nothing is launched on either channel, yet the method
                // still returns true at the end.
                if ("uniapp".equalsIgnoreCase(channel)) {
                    if (!TextUtils.isEmpty(configId)) {
                        openUniApp(context, uri, args, targetUrl);
                    }
                } else {
                    if (!TextUtils.isEmpty(configId)) {
                        WXXcxUtil.launchMiniProgram(context, targetUrl, configId);
                    }
                }
            } else if ("uniPage".equals(mode)) {
                // uniPage does no parsing here; openUniApp searches args and both URLs for the
                // config id itself.
                openUniApp(context, uri, args, targetUrl);
            } else {
                return false;
            }
        } catch (Exception exception) {
            // Any failure, including a missing activity for the popup or a bad URL, is reported as
            // not opened.
            return false;
        }
        return true;
    }

    /**
     * Looks for the config id in this order: an "xcxID=" segment in the args, the xcxID key of
     * JSON args, the xcxID query of uri, and then the xcxID query of targetUrl. The first
     * non-empty value wins. The destination also depends on the args form: query form keeps
     * targetUrl, and JSON form rebuilds a URL from uri.
     */
    public static void openUniApp(Context context, String uri, String args, String targetUrl) {
        String configId = "";
        StringBuilder tmpBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(args) && args.contains("xcxID=")) {
            tmpBuilder.append(targetUrl);
            String[] argArray = args.split("&");
            for (String s : argArray) {
                if (s.contains("xcxID=")) {
                    configId = s.replace("xcxID=", "");
                }
            }
        } else if (!TextUtils.isEmpty(args)
                && args.contains("xcxID")) {
            // JSON args become query pairs on the bare uri, in the order JSONObject iterates its
            // keys, and values are not encoded. For example, "/pages/a" with
            // {"xcxID":"m1","k":"v"} gives "/pages/a?xcxID=m1&k=v" (pair order may vary) and
            // configId "m1".
            tmpBuilder.append(uri);
            try {
                JSONObject jsonObject = new JSONObject(args);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    if (tmpBuilder.toString().contains("?")) {
                        tmpBuilder.append("&");
                    } else {
                        tmpBuilder.append("?");
                    }
                    tmpBuilder.append(key);
                    tmpBuilder.append("=");
                    tmpBuilder.append(value);
                    if ("xcxID".equals(key)) {
                        configId = value;
                    }
                }
            } catch (Exception e) {

            }
        }
        // The query-string fallbacks only run while no id has been found. Uri parsing errors are
        // swallowed, so the id may stay empty.
        if (TextUtils.isEmpty(configId)) {
            try {
                String queryXcxID = Uri.parse(uri).getQueryParameter("xcxID");
                if (!TextUtils.isEmpty(queryXcxID)) {
                    configId = queryXcxID;
                }
            } catch (Exception e) {

            }
        }

        if (TextUtils.isEmpty(configId) && !TextUtils.isEmpty(targetUrl)) {
            try {
                String queryXcxID = Uri.parse(targetUrl).getQueryParameter("xcxID");
                if (!TextUtils.isEmpty(queryXcxID)) {
                    configId = queryXcxID;
                }
            } catch (Exception e) {

            }
        }

        // The builder is empty when args had neither form. In that case targetUrl is preferred and
        // the bare uri is used only when targetUrl is empty.
        String destUrl;
        if (tmpBuilder.length() > 0) {
            destUrl = tmpBuilder.toString();
        } else {
            if (!TextUtils.isEmpty(targetUrl)) {
                destUrl = targetUrl;
            } else {
                destUrl = uri;
            }
        }
        // Args are forwarded unchanged; openMiniProgram attaches them only if they are valid JSON.
        openMiniProgram(context, destUrl, configId, args);
    }

    /**
     * Builds the launch payload with "common" from SystemInfo, "auth" from AuthInfo, and "params"
     * only when args parse as JSON. It returns true whether the native launch, the web fallback,
     * or both fail.
     */
    public static boolean openMiniProgram(Context context, String uri, String configId, String args) {
        JSONObject customJson = new JSONObject();
        try {
            String systemInfoStr = GsonWrap.toJson(new SystemInfo());
            customJson.put("common", new JSONObject(systemInfoStr));
            String authInfoStr = GsonWrap.toJson(new AuthInfo());
            customJson.put("auth", new JSONObject(authInfoStr));
            if (args != null && GsonWrap.isValidJson(args)) {
                customJson.put("params", new JSONObject(args));
            }
            MPInjector.getMp().open(
                    context,
                    configId,
                    uri,
                    customJson
            );

        } catch (Exception exception) {
            // A failed native launch is recorded as a client log with the exception message, and
            // then the web version is tried.
            AppInjector.getTrackerManager()
                    .recordClientLog(ClientLogId.UNI_APP_ID.name(),
                            ClientLogState.UNI_APP_FAILED.name(),
                            ClientLogError.UNI_APP_OPEN_FAILED.name(),
                            exception.getMessage(),
                            null,
                            null);

            try {
                String authInfoStr = GsonWrap.toJson(new AuthInfo());
                // The configured base URL and the mini-program path are joined with no separator,
                // and the serialized auth info travels as an "auth" request header.
                String mpUrl = BuildConfig.getHnampUrl() + uri;
                H5Router.createNav(context, mpUrl)
                        .putHeader("auth", authInfoStr)
                        .start();
            } catch (Exception e) {
            }

        }
        return true;
    }

    /** Opens mini program appId at url; envVersion is not used by this opener. */
    public static boolean openMpApp(Context context, String url, String appId, String envVersion) {
        // An empty app id returns false without trying; otherwise the result is always true from
        // openMiniProgram.
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        return openMiniProgram(context, url, appId, null);
    }

    /**
     * Gson target that maps the JSON key "xcxID" onto xcxId when parsing xcxPage args.
     */
    public static class XcxParams {
        @SerializedName("xcxID")
        public String xcxId;
    }

    public static String cmsLinkAppendParams(String link, String append) {

        // A null link is returned as null, and empty append text returns the link unchanged. For
        // example, ("a?x=1", "y=2") gives "a?x=1&y=2" and ("a", "y=2") gives "a?y=2".
        if (link == null || TextUtils.isEmpty(append)) {
            return link;
        }
        String result = link;
        String joinTag = "?";
        if (link != null && link.contains("?")) {
            joinTag = "&";
        }

        result += joinTag + append;

        return result;
    }

    public static void dismissDialog() {
        // The field is cleared only when the dialog was still showing; a reference to an
        // already-closed dialog is left as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 构建完整的实名小程序链接
     */
    public static String buildAuthLink(CmsInfo cms, VerifyTokenResponse tokenResp) {
        String linkBuilder = cms.getLink();
        StringBuilder sb = new StringBuilder(linkBuilder);
        if (linkBuilder.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("sourceCode=HUAPP");
        String authString = "&authCode=" + tokenResp.getVerifySign();
        sb.append(authString);
        if ("userRealName".equals(cms.getType())) {
            sb.append("&businessCode=" + FaceSourceType.realName);
        }
        return sb.toString();
    }

    /**
     * 从服务器获取验签串然后构建实名小程序的跳转路径
     */
    public static void verifyXcxSignAndOpen(final CmsInfo cms,
                                            final String businessCode,
                                            final Context context) {

        // The same login gate as openLinkAfterLogin; no token is requested when it fails.
        boolean checkRs = LoginRequireUtils.checkAccessWithLogin(false, null, true, 17, "", "");
        "验证结果: ".concat(String.valueOf(checkRs));
        if (!checkRs) {
            return;
        }

        VerifyTokenRepo tokenRepo = new VerifyTokenRepo(AppInjector.getHnaApiService());

        // Results are observed on the main thread because both callbacks show toasts and start
        // navigation.
        tokenRepo.getVerifyTokenSign(new VerifyTokenRequest(businessCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<VerifyTokenResponse>>() {

                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Shows a message derived from the error, with the fixed text as its
                        // default, and reports the error as handled.
                        String msg = ApiUtil.getThrowableMsg(e, "抱歉，小程序实名服务暂不可用");
                        ToastUtil.showText(context, msg);
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<VerifyTokenResponse> entity) {
                        VerifyTokenResponse tokenResp = entity.getData();
                        // An empty sign shows the not-available message and opens nothing.
                        if (tokenResp.getVerifySign().isEmpty()) {
                            ToastUtil.showRes(context, com.zalnolia.melrefen.R.string.error_message_xcx_not_available);
                        } else {
                            // Overwrites the tile's link in place, so later opens of this same
                            // CmsInfo reuse the signed link. When detail text exists, the
                            // completion dialog is shown first and the link still opens right
                            // after it.
                            cms.setLink(getAuthLink(cms, tokenResp));
                            if (!TextUtils.isEmpty(cms.getDetail())) {
                                DeepLinkUtil.showUnfinishedDialog(context, cms.getDetail());
                            }
                            openLinkWithArgs(context, cms.getClickAction(), cms.getLink(),
                                    cms.getShowTitle(), cms.getLinkArgs()
                            );
                        }
                    }
                });
    }

    // (?<=\{)[^}]*(?=\}) cms 模板字符串中的链接匹配正则

    public static String fillUserPlaceholders(Context context, String source, String reg) {
        // Builds a lookup map by serializing a UserLoginInfo, which holds token, secret and name
        // when logged in and the current time in milliseconds in every case. Each brace
        // placeholder in source is then replaced, for example "t={time}" becomes "t=" plus the
        // millis. Empty source is returned as is, and an exception returns whatever was filled so
        // far.
        String result = source;
        try {
            if (!TextUtils.isEmpty(source)) {
                UserManager userMgr = AppInjector.getUserManager();
                UserLoginInfo info = new UserLoginInfo();
                if (userMgr.isLogin()) {
                    info.token = userMgr.getToken();
                    info.secret = userMgr.getSecret();
                    info.name = userMgr.user() != null ? userMgr.user().getFullName() : null;
                }
                info.time = String.valueOf(System.currentTimeMillis());
                String token = GsonWrap.toJson(info);
                Map map = GsonWrap.fromJsonToken(token, new TypeToken<Map<String, Object>>() {
                });
                String find = null;
                Pattern pattern = Pattern.compile(reg);  //正则表达式
                Matcher matcher = pattern.matcher(source);  //操作的字符串
                while (matcher.find()) {
                    find = matcher.group();
                    "==>>>findStr = ".concat(find);
                    // Empty matches and matches that start with a quote are skipped, so JSON-style
                    // braces such as {"a":1} stay untouched.
                    if (TextUtils.isEmpty(find) || find.startsWith("\"")) {
                        continue;
                    }
                    // Dotted names walk nested maps: with {a:{b:"x"}}, the placeholder "a.b"
                    // resolves to "x". A string found at any segment becomes the value, and a
                    // missing key leaves the value at "".
                    String[] keyNames = find.split("\\.");
                    Map tmp = map;
                    String value = "";
                    for (String k : keyNames) {
                        Object v = tmp.get(k);
                        if (v instanceof String) {
                            value = (String) v;
                        } else if (v instanceof Map) {
                            tmp = (Map) v;
                        }
                    }
                    if (value == null) {
                        value = "";
                    }
                    // replaceAll fills every occurrence of this placeholder at once, so an unknown
                    // key is simply removed from the text.
                    String destValue = result.replaceAll("\\{" + find + "\\}", value);
                    result = destValue;
                }
                return result;
            }
            return source;
        } catch (Exception exception) {

        }
        return result;
    }

    // 从文本中提取第一个 http(s) 链接
    public static String findHttpUrl(Context context, String content) {
        // Returns "" for empty text or when nothing matches.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Matcher matcher = Pattern.compile("(https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])").matcher(content);
        while (matcher.find()) {
            String find = matcher.group();
            if (find != null && find.startsWith("http")) {
                return find;
            }
        }
        return "";
    }


    /**
     * Items with login flag "1" take the login route. That route goes to login when the user is
     * signed out, blocks lite users from member-only items, shows a toast for two payment items,
     * or opens the item. Every other item goes through handleClickWithPopup. The click analytics
     * event is logged at the end on every route.
     */
    public static void handleCmsClick(final CmsInfo cms, final Context context) {

        if (!TextUtils.isEmpty(cms.getPointId())) {
            TrackerUtils.trackEventByCode(cms.getPointId());
        }
        if ("1".equals(cms.isLogin())) {
            if (!AppInjector.getUserManager().isLogin()) {
                // The item is stored on HomeServiceHelper before the login screen starts; this
                // method itself opens nothing afterwards.
                HomeServiceHelper.pendingInfo = cms;
                LoginActivity.startLoginActivitySingleTop(context);
            } else {
                // Lite users are stopped only when the item names a user type without "LIGHT"; an
                // empty user type lets them through.
                if (AppInjector.getUserManager().isLiteUser()
                        && !TextUtils.isEmpty(cms.getUserType())
                        && !cms.getUserType().contains("LIGHT")) {
                    final AppDialog dialog = new AppDialog(context);
                    dialog.setLeftText("取消");
                    dialog.setRightText("成为会员");
                    dialog.setHtmlContent("该功能需要会员才能使用");
                    dialog.setCloseVisible(true);
                    dialog.setClickListener(new AppDialog.OnClickListener() {
                        @Override
                        public boolean onCancelBtnClick() {
                            dialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onConfirmBtnClick() {
                            // The original link opens only if the guide page returns RESULT_OK
                            // with the event "applyCardSuccess"; any other result leaves the user
                            // where they were.
                            H5Router.createNav(context, "/login/liteUserGuide/force/app/").setResultCallback(new H5Router.ResultCallback() {
                                @Override
                                public void onH5Result(Bundle resultData) {
                                    int resultCode = resultData.getInt("h5_result_code");
                                    String eventName = resultData.getString("h5_result_event");
                                    if (resultCode == Activity.RESULT_OK &&
                                            "applyCardSuccess".equals(eventName)) {
                                        openLinkWithArgs(context, cms.getClickAction(), cms.getLink(),
                                                cms.getShowTitle(), cms.getLinkArgs());
                                    }
                                }
                            });

                            return false;
                        }
                    });
                    dialog.show();
                } else if ("U_WHITE_SCRIPT".equalsIgnoreCase(cms.getValValue())
                        || "WALLET_BLANK_NOTE_CASH".equalsIgnoreCase(cms.getValValue())) {
                    // These two item values show a not-opened message instead of navigating.
                    ToastUtil.showRes(context, wendu.dsbridge.R.string.user_center__index__not_open_baitiao_pay);
                } else {
                    if ("xcxPage".equals(cms.getClickAction())) {
                        // xcxPage items need mini-program support on the device and a signed link.
                        // If support is missing, nothing opens and no message is shown.
                        boolean isMpInstalled = WXXcxUtil.checkMiniProgramAvailable(context);
                        if (isMpInstalled) {
                            verifyXcxSignAndOpen(cms, "Y", context);
                        }
                    } else {
                        openLinkWithArgs(context, cms.getClickAction(), cms.getLink(),
                                cms.getShowTitle(), cms.getLinkArgs());
                    }
                }
            }
        } else {
            // Items without the login flag may still swap to a logged-out link or ask for
            // confirmation there.
            handleClickWithPopup(context, cms);
        }


        // This runs on every route, including the login redirect and the member dialog, so a click
        // is counted even when nothing opens.
        HashMap metadata = new HashMap();
        metadata.put("HU_APP_id", cms.getValValue());
        metadata.put("HU_APP_name", cms.getName());
        metadata.put("HU_APP_type", cms.getType());
        metadata.put("HU_APP_sub_type", cms.getSubType());
        AppInjector.getApmAnalytics().logEvent("HU_APP_common_service_click", metadata);

    }

    /**
     * H5跳转外部App deeplink的公共接口调用
     */
    public static boolean openHnaDeepLink(Context context, Uri uri) {
        // Passing a null source means placeholders get filled and popups are allowed downstream.
        return openHnaDeepLinkWithParams(context, uri, null);
    }

    /**
     * 简化的deepLink处理，复用点击跳转逻辑
     */
    public static boolean openHnaDeepLinkWithParams(Context context, Uri uri, String fromSource) {
        // Reads the actionType, url and params query values, which Uri decodes. For uniPage
        // without params, every other query pair is packed into a JSON object. For example,
        // "...?actionType=uniPage&url=/p&xcxID=m1" gives params {"xcxID":"m1"}.
        if (uri == null) {
            return false;
        }

        try {
            String actionType = uri.getQueryParameter("actionType");
            String targetUrl = uri.getQueryParameter("url");
            String params = uri.getQueryParameter("params");
            if (params == null && "uniPage".equals(actionType)) {
                try {

                    Set<String> keyArray = uri.getQueryParameterNames();
                    if (!keyArray.isEmpty()) {
                        Iterator<String> it = keyArray.iterator();
                        JSONObject object = new JSONObject();
                        while (it.hasNext()) {
                            String k = it.next();
                            if (k.equals("actionType") || k.equals("url")) {
                                continue;
                            }
                            object.put(k, uri.getQueryParameter(k));
                        }
                        params = object.toString();
                    }
                } catch (Exception exception) {

                }
            }
            new StringBuilder().append("===>>actionType = ").append(actionType).append("; url = ")
                    .append(targetUrl).append("; params = ").append(params);

            // Unlike jumpByActionType, noAction counts as handled here and shows nothing.
            if ("noAction".equals(actionType)) {
                return true;
            }

            // 直接复用现有的点击跳转逻辑
            String title = "";

            // A page title may ride inside the params JSON and is URL-decoded once more here. JSON
            // that fails to parse throws into the outer catch, which returns false.
            if (!TextUtils.isEmpty(params)) {

                ParamsBean gs = GsonWrap.fromJson(params, ParamsBean.class);
                if (gs != null && !TextUtils.isEmpty(gs.title)) {
                    title = URLDecoder.decode(gs.title, "UTF-8");
                }
            }
            boolean isOpened = false;
            // DeepLinkBuss gets first refusal on the target URL, with the raw params.
            if (DeepLinkBuss.canHandle(targetUrl)) {
                isOpened = DeepLinkBuss.handle(context, targetUrl, params);
            } else {
                if (!TextUtils.isEmpty(params)) {
                    // For local pages the params move into the path, URL-encoded, and are then
                    // cleared. For example, url "/page" with {"a":1} becomes
                    // "/page/%7B%22a%22%3A1%7D".
                    if ("localPage".equals(actionType)) {
                        String newParams = URLEncoder.encode(params, "UTF-8");
                        "==>>>>the newParams = ".concat(newParams);
                        targetUrl = targetUrl + "/" + newParams;
                        params = null;
                        isOpened = DeepLinkUtil.jumpByActionType(context, actionType, targetUrl, title, params, fromSource);

                    } else {
                        // Other modes hand the params over as args, which jumpByActionType appends
                        // to the URL as received, for example "/p?{...}" for uniPage, where
                        // openUniApp parses them as JSON.
                        isOpened = DeepLinkUtil.jumpByActionType(context, actionType, targetUrl, title, params, fromSource);
                    }
                } else {
                    isOpened = DeepLinkUtil.jumpByActionType(context, actionType, targetUrl, title, params, fromSource);

                }
            }
            return isOpened;
        } catch (Exception exception) {

            return false;
        }
    }

    public static class ParamsBean extends BeanEntity {
        public String title;
    }

    // webview 打开外链，支持 iframeDialog
    public static boolean openUrl(Context context, String url, boolean openHttpExternally, boolean iframeDialogEnabled) {
        // A null referrer means a file-scheme link never gets the file-referrer pass-through in
        // dispatchUrl.
        return dispatchUrl(context, url, openHttpExternally, iframeDialogEnabled, null);
    }

    /**
     * Returns true when the URL was consumed, whether opened elsewhere or deliberately dropped,
     * and false when the caller should load it normally. The checks run in a fixed order, so an
     * earlier match such as openHttpExternally wins over target query handling.
     */
    public static boolean dispatchUrl(Context context, String url, boolean openHttpExternally, boolean iframeDialogEnabled, String referrer) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // 修正 http://hna2app//app.hnar.com 形式的链接
        if (url.startsWith("http://hna2app//app.hnar.com")) {
            String encodedUrl = url.replace("http://hna2app//app.hnar.com", "hna2app://app.hnar.com");
            Uri tsUri = Uri.parse(encodedUrl);
            "msgtest, tsUri = ".concat(String.valueOf(tsUri));
            return openHnaDeepLink(context, tsUri);
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getAuthority();
            String query = uri.getQuery();
            "scheme:".concat(String.valueOf(scheme));
            "path:".concat(String.valueOf(host));
            "query:".concat(String.valueOf(query));

            // Share links are only handled with an Activity context; otherwise they fall through
            // to the later checks.
            if ("share".equalsIgnoreCase(scheme) && "weixin".equalsIgnoreCase(host)) {
                if (context instanceof Activity) {
                    return new WeixinHandler().handleWeixinShare((Activity) context, uri);
                }
            }

            // sms, smsto, mms and mmsto links match none of the inner branches and end at the
            // browser call below.
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
                    || url.startsWith("mms:") || url.startsWith("mmsto:") || url.startsWith("mailto:") ||
                    url.endsWith(".pdf")) {
                if (url.startsWith("tel:")) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    context.startActivity(dialIntent);
                    return true;
                }
                if (url.startsWith("mailto:")) {
                    String target = "";
                    String subject = "";
                    String emailContent = "";//转换最外层的 &xx=xx 里的内容
                    try {
                        String[] tmp = url.split("\\?");
                        if (tmp[0].contains("mailto:")) {
                            target = tmp[0].substring("mailto:".length());
                        } else {
                            target = "";
                        }
                        if (tmp.length > 1) {
                            String[] tmpArray = tmp[1].split("&");
                            for (String ts : tmpArray) {
                                if (ts.contains("subject=")) {
                                    subject = URLDecoder.decode(ts.substring(ts.indexOf("subject=") + "subject=".length()), "UTF-8");
                                } else if (ts.contains("body=")) {
                                    emailContent = URLDecoder.decode(ts.substring(ts.indexOf("body=") + "body=".length()), "UTF-8");
                                }
                            }
                        }
                    } catch (Exception exception) {

                    }
                    target = "mailto:" + target;
                    Uri dataUri = Uri.parse(target);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, dataUri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, emailContent);
                    context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    return true;
                }
                // pdf 用浏览器打开
                if (url.endsWith(".pdf")) {
                    // A PDF link may carry the newtab prefix, which is stripped before it goes to
                    // the browser.
                    String pdfUrl = url.replace("newtab:", "");
                    IntentUtils.openUrlInBrowser(context, pdfUrl);
                    return true;
                }

                String fixedUrl = url;
                IntentUtils.openUrlInBrowser(context, fixedUrl);
                return true;
            }

            if (url.startsWith("newtab:")) {
                String newTabUrl = url.replace("newtab:", "");
                IntentUtils.openUrlInBrowser(context, newTabUrl);
                return true;
            }

            if (url.startsWith("apph5:")) {
                String h5Url = url.replace("apph5:", "");
                H5Router.createNav(context, h5Url).start();
                return true;
            }

            if (url.startsWith("hna2app://app.hnar.com")) {
                Uri targetUri = uri;
                return openHnaDeepLink(context, targetUri);
            }

            // When enabled, every http(s) URL goes to the browser before any target query is
            // considered.
            if (openHttpExternally && (url.startsWith("http") || url.startsWith("https"))) {
                IntentUtils.openUrlInBrowser(context, url);
                return true;
            }

            // target=_new keeps the page inside the app.
            if ("_new".equals(uri.getQueryParameter("target"))) {
                H5Router.createNav(context, url).start();
                return true;
            }

            // The substring test is a quick filter; the exact query value must still be "_blank".
            if (url.contains("target=_blank")) {
                String target = Uri.parse(url).getQueryParameter("target");
                if ("_blank".equals(target)) {
                    IntentUtils.openUrlInBrowser(context, url);
                    return true;
                }
            }

            // The popup is only used when iframe dialogs are enabled, and its title comes from the
            // title query value.
            if (url.contains("target=_iframeDialog") && iframeDialogEnabled) {
                Uri idDialogUri = Uri.parse(url);
                String iframeDialogTarget = idDialogUri.getQueryParameter("target");
                if ("_iframeDialog".equals(iframeDialogTarget)) {
                    String title = idDialogUri.getQueryParameter("title");
                    PopupWindow popup = new CmsDetailPopup(context, title, url);
                    if (!popup.isShowing()) {
                        popup.showAtLocation(ContextUtils.findActivity(context).getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    return true;
                }
            }
            // Starting an activity for a scheme that no installed app handles throws, and the
            // catch turns that into an install prompt. The URL counts as consumed either way.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Uri weixinPayUri = Uri.parse(url);
                    Intent weixinPayIntent = new Intent(Intent.ACTION_VIEW, weixinPayUri);
                    context.startActivity(weixinPayIntent);
                } catch (Exception exception) {
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri weixinUri = Uri.parse("https://weixin.qq.com/d");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, weixinUri);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }

            // The "alipay" prefix already covers "alipays:", so both checks match the same links.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    Uri alipayUri = Uri.parse(url);
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, alipayUri);
                    context.startActivity(alipayIntent);
                } catch (Exception exception) {
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri downloadUrlUri = Uri.parse("https://d.alipay.com");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrlUri);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }

            if (url.startsWith("upwrp://") || url.startsWith("upwallet://")) {
                try {
                    Uri unionpayUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, unionpayUri);
                    context.startActivity(intent);
                } catch (Exception exception) {
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到银联客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri downloadUrlUri = Uri.parse("https://d.alipay.com");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrlUri);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }

            // 拦截非必要 scheme
            if (!iframeDialogEnabled) {
                // Only when iframe dialogs are off, every non-http(s) URL is consumed. The one
                // exception is a file URL reached from a file page, which returns false. Schemes
                // that are not blocked and are supported for the referrer open through
                // ACTION_VIEW; all others are silently dropped.
                boolean schemeIsHttp = "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
                if (!schemeIsHttp) {
                    boolean fromFileUrl = referrer != null && referrer.startsWith("file://")
                            && "file".equalsIgnoreCase(scheme);
                    if (!fromFileUrl) {
                        if (!isBlockedScheme(scheme)
                                && AuthorizationManager.getInstance().isSchemeSupported(scheme, referrer)) {
                            try {
                                // 受支持的第三方 scheme 通过系统 ACTION_VIEW 交给已安装的应用处理
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                                "open external app by supportScheme: ".concat(String.valueOf(url));
                            } catch (Exception e) {
                                "no activity to handle: ".concat(String.valueOf(url));
                            }
                            return true;
                        }
                        "block non-http(s) navigation from webview: ".concat(String.valueOf(url));
                        return true;
                    }
                }
            }

            // Plain http(s) links with no special target reach here and are left for the caller to
            // load.
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断 scheme 是否在黑名单内。
     */
    public static boolean isBlockedScheme(String scheme) {
        // The comparison ignores case, and a null scheme is not blocked.
        return "file".equalsIgnoreCase(scheme)
                || "content".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme)
                || "vbscript".equalsIgnoreCase(scheme);
    }

    public static boolean isHnaAppLink(String url) {
        // The second prefix only matches when '?' follows the host directly; a null url throws.
        return url.startsWith("hna2app://app.hnar.com") || url.startsWith(
                "hna2app://app.melrefen.com?");
    }

    public static void showUnfinishedDialog(final Context context, String content) {
        // Both buttons close the dialog, clear the shared field if it still refers to this dialog,
        // and post the same callback event on RxBus.
        final AppDialog dialog = new AppDialog(context);
        dialog.setLeftText("未完成");
        dialog.setRightText("已完成");
        dialog.setLeftVisible(true);
        dialog.setRightVisible(true);
        dialog.setHtmlContent(content);
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                if (DeepLinkUtil.dialog == dialog) {
                    DeepLinkUtil.dialog = null;
                }
                RxBus.get().post("OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK", "");
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                if (DeepLinkUtil.dialog == dialog) {
                    DeepLinkUtil.dialog = null;
                }
                RxBus.get().post("OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK", "");
                return true;
            }
        });
        dialog.show();
        // The field is set after show and replaces any earlier reference without dismissing the
        // earlier dialog.
        DeepLinkUtil.dialog = dialog;
    }

    public static void handleClickWithPopup(final Context context, final CmsInfo infoData) {
        // Signed-out users get the alternate link2 when it is non-empty; otherwise everyone gets
        // the main link.
        String finalLink = infoData.getLink();
        if (!AppInjector.getUserManager().isLogin()) {
            if (!TextUtils.isEmpty(infoData.getLink2())) {
                finalLink = infoData.getLink2();
            }
        }
        final String finalLink2 = finalLink;
        // A pop-confirm value of "1" asks first. Cancel and confirm are tracked as the item value
        // with "-popCancel" or "-popConfirm", and only confirm opens the link.
        if ("1".equals(infoData.isPopConfirm())) {
            final AppDialog dialog = new AppDialog(context);
            dialog.setLeftText(context.getString(com.zalnolia.melrefen.R.string.common__dialog_btn_cancel_text));
            dialog.setRightText(context.getString(com.zalnolia.melrefen.R.string.common__dialog_btn_confirm_text));
            dialog.setHtmlContent(infoData.getPopContent());
            dialog.setCloseVisible(false);
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    trackServiceClickById(infoData, infoData.getValValue() + "-popCancel");
                    return false;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    trackServiceClickById(infoData, infoData.getValValue() + "-popConfirm");
                    openLinkWithParams(context, infoData.getClickAction(), finalLink2,
                            infoData.getShowTitle(), infoData.getLinkArgs(), infoData.getParams());
                    return false;
                }
            });
            dialog.show();
        } else {
            openLinkWithParams(context, infoData.getClickAction(), finalLink2,
                    infoData.getShowTitle(), infoData.getLinkArgs(), infoData.getParams());
        }
    }

    public static void trackServiceClick(CmsInfo info, String valValue) {
        // Logs the same event and fields as the end of handleCmsClick, but with the caller's id in
        // place of the item's value.
        HashMap metadata = new HashMap();
        metadata.put("HU_APP_id", valValue);
        metadata.put("HU_APP_name", info.getName());
        metadata.put("HU_APP_type", info.getType());
        metadata.put("HU_APP_sub_type", info.getSubType());
        AppInjector.getApmAnalytics().logEvent("HU_APP_common_service_click", metadata);
    }

}
