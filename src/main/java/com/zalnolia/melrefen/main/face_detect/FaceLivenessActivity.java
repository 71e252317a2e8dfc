package com.zalnolia.melrefen.main.face_detect;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;

import java.util.HashMap;

/**
 * Base of the older liveness screen: binds its views (FaceLivenessActivity_ViewBinding), starts the
 * face SDK's liveness module when the begin button is clicked and receives its completion.
 * Subclasses handle the outcome in onLivenessCompletion.
 */
public class FaceLivenessActivity extends BaseTitleNavigationActivity implements ILivenessStrategyCallback {
    View mBeginDetectBtn;
    View mProtocolTxt;
    View mOtherMethodTxt;
    View mMasKView;
    CheckBox mPrivacyCb;

    /** Whether a completed capture may be uploaded; setDetectEnabled(false) holds it back. */
    protected boolean uploadEnabled = true;
    private ILivenessStrategy livenessStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_detect_liveness);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    void onBeginDetectBtnClicked() {
        mMasKView.setVisibility(View.GONE);
        restartDetect();
    }

    void onProtocolClicked() {
        mPrivacyCb.toggle();
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        livenessStrategy = null;
    }

    protected final boolean isDetecting() {
        return livenessStrategy != null;
    }

    protected final void restartDetect() {
        stopDetect();
        uploadEnabled = true;
        livenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule(this);
    }

    protected final void stopDetect() {
        if (livenessStrategy != null) {
            livenessStrategy.reset();
            livenessStrategy = null;
        }
    }

    protected final void setDetectEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    @Override
    public void onDestroy() {
        stopDetect();
        super.onDestroy();
    }
}
