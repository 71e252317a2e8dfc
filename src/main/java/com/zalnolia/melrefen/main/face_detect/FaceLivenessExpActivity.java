/*
 * Runs the face-liveness screen once the base liveness flow has captured a face. The first
 * captured image goes out through the view model's startFaceAuth. Five LiveData streams bring the
 * replies back to handlers. Each handler shows a retry, timeout or network dialog, posts bus
 * events, opens a result screen or finishes the activity. The start type read from the intent
 * picks the tracking codes, the bus tags posted, whether the other-method link shows and how
 * cancel behaves. The captured image is kept so that a login-success bus event can resubmit it.
 * The launcher flag and the bus registration are set in onCreate and cleared in onDestroy.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.common.HnaApiService;
import com.melrefen.airlines.repo.remote.FaceAuthForgetPwdRepo;
import com.melrefen.airlines.repo.remote.FaceAuthLightUserRepo;
import com.melrefen.airlines.repo.remote.FaceAuthOfficialRepo;
import com.melrefen.airlines.repo.remote.FaceAuthRepo;
import com.melrefen.airlines.repo.user.LiteUserFaceRealNameAuthRepo;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.repo.response.FaceAuthInfo;
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo;
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.home.order.event.OrderEvents;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.cordova.model.FaceOpenInfo;
import com.zalnolia.melrefen.cordova.model.FaceVerifyInfo;
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher;
import com.melrefen.airlines.ui.face.constant.FaceChannelType;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;
import com.melrefen.airlines.ui.liteuser.LiteUserRealNamePwdActivity;
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthResult;
import com.zalnolia.melrefen.main.face_detect.viewmodel.FaceLivenessExpViewModel;
import com.zalnolia.melrefen.main.face_detect.widget.DetectStatusView;
import com.zalnolia.melrefen.main.face_detect.widget.FaceTimeoutDialog;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity {
    private FaceLivenessExpViewModel viewModel;
    /**
     * Image from the latest successful liveness run. It stays null until one completes, and while
     * it is null onLoginSucceed sends nothing.
     */
    private String base64Image;
    /**
     * Flow selector from the intent, 16 when the extra is absent. It is tested in onCreate, the
     * click handlers, the dialogs, handleFaceAuthInfo and exitWithCancel, and it is also used as
     * the what of the delayed finish message.
     */
    int startType;
    private String resetToken;
    private String channelToken;
    private String activeId;
    private FaceChannelType channelType;
    private FaceSourceType sourceType;
    private DetectStatusView detectWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The factory builds the view model from five repositories that share one API service.
        // ViewModelProvider runs it only when this owner's store holds no instance yet, so a view
        // model retained across recreation is reused.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                HnaApiService api = AppComponent.apiService();
                return (T) new FaceLivenessExpViewModel(new FaceAuthRepo(api), new FaceAuthLightUserRepo(api),
                        new FaceAuthForgetPwdRepo(api), new FaceAuthOfficialRepo(api), new LiteUserFaceRealNameAuthRepo(api));
            }
        }).get(FaceLivenessExpViewModel.class);
        // Missing extra falls back to 16, which the start-detect click tracks and which leaves the
        // cancel buttons hidden in the failure dialogs.
        startType = getIntent().getIntExtra("extra_start_type", 16);

        resetToken = getIntent().getStringExtra("extra_reset_token");
        channelToken = getIntent().getStringExtra("extra_channel_token");
        activeId = getIntent().getStringExtra("extra_activie_id");
        String channelTypeStr = getIntent().getStringExtra("extra_channel_type");
        if (channelTypeStr != null) {
            // valueOf throws IllegalArgumentException for any string that is not exactly a
            // constant name. A missing extra leaves the field null, and null is passed on as is to
            // startFaceAuth.
            channelType = FaceChannelType.valueOf(channelTypeStr);
        }
        String sourceTypeStr = getIntent().getStringExtra("extra_source_type");
        if (sourceTypeStr != null) {
            sourceType = FaceSourceType.valueOf(sourceTypeStr);
        }
        resetToken = getIntent().getStringExtra("extra_reset_token");
        detectWidget = new DetectStatusView(this);

        // Only types 32 and 48 show the other-method link. Type 96 gets that choice only through
        // the cancel button of the failure dialogs.
        if (startType == 32 || startType == 48) {
            mOtherMethodTxt.setVisibility(View.VISIBLE);
        } else {
            mOtherMethodTxt.setVisibility(View.GONE);
        }
        Observer<Result> authObserver = result -> handleAuthResult(result);

        Observer<Result> liteUserObserver = result -> handleLiteUserResult(result);

        Observer<Result> officialObserver = result -> handleOfficialResult(result);

        Observer<Result> authInfoObserver = result -> handleAuthInfoResult(result);

        Observer<Result> liteUserbindObserver = result -> handleLiteUserBindResult(result);

        // Each stream is observed with this lifecycle, so a handler runs only while the activity
        // is started, and it is detached on destroy. A value already held by a retained view model
        // is delivered again to these new observers.
        viewModel.getFaceAuthLiveData().observe(this, authObserver);
        viewModel.getLiteUserFaceAuthLiveData().observe(this, liteUserObserver);
        viewModel.getOfficialFaceAuthLiveData().observe(this, officialObserver);
        viewModel.getForgetPwdFaceAuthLiveData().observe(this, authInfoObserver);
        viewModel.getRealNameAuthLiveData().observe(this, liteUserbindObserver);

        // Cleared again in onDestroy, so the flag is true only while this screen exists.
        FaceDetectLauncher.INSTANCE.setEnabled(true);
        // Registration lets onLoginSucceed receive the login tag. It is undone in onDestroy.
        RxBus.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Success goes to handleFaceAuthInfo. An error is handled only when its throwable is an
     * ApiThrowable, and any other throwable gets no handling here.
     */
    private void handleAuthResult(Result result) {
        if (result instanceof Result.Success) {
            FaceAuthInfo data = ((Result.Success<FaceAuthInfo>) result).getData();
            handleFaceAuthInfo(data);
        } else if (result instanceof Result.Error) {
            Throwable throwable = ((Result.Error) result).getThrowable();
            if (throwable instanceof ApiThrowable) {
                handleApiError((ApiThrowable) throwable);
            }
        }
    }

    /**
     * A user flagged ffpUser keeps the loading indicator up and goes on to startRealNameAuth with
     * the returned checkToken; that reply arrives in handleLiteUserBindResult. Any other user
     * finishes this screen and opens the real-name password page with the same token.
     */
    private void handleLiteUserResult(Result result) {
        if (result instanceof Result.Success) {
            FaceAuthLiteUserInfo data = ((Result.Success<FaceAuthLiteUserInfo>) result).getData();
            getLoadingManager().hideLoading();
            if (data == null) {
                showRetryDialog(getResources().getString(R.string.detect_retry_hint));
                return;
            }

            if (data.ffpUser) {
                getLoadingManager().showLoading(false, getString(R.string.loading));
                viewModel.startRealNameAuth(data.checkToken);
            } else {
                // finish only marks the activity for closing, so the startActivity below still
                // runs from this context.
                finish();
                String checkToken = data.checkToken;
                Intent intent = new Intent();
                intent.setClass(this, new LiteUserRealNamePwdActivity().getClass());
                intent.putExtra("checkToken", checkToken);
                startActivity(intent);
            }
        } else if (result instanceof Result.Error) {
            Throwable throwable = ((Result.Error) result).getThrowable();
            if (throwable instanceof ApiThrowable) {
                handleApiError((ApiThrowable) throwable);
            }
        }
    }

    /**
     * Null data offers a retry. Any other data closes this screen and opens the result page with
     * the server's pass flag and tip texts.
     */
    private void handleOfficialResult(Result result) {
        if (result instanceof Result.Success) {
            FaceAuthOfficialInfo data = ((Result.Success<FaceAuthOfficialInfo>) result).getData();
            getLoadingManager().hideLoading();
            if (data == null) {
                showRetryDialog(getResources().getString(R.string.detect_retry_hint));
                return;
            }
            finish();
            FaceRealNameResultActivity.start(this,
                    data.passFlag, data.tipTitle, data.tipContent);
        } else if (result instanceof Result.Error) {
            Throwable throwable = ((Result.Error) result).getThrowable();
            if (throwable instanceof ApiThrowable) {
                handleApiError((ApiThrowable) throwable);
            }
        }
    }

    /**
     * The forget-password stream shares handleFaceAuthInfo with the main auth stream, so both get
     * the same pass and fail handling.
     */
    private void handleAuthInfoResult(Result result) {
        if (result instanceof Result.Success) {
            FaceAuthInfo data = ((Result.Success<FaceAuthInfo>) result).getData();
            handleFaceAuthInfo(data);
        } else if (result instanceof Result.Error) {
            Throwable throwable = ((Result.Error) result).getThrowable();
            if (throwable instanceof ApiThrowable) {
                handleApiError((ApiThrowable) throwable);
            }
        }
    }

    private void handleLiteUserBindResult(Result result) {
        if (result instanceof Result.Success) {
            // Reply to startRealNameAuth, which is requested from handleLiteUserResult.
            LiteUserAuthResult data = ((Result.Success<LiteUserAuthResult>) result).getData();
            getLoadingManager().hideLoading();
            if (data == null) {
                showRetryDialog(getResources().getString(R.string.detect_retry_hint));
                return;
            }
            // Login info is saved and bus events are posted only when the check passed and a user
            // is present. The result page opens in every success case that carries data.
            if (data.getPassFlag()) {
                if (data.getUser() != null) {
                    // The user is wrapped in an ApiResponse because saveLoginInfo takes that type.
                    ApiResponse userResponse = new ApiResponse<>(data.getUser());
                    AppComponent.getUserManager().saveLoginInfo(userResponse);
                    new LoginActivity.LoginSuccessEvent(data.getUser());
                    OrderEvents.DismissOrderEvent dismissOrderEvent = new OrderEvents.DismissOrderEvent();
                    dismissOrderEvent.markDismissed();
                    // The dismiss event is marked before posting, so receivers under this tag get
                    // it already flagged.
                    RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", dismissOrderEvent);
                    RxBus.get().post("FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME", data.getUser());
                }
            }
            finish();
            FaceRealNameResultActivity.start(this,
                    data.getPassFlag(), data.getTipTitle(), data.getTipContent());
        } else if (result instanceof Result.Error) {
            // Errors here only hide the loading indicator and toast the message. Unlike the other
            // streams, no dialog is shown and detection is not disabled through handleApiError.
            Throwable throwable = ((Result.Error) result).getThrowable();
            if (throwable instanceof ApiThrowable) {
                ApiThrowable apiThrowable = (ApiThrowable) throwable;
                getLoadingManager().hideLoading();
                showToast(apiThrowable.getMessage());
            }
        }
    }

    /**
     * Whether the camera may be used; when not, asks for it with the given request code and
     * answers false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer comes back to the given activity's onRequestPermissionsResult with
        // this request code, so the caller must start detection from there.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaceDetectLauncher.INSTANCE.setEnabled(false);
        RxBus.get().unregister(this);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // The status widget is reset on each stop so that a success state is not kept once the
        // screen leaves view.
        detectWidget.reset();
    }

    @Override
    void onBeginDetectBtnClicked() {
        super.onBeginDetectBtnClicked();
        // Tracking is sent only for 16, 32 and 96. Any other type records nothing here.
        switch (startType) {
            case 16:
                Tracker2.track("300607");
                break;
            case 32:
            case 96:
                Tracker2.track("300612");
                break;
        }
    }

    /**
     * 点击其他方式验证
     */
    @OnClick(R.id.liveness_other_method)
    void onOtherMethodClicked() {
        // Detection is stopped before leaving so that the camera flow is not left running behind
        // the exit.
        stopDetect();
        exitWithCancel();
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);

        // uploadEnabled comes from the base class. Only one image is taken: next() on an empty
        // iterator throws, so the map needs at least one entry. HashMap has no defined order, so
        // with several entries the image used is whichever comes first.
        if (status == FaceStatusEnum.OK && uploadEnabled) {
            base64Image = base64ImageMap.entrySet().iterator().next().getValue();
            submitLiveness();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            showTimeoutDialog();
        }
    }

    /**
     * Resubmits whatever base64Image holds, so the network-error dialog and the login event reuse
     * the last capture. The reply comes back through the LiveData streams observed in onCreate.
     */
    private void submitLiveness() {
        getLoadingManager()
                .showLoading(false, getString(R.string.detect_please_wait));
        viewModel.startFaceAuth(startType, resetToken, channelToken,
                "BASE64", base64Image, channelType, sourceType, activeId);
    }

    /**
     * 请重试弹出框
     */
    private void showRetryDialog(String content) {
        // Confirm restarts detection only when none is running. Cancel depends on the start type:
        // 32 and 48 exit through exitWithCancel, 96 posts a failed change-password result and
        // stays, and the rest stop detection.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setTitleVisible(true);
        dialog.setTitleText(getResources().getString(R.string.detect_title_failed));
        dialog.setDismissible(true);
        dialog.setCancelBtnVisible(true);
        dialog.setConfirmBtnVisible(true);
        dialog.setContent(content);
        if (startType == 32
                || startType == 48
                || startType == 96) {
            dialog.setCancelBtnVisible(true);
            dialog.setCancelBtnText(getString(R.string.detect_other_method));
        } else {
            dialog.setCancelBtnVisible(false);
        }
        dialog.setConfirmBtnText(getString(R.string.detect_retry));
        dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                if (!isDetecting()) {
                    restartDetect();
                }
                dialog.dismiss();
                return false;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                if (startType == 32
                        || startType == 48) {
                    exitWithCancel();
                } else if (96 == startType) {
                    FaceVerifyInfo info = new FaceVerifyInfo(false, "");
                    RxBus.get().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", info);
                } else {
                    stopDetect();
                }
                return false;
            }
        });
        dialog.setDismissListener(new CommonDialog.DismissListener() {
            @Override
            public void onDismiss() {
                stopDetect();
            }
        });
        dialog.show();
    }

    /**
     * 超时处理
     */
    private void showTimeoutDialog() {
        // Retry restarts detection only when idle. Cancel and the dialog's own dismiss callback
        // both stop detection.
        FaceTimeoutDialog dialog = new FaceTimeoutDialog(context);
        dialog.setListener(new FaceTimeoutDialog.FaceTimeoutDialogListener() {
            @Override
            public boolean onCancelClick() {
                dialog.dismiss();
                stopDetect();
                return false;
            }

            @Override
            public boolean onRetryClick() {
                dialog.dismiss();
                if (!isDetecting()) {
                    restartDetect();
                }

                return false;
            }

            @Override
            public void onDialogDismiss() {
                stopDetect();
            }
        });
        dialog.show();
    }

    /**
     * 网络异常
     */
    private void showNetworkErrorDialog() {
        // Not dismissible, so the user must choose. Resend restarts detection if it is idle, then
        // submits the stored image again without a new capture.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setDismissible(false);
        dialog.setCancelBtnVisible(true);
        dialog.setConfirmBtnVisible(true);
        dialog.setContent(getResources().getString(R.string.detect_network_failed_hint));
        dialog.setCancelBtnText(getString(R.string.detect_cancel));
        dialog.setConfirmBtnText(getString(R.string.detect_resend));
        dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                if (!isDetecting()) {
                    restartDetect();
                }
                submitLiveness();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                stopDetect();
                return true;
            }
        });
        dialog.setDismissListener(new CommonDialog.DismissListener() {
            @Override
            public void onDismiss() {
                stopDetect();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 处理人脸识别结果
     */
    private void handleFaceAuthInfo(FaceAuthInfo info) {
        // Loading is hidden first because every branch below either ends the flow or shows a
        // dialog.
        getLoadingManager().hideLoading();
        if (info == null) {
            showRetryDialog(getResources().getString(R.string.detect_retry_hint));
            return;
        }
        // On a pass, each start type sends its own result: 64 opens the result page at once; 16
        // posts the open info with the reset token and sets RESULT_OK; 96 posts a change-password
        // result; 32 and 48 post a verify result. Types without a case send nothing.
        if (info.passFlag) {
            // 认证成功：记录埋点，发送消息
            detectWidget.showSuccess();
            switch (startType) {
                case 64:
                    finish();
                    FaceRealNameResultActivity.start(this, info.passFlag,
                            info.tipTitle, info.tipContent);
                    break;
                case 16:
                    Tracker2.track("300608");
                    RxBus.get().post("NativeViewPlugin.FACE_EVENT_TAG", new FaceOpenInfo(true, 1, info.resetToken));
                    setResult(RESULT_OK);
                    break;
                case 96:
                    Tracker2.track("300613");
                    FaceVerifyInfo cpInfo = new FaceVerifyInfo(true, info.resetToken);
                    RxBus.get().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", cpInfo);
                    break;
                case 32:
                case 48:
                    Tracker2.track("300613");
                    FaceVerifyInfo vInfo = new FaceVerifyInfo(true, info.resetToken);
                    RxBus.get().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", vInfo);
                    break;
            }

            // Every pass schedules a finish 800 ms later, even for 64, which has already called
            // finish. For type 16: the message has what 16, and the activity closes 800 ms after
            // the success widget shows. The handler uses the calling thread's looper, the main
            // thread here because LiveData delivers to observers there.
            FinishHandler finishHandler = new FinishHandler(this);
            finishHandler.sendEmptyMessageDelayed(startType, 800);
        } else {
            String failedMsg = info.tipContent;
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setTitleVisible(true);
            dialog.setTitleText(getResources().getString(R.string.detect_title_failed));
            dialog.setDismissible(true);
            dialog.setCancelBtnVisible(true);
            dialog.setConfirmBtnVisible(true);
            // An empty or null tipContent falls back to the local failure hint.
            dialog.setContent(TextUtils.isEmpty(failedMsg) ? getResources().getString(R.string.detect_idcard_failed_hint)
                    : failedMsg);
            // Other-method cancel is offered only for 32, 48 and 96. Other types hide the cancel
            // button, leaving retry and dismiss.
            if (startType == 32
                    || startType == 48
                    || startType == 96) {
                dialog.setCancelBtnText(getString(R.string.detect_other_method));
            } else {
                dialog.setCancelBtnVisible(false);
            }
            dialog.setConfirmBtnText(getString(R.string.detect_retry));
            dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    if (!isDetecting()) {
                        restartDetect();
                    }
                    dialog.dismiss();
                    return false;
                }

                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    if (startType == 32
                            || startType == 48) {
                        exitWithCancel();
                    } else if (96 == startType) {
                        FaceVerifyInfo info = new FaceVerifyInfo(false, "");
                        RxBus.get().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", info);
                    } else {
                        stopDetect();
                    }
                    return false;
                }
            });
            dialog.setDismissListener(new CommonDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    stopDetect();
                }
            });
            dialog.show();
        }
    }

    /**
     * 登陆成功事件
     */
    @Subscribe(tags = {
            @Tag("LoginActivity.EVENT_TAG")})
    public void onLoginSucceed(LoginActivity.LoginSuccessEvent event) {
        // A login that happens while this screen is open resubmits the captured image. Before any
        // capture, base64Image is null and the event is ignored.
        if (base64Image != null) {
            submitLiveness();
        }
    }

    /**
     * Holds the activity weakly, so a pending delayed message does not keep a destroyed screen
     * alive. The message's what is ignored, and every message finishes the activity if it still
     * exists.
     */
    private static final class FinishHandler extends Handler {
        private WeakReference<FaceLivenessExpActivity> activityRef;

        public FinishHandler(FaceLivenessExpActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceLivenessExpActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    /**
     * Detection is disabled before branching. The codes are compared ignoring case, so "e00004"
     * takes the E00004 branch. A null code or CLIENT_NETWORK_DENIED shows the network dialog.
     * E00070 and E00071 toast, set RESULT_OK and finish. E00004 restarts detection if idle and
     * toasts. E00099 toasts. E00090 opens the timeout dialog. Any other code shows the retry
     * dialog with the server message, or the network dialog when that message is empty.
     */
    private void handleApiError(ApiThrowable apiThrowable) {
        getLoadingManager().hideLoading();
        String errorCode = apiThrowable.getErrorCode();
        String message = apiThrowable.getMessage();
        CharSequence errMsg = message;
        setDetectEnabled(false);

        // Any exception raised while building these dialogs or toasts is caught and dropped, so
        // the error path never crashes the screen.
        try {
            if (errorCode == null || "CLIENT_NETWORK_DENIED".equals(errorCode)) {
                showNetworkErrorDialog();
            } else if (errorCode.equalsIgnoreCase("E00070")
                    || errorCode.equalsIgnoreCase("E00071")) {
                showToast(TextUtils.isEmpty(errMsg) ?
                        getResources().getText(R.string.face_detect_out_of_time) : errMsg);
                setResult(RESULT_OK);
                finish();
            } else if (errorCode.equalsIgnoreCase("E00004")) {
                if (!isDetecting()) {
                    restartDetect();
                }
                showToast(TextUtils.isEmpty(errMsg) ?
                        getResources().getText(R.string.face_detect_out_of_time) : errMsg);
            } else if (errorCode.equalsIgnoreCase("E00099")) {
                showToast(TextUtils.isEmpty(errMsg) ?
                        getResources().getString(R.string.face_detect_function_not_available) : errMsg);
            } else if (errorCode.equalsIgnoreCase("E00090")) {
                showTimeoutDialog();
            } else if (!TextUtils.isEmpty(errMsg)) {
                showRetryDialog(message);
            } else {
                // 网络异常
                showNetworkErrorDialog();
            }
        } catch (Exception e) {
        }
    }


    /**
     * flow out,send the CANCEL info.
     */
    final void exitWithCancel() {
        // Types 32 and 48 post a failed verify. Type 96 posts a failed change-password result, and
        // the same info also goes out under the other-method tag. Every type then leaves through
        // onBackPressed.
        if (startType == 32
                || startType == 48) {
            FaceVerifyInfo info = new FaceVerifyInfo(false, "");
            RxBus.get().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", info);
        } else if (startType == 96) {
            FaceVerifyInfo info = new FaceVerifyInfo(false, "");
            RxBus.get().post("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG", info);
            RxBus.get().post("event_tag_click_other_method", info);
        }
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override wraps the super call in tracing calls and otherwise
        // behaves as the parent does.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
