/*
 * Shows the result of a face-based real-name check, choosing the success or failure panel from a
 * boolean intent extra and filling it with optional HTML tip text and an optional title. A static
 * starter builds the intent, onCreate binds the views, sets up the banner pager and broadcasts the
 * outcome, and a lifecycle-scoped view model later supplies banner data through setBanners.
 * onResume and onPause start and stop banner rotation. The lifecycle and key overrides wrap their
 * super calls with performance tracing hooks.
 */
package com.melrefen.airlines.ui.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import banner.BannerPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.DensityUtils;
import com.zalnolia.hnairlib.utils.Html;

import event.EventCenter;

import java.util.List;

@NBSInstrumented
public class FaceRealNameResultActivity extends FaceBaseActivity {
    /**
     * Intent extra keys. The static starter below only puts the success flag, so the tip content
     * and title are null unless another caller adds them.
     */
    private static final String EXTRA_IS_SUCCESS = "FaceRealNameResultActivity.EXTRA_IS_SUCCESS";
    private static final String EXTRA_TIP_CONTENT = "FaceRealNameResultActivity.EXTRA_TIP_CONTENT";
    private static final String EXTRA_TIP_TITLE = "FaceRealNameResultActivity.EXTRA_TIP_TITLE";
    @BindView(R.id.failed_content_text)
    TextView mFailedContentText;
    @BindView(R.id.failed_layout)
    View mFailedLayout;

    @BindView(R.id.failed_title_text)
    TextView mFailedTitleText;

    @BindView(R.id.successContentTxt)
    TextView mSuccessContentTxt;
    @BindView(R.id.success_hint2)
    TextView mSuccessHintTxt2;
    @BindView(R.id.success_hint3)
    TextView mSuccessHintTxt3;
    @BindView(R.id.success_layout)
    View mSuccessLayout;

    @BindView(R.id.successTitleTxt)
    TextView mSuccessTitleTxt;

    @BindView(R.id.topBanner)
    RollPagerView mViewPager;
    BannerPagerAdapter bannerAdapter;
    private FaceRealNameResultViewModel viewModel;

    /**
     * Resumes rotation only when it is paused, so repeated onResume calls do not restart it; the
     * null check covers a pager field that the binding has cleared.
     */
    private void startPlay() {
        if (mViewPager != null && !mViewPager.isPlaying()) {
            mViewPager.resume();
        }
    }

    /**
     * Mirrors startPlay: it only pauses a pager that is playing.
     */
    private void stopPlay() {
        if (mViewPager != null && mViewPager.isPlaying()) {
            mViewPager.pause();
        }
    }

    /**
     * A missing flag is read as false in onCreate, so callers must pass true to show the success
     * panel.
     */
    public static void startFaceRealNameResultActivity(Activity activity, boolean isSuccess) {
        Intent intent = new Intent(activity, FaceRealNameResultActivity.class);
        intent.putExtra(EXTRA_IS_SUCCESS, isSuccess);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The layout is set before super.onCreate, so the base class already sees the content
        // view, and ButterKnife.bind has views to find.
        setContentView(R.layout.activity_face_detect_real_name_result);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setToolbarTitle(R.string.face_detect__real_name_result);
        setToolbarNavIcon(wendu.dsbridge.R.drawable.ic_arrow_return);
        boolean isSuccess = getIntent().getBooleanExtra(EXTRA_IS_SUCCESS, false);
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // like an empty string, so the default layout texts stay.
        String tipContent = getIntent().getStringExtra(EXTRA_TIP_CONTENT);
        String tipTitle = getIntent().getStringExtra(EXTRA_TIP_TITLE);
        bannerAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(bannerAdapter);
        // Converts 18 dp to pixels for the page indicator's bottom padding.
        mViewPager.setHintPaddingBottom(DensityUtils.dpToPx(18.0F));
        mViewPager.setPlayDelay(4000);
        if (isSuccess) {
            mSuccessLayout.setVisibility(View.VISIBLE);
            // When tip content is given, it is rendered as HTML with clickable links. Otherwise
            // the two extra success hint lines are shown instead.
            if (!TextUtils.isEmpty(tipContent)) {
                mSuccessContentTxt.setText(Html.fromHtml(tipContent));
                mSuccessContentTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mSuccessHintTxt2.setVisibility(View.VISIBLE);
                mSuccessHintTxt3.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(tipTitle)) {
                mSuccessTitleTxt.setText(tipTitle);
            }
            // Both branches post the same tag, and only the Boolean payload (TRUE here, FALSE
            // below) tells listeners the outcome.
            EventCenter.getInstance().post("UserCenterFragment.EVENT_TAG_REAL_NAME_SUCCESS", Boolean.TRUE);
        } else {
            mFailedLayout.setVisibility(View.VISIBLE);
            // The failure panel has no fallback hint lines; empty content leaves the layout's own
            // text in place.
            if (!TextUtils.isEmpty(tipContent)) {
                mFailedContentText.setText(Html.fromHtml(tipContent));
                mFailedContentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (!TextUtils.isEmpty(tipTitle)) {
                mFailedTitleText.setText(tipTitle);
            }
            EventCenter.getInstance().post("UserCenterFragment.EVENT_TAG_REAL_NAME_SUCCESS", Boolean.FALSE);
        }
        // The view model is scoped to this activity. Observing with this as owner delivers banner
        // lists only while the activity is active, and each emission replaces the pager's data.
        viewModel = new ViewModelProvider(this).get(FaceRealNameResultViewModel.class);
        viewModel.getCmsInfo().observe(this, this::setBanners);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        startPlay();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Takes a raw List, because it is passed straight to the pager.
     */
    private void setBanners(List banners) {
        mViewPager.setDatas(banners);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps default handling such as back navigation.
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
