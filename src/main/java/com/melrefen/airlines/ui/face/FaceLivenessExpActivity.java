/*
 * Runs a face liveness-check screen on top of FaceLivenessActivity. The user ticks a privacy
 * checkbox and starts detection. When the face SDK reports a successful capture, the captured
 * request data is sent through FaceLivenessExpViewModel. The view model's five LiveData streams
 * feed handlers that post a result event on EventManager, open a result page, or show a retry or
 * failure dialog. startType is read once from the intent and decides which events are posted and
 * which dialog buttons appear. A start time saved in shared preferences at creation limits the
 * session to 15 minutes, and isTimedOut checks it before every restart and on each resume.
 */
package com.melrefen.airlines.ui.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.utils.ErrorCodeUtils;
import com.baidu.liantian.ac.RequestInfo;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.CommonDialog;
import com.melrefen.airlines.common.ProtocolDialog;
import com.melrefen.airlines.h5.model.FaceOpenInfo;
import com.melrefen.airlines.h5.model.FaceVerifyInfo;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.FaceAuthInfo;
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo;
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;

import subscriber.BusSubscribe;
import subscriber.BusTag;

import preference.SpHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;

import eventbus.EventManager;
import faceresult.FaceResultHelper;
import liteuser.LiteUserAuthResult;
import busregistry.BusRegistry;
import liveness.ConfirmDialog;
import liveness.LivenessHelper;

/**
 * @描述 活体检测
 */
@NBSInstrumented
public class FaceLivenessExpActivity extends FaceLivenessActivity {
    /**
     * Finishes the activity for any message it receives and ignores the message code. It holds
     * only a weak reference, so a delayed message does not keep a closed page alive, and it does
     * nothing once the page has been collected.
     */
    private static class ActivityFinishHandler extends Handler {
        private WeakReference<FaceLivenessExpActivity> activityRef;

        public ActivityFinishHandler(FaceLivenessExpActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceLivenessActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that, so
     * initViews and every view handler must run after binding.
     */
    @BindView
    View mBeginDetectBtn;
    /**
     * Hidden when detection starts, and shown again by resetDetectUi or when the privacy box is
     * unticked.
     */
    @BindView
    View mMasKView;
    @BindView
    CheckBox mPrivacyCb;
    @BindView
    View mProtocolTxt;
    //其他方式
    @BindView
    TextView mOtherMethodTxt;

    /**
     * Created in onCreate before observeViewModel subscribes to its streams; every submission goes
     * through dispatchFaceAuth on this instance.
     */
    private FaceLivenessExpViewModel viewModel;
    /**
     * Kept as a field only so that onStop can close the retry dialog if it is still showing.
     */
    private ConfirmDialog dialog;

    /**
     * Read from the launching intent in initViews and passed unchanged to dispatchFaceAuth on
     * every submit. Each is null when its extra is absent.
     */
    private String resetToken;
    private String channelToken;
    private String activeId;
    /**
     * Defaults to 16 when the intent has no extra. The switches in this class handle 16, 32, 48,
     * 64 and 96, and any other value falls to their default branches.
     */
    private int startType;
    /**
     * Stays null when the intent has no channel or source name; otherwise it is the enum constant
     * with exactly that name.
     */
    private FaceChannelType channelType;
    private FaceSourceType sourceType;

    /**
     * Set only when onEnd reports status 1 with collectionDone true. While it is non-null, a login
     * event or the network dialog's resend button can submit it again.
     */
    private RequestInfo requestInfo;
    /**
     * Held so that anonymous listeners and isTimedOut can reach preferences and dialogs. onDestroy
     * sets it to null.
     */
    private Context context;
    private LivenessHelper livenessHelper;
    /**
     * Last liveness score from onCollectCompletion, replaced on each capture.
     */
    private float faceScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls mark the start and end of each lifecycle method, so they stay
        // first and last in the method body.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        // initViews runs before observeViewModel, so startType and the other request fields are
        // set before any result handler can read them.
        viewModel = new ViewModelProvider(this).get(FaceLivenessExpViewModel.class);
        initViews();
        observeViewModel();
        // Paired with setInProgress(false) in onDestroy, so the flag stays on for the whole life
        // of this page.
        FaceResultHelper.setInProgress(true);
        // EventManager registration spans onCreate to onDestroy. BusRegistry registration, made in
        // onStart, spans only the started period.
        EventManager.getInstance().register(this);

        // Stores the start time in milliseconds as a decimal string, which isTimedOut reads back
        // with Long.parseLong. It is rewritten on each onCreate, so a recreated activity starts a
        // new 15-minute window.
        SpHelper.putString(context, "common_config", "com.melrefen.key_liveness_page_start_time", System.currentTimeMillis() + "");
        // A grant does nothing, because detection starts only from the begin button. A denial
        // shows a toast and leaves through onBackPressed.
        requestPermission(
                "CAMERA", new BaseAppActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 授权成功
                    }

                    @Override
                    public void onDenied() {
                        // 授权失败
                        showToast(getString(R.string.face_detect_camera_disabled));
                        onBackPressed();
                    }
                }
        );
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        FaceResultHelper.setInProgress(false);
        EventManager.getInstance().unregister(this);
    }

    @Override
    public void onEnd(final int status, final RequestInfo requestInfo) {
        super.onEnd(status, requestInfo);
        // The base class calls onEnd with the SDK's final status, and the work moves to the UI
        // thread because it changes dialogs and views. Status -18 or -19 always offers a retry,
        // while -20 and -21 do so only when collection finished. For example, status -20 with
        // collectionDone false skips every branch before the last one, so it shows the generic
        // error toast and leaves the page. Status 1 without collectionDone takes the same path.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder().append("status：").append(status);
                        if (status == 1 && collectionDone) {
                            // 成功
                            FaceLivenessExpActivity.this.requestInfo = requestInfo;
                            submitLiveness();
                        } else if (status == -18) {
                            showRetryDialog();
                        } else if (status == -19) {
                            showRetryDialog();
                        } else if (status == -20 && collectionDone == true) {
                            showRetryDialog();
                        } else if (status == -21 && collectionDone == true) {
                            showRetryDialog();
                        } else if (status == -6) {
                            ErrorCodeUtils.getCodeMessage(status);
                        } else {
                            // 其它错误
                            showToast(getString(R.string.face__detect_baidu_other_exception));
                            onBackPressed();
                        }
                    }
                }
        );
    }


    /**
     * Submits the stored capture again once a login finishes. Before any successful capture,
     * requestInfo is null and the event is ignored.
     */
    @BusSubscribe(tags = {@BusTag("LoginActivity.EVENT_TAG")})
    public void onLoginSucceed(LoginActivity.LoginEvent loginEvent) {
        // 人脸认证
        if (requestInfo != null) {
            submitLiveness();
        }
    }

    /**
     * Resets the detection UI first. cancelVerification then posts its event and leaves the page.
     */
    @OnClick
    void onOtherMethodClicked() {
        resetDetectUi();
        cancelVerification();

    }


    /**
     * Posts a failed FaceVerifyInfo with an empty token on the tag that matches startType. Type 96
     * posts it on two tags, and types other than 32, 48 and 96 post nothing. onBackPressed runs in
     * every case.
     */
    private void cancelVerification() {
        switch (startType) {
            case 32:
            case 48:
                FaceVerifyInfo cancelInfo = new FaceVerifyInfo(false, "");
                EventManager.getInstance().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", cancelInfo);
                break;
            case 96:
                FaceVerifyInfo changeInfo = new FaceVerifyInfo(false, "");
                EventManager.getInstance().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", changeInfo);
                EventManager.getInstance().post("event_tag_click_other_method", changeInfo);
                break;
            default:
        }
        onBackPressed();
    }

    /**
     * 提交活体检测结果
     */
    private void submitLiveness() {
        // Every result handler and handleError hides this loading indicator again, so each path
        // from submit ends by clearing it.
        getLoading().showLoading(false, getString(R.string.detect_please_wait));
        String encryData = null;
        // JSONObject.getString throws when the "data" key is missing. In that case encryData stays
        // null and is still passed on.
        try {
            encryData = requestInfo.data.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This class does not pick the target stream. The view model decides which of the observed
        // LiveData streams receives the answer, based on the arguments passed here.
        viewModel.dispatchFaceAuth(startType, resetToken,
                channelToken,
                requestInfo.sKey,//百度扫脸返回的sKey
                requestInfo.xDeviceId,//百度返回的xDeviceId
                encryData,//requestInfo的data字段
                channelType, sourceType, activeId);
    }

    /**
     * Each stream is observed with this activity as lifecycle owner, so results arrive only while
     * it is at least started. The face-auth and forget-password streams share handleAuthResult,
     * and all streams except real-name auth send errors to handleError.
     */
    private void observeViewModel() {
        viewModel.getFaceAuth().observe(
                this, result -> this.onFaceAuthState(
                        result
                )
        );

        viewModel.getLiteUserAuth().observe(
                this, result -> this.onLiteAuthState(
                        result
                )
        );

        viewModel.getOfficialAuth().observe(
                this, result -> this.onOfficialAuthState(
                        result
                )
        );

        viewModel.getForgetPwdAuth().observe(
                this, result -> this.onFaceAuthStateAlt(
                        result
                )
        );

        viewModel.getRealNameAuth().observe(
                this, result -> this.onFaceOpenState(
                        result
                )
        );

    }

    /**
     * Result values that are neither Success nor Error are ignored, so the page stays as it is for
     * them.
     */
    private void onFaceAuthState(Result result) {
        if (result instanceof Result.Success) {
            handleAuthResult((FaceAuthInfo) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            handleError(((Result.Error) result).getThrowable());
        }
    }

    private void onLiteAuthState(Result result) {
        if (result instanceof Result.Success) {
            handleLiteUserInfo((FaceAuthLiteUserInfo) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            handleError(((Result.Error) result).getThrowable());
        }
    }

    private void onOfficialAuthState(Result result) {
        if (result instanceof Result.Success) {
            handleOfficialInfo((FaceAuthOfficialInfo) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            handleError(((Result.Error) result).getThrowable());
        }
    }

    private void onFaceAuthStateAlt(Result result) {
        if (result instanceof Result.Success) {
            handleAuthResult((FaceAuthInfo) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            handleError(((Result.Error) result).getThrowable());
        }
    }

    /**
     * Unlike the other streams, errors here go to handleFaceOpenError, which only shows a toast
     * and shows no retry dialog.
     */
    private void onFaceOpenState(Result result) {
        if (result instanceof Result.Success) {
            handleFaceLiteResult((LiteUserAuthResult) ((Result.Success) result).getData());
        } else if (result instanceof Result.Error) {
            handleFaceOpenError(((Result.Error) result).getThrowable());
        }
    }


    private void initViews() {
        // Extras are read once here and never refreshed, so a new intent delivered to a running
        // page does not change these values.
        startType = getIntent().getIntExtra("extra_start_type", 16);
        resetToken = getIntent().getStringExtra("extra_reset_token");
        channelToken = getIntent().getStringExtra("extra_channel_token");
        activeId = getIntent().getStringExtra("extra_activie_id");
        String channelTypeName = getIntent().getStringExtra("extra_channel_type");
        // FaceChannelType.valueOf throws IllegalArgumentException for a name that is not a
        // constant of the enum, and the same applies to the source type below.
        if (null != channelTypeName) {
            channelType = FaceChannelType.valueOf(channelTypeName);
        }
        String sourceTypeName = getIntent().getStringExtra("extra_source_type");
        if (null != sourceTypeName) {
            sourceType = FaceSourceType.valueOf(sourceTypeName);
        }

        resetToken = getIntent().getStringExtra("extra_reset_token");


        livenessHelper = new LivenessHelper(this);

        // The "other method" link is visible only for types 32 and 48 and hidden for every other
        // type.
        switch (startType) {
            case 32:
            case 48:
                showOtherMethod();
                break;
            default:
                hideOtherMethod();
                break;
        }

        //开始检测
        mBeginDetectBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // 超时时禁止检测
                        if (isTimedOut()) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The flag is set before startLiveness, and resetDetectUi and
                        // showRetryDialog clear it again.
                        mLivenessStarted = true;

                        // faceRoundView belongs to the base class and is checked for null before
                        // its tip text is set.
                        if (faceRoundView != null) {
                            faceRoundView.setTipTopText("请将脸移入取景框");
                        }
                        // The mask and the consent controls are hidden for the whole detection
                        // run. resetDetectUi is the only method here that shows them all again.
                        mMasKView.setVisibility(View.GONE);
                        mBeginDetectBtn.setVisibility(View.INVISIBLE);
                        mProtocolTxt.setVisibility(View.INVISIBLE);
                        mPrivacyCb.setVisibility(View.INVISIBLE);
                        startLiveness();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        );

        // The checkbox enables or disables the begin button. Unticking also shows the mask again,
        // while ticking leaves the mask as it is until detection starts.
        mPrivacyCb.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (mPrivacyCb.isChecked()) {
                            mBeginDetectBtn.setEnabled(true);
                        } else {
                            mBeginDetectBtn.setEnabled(false);
                            mMasKView.setVisibility(View.VISIBLE);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        );

        //隐私协议
        mProtocolTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Builds the dialog with the protocol text and the service page address,
                        // then anchors it at the bottom centre of rootView.
                        ProtocolDialog mProtocolDialog = new ProtocolDialog(
                                context,
                                getResources().getString(R.string.detect_protocol_text),
                                "https://m.airline.example/cms/service/face/info/"
                        );
                        mProtocolDialog.setCornerRadius(3.0F);
                        if (!mProtocolDialog.isShowing()) {
                            mProtocolDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        );
    }

    /**
     * 检测失败重试的弹框
     */
    private void showRetryDialog() {
        // Clearing mLivenessStarted marks detection as stopped while the dialog is open. Confirm
        // resumes detection unless the time window has passed. Cancel, or any other way of closing
        // the dialog, resets the UI to its state before the start.
        mLivenessStarted = false;
        dialog = new ConfirmDialog(hostActivity);
        dialog.setListener(
                new ConfirmDialog.Listener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        if (!isTimedOut()) {
                            resumeDetect();
                        }

                        return false;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        resetDetectUi();
                        return false;
                    }

                    @Override
                    public void onDismiss() {
                        resetDetectUi();
                    }
                }
        );

        dialog.show();
    }

    /**
     * 网络失败时重新提交的弹框
     */
    private void showNetworkErrorDialog() {
        // The dialog cannot be cancelled, so the user must pick resend or cancel. Resend submits
        // the stored requestInfo again, so this dialog only makes sense after a successful
        // capture. Cancel and dismissal return the UI to its state before the start.
        final CommonDialog commonDialog = new CommonDialog(hostActivity);
        commonDialog.setCancelable(false);
        commonDialog.setShowCancelBtn(true);
        commonDialog.setShowConfirmBtn(true);
        commonDialog.setMessage(getResources().getString(R.string.detect_network_failed_hint));
        commonDialog.setCancelText(getString(R.string.detect_cancel));
        commonDialog.setConfirmText(getString(R.string.detect_resend));
        commonDialog.setButtonListener(
                new CommonDialog.ButtonListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        if (!isTimedOut()) {
                            resumeDetect();
                        }
                        submitLiveness();
                        commonDialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        commonDialog.dismiss();
                        resetDetectUi();
                        return true;
                    }
                }
        );
        commonDialog.setDismissListener(
                new CommonDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        resetDetectUi();
                    }
                }
        );
        commonDialog.show();
    }

    /**
     * 校验身份证失败对话框
     */
    private void showIdCardFailedDialog(String errorMessage) {
        // An empty errorMessage falls back to the default ID-card failure text. For types 32, 48
        // and 96 the cancel button reads "other method". Other types hide it, which leaves only
        // retry, and because the dialog is cancelable, back still closes it and resets the UI.
        final CommonDialog commonDialog = new CommonDialog(hostActivity);
        commonDialog.setTitle(getResources().getString(R.string.detect_title_failed));
        commonDialog.setCancelable(true);
        commonDialog.setShowCancelBtn(true);
        commonDialog.setShowConfirmBtn(true);
        commonDialog.setMessage(TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.detect_idcard_failed_hint) : errorMessage);
        switch (startType) {
            case 32:
            case 48:
            case 96:
                commonDialog.setCancelText(getString(R.string.detect_other_method));
                break;
            default:
                commonDialog.setShowCancelBtn(false);
                break;
        }
        commonDialog.setConfirmText(getString(R.string.detect_retry));
        commonDialog.setButtonListener(
                new CommonDialog.ButtonListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        if (!isTimedOut()) {
                            resumeDetect();
                        }
                        commonDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        commonDialog.dismiss();
                        // For 32 and 48, cancelVerification posts a failed verify event and then
                        // leaves the page. For 96, only the change-password event is posted,
                        // and the page stays open.
                        switch (startType) {
                            case 32:
                            case 48:
                                cancelVerification();
                                break;
                            case 96:
                                FaceVerifyInfo verifyInfo = new FaceVerifyInfo(false, "");
                                EventManager.getInstance().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", verifyInfo);
                                break;

                            default:
                                resetDetectUi();
                                break;
                        }

                        return false;
                    }
                }
        );
        commonDialog.setDismissListener(
                new CommonDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        resetDetectUi();
                    }
                }
        );
        commonDialog.show();
    }

    /**
     * Works like showIdCardFailedDialog, except the message is shown as given, with no fallback
     * when it is empty.
     */
    private void showFailedDialog(String errorMessage) {
        final CommonDialog commonDialog = new CommonDialog(hostActivity);
        commonDialog.setTitle(getResources().getString(R.string.detect_title_failed));
        commonDialog.setCancelable(true);
        commonDialog.setShowCancelBtn(true);
        commonDialog.setShowConfirmBtn(true);
        commonDialog.setMessage(errorMessage);
        switch (startType) {
            case 32:
            case 48:
            case 96:
                commonDialog.setShowCancelBtn(true);
                commonDialog.setCancelText(getString(R.string.detect_other_method));
                break;
            default:
                commonDialog.setShowCancelBtn(false);
                break;
        }
        commonDialog.setConfirmText(getString(R.string.detect_retry));
        commonDialog.setButtonListener(
                new CommonDialog.ButtonListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        if (!isTimedOut()) {
                            resumeDetect();
                        }

                        commonDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        commonDialog.dismiss();
                        switch (startType) {
                            case 32:
                            case 48:
                                cancelVerification();
                                break;
                            case 96:
                                FaceVerifyInfo verifyInfo = new FaceVerifyInfo(false, "");
                                EventManager.getInstance().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", verifyInfo);
                                break;

                            default:
                                resetDetectUi();
                                break;
                        }
                        return false;
                    }
                }
        );
        commonDialog.setDismissListener(
                new CommonDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        resetDetectUi();
                    }
                }
        );
        commonDialog.show();
    }

    /**
     * Checking is not free of side effects: once the limit has passed, it shows a toast, sets
     * RESULT_CANCELED and finishes the page before returning true. The comparison is strict. With
     * a start at 1,000,000 ms, a current time of 1,900,000 gives a difference of exactly 900,000
     * and returns false, while 1,900,001 returns true.
     */
    public boolean isTimedOut() {
        //超时15分钟
        String startPageTime = SpHelper.getString(context, "common_config", "com.melrefen.key_liveness_page_start_time");
        long startTime = Long.parseLong(startPageTime);
        long currentTime = System.currentTimeMillis();
        new StringBuilder().append("startPageTime:").append(startTime);
        new StringBuilder().append("currentTime:").append(currentTime);
        if (currentTime - startTime > 900000L) {
            showToast(getResources().getText(R.string.face_detect_out_of_time));
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Positions successImage only once and uses its tag to record that this is done. The image is
     * centred horizontally on the face-round rect, with its vertical centre on the rect's top
     * edge. For example, rect centerX 540 and top 300 with a 100×100 image give margins of 490
     * left and 250 top.
     */
    public void updateFaceRoundView(boolean isSuccess) {
        if (successImage.getTag() == null) {
            Rect rect = faceRoundView.getFaceRoundRect();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) successImage.getLayoutParams();
            layoutParams.setMargins(rect.centerX() - successImage.getWidth() / 2, rect.top - successImage.getHeight() / 2, 0, 0);
            successImage.setLayoutParams(layoutParams);
            successImage.setTag("setlayout");
        }
        successImage.setVisibility((isSuccess) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ApiThrowable errors are handled by their error code. NetThrowable errors show the resend
     * dialog, and any other throwable shows the failure dialog with its message.
     */
    public void handleError(Throwable throwable) {
        getLoading().hideLoading();
        if (throwable instanceof ApiThrowable) {
            ApiThrowable apiThrowable = (ApiThrowable) throwable;
            handleErrorCode(apiThrowable.getErrorCode(), ApiUtil.getThrowableMsg(apiThrowable));
        } else if (throwable instanceof NetThrowable) {
            updateFaceRoundView(false);
            showNetworkErrorDialog();
        } else {
            updateFaceRoundView(false);
            showFailedDialog(ApiUtil.getThrowableMsg(throwable));
        }
    }

    /**
     * A null code or CLIENT_NETWORK_DENIED shows the resend dialog. E00070 and E00071 show a toast
     * and finish with RESULT_OK, not with the RESULT_CANCELED that isTimedOut uses. E00004 resumes
     * detection and shows a toast, E00099 only shows a toast, and E00090 opens the retry dialog.
     * Any other code shows the failure dialog when the message is non-empty, and the resend dialog
     * otherwise.
     */
    private void handleErrorCode(String errorCode, String msg) {
        updateFaceRoundView(false);
        try {
            if (errorCode == null || "CLIENT_NETWORK_DENIED".equals(errorCode)) {
                showNetworkErrorDialog();
            } else if (errorCode.equalsIgnoreCase("E00070") || errorCode.equalsIgnoreCase("E00071")) {
                showToast(TextUtils.isEmpty(msg) ? getResources().getText(R.string.face_detect_out_of_time): msg);
                setResult(Activity.RESULT_OK);
                finish();

            } else if (errorCode.equalsIgnoreCase("E00004")) {
                if (!isTimedOut()) {
                    resumeDetect();
                }
                showToast(TextUtils.isEmpty(msg) ? getResources().getText(R.string.face_detect_out_of_time) : msg);
            } else if (errorCode.equalsIgnoreCase("E00099")) {
                showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.face_detect_function_not_available) : msg);
            } else if (errorCode.equalsIgnoreCase("E00090")) {
                showRetryDialog();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showFailedDialog(msg);
                } else {
                    showNetworkErrorDialog();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * A null result shows the retry hint, and a failed result shows the ID-card dialog with
     * tipContent. On a pass, only type 16 sets RESULT_OK and only type 64 opens the result page
     * directly. Types 32, 48 and 96 post a verify or change-password event that carries the new
     * resetToken.
     */
    public void handleAuthResult(FaceAuthInfo authInfo) {
        getLoading().hideLoading();
        if (authInfo == null) {
            showFailedDialog(getResources().getString(R.string.detect_retry_hint));
            return;
        }
        if (authInfo.passFlag) {
            livenessHelper.markPassed();
            switch (startType) {
                case 32:
                    Tracker.track("300613");
                    FaceVerifyInfo verifyInfo = new FaceVerifyInfo(true, authInfo.resetToken);
                    EventManager.getInstance().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", verifyInfo);
                    break;
                case 48:
                    Tracker.track("300613");
                    FaceVerifyInfo queryInfo = new FaceVerifyInfo(true, authInfo.resetToken);
                    EventManager.getInstance().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", queryInfo);
                    break;
                case 64:
                    finish();
                    FaceResultHelper.navigateToResult(this, authInfo.passFlag, authInfo.tipTitle, authInfo.tipContent);
                    break;
                case 16:
                    Tracker.track("300608");
                    FaceOpenInfo openInfo = new FaceOpenInfo(true, 1, authInfo.resetToken);
                    EventManager.getInstance().post("NativeViewPlugin.FACE_EVENT_TAG", openInfo);
                    setResult(RESULT_OK);
                    break;
                case 96:
                    Tracker.track("300613");
                    // 修改密码
                    FaceVerifyInfo changeInfo = new FaceVerifyInfo(true, authInfo.resetToken);
                    EventManager.getInstance().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", changeInfo);
                    break;
                default:
            }
            // Whatever the type, including types with no case, the page closes 800 ms later
            // through ActivityFinishHandler, which finishes whatever message code it gets.
            new ActivityFinishHandler(FaceLivenessExpActivity.this).sendEmptyMessageDelayed(startType, 800L);
        } else {
            showIdCardFailedDialog(authInfo.tipContent);
        }
    }

    /**
     * First step of a two-step flow. The loading indicator is shown again, and checkToken is used
     * to request real-name auth, whose answer arrives on the getRealNameAuth stream and then
     * reaches handleFaceLiteResult.
     */
    public void handleLiteUserInfo(FaceAuthLiteUserInfo liteUserInfo) {
        getLoading().hideLoading();
        if (liteUserInfo == null) {
            showFailedDialog(getResources().getString(R.string.detect_retry_hint));
            return;
        }
        getLoading().showLoading(false, getString(R.string.loading));
        viewModel.requestLiteUserFaceRealNameAuth(liteUserInfo.checkToken);
    }

    /**
     * Any non-null result finishes the page and opens the result page. passFlag only changes what
     * the result page shows.
     */
    public void handleOfficialInfo(FaceAuthOfficialInfo officialInfo) {
        getLoading().hideLoading();
        if (officialInfo == null) {
            showFailedDialog(getResources().getString(R.string.detect_retry_hint));
            return;
        }
        finish();
        FaceResultHelper.navigateToResult(this, officialInfo.passFlag, officialInfo.tipTitle, officialInfo.tipContent);
    }

    /**
     * Only shows a toast with the error message. The page stays open in whatever detection state
     * it was in.
     */
    public void handleFaceOpenError(Throwable throwable) {
        getLoading().hideLoading();
        String errorMsg = ApiUtil.getThrowableMsg(throwable);
        showToast(errorMsg);
    }

    /**
     * The user info is posted only when the check passed and user info is present. A null result
     * shows the retry hint; otherwise the page is finished and the result page opened.
     */
    public void handleFaceLiteResult(LiteUserAuthResult result) {
        getLoading().hideLoading();
        if (result == null) {
            showFailedDialog(getResources().getString(R.string.detect_retry_hint));
            return;
        }
        if (result != null && result.isPassed() && result.getUserInfo() != null) {
            new LoginActivity.LoginEvent(result.getUserInfo());
            // This event carries the user info from the lite auth result; the LoginEvent built
            // just before it is not posted.
            EventManager.getInstance().post("FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME", result.getUserInfo());
        }
        // Finish runs before navigateToResult, in the same order as handleOfficialInfo and auth
        // type 64.
        finish();
        FaceResultHelper.navigateToResult(this, result.isPassed(), result.getTipTitle(), result.getTipContent());
    }

    /**
     * Returns the screen to its state before the start. The begin button is enabled again only if
     * the privacy box is still ticked, and collectionDone is cleared so a stale capture cannot be
     * submitted. The activity's own onPause is called directly, after the flags are reset, to stop
     * detection in the base class.
     */
    void resetDetectUi() {
        mLivenessStarted = false;
        mMasKView.setVisibility(View.VISIBLE);
        mBeginDetectBtn.setVisibility(View.VISIBLE);
        if (mPrivacyCb.isChecked()) {
            mBeginDetectBtn.setEnabled(true);
        } else {
            mBeginDetectBtn.setEnabled(false);
        }
        mProtocolTxt.setVisibility(View.VISIBLE);
        mPrivacyCb.setVisibility(View.VISIBLE);
        collectionDone = false;
        topTipsText.setText(R.string.detect_face_in);
        setBackgroundColor(Color.WHITE, Color.WHITE);

        onPause();
    }

    /**
     * Mirror of resetDetectUi without showing the consent controls. It calls onResume directly,
     * and in this class that also runs isTimedOut, so a resume after 15 minutes closes the page.
     */
    public void resumeDetect() {
        collectionDone = false;
        mLivenessStarted = true;
        topTipsText.setText(R.string.detect_face_in);
        onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 returning RESULT_OK closes this page. Any other result is left to
        // the base class.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 活体检测采集结束
     *
     * @param status        采集结果
     * @param tip           采集完成提示语
     * @param images        采集的帧图片
     * @param base64Images  采集的base64处理过的帧图片
     * @param currentAction 采集动作
     * @param score         活体分数
     */
    @Override
    public void onCollectCompletion(
            FaceStatusNewEnum status, String tip, HashMap<String, ImageInfo> images, HashMap<String, ImageInfo> base64Images, int currentAction,
            float score
    ) {
        super.onCollectCompletion(status, tip, images, base64Images, currentAction, score);
        // Stored after the base class has processed the capture, so the field holds the score of
        // the latest completed capture.
        faceScore = score;
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // BusRegistry delivery is limited to the started period and is unregistered in onStop.
        BusRegistry.getInstance().register(this);

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Stops the liveness helper and closes the retry dialog when the page stops, so neither
        // outlives the visible page.
        livenessHelper.stop();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        BusRegistry.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The return value is ignored here; the call is made for its side effect, which finishes
        // the page once the window has passed.
        isTimedOut();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Toggles the "other method" link, which initViews shows only for types 32 and 48.
     */
    public void hideOtherMethod() {
        mOtherMethodTxt.setVisibility(View.GONE);
    }

    public void showOtherMethod() {
        mOtherMethodTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Records the key press for instrumentation only; the key is still handled by the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation markers around the base restart, with no other change in behaviour.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }
}
