/*
 * Renders one flight trip as a card of times, status, gate, seat, terminals and service entries,
 * or shows a login prompt or an empty state instead. The trip shown is the first entry of the
 * scheduled trip list, or of the non-scheduled list when the scheduled one is empty. Data arrives
 * from several async sources: loaders, Rx repositories and activity-scoped ViewModel LiveData.
 * Most of them store their part in the shared tripModel and then re-run bindFlightTrip or
 * bindTripDetail, which rebuild the card from tripModel. refreshPage chooses between the
 * logged-out, empty and trip views and throttles automatic refreshes, while onClick dispatches
 * clicks by view id behind a single-click check and returns from login and seat pages come back
 * through onActivityResult.
 */
package com.melrefen.airlines.ui.trips;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.flight.CheckinInfo;
import com.melrefen.airlines.aspect.SingleClickAspect;
import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.melrefen.airlines.common.ActionClickListener;
import com.melrefen.airlines.common.BoardingPassDialog;
import com.melrefen.airlines.common.ConfirmDialog;
import com.melrefen.airlines.common.RouterHelper;
import com.melrefen.airlines.common.WebPopupDialog;
import com.melrefen.airlines.config.TableUtil;
import com.melrefen.airlines.config.auto.TableCmsLinkData;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncAllEnum;
import com.melrefen.airlines.config.auto.TableFuncAllEnumEnum;
import com.melrefen.airlines.config.auto.TableTansitHotelurl;
import com.melrefen.airlines.config.auto.TableTrailedServiceAirport;
import com.melrefen.airlines.data.common.ResultSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.badge.BadgeKey;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.trips.BagsListener;
import com.melrefen.airlines.domain.trips.BagsLoader;
import com.melrefen.airlines.domain.trips.CheckByPassengerListener;
import com.melrefen.airlines.domain.trips.CheckByPassengerLoader;
import com.melrefen.airlines.domain.trips.CheckInBoardListener;
import com.melrefen.airlines.domain.trips.CheckInBoardLoader;
import com.melrefen.airlines.domain.trips.CheckInSeatListener;
import com.melrefen.airlines.domain.trips.CheckInSeatLoader;
import com.melrefen.airlines.domain.trips.FlightTripLoader;
import com.melrefen.airlines.domain.trips.IncomingStatusLoader;
import com.melrefen.airlines.domain.trips.JudgePreCheckLoader;
import com.melrefen.airlines.domain.trips.UpgradeDetailLoader;
import com.melrefen.airlines.domain.trips.UpgradeInfoLoader;
import com.melrefen.airlines.h5.H5Launcher;
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo;
import com.melrefen.airlines.h5.widget.H5ClickListener;
import com.melrefen.airlines.repo.activities.SuggestFlightRepo;
import com.melrefen.airlines.repo.checkin.CheckInRecordRepo;
import com.melrefen.airlines.repo.checkin.ElectricBoardingRepo;
import com.melrefen.airlines.repo.request.BagsRequest;
import com.melrefen.airlines.repo.request.BoardingPassRequest;
import com.melrefen.airlines.repo.request.CheckByPassengerRequest;
import com.melrefen.airlines.repo.request.CheckInBoardRequest;
import com.melrefen.airlines.repo.request.CheckInRecordRequest;
import com.melrefen.airlines.repo.request.CheckInSeatRequest;
import com.melrefen.airlines.repo.request.FlightAlongPsrRequest;
import com.melrefen.airlines.repo.request.FlightStatusRequest;
import com.melrefen.airlines.repo.request.FoodPointRequest;
import com.melrefen.airlines.repo.request.IncomingTripStatusRequest;
import com.melrefen.airlines.repo.request.JudgePreCheckRequest;
import com.melrefen.airlines.repo.request.OrderDetailRequest;
import com.melrefen.airlines.repo.response.BagsInfo;
import com.melrefen.airlines.repo.response.BoardingPassResponse;
import com.melrefen.airlines.repo.response.CheckByPassengerInfo;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.melrefen.airlines.repo.response.FlightAlongPsrInfo;
import com.melrefen.airlines.repo.response.FlightAlongPsrResp;
import com.melrefen.airlines.repo.response.FoodPointResponse;
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.melrefen.airlines.repo.response.SuggestFlightResponse;
import com.melrefen.airlines.repo.trips.FoodPointRepo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.AppTracker;
import com.melrefen.airlines.ui.flight.detail.CheckinClickListener;
import com.melrefen.airlines.ui.flight.search.FlightSearchObserver;
import com.melrefen.airlines.ui.flight.search.TicketBookIndexInfo;
import com.melrefen.airlines.ui.home.HomeTripObserver;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainViewModel;
import com.melrefen.airlines.ui.mask.MaskFlightPop;
import com.melrefen.airlines.ui.trips.model.IncomingTripModel;
import com.melrefen.airlines.ui.trips.model.IncomingTripModel.FlightTrip;
import com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog;
import com.melrefen.airlines.ui.trips.popup.FlightEditSeatAskPopup;
import com.melrefen.airlines.view.SegNodeView;
import com.melrefen.airlines.view.SegView;
import com.melrefen.airlines.view.TransferServiceView;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.FlightPullableScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.utils.CalendarHelper;
import com.zalnolia.hnairlib.utils.ClickUtils;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import event.AppEventBus;
import image.ImageLoader;
import logo.AirlineLogoLoader;
import popup.CheckinInfoPopup;
import popup.ReasonPopup;
import popup.TicketQrPopup;
import prefs.SharedPrefs;
import rx.android.schedulers.AndroidSchedulers;
import com.zalnolia.hnairlib.util.CollectionUtil;

/**
 * 行程详情/近期行程
 */
@NBSInstrumented
public class FlightFragment extends Hilt_FlightFragment implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickPoint;

    private ImageView delayReasonIcon;
    private TextView cabinText;
    private LinearLayout statusLayout;
    private ImageView reasonIcon;
    private LinearLayout loggedInLayout;
    private TextView tagLabel;
    /**
     * Rebuilt on every tap of the reason or delay icon; the field only keeps the most recent
     * popup.
     */
    private ReasonPopup reasonPopup;
    private LinearLayout loginPromptLayout;
    private TextView tagText;
    private TextView transitHotelTip;
    private View divider;
    private LinearLayout suspectedLayout;
    /**
     * Created lazily and then reused. Each call to queryAlongPassengerTransit replaces its
     * listener before loading, so only the latest request's callback updates the transit-hotel
     * entry.
     */
    private CheckByPassengerLoader checkByPassengerLoader;
    PullToRefreshLayout pullRefreshLayout;
    private TextView suspectedTitleText;
    /**
     * Created lazily by refreshSeatInfo and reused. A new JudgePreCheckCallback carrying the
     * current request is set before every load.
     */
    private JudgePreCheckLoader judgePreCheckLoader;
    FlightPullableScrollView scrollView;
    RelativeLayout checkInEntryLayout;
    private LinearLayout loginHintLayout;
    private RelativeLayout baggageLayout;
    LinearLayout suggestLayout;
    private TextView emptyText;
    RelativeLayout upgradeEntryLayout;
    private Button allFlightButton;
    private Button loginButton;
    RelativeLayout checkMenuLayout;
    private RelativeLayout tripHintLayout;
    /**
     * Replaced with a fresh loader on every loadFlights call, so the field always refers to the
     * loader of the most recent query.
     */
    private FlightTripLoader flightTripLoader;
    private RelativeLayout bagsLayout;
    private ImageView seatIcon;
    /**
     * Replaced on each queryFlightUpgradeDetail call that passes its checks.
     */
    private UpgradeDetailLoader upgradeDetailLoader;
    private RelativeLayout comingSoonLayout;
    private LinearLayout eBoardLayout;
    /**
     * Replaced on each queryUpgradeInfo call.
     */
    private UpgradeInfoLoader upgradeInfoLoader;
    private RelativeLayout preferSeatLayout;

    /**
     * 通过详情进行展示
     */
    boolean fromDetail;

    /**
     * Lazily created and reused by queryCheckInBoard; its listener is swapped on every call.
     */
    private CheckInBoardLoader checkInBoardLoader;
    private RelativeLayout orderDetailLayout;
    private RelativeLayout trailedServiceLayout;
    /**
     * Lazily created and reused by queryCheckInSeat; its listener is swapped on every call.
     */
    private CheckInSeatLoader checkInSeatLoader;
    private RelativeLayout mallLayout;
    private TextView noLoginText;
    /**
     * Last result delivered to the loadBags success callback, possibly null. Tapping the bags
     * entry serializes it to JSON for BagsDetailActivity, so that screen shows whatever the latest
     * bag query returned.
     */
    private BagsInfo bagsInfo;
    private RelativeLayout insuranceLayout;
    private RelativeLayout alongPassengerLayout;
    private TextView dateText;
    private View tripDetailDivider;
    /**
     * At most one dialog is built, by showBoardingPass. Later calls only push updated ticket lists
     * into this same instance.
     */
    BoardingPassDialog boardingPassDialog;
    private TextView routeText;
    private View dividerView;
    private LinearLayout unionTipLayout;
    private TextView departureText;
    private RelativeLayout ticketQrLayout;
    private TextView unionTipText;
    private TextView originText;
    private RelativeLayout checkinLayout;
    private ImageView unionIcon;
    private TextView departTerminalText;
    private RelativeLayout ticketStatusLayout;
    private TextView arrivalText;
    private RelativeLayout rebookLayout;
    /**
     * Rebuilt by every queryBoardingPass call. showBoardingPass hands it to the dialog, both at
     * construction and when tickets are refreshed, so the dialog sees the request of the latest
     * query.
     */
    private BoardingPassRequest boardingPassRequest;
    private TextView destinationText;
    private RelativeLayout foodPointLayout;
    private TextView historyLink;
    private TextView arriveTerminalText;
    private RelativeLayout suspectedFlightContainer;
    /**
     * Not assigned anywhere in this class, yet refreshPage, onClick and onViewCreated read it. It
     * must be populated before the fragment resumes.
     */
    UserManager userManager;
    private TextView flightNoText;
    TextView foodPointText;
    /**
     * Read in onFragmentResume to clear the trip badge; like userManager, it is not assigned in
     * this class.
     */
    BadgeManager badgeManager;
    private TextView ticketStatusText;
    /**
     * Fetched from the host activity's ViewModelProvider in onAttach, so it is shared with other
     * fragments of that activity. onViewCreated observes its LiveData.
     */
    TripsViewModel tripsViewModel;
    private TextView statusText;
    private LinearLayout normalLayout;
    private ImageView detailIcon;
    private LinearLayout emptyLayout;
    private TextView baggageNoText;
    private LinearLayout liteLayout;
    private TextView bagCountText;
    RecyclerView recyclerView;
    TextView flightTipText;
    /**
     * May be null. resetTripData clears it in place and notifies suggestAdapter, and
     * updateListVisibility reads it to decide whether the suggestion block shows.
     */
    List<SuggestFlightResponse.SuggestFlight> suggestFlights;
    private RelativeLayout shareLogoLayout;
    SuggestFlightAdapter suggestAdapter;
    private RelativeLayout departTransferLayout;
    private MaskFlightPop maskPop;
    private TransferServiceView departTransferView;
    private ImageView statusIcon;
    private RelativeLayout arriveTransferLayout;
    private TextView emptyUnionTipText;
    private TransferServiceView arriveTransferView;
    /**
     * Set only through newInstance. A value of 1 marks a page opened for a fellow passenger:
     * onViewCreated copies flightAlongInfo into the current trip and uses that name as the title,
     * and handleAlongPassengerResp hides the companion entry.
     */
    private int fragmentType;
    private RelativeLayout transitHotelLayout;
    /**
     * Kept so onPause can dismiss the companion chooser when the fragment leaves the foreground.
     */
    private AlongPassengerChooseDialog alongDialog;
    private ImageView nonscheduledHelpIcon;
    private TextView transitHotelText;
    ImageView checkMenuArrow;
    private TextView gateText;
    RelativeLayout checkInRecordLayout;
    /**
     * Parsed from JSON in newInstance and read only when fragmentType is 1.
     */
    private FlightAlongPsrInfo flightAlongInfo;
    private TextView gateHint;
    TextView checkInRecordText;
    private LinearLayout gateLayout;
    private TextView arriveTerminalLabel;
    private ImageView airlineLogo;
    private TextView departTerminalLabel;
    private TextView durationText;
    private RelativeLayout reissueLayout;
    private TextView departTimeText;
    private TextView segmentNoText;
    private TextView arrivalTimeText;
    private IncomingStatusLoader statusLoader;
    private TextView seatText;
    private BagsLoader bagsLoader;
    private ImageView seatChangeIcon;
    private RelativeLayout unionTransportTipLayout;
    private TextView statusLabel;
    private LinearLayout unionTransportLayout;
    private TextView timeLabel;
    private TextView checkInTableText;
    private LayoutInflater layoutInflater;
    TextView checkMenuText;
    private LinearLayout checkInTableLayout;
    /**
     * Null until onCreateContentView runs. refreshPage returns early while it is null, and the
     * bottom popups use it as their anchor view.
     */
    private View rootView;
    private LinearLayout delayLayout;
    private LinearLayout historyCabinLayout;

    /**
     * 上次数据刷新时间
     */
    private long lastRefresh = -1L;

    /**
     * 行程数据
     */
    IncomingTripModel tripModel = new IncomingTripModel();

    /**
     * 类型 1:近期行程
     */
    int tabType = 1;

    /**
     * 状态标记 [0]：延误 [1]：值机/登机中
     */
    private int[] statusFlags = new int[3];

    /**
     * Used by bindFlightTrip to parse stdCn. A value that does not match yyyy-MM-dd HH:mm throws,
     * and that exception is swallowed at the call site.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set true only at the end of onCreateContentView, after every view field has been looked up.
     * refreshPage checks it so that a call arriving earlier, for example through setIncomingInfo,
     * does nothing instead of touching unset views.
     */
    private boolean viewReady = false;
    /**
     * Becomes true the first time showBoardingPass opens the dialog, and nothing in this class
     * sets it back. Dialog creation and the auto-pop in bindFlightTrip both require it to be
     * false, so the dialog is created at most once per fragment instance.
     */
    private boolean boardingPassShown = false;

    static {
        Factory factory = new Factory("FlightFragment.java", FlightFragment.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.melrefen.airlines.ui.trips.FlightFragment", "android.view.View",
                        "v", "", "void"), 2138);
    }

    /**
     * Both ViewModels are scoped to requireActivity(), not to this fragment, so their data
     * outlives this fragment's view. The AppEventBus registration here is matched by the
     * unregister call in onDetach, which keeps the pair balanced across attach and detach cycles.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        tripsViewModel = new ViewModelProvider(requireActivity()).get(TripsViewModel.class);
        AppEventBus.getInstance().register(this);
    }

    /**
     * 用于获取详情进行刷新
     */
    public static FlightFragment newInstance(String tripDetail, String flightCheckInInfo,
                                             int fragmentType) {
        // Both JSON strings are parsed with GsonWrap straight into the new instance's fields.
        // fromDetail is forced to true, which later shows the title bar, hides the history link
        // and trip hint, skips login-status observation and can lock pull-down. With fragmentType
        // 1, flightCheckInInfo must parse to a non-null object, because onViewCreated dereferences
        // flightAlongInfo without a check.
        FlightFragment flightFragment = new FlightFragment();
        IncomingTripModel tripModel = GsonWrap.fromJson(tripDetail, IncomingTripModel.class);
        FlightAlongPsrInfo alongInfo = GsonWrap.fromJson(flightCheckInInfo, FlightAlongPsrInfo.class);
        flightFragment.tripModel = tripModel;
        flightFragment.flightAlongInfo = alongInfo;
        flightFragment.fromDetail = true;
        flightFragment.fragmentType = fragmentType;

        return flightFragment;
    }

    /**
     * Inflates the page and nests two sublayouts: the login/empty block goes into
     * loginPromptLayout and the trip card into loggedInLayout. Because those sublayouts are added
     * before the lookups, rootView.findViewById also finds their children. Most entries route
     * clicks to this fragment's onClick; several others get their own listeners later, during
     * binding.
     */
    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(2131624091, container, false);

        historyLink = rootView.findViewById(2131429658);
        unionTipLayout = rootView.findViewById(2131428474);
        unionTipText = rootView.findViewById(2131429634);

        loginPromptLayout = rootView.findViewById(2131428469);
        View emptyView = layoutInflater.inflate(2131624090, null);
        loginPromptLayout.addView(emptyView);
        // Looked up inside loginPromptLayout. Its id has its own case in onClick, which opens the
        // lite-user application page.
        Button liteApplyButton = loginPromptLayout.findViewById(2131427561);
        liteApplyButton.setOnClickListener(this);

        loggedInLayout = rootView.findViewById(2131428466);
        View flightMainView = layoutInflater.inflate(2131624092, null);
        loggedInLayout.addView(flightMainView);

        gateText = rootView.findViewById(2131427512);
        gateHint = rootView.findViewById(2131427514);
        gateLayout = rootView.findViewById(2131427513);
        delayLayout = rootView.findViewById(2131428456);
        delayReasonIcon = rootView.findViewById(2131428275);
        unionTransportLayout = rootView.findViewById(2131429866);
        divider = rootView.findViewById(2131428465);
        ticketQrLayout = rootView.findViewById(2131429061);
        checkinLayout = rootView.findViewById(2131427477);
        trailedServiceLayout = rootView.findViewById(2131429064);
        eBoardLayout = rootView.findViewById(2131428458);
        pullRefreshLayout = rootView.findViewById(2131428991);
        scrollView = rootView.findViewById(2131429193);
        // Initially only pull-down is allowed. refreshPage later turns pull-down on or off
        // depending on login state, detail mode and trip type.
        scrollView.setCanPullUp(false);
        scrollView.setCanPullDown(true);
        allFlightButton = rootView.findViewById(2131429685);
        emptyText = rootView.findViewById(2131429590);
        unionIcon = rootView.findViewById(2131428276);
        loginHintLayout = rootView.findViewById(2131428464);
        loginButton = rootView.findViewById(2131427544);
        checkInTableText = rootView.findViewById(2131429579);
        checkInTableLayout = rootView.findViewById(2131428455);
        arriveTerminalLabel = rootView.findViewById(2131429595);
        departTerminalLabel = rootView.findViewById(2131429621);
        foodPointLayout = rootView.findViewById(2131427998);
        foodPointText = rootView.findViewById(2131427999);
        mallLayout = rootView.findViewById(2131429070);
        insuranceLayout = rootView.findViewById(2131429060);
        alongPassengerLayout = rootView.findViewById(2131429050);
        tripDetailDivider = rootView.findViewById(2131428219);
        dividerView = rootView.findViewById(2131428887);
        detailIcon = rootView.findViewById(2131428002);
        statusIcon = rootView.findViewById(2131428278);
        normalLayout = rootView.findViewById(2131428461);
        emptyUnionTipText = rootView.findViewById(2131429591);
        liteLayout = rootView.findViewById(2131428460);
        recyclerView = rootView.findViewById(2131429275);
        emptyLayout = rootView.findViewById(2131428495);
        durationText = rootView.findViewById(2131429630);
        dateText = rootView.findViewById(2131429609);
        routeText = rootView.findViewById(2131429608);
        flightTipText = rootView.findViewById(2131429635);
        reasonIcon = rootView.findViewById(2131428273);
        tripHintLayout = rootView.findViewById(2131429078);
        checkInRecordLayout = rootView.findViewById(2131429059);
        checkInRecordText = rootView.findViewById(2131429611);
        historyCabinLayout = rootView.findViewById(2131428440);
        cabinText = rootView.findViewById(2131429577);
        originText = rootView.findViewById(2131429615);
        departureText = rootView.findViewById(2131429614);
        departTerminalText = rootView.findViewById(2131429620);
        arrivalText = rootView.findViewById(2131429592);
        destinationText = rootView.findViewById(2131429593);
        arriveTerminalText = rootView.findViewById(2131429594);
        statusLabel = rootView.findViewById(2131429623);
        timeLabel = rootView.findViewById(2131429597);
        flightNoText = rootView.findViewById(2131429603);
        airlineLogo = rootView.findViewById(2131428272);
        statusLayout = rootView.findViewById(2131428703);
        departTimeText = rootView.findViewById(2131429622);
        arrivalTimeText = rootView.findViewById(2131429596);
        seatText = rootView.findViewById(2131429619);
        seatChangeIcon = rootView.findViewById(2131428000);
        noLoginText = rootView.findViewById(2131429605);
        statusText = rootView.findViewById(2131429625);
        historyCabinLayout = rootView.findViewById(2131428440);
        shareLogoLayout = rootView.findViewById(2131429057);
        suspectedLayout = rootView.findViewById(2131428452);
        // These start hidden. bindFlightTrip shows the suspected block for cancellations and the
        // seat-change icon only when the seat can change, and loadBags shows the two baggage rows
        // once bag data arrives.
        suspectedLayout.setVisibility(View.GONE);
        seatChangeIcon.setVisibility(View.GONE);
        suspectedTitleText = rootView.findViewById(2131428453);
        checkMenuText = rootView.findViewById(2131429610);
        checkMenuArrow = rootView.findViewById(2131428186);
        baggageLayout = rootView.findViewById(2131429055);
        baggageLayout.setVisibility(View.GONE);
        reissueLayout = rootView.findViewById(2131429086);
        checkMenuLayout = rootView.findViewById(2131429058);
        bagsLayout = rootView.findViewById(2131429052);
        bagsLayout.setVisibility(View.GONE);
        bagCountText = rootView.findViewById(2131429578);
        orderDetailLayout = rootView.findViewById(2131429054);
        suggestLayout = rootView.findViewById(2131428467);
        departTransferLayout = rootView.findViewById(2131429087);
        departTransferView = rootView.findViewById(2131429795);
        arriveTransferLayout = rootView.findViewById(2131429048);
        arriveTransferView = rootView.findViewById(2131429558);
        segmentNoText = rootView.findViewById(2131429602);
        baggageNoText = rootView.findViewById(2131429606);
        upgradeEntryLayout = rootView.findViewById(2131429067);
        checkInEntryLayout = rootView.findViewById(2131429068);
        comingSoonLayout = rootView.findViewById(2131429069);
        preferSeatLayout = rootView.findViewById(2131429056);
        seatIcon = rootView.findViewById(2131428001);
        transitHotelLayout = rootView.findViewById(2131429065);
        transitHotelText = rootView.findViewById(2131429632);
        transitHotelTip = rootView.findViewById(2131429633);
        unionTransportTipLayout = rootView.findViewById(2131429066);
        nonscheduledHelpIcon = rootView.findViewById(2131429604);
        ticketStatusLayout = rootView.findViewById(2131429063);
        ticketStatusText = rootView.findViewById(2131429627);
        rebookLayout = rootView.findViewById(2131429051);
        HorizontalScrollView horizontalScrollView = rootView.findViewById(2131428660);
        tagLabel = rootView.findViewById(2131429624);
        tagText = rootView.findViewById(2131429598);
        suspectedFlightContainer = rootView.findViewById(2131429041);

        // Every listener set to this fragment is dispatched by view id in onClick.
        // trailedServiceLayout's listener here is replaced in showFlightTrip when the destination
        // matches a trailed-service airport.
        seatIcon.setOnClickListener(this);
        allFlightButton.setOnClickListener(this);
        upgradeEntryLayout.setOnClickListener(this);
        checkInEntryLayout.setOnClickListener(this);
        comingSoonLayout.setOnClickListener(this);
        seatChangeIcon.setOnClickListener(this);
        preferSeatLayout.setOnClickListener(this);
        checkMenuLayout.setOnClickListener(this);
        orderDetailLayout.setOnClickListener(this);
        bagsLayout.setOnClickListener(this);
        reasonIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        eBoardLayout.setOnClickListener(this);
        trailedServiceLayout.setOnClickListener(this);
        detailIcon.setOnClickListener(this);
        delayReasonIcon.setOnClickListener(this);
        alongPassengerLayout.setOnClickListener(this);

        pullRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        tripDetailDivider.setOnClickListener(new ActionClickListener(this, 3));
        // Hidden only when a history trip is shown from a detail screen. For pages built by
        // newInstance, tripModel is already set here, so isHistoryTrip can answer from it.
        tripDetailDivider.setVisibility(isHistoryTrip() && fromDetail ? View.GONE : View.VISIBLE);

        dividerView.setOnClickListener(new H5ClickListener(this, 2));

        // Set only after all lookups above so that refreshPage, which checks this flag, cannot run
        // against unset views.
        viewReady = true;

        // When hosted by FutureTripDetailActivity with a model already supplied, the page renders
        // at once instead of waiting for resume, starts the transit-hotel lookup and hides the
        // trip hint.
        if (getActivity() instanceof FutureTripDetailActivity && tripModel != null) {
            refreshPage();
            queryCheckByPassenger();
            tripHintLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * A missing model counts as a non-history trip, so the binders fall back to the current-trip
     * layout.
     */
    public final boolean isHistoryTrip() {
        if (tripModel == null) {
            return false;
        }
        return tripModel.isHistory;
    }

    /**
     * Has two modes. If url is non-empty, no dialog is showing and none has been opened before, it
     * builds a dialog holding one ticket (this url and ticketNo), wires the dialog callbacks back
     * to queryBoardingPass and shows it. Otherwise it updates the existing dialog: every stored
     * ticket whose number equals ticketNo gets the new picture url, and the list is pushed back
     * along with the current request. An empty url while no dialog exists changes nothing.
     */
    public final void showBoardingPass(String url, String ticketNo) {
        if (!TextUtils.isEmpty(url)) {
            Dialog dialog = boardingPassDialog;
            if ((dialog == null || !dialog.isShowing()) && !boardingPassShown) {
                boardingPassDialog = new BoardingPassDialog(getContext(), boardingPassRequest);
                CheckInRecordTicketInfo info = new CheckInRecordTicketInfo();
                info.eBoardPassPic = url;
                info.ticketNo = ticketNo;
                List<CheckInRecordTicketInfo> recordTicketInfoList = new ArrayList<>();
                recordTicketInfoList.add(info);

                boardingPassDialog.setTickets(recordTicketInfoList, null);
                boardingPassDialog.setCallback(new BoardingPassDialog.Callback() {
                    @Override
                    public final void onShowAllFlights() {
                        // With at least one scheduled trip, the whole tripModel is serialized for
                        // AllFlightActivity before the dialog closes; with none, the dialog just
                        // closes.
                        if (tripModel.flightTripList.size() > 0) {
                            // 进入全部行程
                            Intent allFlightIntent = new Intent(getContext(), AllFlightActivity.class);
                            allFlightIntent.putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY,
                                    GsonWrap.toJson(tripModel));
                            startActivity(allFlightIntent);
                            boardingPassDialog.dismiss();
                        } else {
                            boardingPassDialog.dismiss();
                        }
                    }

                    @Override
                    public final void onPassengerSelected(String ticketNo) {
                        // Selecting a passenger and reloading both re-query the pass. The answer
                        // returns through queryBoardingPass into showBoardingPass, which now takes
                        // the update branch because boardingPassShown is already true.
                        queryBoardingPass(ticketNo);
                    }

                    @Override
                    public final void onReload(String ticketNo) {
                        queryBoardingPass(ticketNo);
                    }
                });
                // The flag is set before show() so that a second response arriving while this one
                // is still opening cannot build a second dialog.
                boardingPassShown = true;
                boardingPassDialog.show();
                // Reads queryCheckInSeatInfo without a null check, so it must be set when the
                // dialog first opens. With showPartner, the check-in records of the current trip
                // are queried for this flight, date, airports and segment, and the result is
                // handed on the main thread to CheckInRecordSubscriber together with an empty
                // list.
                if (tripModel.queryCheckInSeatInfo.showPartner) {
                    CheckInRecordRequest recordRequest = new CheckInRecordRequest();
                    recordRequest.setFlightNo(getCurrentTrip().flightNo);
                    recordRequest.setFlightDate(getCurrentTrip().longDate);
                    recordRequest.setOrgCode(getCurrentTrip().originAirport);
                    recordRequest.setDstCode(getCurrentTrip().destinationAirport);
                    recordRequest.setTourIndex(getCurrentTrip().segmentIndex);
                    List<CheckInRecordTicketInfo> recordList = new ArrayList<>();
                    new CheckInRecordRepo().findCheckInRecord(recordRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CheckInRecordSubscriber(this, getContext(), recordList));
                }
                return;
            }
        }
        if (boardingPassDialog == null) {
            return;
        }
        // Reached when url is empty, a dialog is already showing or one was opened before. Each
        // stored ticket needs a non-null ticketNo for the equals comparison.
        List<CheckInRecordTicketInfo> recordTicketInfos = boardingPassDialog.getTickets();
        if (!CollectionUtil.isEmpty(recordTicketInfos)) {
            for (CheckInRecordTicketInfo info : recordTicketInfos) {
                if (info.ticketNo.equals(ticketNo)) {
                    info.eBoardPassPic = url;
                }
            }
            boardingPassDialog.setTickets(recordTicketInfos, boardingPassRequest);
        }
    }

    /**
     * Builds a BoardingPassRequest from the current trip, keeps it in boardingPassRequest for the
     * dialog, and passes the response's obj string with the resolved ticket number to
     * showBoardingPass on the main thread. A null ticketNo means the current trip's own ticket.
     * That fallback dereferences currentTrip before the null check below, so a call with a null
     * ticketNo needs a current trip.
     */
    public final void queryBoardingPass(String ticketNo) {
        FlightTrip currentTrip = getCurrentTrip();

        if (ticketNo == null) {
            // 若入参的票号为空，取当前行程默认的票号
            ticketNo = currentTrip.ticketNo;
        }
        boardingPassRequest = new BoardingPassRequest();
        if (currentTrip != null) {
            boardingPassRequest.airlineCode = currentTrip.airlineCode;
            boardingPassRequest.flightDate = currentTrip.longDate;
            boardingPassRequest.flightNo = currentTrip.flightNo;
            boardingPassRequest.orgCode = currentTrip.originAirport;
            boardingPassRequest.dstCode = currentTrip.destinationAirport;
            boardingPassRequest.ticketNo = ticketNo;

            boardingPassRequest.tourIndex = currentTrip.segmentIndex;
            boardingPassRequest.passengerName = currentTrip.passengerName;
        }

        // ticketNo is reassigned above, so it is not effectively final. The anonymous subscriber
        // can only capture a final copy.
        final String finalTicketNo = ticketNo;
        new ElectricBoardingRepo().queryBoardingPass(boardingPassRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ApiResponse<BoardingPassResponse>>(getContext()) {
                    @Override
                    public final void onHandledNext(ApiResponse<BoardingPassResponse> response) {
                        // The response can arrive after the fragment stops being active; returning
                        // here avoids building or updating a dialog in that case.
                        if (!isActive()) {
                            return;
                        }
                        String url = response.getData().obj;
                        showBoardingPass(url, finalTicketNo);
                    }

                    @Override
                    public final boolean onHandledError(Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * Acts only when the passenger block exists. With a tip and exactly one scheduled trip, it
     * shows the tip text. With a tip and no current trip, it shows the layout on a white
     * background without setting text. Otherwise it hides the layout and restores the tinted
     * background. For example, two trips and a tip fail the first test, have a current trip, and
     * so hide the tip. flightTripList is read without a null check.
     */
    public final void updateUnionTip() {
        if (tripModel == null) {
            return;
        }
        if (tripModel.mQueryIncomingTripInfo != null && tripModel.mQueryIncomingTripInfo.passengers != null) {
            String unionTip = tripModel.mQueryIncomingTripInfo.passengers.unionTip;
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
    }

    /**
     * Chooses the logged-in or logged-out layout, decides whether pull-down is allowed, and shows
     * the history link only on the tab page for full logged-in users. Because it re-reads
     * tripModel each time, it serves both resume and new incoming trip info.
     */
    private void refreshPage() {
        if (rootView == null || !viewReady) {
            return;
        }
        // Throttles automatic refreshes. The first call (lastRefresh is -1), or any call more than
        // 30 s after the last one, marks a refresh and records the time. For example, with
        // lastRefresh at 100000, a call at 125000 gives 25000, which is not over 30000, so nothing
        // happens; a call at 131000 gives 31000, so it refreshes and stores 131000. The time is
        // recorded even if pull-down is locked below.
        long currentTime = System.currentTimeMillis();
        boolean refresh = false;
        if (lastRefresh == -1) {
            lastRefresh = currentTime;
            refresh = true;
        } else if (currentTime - lastRefresh > 30000) {
            lastRefresh = currentTime;
            refresh = true;
        }
        if (userManager.isLogin()) {
            scrollView.setCanPullDown(true);

            // With any scheduled or non-scheduled trip the card is bound; with none, the empty
            // state and suggestions show.
            if (getFlightTrips().size() != 0) {
                // 有行程
                showFlightTrip();
            } else {
                showEmptyState();
            }

            // Runs after the bind, so the statusLabel and timeLabel texts it sets replace the ones
            // bindFlightTrip wrote, until the next async rebind. Detail pages of international,
            // union or non-scheduled trips lock pull-down. Other pages allow it and, when the
            // throttle fired, scroll to the top and call p() on the pull layout.
            boolean statusVisible = applyTripStatus();
            if ((fromDetail && statusVisible) || (fromDetail && isNonscheduled())) {
                scrollView.setCanPullDown(false);
            } else {
                scrollView.setCanPullDown(true);
                if (refresh) {
                    if (pullRefreshLayout != null) {
                        scrollView.scrollTo(0, 0);
                        pullRefreshLayout.p();
                    }
                }
            }
        } else {
            // Logged-out view. The prompt text comes from the config table key
            // flightIndexPageNoLoginText when that row exists; otherwise the layout's own text
            // stays.
            scrollView.setCanPullDown(false);
            loggedInLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loginHintLayout.setVisibility(View.VISIBLE);
            tripHintLayout.setVisibility(View.GONE);

            TableConfigData table = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
            TableConfigData.Model model = table.getModel("flightIndexPageNoLoginText");
            if (model != null) {
                noLoginText.setText(Html.fromHtml(model.value));
            }
        }
        // The history link appears only for logged-in, non-lite users on the tab page. Its
        // listener checks login again at click time, because login may change between binding and
        // tapping; request code 200 is the one onActivityResult maps to opening history after a
        // successful login.
        if (fromDetail || userManager.isLiteUser() || !userManager.isLogin()) {
            historyLink.setVisibility(View.GONE);
        } else {
            historyLink.setVisibility(View.VISIBLE);
            historyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (userManager.isLogin()) {
                        /* 已登陆, 打开 查看历史行程 */
                        Intent intent = new Intent(getContext(), HistoryFlightActivity.class);
                        startActivity(intent);
                    } else {
                        /* 未登录, 打开 登录界面*/
                        LoginActivity.startForResult(hostActivity, 200, false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Rebuilds the trip card from trip plus tripModel's board and seat infos. It re-runs whenever
     * an async piece arrives, so most blocks set both their shown and hidden states instead of
     * relying on a fresh layout. Order matters: status texts are chosen first, the delay override
     * comes next, the strike-through pass then reads back whatever is displayed, and the history
     * block at the end overrides labels, times, seat and duration for past trips. A null trip
     * changes nothing.
     */
    public final void bindFlightTrip(final FlightTrip trip) {
        if (trip == null) {
            return;
        }

        departureText.setText(trip.departurePlace);
        originText.setText(trip.originAirport);
        arrivalText.setText(trip.arrivalPlace);
        destinationText.setText(trip.destinationAirport);

        AirlineLogoLoader.show(trip.airlineCode, airlineLogo, getContext());

        // Non-scheduled trips replace the flight number with a fixed string and hide duration,
        // detail icon and status.
        if (isNonscheduled()) {
            flightNoText.setText(getString(2132017839));
            durationText.setVisibility(View.GONE);
            detailIcon.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            tagLabel.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
            durationText.setVisibility(View.VISIBLE);
            detailIcon.setVisibility(View.VISIBLE);
            flightNoText.setText(trip.flightNo);

            statusLayout.setVisibility(View.VISIBLE);
        }

        // Evaluated after the block above, so showTag decides the tag views even though the
        // scheduled branch just hid them.
        if (trip.showTag) {
            tagLabel.setVisibility(View.VISIBLE);
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagLabel.setVisibility(View.GONE);
            tagText.setVisibility(View.GONE);
        }

        // Only non-scheduled trips get the help icon; tapping it opens a web popup at full height
        // ratio anchored to the bottom of rootView.
        if (isNonscheduled()) {
            nonscheduledHelpIcon.setVisibility(View.VISIBLE);
            nonscheduledHelpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    WebPopupDialog guidePop = new WebPopupDialog(
                            getContext(), "",
                            "https://m.airline.example/cms/journey/fx/open/detail/");
                    guidePop.setHeightRatio(1.0F);
                    if (!guidePop.isShowing()) {
                        guidePop.showAtLocation(rootView, 81, 0, 0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            nonscheduledHelpIcon.setVisibility(View.GONE);
        }

        ticketQrLayout.setVisibility(View.VISIBLE);
        // The QR popup reads getCurrentTrip() at click time, not the trip this bind received.
        // showAtLocation gravity 81 is Gravity.BOTTOM (80) plus Gravity.CENTER_HORIZONTAL (1), so
        // the popup sits at the bottom centre.
        ticketQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PopupWindow ticketQr = new TicketQrPopup(getContext(),
                        getCurrentTrip().ticketNo);
                if (!ticketQr.isShowing()) {
                    ticketQr.showAtLocation(rootView, 81, 0, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        routeText.setText(trip.route);

        // Non-scheduled trips hide the date row without changing its text; otherwise it reads
        // displayDate followed by weekDay.
        if (isNonscheduled()) {
            dateText.setVisibility(View.GONE);
        } else {
            String displayDate = trip.displayDate + " " + trip.weekDay;
            dateText.setText(displayDate);
        }

        segmentNoText.setText("NO.null");

        orderDetailLayout.setVisibility(View.GONE);

        // Each match listener is installed before bind, so a result reported during or after bind
        // sets the layout. A match still stays hidden for non-scheduled trips.
        departTransferView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
            @Override
            public final void onMatch(boolean isMatch) {
                if (isMatch && !isNonscheduled()) {
                    departTransferLayout.setVisibility(View.VISIBLE);
                } else {
                    departTransferLayout.setVisibility(View.GONE);
                }
            }
        });
        departTransferView.bind(trip.originAirport, departTransferLayout);

        arriveTransferView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
            @Override
            public final void onMatch(boolean isMatch) {
                if (isMatch && !isNonscheduled()) {
                    arriveTransferLayout.setVisibility(View.VISIBLE);
                } else {
                    arriveTransferLayout.setVisibility(View.GONE);
                }
            }
        });
        arriveTransferView.bind(trip.destinationAirport, arriveTransferLayout);

        // Auto-pop needs every one of these: the seat info allows an e-boarding pass, the pass has
        // not been shown before, a current trip marked autoShowBoardingPass, a tab page (not
        // detail), and a checkInStatus of CHECKEDIN. Only then is queryBoardingPass called with
        // null, meaning the current trip's ticket.
        boolean eboard = false;
        if (tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.eboardPass) {
            eboard = true;
        }

        if (eboard) {

            eBoardLayout.setVisibility(View.VISIBLE);

            /*
             * 若当前有行程且行程为自动弹出行程时，自动弹窗
             */
            boolean checkinSeatAutoPop = !boardingPassShown && getCurrentTrip() != null
                    && getCurrentTrip().autoShowBoardingPass && !fromDetail;

            if (tripModel.queryCheckInSeatInfo != null && "CHECKEDIN".equals(tripModel.queryCheckInSeatInfo.checkInStatus)) {
                checkinSeatAutoPop = checkinSeatAutoPop && true;
            } else {
                checkinSeatAutoPop = checkinSeatAutoPop && false;
            }
            if (checkinSeatAutoPop) {
                queryBoardingPass(null);
            }
        } else {
            eBoardLayout.setVisibility(View.GONE);
        }

        updateStatusIcon();

        // The counter defaults to "--". It is replaced only for scheduled, non-history trips whose
        // board info has a non-empty checkInTable; history and non-scheduled trips make it
        // INVISIBLE, which keeps its space in the layout.
        checkInTableText.setText("--");

        if (!isNonscheduled() && !isHistoryTrip()) {

            if (tripModel != null && tripModel.queryCheckInBoardInfo != null && tripModel.queryCheckInBoardInfo.flightTerminal != null) {
                String checkInTable = tripModel.queryCheckInBoardInfo.flightTerminal.checkInTable;
                if (!TextUtils.isEmpty(checkInTable)) {
                    checkInTableText.setText(checkInTable);
                    checkInTableText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            checkInTableText.setVisibility(View.INVISIBLE);
        }

        // Past trips swap the check-in counter row for the cabin row.
        if (isHistoryTrip()) {
            historyCabinLayout.setVisibility(View.VISIBLE);
            checkInTableLayout.setVisibility(View.GONE);
            cabinText.setText(trip.cabinCode);
        } else {
            historyCabinLayout.setVisibility(View.GONE);
            checkInTableLayout.setVisibility(View.VISIBLE);
        }

        // gates stays empty when board info is missing. The gate block below needs it non-empty,
        // so the gate row stays hidden until board info arrives.
        String gates = "";
        if (tripModel.queryCheckInBoardInfo != null && tripModel.queryCheckInBoardInfo.flightTerminal != null) {
            gates = tripModel.queryCheckInBoardInfo.flightTerminal.boardGate;
        }
        updateTerminalViews();

        // The seat number is shown only when checkInStatus is CHECKEDIN. For example, a seatNo of
        // 32A with any other status still shows "--".
        boolean seatNoPop = false;

        if (tripModel.queryCheckInSeatInfo != null && "CHECKEDIN".equals(tripModel.queryCheckInSeatInfo.checkInStatus)) {
            seatNoPop = seatNoPop || true;
        } else {
            seatNoPop = seatNoPop || false;
        }

        if (tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.seatNo != null &&
                seatNoPop) {
            seatText.setText(tripModel.queryCheckInSeatInfo.seatNo);
        } else {
            seatText.setText("--");
        }

        // With a seat number, the pick-seat icon stays hidden and the change icon follows
        // canChangeSeat. Without one, the pick-seat icon appears only for the two airline codes
        // tested and only for scheduled trips.
        seatIcon.setVisibility(View.GONE);
        if (tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.seatNo != null) {
            seatIcon.setVisibility(View.GONE);
            if (tripModel.queryCheckInSeatInfo.canChangeSeat) {
                seatChangeIcon.setVisibility(View.VISIBLE);
            } else {
                seatChangeIcon.setVisibility(View.GONE);
            }
        } else {
            if (("HU".equals(trip.airlineCode) || "CN".equals(trip.airlineCode)) && !isNonscheduled()) {
                seatIcon.setVisibility(View.VISIBLE);
            }
            seatChangeIcon.setVisibility(View.GONE);
        }

        if (tripModel != null && tripModel.queryCheckInSeatInfo != null
                && tripModel.queryCheckInSeatInfo.isPreferSeatsShow && !isNonscheduled()) {
            preferSeatLayout.setVisibility(View.VISIBLE);
        } else {
            preferSeatLayout.setVisibility(View.GONE);
        }

        // Everything down to the else branch needs queryStatusInfo. Its flightInfo is dereferenced
        // without a check, so any non-null queryStatusInfo must carry flightInfo.
        if (trip.queryStatusInfo != null) {
            if (!isNonscheduled() && !isHistoryTrip()) {
                detailIcon.setVisibility(View.VISIBLE);
            } else {
                detailIcon.setVisibility(View.GONE);
            }

            durationText.setText(trip.queryStatusInfo.flightInfo.durationText);

            String depStatus = trip.queryStatusInfo.flightInfo.depStatus;

            String etd = trip.queryStatusInfo.flightInfo.etd;
            String eta = trip.queryStatusInfo.flightInfo.eta;
            String std = trip.queryStatusInfo.flightInfo.std;
            String atd = trip.queryStatusInfo.flightInfo.atd;
            String ata = trip.queryStatusInfo.flightInfo.ata;
            String sta = trip.queryStatusInfo.flightInfo.sta;

            long currentTime = new Date().getTime();
            long actualDepartTime = new Date().getTime();
            try {
                actualDepartTime = timeFormat.parse(trip.queryStatusInfo.flightInfo.stdCn).getTime();
            } catch (Exception e) {
                // Ignored
            }

            // These defaults are reset on every bind so stale times and labels from an earlier
            // status do not survive a rebind.
            departTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            statusLabel.setText(getString(2132017792));
            timeLabel.setText("预计到达");
            departTimeText.setText("--:--");
            arrivalTimeText.setText("--:--");

            // The boarding flag is cleared each bind and set again only by the waiting states in
            // the status-text block.
            statusFlags[1] = 0;

            // Chooses labels and times. For CNL that is not a refund, planned departure and
            // arrival (std, sta) show when the flight counts as cancelled or
            // cancelled-with-rebook. Otherwise: ATA shows actual departure and arrival; DEP or ARR
            // shows actual departure with estimated arrival; anything else shows estimated
            // departure and arrival.
            if ("CNL".equals(depStatus) && !isRefunded()) {

                if (isCancelled() || isCancelledRebook()) {
                    departTimeText.setText(std);
                    statusLabel.setText(getString(2132017863));
                    timeLabel.setText("计划到达");
                    arrivalTimeText.setText(sta);
                }

            } else {
                if ("ATA".equals(depStatus)) {
                    statusLabel.setText(getString(2132017793));
                    timeLabel.setText("实际到达");
                    departTimeText.setText(atd);
                    arrivalTimeText.setText(ata);
                } else if ("DEP".equals(depStatus) || "ARR".equals(depStatus)) {
                    statusLabel.setText(getString(2132017793));
                    departTimeText.setText(atd);
                    timeLabel.setText(getString(2132017788));
                    arrivalTimeText.setText(eta);
                } else {
                    statusLabel.setText(getString(2132017792));
                    timeLabel.setText(getString(2132017788));
                    departTimeText.setText(etd);
                    arrivalTimeText.setText(eta);
                }
            }

            // DEL sets the delay flag, forces the estimated departure time over whatever was
            // chosen above, and shows the delay row; every other status clears the flag and hides
            // it.
            if ("DEL".equals(depStatus)) {
                statusFlags[0] = 1;

                departTimeText.setText(etd);

                delayLayout.setVisibility(View.VISIBLE);
            } else {
                statusFlags[0] = 0;
                delayLayout.setVisibility(View.GONE);
            }

            // Times are read back from the views so the strike-through covers exactly what is
            // displayed. Cancelled flights get grey struck-through times; all others get the plain
            // texts in the accent colour.
            String depText = departTimeText.getText().toString();
            String arrText = arrivalTimeText.getText().toString();
            if (isCancelled()) {
                departTimeText.setTextColor(Color.parseColor("#9B9B9B"));
                arrivalTimeText.setTextColor(Color.parseColor("#9B9B9B"));

                // 添加中间横线
                SpannableString depSpannableString = new SpannableString(depText);
                depSpannableString.setSpan(new StrikethroughSpan(), 0, depText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                departTimeText.setText(depSpannableString);

                SpannableString arrSpannableString = new SpannableString(arrText);
                arrSpannableString.setSpan(new StrikethroughSpan(), 0, arrText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrivalTimeText.setText(arrSpannableString);
            } else {
                departTimeText.setText(depText);
                arrivalTimeText.setText(arrText);

                departTimeText.setTextColor(Color.parseColor("#e1514c"));
                arrivalTimeText.setTextColor(Color.parseColor("#e1514c"));
            }
            // For a cancellation with replacement flights, one row per entry of suspectedFlight is
            // inflated into a cleared container. Without replacements only the title changes. For
            // cancelled-with-rebook, the title is formatted from delayName, falling back to a
            // fixed word when delayName is empty.
            if (isCancelledRebook() || isCancelled()) {

                suspectedLayout.setVisibility(View.VISIBLE);
                if (isCancelled()) {
                    if (getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null
                            && getCurrentTrip().queryStatusInfo.flightInfo.suspectedFlight != null) {
                        suspectedTitleText.setText(getString(2132017748));
                        suspectedFlightContainer.setVisibility(View.VISIBLE);
                        suspectedFlightContainer.removeAllViews();

                        for (QueryIncomingTripStatusInfo.ReplaceFlight replaceFlight : getCurrentTrip().queryStatusInfo.flightInfo.suspectedFlight) {
                            View suspectedFlightView = View.inflate(getContext(), 2131624104, null);

                            TextView finalFlightNoText = suspectedFlightView.findViewById(2131429475);
                            TextView flightStatusText = suspectedFlightView.findViewById(2131429476);
                            TextView flightDateText = suspectedFlightView.findViewById(2131429474);
                            SegView segView = suspectedFlightView.findViewById(2131429151);

                            String flightNo = replaceFlight.flightNo;
                            String status = com.google.firebase.a_2.d(replaceFlight.status);
                            String datopLocal = replaceFlight.datopLocal;
                            String depCity = replaceFlight.depAirportDTO.city;
                            String arrCity = replaceFlight.arrAirportDTO.city;
                            String stdLocal = replaceFlight.stdLocal;
                            String staLocal = replaceFlight.staLocal;
                            String durationText = replaceFlight.durationText;
                            // Takes hour and minute from a "date time" string. For example, a
                            // value whose time part is 08:30:00 becomes 08:30. stdLocal and
                            // staLocal must contain a space followed by at least one colon, or the
                            // split indexing throws.
                            String segment_start_time = stdLocal.split(" ")[1].split(":")[0] + ":" + stdLocal.split(" ")[1].split(":")[1];
                            String segment_end_time = staLocal.split(" ")[1].split(":")[0] + ":" + staLocal.split(" ")[1].split(":")[1];

                            finalFlightNoText.setText(flightNo);
                            flightStatusText.setText("[" + status + "]");
                            flightDateText.setText(datopLocal);
                            segView.setStartPlace(depCity);
                            segView.setStartTime(segment_start_time);
                            segView.setEndPlace(arrCity);
                            segView.setEndTime(segment_end_time);
                            // The segment line is drawn from three nodes: an empty start node, a
                            // middle node of type 0 labelled with the duration, and an empty end
                            // node.
                            List<SegNodeView.Node> nodes = new ArrayList<>();
                            SegNodeView.Node firstNode = new SegNodeView.Node();
                            SegNodeView.Node middleNode = new SegNodeView.Node();
                            middleNode.setType(0);
                            middleNode.setText(durationText);
                            SegNodeView.Node lastNode = new SegNodeView.Node();
                            nodes.add(firstNode);
                            nodes.add(middleNode);
                            nodes.add(lastNode);
                            segView.setNodes(nodes);

                            suspectedFlightContainer.addView(suspectedFlightView);
                        }
                    } else {
                        suspectedTitleText.setText(getString(2132017749));
                        suspectedFlightContainer.setVisibility(View.GONE);
                    }

                } else {
                    suspectedFlightContainer.setVisibility(View.GONE);

                    String delayStatus = trip.queryStatusInfo.flightInfo.delayName;
                    if (TextUtils.isEmpty(delayStatus)) {
                        suspectedTitleText.setText(String.format(getString(2132017773), "已"));
                    } else {
                        suspectedTitleText.setText(String.format(getString(2132017773), "因" + delayStatus));
                    }
                }
            } else {
                suspectedFlightContainer.setVisibility(View.GONE);
                suspectedLayout.setVisibility(View.GONE);
            }

            // Only hides these two entries; showing them again is left to updateMallEntries.
            if (isCancelledRebook() || isNonscheduled() || isHistoryTrip()) {
                mallLayout.setVisibility(View.GONE);
                insuranceLayout.setVisibility(View.GONE);
            }

            // The reissue entry appears when reissueFlag is "1" or the departure status is CNL.
            // Its click opens reissueUrl only when that url is non-empty, and any exception from
            // the launcher is printed instead of crashing.
            if ("1".equals(trip.reissueFlag) || (getCurrentTrip().queryStatusInfo != null
                    && getCurrentTrip().queryStatusInfo.flightInfo != null
                    && "CNL".equals(getCurrentTrip().queryStatusInfo.flightInfo.depStatus))) {
                reissueLayout.setVisibility(View.VISIBLE);

                reissueLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            if (!TextUtils.isEmpty(trip.reissueUrl)) {
                                H5Launcher launcher = new H5Launcher(FlightFragment.this, trip.reissueUrl);
                                launcher.putExtra("KEY_H5_TITLE", "不正常航班自助改期");
                                launcher.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                reissueLayout.setVisibility(View.GONE);
            }

            // Status text mapping. SCH or ATD shows a boarding or waiting text when isWatting is 2
            // or 1 (also setting the boarding flag and copying that text into the departure time).
            // Otherwise it shows the on-time word for ATD with isWatting 0, and the planned word
            // in other cases. DEP, cancelled and refunded trips get their own texts, and any other
            // status goes through a lookup call.
            if (depStatus == null) {
                statusText.setVisibility(View.GONE);
            } else if (depStatus.equals("SCH") || depStatus.equals("ATD")) {
                int isWatting = trip.queryStatusInfo.flightInfo.isWatting;
                if (isWatting == 2) {
                    statusFlags[1] = 1;
                    statusText.setText(getString(2132017795));
                    departTimeText.setText(getString(2132017795));
                } else if (1 == isWatting) {
                    statusFlags[1] = 1;
                    statusText.setText(getString(2132017796));
                    departTimeText.setText(getString(2132017796));
                } else {
                    if (isWatting == 0 && "ATD".equals(depStatus)) {
                        statusText.setText("准点");
                    } else {
                        statusText.setText("计划");
                    }
                }
            } else if (depStatus.equals("DEP")) {
                statusText.setText(getString(2132017880));
            } else if (isCancelled()) {
                if (getCurrentTrip() != null && getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null) {
                    statusText.setText(getCurrentTrip().queryStatusInfo.flightInfo.statusText);
                }
            } else if (isRefunded()) {
                statusText.setText(getString(2132017817));
            } else {
                statusText.setText(com.google.firebase.a_2.d(depStatus));
            }

            // Gate changes are tracked per trip under the key displayDate + flightNo. For example,
            // if "A12" is stored and the gate is now "B3", the change hint shows and "B3" is
            // stored, so the next bind with "B3" shows no hint.
            if (trip.queryStatusInfo.flightInfo.gateShow && !TextUtils.isEmpty(gates)) {
                gateHint.setVisibility(View.GONE);
                gateLayout.setVisibility(View.VISIBLE);
                gateText.setText(gates);

                String oldGate = SharedPrefs.getString(getContext(), "gate",
                        getCurrentTrip().displayDate + getCurrentTrip().flightNo, false);
                if (!TextUtils.isEmpty(gates) && !TextUtils.isEmpty(oldGate) && !oldGate.equals(gates)) {
                    gateHint.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(gates)) {
                    SharedPrefs.putString(getContext(), "gate",
                            getCurrentTrip().displayDate + getCurrentTrip().flightNo, gates);
                }
            } else {
                gateLayout.setVisibility(View.GONE);
            }

            boolean normal = true;
            for (int i = 0; i < statusFlags.length; ++i) {
                if (statusFlags[i] == 1) {
                    normal = false;
                }
            }
            if (!normal) {
                if (statusFlags[0] == 1) {
                    suspectedLayout.setVisibility(View.GONE);
                } else if (statusFlags[1] == 1) {
                    suspectedLayout.setVisibility(View.GONE);
                } else {
                    suspectedLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Without status info, the times fall back to placeholders and the status-dependent
            // entries (check-in, upgrade, check menu, detail) are hidden.
            statusLabel.setText(getString(2132017792));
            timeLabel.setText("预计到达");
            departTimeText.setText("--:--");
            suspectedLayout.setVisibility(View.GONE);
            checkInEntryLayout.setVisibility(View.GONE);
            upgradeEntryLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            checkMenuLayout.setVisibility(View.GONE);
            detailIcon.setVisibility(View.GONE);
        }

        // Past trips override the status block: actual times, seat and duration come from the trip
        // itself, the gate and status are hidden, and the ticket status and rebook entries appear.
        if (isHistoryTrip()) {
            statusLabel.setText("实际起飞");
            timeLabel.setText("实际到达");
            departTimeText.setText(trip.actualDepartTime);
            seatText.setText(trip.seatNo);
            arrivalTimeText.setText(trip.actualArrivalTime);
            durationText.setText(trip.flightDuration);

            TextUtils.isEmpty(trip.terminal);

            gateLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);

            ticketStatusLayout.setVisibility(View.VISIBLE);
            ticketStatusText.setText(trip.ticketStatus);
            rebookLayout.setVisibility(View.VISIBLE);
            seatIcon.setVisibility(View.GONE);
            // Rebook opens the booking selector for the same origin and destination with counts
            // 1/0/0 and both tripType and bookType set to "1".
            rebookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TicketBookIndexInfo bookInfo = new TicketBookIndexInfo();
                    bookInfo.adultNum = "1";
                    bookInfo.childNum = "0";
                    bookInfo.babyNum = "0";
                    bookInfo.dstCode = trip.destinationAirport;
                    bookInfo.depCode = trip.originAirport;
                    bookInfo.tripType = "1";
                    bookInfo.bookType = "1";

                    RouterHelper.navigate(getContext(), "/book/selector", GsonWrap.toJson(bookInfo));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            detailIcon.setVisibility(View.GONE);
            mallLayout.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows each terminal text and its label only when that terminal string is non-empty; without
     * board info, all four views are hidden.
     */
    private void updateTerminalViews() {
        QueryCheckInBoardInfo boardInfo = tripModel.queryCheckInBoardInfo;
        if (boardInfo != null && boardInfo.flightTerminal != null) {
            if (!TextUtils.isEmpty(boardInfo.flightTerminal.orgTerminal)) {
                departTerminalText.setVisibility(View.VISIBLE);
                departTerminalText.setText(tripModel.queryCheckInBoardInfo.flightTerminal.orgTerminal);
                departTerminalLabel.setVisibility(View.VISIBLE);
            } else {
                departTerminalText.setVisibility(View.GONE);
                departTerminalLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tripModel.queryCheckInBoardInfo.flightTerminal.dstTerminal)) {
                arriveTerminalText.setText(tripModel.queryCheckInBoardInfo.flightTerminal.dstTerminal);
                arriveTerminalText.setVisibility(View.VISIBLE);
                arriveTerminalLabel.setVisibility(View.VISIBLE);
            } else {
                arriveTerminalText.setVisibility(View.GONE);
                arriveTerminalLabel.setVisibility(View.GONE);
            }
        } else {
            arriveTerminalLabel.setVisibility(View.GONE);
            departTerminalLabel.setVisibility(View.GONE);
            departTerminalText.setVisibility(View.GONE);
            arriveTerminalText.setVisibility(View.GONE);
        }
    }

    /**
     * Three icon choices. History trips and ATA or ARR share one icon, DEP, NDR and RTR share a
     * second, and every other status, including the empty string from getDepStatus, gets the
     * third.
     */
    private void updateStatusIcon() {
        if (isHistoryTrip() || "ATA".equals(getDepStatus()) || "ARR".equals(getDepStatus())) {
            statusIcon.setImageResource(2131231507);
        } else if ("DEP".equals(getDepStatus()) || "NDR".equals(getDepStatus()) || "RTR".equals(getDepStatus())) {
            statusIcon.setImageResource(2131231508);
        } else {
            statusIcon.setImageResource(2131231509);
        }
    }

    /**
     * Returns "" rather than null when status data is missing, so callers can compare with equals
     * without a null check.
     */
    final String getDepStatus() {
        FlightTrip currentTrip = getCurrentTrip();
        if (currentTrip != null && currentTrip.queryStatusInfo != null
                && currentTrip.queryStatusInfo.flightInfo != null) {
            return currentTrip.queryStatusInfo.flightInfo.depStatus;
        }
        return "";
    }

    /**
     * Switches to the trip card, loads the share image, shows the trip hint and the
     * trailed-service entry when they apply, and then binds the current trip on the recent-trip
     * tab. With no current trip it stops after switching layouts.
     */
    public final void showFlightTrip() {
        updateListVisibility();

        loggedInLayout.setVisibility(View.VISIBLE);
        loginPromptLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        final FlightTrip currentTrip = getCurrentTrip();
        if (currentTrip == null) {
            return;
        }
        // The share address is the host prefix followed by a resource format string whose
        // placeholder receives shareId + "@xh". The image loads into shareLogoLayout with a
        // placeholder drawable.
        String shareUrlFormat = "https://m.airline.example" + getString(2132017765);
        String shareUrl = String.format(shareUrlFormat, currentTrip.shareId + "@xh");

        ImageLoader.load(shareLogoLayout, shareUrl, 2131231516);

        // The hint hides when both trip lists are empty and shows only on tab pages for
        // non-history trips. In any other case its visibility is left as it was.
        if (tripModel.flightTripList.size() <= 0
                && tripModel.nonscheduledFlightTripLlist.size() <= 0) {
            tripHintLayout.setVisibility(View.GONE);
        } else if (!isHistoryTrip() && !fromDetail) {
            tripHintLayout.setVisibility(View.VISIBLE);
        }
        trailedServiceLayout.setVisibility(View.GONE);

        // 机场延停提示
        TableTrailedServiceAirport table = (TableTrailedServiceAirport) TableFactory.getsInstance()
                .getTable(TableTrailedServiceAirport.class);
        // The first table row whose code equals the trip's destination shows the entry and wires
        // it to that row's page; the break stops further matches. currentTrip.destinationAirport
        // must be non-null for the equals call.
        for (TableTrailedServiceAirport.Model airport : table.getList()) {
            if (airport != null && !TextUtils.isEmpty(airport.code) && currentTrip.destinationAirport.equals(airport.code)) {
                trailedServiceLayout.setVisibility(View.VISIBLE);
                trailedServiceLayout.setOnClickListener(new View.OnClickListener() {
                    // 单击防抖切面的连接点描述
                    private JoinPoint.StaticPart clickPoint;

                    {
                        // Each listener instance builds its own join point describing its own
                        // onClick, so the single-click check reads this inner method's annotation
                        // instead of the fragment's.
                        Factory factory = new Factory("FlightFragment.java", getClass());
                        clickPoint = factory.makeSJP("method-execution",
                                factory.makeMethodSig("1", "onClick", "com.melrefen.airlines.ui.trips.FlightFragment$4",
                                        "android.view.View", "v", "", "void"), 957);
                    }

                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
                        SingleClickAspect.aspectOf();
                        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
                        Object[] args = pjp.getArgs();
                        View view = null;
                        for (Object arg : args) {
                            if (arg instanceof View) {
                                view = (View) arg;
                                break;
                            }
                        }
                        if (view != null) {
                            Method method = ((MethodSignature) pjp.getSignature()).getMethod();
                            if (method.isAnnotationPresent(SingleClick.class)
                                    && !ClickUtils.isFastClick(view, method.getAnnotation(SingleClick.class).value())) {
                                // airport is the loop variable captured when this listener was
                                // made, so the tap opens the row that matched, with its title
                                // shown on the page.
                                String title = airport.title;
                                String url = airport.url;
                                H5Launcher launcher = new H5Launcher(FlightFragment.this, url);
                                launcher.putExtra("KEY_H5_TITLE", title);
                                launcher.start();
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            }
        }

        // Only the recent-trip tab binds here; other tabs bind through bindTripDetail.
        if (tabType == 1) {
            bindFlightTrip(currentTrip);
        }
    }

    /**
     * Shows the empty block inside the login-prompt container. Lite users see their own layout.
     * Others see the normal empty text from the config table, an optional union tip, and an info
     * icon that is shown only when dataSource is "rtee".
     */
    public final void showEmptyState() {
        loggedInLayout.setVisibility(View.GONE);
        loginPromptLayout.setVisibility(View.VISIBLE);

        emptyLayout.setVisibility(View.VISIBLE);
        loginHintLayout.setVisibility(View.GONE);
        tripHintLayout.setVisibility(View.GONE);

        if (AppInjector.getUserManager().isLiteUser()) {
            liteLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            liteLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tripModel.unionTip)) {
                emptyUnionTipText.setVisibility(View.VISIBLE);
                emptyUnionTipText.setText(tripModel.unionTip);
            } else {
                emptyUnionTipText.setVisibility(View.GONE);
            }

            TableConfigData table = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
            TableConfigData.Model model = table.getModel("flightIndexPageEmptyText");
            if (model != null) {
                emptyText.setText(Html.fromHtml(model.value));
            }

            if ("rtee".equals(tripModel.dataSource)) {
                unionIcon.setVisibility(View.VISIBLE);
                unionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        WebPopupDialog guidePop = new WebPopupDialog(getContext(),
                                "", "https://m.airline.example/cms/journey/fx/fxzsxcfwsm/");
                        guidePop.setHeightRatio(3.0F);
                        if (!guidePop.isShowing()) {
                            guidePop.showAtLocation(rootView, 81, 0, 0);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                unionIcon.setVisibility(View.GONE);
            }
        }

        updateListVisibility();
    }

    /**
     * Once past the first test, any trip hides the suggestions; with no trips, they show only when
     * suggestFlights holds entries.
     */
    final void updateListVisibility() {
        if (!CollectionUtil.isEmpty(null)) {
            suggestLayout.setVisibility(View.VISIBLE);
        } else if (!CollectionUtil.isEmpty(getFlightTrips())) {
            suggestLayout.setVisibility(View.GONE);
        } else if (!CollectionUtil.isEmpty(suggestFlights)) {
            suggestLayout.setVisibility(View.VISIBLE);
        } else {
            suggestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lite users never request suggestions. For other users the result is delivered on the main
     * thread to SuggestFlightSubscriber together with the fragment.
     */
    static void loadSuggestFlights(FlightFragment flightFragment) {
        if (!AppInjector.getUserManager().isLiteUser()) {
            new SuggestFlightRepo().querySuggestFlight()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SuggestFlightSubscriber(flightFragment, flightFragment.getContext()));
        }
    }

    /**
     * Stores the loader on the fragment and passes the three strings straight through to load,
     * with UpgradeInfoCallback as the listener.
     */
    static void queryUpgradeInfo(FlightFragment flightFragment, String contactMobile, String tripNo, String identityNo) {
        flightFragment.upgradeInfoLoader = new UpgradeInfoLoader();
        flightFragment.upgradeInfoLoader.setListener(new UpgradeInfoCallback(flightFragment));
        flightFragment.upgradeInfoLoader.load(contactMobile, tripNo, identityNo);
    }

    /**
     * Needs both seat info and a current trip. When check-in has not opened (NOOPENED, compared
     * ignoring case) and isGMJS is false, it runs a pre-check with the ticket number as a TN
     * certificate, or with the model's id type and number when the ticket is missing. Otherwise it
     * requests companions, hides the check-in record row, and shows the check menu only when
     * isCkMenuShow is "1".
     */
    public final void refreshSeatInfo() {
        FlightTrip trip = getCurrentTrip();

        if (tripModel.queryCheckInSeatInfo != null && trip != null) {
            if ("NOOPENED".equalsIgnoreCase(tripModel.queryCheckInSeatInfo.checkInStatus) && !tripModel.queryCheckInSeatInfo.isGMJS) {

                JudgePreCheckRequest request = new JudgePreCheckRequest();

                request.orgCode = trip.originAirport;
                request.dstCode = trip.destinationAirport;
                request.flightNo = trip.flightNo;
                if (trip.ticketNo != null) {
                    request.certificateType = "TN";
                    request.certificateNumber = trip.ticketNo;
                } else {
                    request.certificateType = tripModel.idType;
                    request.certificateNumber = tripModel.idNo;
                }
                // yyyy-MM-dd 转为 yyyyMMdd
                request.flightDate = trip.originDate.replace("-", "");
                if (judgePreCheckLoader == null) {
                    judgePreCheckLoader = new JudgePreCheckLoader();
                }
                judgePreCheckLoader.setListener(new JudgePreCheckCallback(this, request));
                judgePreCheckLoader.load(request);
            } else {
                queryAlongPassengerInfo(getCurrentTrip());
                checkInRecordLayout.setVisibility(View.GONE);
                if ("1".equals(tripModel.queryCheckInSeatInfo.isCkMenuShow)) {
                    checkMenuLayout.setVisibility(View.VISIBLE);
                    checkMenuText.setText(tripModel.queryCheckInSeatInfo.ckMenuText);
                } else {
                    checkMenuLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    // 中转酒店入口
    public final void queryAlongPassengerTransit(CheckByPassengerRequest checkByPassengerRequest) {
        // Looks up transfer records for this passenger and shows the transit-hotel entry when a
        // record lines up with the current trip. A failed lookup, or a lookup that finds no
        // matching record, hides it.
        if (checkByPassengerLoader == null) {
            checkByPassengerLoader = new CheckByPassengerLoader();
        }
        checkByPassengerLoader.setListener(new CheckByPassengerListener() {
            @Override
            public final void onSuccess(final CheckByPassengerInfo checkByPassengerInfo) {
                if (!isActive()) {
                    return;
                }
                if (checkByPassengerInfo != null && checkByPassengerInfo.transferInfoList != null) {
                    for (int i = 0; i < checkByPassengerInfo.transferInfoList.size(); i++) {
                        final CheckByPassengerInfo.TransferInfoDTO transferInfoDTO = checkByPassengerInfo.transferInfoList.get(i);
                        FlightTrip flightTrip = getCurrentTrip();
                        if (flightTrip == null) {
                            return;
                        }
                        // A record matches the inbound leg when its city is the trip's destination
                        // and the city before it is the trip's origin, or the outbound leg when
                        // its city is the origin and the next arrival is the destination. For
                        // example, with trip A to B, a record with cityCode B and preStartCity A
                        // matches. The first match wins and the method returns, keeping the entry
                        // visible.
                        if ((transferInfoDTO.cityCode.equalsIgnoreCase(flightTrip.destinationAirport) &&
                                transferInfoDTO.preStartCity.equalsIgnoreCase(flightTrip.originAirport)) ||
                                (transferInfoDTO.cityCode.equalsIgnoreCase(flightTrip.originAirport) &&
                                        transferInfoDTO.followArriveCity.equalsIgnoreCase(flightTrip.destinationAirport))) {
                            transitHotelLayout.setVisibility(View.VISIBLE);
                            TableTansitHotelurl tableTansitHotelurl = (TableTansitHotelurl) TableFactory.getsInstance()
                                    .getTable(TableTansitHotelurl.class);
                            // The hotel base address comes from the table row keyed "standard";
                            // that row must exist, because its url is read without a null check on
                            // the row.
                            final String hotelurl = tableTansitHotelurl.getModel("standard").url;
                            if (hotelurl == null) {
                                return;
                            }
                            // Not yet ordered: the entry opens the hotel list, with tkne and
                            // idCard filling the %1$s and %2$s placeholders, and shows the tip.
                            // Already ordered: it opens the order detail for orderId and hides the
                            // tip.
                            if (!transferInfoDTO.ordered) {
                                // 立即订房
                                transitHotelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        String url = String.format(hotelurl
                                                + "/#/transithotel/hotellist?tkne=%1$s&idCard=%2$s&flight=true&flightId="
                                                + transferInfoDTO.flightId, transferInfoDTO.tkne, checkByPassengerInfo.idCard);
                                        H5Launcher launcher = new H5Launcher(FlightFragment.this, url);
                                        launcher.setTitle(2132018059);
                                        launcher.start();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                transitHotelTip.setVisibility(View.VISIBLE);
                                transitHotelText.setText(getString(2132017846));
                            } else {
                                // 查看订单
                                transitHotelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        String url = String.format(hotelurl + "#/transithotel/orderdetail/%1$s", transferInfoDTO.orderId);
                                        H5Launcher launcher = new H5Launcher(FlightFragment.this, url);
                                        launcher.setTitle(2132018058);
                                        launcher.start();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                transitHotelTip.setVisibility(View.GONE);
                                transitHotelText.setText(getString(2132017847));
                            }
                            return;
                        }
                    }
                }
                transitHotelLayout.setVisibility(View.GONE);
            }

            @Override
            public final void onFailure() {
                if (!isActive()) {
                    return;
                }
                transitHotelLayout.setVisibility(View.GONE);
            }
        });

        checkByPassengerLoader.load(checkByPassengerRequest);
    }

    /**
     * Each call replaces the loader and hands results to FlightLoadCallback for this fragment.
     */
    static void loadFlights(FlightFragment flightFragment) {
        flightFragment.flightTripLoader = new FlightTripLoader();
        flightFragment.flightTripLoader.setListener(new FlightLoadCallback(flightFragment));
        flightFragment.flightTripLoader.load();
    }

    /**
     * Only the first scheduled trip is used. Its ticket number is preferred, with the model's id
     * number as fallback, and when both are null no lookup is made.
     */
    public final void queryCheckByPassenger() {
        if (tripModel != null && tripModel.flightTripList != null && tripModel.flightTripList.size() > 0) {
            String tkne = tripModel.flightTripList.get(0).ticketNo;
            CheckByPassengerRequest checkByPassengerRequest = new CheckByPassengerRequest();
            if (tkne != null) {
                checkByPassengerRequest.tkne = tkne;
                queryAlongPassengerTransit(checkByPassengerRequest);
            } else {
                String idCard = tripModel.idNo;
                if (idCard != null) {
                    checkByPassengerRequest.idCard = idCard;
                    queryAlongPassengerTransit(checkByPassengerRequest);
                }
            }
        }
    }

    /**
     * Does nothing without a current trip; otherwise it builds the status request from that trip
     * and hands results to IncomingStatusCallback, which carries the same trip.
     */
    static void queryIncomingStatus(FlightFragment flightFragment) {
        FlightTrip currentTrip = flightFragment.getCurrentTrip();

        if (currentTrip != null) {
            flightFragment.statusLoader = new IncomingStatusLoader();
            flightFragment.statusLoader.setListener(new IncomingStatusCallback(flightFragment, currentTrip));
            IncomingTripStatusRequest param = new IncomingTripStatusRequest(currentTrip);
            flightFragment.statusLoader.load(param);
        }
    }

    /**
     * 查询升舱详情
     */
    public final void queryFlightUpgradeDetail() {
        // Needs a current trip with status info and a logged-in user. The ticket number and
        // segment index are loaded, while the mobile number also goes to UpgradeDetailCallback.
        FlightTrip currentTrip = getCurrentTrip();

        if (currentTrip != null && currentTrip.queryStatusInfo != null) {
            String ticketNo = currentTrip.ticketNo;
            if (userManager.user() != null) {
                String idNo = tripModel.idNo;
                String mobile = userManager.getMobile();
                String segmentIndex = currentTrip.segmentIndex;
                upgradeDetailLoader = new UpgradeDetailLoader();
                upgradeDetailLoader.setListener(new UpgradeDetailCallback(this, ticketNo, mobile, segmentIndex));
                upgradeDetailLoader.load(ticketNo, segmentIndex);
            }
        }
    }

    /**
     * True for CNL when status is neither "1" nor "3", or when a suspectedFlight list exists. For
     * example, status "2" gives true; status "1" without replacements gives false; status "1" with
     * replacements gives true, so isCancelledRebook can be true at the same time.
     */
    public final boolean isCancelled() {
        if (getCurrentTrip() != null && getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null) {
            String status = getCurrentTrip().queryStatusInfo.flightInfo.status;
            return ("CNL".equals(getCurrentTrip().queryStatusInfo.flightInfo.depStatus) && (!"1".equals(status) && !"3".equals(status) || getCurrentTrip().queryStatusInfo.flightInfo.suspectedFlight != null));
        }
        return false;
    }

    /**
     * True only for CNL with status "1"; replacement flights do not matter here.
     */
    public final boolean isCancelledRebook() {
        if (getCurrentTrip() != null && getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null) {
            String status = getCurrentTrip().queryStatusInfo.flightInfo.status;
            return ("CNL".equals(getCurrentTrip().queryStatusInfo.flightInfo.depStatus) && "1".equals(status));
        }
        return false;
    }

    /**
     * True only for CNL with status "3". Such a trip is also cancelled when a suspectedFlight list
     * exists.
     */
    public final boolean isRefunded() {
        if (getCurrentTrip() != null && getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null) {
            String status = getCurrentTrip().queryStatusInfo.flightInfo.status;
            return ("CNL".equals(getCurrentTrip().queryStatusInfo.flightInfo.depStatus) && "3".equals(status));
        }
        return false;
    }

    /**
     * 获取当前行程信息
     */
    public final FlightTrip getCurrentTrip() {
        // The current trip is simply the first element of getFlightTrips(), or null when both
        // lists are empty.
        FlightTrip flightTrip = null;
        if (getFlightTrips().size() > 0) {
            flightTrip = getFlightTrips().get(0);
        }

        return flightTrip;
    }

    /**
     * Setting lastRefresh to 0 rather than -1 sends the next refreshPage through the elapsed-time
     * test, and any wall-clock time minus 0 exceeds 30000, so that call refreshes. Cached
     * incoming, board and seat data are dropped so the next bind cannot show stale values.
     */
    public static void resetTripData(FlightFragment flightFragment) {
        flightFragment.lastRefresh = 0;
        flightFragment.tripModel.setQueryIncomingTripInfo(null);
        flightFragment.tripModel.queryCheckInBoardInfo = null;
        flightFragment.tripModel.queryCheckInSeatInfo = null;
        if (!CollectionUtil.isEmpty(flightFragment.suggestFlights)) {
            flightFragment.suggestFlights.clear();
            if (flightFragment.suggestAdapter != null) {
                flightFragment.suggestAdapter.notifyDataSetChanged();
            }
        }

        flightFragment.recyclerView.setVisibility(View.GONE);
    }

    /**
     * International and union trips hide the divider and seat icons. Union trips also swap the
     * airline logo for the union layout, show a fixed counter text, hide the terminal labels and
     * wire a tip that opens the F_UNION_TRAVEL table entry using its not-logged-in settings.
     * Returns true for those trips; for all others it restores the default views and returns
     * false.
     */
    public final boolean applyTripStatus() {
        FlightTrip currentTrip = getCurrentTrip();
        if (currentTrip != null && (currentTrip.isInternational || currentTrip.unionType != null)) {

            divider.setVisibility(View.GONE);
            seatIcon.setVisibility(View.GONE);
            seatChangeIcon.setVisibility(View.GONE);

            if (currentTrip.unionType != null) {
                unionTransportLayout.setVisibility(View.VISIBLE);
                checkInTableText.setVisibility(View.VISIBLE);
                checkInTableText.setText(2132017897);
                airlineLogo.setVisibility(View.GONE);
                unionTransportTipLayout.setVisibility(View.VISIBLE);

                unionTransportTipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TableFuncAllEnum tableFuncAllEnum = (TableFuncAllEnum) TableFactory.getsInstance()
                                .getTable(TableFuncAllEnum.class);
                        TableFuncAllEnum.Model model = tableFuncAllEnum
                                .getModel(Integer.valueOf(TableFuncAllEnumEnum.F_UNION_TRANSPORT_TIP.getIndex()));
                        if (model != null) {
                            TableUtil.open(getContext(), model.notLoginOpenType, model.notLoginUrlType, model.notLoginURL,
                                    model.notLoginParamaters, getContext().getResources().getString(2132019036));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                arriveTerminalLabel.setVisibility(View.GONE);
                departTerminalLabel.setVisibility(View.GONE);
                statusLabel.setText(getString(2132017789));
                timeLabel.setText("预计到达");
            } else {
                unionTransportLayout.setVisibility(View.GONE);
                checkInTableText.setText("");
                airlineLogo.setVisibility(View.VISIBLE);
                unionTransportTipLayout.setVisibility(View.GONE);
                arriveTerminalLabel.setVisibility(View.VISIBLE);
                departTerminalLabel.setVisibility(View.VISIBLE);
                statusLabel.setText(getString(2132017792));
                timeLabel.setText("预计到达");
            }

            return true;
        }

        unionTransportLayout.setVisibility(View.GONE);
        airlineLogo.setVisibility(View.VISIBLE);
        unionTransportTipLayout.setVisibility(View.GONE);
        checkInTableText.setText("");
        divider.setVisibility(View.VISIBLE);
        arriveTerminalLabel.setVisibility(View.VISIBLE);
        departTerminalLabel.setVisibility(View.VISIBLE);
        statusLabel.setText(getString(2132017792));
        timeLabel.setText("预计到达");

        return false;
    }

    /**
     * Returns the model's own list rather than a copy when a list is used, so callers that change
     * it change tripModel. Non-scheduled trips are used only when the scheduled list is empty.
     */
    public final List<FlightTrip> getFlightTrips() {
        List<FlightTrip> flightTrips = new ArrayList<>();
        if (tripModel != null && tripModel.flightTripList != null && tripModel.flightTripList.size() > 0) {
            return tripModel.flightTripList;
        }
        if (tripModel != null && tripModel.nonscheduledFlightTripLlist != null && tripModel.nonscheduledFlightTripLlist.size() > 0) {
            flightTrips = tripModel.nonscheduledFlightTripLlist;
        }
        return flightTrips;
    }

    /**
     * 用于刷新数据
     */
    public final void refreshTripData(FlightTrip flightTrip) {
        // Rebinds only on the recent-trip tab; other tabs ignore the update.
        if (tabType == 1) {
            bindFlightTrip(flightTrip);
        }
    }

    // 非近期行程页签下的行程展示
    public final void bindTripDetail(FlightTrip trip) {
        // Binds a trip for tabs other than the recent-trip tab. It shows actual departure and
        // arrival, requests bag data in mode 1, and hides the service entries, keeping only the
        // preferred-seat row when the seat info allows it. Nothing below the place and date texts
        // changes unless status info with flightInfo is present.
        if (trip == null) {
            return;
        }
        departureText.setText(trip.departurePlace);
        originText.setText(trip.originAirport);
        departTerminalText.setText(trip.originTerminal);
        arrivalText.setText(trip.arrivalPlace);
        destinationText.setText(trip.destinationAirport);
        arriveTerminalText.setText(trip.destinationTerminal);
        routeText.setText(trip.route);
        String start = trip.shortDate + " " + trip.weekDay;
        dateText.setText(start);
        QueryIncomingTripStatusInfo queryStatusInfo = trip.queryStatusInfo;
        if (queryStatusInfo != null) {

            QueryIncomingTripStatusInfo.FlightInfosDTO flightInfo = queryStatusInfo.flightInfo;

            if (flightInfo != null) {
                String depStatus = flightInfo.depStatus;

                statusText.setText(com.google.firebase.a_2.d(depStatus));
                statusText.setVisibility(View.VISIBLE);
                loadBags(1);
                checkInTableText.setVisibility(View.INVISIBLE);
                checkInEntryLayout.setVisibility(View.GONE);
                upgradeEntryLayout.setVisibility(View.GONE);
                checkMenuLayout.setVisibility(View.GONE);
                foodPointLayout.setVisibility(View.GONE);
                comingSoonLayout.setVisibility(View.GONE);
                mallLayout.setVisibility(View.GONE);
                insuranceLayout.setVisibility(View.GONE);
                if (tripModel != null && tripModel.queryCheckInSeatInfo != null && tripModel.queryCheckInSeatInfo.isPreferSeatsShow) {
                    preferSeatLayout.setVisibility(View.VISIBLE);
                } else {
                    preferSeatLayout.setVisibility(View.GONE);
                }
                orderDetailLayout.setVisibility(View.GONE);

                QueryIncomingTripStatusInfo.FlightInfosDTO flightInfos = trip.queryStatusInfo.flightInfo;
                String atd = flightInfos.atd;
                String ata = flightInfos.ata;

                statusLabel.setText(getString(2132017793));
                departTimeText.setText(atd);
                timeLabel.setText("实际到达");
                arrivalTimeText.setText(ata);
                durationText.setText(trip.queryStatusInfo.flightInfo.durationText);

                statusLayout.setVisibility(View.GONE);

                updateStatusIcon();

                updateTerminalViews();
            }
        }
    }

    /**
     * Creates a model when none exists, so incoming info is never dropped, then re-runs
     * refreshPage.
     */
    public static void setIncomingInfo(FlightFragment flightFragment, QueryIncomingTripInfo tripInfo) {
        if (flightFragment.tripModel == null) {
            flightFragment.tripModel = new IncomingTripModel();
        }
        flightFragment.tripModel.setQueryIncomingTripInfo(tripInfo);

        flightFragment.refreshPage();
    }

    /**
     * Opens the electronic invoice list with the current trip's data; nothing opens when no data
     * can be built.
     */
    public static void openElectronicInvoice(FlightFragment fragment) {
        String pnrDataJson = fragment.buildPnrDataJson();
        if (pnrDataJson != null) {
            H5Launcher launcher = new H5Launcher(fragment, "/elecInvoice/list");
            launcher.addParam("pnrData", pnrDataJson);
            launcher.start();
        }
    }

    /**
     * Same pattern as openElectronicInvoice, for the journey list page.
     */
    public static void openJourneyList(FlightFragment fragment) {
        String pnrDataJson = fragment.buildPnrDataJson();

        if (pnrDataJson != null) {
            H5Launcher launcher = new H5Launcher(fragment, "/itinerary/journeyList");
            launcher.addParam("pnrData", pnrDataJson);
            launcher.start();
        }
    }

    /**
     * 构造 pnrData JSON 字符串
     */
    final String buildPnrDataJson() {
        // Prefers the flight-status fields and falls back to the trip's own fields when status
        // data is missing. Returns null when there is no current trip or a JSONException occurs,
        // and every caller skips navigation on null.
        try {
            FlightTrip currentTrip = getCurrentTrip();
            if (currentTrip != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ticketNo", currentTrip.ticketNo);
                jsonObject.put("idCode", currentTrip.idCode);
                QueryIncomingTripStatusInfo flightStatus = currentTrip.queryStatusInfo;
                QueryIncomingTripStatusInfo.FlightInfosDTO flightInfo;
                if (flightStatus != null && (flightInfo = flightStatus.flightInfo) != null) {
                    jsonObject.put("flightNo", flightInfo.flightNo);
                    jsonObject.put("flightDate", flightInfo.flightDate);
                    jsonObject.put("orgCode", flightInfo.depCode);
                    jsonObject.put("orgName", flightInfo.depCity);
                    jsonObject.put("dstCode", flightInfo.arrCode);
                    jsonObject.put("dstName", flightInfo.arrCity);
                } else {
                    jsonObject.put("flightNo", currentTrip.flightNo);
                    jsonObject.put("flightDate", currentTrip.originDate);
                    jsonObject.put("orgCode", currentTrip.originAirport);
                    jsonObject.put("orgName", currentTrip.rawDeparturePlace);
                    jsonObject.put("dstCode", currentTrip.destinationAirport);
                    jsonObject.put("dstName", currentTrip.rawArrivalPlace);
                }
                return NBSJSONObjectInstrumentation.toString(jsonObject);
            }
        } catch (JSONException ex) {
        }
        return null;
    }

    /**
     * now selects the mode. With 1, a positive passenger bag count shows the count row and a
     * baggage number taken from board info; with no bags, the bag id from the response is shown
     * instead when present. With 0, only the count row follows psrBags ("" or "0" hides it). For
     * example, psrBags "2" shows "x2". Only the first data entry is read.
     */
    public final void loadBags(final int now) {
        FlightTrip trip = getCurrentTrip();
        if (trip == null) {
            return;
        }
        BagsRequest bagsReq = new BagsRequest(trip.flightNo, trip.ticketNo);
        bagsLoader = new BagsLoader();
        bagsLoader.setListener(new BagsListener() {
            @Override
            public final void onSuccess(BagsInfo ei) {
                if (!isActive()) {
                    return;
                }
                // The result is stored before any checks, so the bags detail screen opens with
                // this response even when nothing here was shown.
                bagsInfo = ei;
                if (ei != null) {
                    if (ei.esbRes != null) {
                        BagsInfo.EsbResult.BagsData[] bagsData = ei.esbRes.data;
                        if (bagsData != null && bagsData.length != 0) {
                            BagsInfo.EsbResult.BagsData data = bagsData[0];

                            bagsLayout.setVisibility(View.GONE);
                            baggageLayout.setVisibility(View.GONE);
                            if (now == 1) {
                                if (data.psrBags != null && !data.psrBags.equals("0")) {
                                    String bagNo = "No." + data.bagId;
                                    String bagText = TextUtils.isEmpty(data.bagId) ? getString(2132017848) : bagNo;
                                    String.format(getResources().getString(2132017757).toString(), data.psrBags, bagText);

                                    bagsLayout.setVisibility(View.VISIBLE);
                                    bagCountText.setText("x" + data.psrBags);

                                    FlightTrip currentTrip = getCurrentTrip();
                                    if (currentTrip != null && currentTrip.queryStatusInfo != null && tripModel != null
                                            && tripModel.queryCheckInBoardInfo != null
                                            && tripModel.queryCheckInBoardInfo.flightTerminal != null
                                            && tripModel.queryCheckInBoardInfo.flightTerminal.baggageID != null) {
                                        String baggageID = tripModel.queryCheckInBoardInfo.flightTerminal.baggageID;
                                        if (!TextUtils.isEmpty(baggageID)) {
                                            baggageLayout.setVisibility(View.VISIBLE);
                                            baggageNoText.setText("No." + baggageID);
                                        }
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(data.bagId)) {
                                        baggageLayout.setVisibility(View.VISIBLE);
                                        baggageNoText.setText("No." + data.bagId);
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(data.psrBags) || "0".equals(data.psrBags)) {
                                    bagsLayout.setVisibility(View.GONE);
                                } else {
                                    bagsLayout.setVisibility(View.VISIBLE);
                                    bagCountText.setText("x" + data.psrBags);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public final void onFailure() {
                if (!isActive()) {
                    return;
                }
                bagsLayout.setVisibility(View.GONE);
            }
        });

        bagsLoader.load(bagsReq);
    }

    /**
     * Mode 0 updates only the bag count row.
     */
    static void loadBagCount(FlightFragment fragment) {
        fragment.loadBags(0);
    }

    public final String getUnionTip() {
        return tripModel.unionTip;
    }

    /**
     * Reuses one popup instance and dismisses it before showing again.
     */
    public final void showMaskPop() {
        if (maskPop == null) {
            maskPop = new MaskFlightPop(getContext());
        } else {
            maskPop.dismiss();
        }
        maskPop.show();
    }

    public final boolean isNonscheduled() {
        FlightTrip flightTrip = getCurrentTrip();
        return flightTrip != null && "nonscheduled".equals(flightTrip.queryType);
    }

    /**
     * Non-scheduled trips hide both entries. Otherwise the mall opens with the current trip's data
     * and the insurance page opens without it.
     */
    public final void updateMallEntries() {
        if (isNonscheduled()) {
            insuranceLayout.setVisibility(View.GONE);
            mallLayout.setVisibility(View.GONE);
        } else {
            mallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String pnrData = buildPnrDataJson();
                    if (pnrData != null) {
                        H5Launcher h5Launcher = new H5Launcher(FlightFragment.this, "/mall/main/1,9");
                        h5Launcher.addParam("pnrData", pnrData);
                        h5Launcher.start();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            insuranceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    new H5Launcher(FlightFragment.this, "/mall/main/2").start();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mallLayout.setVisibility(View.VISIBLE);
            insuranceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request 100 (seat pages) with RESULT_OK (-1) and a result JSON that parses scrolls to the
     * top and calls p() on the pull layout. Requests 199 and 200 (login) with RESULT_OK show the
     * empty state and, on tab pages, refresh the same way. Request 200 then also opens the history
     * screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            if ((requestCode == 199 || requestCode == 200) && resultCode == -1) {
                showEmptyState();
                if (!fromDetail) {
                    scrollView.scrollTo(0, 0);
                    pullRefreshLayout.p();
                }
                if (200 == requestCode) {
                    startActivity(new Intent(getContext(), HistoryFlightActivity.class));
                }
            }
        } else if (resultCode == -1 && data != null) {
            String resultJson = data.getStringExtra("h5_result_json");
            if (resultJson != null && GsonWrap.fromJson(resultJson, H5PageBackInfo.class) != null) {
                scrollView.scrollTo(0, 0);
                pullRefreshLayout.p();
            }
        }
    }

    /**
     * On resume the page re-runs refreshPage, which its 30 s throttle governs, clears the trip
     * badge count, shows the detail title bar on detail pages, and fits the status bar.
     */
    @Override
    protected final void onFragmentResume() {
        isActive();
        if (isActive()) {
            refreshPage();

            badgeManager.setCount(BadgeKey.Trip, 0);
            if (fromDetail) {
                showDetailTitleBar();
            }
            fitStatusBar(rootView);
        }
    }

    /**
     * For a companion page (fragmentType 1), the passenger's ticket, id, name and type overwrite
     * the current trip's fields, so later queries are made for that passenger; this needs a
     * current trip. Tab pages hide the title bar and go immersive, and detail pages undo both. The
     * LiveData observers are tied to the view lifecycle, and login status is observed only on tab
     * pages.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (1 == fragmentType) {
            setTitle(flightAlongInfo.getPassengerName());

            FlightTrip trip = getCurrentTrip();
            trip.ticketNo = flightAlongInfo.getTicketNo();
            trip.idCode = flightAlongInfo.getIdCode();
            trip.passengerName = flightAlongInfo.getPassengerName();
            trip.passengerType = flightAlongInfo.getPassengerType();
            tripModel.idNo = flightAlongInfo.getIdNo();
            tripModel.idType = flightAlongInfo.getIdType();
        } else {
            setTitle(getString(2132018318));
        }

        setBackVisible(false);
        setTitleBarVisible(false);
        setImmersive(true);

        if (fromDetail) {
            setBackVisible(true);
            setTitleBarVisible(true);
            setImmersive(false);
        }

        tripsViewModel.getIncomingTripInfo().observe(getViewLifecycleOwner(), new HomeTripObserver(this, 1));
        tripsViewModel.getAlongPassengerResp().observe(getViewLifecycleOwner(), new FlightSearchObserver(this, 2));

        if (!fromDetail) {
            userManager.getLoginStatus().observe(getViewLifecycleOwner(), new LoginStatusObserver(this));
        }

        tripsViewModel.loadHotDestCities();
    }

    /**
     * Closes the companion chooser when the fragment pauses.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (alongDialog != null && !alongDialog.isHidden()) {
            alongDialog.dismiss();
        }
    }

    /**
     * Balances the AppEventBus registration done in onAttach.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        AppEventBus.getInstance().unregister(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        SingleClickAspect.aspectOf();
        ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
        Object[] args = pjp.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }

        if (view != null) {
            MethodSignature signature = (MethodSignature) pjp.getSignature();
            Method method = signature.getMethod();
            // 方法标注了SingleClick注解且不是快速重复点击时才处理
            if (method.isAnnotationPresent(SingleClick.class)
                    && !ClickUtils.isFastClick(view, method.getAnnotation(SingleClick.class).value())) {
                // Ticket number and airports are captured once per click, falling back to ""
                // without a current trip. Several cases below still dereference currentTrip
                // directly, so they need a trip.
                final FlightTrip currentTrip = getCurrentTrip();
                final String ticketNo = currentTrip != null ? currentTrip.ticketNo : "";
                final String fromCity = currentTrip != null ? currentTrip.originAirport : "";
                final String toCity = currentTrip != null ? currentTrip.destinationAirport : "";
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                // The case ids match the views found in onCreateContentView: the login button, the
                // lite apply button, the seat-change icon, the pick-seat icon, the detail icon,
                // the reason and delay icons, the e-boarding row, the companion row, the bags row,
                // the order row, the preferred-seat row, the check menu, the coming-soon row and
                // the all-flights button.
                switch (v.getId()) {
                    case 2131427544:
                        LoginActivity.startForResult(hostActivity, 199, true);
                        AppTracker.trackClick("300102");
                        break;
                    case 2131427561:
                        new H5Launcher(this, "/login/liteUserGuide/apply/app/").start();
                        break;
                    case 2131428000:
                    case 2131428471: {
                        // Seat change is ignored unless its icon is visible.
                        if (seatChangeIcon.getVisibility() != View.VISIBLE) {
                            break;
                        }
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.setMessage(getString(2132017776));
                        dialog.setListener(new ConfirmDialog.Listener() {
                            @Override
                            public final boolean onConfirmBtnClick() {
                                // For example, airports AAA and BBB with ticket T1 give
                                // "0-AAABBB-1-swap?ticketNo=T1". Returning false from both dialog
                                // callbacks leaves the dialog's default handling in place.
                                String params = "0-" + fromCity + toCity + "-1-swap?ticketNo=" + ticketNo;
                                H5Launcher launcher2 = new H5Launcher(FlightFragment.this, "/checkIn/chooseSeat");
                                launcher2.putExtra("KEY_URL_PARAMS_STR", params);
                                launcher2.startForResult(100);
                                return false;
                            }

                            @Override
                            public final boolean onCancelBtnClick() {
                                return false;
                            }
                        });
                        // Departure within 3 h (10,800,000 ms) asks for confirmation first; later
                        // departures open the seat page at once. For example, etd two hours ahead
                        // gives 7,200,000, so the dialog shows; four hours ahead gives 14,400,000,
                        // so the page opens directly. A parse failure leaves the time at about
                        // now, which also shows the dialog, and without status info nothing
                        // happens.
                        if (currentTrip.queryStatusInfo != null) {
                            long currentTime = new Date().getTime();
                            long actualDepartTime = new Date().getTime();
                            try {
                                actualDepartTime = simpleDateFormat.parse(currentTrip.queryStatusInfo.flightInfo.flightDate
                                        + " " + currentTrip.queryStatusInfo.flightInfo.etd).getTime();
                            } catch (Exception e) {
                                // Ignored
                            }
                            if (actualDepartTime - currentTime < 3 * 60 * 60 * 1000) {
                                dialog.show();
                                break;
                            }
                            String params = "0-" + fromCity + toCity + "-1-swap?ticketNo=" + ticketNo;
                            H5Launcher launcher2 = new H5Launcher(this, "/checkIn/chooseSeat");
                            launcher2.putExtra("KEY_URL_PARAMS_STR", params);
                            launcher2.startForResult(100);
                        }
                        break;
                    }
                    case 2131428001: {
                        FlightEditSeatAskPopup flightPopup = new FlightEditSeatAskPopup(getContext());
                        flightPopup.init();
                        flightPopup.setItemClickListener(this);
                        flightPopup.showAtLocation(rootView, 81, 0, 0);
                        break;
                    }
                    case 2131428002: {
                        // The flight detail page receives the current trip's flight number, date
                        // and airports as a JSON parameter string.
                        FlightStatusRequest statusRequest = new FlightStatusRequest();
                        statusRequest.flightNo = currentTrip.flightNo;
                        statusRequest.deptDate = currentTrip.longDate;
                        statusRequest.orgCode = currentTrip.originAirport;
                        statusRequest.dstCode = currentTrip.destinationAirport;

                        String param0 = GsonWrap.toJson(statusRequest);
                        H5Launcher launcher = new H5Launcher(this, "/dynamicflt/detail");
                        launcher.putExtra("KEY_URL_PARAMS_STR", param0);
                        launcher.start();
                        break;
                    }
                    case 2131428273:
                    case 2131428275:
                        // Cancelled flights get a one-button dialog whose message depends on
                        // whether replacement flights exist; every other status opens the reason
                        // popup with the reason text.
                        if (getCurrentTrip() != null && getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null) {
                            if (isCancelled()) {
                                String suspectedTitle = getString(2132017749);
                                if (getCurrentTrip().queryStatusInfo != null && getCurrentTrip().queryStatusInfo.flightInfo != null
                                        && getCurrentTrip().queryStatusInfo.flightInfo.suspectedFlight != null) {
                                    suspectedTitle = getString(2132017748);
                                }

                                ConfirmDialog dialog = new ConfirmDialog(getContext());
                                dialog.setMessage(suspectedTitle);
                                dialog.hideCancelButton();
                                dialog.show();
                                break;
                            }
                            reasonPopup = new ReasonPopup(getCurrentTrip().queryStatusInfo.flightInfo.reason, getContext());
                            if (!reasonPopup.isShowing()) {
                                reasonPopup.showAtLocation(rootView, 81, 0, 0);
                            }
                        }
                        break;
                    case 2131428458: {
                        // The e-boarding page parameter is the origin code, then the destination
                        // code, then the ticket query, for example "AAABBB?ticketNo=T1".
                        String params = currentTrip.originAirport + currentTrip.destinationAirport + "?ticketNo=" + ticketNo;
                        H5Launcher launcher = new H5Launcher(this, "/checkIn/ebp");
                        launcher.putExtra("KEY_URL_PARAMS_STR", params);
                        launcher.start();
                        break;
                    }
                    case 2131429050: {
                        // Works on a copy of the companion list so that removing the passenger's
                        // own entries does not change the LiveData value.
                        FlightAlongPsrResp resp = tripsViewModel.getAlongPassengerResp().getValue();
                        if (resp != null && resp.getCompanions() != null) {
                            List<FlightAlongPsrInfo> alongPassengers = new ArrayList<>(resp.getCompanions());

                            for (Iterator<FlightAlongPsrInfo> iterator = alongPassengers.iterator();
                                 iterator.hasNext(); ) {
                                Boolean myself = iterator.next().getMyself();
                                if (myself != null && myself) {
                                    iterator.remove();
                                }
                            }

                            // With two or more companions, the chooser dialog opens. With exactly
                            // one, it is verified directly through the shared verifier and the
                            // current trip; with none, nothing happens.
                            if (!alongPassengers.isEmpty()) {
                                /* 多位乘机人*/
                                if (alongPassengers.size() > 1) {
                                    String idNo = tripModel.idNo;
                                    alongDialog = new AlongPassengerChooseDialog(alongPassengers, currentTrip);
                                    alongDialog.showDialog(getActivity(), "AlongPassengerChooseDialog");
                                    break;
                                }
                                /* 一位同行乘机人*/
                                AlongPassengerChooseDialog.verifier.verify(requireActivity(), currentTrip, alongPassengers.get(0));
                            }
                        }
                        break;
                    }
                    case 2131429052: {
                        Intent bagsIntent = new Intent(getContext(), BagsDetailActivity.class);
                        bagsIntent.putExtra("BAGS_DETAIL_PARAMS", GsonWrap.toJson(bagsInfo));
                        startActivity(bagsIntent);
                        break;
                    }
                    case 2131429054: {
                        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                        // Fails fast with a NullPointerException when no trip is current.
                        Objects.requireNonNull(currentTrip);
                        orderDetailRequest.orderNo = null;
                        String param0 = GsonWrap.toJson(orderDetailRequest);
                        H5Launcher launcher4 = new H5Launcher(this, "/order/detail");
                        launcher4.putExtra("KEY_URL_PARAMS_STR", param0);
                        launcher4.start();
                        break;
                    }
                    case 2131429056: {
                        TableCmsLinkData table = (TableCmsLinkData) TableFactory.getsInstance()
                                .getTable(TableCmsLinkData.class);
                        String title = table.getModel("select_seat").title;
                        String url = table.getModel("select_seat").url;
                        // Logged-in users get the certificate id and mobile appended to the table
                        // url, with null values sent as empty strings; others open the plain table
                        // url. The select_seat row must exist in the table.
                        if (userManager.isLogin()) {
                            String certId = userManager.getFirstIdCardNo();
                            if (certId == null) {
                                certId = "";
                            }
                            String phone = userManager.getMobile();
                            if (phone == null) {
                                phone = "";
                            }
                            String seatUrl = url + "&certid=" + certId + "&mobile=" + phone;
                            H5Launcher h5Launcher = new H5Launcher(this, seatUrl);
                            h5Launcher.putExtra("KEY_H5_TITLE", title);
                            h5Launcher.start();
                            break;
                        }
                        H5Launcher h5Launcher = new H5Launcher(this, url);
                        h5Launcher.putExtra("KEY_H5_TITLE", title);
                        h5Launcher.start();
                        break;
                    }
                    case 2131429058:
                        if (tripModel.queryCheckInSeatInfo != null) {
                            // Order matters. An infant on the passenger's own record, or a
                            // passenger of type INF, blocks seat selection with a toast. Next,
                            // checkinIsOpen "2" opens the seat detail and "1" opens seat choice,
                            // both before checkInStatus is consulted. So NOOPENED with "1" still
                            // opens seat choice. After that, UNSUPPORT and NOOPENED show toasts
                            // and any other status opens the check-in home page.
                            FlightAlongPsrResp alongPassengerResp = tripsViewModel.getAlongPassengerResp().getValue();

                            /*
                             * 若携带婴儿，则不跳转选座页面
                             */
                            if (alongPassengerResp != null && hasInfantCompanion(alongPassengerResp.getCompanions())) {
                                showToast(getString(2132017818));
                            } else if (getCurrentTrip() != null && "INF".equals(getCurrentTrip().passengerType)) {
                                showToast(getString(2132017818));
                            } else if ("2".equals(tripModel.queryCheckInSeatInfo.checkinIsOpen)) {
                                String params = "0-" + fromCity + toCity + "-1?ticketNo=" + ticketNo;
                                H5Launcher launcher3 = new H5Launcher(this, "/checkIn/mySeatDetail");
                                launcher3.putExtra("KEY_URL_PARAMS_STR", params);
                                launcher3.startForResult(100);
                            } else if ("1".equals(tripModel.queryCheckInSeatInfo.checkinIsOpen)) {
                                String params = "0-" + fromCity + toCity + "-1?ticketNo=" + ticketNo;
                                H5Launcher launcher3 = new H5Launcher(this, "/checkIn/chooseSeat");
                                launcher3.putExtra("KEY_URL_PARAMS_STR", params);
                                launcher3.startForResult(100);
                            } else if ("UNSUPPORT".equals(tripModel.queryCheckInSeatInfo.checkInStatus)) {
                                showToast(getString(2132017898));
                            } else if ("NOOPENED".equals(tripModel.queryCheckInSeatInfo.checkInStatus)) {
                                if ("3".equals(tripModel.queryCheckInSeatInfo.checkinIsOpen)) {
                                    showToast(getString(2132017841));
                                } else {
                                    showToast(getString(2132017840));
                                }
                            } else {
                                new H5Launcher(this, "/checkIn").startForResult(100);
                            }
                        }
                        break;
                    case 2131429069:
                        showToast(getString(2132017797));
                        break;
                    case 2131429685: {
                        // Opens the list of all trips with the full model serialized.
                        Intent allFlightIntent = new Intent(getContext(), AllFlightActivity.class);
                        allFlightIntent.putExtra(AllFlightActivity.ALL_FLIGHT_INFO_KEY,
                                GsonWrap.toJson(tripModel));
                        startActivity(allFlightIntent);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only the companion record whose idNo equals the passenger's own id counts, and it counts
     * only when its infant list is non-empty. Every record needs a non-null getIdNo() for the
     * equals call.
     */
    private boolean hasInfantCompanion(List<FlightAlongPsrInfo> alongPassengerInfos) {
        if (alongPassengerInfos == null || alongPassengerInfos.isEmpty()) {
            return false;
        }

        for (FlightAlongPsrInfo alongPassengerInfo : alongPassengerInfos) {
            // 若是本人且本人携带婴儿，则返回 true
            if (alongPassengerInfo.getIdNo().equals(tripModel.idNo)) {
                if (!CollectionUtil.isEmpty(alongPassengerInfo.getInfants())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Starts the calendar edit with request code 255 when enabling is reported.
     */
    @Override
    public final void onCalendarEnabled(boolean enabled) {
        hashCode();
        if (enabled) {
            CalendarHelper.requestEdit(this, 255);
        }
    }

    /**
     * Queries meal points for the current trip, filling the request's ticketNo field with
     * tripModel.getIdNo(). When ordering is possible, the entry shows the points followed by the
     * points suffix; otherwise it is hidden. Errors leave the entry as it was.
     */
    public final void queryFoodPoint() {
        FlightTrip currentTrip = getCurrentTrip();
        if (currentTrip == null) {
            return;
        }
        FoodPointRequest foodPointRequest = new FoodPointRequest();
        foodPointRequest.flightDate = currentTrip.originDate;
        foodPointRequest.ticketNo = tripModel.getIdNo();
        foodPointRequest.orgCode = currentTrip.originAirport;
        foodPointRequest.dstCode = currentTrip.destinationAirport;
        foodPointRequest.flightNo = currentTrip.flightNo;
        new FoodPointRepo().queryFoodPoint(foodPointRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ApiResponse<FoodPointResponse>>(getContext()) {
                    @Override
                    public final void onHandledNext(ApiResponse<FoodPointResponse> response) {
                        FoodPointResponse foodPointResponse = response.getData();
                        if (foodPointResponse.canOrder) {
                            foodPointLayout.setVisibility(View.VISIBLE);
                            foodPointLayout.setOnClickListener(new FoodPointClickListener(this));
                            foodPointText.setText(foodPointResponse.points + "积分");
                        } else {
                            foodPointLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public final boolean onHandledError(Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * The result does not come back here; it reaches the companion LiveData observed in
     * onViewCreated. currentTrip must be non-null.
     */
    final void queryAlongPassengerInfo(FlightTrip currentTrip) {
        tripsViewModel.queryAlongPassengers(
                new FlightAlongPsrRequest(currentTrip.ticketNo, currentTrip.originAirport,
                        currentTrip.destinationAirport,
                        currentTrip.longDate, currentTrip.flightNo));
    }

    /**
     * Success stores the board info and failure clears it. Only onComplete rebinds, with
     * bindFlightTrip on the recent-trip tab or bindTripDetail otherwise, so the card is drawn once
     * per query after the stored value has changed.
     */
    public final void queryCheckInBoard(CheckInBoardRequest checkInBoardRequest) {
        if (checkInBoardLoader == null) {
            checkInBoardLoader = new CheckInBoardLoader();
        }
        checkInBoardLoader.setListener(new CheckInBoardListener() {
            @Override
            public final void onFailure() {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInBoardInfo = null;
            }

            @Override
            public final void onSuccess(QueryCheckInBoardInfo data) {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInBoardInfo = data;
            }

            @Override
            public final void onComplete() {
                if (!isActive()) {
                    return;
                }
                if (tabType == 1) {
                    bindFlightTrip(getCurrentTrip());
                } else {
                    bindTripDetail(getCurrentTrip());
                }
            }
        });

        checkInBoardLoader.load(checkInBoardRequest);
    }

    /**
     * Success stores the seat info, refreshes the seat-dependent menus and updates the check-in
     * entry; failure clears the info. onComplete rebinds only on the recent-trip tab. Each
     * callback returns early when the fragment is no longer active.
     */
    public final void queryCheckInSeat(CheckInSeatRequest checkInSeatRequest) {
        if (checkInSeatLoader == null) {
            checkInSeatLoader = new CheckInSeatLoader();
        }
        checkInSeatLoader.setListener(new CheckInSeatListener() {
            @Override
            public final void onFailure() {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInSeatInfo = null;
            }

            @Override
            public final void onComplete() {
                if (!isActive()) {
                    return;
                }

                if (tabType == 1) {
                    bindFlightTrip(getCurrentTrip());
                }
            }

            @Override
            public final void onSuccess(QueryCheckInSeatInfo checkInSeatInfo) {
                if (!isActive()) {
                    return;
                }
                tripModel.queryCheckInSeatInfo = checkInSeatInfo;

                refreshSeatInfo();

                showCheckinEntry(FlightFragment.this, checkInSeatInfo.checkinInfo);
            }
        });

        checkInSeatLoader.load(checkInSeatRequest);
    }

    /**
     * A null checkinInfo hides the entry. Otherwise its tap is handled by CheckinClickListener,
     * which receives the info and the selector 2.
     */
    static void showCheckinEntry(FlightFragment flightFragment, CheckinInfo checkinInfo) {
        if (checkinInfo != null) {
            flightFragment.checkinLayout.setVisibility(View.VISIBLE);
            flightFragment.checkinLayout.setOnClickListener(
                    new CheckinClickListener(flightFragment, checkinInfo, 2));
        } else {
            flightFragment.checkinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The companion row hides when the list is missing or empty, on companion pages, or when its
     * only entry is the passenger. An infant on the passenger's own record changes the check-menu
     * text and hides its arrow, matching the block that onClick applies to that menu.
     */
    public static void handleAlongPassengerResp(
            FlightFragment fragment, FlightAlongPsrResp alongPsrResp) {

        if (alongPsrResp != null && alongPsrResp.getCompanions() != null) {
            List<FlightAlongPsrInfo> alongPassengerInfos = alongPsrResp.getCompanions();
            if (alongPassengerInfos.isEmpty() || fragment.fragmentType == 1) {
                fragment.alongPassengerLayout.setVisibility(View.GONE);
            } else {
                Boolean myself = alongPassengerInfos.get(0).getMyself();
                if (alongPassengerInfos.size() == 1 && myself != null && myself) {
                    fragment.alongPassengerLayout.setVisibility(View.GONE);
                } else {
                    fragment.alongPassengerLayout.setVisibility(View.VISIBLE);
                }
            }
            if (fragment.hasInfantCompanion(alongPassengerInfos)) {
                fragment.checkMenuText.setText(fragment.getString(2132017819));
                fragment.checkMenuArrow.setVisibility(View.GONE);
            }
        } else {
            fragment.alongPassengerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the check-in info popup at the bottom centre of rootView, so rootView must already
     * exist.
     */
    public static void showCheckinInfoPopup(FlightFragment flightFragment, CheckinInfo info) {
        new CheckinInfoPopup(flightFragment.getContext(), info)
                .showAtLocation(flightFragment.rootView, 81, 0, 0);
    }
}
