/*
 * Shows a switch that turns face recognition on or off, driven by a reset token and a state code
 * that start() puts in the intent. onCreate reads both extras, styles part of a hint text, sets
 * the switch from the state code and stores "0" under hna_face_status. A tap while the state code
 * is 0 and the switch turns on launches the face-detect flow, whose result onActivityResult
 * handles. A tap with any other state code asks FaceSettingPresenter to update the status, and the
 * presenter replies through onFaceOpenSuccess or onFaceOpenFailed.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.cordova.model.FaceOpenInfo;
import com.zalnolia.melrefen.main.contract.FaceSettingContract.FaceOpenCallback;
import com.zalnolia.melrefen.main.face_detect.constant.FaceChannelType;
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType;
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher;
import com.zalnolia.melrefen.main.mvp_presenter.FaceSettingPresenter;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

public class FaceDetectSettingActivity extends BaseTitleNavigationActivity
														   implements FaceOpenCallback {

    @BindView(R.id.face_detect__setting_switch)
    public Switch mSwitch;
    @BindView(R.id.last_warm_hint_txt)
    public TextView mLastHintTxt;
    /**
     * Read from the intent once and passed on to the face-detect launcher, the presenter and the
     * success event.
     */
    String resetToken;
    int faceRecType;//0 未开通 1已开启人脸识别 2未启人脸识别

    /**
     * Created and attached on the first tap that needs it, then reused for later taps.
     */
    FaceSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_face_detect_setting);
        super.onCreate(savedInstanceState);

        // Binding must follow setContentView, since the bound ids are looked up in that layout.
        ButterKnife.bind(this);

        resetToken = getIntent().getStringExtra("extra_reset_token");
        // A missing extra reads as 0, so such a launch takes the face-detect branch on tap.
        faceRecType = getIntent().getIntExtra("extra_open_face_rec", 0);

        SpannableString string = new SpannableString(getResources().getString(R.string
                .face_detect__setting_warm_hint3));
        UnderlineSpan span = new UnderlineSpan();
        // The hint string must be at least 36 characters long, since setSpan throws when a span
        // ends past the text; both spans cover the same range.
        string.setSpan(span, 31, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                .color_app_red)), 31, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLastHintTxt.setText(string);

        setMiddleTitleRes(R.string.face_detect__face_detect);

        // A state code outside 0 to 2 leaves the switch as the layout set it.
        switch (faceRecType) {
            case 0:
                mSwitch.setChecked(false);
                break;
            case 1:
                mSwitch.setChecked(true);
                break;
            case 2:
                mSwitch.setChecked(false);
                break;
        }

        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A Switch toggles before dispatching the click, so this is the state the user
                // just chose.
                boolean status = mSwitch.isChecked();
                // A tap that turns the switch off while the state code is 0 matches neither branch
                // and does nothing.
                if (faceRecType == 0 && status) {
                    Tracker2.track("300604");
                    FaceDetectLauncher.start((Activity) context,
                            16,
                            resetToken,
                            "",
                            "",
                            FaceChannelType.HNAAPP,
                            FaceSourceType.setting);

                } else if (faceRecType != 0) {
                    if (status) Tracker2.track("300604");
                    else Tracker2.track("300605");
                    if (presenter == null) {
                        presenter = new FaceSettingPresenter();
                        presenter.attachView(FaceDetectSettingActivity.this);
                    }
                    getLoadingManager().show(false, getString(R.string.data_loading));
                    // 1 asks for on and 2 for off; the loading indicator stays until one of the
                    // presenter callbacks dismisses it.
                    presenter.updateFaceStatus(resetToken, status ? 1 : 2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This is written every time the screen is created, whatever the state code.
        SharedPreferencesUtil.putString(AppContext.getContext(), "Cordova.KeyValueStorePlugin", "hna_face_status", "0", true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void start(Context context, String resetToken, int faceRecType) {
        Intent intent = new Intent(context, FaceDetectSettingActivity.class);
        intent.putExtra("extra_reset_token", resetToken);
        intent.putExtra("extra_open_face_rec", faceRecType);
        context.startActivity(intent);
    }


    @Override
    public final void onFaceOpenSuccess() {
        getLoadingManager().dismiss();
        int category;
        // The category follows the switch as it stands when the reply arrives.
        boolean status = mSwitch.isChecked();
        if (status) {
            category = 1;   //开启
        } else {
            category = 2;   //关闭
        }
        // Subscribers registered for this RxBus tag receive the success flag, the category and the
        // reset token.
        RxBus.get().post("NativeViewPlugin.FACE_EVENT_TAG", new FaceOpenInfo(true, category, resetToken));
    }

    @Override
    public final void onFaceOpenFailed(PromptMessage apiError) {
        getLoadingManager().dismiss();
        showToast(apiError.getMessageText());
        // The tap already toggled the switch, so flipping it back restores the state from before
        // the request.
        mSwitch.setChecked(!mSwitch.isChecked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; RESULT_OK closes the screen, and any other result
        // unchecks the switch because face recognition was not opened.
        if (resultCode == Activity.RESULT_OK) {
            finish();
            return;
        }
        mSwitch.setChecked(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start and stop are reported to the instrumentation state monitor before the superclass runs.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
