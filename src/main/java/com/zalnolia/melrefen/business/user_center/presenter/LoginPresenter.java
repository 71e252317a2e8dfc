package com.zalnolia.melrefen.business.user_center.presenter;

import com.melrefen.airlines.api.model.auth.CreateLiteUserRequest;
import com.melrefen.airlines.api.model.auth.ThirdLoginRequest;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.common.HnaApiServiceV2;
import com.melrefen.airlines.repo.request.GetStateRequest;
import com.melrefen.airlines.repo.request.QuickLoginRequest;
import com.melrefen.airlines.repo.request.QuickVerifyCodeRequest;
import com.melrefen.airlines.repo.request.UserLoginRequest;
import com.melrefen.airlines.repo.response.GetCaptchaInfo;
import com.melrefen.airlines.repo.response.GetStateInfo;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.zalnolia.melrefen.business.user_center.login.model.LoginParams;
import com.zalnolia.melrefen.business.user_center.view.LoginView;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Logs in for the older login page: by password, by SMS code, with a risk token, by WeChat, and
 * sends SMS codes. A successful login is saved through the user manager before the page hears
 * of it; a failure reaches the page as an ApiThrowable (or a PromptMessage for the SMS paths).
 */
public class LoginPresenter {

    private LoginView view;

    public void attachView(LoginView view) {
        this.view = view;
    }

    private static HnaApiServiceV2 api() {
        return AppInjector.getHnaRetrofit().create(HnaApiServiceV2.class);
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static ApiThrowable toApiThrowable(Throwable e) {
        if (e instanceof ApiThrowable) {
            return (ApiThrowable) e;
        }
        return new ApiThrowable("90001", e == null ? "" : String.valueOf(e.getMessage()));
    }

    private static PromptMessage toPrompt(ApiThrowable e) {
        PromptMessage.Builder builder = new PromptMessage.Builder();
        builder.throwable = e;
        builder.code = e.getErrorCode();
        if (e.getErrorType() != null) {
            builder.showType = e.getErrorType();
        }
        builder.messageText = e.getErrorMessage() == null ? "" : e.getErrorMessage();
        builder.response = e.getApiResponse();
        return builder.build();
    }

    /** Runs a login call; {@code quick} failures go to onQuickLoginError, the others to onLoginFail. */
    private void runLogin(Observable<ApiResponse<UserLoginInfo>> call, final boolean quick) {
        if (view != null) {
            view.onLoginStart();
        }
        onMain(call).subscribe(new Observer<ApiResponse<UserLoginInfo>>() {
            @Override
            public void onNext(ApiResponse<UserLoginInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    AppInjector.getUserManager().saveLoginInfo(GsonWrap.toJson(response));
                    if (view != null) {
                        view.onLoginSuccess(response.getData());
                    }
                } else {
                    fail(response == null ? new ApiThrowable("90001", "") : new ApiThrowable(response));
                }
            }

            @Override
            public void onError(Throwable e) {
                fail(toApiThrowable(e));
            }

            @Override
            public void onCompleted() {
            }

            private void fail(ApiThrowable e) {
                if (view == null) {
                    return;
                }
                if (quick) {
                    view.onQuickLoginError(toPrompt(e));
                } else {
                    view.onLoginFail(e);
                }
            }
        });
    }

    public void loginByPassword(String account, String password) {
        runLogin(api().login(ApiRequestWrap.data(new UserLoginRequest(account, password, true)), null), false);
    }

    /** SMS-code login; {@code toBind} and {@code openId} tie a third-party account to it when set. */
    public void loginByMobile(String mobile, String verifyCode, String toBind, String openId) {
        runLogin(api().quickLogin(ApiRequestWrap.data(new QuickLoginRequest(mobile, verifyCode, true, toBind, openId)), null), true);
    }

    /** Logs in again with the risk token a refused login handed out. */
    public void loginWithRiskToken(LoginParams params) {
        CreateLiteUserRequest request = new CreateLiteUserRequest(params.getAccount(), params.getRiskToken(), params.getAuthLoginToken());
        runLogin(api().createLiteUser(ApiRequestWrap.data(request), null), false);
    }

    /** WeChat login with the code WeChat returned for the state this presenter asked for. */
    public void thirdPartyLogin(String thirdType, String code, String state) {
        runLogin(api().loginByThird(ApiRequestWrap.data(new ThirdLoginRequest(thirdType, code, null))), false);
    }

    public void requestThirdPartyState(String platform) {
        onMain(api().wechatAuthCode(ApiRequestWrap.data(new GetStateRequest(platform))))
                .subscribe(new Observer<ApiResponse<GetStateInfo>>() {
                    @Override
                    public void onNext(ApiResponse<GetStateInfo> response) {
                        if (view != null) {
                            view.onThirdPartyStateResult(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onThirdPartyStateResult(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void sendVerifyCode(String mobile) {
        onMain(api().getQuickLoginVerifyCode(ApiRequestWrap.data(new QuickVerifyCodeRequest(mobile))))
                .subscribe(new Observer<ApiResponse<GetCaptchaInfo>>() {
                    @Override
                    public void onNext(ApiResponse<GetCaptchaInfo> response) {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            GetCaptchaInfo info = response.getData();
                            view.onVerifyCodeSent(info == null || info.tipMsg == null ? "" : info.tipMsg);
                        } else {
                            view.onSendVerifyCodeError(toPrompt(response == null ? new ApiThrowable("90001", "") : new ApiThrowable(response)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onSendVerifyCodeError(toPrompt(toApiThrowable(e)));
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
