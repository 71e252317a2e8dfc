/*
 * Shows a start-up ad image with a skip button and reports taps to a listener set by the host.
 * newInstance stores the ad info as JSON in the fragment arguments. onFirstCreateView parses it
 * back and inflates the ad layout only when the ad has a local image path. It then styles the skip
 * button from the ad's colour fields and routes the image, the skip button and the skip area to
 * onClick, which passes the tapped view id to AdClickListener.
 */
package com.zalnolia.melrefen.main.welcome;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.selnotro.common.wrap.GsonWrap;
import com.selnotro.common.wrap.ImageWrap;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseAppFragment;
import com.zalnolia.melrefen.data_repo.model.response.StartAdInfo;

@NBSInstrumented
public class WelcomeAdFragment extends BaseAppFragment implements View.OnClickListener {

    /**
     * Receives the id of whichever of the three wired views was tapped, so the host can tell the
     * image apart from the skip button or skip area.
     */
    public interface AdClickListener {
        void onAdButtonClick(int viewId);
    }

    /** ad info kv key */
    private static final String KEY_AD_INFO = "key_ad_info";

    /** ad info */
    private StartAdInfo adInfo;

    /** listener */
    private AdClickListener listener;

    /**
     * set listener
     *
     * @param l target listener
     */
    public final void setListener(AdClickListener l) {
        // Must be called before the ad view can be tapped, because onClick calls the listener
        // without a null check.
        this.listener = l;
    }

    /**
     * new instance method
     *
     * @param adInfo start ad info
     * @return instance
     */
    public static WelcomeAdFragment newInstance(StartAdInfo adInfo) {
        WelcomeAdFragment instance = new WelcomeAdFragment();
        Bundle               arg      = new Bundle();
        // Storing the ad as a JSON string in the arguments bundle lets it come back when the
        // system re-creates the fragment from its arguments.
        arg.putString(KEY_AD_INFO, GsonWrap.toJson(adInfo, false));
        instance.setArguments(arg);
        return instance;
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stays null when there are no arguments, the JSON is empty or unparsable, or the ad has
        // no local file path; the fragment then returns no view.
        View contentView = null;

        // get cacahed ad
        if (getArguments() != null) {
            String adJson = getArguments().getString(KEY_AD_INFO);
            if (!TextUtils.isEmpty(adJson)) {
                adInfo = GsonWrap.fromJson(adJson, StartAdInfo.class);

            }
        }

        // set pic
        if (adInfo != null && adInfo.getLocalFilePath() != null) {
            contentView = inflater.inflate(R.layout.welcome__ad_layout, container, false);
            ImageView adImage   = contentView.findViewById(R.id.iv_ad_pic);
            View      skipLayout = contentView.findViewById(R.id.ly_skip);
            final Button skipButton = contentView.findViewById(R.id.btn_skip);

            // set skip button style
            try {
                // The skip button style is read as [background colour, alpha fraction, text colour]. A
                // null value, a bad colour string or a non-numeric alpha throws here and
                // is caught, which leaves the layout's default button look.
                String[]        styleParams            = {adInfo.btnColor, adInfo.btnOpacity, adInfo.fontColor};
                String          coloStr                = styleParams[0];
                String          alpha                  = styleParams[1];
                String          colorStr               = styleParams[2];
                GradientDrawable skipButtonBackground =
                        new GradientDrawable();
                // coloStr fills the background and colorStr the text; for example "#FF0000" parses
                // to opaque red.
                skipButtonBackground.setColor(Color.parseColor(coloStr));
                // Alpha is scaled from a 0..1 fraction to 0..255 and rounded, so "0.5" gives 255 *
                // 0.5 = 127.5, which rounds to 128.
                skipButtonBackground.setAlpha(Math.round(255 * Float.valueOf(
                        alpha)));
                skipButtonBackground.setCornerRadius(
                        ClickThrottle.dp2px(getActivity(), 2f));
                skipButton.setBackground(skipButtonBackground);
                skipButton.setTextColor(Color.parseColor(colorStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // set pic
            ImageWrap.loadLocalImage(adImage, adInfo.getLocalFilePath(),
                    new Runnable() {
                        @Override
                        public void run() {
                            // The skip button is made visible only from this callback, so it keeps
                            // its layout visibility until ImageWrap runs it.
                            skipButton.setVisibility(View.VISIBLE);
                        }
                    });

            // add listener
            adImage.setOnClickListener(this);
            // All three views share one handler, and only the view id tells the listener which one
            // was tapped.
            skipButton.setOnClickListener(this);
            skipLayout.setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the listener call so the click-trace engine can
        // time the handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        listener.onAdButtonClick(v.getId());
        NBSEventTraceEngine.onClickEventExit();

    }
}
