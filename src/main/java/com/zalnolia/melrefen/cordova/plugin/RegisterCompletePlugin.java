/*
 * Receives account credentials from a web page after registration, opens the native login screen
 * prefilled with them, and answers the page once a login-success event arrives on RxBus. The
 * callback is kept only until that first success, so the page gets at most one reply for each
 * registerComplete call.
 */
package com.zalnolia.melrefen.cordova.plugin;

import com.melrefen.airlines.h5.host.PluginHost;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterCompletePlugin extends BasePlugin {

    private static final String REGISTER_COMPlETE = "registerComplete";
    private CallbackContext mLoginCallbackContext;


    @Override
    public void onCreate(PluginHost pluginHost) {
        super.onCreate(pluginHost);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void handleAsyncCall(String action, JSONArray args, CallbackContext callbackContext) throws Exception {

        try {
            if (REGISTER_COMPlETE.equals(action)) {
                // Stored before parsing, so the login-success event can answer this call later.
                mLoginCallbackContext = callbackContext;

                String jsonValue = args.getString(0);
                JSONObject json = new JSONObject(jsonValue);

                // optString and optBoolean give an empty string or false when a key is absent, so
                // missing credentials do not throw.
                String account = json.optString("cid");
                String password = json.optString("password");

                boolean isStayLogin = json.optBoolean("isStayLogin");

                // The onSuccess object is optional. When it is present, each of its three keys is
                // read with getString, which throws if one is missing; that exception reaches the
                // catch below and is sent as an error.
                JSONObject jsonObjectq = json.optJSONObject("onSuccess");
                LoginFragment.JumpAction onsSuccess = null;
                if (jsonObjectq != null) {
                    onsSuccess = new LoginFragment.JumpAction();
                    onsSuccess.setTitle(jsonObjectq.getString("title"));
                    onsSuccess.setLink(jsonObjectq.getString("link"));
                    onsSuccess.setClickAction(jsonObjectq.getString("clickAction"));

                }

                LoginFragment.LoginInfo loginInfo = new LoginFragment.LoginInfo();
                loginInfo.account = account;
                loginInfo.password = password;
                loginInfo.jumpAction = onsSuccess;

                LoginActivity.startWithInfo(getActivity(), loginInfo, isStayLogin);

            } else {
                callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("plugin fail"));
            }
        } catch (final Exception e) {
            // Any parsing or launch exception is sent back to the page as a runtime error carrying
            // its message.
            e.printStackTrace();
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(e.getMessage()));
        }
    }

    @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
    public void onLoginSucceed(final LoginActivity.LoginSuccessEvent event) {

        // The callback is cleared after it is used, so later login events give no further reply
        // until registerComplete is called again.
        if (mLoginCallbackContext != null) {
            final String response = CordovaResponseUtil.createSucceedResponse("login success");
            mLoginCallbackContext.success(response);
            mLoginCallbackContext = null;
        }
    }



}
