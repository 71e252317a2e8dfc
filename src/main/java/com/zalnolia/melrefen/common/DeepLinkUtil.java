/*
 * Routes a navigation request to a native page, an in-app H5 page, the system browser or a bottom
 * popup, based on an action type and a target URL. Deep-link URIs enter through jumpByUri, and
 * direct calls enter through the jumpToAction family. A URL on the alternate app scheme is parsed
 * back into a URI and re-enters jumpByUri, so the two paths call each other. Before web or native
 * targets open, brace placeholders are filled with current login data unless the URI path turned
 * that off. handleCmsServiceItem adds login gating, a member-upgrade dialog and a server status
 * check for two wallet items on top of these jumps.
 */
package com.zalnolia.melrefen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.remote.BaitiaoEnterRepo;
import com.melrefen.airlines.repo.response.BaitiaoEnter;
import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.Tracker2;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.home.popup.UrlPopupWindow;
import com.zalnolia.melrefen.business.more.ServiceComboLoader;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.melrefen.airlines.base.utils.StringUtils;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DeepLinkUtil {
    static int index;

    /**
     * Public deep-link entry with template filling off, so braces in the URI's url pass through to
     * the target unchanged.
     */
    public static boolean jumpByUri(Context context, Uri uri) {
        return jumpByUri(context, uri, false);
    }

    /**
     * Reads the actionType, url and params query parameters and dispatches on them. The title
     * shown for H5 pages comes only from the params JSON. A null uri returns false, as does any
     * exception.
     */
    private static boolean jumpByUri(Context context, Uri uri, boolean fillTemplateParams) {
        try {
            if (uri == null) {
                return false;
            } else {
                String newActionType = uri.getQueryParameter("actionType");
                String newTargetUrl = uri.getQueryParameter("url");
                String newParams = uri.getQueryParameter("params");
                // "noAction" counts as handled here and returns true without opening anything.
                if ("noAction".equals(newActionType)) {
                    return true;
                } else {
                    String newTitle = "";
                    if (!TextUtils.isEmpty(newParams)) {
                        ParamsBean paramsBean = GsonWrap.fromJson(newParams, ParamsBean.class);
                        if ((paramsBean != null)
                                && !TextUtils.isEmpty(paramsBean.title)){
                            // The title inside params is itself URL-encoded, so it is decoded as
                            // UTF-8 before use.
                            newTitle = URLDecoder.decode(paramsBean.title, "UTF-8");
                        }
                    }
                    boolean isJumpSuc = false;
                    //跳转的是 原生或者投放页面
                    if (PageRouter.canRoute(newTargetUrl)) {
                        // PageRouter gets the first chance and receives the raw, unencoded params
                        // string.
                        isJumpSuc = PageRouter.route(context, newTargetUrl, newParams);
                    } else {
                        //参数检测是否有值
                        if (!TextUtils.isEmpty(newParams)
                                && "localPage".equals(newActionType)) {
                            // For a local page, params travel as an extra URL-encoded path
                            // segment: url "a/b" with params {"x":1} becomes
                            // "a/b/%7B%22x%22%3A1%7D".
                            String encodeParams = URLEncoder.encode(newParams, "UTF-8");
                            newTargetUrl += "/" + encodeParams;
                            isJumpSuc = jumpToAction(context, newActionType, newTargetUrl, newTitle, "",
                                    fillTemplateParams);
                        } else {
                            isJumpSuc = jumpToAction(context, newActionType, newTargetUrl, newTitle, "",
                                    fillTemplateParams);
                        }
                    }
                    return isJumpSuc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only a prefix test, so url must not be null. The second prefix matches only when "?" follows
     * the host directly.
     */
    public static boolean isDeepLinkUrl(String url){
        return (url.startsWith("airapp://m.airline-alt.example") || url.startsWith("airapp://m.airline.example?"));
    }

    @RequireLogin
    public static void actionTypeJumpRequireLogin(Context context, String actionType, String url, String title,
                                                  String linkArgs) {
        jumpToAction(context, actionType, url, title, linkArgs);
    }

    /**
     * No extra link arguments; template filling stays on through the public jumpToAction.
     */
    public static boolean actionTypeJump(Context context,
                                         String actionType,
                                         String url,
                                         String title) {
        return jumpToAction(context, actionType, url, title, "");
    }

    /** Same as the four-argument form, with the link's extra arguments. */
    public static boolean actionTypeJump(Context context,
                                         String actionType,
                                         String url,
                                         String title,
                                         String linkArgs) {
        return jumpToAction(context, actionType, url, title, linkArgs);
    }

    private static boolean jumpWithParams(Context context, String actionType, String url,
                                          String title, String linkArgs, String params) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String newUrl = url;
        String newArgs = linkArgs;
        if (!TextUtils.isEmpty(params)) {
            String encodedParams = "params=" + Uri.encode(params);
            if (!TextUtils.isEmpty(linkArgs)) {
                newArgs = linkArgs + "&" + encodedParams;
            } else {
                newUrl += (url.contains("?") ? "&" : "?") + encodedParams;
            }
        }
        return jumpToAction(context, actionType, newUrl, title, newArgs);
    }

    /**
     * Every public caller gets placeholder filling.
     */
    public static boolean jumpToAction(Context context, String actionType, String url, String title, String linkArgs) {
        return jumpToAction(context, actionType, url, title, linkArgs, true);
    }

    /**
     * Joins linkArgs to the url with "?" and then picks the handler by actionType. True means a
     * page or popup was started. False comes from an empty url, "noAction", an unknown action type
     * or any caught exception.
     */
    private static boolean jumpToAction(Context context, String actionType, String url, String title, String linkArgs,
                                        boolean fillTemplateParams) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            } else {
                String targetUrl = url;
                if (!TextUtils.isEmpty(linkArgs)) {
                    targetUrl += "?" + linkArgs;
                }
                //空操作
                if ("noAction".equals(actionType)) {
                    // The toast needs context to be a BaseActivity. Any other context throws a
                    // ClassCastException here, which is caught and reported as false.
                    if (!TextUtils.isEmpty(url)) {
                        ((BaseActivity) context).showToast(url);
                    }
                } else if (url.startsWith("airapp://m.airline-alt.example")) {
                    // The prefix is tested on url, but targetUrl is parsed, so linkArgs reach
                    // jumpByUri as query parameters. The fillTemplateParams flag is passed on
                    // unchanged.
                    Uri uri = Uri.parse(targetUrl);
                    return jumpByUri(context, uri, fillTemplateParams);
                } else {
                    // 模板参数转换
                    String dstTargetUrl = fillTemplateParams
                            ? replaceTemplateParams(targetUrl, "(?<=\\{)[^}]*(?=\\})")
                            : targetUrl;
                    // H5页面
                    if ("interPage".equals(actionType)) {
                        // dstTargetUrl has had every {key} replaced from login data, using the
                        // lookaround regex that captures the text between the braces without the
                        // braces. The page opens in the in-app H5 container with the given title.
                        H5Navigator.with(context, dstTargetUrl)
                                .title(title)
                                .start();
                        return true;
                    } else if ("newPage".equals(actionType)) { //浏览器
                        // Hands the URL to whatever activity handles ACTION_VIEW. If none does,
                        // startActivity throws, which is caught below and returns false.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(dstTargetUrl);
                        intent.setData(content_url);
                        context.startActivity(intent);
                        return true;
                    } else if ("interFloatPage".equals(actionType)) { //浮层
                        // A new popup is built on each call and anchored at the bottom centre of
                        // the decor view of the activity behind context.
                        UrlPopupWindow urlPopupWindow = new UrlPopupWindow(context, title, dstTargetUrl);
                        if (!urlPopupWindow.isShowing()) {
                            urlPopupWindow.showAtLocation(ContextUtils.findActivity(context).getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        return true;
                    } else if ("localPage".equals(actionType)) { //原生页面
                        // A native route gets empty params here, since any params are already in
                        // the URL. Otherwise it falls back to an H5 page without a title and still
                        // reports true.
                        if (PageRouter.canRoute(dstTargetUrl)) {
                            return PageRouter.route(context, dstTargetUrl, "");
                        } else {
                            H5Navigator.with(context, dstTargetUrl).start();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 正则表达式匹配路径
     */
    private static final String URL_PATTERN = "(https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|])";

    public static String extractHttpUrl(String jsonMsg) {
        if (TextUtils.isEmpty(jsonMsg)) {
            return "";
        }
        Pattern pattern = Pattern.compile(URL_PATTERN);
        Matcher matcher = pattern.matcher(jsonMsg);
        while (matcher.find()) {
            String url = matcher.group();
            if (url != null && url.startsWith("http")) {
                return url;
            }
        }
        return "";
    }

    /**
     * Only the title field of the params JSON is read.
     */
    public static class ParamsBean extends BeanEntity {
        public String title;
    }

    /**
     * Fills {key} placeholders from the current login info and returns the string, or the input
     * unchanged when it is empty.
     */
    private static String replaceTemplateParams(String targetStr, String patternStr) {
        //替换模板里的参数
        try {
            if (!TextUtils.isEmpty(targetStr)) {
                //将userLoginInfo的信息模板化
                UserManager userManager = AppInjector.getUserManager();
                // token, secret and name are set only while logged in. time is always the current
                // epoch milliseconds, so "{time}" is filled even for guests.
                UserLoginInfo loginInfo = new UserLoginInfo();
                if (userManager.isLogin()) {
                    loginInfo.token = userManager.getToken();
                    loginInfo.secret = userManager.getSecret();
                    loginInfo.name = userManager.user() != null ? userManager.user().getFullName() : null;
                }

                loginInfo.time = String.valueOf(System.currentTimeMillis());
                // A JSON round trip turns the object into a map whose nested objects are maps, so
                // dotted keys can walk into them.
                String loginInfoStr = GsonWrap.toJsonWithOptions(loginInfo, false);
                Map<String, Object> maps = GsonWrap.fromJsonToken(loginInfoStr, new TypeToken<Map<String, Object>>() {
                });
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(targetStr);
                while (matcher.find()) {
                    String findStr = matcher.group();
                    // Matches starting with a quote are skipped, so JSON text such as {"a":1}
                    // inside the URL is not taken for a placeholder.
                    if (!TextUtils.isEmpty(findStr) && !findStr.startsWith("\"")) {
                        //还有.分割层次的 解析再替换
                        String[] dogArray = findStr.split("\\.");
                        String replaceStr = "";
                        Map<String, Object> tmpMap = maps;
                        // Each dotted segment either descends into a nested map or records a
                        // String value. The replacement is the last String met along the path, and
                        // missing or non-String keys leave "". Example: logged out, "{token}"
                        // becomes "", while "{time}" becomes the millisecond count.
                        for (int dogIndex = 0; dogIndex < dogArray.length; dogIndex++) {
                            Object tmp = tmpMap.get(dogArray[dogIndex]);
                            if (tmp instanceof String) {
                                replaceStr = (String) tmp;
                            } else if (tmp instanceof Map) {
                                tmpMap = (Map<String, Object>) tmp;
                            }
                        }
                        replaceStr = replaceStr != null ? replaceStr : "";
                        // The matcher keeps scanning the original string, so a repeated
                        // placeholder is replaced on its first match and later matches of it
                        // change nothing.
                        targetStr = targetStr.replaceAll("\\{" + findStr + "\\}", replaceStr);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, the string is returned with whatever replacements were already
            // made.
            e.printStackTrace();
        }
        return targetStr;
    }

    /**
     * Records the tracking point and then opens the item, gated by its login flag. A "1" login
     * flag requires a login, and full members are also needed when the item's user type excludes
     * "LIGHT". Items without the flag use link2 and linkArgs2 for guests when link2 is set, and
     * otherwise link and linkArgs. Either way, params are added through jumpWithParams.
     */
    public static void handleCmsServiceItem(CmsServiceItem item, Context context) {
        if (!TextUtils.isEmpty(item.getPointId())) {
            Tracker2.track(StringUtils.normalize(item.getPointId()));
        }
        if ("1".equals(item.isLogin())) {
            if (!AppInjector.getUserManager().isLogin()) {
                // 记录待处理的服务项后进入登录
                ServiceComboLoader.pendingItem = item;
                // The item is left in ServiceComboLoader.pendingItem before the login screen
                // opens.
                LoginActivity.start(context);
            } else if (AppInjector.getUserManager().isLiteUser()
                    && !TextUtils.isEmpty(item.getUserType())
                    && !item.getUserType().contains("LIGHT")) {
                // A lite user opening an item whose non-empty user type lacks "LIGHT" gets a
                // cancel/confirm dialog instead of the jump.
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setCancelText("取消");
                dialog.setConfirmText("成为金鹏会员");
                dialog.setContent("该功能需要金鹏会员才能使用");
                dialog.setCancelVisible(true);
                dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        // Confirm opens the upgrade H5 flow with request code 1000. The original
                        // jump is retried only if the result is RESULT_OK with the event
                        // "applyCardSuccess".
                        H5Navigator.with(context,
                                        "/login/liteUserGuide/force/app/")
                                .startForResult(1000, new H5Navigator.H5ResultCallback() {
                                    @Override
                                    public void onH5Result(Bundle bundle) {
                                        int resultCode = bundle.getInt("h5_result_code");
                                        String resultEvent = bundle.getString("h5_result_event");
                                        if (resultCode == Activity.RESULT_OK && "applyCardSuccess".equals(resultEvent)) {
                                            jumpToAction(context, item.getClickAction(), item.getLink(), item.getTitle(), item.getLinkArgs());
                                        }
                                    }
                                });
                        return false;
                    }
                });
                dialog.show();
            } else {
                // These two values, compared ignoring case, need a server status check before
                // opening; every other item jumps directly.
                if ("U_WHITE_SCRIPT".equalsIgnoreCase(item.getValValue())
                        || "WALLET_BLANK_NOTE_CASH".equalsIgnoreCase(item.getValValue())) {
                    checkBaitiaoEnter(item, context);
                } else {
                    jumpToAction(context, item.getClickAction(), item.getLink(), item.getTitle(), item.getLinkArgs());
                }
            }
        } else {
            // 如果有link2、未登录直接使用link2跳转, 登录后统一使用Link参数
            if (!AppInjector.getUserManager().isLogin()
                    && !TextUtils.isEmpty(item.getLink2())) {
                jumpWithParams(context,
                        item.getClickAction(),
                        item.getLink2(),
                        item.getTitle(),
                        item.getLinkArgs2(),
                        item.getParams());
            } else {
                jumpWithParams(context,
                        item.getClickAction(),
                        item.getLink(),
                        item.getTitle(),
                        item.getLinkArgs(),
                        item.getParams());
            }
        }
    }


    @RequireLogin
    private static void checkBaitiaoEnter(CmsServiceItem item,
                                          Context context) {
        // Requests the entry status on the IO thread and shows loading through the BaseActivity
        // cast. The result is handled on the main thread.
        BaitiaoEnterRepo baitiaoEnterRepo = new BaitiaoEnterRepo();
        Observable<ApiResponse<BaitiaoEnter>> observable = baitiaoEnterRepo.enter();
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxLoadingTransformer
                        .create(new Action0() {
                            @Override
                            public void call() {
                                ((BaseActivity) context).getLoadingManager().showLoading();
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<BaitiaoEnter>>(context) {
                    @Override
                    public void onHandledNext(ApiResponse<BaitiaoEnter> response) {
                        BaitiaoEnter baitiaoEnter = response.getData();
                        if (baitiaoEnter != null) {
                            // Only statuses "1" to "5" open the wallet page. Any other status, or
                            // null data, shows the not-opened toast.
                            if ("1".equals(baitiaoEnter.getStatus()) || "2".equals(baitiaoEnter.getStatus())
                                    || "3".equals(baitiaoEnter.getStatus()) || "4".equals(baitiaoEnter.getStatus())
                                    || "5".equals(baitiaoEnter.getStatus())) {
                                if ("U_WHITE_SCRIPT".equalsIgnoreCase(item.getValValue())) {
                                    // U_WHITE_SCRIPT opens url in "interior" mode, and
                                    // WALLET_BLANK_NOTE_CASH opens url2 in "exterior" mode.
                                    WalletWebViewActivity.startWalletWebViewActivity(context,
                                            baitiaoEnter.getUrl(),
                                            "interior");
                                } else if ("WALLET_BLANK_NOTE_CASH".equalsIgnoreCase(item.getValValue())) {
                                    WalletWebViewActivity.startWalletWebViewActivity(context,
                                            baitiaoEnter.getUrl2(),
                                            "exterior");
                                } else {
                                    String msg = context.getString(R.string.user_center__index__not_open_baitiao_pay);
                                    ((BaseActivity) context).showToast(msg);
                                }
                            } else {
                                String msg = context.getString(R.string.user_center__index__not_open_baitiao_pay);
                                ((BaseActivity) context).showToast(msg);
                            }
                        } else {
                            String msg = context.getString(R.string.user_center__index__not_open_baitiao_pay);
                            ((BaseActivity) context).showToast(msg);
                        }
                        ((BaseActivity) context).getLoadingManager().hideLoading();
                    }

                    // Loading is hidden on error as well as after a result; the error itself is
                    // handled by the parent subscriber.
                    @Override
                    public boolean onHandledError(Throwable throwable) {
                        ((BaseActivity) context).getLoadingManager().hideLoading();
                        return super.onHandledError(throwable);
                    }
                });
    }
}
