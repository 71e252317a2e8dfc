/*
 * Shows a full-screen start-up ad described by a CmsInfo, and closes the host activity when the
 * user skips, taps through, or a timer runs out. newInstance stores the CmsInfo as JSON in the
 * arguments, and onAttach parses it back into adInfo and logs an exposure. Every later step reads
 * adInfo, so the fragment must be built through newInstance. onFirstCreateView styles the skip
 * button, hides the detail entry when there is no click action, loads the image and starts the
 * auto-dismiss timer. Back presses are swallowed.
 */
package com.melrefen.airlines.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;
import com.melrefen.airlines.common.BaseAppFragment;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WelcomeAdFragment extends BaseAppFragment implements View.OnClickListener {
    public TrackerManager trackerManager;
    public ImageView adImage;

    public CmsInfo adInfo;

    /**
     * Timer started by startAutoDismiss. It is null until then, and it is cancelled on detach or
     * when the user taps through.
     */
    public Subscription autoDismissSubscription;

    public static WelcomeAdFragment newInstance(CmsInfo cmsInfo) {
        WelcomeAdFragment fragment = new WelcomeAdFragment();
        Bundle args = new Bundle();
        // The ad travels as a JSON string so it can sit in the arguments Bundle and be restored
        // along with the fragment.
        args.putString("key_ad_info", GsonWrap.toJson(cmsInfo));
        fragment.setArguments(args);
        return fragment;
    }

    public WelcomeAdFragment() {
        this.trackerManager = AppInjector.getTrackerManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Runs on every attach, so the exposure events below are logged each time the fragment
            // is attached.
            adInfo = GsonWrap.fromJson(bundle.getString("key_ad_info"), CmsInfo.class);
            // 启动页广告--曝光
            TrackerUtils.trackEvent100102();
            trackerManager.logEventStartAdShow(adInfo.getName());
        }
        // An enabled callback with an empty body consumes the back press, so the ad can only be
        // left by skipping, tapping through or waiting for the timer. Passing this as the owner
        // ties the callback to the fragment's lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(
                        true) {
                    @Override
                    public void handleOnBackPressed() {
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both skip controls log a close event and finish the activity; cancelling the timer
            // is left to onDetach.
            case R.id.ly_skip:
            case R.id.btn_skip:
                trackerManager.logEventStartAdClose(adInfo.getName());
                finishActivity();
                break;
            // Opens the ad's target through DeepLinkUtil. The timer is cancelled before finishing
            // so the auto-close callback cannot also fire and log a second exit.
            case R.id.to_ad_detail:
                String action = adInfo.getClickAction();
                String url = adInfo.getLink();
                String linkArgs = adInfo.getLinkArgs();
                String showTitle = adInfo.getShowTitle();
                DeepLinkUtil
                        .openLinkWithArgs(
                                getContext(),
                                action,
                                url, showTitle,
                                linkArgs
                        );
                trackerManager.logEventStartAdJump(adInfo.getName());
                cancelAutoDismiss();
                finishActivity();
                break;
        }
        // This check sits outside the switch, so a tap on the image only records this tracking
        // event and does not close the ad.
        if (v.getId() == R.id.iv_ad_pic) {
            TrackerUtils.trackEvent100103();
        }
    }

    @Override
    public View onFirstCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.welcome__ad_layout, container, false);
        adImage = view.findViewById(R.id.iv_ad_pic);
        View rlSkip = view.findViewById(R.id.ly_skip);
        View detail = view.findViewById(R.id.to_ad_detail);
        detail.setOnClickListener(this);
        Button btnSkip = view.findViewById(R.id.btn_skip);

        // Styling comes from server strings. Color.parseColor throws on a malformed color and
        // Float.valueOf throws on a malformed opacity; the catch then drops the remaining steps,
        // so whatever was not yet applied keeps the layout's default look.
        try {
            String btnColor = adInfo.getBtnColor();
            String btnOpacity = adInfo.getBtnOpacity();
            String fontColor = adInfo.getFontColor();
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtil.dpToPx(getActivity(), 2));
            boolean shouldSetBackground = false;
            if (!TextUtils.isEmpty(btnColor)) {
                shouldSetBackground = true;
                bg.setColor(Color.parseColor(btnColor));
            }
            // Opacity is a 0–1 fraction scaled to the 0–255 alpha range; for example "0.6" gives
            // round(153.0) = 153.
            if (!TextUtils.isEmpty(btnOpacity)) {
                shouldSetBackground = true;
                bg.setAlpha(Math.round(
                        Float.valueOf(btnOpacity) * 255
                ));// 不透明度0-1
            }
            // The drawable replaces the button background only when a color or an opacity was
            // given.
            if (shouldSetBackground) {
                btnSkip.setBackground(bg);
            }
            if (!TextUtils.isEmpty(fontColor)) {
                btnSkip.setTextColor(Color.parseColor(fontColor));
            }
        } catch (Exception ignored) {
        }

        adImage.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        rlSkip.setOnClickListener(this);
        // A missing action, "noAction" or "close" leaves nowhere to go, so the detail entry is
        // hidden while the image and skip controls still respond.
        String click_action = adInfo.getClickAction();
        if (click_action == null ||
                "noAction".equals(click_action) ||
                "close".equals(click_action)) {
            detail.setVisibility(View.GONE);
        }
        btnSkip.setVisibility(View.VISIBLE);
        Glide
                .with(requireActivity())
                .load(adInfo.getImg())
                .into(adImage);
        startAutoDismiss(btnSkip);
        return view;
    }

    /**
     * Turns the ad's disappear time into a one-shot timer, and delivers the result on the main
     * thread, where the auto-close event is logged and the activity is finished.
     */
    public final void startAutoDismiss(Button btnSkip) {
        autoDismissSubscription = Observable
                .just(adInfo)
                .flatMap(new Func1<CmsInfo, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(CmsInfo cmsInfo) {
                        // The value is used as milliseconds. A parsed value of zero or below falls
                        // back to 4000, so "2500" waits 2500 ms and "0" waits 4000 ms.
                        int disappearSeconds = NumberUtil.toInt(cmsInfo.getDisappearTime());
                        if (disappearSeconds <= 0) {
                            disappearSeconds = 4000;
                        }
                        return Observable.timer(disappearSeconds, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Long>(this) {
                    @Override
                    public void onHandledNext(Long aLong) {
                        trackerManager.logEventStartAdAutoClose(adInfo.getName());
                        finishActivity();
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer so its callback cannot reach requireActivity after detach, where it
        // would throw IllegalStateException.
        cancelAutoDismiss();
    }

    /**
     * The null check covers a detach that happens before the view was created and the timer
     * started.
     */
    public final void cancelAutoDismiss() {
        if (autoDismissSubscription != null) {
            autoDismissSubscription.unsubscribe();
        }
    }

    public final void finishActivity() {
        requireActivity().finish();
    }

    public interface OnCusClickListener {
    }
}
