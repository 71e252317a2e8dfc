/*
 * Takes the account details of a just-finished registration from an H5 page and opens the login
 * screen with them, answering the page once login succeeds. The callback is stored, LoginActivity
 * is started on the UI thread, and the RxBus login event later completes the callback and clears
 * it. Any other action, or a parsing error, is answered with a runtime error at once.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.login.LoginFragment;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

// 注册完成
public class RegisterCompletePlugin extends BasePlugin {

    private static final String REGISTER_COMPlETE = "registerComplete";

    private CallbackContext mLoginCallbackContext;

    @Override
    public void handleAsyncCall(@NonNull String actionName, @NonNull JSONArray args, @NonNull CallbackContext callbackContext) throws Exception {
        try {
            if (REGISTER_COMPlETE.equals(actionName)) {
                mLoginCallbackContext = callbackContext;

                String json = args.getString(0);
                // 解析参数
                JSONObject jsonObject = new JSONObject(json);
                // Missing keys give empty strings and false for isStayLogin, so login still opens,
                // with blank fields.
                String account = jsonObject.optString("cid");
                String password = jsonObject.optString("password");
                boolean isStayLogin = jsonObject.optBoolean("isStayLogin");

                LoginFragment.JumpAction onSuccess = null;
                JSONObject object = jsonObject.optJSONObject("onSuccess");
                // If onSuccess is present it must hold title, link and clickAction; a missing one
                // throws, and the page gets the exception message as an error.
                if (object != null) {
                    onSuccess = new LoginFragment.JumpAction();
                    onSuccess.setTitle(object.getString("title"));
                    onSuccess.setLink(object.getString("link"));
                    onSuccess.setClickAction(object.getString("clickAction"));
                }

                LoginFragment.LoginInfo loginInfo = new LoginFragment.LoginInfo();
                loginInfo.account = account;
                loginInfo.password = password;
                loginInfo.jumpAction = onSuccess;

                // The activity is read here, on the calling thread, and captured by the lambda.
                Activity activity = getActivity();
                runOnUiThread(() -> {
                    LoginActivity.startLoginActivitySingleTop(activity, loginInfo, isStayLogin);
                });

                return;
            }
        } catch (Exception e) {
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(e.getMessage()));
            return;
        }

        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("plugin fail"));
    }

    @Override
    public void onCreate(@NonNull H5Host h5Host) {
        super.onCreate(h5Host);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
    public void onLoginSucceed(LoginActivity.LoginSucceedInfo loginSucceedInfo) {
        if (mLoginCallbackContext != null) {
            String result = CordovaResponseUtil.createSucceedResponse("login success");
            mLoginCallbackContext.success(result);

            // Cleared so that later login events do not answer this page a second time.
            mLoginCallbackContext = null;
        }
    }
}
