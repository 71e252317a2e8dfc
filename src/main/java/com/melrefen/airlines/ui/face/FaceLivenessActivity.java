/*
 * Runs a face liveness capture screen. onCreate sets brightness to maximum, keeps the screen on,
 * adds a centred SurfaceView sized to 75% of the screen, and wires the close and sound buttons.
 * onResume registers a volume receiver and, once mLivenessStarted is true, calls startLiveness,
 * which passes the surface holder and this activity as callback to LH.startFaceSurfaceLiveness;
 * onPause cancels that process and unregisters the receiver. The FaceProcessCallback methods then
 * drive the prompts in the round view, the colour aura view and the action hint animation.
 * mIsNeedSound is shared by the sound button, the volume receiver and the voice icon animation,
 * and mIsCompletion latches after a final status until the next onPause.
 */
package com.melrefen.airlines.ui.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.manager.TimeManager;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceSDKResSettings;
import com.baidu.idl.face.platform.ui.utils.BrightnessUtils;
import com.baidu.idl.face.platform.ui.utils.ErrorCodeUtils;
import com.baidu.idl.face.platform.ui.utils.VolumeUtils;
import com.baidu.idl.face.platform.ui.widget.FaceAuraColorView;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.baidu.liantian.ac.FaceProcessCallback;
import com.baidu.liantian.ac.LH;
import com.baidu.liantian.ac.RequestInfo;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;

import java.util.HashMap;

/**
 * 活体检测页面
 */
@NBSInstrumented
public class FaceLivenessActivity extends BaseTitleNavigationActivity
        implements VolumeUtils.VolumeCallback, FaceProcessCallback {
    /**
     * Config held by the SDK manager; the size of its liveness type list is the total used in
     * every setProcessCount call.
     */
    protected FaceConfig mFaceConfig;
    protected FrameLayout surfaceLayout;
    protected SurfaceView mSurfaceView;
    protected SurfaceHolder surfaceHolder;
    protected TextView mCloseTextView, mTopTipsText;
    protected FaceDetectRoundView faceRoundView;
    protected FaceAuraColorView auraView;
    protected ImageView mSoundImage, mSuccessImage;
    /**
     * Screen size in pixels, measured once in onCreate and used only to size the camera surface.
     */
    protected int mScreenWidth = 0;
    protected int mScreenHeight = 0;
    /**
     * Volatile, so a write from one thread is visible to reads on any other thread; it is written
     * in onCreate, by the sound button and by volumeChanged.
     */
    protected volatile boolean mIsNeedSound = true;
    /**
     * Latch for the current session: once set, onCollectCompletion ignores further calls until
     * onPause clears it.
     */
    protected boolean mIsCompletion = false;
    protected BroadcastReceiver mVolumeBroadcastReceiver;
    /**
     * Gates both the restart of capture in onResume and the voice icon animation in
     * startVoiceAnim.
     */
    protected boolean mLivenessStarted = false;
    protected View rootView;
    private Context mContext;
    private RelativeLayout detectLayout, addImageLayout;
    /**
     * Hint animation currently playing for a timed-out action, or null; resetAnimation stops it
     * and clears it.
     */
    private AnimationDrawable animationDrawable;
    private ImageView mAnimImage;
    /**
     * Looping sound icon animation; startVoiceAnim replaces it each time it runs, and
     * stopVoiceAnim drops it.
     */
    private AnimationDrawable mVoiceAnim;
    /**
     * Last type passed to setCurrentLiveType; while it is null, startLiveAnim shows no hint.
     */
    private LivenessTypeEnum mCurrentLiveType = null;
    private boolean isShowVideoFrames;

    /**
     * Reads the boolean extra "frame_extraction"; with no intent or no extra the field stays
     * false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            isShowVideoFrames = intent.getBooleanExtra("frame_extraction", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxBrightness(); // 亮度打到最大
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_liveness_v3100);
        mContext = FaceLivenessActivity.this;
        getIntentData();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        FaceSDKResSettings.initializeResId();
        // Resource ids are registered first, then the shared config is read; both happen before
        // the sound setting below reads the config.
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sound starts on only when the music stream volume is above zero and the config allows
        // sound, e.g. volume 0 gives false whatever the config says.
        boolean isSound = audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
        mIsNeedSound = isSound ? mFaceConfig.isSound() : false;
        rootView = findViewById(R.id.liveness_root_layout);

        surfaceLayout = rootView.findViewById(R.id.liveness_surface_layout);
        mSurfaceView = new SurfaceView(this);
        surfaceHolder = mSurfaceView.getHolder();
        // The surface takes its size from its layout params, which are 75% of each screen side and
        // centred, e.g. a 1080x2340 screen gives 810x1755.
        surfaceHolder.setSizeFromLayout();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (mScreenWidth * 0.75f),
                (int) (mScreenHeight * 0.75f),
                Gravity.CENTER);
        mSurfaceView.setLayoutParams(params);
        surfaceLayout.addView(mSurfaceView);

        // 关闭按钮
        rootView.findViewById(R.id.liveness_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing goes through onBackPressed, so it behaves the same as the system back
                // key; the instrumentation calls bracket the click.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        detectLayout = rootView.findViewById(R.id.relative_detect);
        // 提示动效layout
        faceRoundView = rootView.findViewById(R.id.liveness_face_round);
        // The round view starts with its active-live flag set to false.
        faceRoundView.setIsActiveLive(false);
        // 光线(彩光)提示view
        auraView = rootView.findViewById(R.id.detect_aura);
        // 关闭按钮
        mCloseTextView = rootView.findViewById(R.id.liveness_close);
        // 声音按钮
        mSoundImage = rootView.findViewById(R.id.liveness_sound);
        mSoundImage.setBackgroundResource(mIsNeedSound ?
                R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
        mSoundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Flips the flag, swaps the icon, passes the new flag to LH.setSoundEnable and
                // restarts the voice animation, which only runs when sound is on and capture has
                // started.
                mIsNeedSound = !mIsNeedSound;
                mSoundImage.setBackgroundResource(mIsNeedSound ?
                        R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
                LH.setSoundEnable(mIsNeedSound);
                startVoiceAnim();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 提示语文本
        mTopTipsText = rootView.findViewById(R.id.liveness_top_tips);
        // 采集成功提示图片
        mSuccessImage = rootView.findViewById(R.id.liveness_success_image);
        addImageLayout = rootView.findViewById(R.id.relative_add_image_view);

        // The image setup is posted, because it needs the round view's height after layout.
        addAnimImage();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onBeginBuildData() {
    }

    /**
     * On the UI thread, stops the voice animation; status 1 returns at once, and any other status
     * composes a code and message text from ErrorCodeUtils' resource for that code.
     */
    @Override
    public void onEnd(final int status, RequestInfo requestInfo) {
        StringBuilder builder = new StringBuilder("onEnd status = ");
        builder.append(status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopVoiceAnim();
                if (status == 1) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("code")
                        .append("：")
                        .append(status)
                        .append(", ")
                        .append(getResources().getString(ErrorCodeUtils.getCodeMessage(status)));
            }
        });
    }

    /**
     * Builds a text holding the device check value and takes no other action.
     */
    @Override
    public void onDeviceCheckResult(int i) {
        StringBuilder builder = new StringBuilder("onDeviceCheckResult status = ");
        builder.append(i);
    }

    /**
     * After a final status the call returns at once; otherwise it applies the sound flag again,
     * updates the prompts, and latches on OK, AuraColorError or AuraLivenessScoreError.
     */
    @Override
    public void onCollectCompletion(FaceStatusNewEnum status, String message,
                                    HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> imageMap, int liveType, float audioLevel) {
        if (mIsCompletion) {
            return;
        }
        LH.setSoundEnable(mIsNeedSound);
        handleFaceStatus(status, message, liveType);
        if (status == FaceStatusNewEnum.OK ||
                status == FaceStatusNewEnum.AuraColorError ||
                status == FaceStatusNewEnum.AuraLivenessScoreError) {
            mIsCompletion = true;
        }
    }

    @Override
    public void viewReset() {
        // Resets the progress count to 0 of 1, not 0 of the liveness list size as onPause does.
        faceRoundView.setProcessCount(0, 1);
    }

    @Override
    public void setCurrentLiveType(LivenessTypeEnum livenessType) {
        // Stored so the next action timeout can pick the eye or mouth hint animation.
        mCurrentLiveType = livenessType;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The aura view is released on each stop; onRestart then hides it and sets its text back
        // to black.
        auraView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Volume keys now adjust the music stream, the same stream whose level decides whether
        // sound is on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 注册声音监听器
        mVolumeBroadcastReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        if (mLivenessStarted) {
            if (faceRoundView != null) {
                // On a resume after capture has started, the round view prompt is reset to a fixed
                // string before capture starts again.
                faceRoundView.setTipTopText("\u8bf7\u5c06\u8138\u79fb\u5165\u53d6\u666f\u6846");
            }
            startLiveness();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (auraView.getVisibility() == View.VISIBLE) {
            auraView.setVisibility(View.GONE);
        }
        setAuraTextDark();
    }

    @Override
    public void onPause() {
        // Cancels capture before anything else, then resets the progress to 0 of the liveness list
        // size and clears the latch so the next session's final status is handled.
        LH.cancelFaceProcess();
        // 注销监听器
        VolumeUtils.unRegisterVolumeReceiver(this, mVolumeBroadcastReceiver);
        mVolumeBroadcastReceiver = null;
        faceRoundView.setProcessCount(0, mFaceConfig.getLivenessTypeList().size());
        super.onPause();
        mIsCompletion = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 根据采集状态更新提示文字和动画
     *
     * @param status
     */
    private void handleFaceStatus(FaceStatusNewEnum status, String msg, int liveType) {
        // Maps each SDK status to prompt text, progress count and hint animation; the aura view
        // gets a copy of the text only while it is visible.
        switch (status) {
            //检测过程中
            case OK:
            case FaceLivenessActionComplete:
            case DetectRemindCodeTooClose:
            case DetectRemindCodeTooFar:
            case DetectRemindCodeBeyondPreviewFrame:
            case DetectRemindCodeNoFaceDetected:
                // While detection is in progress the SDK message becomes the top line, the second
                // line is cleared, the progress shows liveType of the list size, and any hint
                // animation is stopped.
                faceRoundView.setTipTopText(msg);
                faceRoundView.setTipSecondText("");
                faceRoundView.setProcessCount(liveType, mFaceConfig.getLivenessTypeList().size());
                if (auraView.getVisibility() == View.VISIBLE) {
                    auraView.setTipTopText(msg);
                    auraView.setTipSecondText("");
                }
                resetAnimation();
                break;

            // Eye and mouth action prompts update only the round view and leave a running hint
            // animation alone.
            case FaceLivenessActionTypeLiveEye:
            case FaceLivenessActionTypeLiveMouth:
                faceRoundView.setTipTopText(msg);
                faceRoundView.setTipSecondText("");
                faceRoundView.setProcessCount(liveType, mFaceConfig.getLivenessTypeList().size());
                break;

            case DetectRemindCodePitchOutofUpRange:
            case DetectRemindCodePitchOutofDownRange:
            case DetectRemindCodeYawOutofLeftRange:
            case DetectRemindCodeYawOutofRightRange:

                // When the head is turned too far, a fixed top prompt is shown and the SDK message
                // moves to the second line.
                faceRoundView.setTipTopText("\u8bf7\u4fdd\u6301\u6b63\u8138");
                faceRoundView.setTipSecondText(msg);
                faceRoundView.setProcessCount(liveType, mFaceConfig.getLivenessTypeList().size());
                if (auraView.getVisibility() == View.VISIBLE) {
                    auraView.setTipTopText("\u8bf7\u4fdd\u6301\u6b63\u8138");
                    auraView.setTipSecondText(msg);
                }
                break;

            case FaceLivenessActionCodeTimeout:
                // 计数器展示完成数
                faceRoundView.setProcessCount(liveType, mFaceConfig.getLivenessTypeList().size());
                // 动作超时，展示动画
                faceRoundView.setIsShowShade(true);
                // Only INVISIBLE is switched to VISIBLE; resetAnimation always hides the layout as
                // INVISIBLE, so this check matches it.
                if (addImageLayout.getVisibility() == View.INVISIBLE) {
                    addImageLayout.setVisibility(View.VISIBLE);
                }
                startLiveAnim();
                // Total hint animation length is the sum of its frame durations, e.g. 3 frames of
                // 200 ms give 600 ms; if no animation was started, the null check ends the loop
                // and 0 is reported.
                int animationTime = 0;
                for (int i = 0; animationDrawable != null && i < animationDrawable.getNumberOfFrames(); i++) {
                    animationTime = animationTime + animationDrawable.getDuration(i);
                }
                TimeManager.getInstance().setActiveAnimTime(animationTime);
                break;
            // 彩光部分
            case AuraStart:
                faceRoundView.setTipTopText(msg);
                faceRoundView.setTipSecondText("");
                break;
            case AuraColorChange:
                // During a colour change the round view's top line is set to a single space, and
                // the message is shown only on the aura view.
                faceRoundView.setTipTopText(" ");
                if (auraView.getVisibility() == View.VISIBLE) {
                    auraView.setTipTopText(msg);
                    auraView.setTipSecondText("");
                }
                break;
            case AuraColorError:
                // No prompt change here; onCollectCompletion still latches completion on this
                // status.
                break;
            default:
                // Any other status is shown the same way as the head pose statuses above.
                faceRoundView.setTipTopText("\u8bf7\u4fdd\u6301\u6b63\u8138");
                faceRoundView.setTipSecondText(msg);
                faceRoundView.setProcessCount(liveType, mFaceConfig.getLivenessTypeList().size());
                if (auraView.getVisibility() == View.VISIBLE) {
                    auraView.setTipTopText("\u8bf7\u4fdd\u6301\u6b63\u8138");
                    auraView.setTipSecondText(msg);
                }
                break;
        }
    }

    /***
     * 重置动作提示动画
     */
    private void resetAnimation() {
        // Hides the shade and the hint layout, and stops the animation and drops it, so the next
        // timeout starts a fresh one.
        faceRoundView.setIsShowShade(false);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (addImageLayout.getVisibility() == View.VISIBLE) {
            addImageLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void animStop() {
        resetAnimation();
    }

    /**
     * 根据当前活体动作播放提示动画
     */
    private void startLiveAnim() {
        // Eye and Mouth pick their animation; any other type keeps the current background, and if
        // that background is not an AnimationDrawable the method returns without starting
        // anything.
        if (mCurrentLiveType != null) {
            switch (mCurrentLiveType) {
                case Eye:
                    mAnimImage.setBackgroundResource(R.drawable.anim_eye);
                    break;
                case Mouth:
                    mAnimImage.setBackgroundResource(R.drawable.anim_mouth);
                    break;
            }
            Drawable background = mAnimImage.getBackground();
            if (!(background instanceof AnimationDrawable)) {
                return;
            }
            animationDrawable = (AnimationDrawable) background;
            animationDrawable.start();
        }
    }

    @Override
    public void volumeChanged() {
        // 收到系统声音变化广播
        try {
            // Recomputes sound from the volume alone, without the config check that onCreate
            // applies; any exception is printed and the current state is kept.
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                mIsNeedSound = audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
                mSoundImage.setBackgroundResource(mIsNeedSound ?
                        R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
                startVoiceAnim();
                LH.setSoundEnable(mIsNeedSound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startLiveness() {
        // Takes the holder from the surface again if one is available, then starts the voice
        // animation before capture begins.
        if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
            surfaceHolder = mSurfaceView.getHolder();
        }
        startVoiceAnim();
        // 开启活体采集
        LH.startFaceSurfaceLiveness(this, surfaceHolder, this, 0, null);
    }

    private void addAnimImage() {
        faceRoundView.post(new Runnable() {
            @Override
            public void run() {
                mAnimImage = new ImageView(FaceLivenessActivity.this);
                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageViewParams.height = DensityUtils.dip2px(mContext, 110);
                imageViewParams.width = DensityUtils.dip2px(mContext, 87);
                // getHeight() / 2 is integer division, so an odd height rounds down, e.g. 1001
                // gives 500.
                float roundViewHeight = faceRoundView.getHeight() / 2;
                // Places the image centre at 90% of the round view's half height, e.g. half height
                // 500 px and image height 330 px give a top margin of 450 - 165 = 285.
                imageViewParams.setMargins(0, (int) (roundViewHeight - roundViewHeight * 0.10f) - imageViewParams.height / 2, 0, 0);
                imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mAnimImage.setLayoutParams(imageViewParams);
                mAnimImage.setScaleType(ImageView.ScaleType.FIT_XY);
                addImageLayout.addView(mAnimImage);
            }
        });
    }

    // 声音开启且采集已开始时播放声音图标动画
    protected void startVoiceAnim() {
        // Does nothing unless sound is on and capture has started; any previous animation is
        // stopped and replaced.
        if (mIsNeedSound && mLivenessStarted) {
            if (mVoiceAnim != null) {
                mVoiceAnim.stop();
                mVoiceAnim = null;
            }
            mVoiceAnim = new AnimationDrawable();
        } else {
            return;
        }

        // Three frames of 300 ms each, looped, give a 900 ms cycle on the sound button.
        int[] imgRes = {R.mipmap.icon_titlebar_voice2_1,
                R.mipmap.icon_titlebar_voice2_2,
                R.mipmap.icon_titlebar_voice2_full
        };

        for (int i = 0; i < imgRes.length; i++) {
            Drawable drawIds = getResources().getDrawable(imgRes[i]);
            mVoiceAnim.addFrame(drawIds, 300);
        }

        mVoiceAnim.setOneShot(false);
        mSoundImage.setBackground(mVoiceAnim);
        mVoiceAnim.start();
    }

    protected void stopVoiceAnim() {
        if (mVoiceAnim != null) {
            mVoiceAnim.stop();
            mVoiceAnim = null;
        }
        // Puts back the static icon that matches the current sound flag, replacing the animated
        // background.
        mSoundImage.setBackgroundResource(mIsNeedSound ?
                R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
    }

    @Override
    public void setBackgroundColor(int uiState, int currentColor) {
        // currentColor 0, 1 and 2 map to blue, green and red; any other value keeps -1, the int
        // for opaque white.
        int backgroundColor = -1;
        if (currentColor == 0) {
            backgroundColor = getResources().getColor(R.color.aura_blue);
        } else if (currentColor == 1) {
            backgroundColor = getResources().getColor(R.color.aura_green);
        } else if (currentColor == 2) {
            backgroundColor = getResources().getColor(R.color.aura_red);
        }
        // uiState picks the aura's start colour and its text colour, and currentColor sets its
        // background, e.g. uiState 3 with currentColor 1 starts the aura in the default colour on
        // a green background.
        switch (uiState) {
            // Initial state and any unknown state hide the aura view and reset its text to black.
            case -1:// 初始化状态
                setAuraTextDark();
                auraView.setVisibility(View.GONE);
                break;
            case 0:// 蓝色状态
                // The coloured states use white text on the aura.
                setAuraTextLight();
                auraView.setVisibility(View.VISIBLE);
                auraView.start(getResources().getColor(R.color.aura_blue));
                auraView.setColorBg(backgroundColor);
                break;
            case 1:// 绿色状态
                setAuraTextLight();
                auraView.setVisibility(View.VISIBLE);
                auraView.start(getResources().getColor(R.color.aura_green));
                auraView.setColorBg(backgroundColor);
                break;
            case 2:// 红色状态
                setAuraTextLight();
                auraView.setVisibility(View.VISIBLE);
                auraView.start(getResources().getColor(R.color.aura_red));
                auraView.setColorBg(backgroundColor);
                break;
            case 3:// focus焦点
                setAuraTextDark();
                auraView.setVisibility(View.VISIBLE);
                auraView.start(getResources().getColor(R.color.aura_default));
                auraView.setColorBg(backgroundColor);
                break;
            default:
                setAuraTextDark();
                auraView.setVisibility(View.GONE);
                break;
        }
    }

    private void setMaxBrightness() {
        // 255 is the value passed to BrightnessUtils for maximum brightness.
        BrightnessUtils.setBrightness(this, 255);
    }

    private void setAuraTextDark() {
        auraView.setTextColor(Color.BLACK);
    }

    private void setAuraTextLight() {
        auraView.setTextColor(Color.WHITE);
    }

    /**
     *--------------------------- FaceProcessCallback 내부사용안함 ------------------------------------------------------------
     */
    @Override
    public void onBeginCollectFaceInfo() {
    }

    /**
     * Camera setup, face info and test frames are accepted and ignored.
     */
    @Override
    public void onConfigCamera(Camera camera, Rect previewRect, Rect cropRect) {
    }

    @Override
    public void setFaceInfo(FaceExtInfo faceExtInfo) {
    }

    @Override
    public void onTestFrame(Bitmap bitmap) {
    }
}
