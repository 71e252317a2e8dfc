/*
 * Shows one searched flight's fare details and drives the next step of booking. onCreate reads the
 * flight parameters from the launching intent, wraps them in a QueryResultController, fills the
 * header titles by trip type and builds one ViewPager2 page per cabin, with a tab row over them
 * when the trip type has cabin tabs. The shopping cart's book and trip actions, the view model's
 * observers and the presenter callbacks all act on that one controller, so nearly every method
 * needs onCreate to have run first. Next-leg lists are opened with request code 104, and every
 * finish returns RESULT_OK with the sort info attached.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melrefen.airlines.business.booking.flight.detail.subprice.SubpriceFragment;
import com.melrefen.airlines.business.booking.flight.multitrip.FlightMultiTripActivity;
import com.melrefen.airlines.business.booking.flight.presenter.BookingPresenter;
import com.melrefen.airlines.business.booking.flight.presenter.FlightBookingHelper;
import com.melrefen.airlines.business.booking.flight.presenter.FlightPriceHelper;
import com.melrefen.airlines.business.booking.flight.presenter.PricePresenter;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.common.utils.CheckinInfoUtils;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.view.LoadingView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity2;
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightPageData;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.QueryResultController;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.optimize.Reserve;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the booking and price presenters and as their LoadingView; all three
 * loading calls go to the base class's loading manager.
 */
public class FlightDetailActivity
        extends BaseActivity2
        implements BookingPresenter.Callback, PricePresenter.Callback, LoadingView {

    /**
     * The view fields are null until ButterKnife.bind runs in onCreate, after the layout has been
     * set.
     */
    @BindView(R.id.flightCardView)
    FlightCardView mFlightCardView;
    @BindView(R.id.tabGroup)
    ViewGroup mTabGroup;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.topLayout)
    ViewGroup mTopLayout;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    /**
     * Built in onCreate through viewModelFactory; it must not be used before then.
     */
    private FlightDetailViewModel viewModel;

    /**
     * The factory ignores the requested class and always builds a FlightDetailViewModel, so it
     * only suits requests for that class.
     */
    ViewModelProvider.Factory viewModelFactory;

    UserManager userManager;

    /**
     * Central state for the screen: flight parameters, trip type, trip index and the chosen go,
     * back or multi-trip flights. Created in onCreate from the intent extra and read by almost
     * every other method.
     */
    QueryResultController queryController;

    /**
     * Created on the first book action by a logged-in user, then reused for later bookings.
     */
    FlightBookingHelper flightBookingHelper;

    /**
     * Created the first time the view model publishes a non-null selected flight, then reused.
     */
    private FlightPriceHelper flightPriceHelper;

    private ShoppingCartController shoppingCartController;

    /**
     * Cabin pages in display order (F, optional W, Y, or a single entry). The same list is the
     * pager adapter's items and is indexed by the page and tab positions, so it must not change
     * after the adapter is set.
     */
    List<FlightPage> tabs = new ArrayList<>();

    /**
     * The result is the flight with the picked fare; the view model decides how it is shown
     * (subprices, rights table or a single fare).
     */
    @Override
    public final void onQueryResult(final QueryResultInfo result) {
        viewModel.onInfoChanged(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Needed later by the book action's login check.
        userManager = AppInjector.getUserManager();
        viewModelFactory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                // Each ViewModelProvider request that needs a new instance gets a fresh holder and
                // dispatcher provider.
                return (T) new FlightDetailViewModel(new FlightDetailHolder(), new CoroutinesDispatcherProvider());
            }
        };
        // This needs viewModelFactory, so the factory above has to be set first. Otherwise the
        // factory is still null.
        viewModel = new ViewModelProvider(FlightDetailActivity.this, viewModelFactory).get(FlightDetailViewModel.class);
        // The layout is set before ButterKnife.bind, because binding looks up the views in the
        // inflated content.
        setContentView(R.layout.booking__flight_detail_legacy_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The activity needs this extra: the tab setup below reads its page data directly, without
        // a null check.
        FlightDetailParams flightData = getIntent().getParcelableExtra(
                "extra_key_flight_data");

        queryController = new QueryResultController(this, flightData);
        viewModel.setListPresenter(queryController);
        // init top layout data
        TripType tripType = queryController.getTripType();
        // Going leg: left title is the origin and right title the destination, each cut to its
        // first 6 characters, so a 9-character place name shows as 6 characters while names of 6
        // or fewer are kept whole.
        if (TripTypeUtils.isGoTrip(tripType)) {
            QueryResultParamInfo flightInfo = (QueryResultParamInfo) queryController.getFlightData().getParamInfo();
            String goFrom = flightInfo.fromPlace;
            goFrom = (!TextUtils.isEmpty(goFrom) && goFrom.length() > 6) ? goFrom.substring(0, 6) : goFrom;
            String goTo = flightInfo.toPlace;
            goTo = (!TextUtils.isEmpty(goTo) && goTo.length() > 6) ? goTo.substring(0, 6) : goTo;
            setLeftTitle(goFrom);
            setRightTitle(goTo);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_to_text));
        } else if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
            QueryResultParamInfo flightInfo = (QueryResultParamInfo) queryController.getFlightData().getParamInfo();
            String goFrom = flightInfo.toPlace;
            goFrom = (!TextUtils.isEmpty(goFrom) && goFrom.length() > 6) ? goFrom.substring(0, 6) : goFrom;
            String goTo = flightInfo.fromPlace;
            goTo = (!TextUtils.isEmpty(goTo) && goTo.length() > 6) ? goTo.substring(0, 6) : goTo;
            setLeftTitle(goFrom);
            setRightTitle(goTo);
            setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_back_text));
        } else if (TripType.MULTI_TRIP.equals(tripType)) {
            FlightDetailParams rrbs = queryController.getFlightData();
            int tripIndex = rrbs.getTripIndex();
            QueryResultParamInfo fi = queryController.getFlightData().getParamInfo();
            BookItemModel tripInfo = fi.ticketSearchInfo.bookItems.get(tripIndex);
            String goFrom = tripInfo.getSrc().placeName;
            goFrom = (!TextUtils.isEmpty(goFrom) && goFrom.length() > 6) ? goFrom.substring(0, 6) : goFrom;
            setLeftTitle(goFrom);
            String goTo = tripInfo.getDest().placeName;
            goTo = (!TextUtils.isEmpty(goTo) && goTo.length() > 6) ? goTo.substring(0, 6) : goTo;
            setRightTitle(goTo);
            setMiddleTitle(String.valueOf(rrbs.getTripIndex() + 1));
        }
        // Rebuilt from scratch so the page list matches only the current flight data.
        tabs.clear();
        FlightPageData pageData = queryController.getFlightData().getPageData();
        // With cabin tabs, F and Y always get a page and W only when its remain status is neither
        // empty nor "NS". For example, a W status of "NS" yields the two pages F and Y. Without
        // cabin tabs there is one page, for the page data's current cabin.
        if (CheckinInfoUtils.hasCabinTabs(queryController.getTripType())) {
            AirItinerary ai = pageData.getAirItinerary();
            tabs.add(new FlightPage().setCabinClass("F"));
            if(!isNoSeat(ai.getRemainW())) {
                tabs.add(new FlightPage().setCabinClass("W"));
            }
            tabs.add(new FlightPage().setCabinClass("Y"));
        } else {
            tabs.add(new FlightPage().setCabinClass(pageData.getCabinClass()));
        }

        new FlightCardHelper(this).bind(queryController);

        FlightPageData page = queryController.getFlightData().getPageData();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FlightPage.class, new FlightPageViewBinder(this, queryController, this));
        adapter.setItems(tabs);
        // Registered before the adapter is set, so the initial selection also runs through here.
        // Each selected page writes its cabin class back into the page data, keeping the data's
        // cabin equal to the visible page.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                super.onPageSelected(i);
                FlightPage t = tabs.get(i);
                page.setCabinClass(t.getCabinClass());
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        mViewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through setCurrentItem or a tab tap via the
        // mediator.
        mViewPager.setUserInputEnabled(false);
        // Loading starts only when the page data reports it still needs it; otherwise the pages
        // use what the intent carried.
        if (page.needsLoad()) {
            queryController.loadPage(adapter, page);
        }

        // select cabin tab
        {
            // Finds the tab whose cabin matches the page data's cabin. If none matches, the index
            // stays -1, and ViewPager2 clamps it to the first page.
            String selectedCabinClass = page.getCabinClass();
            int cabinTabIndex = -1;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getCabinClass().equals(selectedCabinClass)) {
                    cabinTabIndex = i;
                    break;
                }
            }
            // Jumps without animation; the page callback above then sets the page data's cabin to
            // this tab's cabin.
            mViewPager.setCurrentItem(cabinTabIndex, false);
        }

        // init tabs
        {
            // Tab labels come from the page data the activity was launched with, not from the page
            // data the controller may load later.
            final FlightPageData intentPage = flightData.getPageData();
            if (CheckinInfoUtils.hasCabinTabs(queryController.getTripType())) {
                mTabGroup.setVisibility(View.VISIBLE);
                // The indicator is drawn only under the tab's content, not across the full tab
                // width.
                mTabLayout.setTabIndicatorFullWidth(false);
                // All three callbacks apply the same rule: bold when the tab is selected, normal
                // otherwise. This works because onTabUnselected receives the tab that just lost
                // selection.
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        TextView nameView = tab.getCustomView().findViewById(R.id.name);
                        if (tab.isSelected()) {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        } else {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        TextView nameView = tab.getCustomView().findViewById(R.id.name);
                        if (tab.isSelected()) {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        } else {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        TextView nameView = tab.getCustomView().findViewById(R.id.name);
                        if (tab.isSelected()) {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        } else {
                            nameView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                    }
                });
                // The mediator makes one tab per adapter item and links tab taps to pager pages;
                // attach builds the tabs immediately.
                new TabLayoutMediator(mTabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        FlightPage page = (position != -1 ? tabs.get(position) : null);
                        tab.setCustomView(R.layout.cabin_tab);
                        final String cabinClass = page.getCabinClass();
                        // A cabin code that CabinClass cannot map is passed to getCabinName as
                        // null.
                        String cabinClassText = CabinUtils.getCabinName(CabinClass.Companion.fromCodeOrNull(cabinClass));
                        TextView label = tab.getCustomView().findViewById(R.id.name);
                        label.setText(cabinClassText);

                        // Every tab starts enabled; only the no-price branches below disable it.
                        setTabEnabled(tab, true);

                        boolean dataDone = "data_status_done".equals(intentPage.getDataStatus());
                        boolean dataError = "data_status_error".equals(intentPage.getDataStatus());
                        AirItinerary ai = intentPage.getAirItinerary();
                        // Each cabin follows the same rule. A remain status of "RS" shows its seat
                        // label and stays enabled. Loaded data with no price points, or an error
                        // status, shows the seat label and disables the tab; as && binds tighter
                        // than ||, an error alone is enough. Otherwise the tab shows the price
                        // text. For example, done with an empty list and status "NS" gives "[无]"
                        // on a disabled tab.
                        if ("F".equals(cabinClass)) {
                            List<PricePoint> pps = ai.getPricePointsF();
                            String price = ai.getLowestPriceF();
                            if ("RS".equals(ai.getRemainF())) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainF()));
                            } else if (dataDone && CollectionUtil.isEmpty(pps) || dataError) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainF()));
                                setTabEnabled(tab, false);
                            } else {
                                setTabPrice(tab, priceText(price, pps, dataDone));
                            }
                        } else if ("W".equals(cabinClass)) {
                            // Same rule with the W-cabin price points, lowest price and remain
                            // status.
                            List<PricePoint> pps = ai.getPricePointsW();
                            String price = ai.getLowestPriceW();
                            if ("RS".equals(ai.getRemainW())) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainW()));
                            } else if (dataDone && CollectionUtil.isEmpty(pps) || dataError) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainW()));
                                setTabEnabled(tab, false);
                            } else {
                                setTabPrice(tab, priceText(price, pps, dataDone));
                            }
                        } else if ("Y".equals(cabinClass)) {
                            // Same rule for Y, whose price points come from the unsuffixed
                            // getPricePoints.
                            List<PricePoint> pps = ai.getPricePoints();
                            String price = ai.getLowestPriceY();
                            if ("RS".equals(ai.getRemainY())) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainY()));
                            } else if (dataDone && CollectionUtil.isEmpty(pps) || dataError) {
                                setTabPrice(tab, seatStatusLabel(ai.getRemainY()));
                                setTabEnabled(tab, false);
                            } else {
                                setTabPrice(tab, priceText(price, pps, dataDone));
                            }
                        }
                    }
                }).attach();
            } else {
                // Without cabin tabs, the tab row is hidden and only the single page is shown.
                mTabGroup.setVisibility(View.GONE);
            }
        }

        shoppingCartController = new ShoppingCartController(this, queryController);
        shoppingCartController.setActionListener(new FlightDetailCallback<QueryResultInfo>() {
            @Override
            public void onBook() {
                // When no user is logged in, booking stops here and the login screen opens with
                // request code 100. onActivityResult handles only 104, so returning from login
                // does nothing further here.
                if (!userManager.isLogin()) {
                    showToast(AppContext.getContext().getString(R.string.ticket_book__query_result__not_login_note_text));
                    LoginActivity.startForResult(FlightDetailActivity.this, 100);
                    return;
                }
                if (flightBookingHelper == null) {
                    flightBookingHelper = new FlightBookingHelper(FlightDetailActivity.this, FlightDetailActivity.this);
                }
                // Multi-trip books all chosen legs together; other trip types pass the trip type
                // with the go and back flights.
                if (isMultiTrip()) {
                    flightBookingHelper.bookMultiTrip(queryController.getMultiTripFlights());
                } else {
                    flightBookingHelper.book(queryController.getTripType(), queryController.getGoFlight(), queryController.getBackFlight());
                }
            }

            @Override
            public void onTripSelected(int tripIndex) {
                selectTrip(tripIndex);
            }
        });
        // Called after the listener is set.
        shoppingCartController.initView();
        viewModel.getSelectedInfo().observe(this, new Observer<QueryResultInfo>() {
            @Override
            public void onChanged(QueryResultInfo rrbsFlightInfo) {
                // Null values are ignored. Each non-null value starts a price query for the
                // current go flight and trip type, with the controller attached to the helper
                // first.
                if (rrbsFlightInfo != null) {
                    if (flightPriceHelper == null) {
                        flightPriceHelper = new FlightPriceHelper(FlightDetailActivity.this, FlightDetailActivity.this);
                    }
                    flightPriceHelper.setQueryController(queryController);
                    flightPriceHelper.setFlight(queryController.getGoFlight());
                    flightPriceHelper.query(queryController.getTripType(), rrbsFlightInfo);
                }
            }
        });
        // 舱位分价
        viewModel.getPricePoints().observe(this, new Observer<List<?>>() {
            @Override
            public void onChanged(List<?> subPricePoints) {
                // Each non-empty value shows a new sub-price sheet; a null or empty list shows
                // nothing.
                if (subPricePoints != null && subPricePoints.size() > 0) {
                    SubpriceFragment.newInstance().show(getSupportFragmentManager(), "FlightChooseSubPriceFragment");
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A null tab is ignored; the tab's custom view must contain a view with id price.
     */
    private static void setTabPrice(TabLayout.Tab tab, String price) {
        if (tab != null) {
            ((TextView) tab.getCustomView().findViewById(R.id.price))
                    .setText(price);
        }
    }

    /**
     * Disables the label, the price and the tab view itself, so a disabled tab does not perform
     * clicks.
     */
    private static void setTabEnabled(final TabLayout.Tab tab, final boolean enabled) {
        TextView label = tab.getCustomView().findViewById(R.id.name);
        TextView price = tab.getCustomView().findViewById(R.id.price);
        label.setEnabled(enabled);
        price.setEnabled(enabled);
        tab.view.setEnabled(enabled);
    }

    /**
     * Null, empty or "NS" gives "[无]", "RS" gives "[抢]", and any other status gives "[售罄]".
     */
    private static String seatStatusLabel(String seatStatus) {
        if (isNoSeat(seatStatus)) {
            return "[无]";
        }
        if ("RS".equals(seatStatus)) {
            return "[抢]";
        }
        return "[售罄]";
    }

    private static boolean isNoSeat(String seatStatus) {
        return TextUtils.isEmpty(seatStatus) || "NS".equals(seatStatus);
    }

    /**
     * For example, with data still loading the formatted price gets "+", once loaded with two
     * price points it gets "+", and loaded with one point it stays bare. An empty formatted price
     * never gets "+".
     */
    private static String priceText(String lowPrice, List<PricePoint> pricePointList, boolean done) {
        // "+" marks a starting price while loading or when several prices exist
        String pf = PriceFormatter.format(lowPrice, "¥");
        if (!TextUtils.isEmpty(pf) && (!done || (pricePointList != null && pricePointList.size() > 1))) {
            pf += "+";
        }
        return pf;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Registered only between onStart and onStop, so "rob_jump_book" bus events reach this
        // screen only while it is started.
        RxBus.get().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        RxBus.get().unregister(this);
    }

    public final QueryResultController getQueryController() {
        return queryController;
    }

    @Override
    public final void showLoading() {
        getLoadingManager().show();
    }

    @Override
    public final void onFlightSelected(QueryResultInfo flightInfo) {
        viewModel.updateAddCartInfo(flightInfo);
        queryController.selectFlight(flightInfo);

        final TripType tripType = queryController.getTripType();
        shoppingCartController.refresh();

        if (TripType.ROUND_TRIP_GO.equals(tripType)) {
            queryBackFlightList();
        } else if (TripType.MULTI_TRIP.equals(tripType) && !queryController.isLastTrip()) {
            queryNextTripFlightList();
        }

        getLoadingManager().dismiss();
    }

    @Override
    public final void hideLoading() {
        getLoadingManager().dismiss();
    }

    /**
     * Returns the sort info in the launching intent; a trip switch that stays on this screen
     * overwrites it.
     */
    private SortInfo getSortInfo() {
        return getIntent().getParcelableExtra("extra_key_sort_info");
    }

    @Override
    public final void onTicketRobbed() {
        // 跳转到抢票进度页
        gotoTicketBookPocessActivity(null);
        ClickThrottle.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoadingManager().dismiss();
            }
        }, 400L);
    }

    @Override
    public final void dismissLoading() {
        getLoadingManager().dismiss();
    }

    @Subscribe(tags = {
            @Tag("rob_jump_book")
    })
    public void gotoTicketBookPocessActivity(Reserve checkedReserve) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FlightDetailParams rrbs = getQueryController().getFlightData();
                QueryResultInfo selectedFlightForBook = getQueryController().getGoFlight();
                TicketProcessInfo queryParamInfo;
                if (isMultiTrip()) {
                    queryParamInfo = TicketProcessInfo.createMultiTrip(
                            rrbs.getParamInfo(),
                            getQueryController().getSearchInfo(),
                            false,
                            queryController.getFlightData().getPageData().getQueryKey(), getQueryController().getMultiTripFlights(), false, false, false);
                } else {
                    queryParamInfo = TicketProcessInfo.create(rrbs.getParamInfo(),
                            getQueryController().getSearchInfo(),
                            false,
                            queryController.getFlightData().getPageData().getQueryKey(), selectedFlightForBook, getQueryController().getBackFlight(), selectedFlightForBook.memberPriceEnabled, selectedFlightForBook.zjPriceEnabled, false, selectedFlightForBook.cabin);
                    queryParamInfo.reserve = checkedReserve;
                    queryParamInfo.memberDayConfig = getQueryController().getMemberDayConfig();
                }
                Intent intent = new Intent(context, TicketBookPocessActivity.class);
                intent.putExtra(TicketBookPocessActivity.PROCESS_INFO, GsonWrap.toJsonWithOptions(queryParamInfo, false));
                startActivity(intent);
            }
        });
        // Multi-trip sends only the "300232" event and skips the detailed event below.
        if (isMultiTrip()) {
            Tracker2.onEvent("300232", null);
            return;
        }
        // 前往预定埋点
        boolean isRoundTrip = TripTypeUtils.isRoundTrip(queryController.getTripType());
        QueryResultParamInfo queryParamInfo = (QueryResultParamInfo) queryController.getFlightData().getParamInfo();
        QueryResultInfo goFlight = queryController.getGoFlight();
        QueryResultInfo backFlight = queryController.getBackFlight();

        // The detailed event is sent only when the parameters and the go flight exist and, for a
        // round trip, the back flight exists too.
        if (queryParamInfo == null || goFlight == null || (isRoundTrip && backFlight == null)) {
            return;
        }

        // Joins the flight numbers with commas, so ["A1","B2"] becomes "A1,B2" and a single number
        // stays as it is.
        StringBuilder gotoFlightNo = new StringBuilder();
        List<String> flightNos = goFlight.airItinerary.getFltNosList();
        for (int index = 0; index < flightNos.size(); index++) {
            gotoFlightNo.append(flightNos.get(index));
            if (index < flightNos.size() - 1) {
                gotoFlightNo.append(",");
            }
        }

        // Round trips take the back flight's tracking label; other trips use the go flight's
        // label.
        String backFlightNo = isRoundTrip ? backFlight.trackingLabel() : goFlight.trackingLabel();
        // Dashes are removed, so a date written YYYY-MM-DD becomes YYYYMMDD.
        String goDate = goFlight.airItinerary.getDepDate().replaceAll("-", "");
        String goCabin = goFlight.pricePoint.getCabins();
        // Defaults for a one-way trip: trip type "0" and empty back fields. The round-trip branch
        // replaces them and sets "1".
        String tripType = "0";
        String backNo = "";
        String backT = "";
        String backC = "";
        if (isRoundTrip) {
            StringBuilder s = new StringBuilder();
            if (isRoundTrip) {
                flightNos = backFlight.airItinerary.getFltNosList();
                for (int index = 0; index < flightNos.size(); index++) {
                    s.append(flightNos.get(index));
                    if (index < flightNos.size() - 1) {
                        s.append(",");
                    }
                }
            }
            backNo = s.toString();
            backT = backFlight.airItinerary.getDepDate().replaceAll("-", "");
            backC = backFlight.pricePoint.getCabins();
            tripType = "1";

            // Event "300210" with origin, destination, go and back details, and the adult and
            // child counts as strings.
            Tracker2.track("300210", queryParamInfo.orgCode,
                    queryParamInfo.dstCode, gotoFlightNo.toString(), backFlightNo, goDate, goCabin, tripType,
                    backNo, backT, backC, String.valueOf(queryParamInfo.ticketSearchInfo.adultCount), String.valueOf(queryParamInfo.ticketSearchInfo.childCount));
        } else {
            Tracker2.track("300210", queryParamInfo.orgCode,
                    queryParamInfo.dstCode, gotoFlightNo.toString(), backFlightNo, goDate, goCabin, tripType,
                    "", "", "", String.valueOf(queryParamInfo.ticketSearchInfo.adultCount), String.valueOf(queryParamInfo.ticketSearchInfo.childCount));
        }
    }

    final boolean isMultiTrip() {
        TripType tripType = queryController.getTripType();
        return TripType.MULTI_TRIP.equals(tripType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data from the next-leg lists is handled. A missing trip index
        // falls back to the current one, and a missing search flag to false.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            switchTrip(
                    data.getIntExtra("return_key_to_trip_index", queryController.getFlightData().getTripIndex()),
                    data.getBooleanExtra("return_key_to_trip_search", false),
                    data.getParcelableExtra("return_key_sort_info"));
        }
    }

    /**
     * fromSearch is always true here, so selecting a trip always closes this screen and returns
     * the index, the search flag and the current sort info.
     */
    public final void selectTrip(int tripIndex) {
        switchTrip(tripIndex, true, getSortInfo());
    }

    private void switchTrip(int tripIndex, boolean fromSearch, SortInfo oriSortInfo) {
        // The screen stays open only for the same trip index without a search. Then the controller
        // switches in place, the cart refreshes and the sort info is stored in the intent for
        // later results.
        boolean tabReset = queryController.getFlightData().getTripIndex() == tripIndex;
        if (tabReset && !fromSearch) {
            queryController.switchTripIndex(tripIndex);
            shoppingCartController.refresh();
            getIntent().putExtra("extra_key_sort_info", oriSortInfo);
        } else {
            Intent intent = new Intent();
            intent.putExtra("return_key_to_trip_index", tripIndex);
            intent.putExtra("return_key_to_trip_search", fromSearch);
            intent.putExtra("return_key_sort_info", oriSortInfo);

            // Any other index, or a search request, goes back to the caller with the requested
            // index.
            finishWithResult(intent);
        }
    }

    @Override
    public void finish() {
        finishWithResult(null);
    }

    private void finishWithResult(Intent result) {
        Intent data = new Intent();
        if (result != null) {
            // The given extras are copied first, so sort info passed in the result wins over the
            // intent's sort info.
            data.putExtras(result);
        }
        // putExtra with a null Parcelable still creates the key, so a switchTrip call with null
        // sort info returns null here instead of the intent's sort info.
        if (!data.hasExtra("return_key_sort_info")) {
            data.putExtra("return_key_sort_info", getSortInfo());
        }

        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    private void queryBackFlightList() {
        // The same flight parameters go to the return-flight list, along with the current sort
        // info; the result comes back through onActivityResult with code 104.
        FlightDetailParams flightData = queryController.getFlightData();
        Intent intent = new Intent(this, QueryResultActivity.class);
        intent.putExtra("extra_key_flight_data", flightData);
        intent.putExtra("extra_key_sort_info", getSortInfo());
        startActivityForResult(intent, 104);
    }

    private void queryNextTripFlightList() {
        // Same as the return-list launch, but opens the multi-trip screen for the next leg.
        FlightDetailParams flightData = queryController.getFlightData();
        Intent intent = new Intent(this, FlightMultiTripActivity.class);
        intent.putExtra("extra_key_flight_data", flightData);
        intent.putExtra("extra_key_sort_info", getSortInfo());
        startActivityForResult(intent, 104);
    }

    @Override
    protected boolean isUseWebViewSupport() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each instrumented lifecycle or key method calls its hook and then returns or proceeds
        // with the super call's result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
