/*
 * Bridges web-page requests for face verification and real-name checks to native screens, then
 * answers the page when the result comes back over RxBus. handleAsyncCall keeps the request's
 * CallbackContext in mFaceVerifyCallbackContext and starts either the face-detection launcher or
 * the lite-user real-name screen, without answering the page itself. The result arrives later as
 * an RxBus event on one of the two subscribed tags. The matching handler wraps it in a success
 * response for the kept context. Registration in onCreate and removal in onDestroy bound the
 * window in which those events are received.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.content.Context;
import android.content.Intent;

import com.melrefen.airlines.h5.host.PluginHost;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.cordova.model.FaceVerifyInfo;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher;
import com.zalnolia.melrefen.main.face_detect.constant.FaceChannelType;
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType;
import com.zalnolia.melrefen.main.face_detect.lite_user.LiteUserRealNameInfoActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人脸插件
 *
 */
public class FaceRecognitionPlugin extends BasePlugin {
    public static final String FACE_VERIFY_EVENT_TAG = "FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG";
    public static final String FACE_CHANGE_PWD_EVENT_TAG = "FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG";
    public static final String FACE_LITE_USER_REAL_NAME="FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME";
    private static final String ACTION_FACE_VERIFY = "recognition";
    private static final String ACTION_FACE_REAL_NAME = "realName";
    /**
     * Shared by both actions and both event handlers. Each new call replaces it, so only the most
     * recent request gets the next result, and it is never cleared after an answer.
     */
    private CallbackContext mFaceVerifyCallbackContext;

    /**
     * 用途模式
     */
    public static final String TYPE_CHANGE_MOBILE = "changeMobile";//修改手机号
    public static final String TYPE_CHANGE_EMAIL = "changeEmail";//修改邮箱
    public static final String TYPE_FORGET_PWD = "forgetPassword";//忘记密码
    public static final String TYPE_MODIFY_PWD = "modifyPassword";//修改密码
    public static final String TYPE_ADD_BENEFIT = "addBenefit";//添加权益接口
    public static final String TYPE_ADD_ID_TYPE = "addIdType";//添加证件

    /**
     * 人像比对来源
     */
    public static final String FROM_REAL_NAME = "realName";//实名认证
    public static final String FROM_APPLY_CARD = "applyCard";//申请卡

    @Override
    public void onCreate(PluginHost pluginHost) {
        super.onCreate(pluginHost);
        // Without this registration the @Subscribe methods below receive no events and the page is
        // never answered.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleAsyncCall(String action, JSONArray args, CallbackContext callbackContext) throws Exception {
        if (ACTION_FACE_VERIFY.equals(action)) {
            mFaceVerifyCallbackContext = callbackContext;
            String json = args.getString(0);
            JSONObject info = new JSONObject(json);
            String resetToken = info.optString("resetToken");
            String type = info.optString("type");
            // Only the forgetPassword match ignores case. For example, "ForgetPassword" takes this
            // branch, while every other type goes through valueOf below.
            if (type.equalsIgnoreCase(TYPE_FORGET_PWD)) {
                FaceDetectLauncher.INSTANCE.launch(getActivity(), 48, resetToken, "", "", FaceChannelType.HNAAPP, FaceSourceType.forgetPassword);
            } else {
                // Enum valueOf is case-sensitive and throws IllegalArgumentException for a name
                // that matches no FaceSourceType constant. That includes the empty string
                // optString returns when "type" is missing, and the exception leaves this method.
                FaceDetectLauncher.INSTANCE.launch(getActivity(), 32, resetToken, "", "", FaceChannelType.HNAAPP, FaceSourceType.valueOf(type));
            }
        }else if (ACTION_FACE_REAL_NAME.equals(action)){
            mFaceVerifyCallbackContext = callbackContext;
            String json = args.getString(0);
            JSONObject info = new JSONObject(json);
            String from = info.optString("from");
            //实名认证参数
            String parame = info.optString("activityParam");
            //实名认证密钥
            String resetToken = info.optString("resetToken");
            // applyCard opens the real-name info screen directly, and realName goes through face
            // detection with the same activityParam. Any other from value starts nothing, though
            // the kept callback context has already been replaced.
            if (FROM_APPLY_CARD.equals(from)) {
                Context activity = getActivity();
                Intent intent = new Intent();
                intent.setClass(activity, LiteUserRealNameInfoActivity.class);
                if (parame != null) {
                    intent.putExtra("activityParam", parame);
                }
                activity.startActivity(intent);
            }else   if (FROM_REAL_NAME.equals(from)){
                //跳转去人脸识别
                FaceDetectLauncher.INSTANCE.launch(getActivity(),
                        32,
                        resetToken,
                        "",
                        parame,
                        FaceChannelType.HNAAPP,
                        FaceSourceType.realName);
            }

        }else {
            // Unknown actions are answered at once with an error. The two known ones are answered
            // later through the event handlers.
            callbackContext.error("recognition error");
        }
    }

    @Subscribe(
            tags = {
                    @Tag(value = FACE_VERIFY_EVENT_TAG)
            }
    )
    public void faceVerifyCallBack(FaceVerifyInfo result) {
        // Events posted before any request has stored a context are dropped here.
        if (mFaceVerifyCallbackContext != null) {
            try {
                String responseStr = CordovaResponseUtil.createSucceedResponse(result);
                // The context is left in place afterwards, so a later event on this tag reaches
                // the same request's context.
                mFaceVerifyCallbackContext.success(responseStr);
            } catch (Exception e) {
                // A failure while building or sending the response is only logged, and the page
                // gets no answer.
                e.printStackTrace();
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag(value = FACE_LITE_USER_REAL_NAME)
            }
    )
    public void liteUserVerifyCallBack(UserLoginInfo result) {
        // Same delivery as faceVerifyCallBack, for the UserLoginInfo posted on the lite-user
        // real-name tag.
        if (mFaceVerifyCallbackContext != null) {
            try {
                String responseStr = CordovaResponseUtil.createSucceedResponse(result);
                mFaceVerifyCallbackContext.success(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
