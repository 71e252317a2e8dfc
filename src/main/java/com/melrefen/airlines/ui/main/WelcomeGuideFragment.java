/*
 * Runs a paged welcome guide built from the R.array.welcome_guides resources, and records in the
 * WelcomeGuide preferences that it has been seen for the current build. The static
 * shouldShowGuide, hasShownGuide and isNewVersion decide beforehand whether the guide is needed,
 * and markGuideShown and saveVersionCode write the two values they read. onCreateView wires the
 * pager and two buttons, and both buttons call finishGuide, which persists those values and then
 * finishes the activity. Auto-play follows onResume and onPause, and back presses are swallowed.
 */
package com.melrefen.airlines.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;

import com.melrefen.airlines.common.BaseAppFragment;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.utils.Utils;

public class WelcomeGuideFragment extends BaseAppFragment {
    public RollPagerView rollPager;
    public WelcomeGuideAdapter guideAdapter;
    /**
     * Loaded when the fragment is constructed. Its length sets the page count and triggers the
     * single-page button case.
     */
    public int[] guideResIds = Utils.getResourceIds(R.array.welcome_guides);
    public Button gotoMainButton;

    /**
     * The preference file name and keys are shared by the static readers and writers. Renaming any
     * of them hides the earlier stored values, so the guide would show again.
     */
    private static final String WELCOME_GUIDE = "WelcomeGuide";

    private static final String IS_SHOWED_GUIDE = "isShowedGuide";
    private static final String KEY_VERSION_CODE = "versionCode";

    /**
     * With no guide pages nothing is shown. Otherwise the guide shows on the first run and again
     * after an upgrade: after finishing on build 120, launching build 125 gives hasShownGuide true
     * but isNewVersion true.
     */
    public static boolean shouldShowGuide() {
        int[] guideResIds = Utils.getResourceIds(R.array.welcome_guides);
        if (guideResIds.length == 0) {
            return false;
        }

        boolean hasShowedGuide = hasShownGuide();
        boolean newVersion = isNewVersion();
        return !hasShowedGuide || newVersion;
    }

    /**
     * 判断是否是新版本
     */
    public static boolean isNewVersion() {
        int nativeVersionCode = AppUtil.getBuildCode(AppHelper.getApplication());

        int savedVersionCode = AppHelper
                .getApplication()
                .getSharedPreferences(WELCOME_GUIDE, Context.MODE_PRIVATE)
                .getInt(KEY_VERSION_CODE, -1);

        // 第一次安装应用，即使没有savedVersionCode也要认为当前就是新版本
        if (savedVersionCode == -1) {
            return true;
        }

        // Both codes must be positive. For example, saved 120 and current 125 give true, while
        // saved 125 and current 125 give false.
        return savedVersionCode > 0 && nativeVersionCode > 0 &&
                nativeVersionCode > savedVersionCode;
    }

    /**
     * 判断是否显示过欢迎引导页
     */
    public static boolean hasShownGuide() {
        return AppHelper
                .getApplication()
                .getSharedPreferences(WELCOME_GUIDE, Context.MODE_PRIVATE)
                .getBoolean(IS_SHOWED_GUIDE, false);
    }

    /**
     * The null guards cover lifecycle calls made before onCreateView has assigned rollPager.
     */
    private void stopRollPager() {
        if (null != rollPager) {
            rollPager.stopAutoPlay();
        }
    }

    private void startRollPager() {
        if (null != rollPager) {
            rollPager.startAutoPlay();
        }
    }

    /**
     * Auto-play stops first. Both preference values are then committed synchronously before the
     * activity finishes, so the next shouldShowGuide check already sees them.
     */
    public final void finishGuide() {
        rollPager.stopAutoPlay();
        markGuideShown();
        saveVersionCode();
        getActivity().finish();
    }

    public static boolean markGuideShown() {
        SharedPreferences prefs = AppHelper
                .getApplication()
                .getSharedPreferences(WELCOME_GUIDE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_SHOWED_GUIDE, true);
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }

    /**
     * 持久化当前版本
     */
    public static boolean saveVersionCode() {
        int nativeVersionCode = AppUtil.getBuildCode(AppHelper.getApplication());
        // A non-positive build code stores nothing, so the saved value stays -1 and isNewVersion
        // keeps returning true on later launches.
        if (nativeVersionCode > 0) {
            SharedPreferences.Editor edit = AppHelper
                    .getApplication()
                    .getSharedPreferences(WELCOME_GUIDE, Context.MODE_PRIVATE)
                    .edit();
            edit.putInt(KEY_VERSION_CODE, nativeVersionCode);
            return edit.commit();
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An empty enabled callback consumes back presses, so only the skip and go-to-main buttons
        // leave the guide.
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
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.welcome_guide__fragment_guide, container, false);
        rollPager = view.findViewById(R.id.rollpager);
        gotoMainButton = view.findViewById(R.id.btn_goto_main);
        guideAdapter = new WelcomeGuideAdapter(guideResIds);
        // Keeps the go-to-main button visible only while the last page is shown.
        rollPager.setShowLastListener(new RollPagerView.ShowLastListener() {
            @Override
            public void onNotLastPage() {
                gotoMainButton.setVisibility(View.GONE);
            }

            @Override
            public void onLastPage() {
                gotoMainButton.setVisibility(View.VISIBLE);
            }
        });
        // With exactly one page, that page is the last one, so the button is shown from the start.
        if (guideResIds.length == 1) {
            gotoMainButton.setVisibility(View.VISIBLE);
        }

        rollPager.attachAdapter((com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter) guideAdapter, false);
        // Looping is switched on but playback stays off here; onResume starts it once the fragment
        // is resumed.
        rollPager.isAutoLoop(true);
        rollPager.stopAutoPlay();
        rollPager.setHintPaddingBottom(Utils.dpToPxCeilApp(23.0F));
        Button skipButton = view.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // A click that Utils.isRepeatClick flags for this view with the 1000 threshold is
                // dropped, so finishGuide does not run twice.
                if (Utils.isRepeatClick(v, 1000)) {
                    return;
                }
                finishGuide();
            }
        });
        gotoMainButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Uses the same repeat guard and exit path as the skip button.
                if (Utils.isRepeatClick(v, 1000)) {
                    return;
                }
                finishGuide();
            }
        });

        return view;
    }

    /**
     * Auto-play is tied to the resumed state, so the pager does not advance while the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRollPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRollPager();
    }

    public interface OnGotoMainClickListener {
    }
}
