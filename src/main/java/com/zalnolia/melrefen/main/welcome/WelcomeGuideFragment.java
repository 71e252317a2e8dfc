/*
 * Shows a paged welcome guide built from an array resource. When the user leaves through the skip
 * or enter button, it records that the guide was seen along with the current build code, then
 * navigates to the main screen. shouldShowGuide reads those same two stored values, so the keys
 * written by the click handlers and the keys read there must stay in step. Pager auto-play is
 * started in onResume and stopped in onPause and on either exit click, and back presses are
 * swallowed while the fragment is active.
 */
package com.zalnolia.melrefen.main.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseFragment;
import com.melrefen.airlines.ui.main.WelcomeGuideAdapter;
import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter;
import com.melrefen.airlines.view.rollviewpager.RollPagerView;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.AppUtil;

public class WelcomeGuideFragment extends BaseFragment {
    private RollPagerView rollPager;
    private WelcomeGuideAdapter guideAdapter;
    private Button gotoMainButton;

    /**
     * Filled when the fragment is constructed, reading resources through the static application
     * context, so it runs before the fragment is attached.
     */
    int[] guideResIds = getGuidIds();

    private int[] getGuidIds() {
        TypedArray ids = AppContext.getContext().getResources().obtainTypedArray(R.array.welcome_guides);
        int len = ids.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            // An entry that is not a resource reference yields 0 here, so the adapter can receive
            // zero ids.
            resIds[i] = ids.getResourceId(i, 0);
        }
        // The TypedArray is recycled once copied, so all ids must be read out before this point.
        ids.recycle();
        return resIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment", container);
        View view = inflater.inflate(
                R.layout.welcome_guide__fragment_guide,
                container,
                false);
        rollPager = view.findViewById(R.id.rollpager);
        gotoMainButton = view.findViewById(R.id.btn_goto_main);
        guideAdapter = new WelcomeGuideAdapter(guideResIds);
        rollPager.setShowLastListener(new RollPagerView.ShowLastListener() {
            @Override
            public void onLastPage() {
                gotoMainButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNotLastPage() {
                gotoMainButton.setVisibility(View.GONE);
            }
        });
        // A one-page guide is already on its last page, so the enter button is shown up front
        // instead of waiting for the listener.
        if (guideResIds.length == 1) {
            gotoMainButton.setVisibility(View.VISIBLE);
        }
        rollPager.attachAdapter((BaseBannerAdapter) guideAdapter, true);
        // Auto-play stays off here and is started by onResume.
        rollPager.stopAutoPlay();
        ((Button) view.findViewById(R.id.btn_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RxBus.get().post("LocationBean.LOCATION_EVENT_TAG", "");
                rollPager.stopAutoPlay();
                // The seen flag is committed first and on its own, so it is stored even when the
                // build code is not positive and the second write is skipped.
                SharedPreferences.Editor editor = AppContext.getContext()
                        .getSharedPreferences("WelcomeGuide", 0).edit();
                editor.putBoolean("isShowedGuide", true);
                editor.commit();
                int versionCode = AppUtil.getBuildCode(AppContext.getContext());
                if (versionCode > 0) {
                    editor = AppContext.getContext()
                            .getSharedPreferences("WelcomeGuide", 0).edit();
                    editor.putInt("versionCode", versionCode);
                    editor.commit();
                }
                ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.action_global_mainFragment);
                NavHostFragment.findNavController(WelcomeGuideFragment.this).navigate(directions);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        gotoMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RxBus.get().post("LocationBean.LOCATION_EVENT_TAG", "");
                rollPager.stopAutoPlay();
                SharedPreferences.Editor editor = AppContext.getContext()
                        .getSharedPreferences("WelcomeGuide", 0).edit();
                editor.putBoolean("isShowedGuide", true);
                editor.commit();
                int versionCode = AppUtil.getBuildCode(AppContext.getContext());
                // With a build code of 0 or less no versionCode is written, so shouldShowGuide
                // still finds -1 and shows the guide again on the next check.
                if (versionCode > 0) {
                    editor = AppContext.getContext()
                            .getSharedPreferences("WelcomeGuide", 0).edit();
                    editor.putInt("versionCode", versionCode);
                    editor.commit();
                }
                ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.action_global_mainFragment);
                // Navigation runs after both synchronous commits, so the stored values are already
                // written when the main screen starts.
                NavHostFragment.findNavController(WelcomeGuideFragment.this).navigate(directions);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment");
        return view;
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment");
        super.onResume();
        // rollPager is still null if no view has been created yet, and this check guards that
        // case.
        if (rollPager != null)
            rollPager.startAutoPlay();

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment");

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        if (rollPager != null)
            rollPager.stopAutoPlay();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The callback is enabled, empty and tied to this fragment's lifecycle, so back presses do
        // nothing while the guide is showing and normal back handling returns once the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                    }
                });
    }

    /**
     * Returns true when the guide was never finished, when no build code was stored, or when the
     * current build code is higher than the stored one. For example, stored 120 with current 125
     * gives true, stored 125 with current 125 gives false, and a current code of 0 never triggers
     * the version case.
     */
    public static boolean shouldShowGuide() {
        boolean hasShown = AppContext.getContext().getSharedPreferences("WelcomeGuide", 0)
                .getBoolean("isShowedGuide", false);
        int versionCode = AppUtil.getBuildCode(AppContext.getContext());
        int lastVersion = AppContext.getContext().getSharedPreferences("WelcomeGuide", 0)
                .getInt("versionCode", -1);
        if (!hasShown || lastVersion == -1 || (lastVersion > 0 && versionCode > 0 && versionCode > lastVersion)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.zalnolia.melrefen.main.welcome.WelcomeGuideFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
