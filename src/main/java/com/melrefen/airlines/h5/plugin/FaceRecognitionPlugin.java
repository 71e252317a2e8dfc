/*
 * Connects the H5 actions "recognition" and "realName" to the native face-detection and lite-user
 * real-name screens, and sends their results back to the page later through RxBus events.
 * handleAsyncCall stores the caller's CallbackContext in one field, parses the first argument as a
 * JSON string and starts the screen on the UI thread. The reply is sent only when another
 * component posts a FaceVerifyInfo or UserLoginInfo on the matching tag. Registering with RxBus in
 * onCreate and unregistering in onDestroy limits event delivery to the plugin's lifetime. Both
 * actions share the one stored callback, so a newer call replaces the pending one.
 */
package com.melrefen.airlines.h5.plugin;

import androidx.annotation.NonNull;

import com.melrefen.airlines.api.model.auth.UserLoginInfo;
import com.melrefen.airlines.face.FaceDetectManager;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.model.FaceVerifyInfo;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNameInfoActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人脸识别等插件
 */
public class FaceRecognitionPlugin extends BasePlugin {

    /**
     * Pending H5 callback shared by both actions; each call overwrites it, and the event handlers
     * answer whichever context was stored last. While it is still null, incoming events are
     * ignored.
     */
    private CallbackContext mFaceVerifyCallbackContext;

    private static final String ACTION_FACE_VERIFY = "recognition";
    private static final String ACTION_FACE_REAL_NAME = "realName";

    /**
     * Values the page may send in "type" or "from"; this class compares only TYPE_FORGET_PWD,
     * FROM_APPLY_CARD and FROM_REAL_NAME itself.
     */
    public static final String TYPE_CHANGE_MOBILE = "changeMobile";
    public static final String TYPE_CHANGE_EMAIL = "changeEmail";
    public static final String TYPE_FORGET_PWD = "forgetPassword";
    public static final String TYPE_MODIFY_PWD = "modifyPassword";
    public static final String TYPE_ADD_BENEFIT = "addBenefit";
    public static final String TYPE_ADD_ID_TYPE = "addIdType";
    public static final String FROM_APPLY_CARD = "applyCard";
    public static final String FROM_REAL_NAME = "realName";


    /**
     * RxBus tags; posting on FACE_VERIFY_EVENT_TAG or FACE_LITE_USER_REAL_NAME completes the
     * pending call through the subscribers below.
     */
    public static final String FACE_CHANGE_PWD_EVENT_TAG = "FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG";
    public static final String FACE_VERIFY_EVENT_TAG = "FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG";
    public static final String FACE_LITE_USER_REAL_NAME = "FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME";

    @Override
    public void onCreate(H5Host h5Host) {
        super.onCreate(h5Host);
        // Registration lets the @Subscribe methods receive events; the matching unregister in
        // onDestroy stops delivery to a destroyed plugin.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag(FACE_VERIFY_EVENT_TAG)
    })
    public void faceVerifyCallBack(FaceVerifyInfo faceVerifyInfo) {
        if (mFaceVerifyCallbackContext != null) {
            try {
                // The event payload is serialized into the standard success response; any
                // exception from serializing or delivering is caught here so it does not propagate
                // into the bus.
                String result = CordovaResponseUtil.createSucceedResponse(faceVerifyInfo);
                mFaceVerifyCallbackContext.success(result);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleAsyncCall(@NonNull String action,
                                @NonNull JSONArray args,
                                @NonNull CallbackContext callbackContext) throws Exception {
        if (ACTION_FACE_VERIFY.equals(action)) {
            mFaceVerifyCallbackContext = callbackContext;
            // The first argument is a JSON string, not a JSON object; optString gives "" for a
            // missing "type" or "resetToken".
            String urlParams = args.getString(0);
            JSONObject jsonObject = new JSONObject(urlParams);
            String resetToken = jsonObject.optString("resetToken");
            String type = jsonObject.optString("type");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // forgetPassword is matched case-insensitively and passes its own mode value;
                    // every other type must exactly match a FaceSourceType constant name, since
                    // valueOf is case-sensitive.
                    if (type.equalsIgnoreCase(TYPE_FORGET_PWD)) {
                        FaceDetectManager.notifyUnsupported(getActivity(), 48, resetToken, "", "", FaceChannelType.HNAAPP, FaceSourceType.forgetPassword);
                    } else {
                        FaceSourceType sourceType;
                        try {
                            // A missing type ("") or an unknown name throws
                            // IllegalArgumentException, which answers the call with "recognition
                            // error" and launches nothing.
                            sourceType = FaceSourceType.valueOf(type);
                        } catch (IllegalArgumentException e) {
                            callbackContext.error("recognition error");
                            return;
                        }
                        FaceDetectManager.notifyUnsupported(getActivity(), 32, resetToken, "", "", FaceChannelType.HNAAPP, sourceType);
                    }
                }
            });
            return;
        }
        if (ACTION_FACE_REAL_NAME.equals(action)) {
            mFaceVerifyCallbackContext = callbackContext;
            String urlParams = args.getString(0);
            JSONObject jsonObject = new JSONObject(urlParams);
            String from = jsonObject.optString("from");
            String activityParam = jsonObject.optString("activityParam");
            String resetToken = jsonObject.optString("resetToken");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "from" picks the target screen; any other value launches nothing, and the
                    // stored callback keeps waiting for an event.
                    if (FROM_APPLY_CARD.equals(from)) {
                        LiteUserRealNameInfoActivity.Companion.startWithActivityParam(getActivity(), activityParam);
                    } else if (FROM_REAL_NAME.equals(from)) {
                        FaceDetectManager.notifyUnsupported(getActivity(), 32, resetToken, "", activityParam, FaceChannelType.HNAAPP, FaceSourceType.realName);
                    }
                }
            });
            return;
        }
        // Any other action fails immediately.
        callbackContext.error("recognition error");
    }

    @Subscribe(tags = {
            @Tag(FACE_LITE_USER_REAL_NAME)
    })
    public void liteUserVerifyCallBack(UserLoginInfo userLoginInfo) {
        if (mFaceVerifyCallbackContext != null) {
            try {
                String result = CordovaResponseUtil.createSucceedResponse(userLoginInfo);
                mFaceVerifyCallbackContext.success(result);
            } catch (Exception e) {
            }
        }
    }
}
