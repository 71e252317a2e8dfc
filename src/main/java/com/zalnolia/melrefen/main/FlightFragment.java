/*
 * Shows the signed-in user's nearest flight trip as a card with its service entries, or a login
 * prompt or an empty state with suggested flights. Trip data reaches tripModel through the
 * activity-scoped TripsViewModel observer, and updateTripView picks the state. showTripState binds
 * the card through updateTripLayout into bindTripInfo or bindSimpleTripInfo, chosen by tabType.
 * The board, seat, bags, transit, pre-check and boarding-pass loaders write their results into
 * tripModel and rebind the card, and most of their callbacks return early once isActive() is
 * false. The current trip is always the first entry of getTripList, and one onClick switch routes
 * most taps to H5 pages or activities whose results come back in onActivityResult.
 */
package com.zalnolia.melrefen.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.domain.badge.BadgeKey;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.ui.main.MainViewModel;
import com.melrefen.airlines.business.trips.TripsViewModel;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.data.model.auth.LoginStatus;
import com.melrefen.airlines.repo.remote.CheckInRecordRepo;
import com.melrefen.airlines.repo.remote.ElectricBoardingRepo;
import com.melrefen.airlines.repo.remote.FoodPointRepo;
import com.melrefen.airlines.repo.remote.SuggestFlightRepo;
import com.melrefen.airlines.repo.request.BagsRequest;
import com.melrefen.airlines.repo.request.BoardingPassRequest;
import com.melrefen.airlines.repo.request.CheckByPassengerRequest;
import com.melrefen.airlines.repo.request.CheckInBoardRequest;
import com.melrefen.airlines.repo.request.CheckInRecordRequest;
import com.melrefen.airlines.repo.request.CheckInSeatRequest;
import com.melrefen.airlines.repo.request.FlightStatusRequest;
import com.melrefen.airlines.repo.request.FoodPointRequest;
import com.zalnolia.melrefen.data_repo.model.request.IncomingTripStatusRequest;
import com.melrefen.airlines.repo.request.JudgePreCheckRequest;
import com.melrefen.airlines.repo.request.OrderDetailRequest;
import com.melrefen.airlines.repo.response.BagsInfo;
import com.melrefen.airlines.repo.response.BoardingPassResponse;
import com.melrefen.airlines.repo.response.CheckByPassengerInfo;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.repo.response.SuggestFlightResponse;
import com.melrefen.airlines.repo.response.flight.CheckinInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.flight.AllFlightActivity;
import com.zalnolia.melrefen.business.flight.BagsDetailActivity;
import com.zalnolia.melrefen.business.flight.FutureTripDetailActivity;
import com.zalnolia.melrefen.business.flight.HistoryFlightActivity;
import com.zalnolia.melrefen.business.flight.callback.BagsCallback;
import com.zalnolia.melrefen.business.flight.callback.CheckByPassengerCallback;
import com.zalnolia.melrefen.business.flight.callback.CheckInBoardCallback;
import com.zalnolia.melrefen.business.flight.callback.CheckInSeatCallback;
import com.zalnolia.melrefen.business.flight.loader.BagsLoader;
import com.zalnolia.melrefen.business.flight.loader.BoardInfoLoader;
import com.zalnolia.melrefen.business.flight.loader.CheckByPassengerLoader;
import com.zalnolia.melrefen.business.flight.loader.FlightStatusLoader;
import com.zalnolia.melrefen.business.flight.presenter.IncomingTripPresenter;
import com.zalnolia.melrefen.business.flight.loader.PreCheckLoader;
import com.zalnolia.melrefen.business.flight.loader.SeatInfoLoader;
import com.zalnolia.melrefen.business.flight.loader.SeatStatusLoader;
import com.zalnolia.melrefen.business.flight.loader.TicketLoader;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel.FlightTrip;
import com.zalnolia.melrefen.business.flight.popup.CheckinPopup;
import com.zalnolia.melrefen.business.flight.popup.DelayPopup;
import com.zalnolia.melrefen.business.flight.popup.FlightEditSeatAskPopup;
import com.zalnolia.melrefen.business.flight.popup.TicketExpirePopup;
import com.zalnolia.melrefen.business.flight.popup.TicketNoPopup;
import com.zalnolia.melrefen.business.mask.MaskFlightPop;
import com.zalnolia.melrefen.business.ticket_book.TicketBookIndexInfo;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CheckInRecordDialog;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.common.PageRouter;
import com.zalnolia.melrefen.common.SuspectedFlightDialog;
import com.melrefen.airlines.common.utils.AirlineLogoUtil;
import com.zalnolia.melrefen.common.util.FlightStatus;
import com.melrefen.airlines.config.TableUtil;
import com.zalnolia.melrefen.config.auto.TableCmsLinkData;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.config.auto.TableFuncAllEnum;
import com.zalnolia.melrefen.config.auto.TableFuncAllEnumEnum;
import com.zalnolia.melrefen.config.auto.TableTansitHotelurl;
import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;
import com.zalnolia.melrefen.cordova.plugin.model.H5PageBackInfo;
import com.zalnolia.melrefen.main.adapter.SuggestFlightAdapter;
import com.zalnolia.melrefen.main.hotcity.HotCityHelper;
import com.zalnolia.melrefen.view.TransferServiceView;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.PageTracker;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * One fragment serves both the main tab and the trip detail screen, told apart by fromTripDetail.
 * It registers itself as the click listener of most views, so onClick tells them apart by view id.
 */
public class FlightFragment extends BaseMainFragment implements View.OnClickListener {


    RelativeLayout preCheckinLayout;
    TextView preCheckText;
    RelativeLayout foodPointLayout;
    TextView foodPointValue;
    TextView dstAcrossTime;
    LinearLayout dstTimeLayout;
    TextView preBookText;
    RelativeLayout updateCabinLayout;
    RelativeLayout updateCabinOrderLayout;
    TextView updateCabinOrderText;
    RecyclerView suggestRecycler;
    LinearLayout nextLayout;
    RelativeLayout preBookLayout;
    PullToRefreshLayout refreshLayout;
    FlightPullableScrollView scrollView;
    /**
     * Suggested flights for the empty state. updateBottomBar reads this list, and
     * onLoginStatusChanged clears it.
     */
    List<SuggestFlightResponse.SuggestFlight> suggestFlights;
    SuggestFlightAdapter suggestAdapter;
    TicketLoader ticketLoader;
    TextView dstTimeText;
    TextView dstTime;
    private RelativeLayout moreFlightLayout;
    private RelativeLayout startTransferLayout;
    private TransferServiceView startTransferView;
    private RelativeLayout endTransferLayout;
    private TransferServiceView endTransferView;
    private RelativeLayout autoCheckinLayout;
    /**
     * Preferences holding the first non-empty board gate seen for each flight, keyed by orgDate
     * plus flightNo. bindTripInfo compares later gates against it to raise the gate-change flag.
     */
    private SharedPreferences doorCache;
    private final String doorCacheKey = "FLIGHT_DOOR_CASH";
    /**
     * Time of the last automatic refresh in milliseconds. -1 means never, so the first
     * shouldRefresh returns true. onLoginStatusChanged sets it to 0, which also makes the next
     * check pass, because any current time minus 0 is over 30 seconds.
     */
    private long lastRefreshTime = -1;
    private RelativeLayout ticketCodeLayout;
    private TextView checkTableText;
    private ImageView delayIcon;
    private ImageView cancelIcon;
    private TextView picData;
    private TextView picCity;
    private ImageView airlineIcon;
    private TextView startDataText;
    private ImageView startDataHelpIcon;
    private ImageView noHelpIcon;
    private TextView statusShow;
    private TextView startCode;
    private TextView startTerminal;
    private TextView startAirport;
    private TextView startTime;
    private TextView startTimeText;
    private TextView endCode;
    private TextView endTerminal;
    private TextView endAirport;
    private TextView flightNo;
    private TextView startDoor;
    private TextView startSet;
    private TextView dstPakText;
    private TextView dstText;
    private TextView preBookRedDot;
    private TextView transitRedDot;
    private TextView ticketNoStatusText;
    private TextView carryPakText;
    private TextView myOrderText;
    private RelativeLayout unionLayout;
    private TextView pakLocalText;
    private RelativeLayout vipLayout;
    private RelativeLayout bookAgainLayout;
    private RelativeLayout paySetLayout;
    private RelativeLayout ticketNoStatusLayout;
    private RelativeLayout transitLayout;
    private TextView transitText;
    private RelativeLayout carryPakLayout;
    private RelativeLayout pakLocalLayout;
    private LinearLayout setLayout;
    private RelativeLayout ticketNoLayout;
    private RelativeLayout vipGateLayout;
    private RelativeLayout trailedLayout;
    private RelativeLayout cancelLayout;
    private TextView cancelText;
    private RelativeLayout selfReschedulingLayout;
    private RelativeLayout myOrderLayout;
    private RelativeLayout flightStatusLayout;
    private ImageView editAskIcon;
    private TextView setTextLayout;
    private LinearLayout lateChangLayout;
    private LinearLayout changeLayout;
    private ImageView editIcon;
    private LinearLayout lateLayout;
    private LinearLayout ebpLayout;
    private RelativeLayout picLayout;


    private TextView startTerminalText;
    private TextView endTerminalText;
    private ImageView traIcon;
    private ImageView emptyNearIcon;
    private TextView emptyNearText;
    private TextView preFlightText;
    private LinearLayout preFlightLayout;

    // 航程详情
    IncomingTripPresenter tripLoader;

    private View rootView;
    private LinearLayout notNearLayout;
    private LinearLayout nearLayout;
    private LinearLayout loginNearLayout;
    private LinearLayout unionTipLayout;
    private TextView unionTipText;

    private LinearLayout normalUi, dstUi;

    private LinearLayout userNoTripLayout, noTripLayout, liteNoTripLayout;
    private TextView historyText;

    /**
     * Holds the trip lists and the per-trip query results (board info, seat info, incoming trip
     * info) that every bind method reads. newInstance replaces it with the parsed JSON.
     */
    IncomingTripModel tripModel = new IncomingTripModel();

    private BoardInfoLoader boardInfoLoader;
    private SeatInfoLoader seatInfoLoader;
    private SeatStatusLoader seatStatusLoader;
    private BagsLoader bagsLoader;
    private CheckByPassengerLoader checkByPassengerLoader;
    private PreCheckLoader preCheckLoader;
    FlightStatusLoader flightStatusLoader;
    private BagsInfo bagsInfo;
    private Button loginBtn, bindUserBtn;
    private MaskFlightPop maskPop;
    private View menuView;
    boolean fromTripDetail;

    private DelayPopup delayPopup;
    /**
     * Picks the card layout in updateTripLayout: 1 binds the full card and 3 binds the simple
     * destination card. Any other value leaves both layouts hidden. The board and seat callbacks
     * also read it to pick which bind method to rerun.
     */
    int tabType = 1;

    private int tripStateA = 0, tripStateB = 0, tripStateC = 0;
    private TextView notLoginText;
    private HorizontalScrollView hotScroll;
    /**
     * One 0/1 flag per badge, in the order delay, waiting/expected departure, gate change.
     * bindTripInfo sets them. If any flag is 1, the late/change row is shown; if all are 0, it is
     * hidden.
     */
    private int[] statusFlags = new int[3]; // 延误、预计起飞、换登
    CheckInRecordDialog checkInRecordDialog;
    /**
     * Parses stdCn in bindTripInfo with minute precision. A value that doesn't match the pattern
     * throws, and that exception is caught at the call.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private BoardingPassRequest boardingPassRequest;
    private Button moreFlightBtn;
    private TextView middleText;

    private List<QueryHotDestCityInfo.ListItem> hotCities;

    /**
     * Builds the fragment for the trip detail screen from a serialized trip model. fromTripDetail
     * then shows the title bar and back button, hides the tab bar and the more-flights entry, and
     * skips the main view model and the login-status observer.
     */
    public static FlightFragment newInstance(String data) {
        FlightFragment fragment = new FlightFragment();
        fragment.tripModel = GsonWrap.fromJson(data, IncomingTripModel.class);
        // 隐藏更多航班入口
        fragment.fromTripDetail = true;
        return fragment;
    }

    UserManager userManager;

    BadgeManager badgeManager;

    MainViewModel mainViewModel;
    TripsViewModel tripsViewModel;

    /**
     * Runs before the view exists. Managers come from the injector, and both view models are taken
     * from the activity. The RxBus registration here is undone in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userManager = AppInjector.getUserManager();
        badgeManager = AppInjector.getBadgeManager();
        // Both view models are scoped to the activity, so their data is shared with other
        // fragments of that activity. The main model belongs to the main screen (Hilt); the trip
        // detail screen has none.
        if (!fromTripDetail) {
            mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        }
        // The factory runs only when the activity holds no TripsViewModel yet. A standard
        // ViewModelProvider returns the existing instance otherwise, so the managers passed here
        // are those of the first fragment that created it.
        tripsViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new TripsViewModel(userManager, badgeManager));
            }
        }).get(TripsViewModel.class);
        RxBus.get().register(this);
    }

    private LayoutInflater inflater;

    /**
     * Inflates the card layout, adds the empty and near sub-layouts, looks up every view, sets
     * their starting visibility and wires the click listeners. Only at the end does it set
     * viewReady, so updateTripView never touches unbound views.
     */
    @Override
    public final View createContentView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.flight__index__near_layout,
                container,
                false);
        historyText = rootView.findViewById(R.id.tv_history);
        unionTipLayout = rootView.findViewById(R.id.ll_flight_unino_tip);
        unionTipText = rootView.findViewById(R.id.tv_flight_unino_tip);
        notNearLayout = rootView.findViewById(R.id.ll_flight_not_near);
        // Inflating with a null parent attaches nothing; the view is added to notNearLayout on the
        // next line. The bind-user button is then found inside this added view.
        View nearNoView = inflater.inflate(R.layout.flight__index__near_empty_layout, null);
        notNearLayout.addView(nearNoView);
        bindUserBtn = notNearLayout.findViewById(R.id.btn_bind_user);
        bindUserBtn.setOnClickListener(this);
        nearLayout = rootView.findViewById(R.id.ll_flight_near);
        View nearNoEmptyView = inflater.inflate(R.layout.flight__index__near_no_empty_layout, null);
        nearLayout.addView(nearNoEmptyView);

        menuView = rootView.findViewById(R.id.ll_flight_menu);
        // 登机牌号
        ticketNoLayout = rootView.findViewById(R.id.rl_flight_ticket_no);
        // 预登机
        autoCheckinLayout = rootView.findViewById(R.id.autoCheckinGroup);
        // 跟踪服务
        trailedLayout = rootView.findViewById(R.id.rl_flight_trailed);
        // 航班时刻
        middleText = rootView.findViewById(R.id.tv_flight_middle_text);
        // 电子登机牌
        ebpLayout = rootView.findViewById(R.id.ll_flight_ebp);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        scrollView = rootView.findViewById(R.id.sl_ticket_book_scrollView);
        // Pull-up is never used. Pull-down starts enabled, and updateTripView turns it on or off
        // per state.
        scrollView.setCanPullUp(false);
        scrollView.setCanPullDown(true);
        // 更多航班入口
        moreFlightBtn = rootView.findViewById(R.id.tv_more_flight_btn);
        // 提示文字
        emptyNearText = rootView.findViewById(R.id.tv_flight_empty_near_text);
        emptyNearIcon = rootView.findViewById(R.id.iv_flight_empty_near_text);
        loginNearLayout = rootView.findViewById(R.id.ll_flight_login_near_layout);
        loginBtn = rootView.findViewById(R.id.bt_flight_login_near_btn);
        // 值机柜台
        checkTableText = rootView.findViewById(R.id.tv_flight_check_table);
        // 延误标志
        delayIcon = rootView.findViewById(R.id.iv_flight_delay);
        // 箭头
        traIcon = rootView.findViewById(R.id.tv_tra_icon);
        // 抵达时间
        dstAcrossTime = rootView.findViewById(R.id.tv_flight_dst_accros_time);
        // 抵达航站楼
        endTerminalText = rootView.findViewById(R.id.tv_flight_end_terminal_text);
        // 出发航站楼
        startTerminalText = rootView.findViewById(R.id.tv_flight_start_terminal_text);
        // foodPoint
        foodPointLayout = rootView.findViewById(R.id.flight__index__ticket_food_point);
        foodPointValue = rootView.findViewById(R.id.flight__index__ticket_food_point_value);
        // vip登机口
        vipGateLayout = rootView.findViewById(R.id.rl_flight_vip_gate);
        ticketCodeLayout = rootView.findViewById(R.id.rl_flight_ticketCode);


        userNoTripLayout = rootView.findViewById(R.id.ll_flight_index_user_no_trip_layout);
        liteNoTripLayout = rootView.findViewById(R.id.ll_flight_index_lite_user_no_trip_layout);
        suggestRecycler = rootView.findViewById(R.id.suggest_layout);

        noTripLayout = rootView.findViewById(R.id.ll_no_trip_layout);
        // 航班时间
        picData = rootView.findViewById(R.id.tv_flight_pic_data);
        // 航班城市
        picCity = rootView.findViewById(R.id.tv_flight_pic_city);
        normalUi = rootView.findViewById(R.id.ll_flight_normal_ui);
        dstUi = rootView.findViewById(R.id.ll_flight_dst_ui);
        // 升舱订单
        updateCabinOrderText = rootView.findViewById(R.id.tv_flight_update_cabin_order);
        // 取消标志
        cancelIcon = rootView.findViewById(R.id.iv_flight_cancel_icon);
        // 提前起飞
        preFlightLayout = rootView.findViewById(R.id.ll_flight_pre_flight);
        preFlightText = rootView.findViewById(R.id.tv_flight_pre_flight);
        moreFlightLayout = rootView.findViewById(R.id.rl_more_flight_btn);
        // 预值机
        preCheckinLayout = rootView.findViewById(R.id.rl_flight_pre_checkin);
        preCheckText = rootView.findViewById(R.id.tv_flight_pre_check);
        // 落地时间
        dstTimeText = rootView.findViewById(R.id.tv_flight_dst_time_text);
        dstTime = rootView.findViewById(R.id.tv_flight_dst_time);
        dstTimeLayout = rootView.findViewById(R.id.tv_flight_dst_time_layout);
        // 出发机场
        startCode = rootView.findViewById(R.id.tv_flight_start_code);
        startAirport = rootView.findViewById(R.id.tv_flight_start_airport);
        startTerminal = rootView.findViewById(R.id.tv_flight_start_t);
        // 抵达机场
        endAirport = rootView.findViewById(R.id.tv_flight_end_airport);
        endCode = rootView.findViewById(R.id.tv_flight_end_code);
        endTerminal = rootView.findViewById(R.id.tv_flight_end_t);
        // 出发时间
        startTimeText = rootView.findViewById(R.id.tv_flight_start_time_text);
        // 班次号
        flightNo = rootView.findViewById(R.id.tv_flight_no);
        // 航空公司图标
        airlineIcon = rootView.findViewById(R.id.iv_flight_airline);
        // 出行日期
        startDataText = rootView.findViewById(R.id.tv_flight_start_data);
        // 帮助图标
        startDataHelpIcon = rootView.findViewById(R.id.tv_flight_start_data_help);

        startTime = rootView.findViewById(R.id.tv_flight_start_time);
        startDoor = rootView.findViewById(R.id.tv_flight_start_door);
        startSet = rootView.findViewById(R.id.tv_flight_start_set);
        // 座位图标
        editIcon = rootView.findViewById(R.id.flight_index_edit);
        // 登录提醒文字
        notLoginText = rootView.findViewById(R.id.tv_flight_not_login_text);
        // 航班状态
        statusShow = rootView.findViewById(R.id.tv_flight_status_show);
        preBookRedDot = rootView.findViewById(R.id.tv_flight_pre_book_red);

        lateLayout = rootView.findViewById(R.id.ll_flight_late_layout);
        picLayout = rootView.findViewById(R.id.rl_flight_pic);
        changeLayout = rootView.findViewById(R.id.ll_flight_change_layout);
        lateChangLayout = rootView.findViewById(R.id.ll_flight_late_chang_layout);
        cancelLayout = rootView.findViewById(R.id.ll_flight_cancel_layout);
        // Starting state of the status badges. changeLayout and lateLayout use INVISIBLE so they
        // keep their space inside lateChangLayout when only one of them shows. The row and the
        // cancel banner are GONE until bindTripInfo decides.
        changeLayout.setVisibility(View.INVISIBLE);
        lateLayout.setVisibility(View.INVISIBLE);
        lateChangLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);

        cancelText = rootView.findViewById(R.id.ll_flight_cancel_text);

        preBookText = rootView.findViewById(R.id.tv_flight_pre_book);
        pakLocalLayout = rootView.findViewById(R.id.rl_flight_pak_local);
        pakLocalLayout.setVisibility(View.GONE);
        selfReschedulingLayout = rootView.findViewById(R.id.rl_self_rescheduling);
        // 预订 值机
        preBookLayout = rootView.findViewById(R.id.rl_flight_pre_book);
        // 航班状态
        flightStatusLayout = rootView.findViewById(R.id.rl_flight_status);

        carryPakLayout = rootView.findViewById(R.id.rl_flight_carry_pak);
        carryPakLayout.setVisibility(View.GONE);
        // carry pak text
        carryPakText = rootView.findViewById(R.id.tv_flight_carry_pak);

        // 我的订单
        myOrderLayout = rootView.findViewById(R.id.rl_flight_my_order);
        nextLayout = rootView.findViewById(R.id.ll_flight_next);
        startTransferLayout = rootView.findViewById(R.id.rl_start_flight_transfer_service);
        startTransferView = rootView.findViewById(R.id.tv_start_flight_transfer_service);
        endTransferLayout = rootView.findViewById(R.id.rl_end_flight_transfer_service);
        endTransferView = rootView.findViewById(R.id.tv_end_flight_transfer_service);
        myOrderText = rootView.findViewById(R.id.tv_flight_my_order);
        pakLocalText = rootView.findViewById(R.id.tv_flight_pak_local);
        // 更新舱位
        updateCabinLayout = rootView.findViewById(R.id.rl_flight_update_cabin);
        // 更新舱位订单
        updateCabinOrderLayout = rootView.findViewById(R.id.rl_flight_update_cabin_order);
        // 贵宾服务
        vipLayout = rootView.findViewById(R.id.rl_flight_vip);
        // 选座、选餐
        paySetLayout = rootView.findViewById(R.id.rl_flight_pay_set);
        // 申请换座
        editAskIcon = rootView.findViewById(R.id.flight_index_edit_ask);
        dstText = rootView.findViewById(R.id.tv_flight_dst);
        // 目的地行李
        dstPakText = rootView.findViewById(R.id.tv_flight_dst_pak);
        // 中转住宿
        transitLayout = rootView.findViewById(R.id.rl_flight_transfer);
        transitText = rootView.findViewById(R.id.tv_flight_transfer);
        transitRedDot = rootView.findViewById(R.id.tv_flight_transfer_red);
        // 出发座位
        setLayout = rootView.findViewById(R.id.ll_flight_set_layout);
        unionLayout = rootView.findViewById(R.id.rl_flight_union);
        // 帮助图标
        noHelpIcon = rootView.findViewById(R.id.tv_flight_no_help);
        ticketNoStatusLayout = rootView.findViewById(R.id.rl_flight_ticket_no_status);
        ticketNoStatusText = rootView.findViewById(R.id.tv_flight_ticket_no_status);
        bookAgainLayout = rootView.findViewById(R.id.rl_flight_book_again);
        hotScroll = rootView.findViewById(R.id.ly_vp_hot);
        setTextLayout = rootView.findViewById(R.id.ll_flight_set_text_layout);

        editAskIcon.setOnClickListener(this);
        moreFlightBtn.setOnClickListener(this);
        dstPakText.setVisibility(View.GONE);
        // 更新舱位监听
        updateCabinLayout.setOnClickListener(this);
        // 更新舱位订单监听
        updateCabinOrderLayout.setOnClickListener(this);
        // 贵宾服务监听
        vipLayout.setOnClickListener(this);
        // 座位监听
        editIcon.setOnClickListener(this);
        // 选择支付监听
        paySetLayout.setOnClickListener(this);
        // 航班状态监听
        flightStatusLayout.setOnClickListener(this);
        // 预订值机监听
        preBookLayout.setOnClickListener(this);

        myOrderLayout.setOnClickListener(this);
        carryPakLayout.setOnClickListener(this);
        delayIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        // 电子登机牌监听
        ebpLayout.setOnClickListener(this);
        // 跟踪服务
        trailedLayout.setOnClickListener(this);
        // 刷新
        refreshLayout.setOnRefreshListener(new FlightFragment$13(this));

        // From here updateTripView may run. On the trip detail activity the model passed to
        // newInstance is bound at once, transit info is loaded, and the more-flights entry stays
        // hidden.
        viewReady = true;
        if (getActivity() instanceof FutureTripDetailActivity && tripModel != null) {
            updateTripView();
            loadTransitInfo();
            moreFlightLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Sets the bars for the main tab, then overrides them for the detail screen. The observers use
     * the view lifecycle owner, so they stop when the view is destroyed and start again with a new
     * view.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setTitle(getString(R.string.main__btn_bottom_action_tab_2_text));
        setBackVisible(false);
        setTitleBarVisible(false);
        setTabBarVisible(true);
        if (fromTripDetail) {
            setBackVisible(true);
            setTitleBarVisible(true);
            setTabBarVisible(false);
        }
        tripsViewModel.getIncomingTrip().observe(getViewLifecycleOwner(),
                (QueryIncomingTripInfo info) -> FlightFragment.this.onTripInfoLoaded(info));
        tripsViewModel.getHotDestCities().observe(getViewLifecycleOwner(),
                (list) -> FlightFragment.this.updateHotCities(list));
        // Only the main tab follows login changes. The flow becomes LiveData so it shares the view
        // lifecycle of the other observers.
        if (!fromTripDetail) {
            androidx.lifecycle.FlowLiveDataConversions.asLiveData(userManager.getLoginStatusFlow()).observe(getViewLifecycleOwner(),
                    (status) -> FlightFragment.this.onLoginStatusChanged(status));
        }
        // Cached hot cities fill hotScroll before any network result arrives, through the observer
        // above.
        tripsViewModel.loadHotCitiesFromCache();
    }


    private boolean pendingFlag = false, viewReady = false;

    /**
     * Decides between the trip card, the empty state and the login prompt. shouldRefresh runs
     * first on every call, so the 30-second window is stamped even when no refresh follows. For
     * example, a signed-in user with a union trip on the detail screen gets the card with
     * pull-down disabled and no auto-refresh.
     */
    private void updateTripView() {
        if (rootView == null || !viewReady) {
            return;
        }
        boolean needRefresh = shouldRefresh();
        if (userManager.isLogin()) {
            scrollView.setCanPullDown(true);
            if (getTripList().size() != 0)
                showTripState();
            else
                showEmptyState();
            // Besides returning whether the trip is external or union, this call also switches the
            // menu, gate text, icons and labels.
            boolean unionFlight = updateUnionState();
            if ((fromTripDetail && unionFlight) || (fromTripDetail && isNonScheduled())) {
                scrollView.setCanPullDown(false);
            } else {
                scrollView.setCanPullDown(true);
                if (needRefresh && refreshLayout != null) {
                    // The scroll view goes back to the top before autoRefresh starts the
                    // pull-to-refresh cycle in code.
                    scrollView.scrollTo(0, 0);
                    refreshLayout.autoRefresh();
                }
            }
        } else {
            scrollView.setCanPullDown(false);
            showNotLoginState();
        }

        // The history link is only for full accounts on the main tab.
        if (fromTripDetail || userManager.isLiteUser() || !userManager.isLogin()) {
            historyText.setVisibility(View.GONE);
        } else {
            historyText.setVisibility(View.VISIBLE);
            // Login is checked again when tapped, because it may have changed since the listener
            // was set. Request code 200 makes onActivityResult open the history screen after a
            // successful login.
            historyText.setOnClickListener(v -> {
                if (userManager.isLogin()) {
                    Intent intent = new Intent(getContext(), HistoryFlightActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.startForResultFromFragment(host, 200, false);
                }
            });
        }
    }

    /**
     * Each time the page is shown it redraws the trip state and sets the Trip badge to 0. The
     * detail screen also refreshes its title bar, and the base class load runs last in both cases.
     */
    @Override
    protected final void loadOnShow() {
        isActive();
        if (isActive()) {
            updateTripView();
            badgeManager.setBadges(
                    BadgeKey.Trip, 0);

            if (fromTripDetail) {
                refreshTitleBar();
            }

            onContentShown(rootView);
        }
        super.loadOnShow();
    }

    /**
     * Reports a page show to PageTracker each time the fragment becomes visible.
     */
    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            PageTracker.onPageShow(this);
        }
    }

    /**
     * A login change drops all per-user data, so the next user never sees the previous trip, seat,
     * board info or suggestions. Setting lastRefreshTime to 0 makes the next updateTripView
     * auto-refresh. No redraw happens here.
     */
    private void onLoginStatusChanged(final LoginStatus status) {
        lastRefreshTime = 0;
        tripModel.setQueryIncomingTripInfo(null);
        tripModel.queryCheckInBoardInfo = null;
        tripModel.queryCheckInSeatInfo = null;
        if (!CollectionUtil.isEmpty(suggestFlights)) {
            suggestFlights.clear();
        }
        suggestRecycler.setVisibility(View.GONE);
    }

    /**
     * The list is kept for updateBottomBar. A null or empty list hides the hot-city strip.
     * Otherwise HotCityHelper binds the cities into it.
     */
    private void updateHotCities(List list) {
        hotCities = list;
        if (CollectionUtil.isEmpty(list) == false) {

            new HotCityHelper(getActivity()).bind(hotScroll, list);
        } else {
            hotScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Observer target for incoming-trip data. A null model is replaced first so the info always
     * has a holder, then the whole view state is recomputed.
     */
    private void onTripInfoLoaded(QueryIncomingTripInfo data) {
        if (tripModel == null) {
            tripModel = new IncomingTripModel();
        }
        tripModel.setQueryIncomingTripInfo(data);
        updateTripView();
    }

    /**
     * Empty state for a signed-in user without trips. Lite users get their own layout without
     * suggestions. Full users get configurable text from the config table and a help icon only
     * when the model's dataSource is "rtee". The bottom bar is updated last from hot cities and
     * suggestions.
     */
    public void showEmptyState() {
        nearLayout.setVisibility(View.GONE);
        notNearLayout.setVisibility(View.VISIBLE);
        noTripLayout.setVisibility(View.VISIBLE);
        loginNearLayout.setVisibility(View.GONE);
        moreFlightLayout.setVisibility(View.GONE);
        // The user manager comes from AppComponent here, not from the injected field.
        if (AppComponent.getUserManager().isLiteUser()) {
            liteNoTripLayout.setVisibility(View.VISIBLE);
            userNoTripLayout.setVisibility(View.GONE);
            suggestRecycler.setVisibility(View.GONE);
        } else {
            liteNoTripLayout.setVisibility(View.GONE);
            userNoTripLayout.setVisibility(View.VISIBLE);
            TableConfigData tableConfigData = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
            TableConfigData.Model tableModel = tableConfigData.getModel("flightIndexPageEmptyText");
            if (tableModel != null) {
                emptyNearText.setText(Html.fromHtml(tableModel.value));
            }
            if ("rtee".equals(tripModel.dataSource)) {
                // 提示文字监听
                emptyNearIcon.setVisibility(View.VISIBLE);
                emptyNearIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TicketBookPopup popup = new TicketBookPopup(getContext(), "",
                                "https://m.carrier.example/cms/journey/fx/fxzsxcfwsm/");
                        popup.setHeightRatio(3f);
                        if (!popup.isShowing()) {
                            popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
            } else {
                emptyNearIcon.setVisibility(View.GONE);
            }
        }

        updateBottomBar();
    }

    /**
     * Login prompt state. The message comes from the config table key flightIndexPageNoLoginText.
     * If that key is missing, the layout's own text stays.
     */
    private void showNotLoginState() {
        nearLayout.setVisibility(View.GONE);
        notNearLayout.setVisibility(View.VISIBLE);
        noTripLayout.setVisibility(View.GONE);
        loginNearLayout.setVisibility(View.VISIBLE);
        moreFlightLayout.setVisibility(View.GONE);
        TableConfigData tableConfigData = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
        TableConfigData.Model tableModel = tableConfigData.getModel("flightIndexPageNoLoginText");
        if (tableModel != null) {
            notLoginText.setText(Html.fromHtml(tableModel.value));
        }
    }

    /**
     * Draws the trip card for the current trip. Order: bottom bar, layout switch, background
     * image, more-flights entry, tracking-service entry, then the card fields through
     * updateTripLayout. Returns after the layout switch when there is no current trip.
     */
    public void showTripState() {
        updateBottomBar();
        nearLayout.setVisibility(View.VISIBLE);
        notNearLayout.setVisibility(View.GONE);
        suggestRecycler.setVisibility(View.GONE);
        FlightTrip flightTrip = getCurrentTrip();
        if (flightTrip == null) return;

        // 图片铺底
        final String template = getString(R.string.flight__index__bgurl);
        final String code = flightTrip.lastArrivalAirport;
        // The string resource is a path template appended to the host. Its placeholder is filled
        // with the last arrival airport code plus a fixed suffix.
        final String url = String.format("https://m.carrier.example" + template, code + "@xh");
        GlideWrap.setBackgroundImage(picLayout, url, R.drawable.placeholder_hot_destination);

        // More flights means more than one entry in either trip list. On a history trip or the
        // detail screen with several trips, the entry keeps whatever visibility it had.
        if ((tripModel.flightTripList.size() > 1 || tripModel.nonscheduledFlightTripLlist.size() > 1)) {
            if (!isHistoryTrip() && !fromTripDetail) {
                moreFlightLayout.setVisibility(View.VISIBLE);
            }
        } else {
            moreFlightLayout.setVisibility(View.GONE);
        }
        // 跟踪服务显隐与目标地址页面跳转
        trailedLayout.setVisibility(View.GONE);
        TableTrailedServiceAirport tableTrailedServiceAirport = (TableTrailedServiceAirport) TableFactory.getsInstance().getTable(TableTrailedServiceAirport.class);
        for (final TableTrailedServiceAirport.Model model : tableTrailedServiceAirport.getList()) {
            if (model != null && !TextUtils.isEmpty(model.code)) {
                if (flightTrip.arrivalAirport.equals(model.code)) {
                    trailedLayout.setVisibility(View.VISIBLE);
                    trailedLayout.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            final String title = model.title;
                            final String url = model.url;
                            H5Navigator.create(FlightFragment.this, url).title(title).start();
                        }
                    });
                    // Only the first table row whose code equals the arrival airport sets the
                    // entry; later matches are ignored.
                    break;
                }
            }
        }
        updateTripLayout(flightTrip);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Trip-derived strings fall back to "" when there is no trip. idType stays "" and is used
        // only as the mobile fallback in the pay-seat link.
        final FlightTrip trip = getCurrentTrip();

        String idType = "";
        final String ticketNo = trip != null ? trip.ticketNo : "";
        final String org = trip != null ? trip.departureAirport : "";
        final String dst = trip != null ? trip.arrivalAirport : "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        switch (view.getId()) {
            // Request code 199 makes onActivityResult refresh after login without opening history.
            case R.id.bt_flight_login_near_btn:
                LoginActivity.startForResultFromFragment(host, 199, true);
                // 跳转登录
                Tracker2.onEvent("300102");
                break;
            case R.id.btn_bind_user:
                H5Navigator.create(this, "/login/liteUserGuide/apply/app/").start();
                break;
            case R.id.flight_index_edit:
            // Seat change works only when the edit icon is showing. Nothing happens without status
            // info. Within 3 hours (10,800,000 ms) of the departure time, a confirm dialog comes
            // first; further out the seat page opens directly. For example, departure at 10:00
            // with the current time 08:00 gives 7,200,000, so the dialog shows.
            case R.id.ll_flight_set_layout:
                if (editIcon.getVisibility() == View.VISIBLE) {
                    String title = getString(R.string.flight__index__confirm_change_set);
                    final CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setContent(title);

                    dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public boolean onConfirmBtnClick() {
                            // Seat page params: "0-" plus origin and destination codes, "-1-swap",
                            // then the ticket number. For example PEK, SHA and ticket 123 give
                            // "0-PEKSHA-1-swap?ticketNo=123". Request code 100 triggers a refresh
                            // on return.
                            String seatParams = "0-" + org + dst + "-1-swap?ticketNo=" + ticketNo;
                            H5Navigator.create(FlightFragment.this, "/checkIn/chooseSeat").params(seatParams).startForResult(100);
                            return false;
                        }

                        @Override
                        public boolean onCancelBtnClick() {
                            return false;
                        }
                    });
                    if (trip.statusInfo != null) {
                        long currentTime = new Date().getTime();
                        long flightStartTime = new Date().getTime();
                        try {
                            // The date and etd are joined with a space to match "yyyy-MM-dd
                            // HH:mm". If parsing fails, flightStartTime stays at about now, the
                            // difference is under 3 hours, and the dialog path is taken.
                            flightStartTime =
                                    dateFormat.parse(trip.statusInfo.flightInfo.flightDate + " " + trip.statusInfo.flightInfo.etd).getTime();
                        } catch (Exception e) {
                        }
                        // 只在起飞前3小时及之后（包括已经起飞） 才显示
                        if (flightStartTime - currentTime < 10800000) {
                            dialog.show();
                        } else {
                            String seatParams = "0-" + org + dst + "-1-swap?ticketNo=" + ticketNo;
                            H5Navigator.create(this, "/checkIn/chooseSeat").params(seatParams).startForResult(100);
                        }
                    }
                }
                break;
            case R.id.flight_index_edit_ask: {
                FlightEditSeatAskPopup popup = new FlightEditSeatAskPopup(getContext());
                popup.resetRequestCode();
                popup.setFragment(this);
                popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case R.id.iv_flight_cancel_icon:
            case R.id.iv_flight_delay:
                // Both status icons lead here. Without flight info nothing happens. A delayed or
                // suspected flight shows the suspected-flight dialog when suspectedFlight is set,
                // or else a confirm-only notice. Any other status shows DelayPopup with the reason
                // text.
                if (getCurrentTrip() != null) {
                    if (getCurrentTrip().statusInfo == null || getCurrentTrip().statusInfo.flightInfo == null)
                        break;
                    if (isDelayedOrSuspected()) {
                        if (getCurrentTrip().statusInfo != null && getCurrentTrip().statusInfo.flightInfo != null &&
                                getCurrentTrip().statusInfo.flightInfo.suspectedFlight != null) {
                            new SuspectedFlightDialog(getContext(), getCurrentTrip().statusInfo).show();
                        } else {
                            final CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setContent(getString(R.string.flight__index__adjust_text));
                            dialog.hideCancelButton();
                            dialog.show();
                        }
                    } else {
                        delayPopup = new DelayPopup(getCurrentTrip().statusInfo.flightInfo.reason, getContext());
                        if (!delayPopup.isShowing()) {
                            delayPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
                break;
            // 选择支付
            case R.id.rl_flight_pay_set: {
                getContext();
                // Title and url come from the CMS link table row "select_seat". For a signed-in
                // user, "&certid=" with the first id card number (or "") and "&mobile=" with the
                // mobile (or "") are appended. The "&" means they join the query string the
                // configured url already carries.
                TableCmsLinkData tableCmsLinkData = (TableCmsLinkData) TableFactory.getsInstance().getTable(TableCmsLinkData.class);
                final String title = tableCmsLinkData.getModel("select_seat").title;
                String url = tableCmsLinkData.getModel("select_seat").url;
                if (userManager.isLogin()) {
                    String firstIdCardNo = userManager.user() != null && !userManager.user().getIdCards().isEmpty() ? userManager.user().getIdCards().get(0).getNo() : null;
                    String certId = firstIdCardNo == null ? "" : firstIdCardNo;
                    String mobile = userManager.getMobile();
                    String customerId = mobile != null ? mobile : idType;
                    url += "&certid=" + certId + "&mobile=" + customerId;
                }
                H5Navigator.create(this, url).title(title).start();
                break;
            }
            // 航班状态
            case R.id.rl_flight_status: {
                // The status page gets the flight number, compact date and both airport codes as a
                // JSON string in its params.
                FlightStatusRequest flightStatusRequest = new FlightStatusRequest();
                flightStatusRequest.flightNo = trip.flightNo;
                flightStatusRequest.deptDate = trip.compactDate;
                flightStatusRequest.orgCode = trip.departureAirport;
                flightStatusRequest.dstCode = trip.arrivalAirport;
                String flightStatusJson = GsonWrap.toJsonWithOptions(flightStatusRequest, false);
                H5Navigator.create(this, "/dynamicflt/detail").params(flightStatusJson).start();
                break;
            }
            // 预订 值机
            case R.id.rl_flight_pre_book:
                // Check-in routing by seat info: checkinIsOpen "2" opens the seat detail page and
                // "1" opens seat selection, both with request code 100. Otherwise, checkInStatus
                // "UNSUPPORT" opens an error page with a title and message. Anything else opens
                // the general check-in page. Without seat info the tap does nothing.
                if (tripModel.queryCheckInSeatInfo == null) {
                    break;
                }

                if ("2".equals(tripModel.queryCheckInSeatInfo.checkinIsOpen)) {
                    String seatParams = "0-" + org + dst + "-1?ticketNo=" + ticketNo;
                    H5Navigator.create(this, "/checkIn/mySeatDetail").params(seatParams).startForResult(100);
                    break;
                }

                if ("1".equals(tripModel.queryCheckInSeatInfo.checkinIsOpen)) {
                    String seatParams = "0-" + org + dst + "-1?ticketNo=" + ticketNo;
                    H5Navigator.create(this, "/checkIn/chooseSeat").params(seatParams).startForResult(100);
                    break;
                }

                // 显示未开放值机的原因
                if ("UNSUPPORT".equals(tripModel.queryCheckInSeatInfo.checkInStatus)) {
                    try {
                        String title1 = getString(R.string.flight__index__pre_book);
                        JSONObject json = new JSONObject();
                        json.put("title", title1);
                        json.put("message", getString(R.string.flight__index__unsupport_checkin));
                        H5Navigator.create(this, "/common/errorpage").params(json.toString()).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                H5Navigator.create(this, "/checkIn").startForResult(100);

                break;
            // 电子登机牌
            case R.id.ll_flight_ebp: {
                // E-boarding-pass params are the two airport codes joined, then the ticket number
                // as a query. For example PEK and SHA give "PEKSHA?ticketNo=123".
                String ebpParams = trip.departureAirport + trip.arrivalAirport + "?ticketNo=" + ticketNo;
                H5Navigator.create(this, "/checkIn/ebp").params(ebpParams).start();
                break;
            }
            case R.id.tv_more_flight_btn: {
                Intent intent = new Intent(getContext(), AllFlightActivity.class);
                // The whole trip model goes to the all-flights screen as JSON, so that screen gets
                // the same lists and query results.
                intent.putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY, GsonWrap.toJsonWithOptions(tripModel, false));
                startActivity(intent);
                break;
            }

            case R.id.rl_flight_my_order: {
                OrderDetailRequest orderRequest = new OrderDetailRequest();
                // The order page gets the trip's carrier field as its order number.
                orderRequest.orderNo = trip.carrier;
                String orderRequestJson = GsonWrap.toJsonWithOptions(orderRequest, false);
                H5Navigator.create(this, "/order/detail").params(orderRequestJson).start();
                break;
            }
            // 贵宾服务
            case R.id.rl_flight_vip:
                showToast(getString(R.string.flight__index__function_building));
                break;
            case R.id.rl_flight_carry_pak: {
                Intent pakIntent = new Intent(getContext(), BagsDetailActivity.class);
                // Sends the last BagsInfo stored by loadBags as JSON. It is null until a bags load
                // has succeeded.
                pakIntent.putExtra("BAGS_DETAIL_PARAMS", GsonWrap.toJsonWithOptions(bagsInfo, false));
                startActivity(pakIntent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The loader is created once and reused, but its callback is replaced on every call, so
     * results reach the newest callback. On success the board info is stored and a bags load is
     * started with tab 0, which only shows the carried-bag count. onComplete then rebinds the card
     * for the current tabType with whatever info is stored.
     */
    public void loadCheckInBoard(CheckInBoardRequest body) {
        if (this.boardInfoLoader == null) {
            this.boardInfoLoader = new BoardInfoLoader();
        }
        boardInfoLoader.setCallback(new CheckInBoardCallback() {
            @Override
            public void onSuccess(QueryCheckInBoardInfo info) {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInBoardInfo = info;
                final FlightTrip trip = getCurrentTrip();
                if (trip == null) return;
                BagsRequest request = new BagsRequest(trip.flightNo, trip.ticketNo);
                loadBags(request, 0);
            }

            @Override
            public void onFailed() {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInBoardInfo = null;
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                if (tabType == 1) {
                    bindTripInfo(getCurrentTrip());
                } else {
                    bindSimpleTripInfo(getCurrentTrip());
                }
            }
        });
        boardInfoLoader.load(body);
    }

    /**
     * Same reuse pattern as the board loader. A success stores the seat info, then runs the
     * pre-check logic and shows the auto check-in entry only when the result carries checkinInfo.
     * A failure clears the seat info. onComplete rebinds only the full card, tab 1.
     */
    public void loadCheckInSeat(CheckInSeatRequest request) {
        if (seatInfoLoader == null) {
            seatInfoLoader = new SeatInfoLoader();
        }
        seatInfoLoader.setCallback(new CheckInSeatCallback() {
            @Override
            public void onSuccess(QueryCheckInSeatInfo data) {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInSeatInfo = data;
                showPreCheckView();
                CheckinInfo checkinInfo = data.checkinInfo;
                if (checkinInfo != null) {
                    autoCheckinLayout.setVisibility(View.VISIBLE);
                    autoCheckinLayout.setOnClickListener(view -> {
                        showCheckinPopup(checkinInfo, view);
                    });
                } else {
                    autoCheckinLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInSeatInfo = null;
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                if (tabType == 1) {
                    bindTripInfo(getCurrentTrip());
                }
            }
        });
        seatInfoLoader.load(request);
    }

    /**
     * Fills the full card from the trip and from the board and seat info in tripModel. Every field
     * is written on each bind, because earlier loads may have left other values. The sections run
     * in this order: airports and date, ticket and order entries, transfer services, e-boarding
     * pass, counter and gate, seat, the flight-status block, then the history overrides.
     */
    public void bindTripInfo(final FlightTrip trip) {
        if (trip == null) return;
        startAirport.setText(trip.departureName);
        startCode.setText(trip.departureAirport);
        startTerminal.setText(trip.departureTerminal);

        endAirport.setText(trip.arrivalName);
        endCode.setText(trip.arrivalAirport);
        endTerminal.setText(trip.arrivalTerminal);

        // 国内切换星期
        if (isNonScheduled()) {
            // For non-scheduled trips the label, help icon and listener are set, and then both
            // views are hidden at the end of this branch.
            startDataText.setText("客票有效期");
            startDataHelpIcon.setVisibility(View.VISIBLE);
            startDataHelpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TableConfigData tableConfigData = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
                    TableConfigData.Model tableModel = tableConfigData.getModel("ticketExpireDateTip");
                    String ticketExpirelyDateTip = "";
                    if (tableModel != null) {
                        ticketExpirelyDateTip = tableModel.value;
                    }
                    TicketExpirePopup popup = new TicketExpirePopup(ticketExpirelyDateTip, trip.expiryDate, getContext());
                    if (!popup.isShowing()) {
                        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            startDataText.setVisibility(View.GONE);
            startDataHelpIcon.setVisibility(View.GONE);
        } else {
            // Scheduled trips show the long date followed by the weekday in brackets.
            startDataText.setText(trip.longDate + "[" + trip.weekDay + "]");
            startDataText.setVisibility(View.VISIBLE);
            startDataHelpIcon.setVisibility(View.GONE);
        }

        AirlineLogoUtil.loadLogo(trip.airlineCode, airlineIcon, getContext());
        if (isNonScheduled()) {
            flightNo.setText(getString(R.string.flight__index__nonscheduled_ticket));
        } else {
            flightNo.setText(trip.flightNo);
        }

        // 帮助图标
        if (isNonScheduled()) {
            noHelpIcon.setVisibility(View.VISIBLE);
            noHelpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TicketBookPopup popup = new TicketBookPopup(getContext(), "",
                            "https://m.carrier.example/cms/journey/fx/open/detail/");
                    popup.setHeightRatio(1f);
                    if (!popup.isShowing()) {
                        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        } else {
            noHelpIcon.setVisibility(View.GONE);
        }

        // 登机牌没来之前先显示一个基础框
        ticketNoLayout.setVisibility(View.VISIBLE);
        ticketNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketNoPopup popup = new TicketNoPopup(getContext(), getCurrentTrip().ticketNo);
                if (!popup.isShowing()) {
                    popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        // 图片相关
        picCity.setText(trip.arrivalCity);
        if (isNonScheduled()) {
            picData.setVisibility(View.GONE);
        } else {
            String shortDate = trip.shortDate;
            picData.setText(shortDate);
        }

        // The order number carries an "NO." prefix, and the entry shows only when trip.checked is
        // true.
        myOrderText.setText("NO." + trip.carrier);
        if (!trip.checked) {
            myOrderLayout.setVisibility(View.GONE);
        } else {
            myOrderLayout.setVisibility(View.VISIBLE);
        }

        // Each listener is set before bindTransferService, so it is in place whenever the view
        // reports a match. Non-scheduled trips keep both transfer rows hidden even when a service
        // matches.
        startTransferView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
            @Override
            public void onMatchTransferService(boolean exist) {
                if (exist && !isNonScheduled()) {
                    startTransferLayout.setVisibility(View.VISIBLE);
                } else {
                    startTransferLayout.setVisibility(View.GONE);
                }
            }
        });
        startTransferView.bindTransferService(trip.departureAirport, startTransferLayout);
        endTransferView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
            @Override
            public void onMatchTransferService(boolean exist) {
                if (exist && !isNonScheduled()) {
                    endTransferLayout.setVisibility(View.VISIBLE);
                } else {
                    endTransferLayout.setVisibility(View.GONE);
                }
            }
        });
        endTransferView.bindTransferService(trip.arrivalAirport, endTransferLayout);
        // 电子登机牌请求时机
        boolean isEbp = this.tripModel.queryCheckInSeatInfo != null && this.tripModel.queryCheckInSeatInfo.eboardPass;
        if (isEbp) {
            // 显示电子牌按钮
            ebpLayout.setVisibility(View.VISIBLE);
            if (!eBoardShown && getCurrentTrip() != null && getCurrentTrip().showEBoardPass) {
                if (!fromTripDetail && isCheckedIn()) {
                    loadBoardingPass(null);
                }
            }
        } else {
            ebpLayout.setVisibility(View.GONE);
        }
        if (isNonScheduled() || isHistoryTrip()) {
            checkTableText.setVisibility(View.GONE);
        } else {
            // The counter text is a format resource with one slot. It is filled with the board
            // info's checkInTable, or with "--" when that is missing or empty.
            final String flightBoardText = getString(R.string.flight__index__checking_table);
            checkTableText.setVisibility(View.VISIBLE);
            if (tripModel.queryCheckInBoardInfo != null && tripModel.queryCheckInBoardInfo.flightTerminal != null
                    && !TextUtils.isEmpty(tripModel.queryCheckInBoardInfo.flightTerminal.checkInTable)) {
                String checkTable = tripModel.queryCheckInBoardInfo.flightTerminal.checkInTable;
                checkTableText.setText(String.format(flightBoardText, checkTable));
            } else {
                checkTableText.setText(String.format(flightBoardText, "--"));
            }
        }
        // boardGate stays "" without board info, which the gate-change check treats as no gate.
        // The board info's terminals override the trip's own terminals when present.
        String boardGate = "";
        if (tripModel.queryCheckInBoardInfo != null && tripModel.queryCheckInBoardInfo.flightTerminal != null) {
            // 登机口
            boardGate = tripModel.queryCheckInBoardInfo.flightTerminal.boardGate;
            // 出发航站楼
            startTerminal.setText(tripModel.queryCheckInBoardInfo.flightTerminal.orgTerminal);
            // 抵达航站楼
            endTerminal.setText(tripModel.queryCheckInBoardInfo.flightTerminal.dstTerminal);
        }
        // The seat number counts only after check-in, so a pre-assigned seat shows "--".
        if (tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.seatNo != null && isCheckedIn()) {
            startSet.setText(tripModel.queryCheckInSeatInfo.seatNo);
        } else {
            startSet.setText("--");
        }
        // 选座申请
        if (tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.seatNo != null) {
            editAskIcon.setVisibility(View.GONE);
            if (tripModel.queryCheckInSeatInfo.canChangeSeat) {
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.GONE);
            }
        } else {
            if (("HU".equals(trip.airlineCode) || "CN".equals(trip.airlineCode)) && !isNonScheduled()) {
                editAskIcon.setVisibility(View.VISIBLE);
            }
            editIcon.setVisibility(View.GONE);
        }
        // 选座选餐入口
        if (tripModel != null
                && tripModel.queryCheckInSeatInfo != null
                && tripModel.queryCheckInSeatInfo.isPreferSeatsShow
                && !isNonScheduled()) {
            paySetLayout.setVisibility(View.VISIBLE);
        } else {
            paySetLayout.setVisibility(View.GONE);
        }

        if (trip.statusInfo != null) {
            // 航班状态、延误、预计起飞、换登相关
            final String depStatus = trip.statusInfo.flightInfo.depStatus;
            final String etd = trip.statusInfo.flightInfo.etd;
            final String eta = trip.statusInfo.flightInfo.eta;
            final String std = trip.statusInfo.flightInfo.std;
            final String atd = trip.statusInfo.flightInfo.atd;
            final String sta = trip.statusInfo.flightInfo.sta;
            final long currentTime = new Date().getTime();
            // Starts at now so a failed parse of stdCn leaves it at about the current time. The
            // gate check below tests for that.
            long flightStartTime = new Date().getTime();
            try {
                flightStartTime = dateFormat.parse(trip.statusInfo.flightInfo.stdCn).getTime();
            } catch (Exception e) {
            }

            // Departure-time defaults: label, "--:--", font size and the waiting flag are reset
            // before each status branch may override them.
            flightStatusLayout.setVisibility(View.VISIBLE);
            startTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            startTimeText.setText(getString(R.string.flight__index__flight_start));
            startTime.setText("--:--");
            statusFlags[1] = 0;
            // Departure time by status. An abnormal but not normal status (delayed, suspected or
            // onboarding code) shows std as planned. Departed shows atd. Flying or arrived shows
            // eta. Anything else shows a waiting text for isWatting 2 or 1, in smaller type and
            // with flag 1 set, or etd, falling back to std.
            if (FlightStatus.STATUS_ABNORMAL.equals(depStatus) && !isDepStatusNormal()) {
                if (isDelayedOrSuspected() || isOnBoardingStatus()) {
                    startTime.setText(std);
                    startTimeText.setText(getString(R.string.flight__index__pre_flight_text));
                }
            } else if (FlightStatus.STATUS_DEPARTED.equals(depStatus)) {
                startTimeText.setText(getString(R.string.flight__index__flight_start_real));
                startTime.setText(atd);
            } else if (FlightStatus.STATUS_FLYING.equals(depStatus) || FlightStatus.STATUS_ARRIVED.equals(depStatus)) {
                startTimeText.setText(getString(R.string.flight__index__flight_pre_arr_time));
                startTime.setText(eta);
            } else {
                startTimeText.setText(getString(R.string.flight__index__flight_start));
                if (trip.statusInfo.flightInfo.isWatting == 2) {
                    statusFlags[1] = 1;
                    startTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    startTime.setText(getString(R.string.flight__index__flight_waiting_flight));
                } else if (1 == trip.statusInfo.flightInfo.isWatting) {
                    statusFlags[1] = 1;
                    startTime.setText(getString(R.string.flight__index__flight_waiting_notify));
                    startTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    startTime.setText(TextUtils.isEmpty(etd) ? std : etd);
                }
            }
            // A delayed status always shows etd and sets the delay flag, overriding the time
            // picked above.
            if (FlightStatus.STATUS_DELAYED.equals(depStatus)) { // 延误
                statusFlags[0] = 1;
                startTime.setText(etd);
            } else {
                statusFlags[0] = 0;
            }
            statusFlags[2] = 0;
            // The gate-change check runs only within 2 hours (7,200,000 ms) of departure, and is
            // skipped when flightStartTime equals currentTime, as after a failed parse. The first
            // non-empty gate is stored under orgDate plus flightNo. Later, a differing gate sets
            // flag 2: for example "12" stored and "15" now. The commit writes synchronously.
            if ((flightStartTime - currentTime < 7200000) && (flightStartTime != currentTime)) {
                doorCache = AppContext.get().getSharedPreferences(doorCacheKey, Context.MODE_PRIVATE);
                if (doorCache != null) {
                    String cashDoor = doorCache.getString(trip.orgDate + trip.flightNo, null);
                    if (cashDoor == null && boardGate != null && !boardGate.equals("")) {
                        SharedPreferences.Editor localEditor = doorCache.edit();
                        localEditor.putString(trip.orgDate + trip.flightNo,
                                boardGate);
                        localEditor.commit();
                    } else if (cashDoor != null) {
                        if (!cashDoor.equals(boardGate)) {
                            statusFlags[2] = 1;
                        } else {
                            statusFlags[2] = 0;
                        }
                    } else {
                        statusFlags[2] = 0;
                    }
                }
            }
            // The banner shows for onboarding and delayed or suspected flights. Delayed or
            // suspected get the adjust text. Onboarding gets the cancel text, with delayName
            // filled in when present.
            if (isOnBoardingStatus() || isDelayedOrSuspected()) {
                cancelLayout.setVisibility(View.VISIBLE);
                if (isDelayedOrSuspected()) {
                    cancelText.setText(getString(R.string.flight__index__adjust_text));
                } else {
                    String depstatusDetail = trip.statusInfo.flightInfo.delayName;
                    if (TextUtils.isEmpty(depstatusDetail)) {
                        cancelText.setText(getString(R.string.flight__index__cancel));
                    } else {
                        cancelText.setText(String.format(getString(R.string.flight__index__cancel_with_params),
                                depstatusDetail));
                    }
                }
            } else {
                cancelLayout.setVisibility(View.GONE);
            }
            // Onboarding or non-scheduled trips hide the VIP gate and ticket-code entries.
            // Otherwise they keep what updateVipGate set.
            if (isOnBoardingStatus() || isNonScheduled()) {
                vipGateLayout.setVisibility(View.GONE);
                ticketCodeLayout.setVisibility(View.GONE);
            }

            // Self-rescheduling shows when scheduleChange is "1" or the flight is onboarding. The
            // page gets the date, airports and ticket number as JSON.
            if ("1".equals(trip.scheduleChange) || isOnBoardingStatus()) {
                selfReschedulingLayout.setVisibility(View.VISIBLE);
                selfReschedulingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            JSONObject json = new JSONObject();
                            json.put("flightDate", trip.orgDate);
                            json.put("orgCode", trip.departureAirport);
                            json.put("dstCode", trip.arrivalAirport);
                            json.put("idNo", trip.ticketNo);
                            H5Navigator.create(FlightFragment.this, "/rescheduled/self/index")
                                    .params(json.toString()).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                selfReschedulingLayout.setVisibility(View.GONE);
            }

            // Status label and red dot. A null status hides the status entry. Planned or waiting
            // shows on time, or not flying when isWatting is 2 or 1. Flying has its own text.
            // Delayed or suspected uses the server's statusText with a dot. Other statuses show on
            // time if normal, or else the named status, with a dot for delay or onboarding.
            if (depStatus == null) {
                flightStatusLayout.setVisibility(View.GONE);
                preBookRedDot.setVisibility(View.GONE);
            } else if (depStatus.equals(FlightStatus.STATUS_PLANNED) || depStatus.equals(FlightStatus.STATUS_WAITING)) {
                statusShow.setText(getString(R.string.flight__index__in_time));
                if (trip.statusInfo.flightInfo.isWatting == 2 || 1 == trip.statusInfo.flightInfo.isWatting) {
                    statusShow.setText(getString(R.string.flight__index__status_not_flight));
                }
                preBookRedDot.setVisibility(View.GONE);
            } else if (depStatus.equals(FlightStatus.STATUS_FLYING)) {
                statusShow.setText(getString(R.string.flight__index__status_flight));
                preBookRedDot.setVisibility(View.GONE);
            } else if (isDelayedOrSuspected()) {
                if (getCurrentTrip() != null && getCurrentTrip().statusInfo != null && getCurrentTrip().statusInfo.flightInfo != null) {
                    String statusText = getCurrentTrip().statusInfo.flightInfo.statusText;
                    statusShow.setText(statusText);
                }
                preBookRedDot.setVisibility(View.VISIBLE);
            } else {
                if (isDepStatusNormal()) {
                    statusShow.setText(getString(R.string.flight__index__in_time));
                } else {
                    String statusFlightName = FlightStatus.getStatusName(depStatus);
                    statusShow.setText(statusFlightName);
                    if (depStatus.equals(FlightStatus.STATUS_DELAYED) || isOnBoardingStatus() || isDelayedOrSuspected()) {
                        preBookRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (FlightStatus.STATUS_ABNORMAL.equals(depStatus) && !isDepStatusNormal()) {
                statusShow.setTextColor(getResources().getColor(R.color.melrefen_common__text_color_1514c));
            }

            // Middle cell: the gate when gateShow is set, or "--" while onboarding or when the
            // gate is empty. A delayed, suspected or onboarding flight shows planned arrival sta
            // instead. Otherwise it shows estimated arrival, falling back from eta to sta to
            // "--:--".
            if (trip.statusInfo.flightInfo.gateShow) {
                middleText.setText(getString(R.string.flight__index__flight_door));
                if (isOnBoardingStatus() || TextUtils.isEmpty(boardGate)) {
                    startDoor.setText("--");
                } else {
                    startDoor.setText(boardGate);
                }
            } else if (isDelayedOrSuspected() || isOnBoardingStatus()) {
                middleText.setText(getString(R.string.flight__index__flight_plan_arr_time));
                startDoor.setText(sta);
            } else {
                middleText.setText(getString(R.string.flight__index__flight_pre_arr_time));
                String etaData = eta;
                if (TextUtils.isEmpty(etaData)) {
                    etaData = sta;
                }
                if (TextUtils.isEmpty(etaData)) {
                    etaData = "--:--";
                }
                startDoor.setText(etaData);
            }
            // Any flag set shows the row. The change badge follows flag 2, and the delay badge
            // beats the waiting text. For example, flags {0,1,0} show the expected-departure text
            // built from std, and the change badge stays invisible.
            boolean useDefault = true;
            for (int i = 0; i < statusFlags.length; ++i) {
                if (statusFlags[i] == 1) {
                    useDefault = false;
                }
            }
            if (useDefault) {
                lateChangLayout.setVisibility(View.GONE);
            } else {
                lateChangLayout.setVisibility(View.VISIBLE);
                if (statusFlags[2] == 1) { // 换登
                    changeLayout.setVisibility(View.VISIBLE);
                } else {
                    changeLayout.setVisibility(View.INVISIBLE);
                }

                if (statusFlags[0] == 1) { // 延误
                    lateLayout.setVisibility(View.VISIBLE);
                    preFlightLayout.setVisibility(View.GONE);
                } else if (statusFlags[1] == 1) {
                    lateLayout.setVisibility(View.GONE);
                    preFlightLayout.setVisibility(View.VISIBLE);
                    String preText = String.format(getString(R.string.flight__index__pre_flight), std);
                    preFlightText.setText(preText);
                } else {
                    lateLayout.setVisibility(View.INVISIBLE);
                    preFlightLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // 没有航变信息
            startTimeText.setText(getString(R.string.flight__index__flight_start));
            startTime.setText("--:--");
            if (middleText.getText().equals(getString(R.string.flight__index__flight_pre_arr_time))
                    || middleText.getText().equals(getString(R.string.flight__index__predict_arr))) {
                startDoor.setText("--:--");
            }
            cancelLayout.setVisibility(View.GONE);
            lateChangLayout.setVisibility(View.GONE);
            changeLayout.setVisibility(View.INVISIBLE);
            updateCabinOrderLayout.setVisibility(View.GONE);
            updateCabinLayout.setVisibility(View.GONE);
            preBookLayout.setVisibility(View.GONE);
            flightStatusLayout.setVisibility(View.GONE);
        }
        // History trips reuse the cells: the middle cell holds the cabin, departure holds the
        // formatted date, the seat cell holds the remark, and arrival time plus day offset are
        // shown. The seat columns get weight 2 and zero width so they share the row by weight.
        if (isHistoryTrip()) {
            startSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            startTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            startDoor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dstTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            middleText.setText(getString(R.string.flight__index__cabin));
            startTimeText.setText(getString(R.string.flight__index__start_flight_time));
            startDoor.setText(trip.cabinCode);
            startTime.setText(trip.formattedDate);
            startSet.setText(trip.remark);
            dstTime.setText(!TextUtils.isEmpty(trip.dstTime) ? trip.dstTime : "--:--");
            dstTimeLayout.setVisibility(View.VISIBLE);
            dstTimeText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(trip.dstDate)) {
                dstAcrossTime.setText("+" + trip.dstDate);
                dstAcrossTime.setVisibility(View.VISIBLE);
            }
            ticketNoStatusLayout.setVisibility(View.VISIBLE);
            ticketNoStatusText.setText(trip.extraCode);
            bookAgainLayout.setVisibility(View.VISIBLE);
            editAskIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) setTextLayout.getLayoutParams();
            params.width = 0;
            params.weight = 2f;
            setTextLayout.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) setLayout.getLayoutParams();
            params2.width = 0;
            params2.weight = 2f;
            setLayout.setLayoutParams(params2);
            // Book again opens the booking selector with one adult, no children or infants, and
            // this trip's airports.
            bookAgainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TicketBookIndexInfo ticketBookIndexInfo = new TicketBookIndexInfo();
                    ticketBookIndexInfo.adultNum = "1";
                    ticketBookIndexInfo.childNum = "0";
                    ticketBookIndexInfo.babyNum = "0";
                    ticketBookIndexInfo.dstCode = trip.arrivalAirport;
                    ticketBookIndexInfo.depCode = trip.departureAirport;
                    ticketBookIndexInfo.tripType = "1";
                    ticketBookIndexInfo.bookType = "1";
                    PageRouter.open(getContext(), "/book/selector", GsonWrap.toJsonWithOptions(ticketBookIndexInfo, false));
                }
            });
        }
    }

    /**
     * Binds the destination-style card. Airports, city and short date are always set. Without
     * status info it stops there. Otherwise it sets the arrival text, starts a tab-1 bags load for
     * the full baggage text, and hides every service entry except the seat-and-meal entry when
     * allowed.
     */
    public void bindSimpleTripInfo(FlightTrip trip) {
        if (trip == null) return;
        startAirport.setText(trip.departureName);
        startCode.setText(trip.departureAirport);
        startTerminal.setText(trip.departureTerminal);

        endAirport.setText(trip.arrivalName);
        endCode.setText(trip.arrivalAirport);
        endTerminal.setText(trip.arrivalTerminal);
        picCity.setText(trip.arrivalCity);
        String shortDate = trip.shortDate;
        picData.setText(shortDate);
        if (trip.statusInfo == null) return;
        // 航班状态
        final String depStatus = trip.statusInfo.flightInfo.depStatus;
        String str = getResources().getString(R.string.flight__index__arr_dst).toString();
        // The arrival resource takes one argument: arrivalPlace and arrivalCity joined by a space.
        String dst = String.format(str, trip.arrivalPlace + " " + trip.arrivalCity);
        dstText.setText(dst);
        // 行李信息
        BagsRequest request = new BagsRequest(trip.flightNo, trip.ticketNo);
        loadBags(request, 1);
        // 航变状态
        flightStatusLayout.setVisibility(View.VISIBLE);

        statusShow.setText(FlightStatus.getStatusName(depStatus));
        checkTableText.setVisibility(View.GONE);
        lateChangLayout.setVisibility(View.GONE);
        updateCabinOrderLayout.setVisibility(View.GONE);
        updateCabinLayout.setVisibility(View.GONE);
        preBookLayout.setVisibility(View.GONE);
        foodPointLayout.setVisibility(View.GONE);
        vipLayout.setVisibility(View.GONE);
        vipGateLayout.setVisibility(View.GONE);
        ticketCodeLayout.setVisibility(View.GONE);

        if (tripModel != null
                && tripModel.queryCheckInSeatInfo != null
                && tripModel.queryCheckInSeatInfo.isPreferSeatsShow) {
            paySetLayout.setVisibility(View.VISIBLE);
        } else {
            paySetLayout.setVisibility(View.GONE);
        }

        myOrderLayout.setVisibility(View.GONE);
    }

    /**
     * The first trip of getTripList, scheduled trips before non-scheduled ones. Null when both
     * lists are empty.
     */
    public FlightTrip getCurrentTrip() {
        if (getTripList().size() > 0) {
            return getTripList().get(0);
        } else {
            return null;
        }
    }

    /**
     * A new loader is made on every call. The parameter shadows the tabType field. Only the first
     * bags record is read, and the three bag views are hidden before each result is applied. Tab 1
     * with psrBags "2" and bagId "77" shows "x2" and the tag "No.77". A baggageID from board info
     * then replaces the tag and shows the belt entry. Other tabs show only the count.
     */
    private void loadBags(BagsRequest request, final int tabType) {
        this.bagsLoader = new BagsLoader();
        this.bagsLoader.setCallback(new BagsCallback() {
            @Override
            public void onSuccess(BagsInfo data) {
                if (!isActive()) return;

                // Stored even when the record list is empty, so the bags screen opened from
                // onClick always receives the latest response.
                bagsInfo = data;
                if (data != null && data.esbRes != null && data.esbRes.data != null && data.esbRes.data.length != 0) {
                    BagsInfo.EsbResult.BagsData bagsData = data.esbRes.data[0];
                    carryPakLayout.setVisibility(View.GONE);
                    dstPakText.setVisibility(View.GONE);
                    pakLocalLayout.setVisibility(View.GONE);
                    if (tabType == 1) {
                        if (bagsData.psrBags != null && !bagsData.psrBags.equals("0")) {
                            String tagId = "No." + bagsData.bagId;
                            if (TextUtils.isEmpty(bagsData.bagId)) {
                                tagId = getString(R.string.flight__index__pak);
                            }
                            String strDstPak = getResources().getString(R.string.flight__index__arr_dst_pak).toString();
                            String stringDstPak = String.format(strDstPak, bagsData.psrBags, tagId);
                            dstPakText.setText(stringDstPak);
                            dstPakText.setVisibility(View.VISIBLE);
                            carryPakLayout.setVisibility(View.VISIBLE);
                            carryPakText.setText("x" + bagsData.psrBags);
                            final FlightTrip trip = getCurrentTrip();
                            if (trip != null && trip.statusInfo != null && tripModel != null && tripModel.queryCheckInBoardInfo != null &&
                                    tripModel.queryCheckInBoardInfo.flightTerminal != null
                                    && tripModel.queryCheckInBoardInfo.flightTerminal.baggageID != null) {
                                String baggageID = tripModel.queryCheckInBoardInfo.flightTerminal.baggageID;
                                if (!TextUtils.isEmpty(baggageID)) {
                                    pakLocalLayout.setVisibility(View.VISIBLE);
                                    pakLocalText.setText("No." + String.valueOf(baggageID));
                                    stringDstPak = String.format(strDstPak, bagsData.psrBags, baggageID);
                                    dstPakText.setText(stringDstPak);
                                }
                            }
                        } else if (!TextUtils.isEmpty(bagsData.bagId)) {
                            pakLocalLayout.setVisibility(View.VISIBLE);
                            pakLocalText.setText("No." + bagsData.bagId);
                            dstPakText.setText(getString(R.string.flight__index__arr_dst_pak_empty)
                                    + "[No." + bagsData.bagId + "]");
                        }
                    } else {
                        if (bagsData.psrBags != null) {
                            carryPakLayout.setVisibility(View.VISIBLE);
                            carryPakText.setText("x" + bagsData.psrBags);
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                if (!isActive()) return;
                carryPakLayout.setVisibility(View.GONE);
            }
        });
        this.bagsLoader.load(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the H5 seat and check-in pages and refreshes only when the returned
        // JSON parses. Codes 199 and 200 come from login: the empty state shows at once, the main
        // tab refreshes, and 200 also opens flight history.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final String resultJson = data.getStringExtra("h5_result_json");
                    if (resultJson != null) {
                        H5PageBackInfo h5PageBackInfo = GsonWrap.fromJson(resultJson, H5PageBackInfo.class);
                        if (h5PageBackInfo != null) {
                            scrollView.scrollTo(0, 0);
                            refreshLayout.autoRefresh();
                        }
                    }
                }
                break;
            case 199:
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    showEmptyState();
                    if (!fromTripDetail) {
                        scrollView.scrollTo(0, 0);
                        refreshLayout.autoRefresh();
                    }
                    // 跳转到登机记录
                    if (200 == requestCode) {
                        startActivity(new Intent(getContext(), HistoryFlightActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both layouts are hidden first, so only the one for tabType shows; values other than 1 and 3
     * leave the card blank.
     */
    public void updateTripLayout(FlightTrip trip) {
        normalUi.setVisibility(View.GONE);
        dstUi.setVisibility(View.GONE);
        switch (tabType) {
            case 1:
                normalUi.setVisibility(View.VISIBLE);
                bindTripInfo(trip);
                break;
            case 3:
                dstUi.setVisibility(View.VISIBLE);
                bindSimpleTripInfo(trip);
                break;
        }
    }

    /**
     * The loader is reused and its callback replaced on each call. A transfer entry matches when
     * the passenger transfers at this trip's arrival having come from its departure, or at its
     * departure going on to its arrival. Since && binds tighter than ||, these are two separate
     * pairs. The first match fills the entry and returns. No match, or no data, hides it.
     */
    private void loadTransit(CheckByPassengerRequest request) {
        if (checkByPassengerLoader == null) {
            checkByPassengerLoader = new CheckByPassengerLoader();
        }
        checkByPassengerLoader.setCallback(new CheckByPassengerCallback() {
            @Override
            public void onSuccess(CheckByPassengerInfo checkByPassengerInfo) {
                if (!isActive()) {
                    return;
                }

                if (checkByPassengerInfo != null) {
                    if (checkByPassengerInfo.transferInfoList != null) {
                        for (int i = 0; i < checkByPassengerInfo.transferInfoList.size(); ++i) {
                            final CheckByPassengerInfo.TransferInfoDTO checkByPassengerInfo2 = checkByPassengerInfo.transferInfoList.get(i);
                            FlightTrip trip = getCurrentTrip();
                            if (trip == null) return;
                            if (checkByPassengerInfo2.cityCode.equalsIgnoreCase(trip.arrivalAirport)
                                    && checkByPassengerInfo2.preStartCity.equalsIgnoreCase(trip.departureAirport)
                                    || checkByPassengerInfo2.cityCode.equalsIgnoreCase(trip.departureAirport)
                                    && checkByPassengerInfo2.followArriveCity.equalsIgnoreCase(trip.arrivalAirport)) {
                                transitLayout.setVisibility(View.VISIBLE);
                                TableTansitHotelurl tableTansitHotelurl = (TableTansitHotelurl) TableFactory.getsInstance().getTable(TableTansitHotelurl.class);
                                // The base url comes from the transit-hotel table row "standard".
                                // Not yet ordered links to the hotel list with a red dot; ordered
                                // links to the order detail.
                                final String baseUrl = tableTansitHotelurl.getModel("standard").url;
                                if (baseUrl == null) return;
                                if (!checkByPassengerInfo2.ordered) {
                                    transitLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The ticket and the response's id card fill %1$s and
                                            // %2$s, and the flight id is appended directly.
                                            String url = String.format(baseUrl +
                                                            "/#/transithotel/hotellist?tkne=%1$s&idCard=%2$s&flight=true&flightId="
                                                            + checkByPassengerInfo2.flightId,
                                                    checkByPassengerInfo2.tkne, checkByPassengerInfo.idCard);
                                            H5Navigator.create(FlightFragment.this, url).title(R.string.melrefen_common__trans_trip)
                                                    .start();
                                        }
                                    });
                                    transitRedDot.setVisibility(View.VISIBLE);
                                    transitText.setText(getString(R.string.flight__index__order_book));
                                } else {
                                    transitLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String url = String.format(baseUrl
                                                    + "#/transithotel/orderdetail/%1$s",
                                                    checkByPassengerInfo2.orderId);
                                            H5Navigator.create(FlightFragment.this, url).title(R.string.melrefen_common__trans_detail)
                                                    .start();
                                        }
                                    });
                                    transitRedDot.setVisibility(View.GONE);
                                    transitText.setText(getString(R.string.flight__index__order_detail));
                                }
                                return;
                            }
                        }
                    }
                }
                transitLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                if (!isActive()) return;
                transitLayout.setVisibility(View.GONE);
            }
        });
        checkByPassengerLoader.load(request);
    }

    /**
     * Allows an automatic refresh at most once per 30 seconds and stamps the time when it allows
     * one. For example, a last refresh at 100,000 ms gives false at 125,000 and true at 131,000,
     * which becomes the new stamp.
     */
    private boolean shouldRefresh() {
        long currentTime = System.currentTimeMillis();
        if (lastRefreshTime == -1) {
            lastRefreshTime = currentTime;
            return true;
        } else {
            if ((currentTime - lastRefreshTime) > 30 * 1000) {
                lastRefreshTime = currentTime;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs only when the current trip has status info and a user is present. The callback is built
     * with the ticket number, mobile and segment index so it can use them when the seat status
     * returns.
     */
    public void requestSeatStatus() {

        FlightTrip trip = getCurrentTrip();
        if (trip != null && trip.statusInfo != null) {
            String ticketNo = trip.ticketNo;
            if (userManager.user() != null) {
                String mobile = userManager.getMobile();
                String segIndex = trip.segIndex;

                this.seatStatusLoader = new SeatStatusLoader();
                this.seatStatusLoader.setCallback(new FlightFragment$9(this, ticketNo, mobile, segIndex));
                this.seatStatusLoader.load(ticketNo, segIndex);
            }
        }
    }

    /**
     * Uses the first scheduled trip's ticket number, or falls back to the model's idNo. It does
     * nothing when there are no scheduled trips or both values are null.
     */
    public void loadTransitInfo() {
        if (this.tripModel != null
                && this.tripModel.flightTripList != null
                && this.tripModel.flightTripList.size() > 0) {
            String tkne = this.tripModel.flightTripList.get(0).ticketNo;
            CheckByPassengerRequest request = new CheckByPassengerRequest();
            if (tkne != null) {
                request.tkne = tkne;
                loadTransit(request);
            } else if (this.tripModel.idNo != null) {
                request.idCard = this.tripModel.idNo;
                loadTransit(request);
            }
        }
    }

    private void showCheckinPopup(CheckinInfo checkinInfo, View anchorView) {
        // The popup always shows at the bottom of rootView.
        final CheckinPopup popup = new CheckinPopup(getContext(), checkinInfo);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * For a check-in that is not open yet, where isGMJS is false, a pre-check request is sent and
     * the method returns. The id is the ticket number with type "TN", or the model's own id type
     * and number. flightDate loses its dashes, so yyyy-MM-dd becomes yyyyMMdd. In every other case
     * the pre-checkin entry is hidden and the check-in menu shows with its text only when
     * isCkMenuShow is "1".
     */
    public void showPreCheckView() {
        final FlightTrip trip = getCurrentTrip();
        if (tripModel.queryCheckInSeatInfo != null && trip != null) {
            if ("NOOPENED".equalsIgnoreCase(tripModel.queryCheckInSeatInfo.checkInStatus)
                    && !tripModel.queryCheckInSeatInfo.isGMJS) {
                JudgePreCheckRequest request = new JudgePreCheckRequest();
                request.orgCode = trip.departureAirport;
                request.dstCode = trip.arrivalAirport;
                request.flightNo = trip.flightNo;
                String ticketNo = trip.ticketNo;
                if (ticketNo != null) {
                    request.certificateType = "TN";
                    request.certificateNumber = ticketNo;
                } else {
                    request.certificateType = tripModel.idType;
                    request.certificateNumber = tripModel.idNo;
                }
                request.flightDate = trip.orgDate.replace("-", "");
                if (preCheckLoader == null) {
                    preCheckLoader = new PreCheckLoader();
                }
                preCheckLoader.setCallback(new FlightFragment$14(this, request));
                preCheckLoader.load(request);
                return;
            }
            preCheckinLayout.setVisibility(View.GONE);
            if ("1".equals(tripModel.queryCheckInSeatInfo.isCkMenuShow)) {
                preBookLayout.setVisibility(View.VISIBLE);
                preBookText.setText(tripModel.queryCheckInSeatInfo.ckMenuText);
                return;
            }
            preBookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * External or union trips hide the menu and both seat icons and return true. Union trips also
     * show the union entry and text, drop the terminal labels and use the union arrow.
     * External-only trips restore the default gate text, logo, labels and plane icon. Normal trips
     * restore all of these plus the menu and return false.
     */
    public boolean updateUnionState() {
        FlightTrip trip = getCurrentTrip();
        final String defaultGate = String.format(getString(R.string.flight__index__checking_table), "--");
        if (trip != null && (trip.externalAirline || trip.unionType != null)) {
            menuView.setVisibility(View.GONE);
            editAskIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);

            if (trip.unionType != null) {
                checkTableText.setVisibility(View.VISIBLE);
                checkTableText.setText(R.string.flight__index__union_type_text);
                airlineIcon.setVisibility(View.GONE);
                unionLayout.setVisibility(View.VISIBLE);
                unionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TableFuncAllEnum tableFuncAllEnum
                                = (TableFuncAllEnum) TableFactory.getsInstance().getTable(TableFuncAllEnum.class);
                        // The tip link comes from the function table row for the union-transport
                        // tip, using its not-logged-in open settings.
                        TableFuncAllEnum.Model tableModel = tableFuncAllEnum.getModel(Integer.valueOf(TableFuncAllEnumEnum.F_UNION_TRANSPORT_TIP.getIndex()));
                        if (tableModel != null) {
                            TableUtil.openUrl(getContext(),
                                    tableModel.notLoginOpenType, tableModel.notLoginUrlType,
                                    tableModel.notLoginURL, tableModel.notLoginParamaters,
                                    getContext().getResources().getString(R.string.ticket_book__process3_union_tips__text));
                        }
                    }
                });
                // 航站楼图标
                endTerminalText.setVisibility(View.GONE);
                startTerminalText.setVisibility(View.GONE);
                middleText.setText(getString(R.string.flight__index__flight_pre_arr_time));
                startTimeText.setText(getString(R.string.flight__index__flight_pre_go));
                traIcon.setImageResource(R.drawable.trip_arrow_red);
            } else {
                checkTableText.setText(defaultGate);
                airlineIcon.setVisibility(View.VISIBLE);
                unionLayout.setVisibility(View.GONE);
                // 航站楼图标
                endTerminalText.setVisibility(View.VISIBLE);
                startTerminalText.setVisibility(View.VISIBLE);
                middleText.setText(getString(R.string.flight__index__flight_pre_arr_time));
                startTimeText.setText(getString(R.string.flight__index__flight_start));
                traIcon.setImageResource(R.drawable.ic_plane_red);
            }
            return true;
        } else {
            airlineIcon.setVisibility(View.VISIBLE);
            unionLayout.setVisibility(View.GONE);
            checkTableText.setText(defaultGate);
            menuView.setVisibility(View.VISIBLE);
            // 航站楼图标
            endTerminalText.setVisibility(View.VISIBLE);
            startTerminalText.setVisibility(View.VISIBLE);
            middleText.setText(getString(R.string.flight__index__flight_pre_arr_time));
            startTimeText.setText(getString(R.string.flight__index__flight_start));
            traIcon.setImageResource(R.drawable.ic_plane_red);
            return false;
        }
    }

    /**
     * Needs the model, its incoming-trip info and the passengers block. The tip text shows when
     * there is exactly one scheduled trip. With no current trip the bar shows on white, without
     * new text. Otherwise the bar is hidden and its tinted background restored.
     */
    public void updateUnionTip() {
        if (tripModel == null) return;
        if (this.tripModel.mQueryIncomingTripInfo == null) return;
        if (this.tripModel.mQueryIncomingTripInfo.passengers == null) return;
        String unionTip = this.tripModel.mQueryIncomingTripInfo.passengers.unionTip;
        // 联程的时候展示联程tab
        if (!TextUtils.isEmpty(unionTip) && tripModel.flightTripList.size() == 1) {
            unionTipLayout.setVisibility(View.VISIBLE);
            unionTipText.setText(unionTip);
        } else if (getCurrentTrip() == null && !TextUtils.isEmpty(unionTip)) {
            unionTipLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            unionTipLayout.setVisibility(View.VISIBLE);
        } else {
            unionTipLayout.setBackgroundColor(Color.parseColor("#19e1514c"));
            unionTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Non-scheduled trips hide both mall entries. Scheduled trips show both, linked to mall pages
     * 1 and 2.
     */
    public void updateVipGate() {
        if (isNonScheduled()) {
            ticketCodeLayout.setVisibility(View.GONE);
            vipGateLayout.setVisibility(View.GONE);
            return;
        }
        vipGateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Navigator.create(FlightFragment.this, "/mall/main/1").start();
            }
        });
        ticketCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Navigator.create(FlightFragment.this, "/mall/main/2").start();
            }
        });
        vipGateLayout.setVisibility(View.VISIBLE);
        ticketCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the current trip without a null check, so callers need a current trip, as
     * refreshTripServices checks. The ticket field takes the model's idNo, not the trip's ticket
     * number. Results arrive on the main thread.
     */
    public void loadFoodPoint() {

        FoodPointRequest request = new FoodPointRequest();
        request.flightDate = getCurrentTrip().orgDate;
        request.ticketNo = tripModel.idNo;
        request.orgCode = getCurrentTrip().departureAirport;
        request.dstCode = getCurrentTrip().arrivalAirport;
        request.flightNo = getCurrentTrip().flightNo;

        FoodPointRepo foodPointRepo = new FoodPointRepo();
        foodPointRepo.queryFoodPoint(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlightFragment$19(this, getContext(), request));
    }

    /**
     * A null ticketNo means the current trip's ticket. The request is kept in boardingPassRequest
     * because showBoardingPass and the dialog reuse it. A response shows or updates the pass
     * unless the fragment is inactive. onHandledError returns true for every error and does
     * nothing else.
     */
    public void loadBoardingPass(String ticketNo) {
        FlightTrip trip = getCurrentTrip();
        if (ticketNo == null) {
            ticketNo = trip.ticketNo;
        }
        boardingPassRequest = new BoardingPassRequest();
        if (trip != null) {
            boardingPassRequest.airlineCode = trip.airlineCode;
            boardingPassRequest.flightDate = trip.compactDate;
            boardingPassRequest.flightNo = trip.flightNo;
            boardingPassRequest.orgCode = trip.departureAirport;
            boardingPassRequest.dstCode = trip.arrivalAirport;
            boardingPassRequest.ticketNo = ticketNo;
            boardingPassRequest.tourIndex = trip.segIndex;
            boardingPassRequest.passengerName = trip.passengerNameCn;
        }
        final String requestTicketNo = ticketNo;
        ElectricBoardingRepo electricBoardingRepo = new ElectricBoardingRepo();
        electricBoardingRepo.queryBoardingPass(boardingPassRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<BoardingPassResponse>>(getContext()) {
                    @Override
                    public void onHandledNext(ApiResponse<BoardingPassResponse> response) {
                        if (!isActive()) {
                            return;
                        }
                        BoardingPassResponse passResponse = response.getData();
                        String url = passResponse.obj;
                        showBoardingPass(url, requestTicketNo);
                    }

                    @Override
                    public boolean onHandledError(final Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * Set when the boarding-pass dialog is first created. After that, bindTripInfo stops
     * auto-loading, and showBoardingPass only updates the open dialog.
     */
    private boolean eBoardShown = false;

    /**
     * Abnormal departure status with status code "1". Both bindTripInfo and onClick treat this as
     * the onboarding case.
     */
    private boolean isOnBoardingStatus() {
        return getCurrentTrip() != null
                && getCurrentTrip().statusInfo != null
                && getCurrentTrip().statusInfo.flightInfo != null
                && FlightStatus.STATUS_ABNORMAL.equals(getCurrentTrip().statusInfo.flightInfo.depStatus)
                && "1".equals(getCurrentTrip().statusInfo.flightInfo.status);
    }

    public boolean isNonScheduled() {
        FlightTrip trip = getCurrentTrip();
        if (trip != null && "nonscheduled".equals(trip.scheduleType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Abnormal departure status with status code "3", which the card shows as on time.
     */
    private boolean isDepStatusNormal() {
        return getCurrentTrip() != null
                && getCurrentTrip().statusInfo != null
                && getCurrentTrip().statusInfo.flightInfo != null
                && FlightStatus.STATUS_ABNORMAL.equals(getCurrentTrip().statusInfo.flightInfo.depStatus)
                && "3".equals(getCurrentTrip().statusInfo.flightInfo.status);
    }

    /**
     * Abnormal status with any code other than "1" and "3", or any abnormal flight with
     * suspectedFlight set. For example, code "2" gives true, and code "1" with suspectedFlight set
     * also gives true. Code "3" without it gives false.
     */
    private boolean isDelayedOrSuspected() {
        return getCurrentTrip() != null
                && getCurrentTrip().statusInfo != null
                && getCurrentTrip().statusInfo.flightInfo != null
                && FlightStatus.STATUS_ABNORMAL.equals(getCurrentTrip().statusInfo.flightInfo.depStatus)
                && (!"1".equals(getCurrentTrip().statusInfo.flightInfo.status)
                && !"3".equals(getCurrentTrip().statusInfo.flightInfo.status)
                || getCurrentTrip().statusInfo.flightInfo.suspectedFlight != null); // 疑似延误航班
    }

    private boolean isHistoryTrip() {
        if (tripModel == null) {
            return false;
        }
        return tripModel.isHistory;
    }

    /**
     * Returns the model's own list, scheduled first, then non-scheduled, and not a copy, so
     * changes by callers reach tripModel. With neither list filled it returns a new empty list,
     * never null.
     */
    public List<FlightTrip> getTripList() {
        List<FlightTrip> mList = new ArrayList<>();
        if (tripModel != null && tripModel.flightTripList != null && tripModel.flightTripList.size() > 0) {
            mList = tripModel.flightTripList;
        } else if (tripModel != null &&
                tripModel.nonscheduledFlightTripLlist != null
                && tripModel.nonscheduledFlightTripLlist.size() > 0) {
            mList = tripModel.nonscheduledFlightTripLlist;
        }
        return mList;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
    }

    /**
     * Hot cities always show the bar. Without them, the bar shows only when there are no trips and
     * some suggestions exist.
     */
    final void updateBottomBar() {
        if (!CollectionUtil.isEmpty(hotCities)) {
            nextLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (CollectionUtil.isEmpty(getTripList())
                && !CollectionUtil.isEmpty(suggestFlights)) {
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is created once and reused. A second call dismisses it and shows it again.
     */
    public void showMaskPop() {
        if (this.maskPop == null) {
            this.maskPop = new MaskFlightPop(getContext());
        } else {
            this.maskPop.dismiss();
        }
        this.maskPop.show();
    }

    private boolean isCheckedIn() {
        return tripModel.queryCheckInSeatInfo != null
                && "CHECKEDIN".equals(tripModel.queryCheckInSeatInfo.checkInStatus);
    }

    /**
     * A new dialog opens only for a non-empty url when no dialog is showing and none was shown
     * before. In every other case an existing dialog gets the url set on each entry with the same
     * ticket number, then receives the list with the current request. With no dialog yet, nothing
     * happens. Retry and refresh reload the pass, which returns here through the update path.
     */
    public void showBoardingPass(final String eBoardPassPic, final String ticketNo) {

        if (TextUtils.isEmpty(eBoardPassPic)
                || (checkInRecordDialog != null && checkInRecordDialog.isShowing()) || (eBoardShown)) {
            // 尚未弹出登机牌弹窗时无可更新的数据
            if (checkInRecordDialog == null) {
                return;
            }
            List<CheckInRecordTicketInfo> dataList = checkInRecordDialog.getData();
            if (!CollectionUtil.isEmpty(dataList)) {
                for (CheckInRecordTicketInfo checkInRecordTicketInfo : dataList) {
                    if (checkInRecordTicketInfo.getTicketNo().equals(ticketNo)) {
                        checkInRecordTicketInfo.setEBoardPassPic(eBoardPassPic);
                    }
                }
                checkInRecordDialog.updateData(dataList, boardingPassRequest);
            }
            return;
        }
        checkInRecordDialog = new CheckInRecordDialog(getContext(), boardingPassRequest);
        CheckInRecordTicketInfo ticketInfo = new CheckInRecordTicketInfo();
        ticketInfo.setEBoardPassPic(eBoardPassPic);
        ticketInfo.setTicketNo(ticketNo);
        List<CheckInRecordTicketInfo> dataList = new ArrayList<>();
        dataList.add(ticketInfo);
        checkInRecordDialog.setData(dataList);
        checkInRecordDialog.setListener(new CheckInRecordDialog.OnCheckInRecordListener() {
            @Override
            public void onRetry(String ticketNo) {
                loadBoardingPass(ticketNo);
            }

            @Override
            public void onRefresh(String ticketNo) {
                loadBoardingPass(ticketNo);
            }

            @Override
            public void onViewAll() {
                if (tripModel.flightTripList.size() > 0) {
                    Intent intent = new Intent(getContext(), AllFlightActivity.class);
                    intent.putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY, GsonWrap.toJsonWithOptions(tripModel, false));
                    startActivity(intent);
                }
                checkInRecordDialog.dismiss();
            }
        });
        eBoardShown = true;
        checkInRecordDialog.show();
        // Reads the seat info without a null check. The automatic path reaches here only when it
        // is present. When partners are enabled, the check-in records for this flight are loaded
        // into the dialog's record list.
        if (tripModel.queryCheckInSeatInfo.showPartner) {
            CheckInRecordRequest checkInRecordRequest = new CheckInRecordRequest();
            checkInRecordRequest.setFlightNo(getCurrentTrip().flightNo);
            checkInRecordRequest.setFlightDate(getCurrentTrip().compactDate);
            checkInRecordRequest.setOrgCode(getCurrentTrip().departureAirport);
            checkInRecordRequest.setDstCode(getCurrentTrip().arrivalAirport);
            checkInRecordRequest.setTourIndex(getCurrentTrip().segIndex);
            ArrayList recordList = new ArrayList<>();
            CheckInRecordRepo checkInRecordRepo = new CheckInRecordRepo();
            checkInRecordRepo.findCheckInRecord(checkInRecordRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlightFragment$21(this, getContext(), recordList));
        }
    }

    /**
     * Before the no-trip view: the status-driven state of the last trip is dropped (tab, status
     * flags) and its service entries are hidden.
     */
    void resetTripViews() {
        tabType = 1;
        // A fresh array zeroes all three status flags at once.
        statusFlags = new int[3];
        transitLayout.setVisibility(View.GONE);
        foodPointLayout.setVisibility(View.GONE);
        updateCabinLayout.setVisibility(View.GONE);
        updateCabinOrderLayout.setVisibility(View.GONE);
    }

    /** The empty state, with flights suggested in place of a trip. */
    void showNoTripView() {
        showEmptyState();
        loadSuggestFlights();
    }

    /** True when the current trip already holds its flight status. */
    boolean isTripStatusShown() {
        FlightTrip trip = getCurrentTrip();
        return trip != null && trip.statusInfo != null;
    }

    /** After a status load: the VIP gate and mall entries, and the meal points of the trip. */
    void refreshTripServices() {
        updateVipGate();
        // loadFoodPoint reads the current trip directly, so it needs this check. Non-scheduled
        // trips have no meal points.
        if (getCurrentTrip() != null && !isNonScheduled()) {
            loadFoodPoint();
        }
    }

    /** After a status load: the cabin upgrade state and the transit hotel entry. */
    void refreshTripExtras() {
        requestSeatStatus();
        loadTransitInfo();
    }

    /**
     * A new presenter is made for each load, and its callback is bound to this fragment.
     */
    void loadIncomingTrip() {
        this.tripLoader = new IncomingTripPresenter();
        this.tripLoader.setCallback(new FlightFragment$12(this));
        this.tripLoader.queryIncomingTrip(true, null);
    }

    /**
     * Without a current trip no status is requested. The request is built from the whole trip.
     */
    void loadTripStatus() {
        FlightTrip trip = getCurrentTrip();
        if (trip != null) {
            this.flightStatusLoader = new FlightStatusLoader();
            this.flightStatusLoader.setCallback(new FlightFragment$10(this, trip));
            IncomingTripStatusRequest request = new IncomingTripStatusRequest(trip);
            this.flightStatusLoader.load(request);
        }
    }

    /**
     * A new loader is made on each call and passed the ticket, mobile, a fixed channel string and
     * the segment index.
     */
    void loadTicketInfo(String ticketNo, String mobile, String segIndex) {
        this.ticketLoader = new TicketLoader();
        this.ticketLoader.setCallback(new FlightFragment$8(this));
        this.ticketLoader.load(ticketNo, mobile, "fx", segIndex);
    }

    /**
     * A new repository is made on each call. Results are delivered on the main thread to a
     * subscriber bound to this fragment.
     */
    void loadSuggestFlights() {
        new SuggestFlightRepo().querySuggestFlight()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlightFragment$22(this, getContext()));
    }
}
