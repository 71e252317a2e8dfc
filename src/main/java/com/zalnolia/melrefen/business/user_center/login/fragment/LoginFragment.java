/*
 * Drives a login screen with a password page, an optional SMS-code page and a WeChat button, and
 * reports the outcome to a LoginCallback. Each login path validates its input and records
 * loginType. If the privacy box is unticked, it parks its arguments in
 * pendingUsername/pendingPassword and asks for consent before calling LoginPresenter. The
 * presenter answers through the LoginView callbacks: success flows into onLoginResult, and
 * failures go through handleLoginError, which picks a dialog by error type. WeChat login takes
 * three steps: a server state request, the WeChat auth request, and a code delivered over RxBus.
 */
package com.zalnolia.melrefen.business.user_center.login.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.GetStateInfo;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.melrefen.airlines.tracker.Tracker2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback;
import com.zalnolia.melrefen.business.flight.presenter.IncomingTripPresenter;
import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.melrefen.airlines.common.utils.PhoneNumberUtil;
import com.zalnolia.melrefen.business.user_center.login.LoginThirdBindMobileActivity;
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams;
import com.zalnolia.melrefen.business.user_center.presenter.LoginPresenter;
import com.zalnolia.melrefen.business.user_center.view.LoginView;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.melrefen.view.EnhanceTabLayout;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.helper.ActivityHelper;
import com.zalnolia.hnairlib.util.EditTextUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import core.login.hook.LoginHook;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for its own views and as the LoginView the presenter reports back
 * to. The presenter is created lazily on first use. The auth-code button, WeChat, password and
 * mobile paths each create it if null and attach this fragment, so no login request is needed
 * before the screen is shown.
 */
public class LoginFragment extends BaseTitleNavigationFragment implements View.OnClickListener, LoginView {

    /**
     * Argument keys are prefixed with the class name so they cannot collide with other extras.
     * newInstance writes all three and onFirstCreateView reads them back. onActivityResult also
     * reads a returned UserLoginInfo under EXTRA_LOGIN_INFO.
     */
    public static final String EXTRA_IS_ALLOW_VISITOR = LoginFragment.class.getName() + "_EXTRA_KEY_IS_ALLOW_VISITOR";
    public static final String EXTRA_LOGIN_INFO = LoginFragment.class.getName() + "_EXTRA_KEY_LOGIN_INFO";
    public static final String EXTRA_IS_AUTO_LOGIN = LoginFragment.class.getName() + "_EXTRA_KEY_IS_AUTO_LOGIN";
    private SelectAirportEditText usernameEdit;
    private SelectAirportEditText passwordEdit;
    private TextView forgetPasswordText;
    private TextView forgetUsernameText;
    private Button loginButton;
    @BindView(R.id.tab_layout)
    public EnhanceTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * mobileLoginButton, authCodeButton and authCodeEdit, together with mobileEdit further down,
     * are only assigned when the SMS page is built. If the config hides that page they stay null,
     * which is why the prefill code checks mobileEdit before writing to it.
     */
    private Button mobileLoginButton;
    private TextView authCodeButton;
    private SelectAirportEditText authCodeEdit;
    /**
     * Parsed from the EXTRA_LOGIN_INFO JSON argument and left null when that argument is empty. It
     * drives the field prefill, the page shown first and whether auto login runs.
     */
    private LoginInfo loginInfo;

    /**
     * Receives the final result of every login path. Each call site skips the call when it is
     * null, so a result arriving before setLoginListener is called is simply not delivered.
     */
    private LoginCallback loginListener;

    /**
     * Read from the host activity's intent under LOGIN_HANDLE_KEY, with -1 when the extra is
     * absent. onLoginResult compares it with 20000 to decide whether to query incoming trips
     * before completing.
     */
    private int sourceCode;

    /**
     * Starts false and is overwritten from the arguments in onFirstCreateView; that same false is
     * the default when the argument is missing.
     */
    private boolean autoLogin = false;
    private TextView verifyCodeFailedText;
    private TextView normalLoginText;

    @BindView(R.id.cb_privacy)
    CheckBox privacyCheckBox;

    /**
     * Holds the number passed to the most recent sendVerifyCode request; it is assigned just
     * before the request is sent.
     */
    private String mobile;

    LoginPresenter loginPresenter;

    /**
     * Created only when WeChat is installed. Otherwise it stays null and the WeChat button and the
     * other-login row are hidden, so the WeChat path cannot be reached from the screen.
     */
    IWXAPI wxApi;
    @BindView(R.id.img_wechat_login)
    ImageView wechatLoginBtn;
    @BindView(R.id.tv_confirm_privacy)
    TextView privacyText;
    @BindView(R.id.other_login_layout)
    View otherLoginLayout;

    private View rootView;

    /**
     * Registered on the host activity in onFirstCreateView and unregistered in onDestroyView. Its
     * field is cleared there so a second destroy does not unregister twice.
     */
    private BroadcastReceiver wxRefreshReceiver;

    /**
     * The last account used is stored under this file and key by loginWithPassword,
     * loginWithMobile and the privacy confirm dialog. onFirstCreateView reads it back to prefill
     * the form when no account was passed in.
     */
    public final static String LOGIN_USERNAME_FILE = LoginFragment.class.getName() + "LOGIN_USERNAME_FLIENAME";
    public final static String LOGIN_USERNAME_KEY = LoginFragment.class.getName() + "LOGIN_USERNAME_KEY";
    /**
     * Name of the host activity intent extra that supplies sourceCode.
     */
    public final static String LOGIN_HANDLE_KEY = LoginFragment.class.getName() + "LOGIN_HANDLE";
    private boolean pendingFlag = false;
    /**
     * Credentials captured when a login stops for privacy consent. showPrivacyPolicy hands them
     * back to showPrivacyConfirm after the policy popup closes, so the interrupted login can
     * resume. For mobile login pendingPassword holds the SMS code, and for WeChat both are null.
     */
    String pendingPassword;
    String pendingUsername;
    private String loginTypeCode = "0";
    private IncomingTripPresenter tripInfoQuery;
    /**
     * State token from the server in onThirdPartyStateResult. It is sent with the WeChat auth
     * request and sent back with the returned code in onWechatGetCodeResult.
     */
    private String wechatState;
    /**
     * Lets onLoginComplete run at most once when sourceCode is 20000. The trip query callbacks and
     * the two-second fallback in onLoginResult race, and whichever sets this flag first completes
     * the login.
     */
    private boolean navigated= false;
    /**
     * Code from the WeChat callback. It is kept so handleLoginError can forward it to
     * LoginThirdBindMobileActivity when the WeChat account still has to be bound.
     */
    private String wechatCode;

    /**
     * Gson-mapped payload of the EXTRA_LOGIN_INFO argument. account fills both the username and
     * mobile fields, password fills the password field, and type equal to QUICK opens the SMS page
     * first.
     */
    public static class LoginInfo extends BeanEntity {
        public String account;
        public String password;
        public String type;
        public JumpAction jumpAction;

        public static final String QUICK = "quick";

        public LoginInfo() {
        }

        public LoginInfo(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    /**
     * Simple bean whose setters return this so several values can be set in one chained
     * expression.
     */
    public static class JumpAction extends BeanEntity {
        private String title;
        private String clickAction;
        private String link;

        public String getTitle() {
            return title;
        }

        public JumpAction setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getClickAction() {
            return clickAction;
        }

        public JumpAction setClickAction(String clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public String getLink() {
            return link;
        }

        public JumpAction setLink(String link) {
            this.link = link;
            return this;
        }
    }

    /**
     * Single entry point for the seven views that registered this fragment as their listener: the
     * two login buttons, the WeChat icon, the register row, the two recovery links and the "code
     * not received" text. Any other id is ignored.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginWithPassword();
                break;
            case R.id.btn_login_mobile:
                loginWithMobile();
                break;
            case R.id.img_wechat_login:
                loginWithWechat();
                break;
            case R.id.ll_normal_login_bottom:
                openRegister();
                break;
            case R.id.tv_login_forget_pass:
                openPasswordRecovery();
                break;
            case R.id.tv_login_forget_username:
                openFindMemberCard();
                break;
            case R.id.tv_login_verify_code_failed: {
                // A new popup is built on each click with the failure title and a fixed help page.
                // It loads its content and is then anchored to the bottom centre of rootView.
                TicketBookPopup p = new TicketBookPopup(getActivity(),
                        getResources().getString(R.string.user_center__login_mobile_auth_code_failed),
                        "https://m.airline.example/cms/hy/zhaqyz/noSMSVerifyCode/");
                p.loadContent();
                if (!p.isShowing()) {
                    p.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMiddleTitle(getResources().getString(R.string.user_center__login_title__text));
        setRightVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so no more ticks reach the send button after the layout is gone.
        // VerifyCodeTimer also checks isViewAlive for any tick already queued.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        // Pairs with the register call in onFirstCreateView, so the WeChat code event stops arriving
        // after the view is gone.
        RxBus.get().unregister(this);
        if (wxRefreshReceiver != null) {
            getActivity().unregisterReceiver(wxRefreshReceiver);
            wxRefreshReceiver = null;
        }
    }

    /**
     * Packs the three options into arguments so they survive fragment recreation. loginInfo is a
     * JSON form of LoginInfo, or null for an empty form.
     */
    public static LoginFragment newInstance(@Nullable String loginInfo, boolean autoLogin, boolean isAllowVisitor) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_LOGIN_INFO, loginInfo);
        bundle.putBoolean(EXTRA_IS_AUTO_LOGIN, autoLogin);
        bundle.putBoolean(EXTRA_IS_ALLOW_VISITOR, isAllowVisitor);
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    /**
     * Should be set before any login can finish, since results arriving while it is null are not
     * forwarded.
     */
    public final void setLoginListener(LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Builds the screen once: binds views, joins RxBus, sets up WeChat when installed, builds the
     * pager pages, wires listeners, prefills fields and may start an auto login. The order
     * matters. mobileEdit must be assigned before the prefill so the SMS field can be filled, and
     * all fields must exist before loginWithPassword runs at the end.
     */
    @Override
    public final View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_center__login_tabs__fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Registration is what lets onWechatGetCodeResult receive the EVENT_WECHAT_SUCCESS code
        // for as long as the view lives.
        RxBus.get().register(this);
        if (WXPayUtil.isWxInstalled(getActivity())) {
            // The app is registered with WeChat now and again whenever WeChat's refresh broadcast
            // arrives. The receiver below handles that broadcast.
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxRefreshReceiver = new BroadcastReceiver() {
                // 将该app注册到微信
                @Override
                public void onReceive(Context context, Intent intent) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            };
            getActivity().registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        Bundle bundle = getArguments();
        // Assumes the fragment was created through newInstance. getBoolean on a null arguments
        // bundle would throw, and the visitor flag read here has no further use in this method.
        boolean isAllowVisitor = bundle.getBoolean(EXTRA_IS_ALLOW_VISITOR, false);
        String loginInfoStr = bundle.getString(EXTRA_LOGIN_INFO, null);
        sourceCode = getActivity().getIntent().getIntExtra(LOGIN_HANDLE_KEY, -1);

        // Uses the field's current value, false, as the default so a missing argument means no
        // auto login.
        autoLogin = bundle.getBoolean(EXTRA_IS_AUTO_LOGIN, autoLogin);

        // Page order is fixed: index 0 is the password page and index 1 the SMS page. The QUICK
        // check, showPasswordLoginDialog, showRetryDialog and the other "log in by password"
        // buttons all call setCurrentItem(0) relying on it.
        ArrayList<View> pagerArr = new ArrayList<View>();
        View normalLoginView = inflater.inflate(R.layout.user_center__login_view_normal, null);
        pagerArr.add(normalLoginView);

        // Reads openQuickLoginEntrance from the config table. A missing model, an empty value or
        // an unparseable value leave it at 1, so the SMS page is built. Only a model whose value
        // parses to exactly 0, for example "0" or "0.0", hides it.
        TableConfigData table = TableFactory.getsInstance().getTable(TableConfigData.class);
        String key = "openQuickLoginEntrance";
        TableConfigData.Model model = table.getModel(key);
        double openQuickLoginEntrance = 1;
        if (model != null && !TextUtils.isEmpty(model.value)) {
            try {
                openQuickLoginEntrance = Double.parseDouble(model.value);
            } catch (NumberFormatException e) {
            }
        }
        // INVISIBLE keeps the tab row's space in the layout. The pager then holds only the
        // password page.
        if (model != null && openQuickLoginEntrance == 0) {
            mTabLayout.setVisibility(View.INVISIBLE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            // Tabs are added in the same order as the pages so tab positions and page indexes
            // match.
            mTabLayout.addTab(getResources().getString(R.string.user_center__login_password));
            mTabLayout.addTab(getResources().getString(R.string.user_center__login_mobile));
            View mobileLoginView = inflater.inflate(R.layout.user_center__login_view_mobile, null);
            pagerArr.add(mobileLoginView);
            mobileLoginButton = mobileLoginView.findViewById(R.id.btn_login_mobile);
            mobileLoginButton.setOnClickListener(this);
            authCodeButton = mobileLoginView.findViewById(R.id.btn_auth_code);
            // Sends a code only when the number passes isValidPhone and no countdown has more than
            // a second left. remainingMillis is 0 before the first tick and after onFinish. At
            // 45000 ms left, a tap only clears and focuses the code field instead of resending.
            // onVerifyCodeSent or onSendVerifyCodeError later hides the loading shown here.
            authCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SingleClick
                public void onClick(View v) {
                    String mobile = LoginFragment.this.mobileEdit.getText().toString();
                    if (isValidPhone(mobile)) {
                        // 60s内只能有一次有效验证码
                        if (verifyCodeTimer == null || verifyCodeTimer.getRemainingMillis() <= 1000) {
                            if (loginPresenter == null) {
                                loginPresenter = new LoginPresenter();
                                loginPresenter.attachView(LoginFragment.this);
                            }
                            LoginFragment.this.mobile = mobile;
                            getLoadingManager().showLoading(true, getString(R.string.loading));
                            loginPresenter.sendVerifyCode(mobile);
                        } else {
                            authCodeEdit.setText("");
                            authCodeEdit.requestFocus();
                        }
                    }
                }
            });
            // mobileEdit is declared further down with the countdown code but is only ever
            // assigned here.
            authCodeEdit = mobileLoginView.findViewById(R.id.et_auth_code);
            mobileEdit = mobileLoginView.findViewById(R.id.et_mobile);
            verifyCodeFailedText = mobileLoginView.findViewById(R.id.tv_login_verify_code_failed);
            verifyCodeFailedText.setOnClickListener(this);
            mobileEdit.setSingleLine(true);
            authCodeEdit.setSingleLine(true);
        }
        // The page-change listener moves the tab indicator when the user swipes, and
        // setupWithViewPager links tab taps back to pages.
        LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(pagerArr);
        mViewPager.setAdapter(loginPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mViewPager);

        // 用户名，密码，登录相关视图
        usernameEdit = normalLoginView.findViewById(R.id.et_username);
        normalLoginText = normalLoginView.findViewById(R.id.ll_normal_login_bottom);
        forgetPasswordText = normalLoginView.findViewById(R.id.tv_login_forget_pass);
        forgetUsernameText = normalLoginView.findViewById(R.id.tv_login_forget_username);
        normalLoginText.setOnClickListener(this);
        loginButton = normalLoginView.findViewById(R.id.btn_login);
        passwordEdit = normalLoginView.findViewById(R.id.et_password);

        // Tapping the privacy text shows the policy without reopening the consent dialog
        // afterwards.
        wechatLoginBtn.setOnClickListener(this);
        privacyText.setOnClickListener(v -> showPrivacyPolicy(false));
        // Without WeChat, wxApi is null and the WeChat entry is removed, so loginWithWechat cannot
        // be reached from this button.
        if (!WXPayUtil.isWxInstalled(getActivity())) {
            otherLoginLayout.setVisibility(View.GONE);
            wechatLoginBtn.setVisibility(View.GONE);
        }
        usernameEdit.setSingleLine(true);
        passwordEdit.setSingleLine(true);
        EditTextUtil.applyFilters(usernameEdit);
        forgetPasswordText.setOnClickListener(this);
        forgetUsernameText.setOnClickListener(this);
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        if (!TextUtils.isEmpty(loginInfoStr)) {
            // GsonWrap maps the JSON onto LoginInfo; fields absent from the JSON stay null.
            loginInfo = GsonWrap.fromJson(loginInfoStr, LoginInfo.class);
        }

        // 设置用户名密码
        if (loginInfo != null) {
            // An account passed in fills the username field and, when the SMS page exists, the
            // mobile field too.
            usernameEdit.setText(loginInfo.account);
            passwordEdit.setText(loginInfo.password);
            if (mobileEdit != null) {
                mobileEdit.setText(loginInfo.account);
            }
        }

        // 页面默认展示
        if (LoginInfo.QUICK.equals(loginInfo != null ? loginInfo.type : null)) {
            // With type QUICK the SMS page opens first. If that page was not built, the pager has
            // only one page and ViewPager clamps index 1 to page 0.
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }

        // Runs only without auto login and without a passed-in account. The password is cleared
        // and the last saved account is restored. A passed-in password is kept when an account was
        // also passed, because this block is then skipped.
        if (!autoLogin) {
            boolean needAutoInputUsername = true;
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.account)) {
                needAutoInputUsername = false;
            }
            // 非自动登录，清空密码
            if (needAutoInputUsername) {
                passwordEdit.setText("");
                // Example: a saved "abc12345" fills only the username field, while a saved value
                // that PhoneNumberUtil accepts as a mobile number also fills the mobile field.
                String username = SharedPreferencesUtil.getString(getContext(), LOGIN_USERNAME_FILE, LOGIN_USERNAME_KEY);
                if (!TextUtils.isEmpty(username)) {
                    usernameEdit.setText(username);

                    if (PhoneNumberUtil.isMobileNumber(username) && mobileEdit != null) {
                        mobileEdit.setText(username);
                    }
                }
            }
        }

        loginButton.setOnClickListener(this);

        // Auto login needs parsed login info and goes through loginWithPassword. It is still
        // subject to the username and password checks and to the privacy box, so it can stop at a
        // toast or at the consent dialog.
        if (autoLogin && loginInfo != null) {
            loginWithPassword();
        }
        return rootView;
    }

    // ##########################################
    // 验证码倒计时相关代码
    // ##########################################
    SelectAirportEditText mobileEdit;


    /**
     * A 60-second countdown ticking once per second. It disables the send button, greys it and
     * shows the seconds left, then restores it on finish. remainingMillis mirrors the last tick so
     * the click handler can tell whether a resend is allowed. Each callback returns early once the
     * view is gone, because the button belongs to the destroyed layout.
     */
    private final class VerifyCodeTimer extends CountDownTimer {
        private TextView sendButton;
        private long remainingMillis;

        public VerifyCodeTimer(TextView sendButton) {
            super(60 * 1000, 1000);
            this.sendButton = sendButton;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isViewAlive()) {
                return;
            }
            remainingMillis = millisUntilFinished;
            sendButton.setClickable(false);
            // Integer division truncates: 59999 ms shows "59s" and 999 ms shows "0s".
            sendButton.setText(millisUntilFinished / 1000 + "s");
            sendButton.setTextColor(getResources().getColor(R.color.face_detect__verify_code_btn_disabled_text));
            sendButton.setBackgroundResource(R.drawable.face_detect__send_btn_disabled_bg);
        }

        @Override
        public void onFinish() {
            if (!isViewAlive()) {
                return;
            }
            // Resetting to 0 lets the next tap on the button send a new code.
            remainingMillis = 0;
            sendButton.setText(R.string.face_verify_code_resend);
            sendButton.setClickable(true);
            sendButton.setTextColor(getResources().getColor(R.color.face_detect__verify_code_btn_text));
            sendButton.setBackgroundResource(R.drawable.face_detect__send_btn_bg);
        }

        public long getRemainingMillis() {
            return remainingMillis;
        }
    }

    /**
     * Null until the first code is sent; onVerifyCodeSent assigns a new timer for each successful
     * send.
     */
    private VerifyCodeTimer verifyCodeTimer;

    /**
     * Hides the keyboard and shows the logging-in loading. The failure callbacks in this fragment
     * hide it again.
     */
    @Override
    public final void onLoginStart() {
        if (!isViewAlive()) {
            return;
        }
        ActivityHelper.hideSoftInput(getActivity());
        getLoadingManager().showLoading(true, getString(R.string.user_center__loging_note_text));
    }

    /**
     * The result is tracked before the liveness check so it is recorded even if the view is
     * already gone. A null error type marks success.
     */
    @Override
    public final void onLoginSuccess(UserLoginInfo userLoginInfo) {
        reportLoginEvent(null);
        if (!isViewAlive()) {
            return;
        }
        onLoginResult(userLoginInfo);
    }

    /**
     * Tracks the failure with its error type, tells the listener, then shows the dialog
     * handleLoginError chooses and hides the loading. When the view is gone only the tracking
     * happens.
     */
    @Override
    public final void onLoginFail(ApiThrowable throwable) {
        reportLoginEvent(throwable.getErrorType());
        if (!isViewAlive()) {
            return;
        }
        if (loginListener != null) {
            loginListener.onLoginError(throwable);
        }
        handleLoginError(throwable);
        getLoadingManager().hideLoading();
    }

    /**
     * Fallback dialog for any error type handleLoginError does not recognise. Confirm opens
     * password recovery, and the cancel callback dials a fixed service number. The text comes from
     * ApiUtil.getThrowableMsg with the default string supplied here.
     */
    private void showForgetPasswordDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service_95339));
        dialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getResources().getString(R.string.user_center__login_alert_default)));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {


            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                openPasswordRecovery();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                return true;
            }
        });
        dialog.show();
    }

    /*
                     * H5返回结果码
                     */
    private static final String H5_RESULT_CODE = "h5_result_code";
    /**
     * H5返回结果事件
     */
    private static final String H5_RESULT_EVENT = "h5_result_event";
    /**
     * H5返回结果实体中的返回数据
     */
    public static final String H5_RESULT_DATA = "h5_result_data";
    /**
     * 安全验证通过事件
     */
    private static final String SECURITY_VERIFY_SUCCESS = "securityVerifySuccess";

    /**
     * Used for both account-abnormal error types. The confirm button is hidden, so the only action
     * is the cancel callback that dials the second service number.
     */
    private void showAccountAbnormalDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setCallServiceText(getString(R.string.user_center__login_call_service_95339));
        dialog1.setCancelVisible(true);
        dialog1.setConfirmVisible(false);
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__verify_code__account_exception)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900002");
                intent.setData(data);
                getContext().startActivity(intent);
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * The only visible button opens the quick-check verification page. Its parameters are the
     * error response data turned into a Map by a Gson round trip, plus account from the mobile
     * field and errorCode. That map is JSON-encoded and then URL-encoded as UTF-8. The page
     * completes the login only when it reports RESULT_OK with the securityVerifySuccess event,
     * passing the returned ApiResponse's data to onLoginResult.
     */
    private void showSafetyVerificationDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setCancelText(getString(R.string.user_center__quick__login_go_to_verification));
        dialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getResources().getString(R.string.user_center__quick__login_security_verification)));
        dialog.setConfirmVisible(false);
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                // Starts empty and is replaced by the response data when present. Example: data
                // {"riskToken":"r1"} with account "123" yields a map holding riskToken, account
                // and errorCode.
                Map map = new HashMap();
                if (throwable != null && throwable instanceof ApiThrowable) {
                    ApiThrowable apiThrowable = (ApiThrowable) throwable;
                    ApiResponse apiResponse = apiThrowable.getApiResponse();
                    if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                        map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                Map.class);
                    }
                }
                map.put("account", mobileEdit.getText().toString());
                map.put("errorCode", throwable.getErrorCode());
                // The catch covers the checked UnsupportedEncodingException from URLEncoder and
                // anything the navigator throws. A failure is only printed and the dialog still
                // closes.
                try {
                    H5Navigator.with(LoginFragment.this, "/login/quickCheck/verify")
                            .params(URLEncoder.encode(
                            GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                            .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                @Override
                                public void onH5Result(Bundle resultData) {
                                    int code = resultData.getInt(H5_RESULT_CODE);
                                    String type = resultData.getString(H5_RESULT_EVENT);
                                    // Any other code or event, such as the user backing out of the
                                    // page, leaves the user on this screen without logging in.
                                    if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                        ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                        if (data != null) {
                                            onLoginResult(data.getData());
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Handles ET_quickLogin_hasBeenRegistered. Confirm sends the user to the same quick-check
     * verification as showSafetyVerificationDialog. Cancel opens a second choice: keep the
     * original account by verifying on that page, or create a new account through
     * loginWithRiskToken.
     */
    private void showQuickLoginMemberDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setConfirmText(getString(R.string.user_center__quick__login_login_after_verify));
        dialog1.emphasizeConfirm();
        dialog1.setCancelText(getString(R.string.user_center__quick__login_not_login_btn));
        dialog1.emphasizeCancel();
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getResources().getString(R.string.user_center__quick__login_is_it_self_exception)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                Map map = new HashMap();
                if (throwable != null && throwable instanceof ApiThrowable) {
                    ApiThrowable apiThrowable = (ApiThrowable) throwable;
                    ApiResponse apiResponse = apiThrowable.getApiResponse();
                    if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                        map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                Map.class);
                    }
                }
                map.put("account", mobileEdit.getText().toString());
                map.put("errorCode", throwable.getErrorCode());
                try {
                    H5Navigator.with(LoginFragment.this, "/login/quickCheck/verify")
                            .params(URLEncoder.encode(
                            GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                            .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                @Override
                                public void onH5Result(Bundle resultData) {
                                    int code = resultData.getInt(H5_RESULT_CODE);
                                    String type = resultData.getString(H5_RESULT_EVENT);
                                    if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                        ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                        if (data != null) {
                                            onLoginResult(data.getData());
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog1.dismiss();
                // This second dialog replaces the first one. Its confirm repeats the verification
                // launch, and its cancel continues with a risk-token login.
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setConfirmText(getString(R.string.user_center__quick__login_login_original_account));
                dialog.emphasizeConfirm();
                dialog.setCancelText(getString(R.string.user_center__quick__login_login_create_new_account));
                dialog.emphasizeCancel();
                dialog.setContent(getString(R.string.user_center__quick__login_member_confirm_text));
                dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        Map map = new HashMap();
                        if (throwable != null && throwable instanceof ApiThrowable) {
                            ApiThrowable apiThrowable = (ApiThrowable) throwable;
                            ApiResponse apiResponse = apiThrowable.getApiResponse();
                            if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                                map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                        Map.class);
                            }
                        }
                        map.put("account", mobileEdit.getText().toString());
                        map.put("errorCode", throwable.getErrorCode());
                        try {
                            H5Navigator.with(LoginFragment.this, "/login/quickCheck/verify")
                                    .params(URLEncoder.encode(
                                    GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                                    .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                        @Override
                                        public void onH5Result(Bundle resultData) {
                                            int code = resultData.getInt(H5_RESULT_CODE);
                                            String type = resultData.getString(H5_RESULT_EVENT);
                                            if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                                ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                                if (data != null) {
                                                    onLoginResult(data.getData());
                                                }
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        String account = mobileEdit.getText().toString();
                        ApiResponse apiResponse = throwable.getApiResponse();
                        // Expects the error response to carry a UserLoginInfo whose riskToken is
                        // sent with the mobile field through loginWithRiskToken. loginPresenter is
                        // non-null here because this dialog only appears after the presenter
                        // reported an error. The result returns through onLoginSuccess or
                        // onLoginFail.
                        UserLoginInfo data1 = (UserLoginInfo) apiResponse.getData();
                        LoginParams loginParams = new LoginParams();
                        loginParams.setAccount(account);
                        loginParams.setRiskToken(data1.riskToken);

                        getLoadingManager().showLoading(true, getString(R.string.loading));
                        loginPresenter.loginWithRiskToken(loginParams);
                        return true;
                    }

                });
                dialog.show();
                return true;
            }
        });
        dialog1.show();
    }


    /**
     * Handles ET_quickLogin_hasFFPBeenRegistered. It follows the same two-step flow as
     * showQuickLoginMemberDialog, with different labels on the first dialog.
     */
    private void showFfpMemberDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setConfirmText(getString(R.string.user_center__quick__login_ffp_login_after_verify));
        dialog1.emphasizeConfirm();
        dialog1.setCancelText(getString(R.string.user_center__quick__login_not_myself));
        dialog1.emphasizeCancel();
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getResources().getString(R.string.user_center__quick__login_is_it_self_exception)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                Map map = new HashMap();
                if (throwable != null && throwable instanceof ApiThrowable) {
                    ApiThrowable apiThrowable = (ApiThrowable) throwable;
                    ApiResponse apiResponse = apiThrowable.getApiResponse();
                    if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                        map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                Map.class);
                    }
                }
                map.put("account", mobileEdit.getText().toString());
                map.put("errorCode", throwable.getErrorCode());
                try {
                    H5Navigator.with(LoginFragment.this, "/login/quickCheck/verify")
                            .params(URLEncoder.encode(
                            GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                            .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                @Override
                                public void onH5Result(Bundle resultData) {
                                    int code = resultData.getInt(H5_RESULT_CODE);
                                    String type = resultData.getString(H5_RESULT_EVENT);
                                    if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                        ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                        if (data != null) {
                                            onLoginResult(data.getData());
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog1.dismiss();
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setConfirmText(getString(R.string.user_center__quick__login_login_original_account));
                dialog.emphasizeConfirm();
                dialog.setCancelText(getString(R.string.user_center__quick__login_login_create_new_account));
                dialog.emphasizeCancel();
                dialog.setContent(getString(R.string.user_center__quick__login_member_confirm_text));
                dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        Map map = new HashMap();
                        if (throwable != null && throwable instanceof ApiThrowable) {
                            ApiThrowable apiThrowable = (ApiThrowable) throwable;
                            ApiResponse apiResponse = apiThrowable.getApiResponse();
                            if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                                map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                        Map.class);
                            }
                        }
                        map.put("account", mobileEdit.getText().toString());
                        map.put("errorCode", throwable.getErrorCode());
                        try {
                            H5Navigator.with(LoginFragment.this, "/login/quickCheck/verify")
                                    .params(URLEncoder.encode(
                                    GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                                    .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                        @Override
                                        public void onH5Result(Bundle resultData) {
                                            int code = resultData.getInt(H5_RESULT_CODE);
                                            String type = resultData.getString(H5_RESULT_EVENT);
                                            if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                                ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                                if (data != null) {
                                                    onLoginResult(data.getData());
                                                }
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        String account = mobileEdit.getText().toString();
                        ApiResponse apiResponse = throwable.getApiResponse();
                        UserLoginInfo data1 = (UserLoginInfo) apiResponse.getData();
                        LoginParams loginParams = new LoginParams();
                        loginParams.setAccount(account);
                        loginParams.setRiskToken(data1.riskToken);

                        getLoadingManager().showLoading(true, getString(R.string.loading));
                        loginPresenter.loginWithRiskToken(loginParams);
                        return true;
                    }

                });
                dialog.show();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Handles ET_quickLogin_isItSelf. It has the same two-dialog flow as
     * showQuickLoginMemberDialog, but both verification launches open the lite-user verification
     * page, and the second dialog shows the lite-user confirmation text.
     */
    private void showLiteUserDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setConfirmText(getString(R.string.user_center__quick__login_login_after_verify));
        dialog1.emphasizeConfirm();
        dialog1.setCancelText(getString(R.string.user_center__quick__login_not_login_btn));
        dialog1.emphasizeCancel();
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getResources().getString(R.string.user_center__quick__login_is_it_self_exception)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                Map map = new HashMap();
                if (throwable != null && throwable instanceof ApiThrowable) {
                    ApiThrowable apiThrowable = (ApiThrowable) throwable;
                    ApiResponse apiResponse = apiThrowable.getApiResponse();
                    if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                        map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                Map.class);
                    }
                }
                map.put("account", mobileEdit.getText().toString());
                map.put("errorCode", throwable.getErrorCode());
                try {
                    // Unlike the other quick-login dialogs, this one sends the same parameter map
                    // to the lite-user verification route.
                    H5Navigator.with(LoginFragment.this, "/login/liteUserSecurityVerify")
                            .params(URLEncoder.encode(
                            GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                            .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                @Override
                                public void onH5Result(Bundle resultData) {
                                    int code = resultData.getInt(H5_RESULT_CODE);
                                    String type = resultData.getString(H5_RESULT_EVENT);
                                    if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                        ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                        if (data != null) {
                                            onLoginResult(data.getData());
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog1.dismiss();
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setConfirmText(getString(R.string.user_center__quick__login_login_original_account));
                dialog.emphasizeConfirm();
                dialog.setCancelText(getString(R.string.user_center__quick__login_login_create_new_account));
                dialog.emphasizeCancel();
                dialog.setContent(getString(R.string.user_center__quick__login_lite_user_confirm_text));
                dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                    @Override
                    public boolean onConfirmBtnClick() {
                        Map map = new HashMap();
                        if (throwable != null && throwable instanceof ApiThrowable) {
                            ApiThrowable apiThrowable = (ApiThrowable) throwable;
                            ApiResponse apiResponse = apiThrowable.getApiResponse();
                            if (apiResponse != null && apiThrowable.getApiResponse().getData() != null) {
                                map = GsonWrap.fromJson(GsonWrap.toJsonWithOptions(apiThrowable.getApiResponse().getData(), false),
                                        Map.class);
                            }
                        }
                        map.put("account", mobileEdit.getText().toString());
                        map.put("errorCode", throwable.getErrorCode());
                        try {
                            H5Navigator.with(LoginFragment.this, "/login/liteUserSecurityVerify")
                                    .params(URLEncoder.encode(
                                    GsonWrap.toJsonWithOptions(map, false), "utf-8"))
                                    .startForResult(-1, new H5Navigator.H5ResultCallback() {
                                        @Override
                                        public void onH5Result(Bundle resultData) {
                                            int code = resultData.getInt(H5_RESULT_CODE);
                                            String type = resultData.getString(H5_RESULT_EVENT);
                                            if (code == Activity.RESULT_OK && SECURITY_VERIFY_SUCCESS.equals(type)) {
                                                ApiResponse<UserLoginInfo> data = (ApiResponse<UserLoginInfo>) resultData.getSerializable(H5_RESULT_DATA);
                                                if (data != null) {
                                                    onLoginResult(data.getData());
                                                }
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        String account = mobileEdit.getText().toString();
                        ApiResponse apiResponse = throwable.getApiResponse();
                        UserLoginInfo data1 = (UserLoginInfo) apiResponse.getData();
                        LoginParams loginParams = new LoginParams();
                        loginParams.setAccount(account);
                        loginParams.setRiskToken(data1.riskToken);

                        getLoadingManager().showLoading(true, getString(R.string.loading));
                        loginPresenter.loginWithRiskToken(loginParams);
                        return true;
                    }

                });
                dialog.show();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Handles ET_cardLogin_other. Confirm opens password recovery, and cancel dials the first
     * service number, dismissing after the dialer starts.
     */
    private void showAccountErrorDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service));
        dialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__account_error_text)));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {


            @Override
            public boolean onConfirmBtnClick() {
                openPasswordRecovery();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Shared by the card and quick-login failure types. Both buttons are shown: confirm goes to
     * password recovery, cancel dials the second service number.
     */
    private void showLoginFailedDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog1.setCallServiceText(getString(R.string.user_center__login_call_service_95339));
        dialog1.setCancelVisible(true);
        dialog1.setConfirmVisible(true);
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__verify_code__login_exception)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                openPasswordRecovery();
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900002");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog1.dismiss();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Handles ET_quickLogin_cardMerged. It shows the server message as is, and confirm switches
     * the pager to the password page so the user can log in there.
     */
    private void showPasswordLoginDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_by_pwd));
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service));
        dialog.setContent(throwable.getErrorMessage());
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                mViewPager.setCurrentItem(0);
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Handles ET_cardLogin_cardMerged. The replacement username is read from the errorMessage
     * field of the response's UserLoginInfo. On confirm the password is cleared and the username
     * field is focused and given that value.
     */
    private void showChangeUsernameDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_change_username));
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service));

        ApiResponse apiResponse = throwable.getApiResponse();
        // When the response or its data is missing, username is null; TextView.setText(null) then
        // leaves the username field empty.
        String username = apiResponse != null && apiResponse.getData() != null
                ? ((UserLoginInfo) apiResponse.getData()).getErrorMessage() : null;
        dialog.setContent(throwable.getErrorMessage());
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public boolean onConfirmBtnClick() {
                passwordEdit.clearFocus();
                passwordEdit.setText("");
                usernameEdit.requestFocus();
                usernameEdit.setText(username);
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Used for both account-lock error types. Confirm opens password recovery, and cancel dials
     * the first service number.
     */
    private void showAccountLockedDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service));

        dialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getContext().getString(R.string.account_locked_text)));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                openPasswordRecovery();
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Handles ET_quickLogin_IKnow. There is a single acknowledgement button, an outside tap does
     * not close it, and both callbacks just dismiss.
     */
    private void showKnownDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setCancelText(getString(R.string.user_center__login_i_known));
        dialog1.setCancelVisible(true);
        dialog1.setConfirmVisible(false);
        dialog1.setOutsideCancelable(false);
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.verify_code_locked_text)));
        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public boolean onConfirmBtnClick() {
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog1.dismiss();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Used for both security-risk types. Only the cancel callback is reachable, and it dismisses
     * before dialing. Outside taps are ignored, so the user must choose a button.
     */
    private void showSecurityRiskDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setCallServiceText(getString(R.string.user_center__login_call_service));
        dialog.setCancelVisible(true);
        dialog.setConfirmVisible(false);
        dialog.setOutsideCancelable(false);
        dialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__account_exception)));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "900001");
                intent.setData(data);
                getContext().startActivity(intent);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Handles ET_cardLogin_mutiActiveMember. It shows the server message, or the generic user-name
     * error when that message is empty, with one confirm button.
     */
    private void showMultiMemberDialog(ApiThrowable throwable) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setConfirmText(getString(R.string.user_center__login_i_known));
        String msg = throwable.getErrorMessage();
        dialog.setContent(TextUtils.isEmpty(msg) ? getString(R.string.user_center__login_user_name_error) : msg);
        dialog.setCancelVisible(false);
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Handles ET_cardLogin_forgetPassword. This is a titled dialog whose confirm opens password
     * recovery and whose cancel, or an outside tap, just closes it.
     */
    private void showForgetPasswordShareDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog1.setContent(throwable.getErrorMessage());
        dialog1.setCancelVisible(true);
        dialog1.setOutsideCancelable(true);
        dialog1.setTitle(AppContext.get().getString(R.string.user_center__dialog_share_title));
        dialog1.setTitleVisible(true);

        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {


            // 走密码回收
            @Override
            public boolean onConfirmBtnClick() {
                openPasswordRecovery();
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog1.dismiss();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Handles ET_cardLogin_wrongInput. Confirm opens password recovery and cancel opens the
     * member-card lookup page, each before dismissing.
     */
    private void showWrongInputDialog(ApiThrowable throwable) {
        CommonDialog dialog1 = new CommonDialog(getContext());
        dialog1.setCancelVisible(true);
        dialog1.setTitle(AppContext.get().getString(R.string.user_center__dialog_share_title));
        dialog1.setTitleVisible(true);
        dialog1.setOutsideCancelable(true);
        dialog1.setConfirmText(getString(R.string.user_center__login_forget_pass__text));
        dialog1.setCancelText(getString(R.string.user_center__login_jinpeng__text));
        dialog1.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__account_error_text)));

        dialog1.setListener(new CommonDialog.ConfirmDialogListener() {


            @Override
            public boolean onConfirmBtnClick() {
                openPasswordRecovery();
                dialog1.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                openFindMemberCard();
                dialog1.dismiss();
                return true;
            }
        });
        dialog1.show();
    }

    /**
     * Completes a login handed back by an activity started from here. It acts only on RESULT_OK
     * with data, a listener and a non-null extra under EXTRA_LOGIN_INFO.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && data != null && loginListener != null) {
            Serializable serializable = data.getSerializableExtra(EXTRA_LOGIN_INFO);
            if (serializable != null) {
                // The extra must be a UserLoginInfo; any other Serializable would make this cast
                // throw ClassCastException.
                UserLoginInfo userLoginInfo = (UserLoginInfo) serializable;
                loginListener.onLoginComplete(userLoginInfo);
            }
        }
    }

    /**
     * Both recovery pages are opened with start(), not startForResult, so nothing comes back to
     * this fragment from them.
     */
    private void openPasswordRecovery() {
        H5Navigator.with(this, "/user/pwdback1").start();
    }

    private void openFindMemberCard() {
        H5Navigator.with(this, "/user/findmembercard").start();
    }

    /**
     * These verification callbacks only check that the view is alive and take no further action.
     */
    @Override
    public final void onVerifySuccess() {
        if (!isViewAlive()) {
            return;
        }
    }

    @Override
    public final void onVerifyFail() {
        if (!isViewAlive()) {
            return;
        }
    }

    /**
     * The countdown starts only after the server confirms the send, so a failed send never locks
     * the button. The server's message is toasted when present, otherwise a default success text.
     */
    @Override
    public final void onVerifyCodeSent(String msg) {
        if (!isViewAlive()) {
            return;
        }
        getLoadingManager().hideLoading();
        verifyCodeTimer = new VerifyCodeTimer(authCodeButton);
        verifyCodeTimer.start();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(getResources().getString(R.string.user_center__login_send_verify_code_success));
        }
    }

    /**
     * Wraps the PromptMessage in an ApiThrowable with its code, show type, text and original
     * response. handleLoginError then chooses a dialog the same way as for login failures.
     */
    @Override
    public final void onSendVerifyCodeError(PromptMessage apiError) {
        if (!isViewAlive()) {
            return;
        }
        getLoadingManager().hideLoading();
        ApiThrowable apiThrowable = new ApiThrowable(apiError.getCode(), apiError.getShowType(), apiError.getMessageText());
        apiThrowable.setApiResponse(apiError.getResponse());
        handleLoginError(apiThrowable);
    }

    /**
     * Handled like onSendVerifyCodeError. Unlike onLoginFail, it neither tracks the failure nor
     * notifies the listener.
     */
    @Override
    public final void onQuickLoginError(PromptMessage apiError) {
        if (!isViewAlive()) {
            return;
        }
        getLoadingManager().hideLoading();
        ApiThrowable apiThrowable = new ApiThrowable(apiError.getCode(), apiError.getShowType(), apiError.getMessageText());
        apiThrowable.setApiResponse(apiError.getResponse());
        handleLoginError(apiThrowable);
    }

    /**
     * The second WeChat step: with the server's state, it sends an auth request asking for the
     * snsapi_userinfo scope. The state is stored so it can accompany the code later. When the
     * response or its data is null, only the loading is hidden and the flow stops.
     */
    @Override
    public final void onThirdPartyStateResult(ApiResponse<GetStateInfo> getStateInfoApiResponse) {
        getLoadingManager().hideLoading();
        if (getStateInfoApiResponse != null && getStateInfoApiResponse.getData() != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            wechatState = getStateInfoApiResponse.getData().state;
            req.state = wechatState;
            wxApi.sendReq(req);
        }
    }

    /**
     * The third WeChat step: RxBus delivers the code under this tag. The code and stored state go
     * to thirdPartyLogin, whose outcome returns through onLoginSuccess or onLoginFail.
     */
    @Subscribe(tags = {@Tag("EVENT_WECHAT_SUCCESS")})
    public void onWechatGetCodeResult(String code) {
        wechatCode = code;
        loginPresenter.thirdPartyLogin("wechat", wechatCode, wechatState);
    }

    /**
     * Handles ET_quickLogin_other. Retry only dismisses so the user can submit again, and the
     * other button switches to the password page.
     */
    private void showRetryDialog(ApiThrowable throwable) {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setConfirmText(getString(R.string.user_center__login_retry));
        commonDialog.setCancelText(getString(R.string.user_center__login_by_pwd));
        commonDialog.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__login_error_other)));
        commonDialog.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public boolean onConfirmBtnClick() {
                commonDialog.dismiss();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                commonDialog.dismiss();
                mViewPager.setCurrentItem(0);
                return true;
            }
        });
        commonDialog.show();
    }

    // Shows the privacy policy; when reopenConfirm is set, the privacy confirm dialog comes back on dismiss
    private void showPrivacyPolicy(boolean reopenConfirm) {
        // The policy content is the privacyPolicy config value. Without that model nothing is
        // shown, and the consent dialog is not reopened either, because the dismiss listener is
        // never attached.
        TableConfigData table1 = TableFactory.getsInstance().getTable(TableConfigData.class);
        String key1 = "privacyPolicy";
        TableConfigData.Model model1 = table1.getModel(key1);
        if (model1 != null) {
            TicketBookPopup p = new TicketBookPopup(getContext(), "", model1.value);
            p.setHeightRatio(3.0F);
            p.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Uses the loginType field rather than a parameter. Every loginWith method
                    // sets it before showing consent, so it names the login that was interrupted.
                    if (reopenConfirm) {
                        showPrivacyConfirm(loginType, pendingUsername, pendingPassword);
                    }
                }
            });
            if (!p.isShowing()) {
                p.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Consent dialog shown when a login starts with the privacy box unticked. Confirm ticks the
     * box and resumes the interrupted login with the captured arguments. For password and mobile
     * it first saves the account, as the direct paths do. WeChat re-enters loginWithWechat, which
     * now passes the box check.
     */
    private void showPrivacyConfirm(int type, String username, String password) {
        CommonDialog d = new CommonDialog(getContext());
        d.setTitleVisible(true);
        d.setTitle(getString(R.string.user_center__privacy_check_title));
        d.setConfirmText(getString(R.string.user_center__privacy_ok));
        d.setCancelText(getString(R.string.user_center__privacy_cancel));
        // The clickable span covers characters 27 to 32 of the hint, since the end index 33 is
        // exclusive. The translated hint must be at least 33 characters long or setSpan throws.
        // Tapping it closes this dialog and shows the policy with reopenConfirm set, so consent is
        // asked again after reading.
        SpannableString hint = new SpannableString(getString(R.string.user_center__privacy_check_hint));
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                d.dismiss();
                showPrivacyPolicy(true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_app_red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d.setSpannableContent(hint);
        d.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public boolean onConfirmBtnClick() {
                // Ticking the box first means the resumed login, and any later one, skips the
                // consent dialog.
                privacyCheckBox.setChecked(true);
                switch (type) {
                    case LOGIN_BY_WECHAT:
                        loginWithWechat();
                        break;

                    case LOGIN_BY_PASSWORD:
                        SharedPreferencesUtil.putString(getContext(), LOGIN_USERNAME_FILE, LOGIN_USERNAME_KEY, username);
                        loginByPassword(username, password);
                        break;

                    case LOGIN_BY_MOBILE:
                        SharedPreferencesUtil.putString(getContext(), LOGIN_USERNAME_FILE, LOGIN_USERNAME_KEY, username);
                        loginByMobile(username, password);
                        break;
                }
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return true;
            }
        });
        d.show();
    }

    /**
     * Handles ET_thirdPlatformLogin_other. Retry runs loginWithWechat again, which requests a
     * fresh state, and the other button switches to the password page.
     */
    private void showThirdPartyRetryDialog(ApiThrowable throwable) {
        CommonDialog d = new CommonDialog(getContext());
        d.setConfirmText(getString(R.string.user_center__login_retry));
        d.setCancelText(getString(R.string.user_center__login_by_pwd));
        d.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__login_error_other)));
        d.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public boolean onConfirmBtnClick() {
                d.dismiss();
                loginWithWechat();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                d.dismiss();
                mViewPager.setCurrentItem(0);
                return true;
            }
        });
        d.show();
    }

    /**
     * Handles ET_quickLogin_phoneNotRecognized. Confirm moves to the password page, and cancel
     * opens registration.
     */
    private void showPhoneNotRegisteredDialog(ApiThrowable throwable) {
        CommonDialog d = new CommonDialog(getContext());
        d.setConfirmText(getString(R.string.user_center__login_by_pwd));
        d.setCancelText(getString(R.string.user_center__login_register_vip));
        d.setContent(ApiUtil.getThrowableMsg(throwable,
                getString(R.string.user_center__login_error_not_register)));
        d.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public boolean onConfirmBtnClick() {
                d.dismiss();
                mViewPager.setCurrentItem(0);
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                d.dismiss();
                openRegister();
                return true;
            }
        });
        d.show();
    }

    /**
     * The tracking event is sent after the registration page is launched.
     */
    private void openRegister() {
        H5Navigator.with(this, "/user/reg1").start();
        Tracker2.trackEvent("300104");
    }

    /**
     * The first WeChat step. loginType is set before the consent check so tracking and a reopened
     * consent dialog both know this path. The state request's answer arrives in
     * onThirdPartyStateResult.
     */
    private void loginWithWechat() {
        loginType = LOGIN_BY_WECHAT;
        if (!privacyCheckBox.isChecked()) {
            pendingUsername = null;
            pendingPassword = null;
            showPrivacyConfirm(LOGIN_BY_WECHAT, pendingUsername, pendingPassword);
            return;
        }

        getLoadingManager().showLoading(true, getString(R.string.user_center__loging_note_text));
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter();
            loginPresenter.attachView(this);
        }
        loginPresenter.requestThirdPartyState("wechat");
    }

    /**
     * The username is checked first and the method returns at the first failure, so at most one
     * toast is shown. For example, "abcd" stops at the too-short message before the password is
     * read.
     */
    private void loginWithPassword() {
        String username = usernameEdit.getText().toString();
        if (!isValidUsername(username)) {
            return;
        }
        String password = passwordEdit.getText().toString();
        if (!isValidPassword(password)) {
            return;
        }
        loginType = LOGIN_BY_PASSWORD;

        if (!privacyCheckBox.isChecked()) {
            pendingUsername = username;
            pendingPassword = password;
            showPrivacyConfirm(LOGIN_BY_PASSWORD, pendingUsername, pendingPassword);
            return;
        }

        // The account is saved before the request, so it is kept whether or not the login
        // succeeds. onFirstCreateView uses it to prefill the form.
        SharedPreferencesUtil.putString(getContext(), LOGIN_USERNAME_FILE, LOGIN_USERNAME_KEY, username);
        loginByPassword(username, password);
    }

    /**
     * The number must pass isValidPhone and the code must be exactly six characters. An empty code
     * gets the "enter code" toast and "12345" gets the six-digit toast. The account is saved
     * before the request, so it is kept whatever the outcome.
     */
    private void loginWithMobile() {
        String mobile = mobileEdit.getText().toString();
        if (!isValidPhone(mobile)) {
            return;
        }
        String code = authCodeEdit.getText().toString();
        boolean isValidCode = false;
        // Only the length is checked here; the code's characters are left to the server.
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.user_center__login_please_input_correct_verify_code));
        } else if (code.length() != 6) {
            showToast(getString(R.string.user_center__login_please_input_correct_verify_code_six));
        } else {
            isValidCode = true;
        }
        if (!isValidCode) {
            return;
        }
        loginType = LOGIN_BY_MOBILE;

        if (!privacyCheckBox.isChecked()) {
            pendingUsername = mobile;
            pendingPassword = code;
            showPrivacyConfirm(LOGIN_BY_MOBILE, mobile, code);
            return;
        }

        SharedPreferencesUtil.putString(getContext(), LOGIN_USERNAME_FILE, LOGIN_USERNAME_KEY, mobile);
        loginByMobile(mobile, code);
    }

    /**
     * Used when sourceCode is 20000. After login it queries incoming trips: success opens the
     * flight page in MainActivity and completes the login, while failure only completes it. The
     * navigated flag shares the single completion with the fallback in onLoginResult.
     */
    private void loadTripInfoAndLogin(final UserLoginInfo info) {
        tripInfoQuery = new IncomingTripPresenter();
        tripInfoQuery.setCallback(new IncomingTripCallback() {
            @Override
            public void onQueryStart() {
                if (!isViewAlive()) {
                    return;
                }
            }

            @Override
            public void onQuerySuccess(ApiResponse<QueryIncomingTripInfo> result) {
                if (!isViewAlive()) {
                    return;
                }
                // A success arriving after the two-second fallback finds navigated set and does
                // nothing, so the flight page is not opened.
                if (!navigated) {
                    navigated = true;
                    MainActivity.gotoFlightPage(getContext());
                    if (loginListener != null) {
                        loginListener.onLoginComplete(info);
                    }
                }
            }

            @Override
            public void onQueryFail(ApiThrowable throwable) {
                if (!isViewAlive()) {
                    return;
                }
                if (!navigated) {
                    navigated = true;
                    if (loginListener != null) {
                        loginListener.onLoginComplete(info);
                    }
                }
            }

            @Override
            public void onQueryFinish() {
                if (!isViewAlive()) {
                    return;
                }
            }

            @Override
            public void onQueryCancel() {
                if (!isViewAlive()) {
                    return;
                }
            }
        });
        tripInfoQuery.queryIncomingTrip(false, null);
    }

    /**
     * LoginHook.beforeLogin runs immediately before the presenter request; only this password path
     * calls it.
     */
    private void loginByPassword(String username, String password) {
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter();
            loginPresenter.attachView(LoginFragment.this);
        }
        LoginHook.beforeLogin();
        loginPresenter.loginByPassword(username,
                password);
    }

    /**
     * Creates and attaches the presenter on first use, as the other paths do, before requesting
     * the SMS login.
     */
    private void loginByMobile(String mobile, String code) {
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter();
            loginPresenter.attachView(LoginFragment.this);
        }
        loginPresenter.loginByMobile(mobile, code, "", "");
    }

    /**
     * A username needs at least five characters: "abcd" shows the too-short toast and "abcde"
     * passes. An empty value gets its own message.
     */
    private boolean isValidUsername(String username) {
        boolean isValid = false;
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.user_center__register__username_is_empty_note_text));
        } else if (username.length() < 5) {
            showToast(getString(R.string.user_center__register__username_is_too_short_text));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Validity is whatever PhoneNumberUtil.isMobileNumber decides. Each rejection shows the same
     * toast.
     */
    private boolean isValidPhone(String phone) {
        boolean isValid = true;
        if (!PhoneNumberUtil.isMobileNumber(phone)) {
            showToast(getString(R.string.user_center__login_please_input_correct_phone));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Only exactly 6 chars pass. Any other non-empty length shows the same message. This matches
     * the numeric password input set in onFirstCreateView.
     */
    private boolean isValidPassword(String password) {
        boolean isValid = false;
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.user_center__register__password_is_empty_note_text));
        } else if (password.length() == 6) {
            isValid = true;
        } else if (password.length() > 6) {
            showToast(getString(R.string.user_center__register__password_length_illegal_text));
        } else {
            showToast(getString(R.string.user_center__register__password_length_illegal_text));
        }
        return isValid;
    }

    /**
     * Maps the error type to a dialog with case-insensitive comparison, so "et_cardlogin_other"
     * matches too. Several types share a handler, for example the card and quick-login variants of
     * securityRisk, accountLock, accountAbnormal and loginFailed. A null type fails every
     * equalsIgnoreCase test and ends at showForgetPasswordDialog, like any unknown type.
     */
    private void handleLoginError(ApiThrowable apiThrowable) {
        String errorType = apiThrowable.getErrorType();
        if ("ET_cardLogin_wrongInput".equalsIgnoreCase(errorType)) {
            showWrongInputDialog(apiThrowable);
        } else if ("ET_cardLogin_forgetPassword".equalsIgnoreCase(errorType)) {
            showForgetPasswordShareDialog(apiThrowable);
        } else if ("ET_cardLogin_mutiActiveMember".equalsIgnoreCase(errorType)) {
            showMultiMemberDialog(apiThrowable);
        } else if ("ET_cardLogin_securityRisk".equalsIgnoreCase(errorType)) {
            showSecurityRiskDialog(apiThrowable);
        } else if ("ET_cardLogin_accountLock".equalsIgnoreCase(errorType)) {
            showAccountLockedDialog(apiThrowable);
        } else if ("ET_cardLogin_accountAbnormal".equalsIgnoreCase(errorType)) {
            showAccountAbnormalDialog(apiThrowable);
        } else if ("ET_quickLogin_IKnow".equalsIgnoreCase(errorType)) {
            showKnownDialog(apiThrowable);
        } else if ("ET_cardLogin_loginFailed".equalsIgnoreCase(errorType)) {
            showLoginFailedDialog(apiThrowable);
        } else if ("ET_cardLogin_cardMerged".equalsIgnoreCase(errorType)) {
            showChangeUsernameDialog(apiThrowable);
        } else if ("ET_cardLogin_other".equalsIgnoreCase(errorType)) {
            showAccountErrorDialog(apiThrowable);
        } else if ("ET_quickLogin_cardMerged".equalsIgnoreCase(errorType)) {
            showPasswordLoginDialog(apiThrowable);
        } else if ("ET_quickLogin_toast".equalsIgnoreCase(errorType)) {
            showToast(apiThrowable.getErrorMessage());
        } else if ("ET_quickLogin_isItSelf".equalsIgnoreCase(errorType)) {
            showLiteUserDialog(apiThrowable);
        } else if ("ET_quickLogin_safetyVerification".equalsIgnoreCase(errorType)) {
            showSafetyVerificationDialog(apiThrowable);
        } else if ("ET_quickLogin_hasBeenRegistered".equalsIgnoreCase(errorType)) {
            showQuickLoginMemberDialog(apiThrowable);
        } else if ("ET_quickLogin_hasFFPBeenRegistered".equalsIgnoreCase(errorType)) {
            showFfpMemberDialog(apiThrowable);
        } else if ("ET_quickLogin_accountAbnormal".equalsIgnoreCase(errorType)) {
            showAccountAbnormalDialog(apiThrowable);
        } else if ("ET_quickLogin_phoneNotRecognized".equalsIgnoreCase(errorType)) {
            showPhoneNotRegisteredDialog(apiThrowable);
        } else if ("ET_quickLogin_securityRisk".equalsIgnoreCase(errorType)) {
            showSecurityRiskDialog(apiThrowable);
        } else if ("ET_quickLogin_accountLock".equalsIgnoreCase(errorType)) {
            showAccountLockedDialog(apiThrowable);
        } else if ("ET_quickLogin_loginFailed".equalsIgnoreCase(errorType)) {
            showLoginFailedDialog(apiThrowable);
        } else if ("ET_quickLogin_other".equalsIgnoreCase(errorType)) {
            showRetryDialog(apiThrowable);
        } else if ("ET_thirdPlatformLogin_bindPhone".equalsIgnoreCase(errorType)
                || "ET_thirdPlatformLogin_bindB2C".equalsIgnoreCase(errorType)) {
            ApiResponse apiResponse = apiThrowable.getApiResponse();
            if ((apiResponse != null && apiThrowable.getApiResponse().getData() != null)) {
                UserLoginInfo data = (UserLoginInfo) apiThrowable.getApiResponse().getData();
                LoginThirdBindMobileActivity.Launcher.start(getActivity(), errorType, wechatCode
                        , data.authLoginToken == null ? "" : data.authLoginToken);
            }
        } else if ("ET_thirdPlatformLogin_other".equalsIgnoreCase(errorType)) {
            showThirdPartyRetryDialog(apiThrowable);
        } else {
            showForgetPasswordDialog(apiThrowable);
        }
    }

    /**
     * Without sourceCode 20000, the listener is told at once. With it, a trip query starts and a
     * two-second fallback is posted. If the query answers in 500 ms it opens the flight page and
     * completes, and the fallback at 2000 ms finds navigated set. If the query takes 3 s, the
     * fallback completes first and the late success is ignored.
     */
    public final void onLoginResult(UserLoginInfo userLoginInfo) {
        if (sourceCode == 20000) {
            loadTripInfoAndLogin(userLoginInfo);
            // The fallback is posted on the activity's decor view, so getActivity must be non-null
            // when this runs.
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!navigated) {
                        navigated = true;
                        if (loginListener != null) {
                            loginListener.onLoginComplete(userLoginInfo);
                        }
                    }
                }
            }, 2000);
        } else {
            if (loginListener != null) {
                loginListener.onLoginComplete(userLoginInfo);
            }
        }
    }

    /**
     * Receives the two outcomes. onLoginComplete can come from several paths: direct success, H5
     * verification, trip query or activity result. onLoginError is called only from onLoginFail.
     */
    public interface LoginCallback {
        void onLoginComplete(UserLoginInfo userLoginInfo);

        void onLoginError(ApiThrowable throwable);
    }

    /**
     * Maps the current login path to the tracker's labels: "pwd", "smg" or "wechat". While
     * loginType is still 0, before any login method has started, nothing is tracked.
     */
    private void reportLoginEvent(String errorType) {
        if (loginType == LOGIN_BY_PASSWORD) {
            Tracker2.trackLoginResult("pwd", errorType);
        } else if (loginType == LOGIN_BY_MOBILE) {
            Tracker2.trackLoginResult("smg", errorType);
        } else if (loginType == LOGIN_BY_WECHAT) {
            Tracker2.trackLoginResult("wechat", errorType);
        }
    }

    /**
     * Only need to be distinct; they are compared in showPrivacyConfirm's switch and in
     * reportLoginEvent.
     */
    private static final int LOGIN_BY_WECHAT = 100;
    private static final int LOGIN_BY_PASSWORD = 101;
    private static final int LOGIN_BY_MOBILE = 102;

    /**
     * Set by each loginWith method before the consent check, so it always reflects the last login
     * method started.
     */
    int loginType;

    /**
     * Pages come from a fixed list of views built once in onFirstCreateView. Paging adds and
     * removes the same instances, so typed text survives switching tabs.
     */
    public final class LoginPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public LoginPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * The view itself is the page key, which is why isViewFromObject is a plain identity
         * check.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
