/*
 * A home screen fragment that assembles the flight search block, the home content and the trips
 * section, and wires them to view models scoped to the activity. onAttach builds the view models
 * and helper objects, onFirstCreateView inflates the layout and finds the red-packet icon, and
 * onViewCreated hands the view to the helpers, registers on RxBus and starts observing.
 * onDestroyView unregisters from RxBus. Activity results and visibility changes go to the helpers
 * and view models, and the outcome of the location permission request is written to HomeViewModel.
 */
package com.melrefen.airlines.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.NetworkChecker;
import com.melrefen.airlines.config.ConfigManagerUtil;
import com.melrefen.airlines.data.model.activity.LotteryPrize;
import com.melrefen.airlines.data.model.airport.SelectAirportInfo;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.activities.MarketingActivityPresenter;
import com.melrefen.airlines.ui.flight.search.FetchFlightDelegate;
import com.melrefen.airlines.ui.flight.search.SearchFlight;
import com.melrefen.airlines.ui.flight.search.SearchFlightNavigator;
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel;
import com.melrefen.airlines.ui.main.WelcomeGuideFragment;
import com.melrefen.airlines.ui.trips.TripsViewModelV2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.util.MarketUtil;
import com.zalnolia.hnairlib.utils.StatusBarUtils;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class BookHomeFragment extends Hilt_BookHomeFragment {

    public static final String EVENT_TAG = "EVENT_FLOOR_SALE_RETRY";
    /**
     * The injected fields are package-private so that BookHomeFragment_MembersInjector, in the
     * same package, can assign them.
     */
    @Inject
    NetworkChecker networkChecker;
    @Inject
    FetchFlightDelegate fetchFlightDelegate;
    @Inject
    TrackerManager trackerManager;
    @Inject
    BadgeManager badgeManager;
    private View mRootView;
    private SearchFlightViewModel searchFlightViewModel;
    private HomeViewModel homeViewModel;
    private TripsViewModelV2 tripsViewModel;
    private SearchFlightNavigator searchFlightNavigator;
    private SearchFlight searchFlight;
    private HomeUI homeUI;
    private HomeTripUI homeTripUI;
    /**
     * Request code for the airport picker opened from the home floor. Results with any other code
     * go to searchFlightNavigator.
     */
    public static final int FLOOR_BEG_AIRPORT_SELECT_REQUEST_CODE = 1001;
    private ImageView floatRedPacket;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // homeUI and homeTripUI were created in onAttach, so they already exist when the view is
        // handed to them here.
        homeUI.onViewCreated(view, savedInstanceState);
        homeTripUI.onViewCreated(view, savedInstanceState);
        // Registration happens after onFirstCreateView has found floatRedPacket, so
        // showFloatRedPacket never runs before the icon is set. The matching unregister is in
        // onDestroyView.
        RxBus.get().register(this);
        searchFlight.init(view.findViewById(R.id.ly_book_mid));
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the airport picker, only RESULT_OK with non-null data updates the view model. The
        // airport is read from the extra_result_key_select_airport parcelable, which is null if
        // that extra is absent.
        if (FLOOR_BEG_AIRPORT_SELECT_REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                SelectAirportInfo selectAirportInfo =
                        data.getParcelableExtra("extra_result_key_select_airport");
                homeViewModel.setSelectedAirport(selectAirportInfo);
            }
        } else {
            searchFlightNavigator.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first because the Hilt base class injects the @Inject fields there,
        // and badgeManager is passed to HomeUI below.
        super.onAttach(context);
        // Scoping to the activity means these view models are shared with any other fragment of
        // the same activity that requests them, and they survive recreation of this fragment's
        // view.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        tripsViewModel = new ViewModelProvider(requireActivity()).get(TripsViewModelV2.class);
        searchFlightViewModel = new ViewModelProvider(requireActivity()).get(SearchFlightViewModel.class);
        // Objects are built in dependency order: the navigator feeds SearchFlight and HomeUI, and
        // homeTripUI is passed into HomeUI.
        searchFlightNavigator = new SearchFlightNavigator(requireActivity(), this, searchFlightViewModel);
        searchFlight = new SearchFlight(this, searchFlightNavigator, searchFlightViewModel);
        homeTripUI = new HomeTripUI(this, tripsViewModel);
        homeUI = new HomeUI(this, searchFlightNavigator, homeViewModel, searchFlightViewModel, tripsViewModel, badgeManager, homeTripUI);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onViewCreated, so a destroyed view receives no more bus
        // events.
        RxBus.get().unregister(this);
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        ConfigManagerUtil.applyHomePopGray(view);
        mRootView = view;
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onUiVisibleChanged(boolean uiVisible) {
        super.onUiVisibleChanged(uiVisible);
        // Publishes every visibility change, true or false, to the shared delegate.
        fetchFlightDelegate.getHomeVisible().setValue(uiVisible);
        if (uiVisible) {
            tripsViewModel.reloadTrips();
            // An alpha of 0 gives round(255 × 0) = 0, so the status bar colour is applied at alpha
            // 0 whenever the home screen is shown.
            updateStatusBarColor(0f);
            homeViewModel.onHomeVisible();
            MarketingActivityPresenter.loadAndShow(Source.HOME, getActivity(), "home");
        }
    }

    /**
     * RxBus calls this for events posted with this tag while the fragment is registered. Each call
     * replaces the icon's click listener, so a tap opens the latest CmsInfo link as an H5 page
     * with that info's title.
     */
    @Subscribe(tags = @Tag("event_homepop_red_packet_tag"))
    public void showFloatRedPacket(CmsInfo cmsInfo) {
        floatRedPacket.setVisibility(View.VISIBLE);
        floatRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Router.createFragmentNav(BookHomeFragment.this, cmsInfo.getLink())
                        .setTitle(cmsInfo.getShowTitle()).start();
            }
        });
    }

    /**
     * Overseas channels request location at once. Other channels request it only when the welcome
     * guide does not need to be shown; otherwise no request is made here.
     */
    private void checkLocationSelf() {
        //海外渠道马上打开定位
        if (!MarketUtil.isOverseasChannel(requireContext())) {
            if (!WelcomeGuideFragment.shouldShowGuide())
                applyLocation();
        } else {
            applyLocation();
        }
    }

    public void applyLocation() {
        //检测定位权限
        FragmentActivity activity = getActivity();
        // Only a BaseAppActivity can request the permission. With any other host, or none, nothing
        // happens and the view model is not updated.
        if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).applyPermission("LOCATION", new BaseAppActivity.IPermissionListener() {
                @Override
                public void onAllowPermission() {
                    //开启定位
                    getHomeViewModel(BookHomeFragment.this).setLocationPermissionGranted(true);
                }

                @Override
                public void onDenyPermission() {
                    getHomeViewModel(BookHomeFragment.this).setLocationPermissionGranted(false);
                }
            });
        }
    }

    private void handleNetworkConnected() {
        homeViewModel.setNetworkAvailable(true);
    }

    private void handleNoNetworkConnection() {
    }

    private void initView(View view) {
        floatRedPacket = view.findViewById(R.id.iv_float_redPacket);
    }

    /**
     * Observation is tied to the view's lifecycle, so it stops when the view is destroyed. Only a
     * connected state updates the view model.
     */
    private void observeNetworkStatus() {
        networkChecker.observeConnectivity()
                .observe(getViewLifecycleOwner(), connect -> {
                    if (connect) {
                        handleNetworkConnected();
                    } else {
                        handleNoNetworkConnection();
                    }
                });
    }

    private void observeViewModel() {
        observeNetworkStatus();
        homeViewModel.startObserve();
        searchFlightViewModel.getNavigation().observe(getViewLifecycleOwner(),
                this::updateMemberAdView
        );
        // A null prize is skipped. Each non-null value shows the dialog in the child fragment
        // manager under the tag PrizeDrawWinnerDialogFragment.
        homeViewModel.getLotteryPrize().observe(getViewLifecycleOwner(), lotteryPrizeUi -> {
            if (lotteryPrizeUi != null) {
                showLotteryPrizeNotificationDialog(lotteryPrizeUi);
            }
        });
    }

    private void updateMemberAdView(CmsInfo cmsInfo) {
    }

    private void showLotteryPrizeNotificationDialog(LotteryPrize lotteryPrize) {
        LotteryPrizeNotificationDialogFragment.newInstance(lotteryPrize).show(getChildFragmentManager(),
                "PrizeDrawWinnerDialogFragment");
    }

    private void updateStatusBarColor(float alpha) {
        int leftAlpha = 255;
        // alpha is a fraction scaled to the 0 to 255 range; for example, 0.5 gives round(127.5) =
        // 128.
        int alpha255 = Math.round((leftAlpha * alpha));
        StatusBarUtils.setFragmentStatusBarColor(this, wendu.dsbridge.R.color.colorPrimaryDark, alpha255);
    }

    /**
     * A static accessor used by the permission callbacks. It returns null before onAttach has run.
     */
    public static HomeViewModel getHomeViewModel(BookHomeFragment fragment) {
        return fragment.homeViewModel;
    }
}
