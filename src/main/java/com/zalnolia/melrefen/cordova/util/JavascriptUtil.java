/*
 * Builds javascript: command strings that the native side hands to a web page. These are callbacks
 * to window.nativePageCallBack, localStorage set and remove scripts, and a constant script that
 * rewrites link targets. Callback payloads are ReturnPageResultInfo objects carrying url, action
 * and obj. getH5CallbackCmd serializes one directly with GsonWrap, while the order and
 * back-with-params builders first turn it into a JSONObject so they can attach an org.json value
 * as obj. The login, logout and order methods only pick a route and an action, and the class keeps
 * no shared state.
 */
package com.zalnolia.melrefen.cordova.util;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.ArrayUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptUtil {
    public static final String BOOK_PAY = "/book/pay";
    public static final String LOGIN = "/login";
    public static final String BOOK_QUERY_START_FROMCOLLECT = "/book/query/start/fromCollect";
    public static final String JAVA_SCRIPT_PREFIX = "javascript:";
    public static final String JS_REPLACE_CODE =
            "javascript: "
                    + "var allLinks = document.getElementsByTagName('a'); "
                    + "if (allLinks) {"
                    + "   var i;"
                    + "for (i=0; i<allLinks.length; i++) {"
                    + "     var link = allLinks[i];"
                    + "     var target = link.getAttribute('target');"
                    + "     if(target) {"
                    + "       if(target == '_blank') {"
                    + "         link.removeAttribute('target');"
                    + "         var aHref = link.getAttribute('href');"
                    + "         if(aHref.match(/^http(s)?:/)) {"
                    + "           link.setAttribute('href','newtab:'+aHref);"
                    + "         }"
                    + "       }"
                    + "       else if(target == '_h5file') {"
                    + "         link.setAttribute('target','');"
                    + "         var aHref = link.getAttribute('href');"
                    + "         link.setAttribute('href','apph5:'+aHref);"
                    + "       }"
                    + "     }"
                    + "   }"
                    + " }";

    /**
     * 统一H5回调
     */
    public static final <T> String getH5CallbackCmd(String route, String action, T info) {
        String jsonStr = GsonWrap.toJsonWithOptions(new ReturnPageResultInfo<T>(route, action, info), false);
        // The JSON text is inlined as a JavaScript object literal, and JSON.stringify turns it
        // back into a string, so the page callback receives a JSON string rather than an object.
        jsonStr = JAVA_SCRIPT_PREFIX + "window.nativePageCallBack(JSON.stringify(" + jsonStr + "));";
        return jsonStr;
    }


    /**
     * 更新登录成功的事件
     */
    public static final String getUpdateLoginSucceedWithStrValue(LoginActivity.LoginSuccessEvent onLoginSuccess) {
        // A missing event or missing login info yields null instead of a command, so callers must
        // check before running the result.
        if (onLoginSuccess == null) return null;
        final UserLoginInfo info = onLoginSuccess.loginInfo;
        if (info == null) return null;
        return getH5CallbackCmd(LOGIN, "onLoginSuccess", info);
    }

    /**
     * 更新注销成功的事件
     */
    public static final String getUpdateLogoutSucceedWithStrValue() {
        return getH5CallbackCmd(LOGIN, "onLogoutSuccess", null);
    }

    /**
     * 更新登录取消的事件
     */
    public static final String getUpdateLoginCancelWithStrValue(LoginActivity.BackPressEvent onLoginCancel) {
        if (onLoginCancel == null)
            return null;
        // Cancelling login is reported as action back on the login route with no payload; nothing
        // from the event besides its presence is used.
        return getH5CallbackCmd(LOGIN, "back", null);
    }

    /**
     * 更新下单成功的事件
     */
    public static final String getUpdateListPageReduxWithStrValue(String order, String orderCode, int type) {
        String cmdValue;
        try {
            // Type 0 sends a plain back on /book/pay. Any other type sends updateDetailPageRedux
            // with the parsed order as obj.
            if (type == 0) {
                cmdValue = nativeToH5RouteHandle(BOOK_PAY);
            } else {
                JSONObject orderJson = new JSONObject(order);
                ReturnPageResultInfo<JSONObject> eventBus =
                        new ReturnPageResultInfo<>(BOOK_PAY, "updateDetailPageRedux");
                JSONObject eventBusJson = eventBus.toJSONObject();
                // Removing and then re-adding the key makes orderCode replace whatever orderNo the
                // order carried. If orderCode is null, putOpt adds nothing, so the key ends up
                // absent.
                orderJson.remove("orderNo");
                orderJson.putOpt("orderNo", orderCode);
                // Only type 1 means canceled; every other non-zero type, such as 2 or -1, is
                // reported as payed.
                if (type == 1) {
                    orderJson.putOpt("actionType", "canceled");
                } else {
                    orderJson.putOpt("actionType", "payed");
                }
                eventBusJson.putOpt("obj", orderJson);
                cmdValue = JAVA_SCRIPT_PREFIX + "window.nativePageCallBack(JSON.stringify(" + eventBusJson.toString() + "));";
            }
            return cmdValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新下单成功的事件
     */
    public static final String getUpdateDetailPageReduxWithStrValue(String order, String orderCode, int type) {
        String cmdValue;
        try {
            // This differs from the list-page variant only for type 0, which sends back with obj
            // {"orderNo": orderCode} instead of a bare back.
            if (type == 0) {
                JSONObject orderCodeJson = new JSONObject();
                orderCodeJson.putOpt("orderNo", orderCode);
                cmdValue = backToH5WithParams(BOOK_PAY, orderCodeJson);
            } else {
                JSONObject orderJson = new JSONObject(order);
                ReturnPageResultInfo<JSONObject> eventBus =
                        new ReturnPageResultInfo<>(BOOK_PAY, "updateDetailPageRedux");
                JSONObject eventBusJson = eventBus.toJSONObject();
                orderJson.remove("orderNo");
                orderJson.putOpt("orderNo", orderCode);
                if (type == 1) {
                    orderJson.putOpt("actionType", "canceled");
                } else {
                    orderJson.putOpt("actionType", "payed");
                }
                eventBusJson.putOpt("obj", orderJson);
                cmdValue = JAVA_SCRIPT_PREFIX + "window.nativePageCallBack(JSON.stringify(" + eventBusJson.toString() + "));";
            }
            return cmdValue;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 刷新订单页面
     */
    public static final String nativeToH5RouteHandle(String route) {
        return getH5CallbackCmd(route, "back", null);
    }


    /**
     * 携带参数刷新订单页面
     */
    public static final String backToH5WithParams(String classApi, JSONObject param) {
        String jsonStr;
        // For example, classApi /book/pay with param {"orderNo":"A1"} gives a callback whose JSON
        // has url /book/pay, action back and obj {"orderNo":"A1"}.
        ReturnPageResultInfo<JSONObject> info = new ReturnPageResultInfo<>(classApi, "back");
        JSONObject jsonObject = info.toJSONObject();
        try {
            jsonObject.putOpt("obj", param);
        } catch (Exception e) {
        }
        jsonStr = JAVA_SCRIPT_PREFIX + "window.nativePageCallBack(JSON.stringify(" + jsonObject.toString() + "));";
        return jsonStr;
    }

    /**
     * 获取js的命令字符串
     */
    public static final String getSetCacheJsCmdStrValue(String key, String value) {
        // Both key and value go through jsQuote, so quotes and backslashes in them cannot break
        // the generated string literal.
        return JAVA_SCRIPT_PREFIX + "window.localStorage.setItem(" + jsQuote(key) + "," + jsQuote(value) + ");";
    }

    /**
     * 获取LocalStorageSetItem命令字符串
     */
    public static final String getLocalStorageSetItemCmd(String key, String value) {
        return "window.localStorage.setItem(" + jsQuote(key) + "," + jsQuote(value) + ");";
    }

    /**
     * 获取LocalStorageRemoveItem命令字符串
     */
    public static final String getLocalStorageRemoveItemCmd(String key) {
        // The key is written between single quotes exactly as given, without jsQuote.
        return "window.localStorage.removeItem('" + key + "');";
    }

    public static final String getSetCacheJsCmdStrValue(String[] keys, String[] values) {
        // Returns null for empty arrays or arrays of different lengths. Empty keys are skipped and
        // null values become "". Example: keys {"a",""} and values {"1","2"} give
        // javascript:window.localStorage.setItem("a","1");. If every key is empty, the result is
        // just "javascript:".
        if (ArrayUtil.isEmpty(keys)) return null;
        if (ArrayUtil.isEmpty(values)) return null;
        if (keys.length != values.length) return null;
        final StringBuffer valueBuff = new StringBuffer();
        valueBuff.append(JAVA_SCRIPT_PREFIX);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = values[i];
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (value == null) {
                value = "";
            }
            valueBuff.append("window.localStorage.setItem(" + jsQuote(key) + "," + jsQuote(value) + ");");
        }
        return valueBuff.toString();
    }

    /**
     * JSONObject.quote returns a double-quoted JavaScript and JSON string with escapes.
     * String.valueOf turns null into the text null, so jsQuote(null) yields "null" as a literal
     * word.
     */
    private static String jsQuote(String s) {
        return JSONObject.quote(String.valueOf(s));
    }

    /**
     * A call with exactly one String argument resolves to this overload rather than the varargs
     * one, because Java tries non-varargs candidates first.
     */
    public static final String getDeleteCacheJsCmd(String key) {
        return JAVA_SCRIPT_PREFIX + "window.localStorage.removeItem('" + key + "');";
    }

    public static final String getDeleteCacheJsCmd(String... keys) {
        // Null or empty arrays give null. Empty keys are skipped, so if every key is empty the
        // result is just javascript:.
        if (ArrayUtil.isEmpty(keys)) return null;
        final StringBuffer valueBuff = new StringBuffer();
        valueBuff.append(JAVA_SCRIPT_PREFIX);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            valueBuff.append("window.localStorage.removeItem('" + key + "');");
        }
        return valueBuff.toString();
    }

    /**
     * 统一返回对象
     */
    public static class ReturnPageResultInfo<R> extends BeanEntity {
        /**
         * These three fields are the url, action and obj properties the page's nativePageCallBack
         * receives; the route argument is stored as url.
         */
        public String url;

        public String action;

        public R obj;

        private ReturnPageResultInfo() {
        }

        public ReturnPageResultInfo(String route, String action) {
            this.url = route;
            this.action = action;
        }

        public ReturnPageResultInfo(String route, String action, R info) {
            this.url = route;
            this.action = action;
            this.obj = info;
        }

        /**
         * Serializes with GsonWrap and reparses into org.json so callers can add an obj that is
         * itself a JSONObject. It returns null if the Gson output cannot be parsed.
         */
        public JSONObject toJSONObject() {
            try {
                return new JSONObject(GsonWrap.toJsonWithOptions(this, false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
