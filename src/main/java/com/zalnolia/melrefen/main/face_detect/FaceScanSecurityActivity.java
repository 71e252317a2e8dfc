/*
 * Takes at least six characters of an ID number from the user, pairs them with a token parsed from
 * the scan text that start passes in, and sends both to the presenter for checking. The presenter
 * answers through onScanResult or onScanError. In onScanResult the result's actionType decides the
 * next step: launch face detection, open a result page, or show a toast and stay. The presenter is
 * created in the constructor and attached in onCreate, after the views are bound. The other
 * lifecycle overrides only wrap their super calls with NBS tracing hooks.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.melrefen.airlines.repo.response.FaceScanSecurityResult;
import com.zalnolia.melrefen.data_repo.model.response.ScanTokenInfo;
import com.zalnolia.melrefen.main.contract.FaceScanSecurityContract.FaceScanSecurityView;
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher;
import com.zalnolia.melrefen.main.mvp_presenter.FaceScanSecurityPresenter;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.wrap.GsonWrap;

public class FaceScanSecurityActivity extends BaseTitleNavigationActivity implements View.OnClickListener,
        FaceScanSecurityView {
    @BindView(R.id.face_scan_security_edt)
    EditText mIDEdit;
    @BindView(R.id.face_scan_security_next)
    TextView mNextBtn;
    @BindView(R.id.hint_txt)
    TextView mHintTxt;

    private FaceScanSecurityPresenter presenter;
    /**
     * JSON text from the launching intent, kept as a raw string and parsed into ScanTokenInfo only
     * when the user taps next.
     */
    private String scanText;

    /**
     * The extra key written here must match the key read back in onCreate, or scanText will be
     * null.
     */
    public static void start(Activity activity, String scanText) {
        Intent intent = new Intent(activity, FaceScanSecurityActivity.class);
        intent.putExtra("FaceRealNameResultActivity.EXTRA_SCAN_TEXT", scanText);
        activity.startActivity(intent);
    }

    public FaceScanSecurityActivity() {
        presenter = new FaceScanSecurityPresenter();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.activity_face_scan_security);
        super.onCreate(icicle);
        // Binding must run before the views below are used, since mNextBtn and mHintTxt stay null
        // until the binding fills them.
        ButterKnife.bind(this);
        setMiddleTitleRes(R.string.face_detect_scan_security);
        presenter.attachView(this);
        mNextBtn.setOnClickListener(this);

        Intent intent = getIntent();
        scanText = intent.getStringExtra("FaceRealNameResultActivity.EXTRA_SCAN_TEXT");

        SpannableString spannableString = new SpannableString(
                getResources().getString(R.string.face_detect_scan_input_six_id_number));
        // Colors characters 18 to 22 of the hint red (the end index 23 is exclusive), so the
        // string resource must be at least 23 characters long in every locale or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_app_red)), 18, 23,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintTxt.setText(spannableString);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.face_scan_security_next) {
            Editable text = mIDEdit.getText();
            // Refuses input shorter than six characters with a toast, e.g. "12345" is refused and
            // "123456" goes on. The exit hook before return keeps the NBS enter and exit calls
            // paired.
            if (TextUtils.isEmpty(text) | text.length() < 6) {
                showToast(getResources().getString(R.string.face_detect_scan_input_six_id_number_hint));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Loading stays visible until onScanResult or onScanError hides it.
            getLoadingManager().showLoading(false, getString(R.string.data_loading));
            // The token travels with the entered characters; a scanText that is not valid JSON for
            // ScanTokenInfo fails at this point.
            ScanTokenInfo scanTokenInfo = GsonWrap.fromJson(scanText, ScanTokenInfo.class);
            presenter.checkIdNumber(text.toString(), scanTokenInfo.token);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final void onScanResult(FaceScanSecurityResult result) {
        // When canDoUiOperation reports false, the method returns before hiding loading or acting
        // on the result.
        if (!canDoUiOperation()) {
            return;
        }
        getLoadingManager().hideLoading();
        String actionType = result.actionType;

        // actionType is matched without regard to case, so "NEXT" and "next" take the same branch.
        if ("next".equalsIgnoreCase(actionType)) {
            // 跳转人脸识别流程
            if (FaceLivenessExpActivity.checkPermissions(this, 80)) {
                // The face flow starts only when checkPermissions returns true; otherwise the page
                // stays open with loading already hidden. finish keeps this page off the back
                // stack.
                FaceDetectLauncher.start(this, 80, result.checkToken, "", "", null, null);
                finish();
            }
        } else if ("pageTip".equalsIgnoreCase(actionType)) {
            finish();
            // finish is called before the result page starts, and this activity is still usable as
            // the context for that launch.
            FaceRealNameResultActivity.start(this, result.passFlag, result.tipTitle, result.tipContent);
        } else if ("toast".equalsIgnoreCase(actionType)) {
            // 弹框后停留在当前页面
            showToast(result.tipContent);
        } else {
            // unknown action types are ignored; only the message is built
            (new Object[1])[0] = "没有定义这种类型：".concat(String.valueOf(actionType));
        }
    }

    @Override
    public final void onScanError(PromptMessage e) {
        // Hides loading and shows the prompt text while the page stays open, so the user can edit
        // the input and tap next again.
        getLoadingManager().hideLoading();
        showToast(e.getMessageText());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to NBS first and then handled by super, so key handling itself
        // is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
