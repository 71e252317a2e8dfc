/*
 * Hosts the login fragment in a screen that callers open through static starters. Each starter
 * packs extras into the intent, and initFragment later reads them back to build a fresh
 * LoginFragment. On success, the fragment callback sets RESULT_OK, posts RxBus events, optionally
 * opens the booking page and finishes; a back press instead sets RESULT_CANCELED and posts a back
 * event. Starters use SINGLE_TOP with CLEAR_TOP, so a running instance is reused through
 * onNewIntent, which takes the new intent and rebuilds the fragment.
 */
package com.zalnolia.melrefen.business.user_center.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.home.order.event.OrderEvents;
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.avoidonresult.AvoidOnResult;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.helper.ActivityHelper;
import com.zalnolia.hnairlib.wrap.GsonWrap;

public class LoginActivity extends BaseActivity {

    public static class PlaceholderEvent {

    }

    /**
     * 登录成功事件
     */
    public static class LoginSuccessEvent {
        /**
         * Built in onLoginComplete from the info the fragment hands over, and posted on the same
         * tag as BackPressEvent, so subscribers to that tag tell the two outcomes apart by event
         * type.
         */
        public LoginSuccessEvent(UserLoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }

        public UserLoginInfo loginInfo;
    }

    /**
     * 点击回退事件
     */
    public static class BackPressEvent {

    }

    /**
     * 登录信息的字段key
     */
    private static final String loginInfoExtraKey = LoginFragment.EXTRA_LOGIN_INFO;
    /**
     * 是否登录自动跳转页面的字段key
     */
    private static final String flagExtraKey = LoginFragment.EXTRA_IS_AUTO_LOGIN;
    /**
     * 是否需要支持游客登录
     */
    private static final String boolExtraKey = LoginFragment.EXTRA_IS_ALLOW_VISITOR;
    private static final String fragmentExtraKey = LoginFragment.LOGIN_HANDLE_KEY;
    /**
     * Unlike the other keys, this one is defined here rather than taken from LoginFragment, and it
     * is prefixed with this class's full name so it does not collide with other extras in the
     * intent.
     */
    private static final String hasResultExtraKey = LoginActivity.class.getName() + "_EXTRA_KEY_HAS_RESULT";

    /**
     * Reassigned only in initFragment, so it refers to the fragment currently in the container;
     * onActivityResult forwards results to it.
     */
    private LoginFragment loginFragment;
    private com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable loginError;
    /**
     * No extras are written, so initFragment sees no login info, auto-login false and visitors
     * disallowed, and a successful login only finishes the screen.
     */
    public static void start(Context context) {
        startWithInfo(context, null, false);
    }

    /**
     * @param loginInfo 需要跳转的目标页面URL及其对应的配置项
     * @param isAutoLogin 是否自动登录(如果是false,则只登录不会处理跳转页面逻辑)
     */
    public static void startWithInfo(Context context, final LoginFragment.LoginInfo loginInfo, boolean isAutoLogin) {
        final Intent intent = new Intent(context, LoginActivity.class);
        // All three extras are written only when loginInfo is given; with null, isAutoLogin is
        // dropped and initFragment falls back to false, so startWithInfo(ctx, null, true) behaves
        // like start(ctx).
        if (loginInfo != null) {
            intent.putExtra(loginInfoExtraKey, GsonWrap.toJsonWithOptions(loginInfo, false));
            intent.putExtra(flagExtraKey, isAutoLogin);
            // Every launch from this class turns visitor login off except
            // startForResultFromFragment, which lets the caller choose.
            intent.putExtra(boolExtraKey, false);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, drops the screens
        // above it and delivers the intent to onNewIntent instead of stacking a second login
        // screen; a non-Activity context has no task to join, so NEW_TASK is added as the platform
        // requires.
        if (context instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Marks the launch as result-driven, so onLoginComplete only sets RESULT_OK and finishes,
     * leaving any navigation to the caller's onActivityResult for reqCode.
     */
    public static void startForResult(Activity activity, int reqCode) {
        final Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(boolExtraKey, false);
        intent.putExtra(hasResultExtraKey, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Like startForResult, but the result reaches the fragment's onActivityResult and the caller
     * decides on visitor login; the fragment must be attached because its activity is used as the
     * context.
     */
    public static void startForResultFromFragment(Fragment fragment, int reqCode, boolean isAllowVisitor) {
        final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra(boolExtraKey, isAllowVisitor);
        intent.putExtra(hasResultExtraKey, true);
        if (fragment.getContext() instanceof Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Read from the intent only in onCreate; onNewIntent does not refresh it, so a reused instance
     * keeps the value from the intent that created it.
     */
    private boolean hasResult = false;

    /**
     * Tracing starts before the layout is set, and the create-end hook runs after initFragment, so
     * the measured time includes building the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.user_center__login_index__activity);
        super.onCreate(savedInstanceState);
        hasResult = getIntent().getBooleanExtra(hasResultExtraKey, hasResult);
        initFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the first intent and initFragment
        // would rebuild the fragment from old extras.
        setIntent(intent);
        initFragment();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        final boolean isAllowVisitor = getIntent().getBooleanExtra(boolExtraKey, false);
        final String loginInfoStr = getIntent().getStringExtra(loginInfoExtraKey);
        if (!TextUtils.isEmpty(loginInfoStr)) {
            GsonWrap.fromJson(loginInfoStr, LoginFragment.LoginInfo.class);
        }
        final boolean autoLogin = getIntent().getBooleanExtra(flagExtraKey, false);
        loginFragment = LoginFragment.newInstance(loginInfoStr, autoLogin, isAllowVisitor);
        loginFragment.setLoginListener(new LoginFragment.LoginCallback() {
            @Override
            public void onLoginComplete(UserLoginInfo info) {
                // The result is set before finish so callers started for result see RESULT_OK; the
                // two posts reach subscribers of the login tag and of the QueryTBPayPresenter tag,
                // the latter with a refresh mark.
                setResult(RESULT_OK);
                LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent(info);
                RxBus.get().post("LoginActivity.EVENT_TAG", loginSuccessEvent);
                final OrderEvents.DismissOrderEvent dismissEvent = new OrderEvents.DismissOrderEvent();
                dismissEvent.markRefresh();
                RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", dismissEvent);

                // Navigation happens only for auto-login launches not started for result; the info
                // is re-read from the current intent, and only when it lacks a jumpAction does the
                // booking page open, e.g. startWithInfo(ctx, infoWithoutJumpAction, true) ends
                // there.
                if (autoLogin && !hasResult) {
                    final String loginInfoStr = getIntent().getStringExtra(loginInfoExtraKey);
                    boolean handled = false;
                    if (!TextUtils.isEmpty(loginInfoStr)) {
                        final LoginFragment.LoginInfo loginInfo = GsonWrap.fromJson(loginInfoStr, LoginFragment.LoginInfo.class);
                        handled = loginInfo != null && loginInfo.jumpAction != null;
                    }
                    if (!handled) {
                        MainActivity.gotoBookTicketPage(LoginActivity.this.context);
                    }
                }
                getLoadingManager().hide();
                finish();
            }

            @Override
            public void onLoginError(ApiThrowable error) {
                loginError = error;
            }
        });
        // commitAllowingStateLoss lets the replace run even when onNewIntent arrives after state
        // was saved, where commit would throw; the change may then be lost on state restoration.
        getSupportFragmentManager().beginTransaction().replace(R.id.lnly_fragment_container, loginFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity; addLoginListener reads this
        // code as false.
        setResult(RESULT_CANCELED);
        ActivityHelper.hideSoftInput(this.activity);
        /** 点击回退推送回退事件 */
        RxBus.get().post("LoginActivity.EVENT_TAG", new BackPressEvent());
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment first; a RESULT_OK for request 1001 also closes this
        // screen.
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            finish();
        }
    }

    public interface LoginResultListener {
        void onLoginResult(boolean isLogin);
    }

    /**
     * A null activity returns without ever calling listener; otherwise login opens with no extras,
     * so no navigation follows success, and RESULT_OK maps to true while any other code, including
     * a back press, maps to false.
     */
    public static void addLoginListener(final Activity activity, final LoginResultListener listener) {
        if (activity == null) {
            return;
        }
        new AvoidOnResult(activity).startForResultClass(LoginActivity.class, new AvoidOnResult.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    listener.onLoginResult(true);
                } else {
                    listener.onLoginResult(false);
                }
            }
        }, REQUEST_CODE_LOGIN_LISTENER);
    }

    /** Request code of the login started by {@link #addLoginListener}, on the caller's result fragment. */
    private static final int REQUEST_CODE_LOGIN_LISTENER = 1002;

    /**
     * The remaining overrides only wrap the platform callbacks with the instrumentation agent's
     * hooks, placed around super so they bracket its work.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
