/*
 * Drives the account tab of the main screen: a member header, a row of CMS menu entries, four
 * grouped service grids that collapse to four entries each, and the real-name verification entry
 * points. Nearly all data arrives as LiveData from UserViewModel, MainViewModel and UserManager,
 * observed in onViewCreated with the view lifecycle owner. Each observer writes into views or into
 * fields such as user, memberPoint, faceRealItem and the section lists, and later click handlers
 * read those fields. Becoming visible asks UserViewModel to refresh user and page data. The header
 * alternates between upgrade and keep-level texts through a task scheduled under the UPGRAINFO
 * tag, and RxBus registration lasts from the first lazy load to onDestroyView so the logout event
 * can reset that task.
 */
package com.zalnolia.melrefen.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.business.login.LoginErrorHandler;
import com.melrefen.airlines.business.main.MainViewModel;
import com.melrefen.airlines.business.user.CheckPasswordDialog;
import com.melrefen.airlines.business.user.CustomerServiceEntry;
import com.melrefen.airlines.business.user.MemberState;
import com.melrefen.airlines.business.user.PasswordAlertHelper;
import com.melrefen.airlines.business.user.UserViewModel;
import com.melrefen.airlines.business.user.ViewEvent;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.EventObserver;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.repo.common.type.GenderType;
import com.melrefen.airlines.repo.common.type.GradeType;
import com.melrefen.airlines.repo.login.model.LoginStatus;
import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.melrefen.airlines.repo.response.FaceStatusResponse;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.repo.user.model.MemberPoint;
import com.melrefen.airlines.repo.user.model.User;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.fortune.popup.FortuneCardPopup;
import com.zalnolia.melrefen.business.more.ServiceComboLoader;
import com.zalnolia.melrefen.business.qrcode.QRCodeActivity;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.business.user_center.popup.UserPointDetailPopup;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.main.adapter.AllServicesAdapter;
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType;
import com.zalnolia.melrefen.main.face_detect.widget.RealNameAuthPopup;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.schedule.TaskScheduler;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.utils.FaceDetectSupport;
import com.zalnolia.hnairlib.utils.PageTracker;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class UserCenterFragment extends BaseTabFragment implements View.OnClickListener {
    private ImageView eyeButton;
    private View rootView;

    /**
     * Guards RxBus registration. It is set on the first lazy load that has a view and cleared in
     * onDestroyView, so repeated lazy loads never register twice and a recreated view registers
     * again.
     */
    boolean rxBusRegistered = false;

    public LinearLayout expireTimeLayout;
    private NestedScrollView scrollView;
    ViewGroup floatLayout;
    TextView floatBorderText;
    private Button liteUserJoinButton;
    private Button loginButton;
    private LinearLayout loginBgLayout;
    private LinearLayout payLayout;
    private LinearLayout otherExpandLayout;
    private LinearLayout normalExpandLayout;
    private LinearLayout jpExpandLayout;
    private LinearLayout activityExpandLayout;
    private LinearLayout userCenterMenuLayout;
    private LinearLayout goRealConfirmLayout;
    private LinearLayout overDraftLayout;
    private LinearLayout pointDetailButton;
    private ImageView fortuneCardIcon;
    TextSwitcher upgradeInfoSwitcher;
    TextView upgradeInfoText;
    private TextView userNameText;
    private TextView payPointText;
    private TextView expireTimeText;
    private TextView userPhoneText;
    /**
     * faceRealItem and realNameItem are picked from MainViewModel's service items by the values
     * MY_FACE_REAL and MY_REAL_NAME. Either may be null, and the real-name click logic branches on
     * which of them exist and are switched on.
     */
    private CmsServiceItem faceRealItem;
    private CmsServiceItem realNameItem;
    private RelativeLayout userInfoLayout;
    private RelativeLayout unloginBgLayout;
    private RelativeLayout upgradeInfoLayout;
    private RelativeLayout msgNoticeLayout;
    private RelativeLayout userBgLayout;
    /**
     * Set while splitting service tabs to the item whose value is VIP_DOC. The message notice
     * opens it through ServiceComboLoader, and it stays null until such a tab arrives.
     */
    CmsServiceItem vipDocItem;
    private TextView realConfirmedText;
    private TextView verticalLineText;
    private View settingRedPoint;
    /**
     * Non-null once the header flip task has been created. Lite users and the logout event reset
     * it to null, so the next eligible member-point result can schedule a new one.
     */
    private Runnable upgradeRunnable;
    private TextView liteUserCidText;
    private TextView msgNoticeText;
    private TextView liteExpireDateText;
    ProgressBar cardProgress;
    private RelativeLayout cardProgressLayout;
    private RecyclerView otherRecyclerView;
    private RecyclerView normalRecyclerView;
    private RecyclerView jpRecyclerView;
    private RecyclerView activityRecyclerView;
    UserManager userManager;
    MainViewModel mainViewModel;
    UserViewModel userViewModel;
    public FortuneCardPopup fortuneCard;
    private View settingLoginIcon;
    /**
     * Created on the first successful user result, then only given each new user, so its own show
     * logic carries over between refreshes.
     */
    PasswordAlertHelper userInfoTicker;
    /**
     * Index 0 holds the upgrade-gap text and index 1 the keep-level text. progressValues holds the
     * matching bar values at the same indexes, and flipIndex % 2 picks which pair is on screen.
     */
    String[] pointGapTexts = new String[2];
    float[] progressValues = new float[2];
    int flipIndex = 0;
    private int tickCount = 0;
    private User user;
    private MemberPoint memberPoint;
    /**
     * Makes the password alert pop up by itself at most once per fragment instance, even though
     * every user result checks shouldShow again.
     */
    private boolean guideShown;

    /**
     * Last service tab list that was split into sections. Each new list is compared with it as
     * JSON, so an unchanged list causes no rebuild.
     */
    public List<CmsServiceItem> menuItems;
    /**
     * Each section keeps its first four entries, header included, in its items list, which its
     * adapter shows, and the rest in the matching overflow list. Expand and collapse move entries
     * between the two lists in place.
     */
    public List<CmsServiceItem> otherItems = new ArrayList<>();
    public List<CmsServiceItem> jpItems = new ArrayList<>();
    public List<CmsServiceItem> normalItems = new ArrayList<>();
    public List<CmsServiceItem> activityItems = new ArrayList<>();
    public List<CmsServiceItem> otherOverflowItems = new ArrayList<>();
    public List<CmsServiceItem> jpOverflowItems = new ArrayList<>();
    public List<CmsServiceItem> normalOverflowItems = new ArrayList<>();
    public List<CmsServiceItem> activityOverflowItems = new ArrayList<>();
    private AllServicesAdapter otherAdapter;
    private AllServicesAdapter jpAdapter;
    private AllServicesAdapter normalAdapter;
    private AllServicesAdapter activityAdapter;

    private GridLayoutManager normalLayoutManager;
    private GridLayoutManager jpLayoutManager;
    private GridLayoutManager otherLayoutManager;
    private GridLayoutManager activityLayoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userManager = AppInjector.getUserManager();
        // Both view models are scoped to the host activity, so this fragment shares their state
        // with other fragments of the same activity.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // Kept in rootView so that onLazyLoad and the point-detail popup can reuse the inflated
        // tree.
        rootView = inflater.inflate(R.layout.user_center__index__layout, container, false);
        return rootView;
    }

    @Override
    protected final void onLazyLoad() {
        super.onLazyLoad();
        // Lazy load can fire before the view exists. Content setup and RxBus registration wait
        // until isViewCreated is true.
        if (isViewCreated()) {
            if (!rxBusRegistered) {
                rxBusRegistered = true;
                RxBus.get().register(this);
            }
            initContent(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            getUserVisibleHint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view, not in onDestroy, stops logout events from reaching a
        // fragment whose views are gone. Clearing the flag lets the next lazy load register again.
        if (rxBusRegistered) {
            RxBus.get().unregister(this);
            rxBusRegistered = false;
        }
    }
    private void onEyeBtnClick(View ignoredView) {
        userViewModel.toggleEyeState();

    }

    /**
     * Grows the float bar by the top system-window inset and pushes its content down by the same
     * amount. The base is the minimum height captured once in onViewCreated, so repeated inset
     * dispatches start from the same base instead of adding up. For example, a 56 px minimum and a
     * 24 px inset give height 80 with top padding 24.
     */
    private WindowInsetsCompat applyTopInset(
            int pixel,
            View insetView,
            WindowInsetsCompat insets) {
        int margin = insets.getSystemWindowInsetTop();
        ViewGroup.LayoutParams lp = floatLayout.getLayoutParams();
        lp.height = pixel + margin;
        floatLayout.setPadding(0, margin, 0, 0);
        floatLayout.setLayoutParams(lp);
        return insets;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment draws its own header, so the base title bar and back button are hidden and
        // the page goes immersive.
        setTitleText(getString(R.string.main__btn_bottom_action_tab_5_text));
        setBackButtonVisible(false);
        setTitleBarVisible(false);
        setImmersive(true);
        PageTracker.attach(this);
        final UserCenterFragment mThis = this;
        cardProgress = view.findViewById(R.id.card_progress);
        cardProgressLayout = view.findViewById(R.id.card_progress_layout);
        floatLayout = view.findViewById(R.id.rl_user_float);
        userBgLayout = view.findViewById(R.id.iv_user_bg);
        liteUserJoinButton = view.findViewById(R.id.lite_user_join);
        userInfoLayout = view.findViewById(R.id.rl_user_info);
        payLayout = view.findViewById(R.id.ll_pay_layout);
        verticalLineText = view.findViewById(R.id.tv_vertical_line);
        expireTimeLayout = view.findViewById(R.id.ll_expire_time);
        payPointText = view.findViewById(R.id.pay_point);
        expireTimeText = view.findViewById(R.id.expire_time);
        upgradeInfoLayout = view.findViewById(R.id.ll_upgrade_info);
        overDraftLayout = view.findViewById(R.id.ll_user_overDraft);
        pointDetailButton = view.findViewById(R.id.iv_point_detail);
        userPhoneText = view.findViewById(R.id.tv_user_phone);
        msgNoticeLayout = view.findViewById(R.id.ll_user_msg_notice);
        msgNoticeText = view.findViewById(R.id.tv_user_msg_notice);

        liteUserCidText = view.findViewById(R.id.lite_user_cid);

        eyeButton = view.findViewById(R.id.eyeBtn);
        // A tap only flips the state in UserViewModel. The icon changes later, when getEyeState
        // emits and updateEyeIcon runs.
        eyeButton.setOnClickListener(UserCenterFragment.this::onEyeBtnClick);

        upgradeInfoSwitcher = view.findViewById(R.id.tv_upgrade_info);
        liteExpireDateText = view.findViewById(R.id.lite_expire_date);
        scrollView = view.findViewById(R.id.scrollView);
        settingLoginIcon = view.findViewById(R.id.iv_setting_login);
        settingRedPoint = view.findViewById(R.id.tv_user_setting_red_point);
        loginButton = view.findViewById(R.id.bt_user_index_login);
        userNameText = view.findViewById(R.id.tv_user_userName);
        otherExpandLayout = view.findViewById(R.id.other_expand);
        normalExpandLayout = view.findViewById(R.id.normal_expand);
        jpExpandLayout = view.findViewById(R.id.jP_expand);
        activityExpandLayout = view.findViewById(R.id.activity_expand);

        activityRecyclerView = view.findViewById(R.id.activity_recyclerView);
        normalRecyclerView = view.findViewById(R.id.normal_recyclerView);
        jpRecyclerView = view.findViewById(R.id.jp_RecyclerView);
        otherRecyclerView = view.findViewById(R.id.other_RecyclerView);
        realConfirmedText = view.findViewById(R.id.ll_already_realConfirm);
        floatBorderText = view.findViewById(R.id.tv_user_float_border);
        goRealConfirmLayout = view.findViewById(R.id.ll_go_realConfirm);
        userCenterMenuLayout = view.findViewById(R.id.ll_user_center_menu);
        loginBgLayout = view.findViewById(R.id.rl_user_login_bg);
        unloginBgLayout = view.findViewById(R.id.rl_user_unlogin_bg);

        settingLoginIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        goRealConfirmLayout.setOnClickListener(this);
        overDraftLayout.setOnClickListener(this);
        liteUserJoinButton.setOnClickListener(this);
        upgradeInfoLayout.setOnClickListener(this);

        fortuneCardIcon = view.findViewById(R.id.iv_fortune_show_card);
        fortuneCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fortuneCard is only built in handleUserResult for full members, in the same
                // branch that makes this icon visible. Measuring with 0, 0 uses unspecified specs
                // so the popup content gets its natural size before showing. The member CID is
                // read from the view model at tap time.
                fortuneCard.getContentView().measure(0, 0);
                fortuneCard.setMemberCid((String) userViewModel.getMemberCid().getValue());
                fortuneCard.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        upgradeInfoSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each view the switcher asks for is made here, and the last one made is kept in
                // upgradeInfoText. handleMemberPointResult reads that view to decide whether an
                // initial text is still needed.
                TextView textView = new TextView(getContext());
                textView.setTextSize(12);
                textView.setMaxWidth(ClickThrottle.dp2px(250.0F));
                textView.setTextColor(Color.parseColor("#444D54"));
                upgradeInfoText = textView;
                return textView;
            }
        });
        upgradeInfoSwitcher.setOnClickListener(this);
        pointDetailButton.setOnClickListener(this);
        // mutate() gives the float bar its own drawable state, so changing its alpha does not
        // touch other views that share the same background resource. The bar starts fully
        // transparent.
        floatLayout.getBackground().mutate().setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.b_2() {
            @Override
            public void a(NestedScrollView v, int scrollY, int oldScrollY) {
                int height = updataFloatLayout(v);
                // The scroll offset in pixels becomes the background alpha, clamped to 0..255. At
                // scrollY 100 the bar has alpha 100; at 300 it is opaque and the bottom border
                // shows; at 0 it is transparent and the border is hidden. Between the limits the
                // border keeps its last visibility.
                int alpha = scrollY;
                if (alpha >= 255) {
                    floatBorderText.setVisibility(View.VISIBLE);
                    alpha = 255;
                } else if (alpha <= 0) {
                    floatBorderText.setVisibility(View.GONE);
                    alpha = 0;
                }
                floatLayout.getBackground().mutate().setAlpha(alpha);

            }

            private int updataFloatLayout(NestedScrollView v) {
                return v.getHeight();
            }
        });
        cardProgress.setMax(100);
        // Read before the listener is installed, so applyTopInset always adds the inset to the
        // original minimum height and never to an already enlarged one.
        int minimumHeight = floatLayout.getMinimumHeight();
        ViewCompat.setOnApplyWindowInsetsListener(floatLayout,
                (insetView, insets) -> applyTopInset(minimumHeight, insetView, insets));

        userViewModel.getLoginStatus().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object loginStatus) {
                // Only LoginStatus.Logged shows the logged-in background. Any other status also
                // hides both real-name views and the settings red point, which only a later user
                // result shows again.
                if (loginStatus instanceof LoginStatus.Logged) {
                    loginBgLayout.setVisibility(View.VISIBLE);
                    unloginBgLayout.setVisibility(View.GONE);
                } else {
                    loginBgLayout.setVisibility(View.GONE);
                    unloginBgLayout.setVisibility(View.VISIBLE);
                    realConfirmedText.setVisibility(View.GONE);
                    goRealConfirmLayout.setVisibility(View.GONE);
                    settingRedPoint.setVisibility(View.GONE);
                }
            }
        });
        userViewModel.getUserResult().observe(getViewLifecycleOwner(), result -> handleUserResult(result));
        userViewModel.getMemberCid().observe(getViewLifecycleOwner(), cid -> setLiteUserCid(cid));
        userViewModel.getEyeState().observe(getViewLifecycleOwner(), state -> updateEyeIcon(state));
        // EventObserver is given a lambda, and handleActionState returns Unit to fit it.
        userViewModel.getViewEvent().observe(getViewLifecycleOwner(), new EventObserver<ViewEvent>(event -> handleActionState(event)));
        userViewModel.getServiceTabs().observe(getViewLifecycleOwner(), new Observer<List<CmsServiceItem>>() {
            @Override
            public void onChanged(List<CmsServiceItem> tabList) {
                // Sections are rebuilt when none were built yet (menuItems null or empty), or when
                // both lists are non-empty and their JSON forms differ. Once sections exist, an
                // empty or null incoming list, or one with identical JSON, leaves everything as it
                // is.
                if (CollectionUtil.isEmpty(menuItems) ||
                        !(CollectionUtil.isEmpty(menuItems) || CollectionUtil.isEmpty(tabList)) && GsonWrap.toJsonWithOptions(menuItems, false).equals(GsonWrap.toJsonWithOptions(tabList, false)) == false) {
                    menuItems = tabList;
                    // All eight lists are cleared in place rather than replaced, because the
                    // expand listeners made by setupExpandableSection capture these same list
                    // objects.
                    normalItems.clear();
                    otherItems.clear();
                    jpItems.clear();
                    jpOverflowItems.clear();
                    otherOverflowItems.clear();
                    normalOverflowItems.clear();
                    activityItems.clear();
                    activityOverflowItems.clear();

                    // name tracks the current section. An item of type 1 is a section header: it
                    // sets name and then falls into that section itself, so the header counts
                    // toward the four visible entries. Items before the first header, or under a
                    // header that matches none of the four names, go into no section. Example:
                    // header, a, b, c, d, e gives items [header, a, b, c] and overflow [d, e].
                    String name = "";
                    for (CmsServiceItem item : tabList) {
                        // The scan entry is not a grid item. A switch value of 1 shows the scan
                        // icon in the title bar, with its click going to this fragment's onClick;
                        // any other value hides the icon. Either way the item is skipped for
                        // grouping.
                        if ("USER_SCAN".equalsIgnoreCase(item.getValValue())) {
                            if (item.getSwitchOn().equalsIgnoreCase("1")) {
                                setRightIconVisible(true);
                                setRightIcon(R.drawable.ic_scan_red);
                                setRightIconClickListener(UserCenterFragment.this);
                            } else {
                                setRightIconVisible(false);
                            }
                            continue;
                        }
                        // VIP_DOC is remembered for the message notice but is still grouped like
                        // any other item.
                        if ("VIP_DOC".equals(item.getValValue())) {
                            vipDocItem = item;
                        }
                        if (1 == item.getItemType()) {
                            name = item.getName();
                        }
                        if ("常用信息".equals(name)) {
                            if (normalItems.size() >= 4) {//放到overFlow中
                                normalOverflowItems.add(item);
                            } else {
                                normalItems.add(item);
                            }
                        }
                        if ("优惠活动".equals(name)) {
                            if (activityItems.size() >= 4) {//放到overFlow中
                                activityOverflowItems.add(item);
                            } else {
                                activityItems.add(item);
                            }
                        }
                        if ("金鹏俱乐部".equals(name)) {
                            if (jpItems.size() >= 4) {//放到overFlow中
                                jpOverflowItems.add(item);
                            } else {
                                jpItems.add(item);
                            }
                        }
                        if ("其他功能".equals(name)) {
                            if (otherItems.size() >= 4) {//放到overFlow中
                                otherOverflowItems.add(item);
                            } else {
                                otherItems.add(item);
                            }
                        }
                    }
                    // Each adapter is created once with its section list. Later rebuilds give it
                    // the same list again and then force a full redraw.
                    if (normalAdapter == null) {
                        normalAdapter = new AllServicesAdapter(getActivity(), normalItems, true);
                    } else {
                        normalAdapter.setData(normalItems);
                        normalAdapter.notifyDataSetChanged();
                    }
                    if (jpAdapter == null) {
                        jpAdapter = new AllServicesAdapter(getActivity(), jpItems, true);
                    } else {
                        jpAdapter.setData(jpItems);
                        jpAdapter.notifyDataSetChanged();
                    }
                    if (otherAdapter == null) {
                        otherAdapter = new AllServicesAdapter(getActivity(), otherItems, true);
                    } else {
                        otherAdapter.setData(otherItems);
                        otherAdapter.notifyDataSetChanged();
                    }
                    if (activityAdapter == null) {
                        activityAdapter = new AllServicesAdapter(getActivity(), activityItems, true);
                    } else {
                        activityAdapter.setData(activityItems);
                        activityAdapter.notifyDataSetChanged();
                    }
                    // Runs on every rebuild, so each section's expand bar, toggle listener,
                    // adapter and grid match the freshly split lists.
                    setupExpandableSection(normalItems, normalOverflowItems, normalLayoutManager, normalExpandLayout, normalAdapter, normalRecyclerView);
                    setupExpandableSection(activityItems, activityOverflowItems, activityLayoutManager, activityExpandLayout, activityAdapter, activityRecyclerView);
                    setupExpandableSection(jpItems, jpOverflowItems, jpLayoutManager, jpExpandLayout, jpAdapter, jpRecyclerView);
                    setupExpandableSection(otherItems, otherOverflowItems, otherLayoutManager, otherExpandLayout, otherAdapter, otherRecyclerView);
                }
            }
        });

        userViewModel.getUserMenus().observe(getViewLifecycleOwner(), new Observer<List<CmsServiceItem>>() {
            @Override
            public void onChanged(List<CmsServiceItem> userMenuItems) {
                // An empty or null menu list keeps the previous menu views; a non-empty list
                // replaces all of them.
                if (userMenuItems != null && userMenuItems.size() > 0) {
                    userCenterMenuLayout.removeAllViews();
                    for (CmsServiceItem item : userMenuItems) {
                        View view
                                = LayoutInflater.from(getContext()).inflate(R.layout.common__user_center__menu, null);
                        ImageView menuIcon = view.findViewById(R.id.iv_user_center_menu);
                        TextView menuName = view.findViewById(R.id.tv_user_center_menu);
                        menuName.setText(item.getName());
                        GlideWrap.loadImageWithScale(menuIcon, ScreenUtil.pickImage(item.getImg(), item.getImg2(), item.getImg3(), item.getImg4(), getContext()), R.drawable.placeholder_empty, -1);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and every entry gets the
                        // same weight of 1.
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(-1, -2, 1);
                        view.setLayoutParams(layoutParams);
                        view.setOnClickListener(new MenuItemClickListener(mThis, item));
                        userCenterMenuLayout.addView(view);
                    }
                }
            }
        });
        mainViewModel.getServiceItemsLive().observe(getViewLifecycleOwner(), new Observer<List<CmsServiceItem>>() {
            @Override
            public void onChanged(List<CmsServiceItem> items) {
                // An empty list is ignored, so the previous faceRealItem and realNameItem stay.
                // Otherwise both are reset and picked again, with values matched
                // case-insensitively and a later duplicate overriding an earlier one.
                if (CollectionUtil.isEmpty(items)) {
                    return;
                }
                faceRealItem = null;
                realNameItem = null;
                for (CmsServiceItem item : items) {
                    if (item.getValValue().equalsIgnoreCase("MY_FACE_REAL")) {
                        faceRealItem = item;
                    } else if (item.getValValue().equalsIgnoreCase("MY_REAL_NAME")) {
                        realNameItem = item;
                    }
                }

            }
        });

        userViewModel.getMemberPointResult().observe(getViewLifecycleOwner(), result -> handleMemberPointResult(result));
        userViewModel.getActivityNotices().observe(getViewLifecycleOwner(), new Observer<List<CmsServiceItem>>() {
            @Override
            public void onChanged(List<CmsServiceItem> noticeList) {
                // The first notice is attached as a copy, rebuilt from its JSON, to the entry in
                // the activity section's data whose name equals the section name. If no entry
                // matches, the notice lands on a new item outside the adapter data and nothing on
                // screen changes. An empty notice list clears the attachment. The same data list
                // is set again so the adapter redraws.
                CmsServiceItem item = new CmsServiceItem();
                List<CmsServiceItem> allItems = activityAdapter.getData();
                if (!CollectionUtil.isEmpty(allItems)) {
                    for (CmsServiceItem cmsServiceItem : allItems) {
                        if ("优惠活动".equals(cmsServiceItem.getName())) {
                            item = cmsServiceItem;
                            break;
                        }
                    }
                }
                if (!CollectionUtil.isEmpty(noticeList)) {
                    item.setNoticeCmsServiceItem(GsonWrap.fromJson(GsonWrap.toJsonWithOptions(noticeList.get(0), false), CmsServiceItem.class));
                } else {
                    item.setNoticeCmsServiceItem(null);
                }
                activityAdapter.setData(allItems);
                activityAdapter.notifyDataSetChanged();
            }
        });
        userViewModel.getCustomerService().observe(getViewLifecycleOwner(), entry -> bindAiService(entry));
        // Face status comes from UserManager rather than the view model, as the answer to the
        // request started in refreshFaceStatus.
        userManager.getFaceStatusResp().observe(getViewLifecycleOwner(), result -> handleFaceStatusResult(result));
    }

    /**
     * Applies a user result to the header. A success with a non-null user, while the view exists,
     * stores the user and switches the header between the lite layout and the full-member layout.
     * Any success updates the red point with the user it carried, and any other result hides the
     * point by passing null.
     */
    private void handleUserResult(Result result) {
        if (result instanceof Result.Success) {
            Result.Success<User> successResult = (Result.Success)result;
            User user = successResult.getData();
            if (isViewCreated() && user != null) {
                this.user = user;
                String gradeType = user.getMemberLevel();
                String name = GradeType.getGradeName(gradeType);
                if (user.isRealName()) {
                    goRealConfirmLayout.setVisibility(View.GONE);
                    realConfirmedText.setVisibility(View.VISIBLE);
                } else {
                    goRealConfirmLayout.setVisibility(View.VISIBLE);
                    realConfirmedText.setVisibility(View.GONE);
                }

                // Only the GOLDEN and PLATINUM levels see the overdraft entry.
                if ("GOLDEN".equals(gradeType) || "PLATINUM".equals(gradeType)) {
                    overDraftLayout.setVisibility(View.VISIBLE);
                } else {
                    overDraftLayout.setVisibility(View.GONE);
                }

                if (userInfoTicker == null) {
                    userInfoTicker = new PasswordAlertHelper(getContext(), user);
                } else {
                    userInfoTicker.setUser(user);
                }

                if (userInfoTicker.shouldShow() && !guideShown) {
                    userInfoTicker.show();
                    guideShown = true;
                }

                if (user.isLiteUser()) {
                    verticalLineText.setVisibility(View.GONE);
                    cardProgress.setVisibility(View.GONE);
                    cardProgressLayout.setVisibility(View.GONE);
                    userBgLayout.setBackgroundResource(R.drawable.vip_enter_half);
                    liteUserCidText.setVisibility(View.GONE);
                    upgradeInfoLayout.setVisibility(View.GONE);
                    payLayout.setVisibility(View.GONE);
                    userPhoneText.setVisibility(View.VISIBLE);
                    liteUserJoinButton.setVisibility(View.VISIBLE);
                    userInfoLayout.setVisibility(View.GONE);
                    msgNoticeLayout.setVisibility(View.GONE);
                    liteExpireDateText.setVisibility(View.GONE);
                    fortuneCardIcon.setVisibility(View.GONE);

                    // Masks the middle four digits of an eleven-digit run, so 12345678901 becomes
                    // 123****8901. A mobile without eleven consecutive digits is shown unchanged.
                    String noReg = user.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    userPhoneText.setText(noReg);
                    // Lite users get no upgrade flipping, so the scheduled task is cancelled and
                    // the runnable dropped. A later full-member point result can then schedule a
                    // new one.
                    if (upgradeRunnable != null) {
                        TaskScheduler.getInstance().cancel("UPGRAINFO");
                        upgradeRunnable = null;
                    }
                    userBgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            H5Navigator.with(getContext(), "/login/liteUserGuide/apply/app/").open();
                        }
                    });
                } else {
                    verticalLineText.setVisibility(View.VISIBLE);
                    // Removes the lite-user tap on the background that an earlier lite result may
                    // have set.
                    userBgLayout.setOnClickListener(null);
                    cardProgress.setVisibility(View.VISIBLE);
                    cardProgressLayout.setVisibility(View.VISIBLE);

                    userNameText.setText(user.getFullName());
                    payPointText.setText(user.getAccountBalance());
                    // A balance string of exactly 0 hides the expiry row with INVISIBLE, which
                    // keeps its space in the layout.
                    if ("0".equals(user.getAccountBalance())) {
                        expireTimeLayout.setVisibility(View.INVISIBLE);
                    } else {
                        expireTimeText.setText(user.getAccountExpireDateText());
                        expireTimeLayout.setVisibility(View.VISIBLE);
                    }
                    msgNoticeLayout.setVisibility(View.VISIBLE);
                    String mobile = user.getMobile();
                    String mobileStatus = user.getMobileStatus();
                    msgNoticeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ServiceComboLoader.load(getActivity(), vipDocItem);
                        }
                    });
                    // The notice row shows one message at a time. A simple password wins, and its
                    // tap opens the password alert again. Otherwise an empty mobile or the status
                    // Change Master asks the user to fix the mobile, Unverified Status asks the
                    // user to verify it, and any other status hides the row; in the two mobile
                    // cases a tap opens vipDocItem.
                    if (user.isSimplePassword()) {
                        msgNoticeLayout.setVisibility(View.VISIBLE);
                        msgNoticeText.setText(getString(R.string.fortune__index__pwd_alert));
                        msgNoticeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                userInfoTicker.show();
                            }
                        });
                    } else {
                        msgNoticeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ServiceComboLoader.load(getActivity(), vipDocItem);
                            }
                        });
                        if (TextUtils.isEmpty(mobile) || "Change Master".equals(mobileStatus)) {
                            msgNoticeText.setText(getString(R.string.fortune__fix_mobile));
                            msgNoticeLayout.setVisibility(View.VISIBLE);
                        } else if ("Unverified Status".equals(mobileStatus)) {
                            msgNoticeText.setText(getString(R.string.fortune__verify_mobile));
                            msgNoticeLayout.setVisibility(View.VISIBLE);
                        } else {
                            msgNoticeLayout.setVisibility(View.GONE);
                        }
                    }

                    userInfoLayout.setVisibility(View.VISIBLE);
                    upgradeInfoLayout.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.VISIBLE);
                    userPhoneText.setVisibility(View.GONE);
                    liteUserJoinButton.setVisibility(View.GONE);

                    // The background and the fortune card both follow the member level. The card
                    // is rebuilt on every full-member result, with the full name followed by the
                    // gender text.
                    Drawable drawable = getContext().getResources().getDrawable(GradeType.getGradeBg(user.getMemberLevel()));
                    userBgLayout.setBackground(drawable);
                    fortuneCardIcon.setVisibility(View.VISIBLE);
                    String level = user.getMemberLevel();
                    fortuneCard = new FortuneCardPopup(getContext(), level, user.getFullName() + " " + GenderType.genderText(user.getGender()));
                }
            }
            updateSettingRedPoint(user);
        } else {
            updateSettingRedPoint((User)null);
        }
    }

    /**
     * Maps one-shot view events to the loader and dialogs. Loading shows the loader and every
     * other event hides it. CheckPassword then opens the password dialog, and Failure tries
     * LoginErrorHandler before falling back to a toast.
     */
    private Unit handleActionState(ViewEvent state) {
        if (state instanceof ViewEvent.Loading) {
            getLoadingManager().show();
        } else if (state instanceof ViewEvent.CheckPassword) {
            getLoadingManager().hide();
            showCheckPasswordDialog();
        } else if (state instanceof ViewEvent.Failure) {
            getLoadingManager().hide();
            ApiThrowable throwable = ((ViewEvent.Failure) state).getError();
            LoginErrorHandler loginHelper = new LoginErrorHandler(this);
            // Only the error code ET_cardLogin_forgetPassword goes to showErrorDialog. For any
            // error the handler does not take, a non-null message is toasted and a null message
            // shows nothing.
            loginHelper.register("ET_cardLogin_forgetPassword", error -> showErrorDialog(error));

            if (!loginHelper.handle(throwable)) {
                final String errorMessage = throwable.getErrorMessage();
                if (errorMessage != null) {
                    ClickThrottle.showToast(errorMessage, 1);
                }

            }
        } else {
            getLoadingManager().hide();
        }
        return Unit.INSTANCE;
    }

    /**
     * Turns a member-point result into the two header texts, the two progress values, the level
     * end date and the flip task. Non-success results and a null payload leave the header
     * unchanged.
     */
    private void handleMemberPointResult(Result result) {
        if (result instanceof Result.Success) {
            final MemberPoint current = ((Result.Success<MemberPoint>) result).getData();
            if (current == null) {
                return;
            }
            memberPoint = current;
            // Both templates are filled with the point gap first and the segment gap second: index
            // 0 for upgrading and index 1 for keeping the level.
            String goStandardTemplate = getString(R.string.fortune__index__point_gap);
            goStandardTemplate = String.format(goStandardTemplate
                    , String.valueOf(current.getUpgradePointGap())
                    , String.valueOf(current.getUpgradeSegGap()));


            String relegateTemplate = getString(R.string.fortune__index__relegate_gap);
            relegateTemplate = String.format(relegateTemplate
                    , String.valueOf(current.getKeepPointGap())
                    , String.valueOf(current.getKeepSegGap()));
            pointGapTexts[0] = goStandardTemplate;
            pointGapTexts[1] = relegateTemplate;

            // The end date shows only for levels other than STANDARD that carry a non-empty date.
            // DateUtils.convert is given yyyy.MM.dd as both the input and the output pattern.
            if (!TextUtils.isEmpty(current.getLevelEndDate()) && !"STANDARD".equals(current.getLevel())) {
                liteExpireDateText.setVisibility(View.VISIBLE);
                String limitDateTemplate = current.getLevelEndDate();
                limitDateTemplate = DateUtils.convert(limitDateTemplate, "yyyy.MM.dd", "yyyy.MM.dd");
                liteExpireDateText.setText(String.format(getString(R.string.fortune__index__limit_data), limitDateTemplate));
            } else {
                liteExpireDateText.setVisibility(View.GONE);
            }
            // PLATINUM and STANDARD do not flip, so their task is cancelled. Other levels create
            // the runnable once and schedule it under UPGRAINFO after cancelling any task on that
            // tag, so this code keeps only one task on the tag at a time.
            if ("PLATINUM".equals(current.getLevel()) || "STANDARD".equals(current.getLevel())) {
                TaskScheduler.getInstance().cancel("UPGRAINFO");
            } else {
                if (upgradeRunnable == null) {
                    upgradeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // View updates are posted through runOnUiThread, so they run on the UI
                            // thread whatever thread the scheduler uses.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // text and progress share the same index so they stay in step
                                    flipIndex++;
                                    // flipIndex % 2 alternates between the keep text (odd) and the
                                    // upgrade text (even). Starting from 0, the first run shows
                                    // index 1 and the next shows index 0.
                                    upgradeInfoSwitcher.setText(pointGapTexts[flipIndex % 2]);
                                    cardProgress.setProgress((int) progressValues[flipIndex % 2]);
                                }
                            });
                        }
                    };
                    TaskScheduler.getInstance().cancel("UPGRAINFO");
                    TaskScheduler.getInstance().schedule(upgradeRunnable, 3L, "UPGRAINFO");

                }
            }

            // Each bar uses the larger of point progress and segment progress, so point 30 and
            // segment 45 give 45.
            float standardProgress
                    = memberPoint.getUpgradePointProgress() > memberPoint.getUpgradeSegProgress()
                    ? memberPoint.getUpgradePointProgress() : memberPoint.getUpgradeSegProgress();
            float keepProgress
                    = memberPoint.getKeepPointProgress() > memberPoint.getKeepSegProgress()
                    ? memberPoint.getKeepPointProgress() : memberPoint.getKeepSegProgress();

            // A value of 0 or below becomes 2 so a thin sliver still shows. The later int cast
            // truncates, so 45.7 is drawn as 45 of the maximum 100.
            progressValues[0] = standardProgress > 0 ? standardProgress : 2;
            progressValues[1] = keepProgress > 0 ? keepProgress : 2;
            // The initial text is set only when the switcher shows neither current text, which
            // covers the first result and any result whose gaps changed. PLATINUM starts on the
            // keep text and every other level on the upgrade text. Otherwise the flip task keeps
            // its current position.
            if (!upgradeInfoText.getText().equals(pointGapTexts[1]) && !upgradeInfoText.getText().equals(pointGapTexts[0])) {
                if ("PLATINUM".equals(current.getLevel())) {
                    upgradeInfoSwitcher.setText(pointGapTexts[1]);
                    cardProgress.setProgress((int) progressValues[1]);
                } else {
                    upgradeInfoSwitcher.setText(pointGapTexts[0]);
                    cardProgress.setProgress((int) progressValues[0]);
                }
            }
        }
    }

    /**
     * Answers refreshFaceStatus and hides the loader it showed, whatever the result. An error, or
     * a success whose getOpenFaceRec is 3, shows the not-available toast. A user without an
     * ID-card number gets the no-card dialog. Otherwise the response is serialized into
     * faceRealItem's params, and that item is routed by DeepLinkUtil.
     */
    private void handleFaceStatusResult(Result result) {
        getLoadingManager().hide();
        if (result instanceof Result.Success) {
            final FaceStatusResponse faceStatusResponse = ((Result.Success<FaceStatusResponse>) result).getData();
            if (faceStatusResponse.getOpenFaceRec() == 3) {
                showToast(getResources().getString(R.string.face_detect_function_not_available));
                return;
            }
            if (user.getIdCard(IdType.ID) == null || TextUtils.isEmpty(user.getIdCard(IdType.ID).getNo())) {
                showNoCardDialog(getActivity());
                return;
            }
            faceRealItem.setParams(GsonWrap.toJsonWithOptions(faceStatusResponse, false));
            DeepLinkUtil.handleCmsServiceItem(faceRealItem, getActivity());
        } else if (result instanceof Result.Error) {
            showToast(getResources().getString(R.string.face_detect_function_not_available));
        }
    }

    /**
     * Each time the tab becomes visible it attaches page tracking again and asks UserViewModel to
     * refresh both the user and the page data. Becoming hidden does nothing here.
     */
    @Override
    public final void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            PageTracker.attach(this, Math.round(0f));
            userViewModel.refreshUserInfo();
            userViewModel.refreshPageData();

        }
    }

    /**
     * Opened in the child fragment manager under the tag CheckPasswordDialog. It is reached from a
     * CheckPassword event and from the re-input button of the error dialog.
     */
    final void showCheckPasswordDialog() {
        CheckPasswordDialog dialog = new CheckPasswordDialog();
        dialog.show(getChildFragmentManager(), "CheckPasswordDialog");
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside, with a title and only a
     * re-input button; that button opens the password check dialog and closes this one. Returns
     * Unit to fit LoginErrorHandler.register.
     */
    private Unit showErrorDialog(ApiThrowable error) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.reinput));
        dialog.setMessage(error.getErrorMessage());
        dialog.setConfirmVisible(true);
        dialog.setTitleVisible(true);
        dialog.setCancelVisible(false);
        dialog.setCancelableOutside(false);
        dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                showCheckPasswordDialog();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
        return Unit.INSTANCE;
    }

    /**
     * Click handler for the header and title-bar controls, dispatched by view id. Ids that are not
     * listed are ignored.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_icon:
                Intent intentPrize = new Intent(getActivity(), QRCodeActivity.class);
                intentPrize.putExtra("QRCodeActivity.EXTRA_KEY_START_TYPE", 101);
                getActivity().startActivity(intentPrize);
                break;
            case R.id.bt_user_index_login:
                // Request code 199 is the code the login result comes back with. onActivityResult
                // here only forwards to the base class.
                LoginActivity.startForResult(hostActivity, 199, true);
                Tracker2.trackEvent("300103");
                break;
            case R.id.iv_setting_login:
                H5Navigator.with(this, "/user/settings").open();
                break;
            case R.id.ll_go_realConfirm:
                // Real-name entry needs a loaded user. The choice then depends on which of
                // faceRealItem and realNameItem exist, whether their switch value is 1, and
                // whether the device supports face detection.
                if (user == null) {
                    break;
                }
                if (faceRealItem == null && realNameItem == null) {
                    showToast(getString(R.string.user_center__index__unavailable));
                } else {
                    // With both items present, both switched on and face detection supported, a
                    // popup lets the user choose face (refreshFaceStatus) or bank card
                    // (openRealNameLink). Otherwise real-name alone opens the link, and with
                    // neither usable a toast says the feature is unavailable.
                    if (faceRealItem != null && realNameItem != null) {
                        if (faceRealItem.getSwitchOn().equalsIgnoreCase("1") && realNameItem.getSwitchOn().equalsIgnoreCase("1") && FaceDetectSupport.isSupported()) {
                            List<CmsServiceItem> faceRealItems = mainViewModel.getServiceItemsLive().getValue();
                            RealNameAuthPopup realNameAuthPopup = new RealNameAuthPopup(getActivity(), faceRealItems);
                            realNameAuthPopup.setListener(new RealNameAuthPopup.AuthTypeListener() {
                                @Override
                                public void onAuthTypeSelected(String type) {
                                    switch (type) {
                                        case "TYPE_FACE":
                                            refreshFaceStatus();
                                            break;
                                        case "TYPE_BANK_CARD":
                                            openRealNameLink();
                                            break;
                                    }
                                }
                            });
                            realNameAuthPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else if (realNameItem.getSwitchOn().equalsIgnoreCase("1")) {
                            openRealNameLink();
                        } else {
                            showToast(getString(R.string.user_center__index__unavailable));
                        }
                    } else {
                        // With only one item present, face is preferred when it is switched on and
                        // supported, then the real-name link. For example, only realNameItem with
                        // switch 1 goes straight to openRealNameLink.
                        if (faceRealItem != null && faceRealItem.getSwitchOn().equalsIgnoreCase("1") && FaceDetectSupport.isSupported()) {
                            refreshFaceStatus();
                        } else if (realNameItem != null && realNameItem.getSwitchOn().equalsIgnoreCase("1")) {
                            openRealNameLink();
                        } else {
                            showToast(getString(R.string.user_center__index__unavailable));
                        }
                    }
                }
                break;
            case R.id.ll_user_overDraft:
                H5Navigator.with(getContext(), "/user/pointsOverdraft").open();
                break;
            case R.id.lite_user_join:
                H5Navigator.with(this, "/login/liteUserGuide/apply/app/").open();
                break;
            case R.id.iv_point_detail:
                // The point-detail popup needs both the user and the member point. Until both
                // results have arrived, the tap does nothing.
                if (user != null && memberPoint != null) {
                    UserPointDetailPopup userPointDetailPopup = new UserPointDetailPopup(getContext());
                    userPointDetailPopup.showPointDetail(user, memberPoint);
                    userPointDetailPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes realNameItem only when it has link or link2 and the user has an ID-card number. A
     * missing item or two empty links shows a toast, and a missing card shows the no-card dialog.
     * The click path has already checked that user is set.
     */
    final void openRealNameLink() {
        if (realNameItem == null || (TextUtils.isEmpty(realNameItem.getLink2()) && TextUtils.isEmpty(realNameItem.getLink()))) {
            ToastUtil.show(getActivity(), R.string.user_center__index__please_go_pc);
            return;
        }

        if ((user.getIdCard(IdType.ID)) == null || (TextUtils.isEmpty(user.getIdCard(IdType.ID).getNo()))) {
            showNoCardDialog(getActivity());
            return;
        }
        DeepLinkUtil.handleCmsServiceItem(realNameItem, getActivity());
    }

    /**
     * Shows the loader with the refreshing text and asks UserManager for the face status with
     * source realName. The answer arrives through getFaceStatusResp in handleFaceStatusResult,
     * which hides the loader.
     */
    final void refreshFaceStatus() {
        getLoadingManager().show(false, getString(R.string.refreshing));
        userManager.requestFaceStatus(FaceSourceType.realName, "");
    }

    /**
     * Cancel dials the service line and confirm opens the profile page. Both buttons dismiss the
     * dialog.
     */
    private void showNoCardDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.user_center__index__none_card_note));
        dialog.setCancelText(getString(R.string.user_center__login_call_service));
        dialog.setConfirmText(context.getResources().getString(R.string.user_center__index__go_to_fortune_profile));
        dialog.setConfirmDialogListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:5550100");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                H5Navigator.with(UserCenterFragment.this, "/user/profile").open();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * The flag lives in the Cordova.KeyValueStorePlugin preferences under hna_face_status.
     * Unsupported devices, logged-out users and a null user hide the point. A full member whose
     * face status is neither 1 nor 3 sees the point while the flag is empty or 1, and 1 is written
     * back; any other flag value hides it. Status 1 or 3, or a lite user, hides the point and
     * writes 0. Example: status 2 with an empty flag shows the point and stores 1.
     */
    private void updateSettingRedPoint(User user) {
        if (!FaceDetectSupport.isSupported()) {
            settingRedPoint.setVisibility(View.GONE);
            return;
        }
        if (userManager.isLogin() && user != null) {
            String state = SharedPreferencesUtil.getString(AppContext.get(), "Cordova.KeyValueStorePlugin", "hna_face_status", true);
            if (user.getFaceIDStatus() != 1 && user.getFaceIDStatus() != 3&&!user.isLiteUser()) {
                if (TextUtils.isEmpty(state) || "1".equals(state)) {
                    settingRedPoint.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.putString(AppContext.get(), "Cordova.KeyValueStorePlugin", "hna_face_status", "1", true);
                } else {
                    settingRedPoint.setVisibility(View.GONE);
                }
            } else {
                settingRedPoint.setVisibility(View.GONE);
                SharedPreferencesUtil.putString(AppContext.get(), "Cordova.KeyValueStorePlugin", "hna_face_status", "0", true);
            }
        } else {
            settingRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The ticker is unregistered from RxBus when the fragment is destroyed, apart from the
        // fragment's own registration, which ends in onDestroyView.
        super.onDestroy();
        if (userInfoTicker != null) {
            RxBus.get().unregister(userInfoTicker);
        }
    }

    /**
     * Wires one service section: its grid, expand bar and toggle. dataList and overflowList are
     * the section's own field lists and are changed in place, so the adapter and the next rebuild
     * see the same state.
     */
    private void setupExpandableSection(List<CmsServiceItem> dataList, List<CmsServiceItem> overflowList,
                                        GridLayoutManager lm, LinearLayout expandLayout,
                                        AllServicesAdapter adapter, RecyclerView recyclerView) {
        GridLayoutManager layoutManager = lm;
        // With no manager passed, a new three-column grid is built that never scrolls by itself,
        // which leaves scrolling to the outer NestedScrollView. Headers (item type 1) take all
        // three columns, so each section starts on its own full row.
        if (lm == null) {
            layoutManager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // The lookup reads the live dataList, so after expand or collapse the header
                    // row is still found by its index.
                    if (dataList != null && dataList.size() != 0) {
                        if (i < dataList.size() && dataList.get(i).getItemType() == 1) {
                            return 3;
                        }
                    }
                    return 1;
                }
            });
        }

        // The bar shows only when the section has more than four entries in all. Its label follows
        // where they are: more than four in dataList means expanded (collapse label, up arrow),
        // otherwise collapsed (expand label, down arrow). Example: 4 shown and 2 in overflow give
        // a visible bar in the collapsed state.
        if (dataList.size() + overflowList.size() > 4) {
            expandLayout.setVisibility(View.VISIBLE);
            if (dataList.size() > 4) {
                ((TextView) expandLayout.findViewById(R.id.tv_expand_text)).setText("收起");
                expandLayout.findViewById(R.id.iv_user_icon_expand_up).setVisibility(View.VISIBLE);
                expandLayout.findViewById(R.id.iv_user_icon_expand_down).setVisibility(View.GONE);
            } else {
                ((TextView) expandLayout.findViewById(R.id.tv_expand_text)).setText("展开");
                expandLayout.findViewById(R.id.iv_user_icon_expand_up).setVisibility(View.GONE);
                expandLayout.findViewById(R.id.iv_user_icon_expand_down).setVisibility(View.VISIBLE);

            }
        } else {
            expandLayout.setVisibility(View.GONE);
        }


        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible arrow is the toggle state. Collapsing moves every entry at index 4
                // or above from dataList to overflowList and leaves the first four in place.
                if (expandLayout.findViewById(R.id.iv_user_icon_expand_up).getVisibility() == View.VISIBLE) {
                    if (dataList.size() > 4) {
                        for (int i = dataList.size() - 1; i >= 0; i--) {
                            if (i >= 4) {
                                overflowList.add(dataList.get(i));
                                dataList.remove(i);
                            }
                        }
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    ((TextView) expandLayout.findViewById(R.id.tv_expand_text))
                            .setText("展开");
                    expandLayout.findViewById(R.id.iv_user_icon_expand_up)
                            .setVisibility(View.GONE);
                    expandLayout.findViewById(R.id.iv_user_icon_expand_down)
                            .setVisibility(View.VISIBLE);
                } else {
                    // Expanding appends all of overflowList to dataList and then empties it, so 4
                    // shown and 2 hidden become 6 shown and 0 hidden.
                    dataList.addAll(overflowList);
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    overflowList.clear();
                    ((TextView) expandLayout.findViewById(R.id.tv_expand_text))
                            .setText("收起");
                    expandLayout.findViewById(R.id.iv_user_icon_expand_up)
                            .setVisibility(View.VISIBLE);
                    expandLayout.findViewById(R.id.iv_user_icon_expand_down)
                            .setVisibility(View.GONE);
                }
            }
        });

        // The adapter and grid are attached only when an adapter exists. Turning off nested
        // scrolling lets the outer scroll view handle flings over the grid.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Delivered through RxBus only between the first lazy load and onDestroyView. Dropping
     * upgradeRunnable lets the next eligible member-point result create and schedule a fresh flip
     * task.
     */
    @Subscribe(tags = @Tag("logout"))
    public void onLogoutSucceed(Boolean status) {
        upgradeRunnable = null;
    }

    /**
     * A non-null entry shows the AI service icon, loaded from the entry's icon URL with its
     * placeholder, and wires AiServiceClickListener to it. A null entry hides the icon.
     */
    private void bindAiService(CustomerServiceEntry entry) {
        View view = getView();
        ImageView imageView = view.findViewById(R.id.iv_ai_kf);

        if (entry != null) {
            GlideWrap.loadImageWithScale(imageView, entry.getIconUrl(), entry.getPlaceholderRes(), -1);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new AiServiceClickListener(this, entry));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shown and hidden points swap the eye icon, and NotAvailable hides the button. Any other
     * state leaves it as it was.
     */
    private void updateEyeIcon(MemberState memberState) {
        if (memberState instanceof MemberState.PointsShown) {
            eyeButton.setImageResource(R.drawable.ic_eye_open);
            eyeButton.setVisibility(View.VISIBLE);
        } else if (memberState instanceof MemberState.PointsHidden) {
            eyeButton.setImageResource(R.drawable.ic_eye_close);
            eyeButton.setVisibility(View.VISIBLE);
        }else if (memberState instanceof MemberState.NotAvailable){
            eyeButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty CID hides the text.
     */
    private void setLiteUserCid(String cid){
        if (!TextUtils.isEmpty(cid)){
            liteUserCidText.setVisibility(View.VISIBLE);
            liteUserCidText.setText(cid);
        }else {
            liteUserCidText.setVisibility(View.GONE);
        }
    }

}
