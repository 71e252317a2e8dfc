/*
 * Turns bridge events into calls on the owning dialog's callback, which is fetched through
 * CaptchaDialog.getCallback and null-checked each time. Validation maps to onRender, show maps to
 * onReady, and getValue returns the callback's token. Close events become error codes.
 */
package com.telriren.captchalib.view;

import com.telriren.captchalib.bridge.TDJsBridge;
import com.telriren.captchalib.Strings.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

class JsBridgeHandler implements TDJsBridge.JsListener {
    final CaptchaDialog owner;

    public JsBridgeHandler(CaptchaDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValidated(String token) {

        if (CaptchaDialog.getCallback(owner) != null) {
            CaptchaDialog.getCallback(owner).onRender(token);
        }
    }

    @Override
    public void onClosed(String json) {
        // 2113 is reported when the JSON does not parse or the code is not numeric.
        int code = 2113;
        // JS error codes are offset by 2000 to get the SDK error code
        try {
            JSONObject jsonObject = new JSONObject(json);
            String temp = jsonObject.optString(CaptchaDialog.decryptString("", 11), CaptchaDialog.decryptString("", 69));
            int jsCode = Integer.parseInt(temp);
            // For example, JS code 5 becomes 2005 and is reported, while code 202 becomes 2202 and
            // returns without any callback.
            code = 2000 + jsCode;
            if (code == 2202) {
                return;
            }
        } catch (JSONException e) {
        } catch (NumberFormatException e) {
        }
        if (CaptchaDialog.getCallback(owner) != null) {
            CaptchaDialog.getCallback(owner).onError(code, ErrorCodes.getMessage(code));
        }
    }

    @Override
    public String getValue(String key) {
        if (CaptchaDialog.getCallback(owner) != null) {
            // The key argument is ignored; every key yields the same token.
            return CaptchaDialog.getCallback(owner).getToken();
        } else {
            return "";
        }
    }

    @Override
    public void onShow() {
        if (CaptchaDialog.getCallback(owner) != null) {
            CaptchaDialog.getCallback(owner).onReady();
        }
    }
}
