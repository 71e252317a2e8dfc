/*
 * Drives the booking home screen. onAttach injects dependencies and creates the activity-scoped
 * HomeViewModel and FlightSearchViewModel. onViewCreated then wires the flight search panel, the
 * multi-type floor list, the urgent-notice flipper and the LiveData observers, and only then asks
 * the view model to load home data. LiveData updates feed the banners, notices, floors, language
 * button and pending-payment strip, while RxBus events (H5 UI changes, location, unread counts,
 * red packet popups) arrive through subscriber methods registered in onViewCreated and
 * unregistered in onDestroyView. Shared timer state runs notice rotation, the order hold window
 * and the payment countdown, and the accumulated scroll offset drives the title MotionLayout.
 */
package com.zalnolia.melrefen.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.search.FlightSearchViewModel;
import com.melrefen.airlines.business.booking.search.SearchFlight;
import com.melrefen.airlines.business.home.HomeViewModel;
import com.melrefen.airlines.business.home.PendingPayResult;
import com.melrefen.airlines.business.home.floor.FloorHotBinder;
import com.melrefen.airlines.business.home.floor.FloorHotItem;
import com.melrefen.airlines.business.home.floor.FloorSaleBinder;
import com.melrefen.airlines.business.home.floor.FloorSaleItem;
import com.melrefen.airlines.business.home.floor.FloorServiceBinder;
import com.melrefen.airlines.business.home.floor.FloorServiceItem;
import com.melrefen.airlines.business.home.floor.FloorTopicBinder;
import com.melrefen.airlines.business.home.floor.FloorTopicItem;
import com.melrefen.airlines.business.home.floor.FloorTravelBinder;
import com.melrefen.airlines.business.home.floor.FloorTravelItem;
import com.melrefen.airlines.business.order.OrderPaymentNavigator;
import com.melrefen.airlines.common.NetworkStatusHolder;
import com.melrefen.airlines.di.AppComponentProvider;
import com.melrefen.airlines.h5.H5UiEventMessage;
import com.melrefen.airlines.tracker.FlightTracker;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.home.pending.model.PendingOrderInfo;
import com.zalnolia.melrefen.business.home.test__check_in.BannerPagerAdapter;
import com.zalnolia.melrefen.business.home.test__check_in.ScrollViewWithHor;
import com.zalnolia.melrefen.business.ticket_book.common.TripTypes;
import com.zalnolia.melrefen.business.ticket_book.select_list.SelectListActivity;
import com.zalnolia.melrefen.business.tracking.PageTracker;
import com.zalnolia.melrefen.config.ViewConfigHelper;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.data_repo.model.response.HomePopItem;
import com.zalnolia.melrefen.data_repo.model.response.NewsItem;
import com.zalnolia.melrefen.data_repo.model.response.QueryTBPayInfo;
import com.zalnolia.melrefen.main.mvp_model.LocationBean;
import com.zalnolia.melrefen.main.mvp_presenter.QueryStartAdPresenter;
import com.zalnolia.melrefen.main.news_notice.bean.UnReadBean;
import com.zalnolia.melrefen.main.news_notice.notice_detail.NoticeDetailActivity;
import com.zalnolia.melrefen.util.CountdownFormatter;
import com.zalnolia.melrefen.view.rollviewpager.RollPagerView;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.ui.UiStateHelper;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.PreferenceUtils;
import com.zalnolia.hnairlib.utils.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Title bar setters and hooks such as onFirstCreateView, onFragmentResume, onFragmentPause and
 * onUiVisibleChanged are overrides of the base fragment chain, so their call timing is decided
 * there.
 */
public class BookHomeFragment extends BaseTitleNavigationFragment {

    /**
     * Filled by the home component injection in onAttach; both view models are built through it,
     * so injection has to happen before either ViewModelProvider call.
     */
    ViewModelProvider.Factory viewModelFactory;
    MotionLayout titleMotionLayout;

    private FrameLayout noticeContainer;
    private View noticeCloseBtn;
    /**
     * Latest non-empty notice list from updateNoticeList; an empty update leaves the previous list
     * in place, and showNotice, the rotation and the close button all read it.
     */
    List<NewsItem> newsList;
    private View languageBtn;
    private TextView countdownText;
    private ViewFlipper noticeFlipper;
    /**
     * Timer and task are created together in startNoticeRotation and cancelled together there and
     * in onFragmentPause, so at most one rotation is scheduled at a time.
     */
    private Timer noticeTimer;
    private TimerTask noticeTimerTask;
    /**
     * Index into newsList of the notice most recently added to the flipper; each rotation step
     * shows noticeIndex + 1, wrapped by showNotice.
     */
    private int noticeIndex;
    private View orderNoticeView;
    /**
     * True while an unread check is owed because the UI could not be touched when it was
     * requested; cleared once checkShowUnRead has run.
     */
    private boolean needCheckUnRead = true;

    private BookHomeFragment.PayCountDownTimer payCountDownTimer;
    private BookHomeFragment.OrderHoldTimer orderHoldTimer;

    private ImageView redPacketView;
    private SearchFlight flightSearch;
    private FlightSearchViewModel flightSearchViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection fills viewModelFactory and networkStatusHolder, so it must precede the two
        // ViewModelProvider calls below.
        AppComponentProvider.getInstance().getAppComponent().homeComponent().inject(this);
        // Both view models are keyed to the hosting activity, so other fragments of the same
        // activity asking for these classes get the same instances.
        homeViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(HomeViewModel.class);
        flightSearchViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(FlightSearchViewModel.class);
        // SearchFlight receives the fragment and the search view model here, but its views are
        // bound only later in onViewCreated.
        flightSearch = new SearchFlight(this, flightSearchViewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration here is paired with unregister in onDestroyView, so subscriber methods only
        // fire while a view exists.
        RxBus.get().register(this);
        UiStateHelper.register(this);

        // 紧急通知初始化
        noticeContainer = (FrameLayout) this.getView().findViewById(R.id.ticket_home_notice_view);
        // Inflated without a parent and added to noticeContainer at the end of this block, after
        // its close button is wired.
        LinearLayout mNoticeLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout
                .ticket_home_notice_layout, null);
        noticeFlipper = (ViewFlipper) mNoticeLayout.findViewById(R.id.homepage_notice_vf);
        noticeCloseBtn = mNoticeLayout.findViewById(R.id.homepage_notice_close);
        noticeCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知消失
                long id = -1;
                // Stores the largest numeric id among the shown notices, e.g. ids "12", "7", "30"
                // store "30"; an empty list stores "-1". Ids must parse as long or Long.parseLong
                // throws.
                for (NewsItem noticeInfo : newsList) {
                    long temp = Long.parseLong(noticeInfo.id);
                    if (temp > id) {
                        id = temp;
                    }
                }
                PreferenceUtils.putString(AppContext.getContext(), "common_config",
                        "key_closed_important_notice_id", String.valueOf(id));
                // Calls the same head-motion member that updateNoticeList uses when the notice
                // list is empty.
                homeHeadMotion.b();
            }
        });
        noticeContainer.addView(mNoticeLayout);

        setTitleNavigationLeftBtnVisible(false);
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationMiddleTitle(getString(R.string.main__btn_bottom_action_tab_1_text));
        setTitleNavigationPhoneBtnVisible(true);

        // Hands the middle booking area to SearchFlight, which then owns those views.
        flightSearch.bindView(view.findViewById(R.id.ly_book_mid));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // The list sits inside the scroll view, so disabling nested scrolling leaves scrolling to
        // the outer container.
        recyclerView.setNestedScrollingEnabled(false);

        floorAdapter = new MultiTypeAdapter();

        // RecyclerView.Adapter rejects setHasStableIds once observers are registered, so this must
        // come before the adapter is attached below.
        floorAdapter.setHasStableIds(true);
        // Each floor item class is mapped to its binder; an item whose class is not registered
        // here cannot be rendered by updateFloors.
        floorAdapter.register(FloorServiceItem.class, new FloorServiceBinder());
        floorAdapter.register(FloorTravelItem.class, new FloorTravelBinder());
        floorAdapter.register(FloorHotItem.class, new FloorHotBinder());
        floorAdapter.register(FloorSaleItem.class, new FloorSaleBinder());
        floorAdapter.register(FloorTopicItem.class, new FloorTopicBinder());

        recyclerView.setAdapter(new c.a.a.a.b_2(floorAdapter));
        recyclerView.setItemAnimator(new c.a.a.b.b_2());

        // Runs one second later on this thread's looper; the guard re-checks canDoUiOperation and
        // rootView because the view may be gone by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //开机广告查询
                QueryStartAdPresenter.query(Source.HOME);
                if (canDoUiOperation() && null != rootView && needCheckUnRead) {
                    checkShowUnRead(rootView);
                    // Clearing the flag stops a later unread event from being needed just to
                    // repeat this check.
                    needCheckUnRead = false;
                }
            }
        }, 1000);

        // Observers are tied to the view lifecycle so they detach with the view, and they are all
        // attached before loadHomeData starts the load.
        networkStatusHolder.getConnectedState().observe(getViewLifecycleOwner(), this::onNetworkChanged);
        homeViewModel.getLanguageBtnVisible().observe(getViewLifecycleOwner(), this::setLanguageBtnVisible);
        homeViewModel.getBanners().observe(getViewLifecycleOwner(), this::showBanner);
        homeViewModel.getPendingPay().observe(getViewLifecycleOwner(), this::updateOrderNotice);
        homeViewModel.getNotices().observe(getViewLifecycleOwner(), this::updateNoticeList);
        homeViewModel.getFloors().observe(getViewLifecycleOwner(), this::updateFloors);

        homeViewModel.loadHomeData();
    }

    /**
     * Expects a non-null value, since the Boolean is unboxed by the if.
     */
    private void setLanguageBtnVisible(Boolean visible) {
        if (visible) {
            languageBtn.setVisibility(View.VISIBLE);
            languageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    // Opens the selection list in language mode with a title from resources.
                    Intent intent = new Intent(getContext(), SelectListActivity.class);
                    intent.putExtra(SelectListActivity.EXTRA_TYPE, SelectListActivity.TYPE_LANGUAGE);
                    intent.putExtra(SelectListActivity.EXTRA_TITLE,
                            BookHomeFragment.this.getString(R.string.ticket_book__process__lan_title));
                    startActivity(intent);
                }
            });
        } else {
            languageBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeBanner();
    }

    @Override
    public void onUiVisibleChanged(boolean uiVisible) {
        super.onUiVisibleChanged(uiVisible);

        if (uiVisible) {
            // Each time the page becomes visible again the UI state is reset to 0, data is
            // refreshed and reloaded, and the page view is tracked.
            resetUiState();

            homeViewModel.refresh();
            homeViewModel.loadHomeData();

            PageTracker.trackPage(Source.HOME, getActivity(), "home");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseBanner();
    }

    @Override
    public void onDestroyView() {
        // Only the hold timer is cancelled with the view; the pay countdown lives until onDetach,
        // which is why its callbacks check canDoUiOperation.
        super.onDestroyView();
        RxBus.get().unregister(this);
        cancelOrderHoldTimer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelPayCountDown();
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] logArgs = {"START_TEST", "BOOKHOME_onFirstCreateView"};
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        ViewConfigHelper.apply(view);
        rootView = view;
        ButterKnife.bind(this, rootView);

        languageBtn = view.findViewById(R.id.languageBtn);

        redPacketView = view.findViewById(R.id.iv_float_redPacket);

        scrollView = view.findViewById(R.id.lnly_scrollview);

        titleMotionLayout = rootView.findViewById(R.id.homeTitleView);

        // The callback passes the change between the new and old scroll positions, so scrollYUtil
        // receives deltas, not absolute offsets.
        scrollView.setOnScrollChangeListener(new NestedScrollView.b_2() {
            @Override
            public void a(NestedScrollView v, int scrollY, int oldScrollY) {
                scrollYUtil(scrollY - oldScrollY);
            }
        });
        return rootView;

    }

    /**
     * Running sum of scroll deltas, which tracks the current offset from the top.
     */
    int scrollY = 0;

    /**
     * 滑动距离处理
     */
    private void scrollYUtil(int dy) {
        // Progress is linear over the first 500 pixels and clamped outside them: scrollY 250 gives
        // 0.5, 800 gives 1, and -10 gives 0.
        scrollY += dy;
        float motionProgress;
        if (scrollY < 0) {
            motionProgress = 0f;
        } else if (scrollY >= 0 && scrollY <= 500) {
            motionProgress = (float) scrollY / 500.0f;
        } else {
            motionProgress = 1f;
        }

        titleMotionLayout.setProgress(motionProgress);
    }

    /**
     * 接收H5发来的页面UI变化通知
     */
    @Subscribe(tags = {@Tag("H5UiEvent")})
    public void onH5UiEvent(H5UiEventMessage msg) {
        Object[] logArgs = {msg};

        // Messages carry the hash code of the activity that sent them; only those from this
        // fragment's activity are handled.
        if (msg.getActivityHashCode() == getActivity().hashCode()) {

            // A hide, onPause or onDetach event from the H5 page puts the UI state back to 0.
            if ("hide".equals(msg.getEvent())
                    || "onPause".equals(msg.getEvent())
                    || "onDetach".equals(msg.getEvent())) {
                resetUiState();
            }
        }
    }

    /**
     * State 0 is the same value used when the page becomes visible again in onUiVisibleChanged.
     */
    private void resetUiState() {
        UiStateHelper.setState(this, Math.round(0));
    }

    /**
     * 显示某个位置的消息
     *
     * @param upPosition   滚动前的位置，方向为向上滚
     * @param downPosition 滚动后的位置，方向为向上滚
     */
    private void showNotice(final int upPosition, int downPosition) {
        // Builds a fresh item view for downPosition, wraps the index, and appends the item to the
        // flipper so the caller's showNext can animate to it.
        if (CollectionUtil.isEmpty(newsList)) {
            return;
        }
        View item = getLayoutInflater().inflate(R.layout.ticket_home_notice_item, null);
        TextView noticeTxt = (TextView) item.findViewById(R.id.noticeTxt);
        //预防递增or递减时数据变化导致指针溢出
        if (upPosition < downPosition && downPosition > newsList.size() - 1) {
            downPosition = 0;
        } else if (upPosition > downPosition && downPosition < 0) {
            downPosition = newsList.size() - 1;
        }
        noticeTxt.setText(newsList.get(downPosition).titleName);
        // The id is parsed now so the click handler keeps this notice's id even if newsList is
        // replaced later.
        final long id = Long.parseLong(newsList.get(downPosition).id);
        noticeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDetailActivity.start(getActivity(), id);
            }
        });
        // Keeps the flipper at two children, the outgoing and the incoming notice, by dropping the
        // oldest before appending.
        if (noticeFlipper.getChildCount() > 1) {
            noticeFlipper.removeViewAt(0);
        }
        noticeFlipper.addView(item, noticeFlipper.getChildCount());
        // Records the index actually shown after wrapping, so the next step continues from it.
        noticeIndex = downPosition;
    }

    /**
     * 循环显示消息
     */
    private void startNoticeRotation() {
        // Cancels any earlier timer and task first so restarts never stack rotations.
        if (CollectionUtil.isEmpty(newsList)) {
            return;
        }
        if (noticeTimer != null) {
            noticeTimer.cancel();
        }
        if (noticeTimerTask != null) {
            noticeTimerTask.cancel();
        }
        // A single notice is shown once without a timer: noticeIndex 0 asks for 1, which wraps
        // back to 0.
        if (newsList.size() == 1) {
            showNotice(noticeIndex, noticeIndex + 1);
        } else {
            noticeTimer = new Timer();
            noticeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the view work is posted to the
                    // UI thread and skipped if the UI can no longer be touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!canDoUiOperation()) {
                                return;
                            }
                            showNotice(noticeIndex, noticeIndex + 1);
                            // Animations are set before showNext so the appended notice slides in
                            // from the bottom.
                            noticeFlipper.setInAnimation(getActivity(), R.anim.ticket_home_notice_in_bottom_top);
                            noticeFlipper.setOutAnimation(getActivity(), R.anim.ticket_home_notice_out_top_bottom);
                            noticeFlipper.showNext();
                        }
                    });
                }
            };
            // The first step runs at once, then every 5000 ms.
            noticeTimer.schedule(noticeTimerTask, 0, 5000);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        resumeBanner();
        startNoticeRotation();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        pauseBanner();
        // References are cleared after cancelling because a cancelled Timer cannot schedule again;
        // startNoticeRotation builds new ones.
        if (noticeTimer != null) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        if (noticeTimerTask != null) {
            noticeTimerTask.cancel();
            noticeTimerTask = null;
        }
    }

    @Subscribe(tags = {@Tag("event_homepop_red_packet_tag")})
    public void showFloatRedPacket(final HomePopItem popItem) {
        redPacketView.setVisibility(View.VISIBLE);
        redPacketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelrefenCordovaActivity.TitleLayoutInfo titleLayoutInfo =
                        new MelrefenCordovaActivity.TitleLayoutInfo(popItem.title);
                MelrefenCordovaActivity.startMelrefenCordovaActivity(getContext(),
                        popItem.link, true, titleLayoutInfo);
            }
        });
    }


    private void resumeBanner() {
        // The isPlaying checks make resume and pause safe to call repeatedly from both the
        // activity and fragment lifecycle hooks.
        if (mViewPager != null && !mViewPager.isPlaying()) {
            mViewPager.resume();
        }
    }

    private void pauseBanner() {
        if (mViewPager != null && mViewPager.isPlaying()) {
            mViewPager.pause();
        }
    }

    /**
     * Reads the current floor list when connectivity returns; an empty or one-item list counts as
     * incomplete home data.
     */
    private void onNetworkChanged(Boolean isNetworkConnected) {
        Object[] logArgs = {"network connected status:", isNetworkConnected};
        if (isNetworkConnected) {
            List<Object> floors = (List) homeViewModel.getFloors().getValue();
            if (CollectionUtil.isEmpty(floors) || floors.size() < 2) {
                Object[] reloadLogArgs = {"网络正常，重新加载数据..."};
            }
        }
    }

    /**
     * Called when the hold timer finishes and when a tapped order is no longer payable.
     */
    final void hideOrderNotice() {
        if (null != orderNoticeView)
            orderNoticeView.setVisibility(View.GONE);
    }

    private void cancelOrderHoldTimer() {
        if (null != orderHoldTimer) {
            orderHoldTimer.cancel();
        }
    }

    @Subscribe(tags = {@Tag("LocationBean.EVENT_TAG")})
    public void updateLocation(LocationBean location) {
        Object[] logArgs = {"specialtest",
                "===>>>>updateLocation canDoUI ? = " + canDoUiOperation() + "; city = " + location.getCity()};
        // A permitted location loads city-specific home data; otherwise data is loaded without a
        // city.
        if (location.isAllow()) {
            homeViewModel.loadByCity(location.getCity(), Source.HOME);
        } else {
            homeViewModel.loadWithoutCity(Source.HOME);
        }
    }

    private void cancelPayCountDown() {
        if (null != payCountDownTimer) {
            // Nulling the field lets updateOrderNotice tell that no countdown is running.
            payCountDownTimer.cancel();
            payCountDownTimer = null;
        }
    }

    @Subscribe(tags = {@Tag("UN.EVENT_MSG_TAB_TAG")})
    public void updateUnReadMsgCount(UnReadBean unReadBean) {
        // If the UI cannot be touched now, the flag is left set so the delayed check from
        // onViewCreated, if it has not run yet, does it.
        if(canDoUiOperation() && null != rootView){
            checkShowUnRead(rootView);
            needCheckUnRead = false;
        } else {
            needCheckUnRead = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the flight search panel.
        flightSearch.onActivityResult(requestCode, resultCode, data);
    }

    private MultiTypeAdapter floorAdapter;

    private void updateFloors(List floors) {
        // The whole list is replaced and fully redrawn on each update.
        Object[] logArgs = {"更新显示首页楼层:", floors.size()};
        floorAdapter.setItems(floors);
        floorAdapter.notifyDataSetChanged();
    }

    private void updateNoticeList(List<NewsItem> list) {
        // A non-empty list replaces newsList and restarts rotation from the current noticeIndex;
        // an empty list keeps the old list and does not restart it.
        if (!CollectionUtil.isEmpty(list)) {
            this.newsList = list;
            homeHeadMotion.c();
            startNoticeRotation();
        } else {
            homeHeadMotion.b();
        }
    }

    private ScrollViewWithHor scrollView;
    private View rootView;
    NetworkStatusHolder networkStatusHolder;
    @BindView(R.id.homeHead)
    MotionLayout homeHeadMotion;
    /**
     * 首页大楼层
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 活动广告
     */
    @BindView(R.id.topBanner)
    RollPagerView mViewPager;

    private HomeViewModel homeViewModel;

    private void updateOrderNotice(PendingPayResult result) {
        // A null result hides the strip and cancels the hold timer. Otherwise the strip's click is
        // wired, the hold and pay timers are restarted, and the strip is shown.
        if (null != result) {
            final PendingOrderInfo pendingOrderInfo = result.getOrderInfo();
            final long remainTime = result.getRemainTime();

            if (null == orderNoticeView) {
                orderNoticeView = rootView.findViewById(R.id.orderNoticeView);
            }
            countdownText = (TextView) orderNoticeView.findViewById(R.id.tv_countdown);
            if (null != orderNoticeView) {
                orderNoticeView.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        // The event code picks between the pay-order and pending-order-click
                        // tracking calls; with this value the pending-order-click call is made.
                        String eventCode = "200121";
                        // Tracking fields are gathered only when the whole chain down to the
                        // outbound flight list exists and the order is not free.
                        if (null != pendingOrderInfo && null != pendingOrderInfo.payInfo && null != pendingOrderInfo
                                .payInfo.order && null != pendingOrderInfo.payInfo.order.goTrip &&
                                null != pendingOrderInfo.payInfo.order.goTrip.flightInfos &&
                                !pendingOrderInfo.payInfo.order.free) {

                            QueryTBPayInfo.TripItem goTrip = pendingOrderInfo.payInfo.order.goTrip;
                            String startCode = "";
                            String endCode = "";
                            // When lc is set, the airports come from the last outbound segment
                            // instead of the first; with two segments that is index 1.
                            if (!goTrip.lc) {
                                startCode = goTrip.flightInfos.get(0).orgAirport;
                                endCode = goTrip.flightInfos.get(0).dstAirport;
                            } else {
                                startCode = goTrip.flightInfos.get(goTrip.flightInfos.size() - 1).orgAirport;
                                endCode = goTrip.flightInfos.get(goTrip.flightInfos.size() - 1).dstAirport;
                            }
                            // Round trip is reported as "1" only when tripType equals
                            // TripTypes.ROUND_TRIP in string form.
                            String roundTrip = pendingOrderInfo.payInfo.order.tripType
                                    .equals(TripTypes.ROUND_TRIP + "") ? "1" : "0";
                            String goAirlineNo = goTrip.flightInfos.get(0).flightNo;
                            String goDate = goTrip.flightInfos.get(0).orgDate;
                            if (!TextUtils.isEmpty(goDate)) {
                                // Dashes are removed, so a dash-separated date is sent as digits
                                // only.
                                goDate = goDate.replaceAll("-", "");
                            }
                            String orderPrice = pendingOrderInfo.payInfo.order.orderPrice + "";
                            String orderNo = pendingOrderInfo.payInfo.order.orderNo;
                            // Round trips with a return leg add its first flight number and date;
                            // otherwise the return fields are sent as empty strings.
                            if (roundTrip.equals("1")) {
                                QueryTBPayInfo.TripItem rtTrip = pendingOrderInfo.payInfo.order.rtTrip;
                                if (null != rtTrip) {
                                    String backAirlineNo = rtTrip.flightInfos.get(0).flightNo;
                                    String backDate = rtTrip.flightInfos.get(0).orgDate;
                                    if (!TextUtils.isEmpty(backDate)) {
                                        backDate = backDate.replaceAll("-", "");
                                    }
                                    if ("200101".equals(eventCode)) {
                                        FlightTracker.trackPayOrder(startCode, endCode, goAirlineNo, goDate,
                                                orderPrice, roundTrip, backAirlineNo, backDate, orderNo);
                                    } else if ("200121".equals(eventCode)) {
                                        FlightTracker.trackPendingOrderClick(startCode, endCode, goAirlineNo, goDate,
                                                orderPrice, roundTrip, backAirlineNo, backDate, orderNo);
                                    }
                                } else {
                                    if ("200101".equals(eventCode)) {
                                        FlightTracker.trackPayOrder(startCode, endCode, goAirlineNo, goDate,
                                                orderPrice, roundTrip, "", "", orderNo);
                                    } else if ("200121".equals(eventCode)) {
                                        FlightTracker.trackPendingOrderClick(startCode, endCode, goAirlineNo, goDate,
                                                orderPrice, roundTrip, "", "", orderNo);
                                    }
                                }
                            } else {
                                if ("200101".equals(eventCode)) {
                                    FlightTracker.trackPayOrder(startCode, endCode, goAirlineNo, goDate,
                                            orderPrice, roundTrip, "", "", orderNo);
                                } else if ("200121".equals(eventCode)) {
                                    FlightTracker.trackPendingOrderClick(startCode, endCode, goAirlineNo, goDate,
                                            orderPrice, roundTrip, "", "", orderNo);
                                }
                            }
                        }
                        // Navigation follows the tracking step. An order that is no longer payable
                        // shows the timeout toast and hides the strip instead.
                        if (OrderPaymentNavigator.isPayable(pendingOrderInfo.payInfo)) {
                            OrderPaymentNavigator.open(getContext(), "home", pendingOrderInfo);
                        } else {
                            Object[] logArgs = {"OrderPaymentFrg", "==>>>error, mTInfo or null, dismiss the error ticket"};
                            ToastUtils.showToast(getContext(), getContext().getResources().getString(R
                                    .string.home_order_time_out_alter));
                            hideOrderNotice();
                        }
                    }
                });
            }

            // A remainTime of -1 means no hold timer is started. Any other value at or below zero
            // hides the strip and returns before the countdown and show steps, and 90000 hides it
            // after 90 seconds.
            if (remainTime != -1) {
                if (remainTime <= 0) {
                    hideOrderNotice();
                    return;
                }
                cancelOrderHoldTimer();
                orderHoldTimer = new BookHomeFragment.OrderHoldTimer(remainTime);
                orderHoldTimer.start();
            }

            if (null != pendingOrderInfo.payInfo && null != pendingOrderInfo.payInfo.order
                    && null != pendingOrderInfo.payInfo.order.countDown) {
                // countDown.remainTime is in seconds; status "1" means counting. For example, 300
                // becomes 300000 ms and a new countdown starts.
                int timeMills = pendingOrderInfo.payInfo.order.countDown.remainTime;
                String cdStatus = pendingOrderInfo.payInfo.order.countDown.status;
                // cancelPayCountDown nulls the field, so any running countdown is replaced by the
                // one started below.
                cancelPayCountDown();
                if (null == payCountDownTimer) {
                    //1代表正在倒计时
                    if ("1".equals(cdStatus)) {
                        // The product is an int, so values above 2147483 seconds overflow; a
                        // result at or below zero shows "00:00".
                        timeMills = timeMills * 1000;
                        if (timeMills <= 0) {
                            countdownText.setText("00:00");
                        } else {
                            payCountDownTimer = new BookHomeFragment.PayCountDownTimer(timeMills);
                            payCountDownTimer.start();
                        }
                    } else {
                        countdownText.setText("00:00");
                    }
                }
            }

            orderNoticeView.setVisibility(View.VISIBLE);
            Object[] logArgs = {"has pendingPay...", result};

        } else {
            if (null != orderNoticeView)
                orderNoticeView.setVisibility(View.GONE);
            Object[] logArgs = {"no pendingPay...", result, orderNoticeView != null ? orderNoticeView.getVisibility() ==
                    View.VISIBLE : null};
            cancelOrderHoldTimer();
        }
    }

    private void showBanner(List list) {
        // A null list is ignored. Each non-null list builds a new adapter with a 4000 ms play
        // delay, and the pager is given the enclosing scroll view.
        if (list != null) {
            mViewPager.setParentScrollView(scrollView);
            mViewPager.setPlayDelay(4000);
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity(), mViewPager, list);
            mViewPager.setAdapter(bannerPagerAdapter);
        }
    }

    /**
     * Counts down the order's hold window in one-second steps; ticks do nothing, and finishing
     * hides the pending-order strip.
     */
    private final class OrderHoldTimer extends CountDownTimer {

        public OrderHoldTimer(long remainTime) {
            super(remainTime, 1000);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            hideOrderNotice();
        }
    }

    /**
     * Ticks every second while the payment window runs. Both callbacks check canDoUiOperation
     * because this timer is cancelled only in onDetach and can outlive the view.
     */
    private final class PayCountDownTimer extends CountDownTimer {

        public PayCountDownTimer(long remainTime) {
            super(remainTime, 1000);
        }

        @Override
        public void onTick(long l) {
            if (!canDoUiOperation()) {
                return;
            }

            // Remaining milliseconds become whole seconds, e.g. 125400 becomes 125; an empty
            // formatter result shows "--:--".
            String countStr = CountdownFormatter.format(l / 1000);
            if (!TextUtils.isEmpty(countStr)) {
                countdownText.setText(countStr);
            } else {
                countdownText.setText("--:--");
            }
        }

        @Override
        public void onFinish() {
            if (!canDoUiOperation()) {
                return;
            }
            Object[] logArgs = {"LIN", "倒计时完成--"};
            countdownText.setText("00:00");
        }
    }
}
