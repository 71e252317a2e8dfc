/*
 * Builds JavaScript snippets that the native side runs inside an H5 page: callbacks that pass a
 * result object to window.nativePageCallBack, and localStorage writes and removals. Callback
 * payloads are wrapped in ReturnPageResultInfo and serialized with Gson. The result is embedded as
 * an object literal, and JSON.stringify in the page turns it back into a string for the callback.
 * The localStorage scripts have no javascript: prefix; NativeH5CacheSyncManager.runJavascript adds
 * it before loading them.
 */
package com.melrefen.airlines.h5;

import com.melrefen.airlines.api.model.auth.UserLoginInfo;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptUtil {

    /**
     * 生成登录成功后给H5页面的回调
     */
    public static final String buildLoginSuccessScript(LoginActivity.LoginSucceedInfo info) {
        if (info == null) {
            // Returns null instead of a script when there is no login info, so callers must check
            // before running the result.
            return null;
        }
        UserLoginInfo data = info.getUserLoginInfo();
        if (data == null) {
            return null;
        }
        ReturnPageResultInfo resultInfo = new ReturnPageResultInfo("/login", "onLoginSuccess", data);
        return "javascript:window.nativePageCallBack(JSON.stringify(" + GsonWrap.toJson(resultInfo) + "));";
    }

    /**
     * 生成退出登录后给H5页面的回调
     */
    public static final String buildLogoutSuccessScript() {
        // Uses the two-argument constructor, so obj stays null and the page gets only the url and
        // action.
        ReturnPageResultInfo resultInfo = new ReturnPageResultInfo("/login", "onLogoutSuccess");
        return "javascript:window.nativePageCallBack(JSON.stringify(" + GsonWrap.toJson(resultInfo) + "));";
    }

    /**
     * 给H5页面返回结果的回调
     */
    public static final String buildNativePageCallback(String url, String action, Object obj) {
        ReturnPageResultInfo resultInfo = new ReturnPageResultInfo(url, action, obj);
        return "javascript:window.nativePageCallBack(JSON.stringify(" + GsonWrap.toJson(resultInfo) + "));";
    }

    public static final String buildSetLocalStorageScript(String key, String value) {
        return "window.localStorage.setItem('" + escapeJsString(key) + "','" + escapeJsString(value) + "');";
    }

    public static final String buildRemoveLocalStorageScript(String key) {
        return "window.localStorage.removeItem('" + escapeJsString(key) + "');";
    }

    // 转义后可安全放入单引号包裹的JS字符串中
    private static String escapeJsString(String value) {
        if (value == null) {
            // A null input stays null, and string concatenation in the callers then writes the
            // text null between the quotes.
            return null;
        }
        // Backslashes are escaped first so the backslashes added later for quotes and line breaks
        // are not doubled again; for example it's becomes it\'s, and a newline becomes the two
        // characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static class ReturnPageResultInfo<R> extends BeanEntity {

        public String url;
        public String action;
        public R obj;

        public ReturnPageResultInfo(String url, String action) {
            this.url = url;
            this.action = action;
        }

        public ReturnPageResultInfo(String url, String action, R obj) {
            this.url = url;
            this.action = action;
            this.obj = obj;
        }

        public JSONObject toJSONObject() {
            JSONObject jsonObject = null;
            try {
                // Round-trips through Gson text into an org.json object; a parse failure is
                // swallowed and null is returned.
                jsonObject = new JSONObject(GsonWrap.toJson(this));
            } catch (JSONException e) {
            }
            return jsonObject;
        }

    }
}
