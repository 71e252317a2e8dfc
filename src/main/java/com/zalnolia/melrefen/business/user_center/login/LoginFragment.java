/*
 * Shows the login form, checks the typed card number and six-digit password locally, and hands
 * valid input to a LoginPresenter, which reports back through the LoginView methods. When the view
 * is first built, field contents come from several sources in a fixed order: the stored login
 * state, then the JSON login info in the arguments, then, unless auto-login is on, the cached last
 * username with the password cleared. On success the result goes to the registered LoginCallback,
 * either at once or, for a login handle of 20000, through a flag-guarded race between trip-query
 * callbacks and a 2000 ms timer. On failure the callback is told first, then a ConfirmDialog
 * chosen by the server error code is shown.
 */
package com.zalnolia.melrefen.business.user_center.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.util.EditTextUtils;
import com.selnotro.common.util.FileCacheUtils;
import com.selnotro.common.util.KeyboardUtils;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.tracker.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.flight.presenter.IncomingTripQuery;
import com.zalnolia.melrefen.business.flight.view.IncomingTripCallback;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.business.user_center.presenter.LoginPresenter;
import com.zalnolia.melrefen.business.user_center.view.LoginView;
import com.zalnolia.melrefen.business.user_center.register.RegisterActivity;
import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripInfo;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/**
 * 主页面-个人中心 - 登录
 */
@NBSInstrumented
public class LoginFragment extends BaseTitleNavigationFragment implements View.OnClickListener,
        LoginView {

    /**
     * 跳过标记
     */
    private boolean skipFlag = false;
    /**
     * 游客登录入口状态，"0"表示显示
     */
    private String visitorVisibleState = "0";
    /**
     * Both edit fields are SelectAirportEditText views; this class uses only their text, focus,
     * single-line mode and input type.
     */
    private SelectAirportEditText usernameEdit;
    private SelectAirportEditText passwordEdit;
    private CheckBox saveCheckBox;
    private Button loginButton;
    private RelativeLayout normalLoginBottom;
    private RelativeLayout visitorLoginBottom;
    private TextView forgetPassText;
    private TextView forgetUsernameText;
    private LoginPresenter loginPresenter;
    /**
     * Package-private receiver of login results; it stays null until setLoginCallback is called,
     * and every use is null-checked, so results are simply dropped when none is set.
     */
    LoginCallback loginCallback;

    /**
     * Shared by the two trip-query callbacks and the delayed runnable in onLoginSuccess, so
     * whichever runs first forwards the success and the others return early; nothing in this class
     * sets it back to false.
     */
    boolean callbackHandled = false;
    /**
     * Overwritten from the arguments in onFirstCreateView, with this false value as the default
     * when the key is absent.
     */
    private boolean autoLogin = false;
    /**
     * 是否允许游客访问
     */
    public static final String allowVisitorExtraKey = LoginFragment.class.getName() +
            "_EXTRA_KEY_IS_ALLOW_VISITOR";
    /**
     * 自动登录使用的登录信息
     */
    public static final String loginInfoExtraKey = LoginFragment.class.getName() +
            "_EXTRA_KEY_LOGIN_INFO";
    /**
     * Argument key for the auto-login flag; like the other keys it is prefixed with the class name
     * to keep it apart from keys of other classes.
     */
    public static final String autoLoginExtraKey = LoginFragment.class.getName() +
            "_EXTRA_KEY_IS_AUTO_LOGIN";
    /**
     * 登录用户名 文件名
     */
    public static final String usernameFileName = LoginFragment.class.getName() +
            "LOGIN_USERNAME_FLIENAME";
    /**
     * 登录用户名 缓存key
     */
    public static final String usernameKey = LoginFragment.class.getName() +
            "LOGIN_USERNAME_KEY";
    /**
     * 登录来源
     */
    public static final String loginHandleKey = LoginFragment.class.getName() + "LOGIN_HANDLE";
    /**
     * Read from the hosting activity's Intent under loginHandleKey rather than from the fragment
     * arguments; it is -1 when the extra is missing, and only the value 20000 changes the success
     * path.
     */
    private int loginHandle;

    /**
     * Stores all three values in the argument bundle that onFirstCreateView reads; loginInfoArgs
     * is parsed as JSON for LoginInfo, and null or empty means no prefilled credentials.
     */
    public static LoginFragment newInstance(String loginInfoArgs, boolean isAutoLogin,
                                            boolean isAllowVisitor) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString(loginInfoExtraKey, loginInfoArgs);
        bundle.putBoolean(autoLoginExtraKey, isAutoLogin);
        bundle.putBoolean(allowVisitorExtraKey, isAllowVisitor);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A callback set after a result has already been delivered does not receive that result, so
     * set it before login can complete.
     */
    public final void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    // 自动登录信息
    private LoginInfo loginInfo;

    /**
     * Inflates the form and wires listeners, then resolves the field contents in steps where each
     * later step may overwrite an earlier one. Example: with auto-login off, argument cid "A" and
     * a cached name "B", the username ends as "B" and the password as empty. Auto-login then calls
     * attemptLogin only when the JSON parsed into a non-null LoginInfo.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center__login_index__fragment, container, false);
        usernameEdit = (SelectAirportEditText) view.findViewById(R.id.et_username);
        normalLoginBottom = (RelativeLayout) view.findViewById(R.id.ll_normal_login_bottom);
        visitorLoginBottom = (RelativeLayout) view.findViewById(R.id.ll_visitor_login_bottom);
        forgetPassText = (TextView) view.findViewById(R.id.tv_login_forget_pass);
        forgetUsernameText = (TextView) view.findViewById(R.id.tv_login_forget_username);
        // 普通登录 底部样式
        normalLoginBottom.setOnClickListener(this);
        saveCheckBox = (CheckBox) view.findViewById(R.id.cb_save);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        passwordEdit = (SelectAirportEditText) view.findViewById(R.id.et_password);
        // Single-line mode keeps the card number and password text on one line.
        usernameEdit.setSingleLine(true);
        passwordEdit.setSingleLine(true);
        EditTextUtils.disableEmoji(usernameEdit);
        forgetPassText.setOnClickListener(this);
        forgetUsernameText.setOnClickListener(this);
        // The number class with the password variation gives a masked numeric input, matching the
        // exact six-character check in attemptLogin.
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Runs before the arguments are read, so the name it sets is only a starting value that
        // the next steps may replace.
        fillLoginFields();

        boolean allowVisitor = getArguments().getBoolean(allowVisitorExtraKey, false);
        String loginInfoStr = getArguments().getString(loginInfoExtraKey, null);
        loginHandle = getActivity().getIntent().getIntExtra(loginHandleKey, -1);
        autoLogin = getArguments().getBoolean(autoLoginExtraKey, autoLogin);
        if (!TextUtils.isEmpty(loginInfoStr)) {
            // Parsed values replace whatever fillLoginFields put in the fields; a parse that
            // yields null leaves them untouched.
            loginInfo = GsonWrap.fromJson(loginInfoStr, LoginFragment.LoginInfo.class);
            if (loginInfo != null) {
                usernameEdit.setText(loginInfo.cid);
                passwordEdit.setText(loginInfo.password);
            }
        }
        // Without auto-login the password from the arguments is discarded, so only the username
        // can stay prefilled.
        if (!autoLogin) {
            passwordEdit.setText("");
            // This is the cache that attemptLogin writes after its format checks pass, so it
            // restores the last name used in a well-formed attempt; an empty read keeps the
            // earlier value.
            String lastInputName = FileCacheUtils.readCache(getContext(),
                    usernameFileName, usernameKey, false);
            if (!TextUtils.isEmpty(lastInputName)) {
                usernameEdit.setText(lastInputName);
            }
        }
        // visitorVisibleState is not changed anywhere in this class, so with its initial "0" the
        // visitor entry shows exactly when the arguments allow visitors.
        if (allowVisitor) { //是否允许游客访问-----底部按钮的样式
            // 游客登录
            if (visitorVisibleState.equals("0")) {
                visitorLoginBottom.setVisibility(View.VISIBLE);
            } else {
                visitorLoginBottom.setVisibility(View.GONE);
            }
        } else {
            visitorLoginBottom.setVisibility(View.GONE);
        }
        loginButton.setOnClickListener(this);
        visitorLoginBottom.setOnClickListener(this);

        // Runs last, after listeners are set and fields filled, because attemptLogin validates the
        // field text, not loginInfo itself.
        if (autoLogin && loginInfo != null) {
            attemptLogin();
        }
        return view;
    }

    /**
     * Sets the title text, hides the right-hand title area and shows the phone button once the
     * view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleNavigationMiddleTitle(getResources().getString(R.string.user_center__login_title__text));
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationPhoneBtnVisible(true);
    }

    /**
     * Skipped entirely when canDoUiOperation returns false; otherwise the soft keyboard is hidden
     * before the loading overlay with the logging-in text appears.
     */
    @Override
    public final void showLoading() {
        if (canDoUiOperation()) {
            KeyboardUtils.hideKeyboard(getActivity());
            getLoadingManager().show(true, getString(R.string.user_center__loging_note_text));
        }
    }

    /*
    * 登录成功后的操作
    * */
    private IncomingTripQuery loginDialog;
    /**
     * With handle 20000, a trip-query callback object and a timer compete: onTripLoaded opens the
     * flight page through MainActivity and then forwards info, onSkip only forwards it, and
     * onError and onCancel do nothing beyond the UI check. Any other handle forwards info
     * immediately when a callback is set.
     */
    @Override
    public final void onLoginSuccess(final UserLoginInfo info) {
        if (!canDoUiOperation()) {
            return;
        }

        // 20000: 登录后先查询即将出行的行程
        if (loginHandle == 20000) {
            loginDialog = new IncomingTripQuery();
            loginDialog.setCallback(new IncomingTripCallback() {
                @Override
                public void onStart() {
                    // Only the UI check; no action is taken on start.
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onTripLoaded(QueryIncomingTripInfo trip) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    // If onSkip or the timer already won, this returns early and the flight page
                    // is not opened.
                    if (callbackHandled) {
                        return;
                    }
                    callbackHandled = true;
                    MainActivity.gotoFlightPage(getContext());
                    if (loginCallback != null) {
                        loginCallback.onLoginSuccess(info);
                    }
                }

                @Override
                public void onSkip() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    if (callbackHandled) {
                        return;
                    }
                    callbackHandled = true;
                    if (loginCallback != null) {
                        loginCallback.onLoginSuccess(info);
                    }
                }

                @Override
                public void onError() {
                    if (!canDoUiOperation()) {
                        return;
                    }

                }

                @Override
                public void onCancel() {
                    if (!canDoUiOperation()) {
                        return;
                    }

                }
            });
            // The query is marked non-cancelable; its onCancel handler would take no action in any
            // case.
            loginDialog.setCancelable(false);

            // 2000ms后仍未回调，执行跳过回调
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted on the window's decor view, so it runs on the main thread after 2000
                    // ms; if a trip callback already set the flag it returns, otherwise it
                    // forwards info so the caller still gets the success when no trip result
                    // arrived in time.
                    if (callbackHandled) {
                        return;
                    }
                    callbackHandled = true;
                    if (loginCallback != null) {
                        loginCallback.onLoginSuccess(info);
                    }
                }
            }, 2000);
        } else if (loginCallback != null) {
            loginCallback.onLoginSuccess(info);
        }
    }
    /*
    * 登录异常（错误、失败）的处理情况
    * */
    @Override
    public final void onLoginFailure(ApiThrowable ex) {
        // When the UI cannot be touched, nothing happens here: no callback, no dialog and no
        // loading dismissal.
        if (!canDoUiOperation()) {
            return;
        }
        // The callback learns of the failure before any dialog appears, whichever dialog branch is
        // chosen below.
        if (loginCallback != null) {
            loginCallback.onLoginFailure(ex);
        }
        // CHECKSTYLE:OFF
        String errorCode = ex.getErrorCode();
        // Codes are matched by exact string comparison, and a null code matches none of the groups
        // and falls to the final generic branch; in this group the confirm button opens password
        // recovery.
        if ("LGEC0004".equals(errorCode) || "MemberQuery_01".equals(errorCode) ||
                "MemberQuery_04".equals(errorCode) || "MemberQuery_05".equals(errorCode) ||
                "MemberQuery_06".equals(errorCode) || "MemberQuery_08".equals(errorCode) ||
                "MemberQuery_01".equals(errorCode) || "E00016".equals(errorCode)) {
            // 密码/用户名错误
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            // Non-cancelable dialogs close only through their buttons, and every listener here
            // dismisses the dialog and returns true.
            dialog.setCancelable(false);
            dialog.setCancelText(getString(R.string.user_center__login_forget_pass__text));
            dialog.setMessage(ex.getErrorMessage());
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    showPasswordRecovery();
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else if ("E00018".equals(errorCode) || "PasswordVerify_03".equals(errorCode)) {
            // 用户名不存在,
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            // The server message is shown when present; otherwise a local username-error string is
            // shown.
            dialog.setCancelText(getString(R.string.user_center__login_i_known));
            String msg = ex.getErrorMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.user_center__login_user_name_error);
            }
            dialog.setMessage(msg);
            dialog.setCancelable(false);
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else if ("E00011".equals(errorCode) || "PasswordVerify_02".equals(errorCode)) {
            // Same single-acknowledgement dialog as the branch above, but the server message is
            // shown as is, with no local fallback.
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setCancelText(getString(R.string.user_center__login_i_known));
            dialog.setMessage(ex.getErrorMessage());
            dialog.setCancelable(false);
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else if ("E00017".equals(errorCode) || "CardError_01".equals(errorCode)) {
            // 卡号错误
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setCancelText(getString(R.string.user_center__login_change_username));
            dialog.setConfirmText(getString(R.string.user_center__login_call_service));
            // The format string receives the typed username first and the card number from the
            // response second.
            String msg = getContext().getString(R.string.user_center__login_card_error);
            String errorMessage = usernameEdit.getText().toString();
            String cardNo = null;
            // cardNo stays null unless the failure carries a response with non-null data; that
            // data is cast to UserLoginInfo and its getErrorMessage value is used as the card
            // number.
            ApiResponse response = ex.getApiResponse();
            if (response != null) {
                UserLoginInfo data = (UserLoginInfo) response.getData();
                if (data != null) {
                    cardNo = data.getErrorMessage();
                }
            }
            dialog.setMessage(String.format(msg, errorMessage, cardNo));
            // Copied into a final local so the anonymous listener below can capture it.
            final String correctCardNo = cardNo;
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    // The cancel button starts ACTION_DIAL with the service number, which opens
                    // the dialer without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
                    getContext().startActivity(intent);
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    // The confirm button moves focus from the password to the username and
                    // replaces the username with the card number taken from the response, which
                    // may be null.
                    passwordEdit.clearFocus();
                    usernameEdit.requestFocus();
                    usernameEdit.setText(correctCardNo);
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else if (("E00023".equals(errorCode) || "PasswordVerify_07".equals(errorCode))) {
            // 账户锁定
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            // For a locked account, cancel dials the service number and confirm opens password
            // recovery; setCancelable is not called here, so ConfirmDialog's default applies.
            dialog.setCancelText(getString(R.string.user_center__login_forget_pass__text));
            dialog.setConfirmText(getString(R.string.user_center__login_call_service));
            dialog.setMessage(ApiUtil.getThrowableMsg(ex, getContext().getString(R.string.account_locked_text)));
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
                    getContext().startActivity(intent);
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    showPasswordRecovery();
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else if ("E00019".equals(errorCode)) {
            // 账户错误
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setCancelText(getString(R.string.user_center__login_forget_pass__text));
            dialog.setConfirmText(getString(R.string.user_center__login_forget_username__text));
            // Here cancel opens the find-username page and confirm opens password recovery; the
            // text comes from ApiUtil.getThrowableMsg given the exception and the account-error
            // string.
            dialog.setMessage(ApiUtil.getThrowableMsg(ex, getString(R.string.user_center__account_error_text)));
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    showFindUsername();
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    showPasswordRecovery();
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else {
            // 其他错误
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setCancelText(getString(R.string.user_center__login_i_known));
            // Any code not listed above lands here, including a null code, with a single
            // acknowledgement button.
            dialog.setMessage(ApiUtil
                    .getThrowableMsg(ex, getResources().getString(R.string.user_center__login_alert_3)));
            dialog.setCancelable(false);
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        }
        // CHECKSTYLE:ON
        getLoadingManager().dismiss();
    }

    // 密码找回
    private void showPasswordRecovery() {
        // Builds a hash route on the local Cordova index page and opens it in
        // MelrefenCordovaActivity with the "file" type; the forget-password link and three of the
        // failure dialogs lead here.
        String pwdFindUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/user/pwdback1";
        MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", pwdFindUrl);
    }

    // 找回用户名
    private void showFindUsername() {
        // Same launch as showPasswordRecovery, with a different hash route.
        String usernameFindUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/user/findmembercard";
        MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(),
                "file", usernameFindUrl);
    }

    /**
     * Required by LoginView; it only performs the UI check and otherwise has no effect, like
     * onUserChanged below.
     */
    @Override
    public final void onLogout() {
        if (!canDoUiOperation()) {
            return;
        }
    }

    @Override
    public final void onUserChanged() {
        if (!canDoUiOperation()) {
            return;
        }
    }

    /**
     * Bracketed by the NBSEventTraceEngine enter and exit calls; the switch matches view ids from
     * the inflated layout, and other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_login_forget_pass: // 通过忘记密码流程
                showPasswordRecovery();
                break;
            case R.id.tv_login_forget_username:
                showFindUsername();
                break;
            // The normal bottom area opens registration and records a tracker event.
            case R.id.ll_normal_login_bottom:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                EventTracker.trackEvent("300104");
                break;
            // The visitor entry finishes the hosting activity without logging in.
            case R.id.ll_visitor_login_bottom:
                // 跳过登录
                getActivity().finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // Checks run in order and stop at the first problem, showing one toast: empty username,
        // username under 5 characters, empty password, then password not exactly 6 characters.
        // Example: username "12345" with password "1234567" passes the username checks and fails
        // only the password length check.
        boolean isFormatCorrect = true;
        String username = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            isFormatCorrect = false;
            showToast(getString(R.string.user_center__register__username_is_empty_note_text));
        } else if (username.length() < 5) {
            isFormatCorrect = false;
            showToast(getString(R.string.user_center__register__username_is_too_short_text));
        }

        if (isFormatCorrect) {
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                isFormatCorrect = false;
                showToast(getString(R.string.user_center__register__password_is_empty_note_text));
            } else if (password.length() != 6) {
                isFormatCorrect = false;
                if (password.length() > 6) {
                    showToast(getString(R.string.user_center__register__password_length_illegal_text));
                } else {
                    showToast(getString(R.string.user_center__register__password_length_illegal_text));
                }
            }
            if (isFormatCorrect) {
                boolean needSaveInfo = saveCheckBox.isChecked();
                // The username is cached before the request, whatever the checkbox state; the
                // checkbox value goes to the presenter as needSaveInfo.
                FileCacheUtils.writeCache(getContext(), usernameFileName, usernameKey, username);
                // The presenter is created and attached on first use, and later attempts reuse the
                // same instance.
                if(loginPresenter == null){
                    loginPresenter = new LoginPresenter();
                    loginPresenter.attachView(this);
                }
                loginPresenter.login(username, password, needSaveInfo);
            }
        }
    }

    /**
     * Refilling on every resume means that returning from registration or recovery pages resets
     * the username to the stored name and, when not logged in, clears the password.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        fillLoginFields();
    }

    /**
     * bindActivity is called before each UserCenterHelper read. The name comes from the detailed
     * user info and falls back to getLoginName when that info is missing or the name is empty;
     * either way it may end up null. Logged-in users get the name plus a toast showing it, while
     * others get the name with the password cleared.
     */
    private void fillLoginFields() {
        UserCenterHelper.bindActivity(getActivity());
        UserLoginInfo userLoginInfo = UserCenterHelper.getLoginInfo();
        String name = null;
        if (userLoginInfo != null && userLoginInfo.userDetailInfo != null) {
            name = userLoginInfo.userDetailInfo.name;
        }
        if (TextUtils.isEmpty(name)) {
            UserCenterHelper.bindActivity(getActivity());
            name = UserCenterHelper.getLoginName();
        }
        UserCenterHelper.bindActivity(getActivity());
        if (UserCenterHelper.isLoggedIn()) {
            usernameEdit.setText(name);
            showToast("当前登录用户:" +name);
        } else {
            usernameEdit.setText(name);
            passwordEdit.setText("");
        }
    }

    /**
     * JSON shape of the login-info argument: cid fills the username field and password fills the
     * password field.
     */
    public static class LoginInfo extends BeanEntity {
        public String cid;
        public String password;

        public LoginInfo() {
        }

        public LoginInfo(String cid, String password) {
            this.cid = cid;
            this.password = password;
        }
    }

    /**
     * Receiver of login outcomes, registered through setLoginCallback.
     */
    public interface LoginCallback {
        /**
         * With handle 20000 this may arrive after a delay of up to about 2000 ms, from a trip
         * callback or the timer, rather than directly from the presenter's success.
         */
        void onLoginSuccess(UserLoginInfo userLoginInfo);

        /**
         * Called before the error dialog is shown, and only while canDoUiOperation returns true.
         */
        void onLoginFailure(ApiThrowable throwable);
    }
}
