/*
 * Builds the user-center screen: it inflates the layout, wires its views in initView, and then
 * redraws parts of the screen from LiveData streams of an activity-scoped UserViewModel. Those
 * streams carry login status, the user, menu items, CMS configuration, tags, face-recognition
 * status, plus-member state and banners. Clicks go through onClick to H5 routes, login or the QR
 * scanner, and RxBus events (logout and mini-program callbacks) are received from the first usable
 * resume until onDestroyView. The fields user, selectedMembershipTab and mRootView are shared
 * state read by updateBackground, so the login-status, user and selected-tab observers all end in
 * that one method. onAttach must run before onViewCreated, because it creates the view models and
 * the UserUI helper that onViewCreated uses.
 */
package com.melrefen.airlines.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.base.utils.StringUtils;
import com.melrefen.airlines.common.AiIconAnimHelper;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.OccupationTagDialog;
import com.melrefen.airlines.customerservice.CustomerServiceEntry;
import com.melrefen.airlines.customerservice.CustomerServiceManager;
import com.melrefen.airlines.customerservice.CustomerServiceSource;
import com.melrefen.airlines.customerservice.CustomerServiceTarget;
import com.melrefen.airlines.data.model.DeeplinkParams;
import com.melrefen.airlines.data.model.GradeType;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.auth.LoginStatus;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.model.user.UserKt;
import com.melrefen.airlines.data.model.user.UserTag;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.common.EventObserver;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.FaceStatusResponse;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.face.constant.FaceSourceType;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.login.LoginErrorHandler;
import com.melrefen.airlines.ui.main.MainViewModel;
import com.melrefen.airlines.ui.scan.QRCodeActivity;
import com.melrefen.airlines.ui.services.HomeServiceHelper;
import com.melrefen.airlines.ui.user.view.UserServiceBinder;
import com.melrefen.airlines.ui.user.widget.RealNameAuthPopup;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rotation_task.RotationTaskManager;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.MarketUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.util.ViewUtil;
import com.zalnolia.hnairlib.utils.ArmArchitectureUtils;
import com.zalnolia.hnairlib.utils.StatusBarUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

@AndroidEntryPoint
public class UserCenterFragment extends Hilt_UserCenterFragment implements View.OnClickListener {

    public static final String INTENT_EXTRA_SUB_TYPE = "UserCenterFragment.INTENT_EXTRA_SUB_TYPE";
    /**
     * Matched against each CMS entry's val value in the eye-status observer; the first match
     * becomes the page that the message notice bar opens.
     */
    public static final String MEMBER_PROFILE_VAL = "VIP_DOC";
    public static final String JINPENG_CLUB = "jinpeng_club";
    public static final String PLUS_MEMBER = "plus_member";
    /**
     * Binds the first customer-service entry to tvCustomer and animates it; a null entry is passed
     * when the list is null or empty.
     */
    private final AiIconAnimHelper animHelper = new AiIconAnimHelper();
    private View mRootView;
    MainViewModel mainViewModel;
    UserViewModel userViewModel;
    public List<CmsInfo> menuList;
    @Inject
    UserManager userManager;
    /**
     * True while this fragment is registered on RxBus. onFragmentResume sets it and onDestroyView
     * clears it, so each view registers at most once and unregisters only what it registered.
     */
    boolean isInit = false;
    /**
     * Request code given to the login activity; onActivityResult only forwards results to the
     * superclass.
     */
    private static final int USER_LOGIN = 199;
    private View settinglogin;
    private TextView tvCustomer;
    private NestedScrollView mScrollView;
    private View scrollContent;
    private ImageView ivRealName;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private View btnLiteUserJoinMember;
    /**
     * Set after the first simple-password prompt, so showChangePasswordDialogIfNeed prompts at
     * most once per fragment instance even though each user update calls it.
     */
    private boolean pwdStatusRedPointShow;

    private TextView loginBtn, imageMessage;
    private RelativeLayout rlUserMyName;
    private TextView tvUserName;

    private LinearLayout ocTagLayout;
    private TextView ocTagMore;
    private RelativeLayout userMsgNotice;
    private TextView userMsgText;

    /**
     * The shunxin-card entry whose val value is MY_FACE_REAL. While it is null, a successful
     * face-status result ends in the not-available toast.
     */
    private CmsInfo mFaceRealConfig;
    private CmsInfo mMiniProgConfig;
    /**
     * Rebuilt on every update for a user who is not a lite user, holding that user's displayed
     * member level and Chinese name.
     */
    public ShowCardPopup mShowCardPopup;

    /**
     * Cancelled through RotationTaskManager under UPGRAINFO_POINT_TASK_KEY when a lite user is
     * shown, and dropped without cancelling on logout.
     */
    private Runnable pointChangeAnim;
    private static final String UPGRAINFO_POINT_TASK_KEY = "UPGRAINFO";
    private ChangePasswordController changePasswordController;
    /**
     * Last non-null user passed to updateMemberInfoView, cleared by a logged-out status. The
     * click, face-status and background code all read it, and treat null as "no user".
     */
    private User user;
    private View userSettingUnRedTxt;
    /**
     * Opened by the message notice bar. It stays null until the eye-status list holds a VIP_DOC
     * entry.
     */
    private CmsInfo mMemberProfileItem;
    private View userPaidStatusView;
    private ImageView userPaidImageView;
    private View clTopAd;
    private ImageView ivTopAd;
    private View viewTop;
    private ViewGroup floatLayout;
    private TextView floatBorder;
    /**
     * Starts as SHUNXIN, so a logged-in user gets the shunxin background until the selected-tab
     * LiveData delivers another tab.
     */
    private String selectedMembershipTab = "SHUNXIN";

    @Inject
    TrackerManager trackerManager;

    /**
     * Created in onAttach and given onViewCreated before this class sets up its own views.
     */
    private UserUI userUI;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both view models come from the activity's provider, so they are shared with other
        // fragments of that activity and outlive this fragment's view.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);

        // Needs userViewModel, so it has to be built after the line above.
        userUI = new UserUI(this, userViewModel);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Ignores a second click on the same view within 1000 ms, on top of the SingleClick
        // annotation.
        if (Utils.isRepeatClick(v, 1000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_setting_login: {
                H5Router.createFragmentNav(this, "/user/settings").start();
                break;
            }
            case R.id.tv_user_index_login: {
                // Login is started for a result with USER_LOGIN before the tracking event is
                // recorded.
                LoginActivity.startLoginActivityForResult(this, USER_LOGIN, true);
                TrackerUtils.trackEventByCode("300103");
                break;
            }
            case R.id.iv_real_name: {
                // Opens real-name authentication only for a known user who is not yet verified.
                // Before the user arrives, or once verified, the click does nothing.
                if (user != null && !user.isRealName()) {
                    H5Router.createFragmentNav(this, H5Router.Path.REAL_NAME_AUTH).start();
                }
                break;
            }
            case R.id.btn_lite_user_join_member:
                // Opens the local register-success page through the jump route, with parameters
                // that select the lite-user join flow.
                H5Router.createFragmentNav(this, H5Router.Path.JUMP_PAGE).putParam("jumpUrl", "/user/registerSuccess?type=lightUserJoinJP").putParam(
                        "actionType", "localPage").start();
                break;
            case R.id.tv_scan:
                // Opens the QR scanner with a start-type extra of 101.
                Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                intent.putExtra("QRCodeActivity.EXTRA_KEY_START_TYPE", 101);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is only created lazily once a user has been shown, so it can still be
        // null here.
        if (changePasswordController != null) {
            changePasswordController.unregister();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onFragmentResume. Resetting the flag lets the next view
        // register again after it is recreated.
        if (isInit) {
            RxBus.get().unregister(this);
            isInit = false;
        }
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mRootView because updateBackground sets the background on this root and returns
        // early while it is null.
        mRootView = inflater.inflate(R.layout.user_center__index__layout, container, false);
        return mRootView;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Registration and the deeplink check run only while canDoUiOperation allows UI work, so a
        // resume without it leaves the fragment unregistered.
        if (canDoUiOperation()) {
            if (!isInit) {
                isInit = true;
                RxBus.get().register(this);
            }
            checkShowUnRead(mRootView);
            // Runs on every usable resume. The params are cleared after use, so a pending deeplink
            // is handled once.
            initMenuViewByIntentParams();
        }
    }

    @Subscribe(tags = {@Tag("logout")})
    public void onLogoutSucceed(Boolean flag) {
        // Drops the reference only. A later lite-user update then finds null and cancels nothing.
        pointChangeAnim = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUiVisibleChanged(boolean show) {
        super.onUiVisibleChanged(show);
        if (show) {
            // An alpha of 0 becomes Math.round(0 * 255) = 0, so the status bar color is shown
            // fully transparent each time the page appears.
            updateStatusBarColor(0);
            // Each time the page becomes visible, user info, CMS data and member data are all
            // reloaded, and the observers below redraw from the results.
            userViewModel.refreshUserInfo();
            userViewModel.refreshCmsData();
            userViewModel.refreshMemberData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userUI.onViewCreated(view, savedInstanceState);
        setTitleNavigationMiddleTitle(getString(R.string.main__btn_bottom_action_tab_5_text));
        setTitleNavigationLeftBtnVisible(false);
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationPhoneBtnVisible(true);
        initView(view);
        // Any status that is not Logged, including null, counts as logged out.
        userViewModel.getLoginStatusLiveData().observe(getViewLifecycleOwner(), loginStatus -> {
            if (loginStatus instanceof LoginStatus.Logged) {
                updateUserInfoView(true);
            } else {
                updateUserInfoView(false);
            }
        });
        // A null user only hides the red point. The last non-null user stays in the field and on
        // the screen until a logged-out status clears the field.
        userViewModel.getUserLiveData().observe(getViewLifecycleOwner(), user -> {
            if (user != null) {
                updateMemberInfoView(user);
                updateUserUnRedPoint(user);
            } else {
                updateUserUnRedPoint(null);
            }
        });
        // Each navigation action goes to navigateTo, which also shows or hides the loading
        // indicator.
        userViewModel.getNavigationActionsLiveData().observe(getViewLifecycleOwner(), new EventObserver<>(navAction -> {
            navigateTo(navAction);
            return Unit.INSTANCE;
        }));
        // Replaces the whole item list and redraws everything rather than diffing.
        userViewModel.getMenuListLiveData().observe(getViewLifecycleOwner(), state -> {
            adapter.setItems(state.getItems());
            adapter.notifyDataSetChanged();
        });

        // Only refreshes mFaceRealConfig; nothing on screen changes here.
        userViewModel.getShunxinCardsLiveData().observe(getViewLifecycleOwner(), cmsInfos -> updateRealNameView(cmsInfos));
        // 会话入口和呼吸动画
        userViewModel.getCustomerServiceLiveData().observe(getViewLifecycleOwner(),
                entries -> animHelper.bindEntry(requireActivity(), tvCustomer,
                        entries == null || entries.isEmpty() ? null : entries.get(0), CustomerServiceSource.MY));

        // A null or empty tag list hides both the tag row and its more button. A non-empty list is
        // laid out by updateUserTagsDisplay.
        userViewModel.getShowTagsLiveData().observe(getViewLifecycleOwner(), tags -> {
            if (!CollectionUtil.isEmpty(tags)) {
                ocTagLayout.setVisibility(View.VISIBLE);
                updateUserTagsDisplay(tags);
            } else {
                ocTagMore.setVisibility(View.GONE);
                ocTagLayout.setVisibility(View.GONE);
            }
        });

        userViewModel.getFaceStatusLiveData().observe(getViewLifecycleOwner(), result -> {
            // judgeFaceRealName showed the loading indicator, so every result hides it first,
            // whatever happens next.
            getLoadingManager().hideLoading();
            if (result instanceof Result.Success) {
                FaceStatusResponse response = ((Result.Success<FaceStatusResponse>) result).getData();
                // An openFaceRec value of 3, or no MY_FACE_REAL config, ends in the not-available
                // toast before the user is checked.
                if (response.getOpenFaceRec() == 3 || mFaceRealConfig == null) {
                    String content = getResources().getString(R.string.face_detect_function_not_available);
                    showToast(content);
                    return;
                }
                // For a user with an ID-card number, the whole response is put into the config as
                // JSON link arguments before the deep link is opened. Without a number, the no-ID
                // dialog appears. A null user gets nothing further.
                if (user != null) {
                    if (user.getIdCard(IdType.ID) != null && !TextUtils.isEmpty(user.getIdCard(IdType.ID).getNo())) {
                        mFaceRealConfig.setLinkArgs(GsonWrap.toJson(response));
                        DeepLinkUtil.handleCmsClick(mFaceRealConfig, getActivity());
                    } else {
                        showNoIdNoPassDialog(getActivity());
                    }
                }
            } else if (result instanceof Result.Error) {
                // Errors also need an ID-card number before they are shown: an ApiThrowable shows
                // its own message, and any other error shows the generic not-available text.
                if (user != null) {
                    if (user.getIdCard(IdType.ID) != null && !TextUtils.isEmpty(user.getIdCard(IdType.ID).getNo())) {
                        Throwable e = ((Result.Error) result).getThrowable();
                        if (e instanceof ApiThrowable) {
                            showToast(((ApiThrowable) e).getErrorMessage());
                        } else {
                            String content = getResources().getString(R.string.face_detect_function_not_available);
                            showToast(content);
                        }
                    } else {
                        showNoIdNoPassDialog(getActivity());
                    }
                }
            }
        });

        userViewModel.getPlusStateLiveData().observe(getViewLifecycleOwner(), new Observer<PlusState>() {
            @Override
            public void onChanged(PlusState state) {
                // Only the OPEN state with a non-empty image URL shows the paid-status view. Every
                // other case hides it.
                if (state instanceof PlusState.OPEN) {//开通
                    CmsInfo cmsInfo = ((PlusState.OPEN) state).getCmsInfo();
                    String imgUrl = cmsInfo.getImg();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // 仅当 URL 非空时记录曝光（用户可见）
                        trackerManager.logEventPlusAdLoad("我的", "myPage");
                        // 覆盖位置展示图片
                        userPaidStatusView.setVisibility(View.VISIBLE);
                        // The click listener is attached before the visibility check, so the view
                        // stays clickable even when the image load is skipped.
                        userPaidStatusView.setOnClickListener(v -> {
                            trackerManager.logEventPlusAdClick("我的", "myPage");
                            DeepLinkUtil.handleCmsClick(cmsInfo, requireActivity());
                        });
                        // 如果不可见（布局被折叠、隐藏等），跳过 Glide 加载
                        if (!ViewUtil.isVisible(userPaidStatusView)) {
                            return;
                        }
                        // The image is center-cropped, then its corners are rounded to 12 dp. A
                        // failed load hides the whole paid-status view. Both callbacks return
                        // false, so Glide still updates the target itself.
                        Glide.with(UserCenterFragment.this)
                                .load(imgUrl)
                                .apply(RequestOptions.bitmapTransform(
                                        new MultiTransformation<>(
                                                new CenterCrop(),
                                                new RoundedCorners(Utils.dpToPxCeilApp(12f))
                                        )
                                ))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                              Target<Drawable> target, boolean isFirstResource) {
                                        userPaidStatusView.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                 Target<Drawable> target, DataSource dataSource,
                                                                 boolean isFirstResource) {
                                        userPaidStatusView.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                })
                                .into(userPaidImageView);
                    } else {
                        userPaidStatusView.setVisibility(View.GONE);
                    }
                } else {
                    userPaidStatusView.setVisibility(View.GONE);
                }
            }
        });

        userViewModel.getEyeStatusLiveData().observe(getViewLifecycleOwner(), new Observer<List<CmsInfo>>() {
            @Override
            public void onChanged(List<CmsInfo> cmsInfos) {
                // Takes the first VIP_DOC entry. A null list, or a list without one, leaves the
                // previous item in place.
                if (cmsInfos != null) {
                    for (CmsInfo info : cmsInfos) {
                        if (MEMBER_PROFILE_VAL.equals(info.getValValue())) {
                            mMemberProfileItem = info;
                            break;
                        }
                    }
                }
            }
        });

        userViewModel.getTopBannerLiveData().observe(getViewLifecycleOwner(), cmsInfo -> updateTopAdView(cmsInfo));
        userViewModel.getSelectedTabLiveData().observe(getViewLifecycleOwner(), memberShipTab -> {
            // The tab is stored before updateBackground runs, because updateBackground reads the
            // field rather than a parameter.
            selectedMembershipTab = memberShipTab;
            updateBackground(user);
        });
    }

    /**
     * Returns the pixel width of the text at 10 sp, converted with the display metrics; for
     * example, a scaled density of 2 gives a 20 px text size. Null text returns 0.
     */
    private int estimateTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        Paint paint = new TextPaint();
        float textSizeInSp = 10f;
        float textSizeInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeInSp, getResources().getDisplayMetrics());
        paint.setTextSize(textSizeInPx);
        return (int) paint.measureText(text);
    }

    private void updateStatusBarColor(float alpha) {
        // Maps an alpha from 0 to 1 onto 0 to 255 with rounding; for example, 0.5 gives
        // Math.round(127.5) = 128.
        StatusBarUtils.setFragmentStatusBarColor(this, R.color.colorPrimaryDark, Math.round(alpha * 255));
    }

    /**
     * A null entry hides the banner. When the entry has an empty image URL, this method leaves the
     * container's visibility as it was, and the load below runs only if the container is already
     * visible.
     */
    private void updateTopAdView(@Nullable CmsInfo cmsInfo) {
        if (cmsInfo != null) {
            String imgUrl = cmsInfo.getImg();
            if (!TextUtils.isEmpty(imgUrl)) {
                clTopAd.setVisibility(View.VISIBLE);
                clTopAd.setOnClickListener(v -> DeepLinkUtil.handleCmsClick(cmsInfo, getActivity()));
            }

            // 如果不可见（布局被折叠、隐藏等），跳过图片加载
            if (!ViewUtil.isVisible(clTopAd)) {
                return;
            }

            // Uses the same crop and 12 dp rounding as the paid-status image; a failed load hides
            // the banner container.
            Glide.with(this)
                    .load(imgUrl)
                    .apply(RequestOptions.bitmapTransform(
                            new MultiTransformation<>(new CenterCrop(),
                                    new RoundedCorners(Utils.dpToPxCeilApp(12)))
                    ))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            clTopAd.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            clTopAd.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(ivTopAd);
        } else {
            clTopAd.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        floatLayout = view.findViewById(R.id.rl_user_float);
        viewTop = view.findViewById(R.id.view_top);
        ocTagLayout = view.findViewById(R.id.ll_oc_tag_layout);
        ocTagMore = view.findViewById(R.id.tv_oc_tag_more);
        userMsgNotice = view.findViewById(R.id.ll_user_msg_notice);
        userMsgText = view.findViewById(R.id.tv_user_msg_notice);
        mScrollView = view.findViewById(R.id.scrollView);
        scrollContent = view.findViewById(R.id.scrollContent);
        settinglogin = view.findViewById(R.id.iv_setting_login);
        userSettingUnRedTxt = view.findViewById(R.id.tv_user_setting_red_point);
        loginBtn = view.findViewById(R.id.tv_user_index_login);
        imageMessage = view.findViewById(R.id.tv_scan);
        tvCustomer = view.findViewById(R.id.tv_customer);
        rlUserMyName = view.findViewById(R.id.rl_user_my_name);
        tvUserName = view.findViewById(R.id.tv_user_index_name);
        ivRealName = view.findViewById(R.id.iv_real_name);
        btnLiteUserJoinMember = view.findViewById(R.id.btn_lite_user_join_member);
        userPaidStatusView = view.findViewById(R.id.view_user_paid_status);
        userPaidImageView = view.findViewById(R.id.iv_88_vip);
        clTopAd = view.findViewById(R.id.cl_top_ad);
        ivTopAd = view.findViewById(R.id.iv_top_ad);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        // Only ServiceTabList items are registered, each rendered by UserServiceBinder.
        adapter.register(ServiceTabList.class, new UserServiceBinder());
        recyclerView.setAdapter(adapter);
        floatBorder = view.findViewById(R.id.tv_user_float_border);
        settinglogin.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        ivRealName.setOnClickListener(this);
        btnLiteUserJoinMember.setOnClickListener(this);
        imageMessage.setOnClickListener(this);
        // mutate() gives this view its own drawable state, so setting the alpha does not change
        // other views that share the drawable. The bar starts fully transparent.
        floatLayout.getBackground().mutate().setAlpha(0);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                new StringBuilder().append("test scroll ").append(scrollY).append(" ").append(oldScrollY).append(" ").append(v.getHeight()).toString();
                // The scroll offset in pixels becomes the alpha directly, clamped to 0 to 255. For
                // example, 100 gives alpha 100 with the border unchanged, 300 gives 255 with the
                // border shown, and 0 hides the border.
                if (scrollY >= 255) {
                    scrollY = 255;
                    floatBorder.setVisibility(View.VISIBLE);
                } else if (scrollY <= 0) {
                    floatBorder.setVisibility(View.GONE);
                    scrollY = 0;
                }
                floatLayout.getBackground().mutate().setAlpha(scrollY);
            }
        });
        // The base height is read once, before any insets, so repeated inset callbacks do not
        // stack up. For example, a 48 px base and a 24 px inset always give 72 px.
        final int height = floatLayout.getMinimumHeight();
        // 浮窗（包含状态栏）
        ViewCompat.setOnApplyWindowInsetsListener(floatLayout, (v, windowInsets) -> {
            int inset = windowInsets.getSystemWindowInsetTop();
            ViewGroup.LayoutParams ll = floatLayout.getLayoutParams();
            int newHeight = ll.height = height + inset;
            floatLayout.setPadding(0, inset, 0, 0);
            floatLayout.setLayoutParams(ll);

            // viewTop is given the same height as the floating bar, so the content below starts
            // under the bar plus the status bar.
            ViewGroup.LayoutParams lp = viewTop.getLayoutParams();
            lp.height = newHeight;
            viewTop.setLayoutParams(lp);

            // Returns the insets unchanged, so other views still receive them.
            return windowInsets;
        });
        // Pads the scrolling content for the status bar separately, since its insets are not
        // handled by the listener above.
        StatusBarUtils.applyStatusBarPadding(scrollContent);
    }

    private void navigateTo(UserNavigationAction navAction) {
        // Only Loading shows the indicator. Every other action hides it, and the password-dialog
        // and login-error actions then do their own work.
        if (navAction instanceof UserNavigationAction.Loading) {
            getLoadingManager().showLoading();
        } else if (navAction instanceof UserNavigationAction.OpenCheckPasswordDialog) {
            getLoadingManager().hideLoading();
            showCheckPasswordDialog();
        } else if (navAction instanceof UserNavigationAction.LoginErrorType) {
            getLoadingManager().hideLoading();
            UserNavigationAction.LoginErrorType loginErrorType = (UserNavigationAction.LoginErrorType) navAction;
            handleLoginErrorType(loginErrorType.getError());
        } else {
            getLoadingManager().hideLoading();
        }
    }

    private void handleLoginErrorType(Throwable throwable) {
        // The handler gets a callback for the ET_cardLogin_forgetPassword key, which opens the
        // forget-password dialog. Errors the handler does not take fall back to a toast, and only
        // when a message can be extracted.
        LoginErrorHandler loginErrorHandler = new LoginErrorHandler(this, requireActivity());
        loginErrorHandler.registerCallback("ET_cardLogin_forgetPassword", throwable1 -> {
            showForgetPwdDialog((ApiThrowable) throwable1);
            return Unit.INSTANCE;
        });
        boolean isHandled = loginErrorHandler.handleError(throwable);
        if (!isHandled) {
            String msg = ApiUtil.getThrowableMsg(throwable);
            if (msg != null) {
                Utils.showToast(msg);
            }
        }
    }

    private void showForgetPwdDialog(ApiThrowable throwable) {
        // The right button re-enters the password flow and the cancel button only closes the
        // dialog. Both return true after dismissing it themselves.
        AppDialog dialog = new AppDialog(getContext());
        dialog.setRightText(getString(R.string.reinput));
        dialog.setHtmlContent(throwable.getErrorMessage());
        dialog.setLeftVisible(true);
        dialog.setCloseVisible(true);
        dialog.setClickListener(new AppDialog.OnClickListener() {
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
    }

    private void showCheckPasswordDialog() {
        // Builds a new dialog on each call and shows it in the child fragment manager under a
        // fixed tag.
        CheckPasswordDialog checkPasswordDialog = new CheckPasswordDialog();
        checkPasswordDialog.show(getChildFragmentManager(), "CheckPasswordDialog");
    }

    private void showBankAndFaceChooseDialog() {
        // Uses whatever shunxin-card list the LiveData holds at the moment of the call.
        List<CmsInfo> cmsInfos = userViewModel.getShunxinCardsLiveData().getValue();
        RealNameAuthPopup popup = new RealNameAuthPopup(getActivity(), cmsInfos);
        popup.setItemChooseListener(cmsInfo -> {
            // The MY_FACE_REAL entry starts the face-status check; any other entry opens as a CMS
            // deep link.
            switch (cmsInfo.getValValue()) {
                case "MY_FACE_REAL":
                    judgeFaceRealName();
                    break;
                default:
                    DeepLinkUtil.handleCmsClick(cmsInfo, getActivity());
                    break;
            }
        });
        // Shown at the bottom center of the activity's decor view.
        popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showChangePasswordDialogIfNeed(User user) {
        // One controller is reused and given each new user. Its simple-password check prompts only
        // while pwdStatusRedPointShow is still false.
        if (changePasswordController == null) {
            changePasswordController = new ChangePasswordController(getContext(), user);
        } else {
            changePasswordController.setUser(user);
        }
        if (changePasswordController.hasSimplePassword() && !pwdStatusRedPointShow) {
            changePasswordController.handlePasswordCheck();
            pwdStatusRedPointShow = true;
        }
    }

    private void updateMemberInfoView(User user) {
        // Needs both UI access and a non-null user; otherwise the user field and the screen stay
        // as they were.
        if (canDoUiOperation() && user != null) {
            UserCenterFragment.this.user = user;
            if (user.isRealName()) {
                ivRealName.setImageResource(R.drawable.ic_my_real_name);
            } else {
                ivRealName.setImageResource(R.drawable.ic_my_no_real_name);
            }

            showChangePasswordDialogIfNeed(user);

            // A lite user gets the display name and the join button, has the real-name badge and
            // notice bar hidden, and has any pending point task cancelled.
            if (user.isLiteUser()) {
                // 轻会员
                String name = UserKt.getDisplayName(user);
                tvUserName.setText(name);
                userMsgNotice.setVisibility(View.GONE);
                ivRealName.setVisibility(View.GONE);
                btnLiteUserJoinMember.setVisibility(View.VISIBLE);
                if (pointChangeAnim != null) {
                    RotationTaskManager.getInstance().cancelTask(pointChangeAnim, UPGRAINFO_POINT_TASK_KEY);
                    pointChangeAnim = null;
                }
            } else {
                ivRealName.setVisibility(View.VISIBLE);
                btnLiteUserJoinMember.setVisibility(View.GONE);
                // Greeting and full name are joined with a bare comma; for example, "Hello" and "A
                // B" become "Hello,A B".
                tvUserName.setText(userViewModel.getGreeting() + "," + user.getFullName());
                userMsgNotice.setVisibility(View.VISIBLE);
                // Runs after showChangePasswordDialogIfNeed, which created the controller that the
                // simple-password listener in this method calls.
                updateTopVerifyMobileView(user);

                getContext().getResources().getDrawable(
                        GradeType.getVipHalfIconRes(user.getShowMemberLevel()));
                final String showMemberLevel = user.getShowMemberLevel();
                // The popup gets the displayed member level and the Chinese last name followed by
                // the first name, with no separator.
                mShowCardPopup = new ShowCardPopup(getContext(), showMemberLevel,
                        user.getLastNameZh() + user.getFirstNameZh());
            }
            // Runs for lite and full members alike, so the background follows the newly stored
            // user.
            updateBackground(user);
        }

    }

    /**
     * Chooses the notice bar's text and click target. A simple password wins over mobile state.
     * Otherwise an empty mobile or the Change Master status asks the user to fix the mobile,
     * Unverified Status asks them to verify it, and any other status hides the bar.
     */
    private void updateTopVerifyMobileView(User user) {
        String mobile = user.getMobile();
        String mobileStatus = user.getMobileStatus();
        // Replaced by the listener set at the end of this method.
        userMsgNotice.setOnClickListener(v -> HomeServiceHelper.openCmsInfo(getActivity(), mMemberProfileItem));
        View.OnClickListener listener;
        if (user.isSimplePassword()) {
            // 简单密码提示优先
            userMsgNotice.setVisibility(View.VISIBLE);
            userMsgText.setText(getString(R.string.fortune__index__pwd_alert));
            listener = v -> changePasswordController.handlePasswordCheck();
        } else {
            listener = v -> HomeServiceHelper.openCmsInfo(getActivity(), mMemberProfileItem);
            if (TextUtils.isEmpty(mobile) || "Change Master".equals(mobileStatus)) {
                userMsgText.setText(getString(R.string.fortune__fix_mobile));
                userMsgNotice.setVisibility(View.VISIBLE);
            } else if ("Unverified Status".equals(mobileStatus)) {
                userMsgText.setText(getString(R.string.fortune__verify_mobile));
                userMsgNotice.setVisibility(View.VISIBLE);
            } else {
                userMsgNotice.setVisibility(View.GONE);
            }
        }
        userMsgNotice.setOnClickListener(listener);
    }

    /**
     * Fits as many tags as the row's width allows, keeping room for the more button after every
     * tag except the last. For example, with 300 px available, a more button of 40 px plus 5 px
     * margin, and four tags of 80 px each: the sums 125, 205 and 285 fit, but the last tag gives
     * 240 + 80 = 320, so three tags show along with the more button.
     */
    private void updateUserTagsDisplay(List<UserTag> tags) {
        if (CollectionUtil.isEmpty(tags)) {
            ocTagLayout.setVisibility(View.GONE);
            return;
        }
        ocTagLayout.setVisibility(View.VISIBLE);
        final int availableWidth = ocTagLayout.getWidth();
        // Before layout the width is 0, so the call is posted to run again once the row has been
        // measured.
        if (availableWidth <= 0) {
            // 布局还没测量完成，延迟执行以获取准确宽度
            ocTagLayout.post(() -> updateUserTagsDisplay(tags));
            return;
        }

        // This also detaches ocTagMore, which is added back at the end only when tags overflow.
        ocTagLayout.removeAllViews();
        ensureMoreTagLayoutParams();

        // 1. 计算“更多”按钮需要占据的宽度
        int moreButtonWidth = measureChildWidth(ocTagMore, availableWidth);

        // 2. 计算当前已占用的总宽度
        int currentWidth = 0;
        int showCount = 0;

        // 3. 遍历标签列表
        for (int i = 0; i < tags.size(); i++) {
            UserTag tag = tags.get(i);
            String tagName = (tag != null) ? tag.getName() : null;

            if (!TextUtils.isEmpty(tagName)) {
                // 创建标签视图用于测量
                TextView tagView = createTagView(tagName);
                // Width includes the tag's own 5 dp left margin from createTagView.
                int tagWidth = measureChildWidth(tagView, availableWidth) + getChildMarginWidth(tagView);

                // 4. 计算“若显示当前标签+剩余“更多””是否超限
                // 注：若当前不是最后一个标签，需预留“更多”按钮空间；是最后一个则无需
                int tempWidth = (i < tags.size() - 1) ? (moreButtonWidth + getChildMarginWidth(ocTagMore)) : 0;
                int totalWidth = currentWidth + tagWidth + tempWidth;

                if (totalWidth > availableWidth) {
                    break;
                }

                // 5. 累加宽度
                currentWidth += tagWidth;
                // Tags with null or empty names are skipped, but showCount still advances by
                // index, so the second pass covers the same range.
                showCount = i + 1;
            }
        }

        // 6. 添加可显示的标签
        for (int i = 0; i < showCount; i++) {
            UserTag tag = tags.get(i);
            String tagName = (tag != null) ? tag.getName() : null;
            if (!TextUtils.isEmpty(tagName)) {
                TextView tagView = createTagView(tagName);
                ocTagLayout.addView(tagView);
            }
        }

        // 7. 处理“更多”按钮显示/隐藏
        if (showCount < tags.size()) {
            ocTagMore.setVisibility(View.VISIBLE);
            ocTagMore.setOnClickListener(v -> {
                OccupationTagDialog dialog = new OccupationTagDialog(getContext(), tags);
                dialog.setTitle("你的专属身份");
                dialog.show();
            });
            // 单次添加“更多”按钮
            ocTagLayout.addView(ocTagMore);
        } else {
            ocTagMore.setVisibility(View.GONE);
        }
    }

    // 测量 child 在限定宽度下需要的宽度
    private int measureChildWidth(View child, int containerWidth) {
        // The width is capped at the container's width with AT_MOST, and the height is left
        // unconstrained. A long tag is therefore measured no wider than the row.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        return child.getMeasuredWidth();
    }

    /**
     * Returns left plus right margin, or 0 when the view has no margin params.
     */
    private int getChildMarginWidth(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            return mp.leftMargin + mp.rightMargin;
        }
        return 0;
    }

    // 创建单个标签视图
    private TextView createTagView(String text) {
        // With density 3, for example, the tag gets a 15 px left margin and 18 px by 6 px padding.
        // It keeps to one line and ends in an ellipsis when squeezed.
        TextView tagView = new TextView(getContext());
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins((int) (5 * getResources().getDisplayMetrics().density), 0, 0, 0); // 5dp
        tagView.setLayoutParams(params);
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setTextColor(getResources().getColor(R.color.ticket_book_list_first_book_btn));
        tagView.setBackgroundResource(R.drawable.bg_my_tab_item_index);
        tagView.setPadding(
                (int) (6 * getResources().getDisplayMetrics().density),
                (int) (2 * getResources().getDisplayMetrics().density),
                (int) (6 * getResources().getDisplayMetrics().density),
                (int) (2 * getResources().getDisplayMetrics().density)
        );
        tagView.setGravity(Gravity.CENTER); // text-center
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setSingleLine(true);
        return tagView;
    }

    private void ensureMoreTagLayoutParams() {
        // Existing LinearLayout params keep their margins and are only set to wrap content. Other
        // params are replaced with the same 5 dp left margin as the tags, so the more button is
        // measured and spaced like a tag.
        ViewGroup.LayoutParams rawParams = ocTagMore.getLayoutParams();
        if (rawParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rawParams;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ocTagMore.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins((int) (5 * getResources().getDisplayMetrics().density), 0, 0, 0);
            ocTagMore.setLayoutParams(params);
        }
    }

    private void judgeFaceRealName() {
        // Restricted markets get only a toast. Otherwise the loading shown here is hidden by the
        // face-status observer.
        if (!MarketUtil.isRestrictedMarket(getActivity())) {
            getLoadingManager().showLoadingWithMessage(false, getString(R.string.refreshing));
            userViewModel.requestFaceStatus(FaceSourceType.realName, "");
        } else {
            ToastUtil.showToast(getActivity(), R.string.face_detect_not_support);
        }
    }

    /**
     * Logging out clears the user, the red point and the notice bar. A logged-in status that
     * arrives before the user still gets the logged-out background, until updateMemberInfoView
     * calls updateBackground.
     */
    private void updateUserInfoView(boolean isLoginStatus) {
        if (isLoginStatus) {
            rlUserMyName.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
        } else {
            user = null;
            userSettingUnRedTxt.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
            rlUserMyName.setVisibility(View.GONE);
            userMsgNotice.setVisibility(View.GONE);
        }
        updateBackground(isLoginStatus ? user : null);
    }

    private void updateRealNameView(List<CmsInfo> cmsInfos) {
        // A null or empty list keeps the previous config. A non-empty list resets it first, and
        // the last entry matching MY_FACE_REAL case-insensitively wins.
        if (!CollectionUtil.isEmpty(cmsInfos)) {
            mFaceRealConfig = null;
            for (CmsInfo i : cmsInfos) {
                if (i.getValValue().equalsIgnoreCase("MY_FACE_REAL")) {
                    mFaceRealConfig = i;
                }
            }
        }

    }

    private void showNoIdNoPassDialog(Context context) {
        // The left button is enabled only when a member customer-service entry exists. It closes
        // the dialog and then opens customer service; the right button opens the profile page.
        CustomerServiceEntry customerServiceEntry = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER);
        AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(context.getResources().getString(R.string.user_center__index__none_card_note));
        dialog.setLeftText(getString(R.string.customer_service_online));
        dialog.setLeftEnabled(customerServiceEntry != null);
        dialog.setRightText(context.getResources().getString(R.string.user_center__index__go_to_fortune_profile));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                CustomerServiceManager.openCustomerService(context, customerServiceEntry);
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                gotoFortuneProfile();
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    private void gotoFortuneProfile() {
        H5Router.createFragmentNav(this, "/user/profile").start();
    }

    /**
     * Number text that contains a dot is reformatted to two decimals, and the digits after the dot
     * are drawn at 70% size. For example, 12.5 becomes "12.50" with "50" shrunk, and 0.5 becomes
     * ".50". Text without a dot is shown as it is.
     */
    private void showText(TextView textView, double num) {
        final String numText = StringUtils.formatNumber(num);
        if (numText.matches(".*\\..*")) {
            String formatNum = new DecimalFormat("#.00").format(num);
            SpannableString spannableString = new SpannableString(formatNum);
            spannableString.setSpan(
                    new RelativeSizeSpan(0.7f), formatNum.indexOf('.') + 1,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(numText);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's navigation_bar_height dimen by name and returns 0 when the
        // resource is absent.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Shows the settings red point only on devices where needsArmLibs is true, for a logged-in,
     * non-null user. Face status 1 or 3, or a lite user, hides it and stores "0". Otherwise an
     * empty or "1" stored value shows it and stores "1", and any other stored value keeps it
     * hidden.
     */
    private void updateUserUnRedPoint(User user) {
        if (!ArmArchitectureUtils.needsArmLibs()) {
            userSettingUnRedTxt.setVisibility(View.GONE);
            return;
        }
        boolean unRed = userManager.isLogin() && user != null;
        if (!unRed) {
            userSettingUnRedTxt.setVisibility(View.GONE);
        } else {
            String faceStatus = SharedPreferencesUtil.getString(AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_face_status", true);
            if (user.getFaceIDStatus() == 1 || user.getFaceIDStatus() == 3 || user.isLiteUser()) {
                userSettingUnRedTxt.setVisibility(View.GONE);
                SharedPreferencesUtil.putString(AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_face_status", "0", true);
            } else {
                if (!TextUtils.isEmpty(faceStatus) && !"1".equals(faceStatus)) {
                    userSettingUnRedTxt.setVisibility(View.GONE);
                } else {
                    userSettingUnRedTxt.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.putString(AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_face_status", "1", true);
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK")})
    public void onXcxReturn(String str) {
        if (!canDoUiOperation()) {
            return;
        }
        DeepLinkUtil.dismissDialog();
        if (!AppInjector.getUserManager().isLiteUser()) {
            userViewModel.refreshUserInfo();
        }
    }

    @Subscribe(tags = {@Tag("OpenOutsidePagePlugin.EVENT_XCX_FAILED_CALL_BACK")})
    public void onXcxFailedReturn(String str) {
        if (!canDoUiOperation()) {
            return;
        }
        DeepLinkUtil.dismissDialog();
    }

    /**
     * A logged-in user gets a background for the selected tab, SHUNXIN or PLUS, or the default
     * trips background for any other tab. No user gives the logged-out background.
     */
    private void updateBackground(User user) {
        if (mRootView == null) {
            return;
        }

        final int bgResId;
        if (user != null && TextUtils.equals(selectedMembershipTab, "SHUNXIN")) {
            // 当前选中 SHUNXIN tab 使用专属背景
            bgResId = R.drawable.bg_my_shunxin_trips;
        } else if (user != null && TextUtils.equals(selectedMembershipTab, "PLUS")) {
            // 当前选中 PLUS tab 使用 PLUS 专属背景
            bgResId = R.drawable.bg_my_plus_trips;
        } else if (user != null) {
            // 其他登录态使用默认背景
            bgResId = R.drawable.bg_my_trips;
        } else {
            // 未登录态背景
            bgResId = R.drawable.bg_home_trips;
        }

        mRootView.setBackgroundResource(bgResId);
    }

    private void initMenuViewByIntentParams() {
        // The deeplink params are held as a JSON string in the activity-scoped MainViewModel. An
        // empty or null string means there is nothing to handle.
        String subType = mainViewModel.getDeeplinkParams().getValue();
        if (TextUtils.isEmpty(subType)) {
            return;
        }
        // Runs 800 ms after the post, on the scroll view's handler.
        mScrollView.postDelayed(() -> {
            try {
                DeeplinkParams deeplinkParams =
                        GsonWrap.fromJson(subType, DeeplinkParams.class);
                new StringBuilder().append("getSubType:").append(deeplinkParams.getSubType()).toString();
                // Only a member subType, matched case-insensitively, opens the club page. Every
                // other subType is cleared without any navigation.
                if ("member".equalsIgnoreCase(deeplinkParams.getSubType())) {
                    H5Router.createNav(getActivity(), "/user/JinPengClubPage").start();
                }
                // Clearing the params stops the next resume from repeating the jump, also when
                // parsing or navigation throws.
                mainViewModel.setDeeplinkParams(null);
            } catch (Exception e) {
                mainViewModel.setDeeplinkParams(null);
            }
        }, 800);
    }
}
