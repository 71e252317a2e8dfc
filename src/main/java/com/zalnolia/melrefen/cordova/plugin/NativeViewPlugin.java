/*
 * Opens native app pages on behalf of a Cordova web page and reports back when those pages start
 * or finish. handleExecute reads the "goPage" action's JSON twice. The first pass reads only the
 * url; the second reads the params in the type that url's handler needs. Login, pay and query
 * requests keep their callback context and commandHash in fields. A first onCreate result goes out
 * once the page opens, and RxBus event handlers send the final result later. Because those fields
 * hold one pending request per kind, a new request of the same kind replaces the earlier one's
 * callback.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.h5.H5Navigator;
import com.melrefen.airlines.h5.host.PluginHost;
import com.zalnolia.melrefen.data_repo.model.response.BookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.JifenBookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryTBPayDetailInfo;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.business.flight.FlightLiveCameraActivity;
import com.zalnolia.melrefen.business.ticket_book.BookType;
import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment;
import com.zalnolia.melrefen.common.PageRouter;
import com.zalnolia.melrefen.cordova.model.FaceOpenInfo;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.base.H5Response;
import com.zalnolia.melrefen.cordova.plugin.model.QueryObjectInfo;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.cordova.util.JavascriptUtil;
import com.zalnolia.melrefen.main.face_detect.FaceDetectSettingActivity;
import com.zalnolia.melrefen.main.face_detect.launcher.FaceDetectLauncher;
import com.zalnolia.melrefen.main.face_detect.constant.FaceChannelType;
import com.zalnolia.melrefen.main.face_detect.constant.FaceSourceType;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

/**
 * 打开本地页面
 *
 */
public class NativeViewPlugin extends BaseCordovaPlugin {

    /**
     * The only Cordova action this plugin answers; any other action makes handleExecute return
     * false.
     */
    private static final String ACTION_GO_PAGE = "goPage";
    /**
     * RxBus tag that faceIdCallBack subscribes to; the face pages must post a FaceOpenInfo under
     * this exact string for the web page to get a face result.
     */
    public static final String FACE_EVENT_TAG = "NativeViewPlugin.FACE_EVENT_TAG";
    /**
     * Requests for this url are redirected to PARAM_URL_HOME_BOOK rather than opened as given.
     */
    private static final String PARAM_URL_HOME = "/user/home";
    private static final String PARAM_URL_HOME_MEMBER = "/home/user/member";
    private static final String PARAM_URL_HOME_USER = "/home/user";
    private static final String PARAM_URL_HOME_BOOK = "/home/book";
    private static final String PARAM_URL_HOME_FLY = "/home/fly";
    private static final String PARAM_URL_HOME_MSG = "/home/message";
    private static final String PARAM_URL_LOGIN = "/user/login";
    private static final String PARAM_URL_PAY = "/user/pay";
    private static final String PARAM_URL_FACE_ID = "/user/faceId";
    private static final String PARAM_URL_QUERY_RESULT = "/query/result";
    private static final String PARAM_URL_BOOK_SELECTOR = "/book/selector";

    private static final String PARAM_URL_MORE_SERVICE = "/common/moreMenu";

    //request code
    private static final int REQUEST_CODE_LOGIN = 100;
    private static final int REQUEST_CODE_PAY = 101;
    private static final int REQUEST_CODE_QUERY = 102;

    /**
     * Pending-request state for login, pay and query. Each callback context is stored together
     * with the commandHash the web page sent, and that hash is echoed in every GoPageResultInfo.
     * The login and pay pairs are set to null once a final event is reported, so later events with
     * no pending request are ignored.
     */
    private CallbackContext mLoginCallbackContext;
    private String mLoginCommandHash;
    private CallbackContext mPayCallbackContext;
    private String mPayCommandHash;
    private CallbackContext mQueryCallbackContext;
    private String mQueryCommandHash;

    /**
     * Set by handleFaceId and read by faceIdCallBack. It is never cleared, so later face events
     * reply to the most recent face request.
     */
    private CallbackContext mFaceIdCallbackContext;

    //登录插件捕获
    private static final String PLUG_LOGIN_FAIL = "PLUG_LOGIN_FAIL";
    /**
     * These strings are sent as the reason in the final login results from onLoginFailed,
     * onLoginBack and onLoginSucceed.
     */
    private static final String PLUG_LOGIN_BACK = "PLUG_LOGIN_BACK";
    private static final String PLUG_LOGIN_SUCCESS = "PLUG_LOGIN_SUCCESS";

    private static final String PARAM_URL_ALL_FUNCTIONAL = "/allFunctional";

    private static final String PARAM_URL_FLIGHT_CAMERA = "/flight/camera";

    private static final String MESSAGER_CUSTSERVICE = "/message/custservice"; // 在线客服

    @Override
    public void initialize(PluginHost pluginHost) {
        super.initialize(pluginHost);
        RxBus.get().register(this);
    }

    /**
     * Unregistering here stops bus events from reaching a plugin whose web view has been torn
     * down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Returns true for every goPage call, including one whose url matches no branch; that case
     * sends no callback result. When a branch throws, the exception is reported through
     * callbackContext.error and false is returned.
     */
    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        try {
            if (ACTION_GO_PAGE.equals(action)) {
                // The first argument is a JSON object with url, commandHash and params keys,
                // mapped by GoPageParamInfo.
                String paramsJson = args.getString(0);
                // This pass uses an untyped map only to read the url. Each branch then parses the
                // same string again with the params type its handler expects.
                TypeToken<GoPageParamInfo<Map<String, ?>>> type = new TypeToken<GoPageParamInfo<Map<String, ?>>>() {
                };
                GoPageParamInfo<Map<String, ?>> paramInfo = GsonWrap.fromJson(paramsJson, type);
                String url = paramInfo.getUrl();
                // Flight camera, face, login, pay, query and book-selector requests get a handler.
                // The home, tab and more-service urls are handed straight to PageRouter with empty
                // params.
                if (PARAM_URL_FLIGHT_CAMERA.equals(url)) {
                    TypeToken<GoPageParamInfo<Map<String, String>>> infoType = new TypeToken<GoPageParamInfo<Map<String, String>>>() {
                    };
                    GoPageParamInfo<Map<String, String>> goPageParamInfo = GsonWrap.fromJson(paramsJson, infoType);
                    handleFlightCamera(callbackContext, goPageParamInfo);
                } else if (PARAM_URL_FACE_ID.equals(url)) {
                    TypeToken<GoPageParamInfo<Map<String, String>>> infoType = new TypeToken<GoPageParamInfo<Map<String, String>>>() {
                    };
                    GoPageParamInfo<Map<String, String>> goPageParamInfo = GsonWrap.fromJson(paramsJson, infoType);
                    handleFaceId(callbackContext, goPageParamInfo);
                } else if (PARAM_URL_LOGIN.equals(url)) {
                    TypeToken<GoPageParamInfo<LoginFragment.LoginInfo>> infoType = new TypeToken<GoPageParamInfo<LoginFragment.LoginInfo>>() {
                    };
                    GoPageParamInfo<LoginFragment.LoginInfo> goPageParamInfo = GsonWrap.fromJson(paramsJson, infoType);
                    handleLogin(url, goPageParamInfo, callbackContext);
                } else if (PARAM_URL_PAY.equals(url)) {
                    TypeToken<GoPageParamInfo<GoPayPageInfo>> infoType = new TypeToken<GoPageParamInfo<GoPayPageInfo>>() {
                    };
                    GoPageParamInfo<GoPayPageInfo> goPageParamInfo = GsonWrap.fromJson(paramsJson, infoType);
                    handlePay(goPageParamInfo, callbackContext);
                } else if (PARAM_URL_QUERY_RESULT.equals(url)) {
                    TypeToken<GoPageParamInfo<Map<String, QueryObjectInfo>>> infoType = new TypeToken<GoPageParamInfo<Map<String, QueryObjectInfo>>>() {
                    };
                    GoPageParamInfo<Map<String, QueryObjectInfo>> goPageParamInfo = GsonWrap.fromJson(paramsJson, infoType);
                    handleQuery(goPageParamInfo, callbackContext);
                } else if (PARAM_URL_HOME.equals(url)) {
                    // Uses the application context instead of the activity, and opens the booking
                    // home url instead of the requested one.
                    PageRouter.open(AppContext.get(), PARAM_URL_HOME_BOOK, "");
                } else if (PARAM_URL_HOME_BOOK.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_HOME_FLY.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_MORE_SERVICE.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_HOME_MEMBER.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_HOME_MSG.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_HOME_USER.equals(url)) {
                    PageRouter.open(getActivity(), url, "");
                } else if (PARAM_URL_BOOK_SELECTOR.equals(url)) {
                    handleBookTicket(url, paramsJson, callbackContext);
                } else if (MESSAGER_CUSTSERVICE.equals(url)) {//在线客服
                    // Opens a fixed customer-service chat page in the H5 container with a
                    // localized title; no result goes back to the web page.
                    H5Navigator.create(getActivity(), "http://chat.example/JtalkManager/MobileChatNew.do?companyPk=YOUR_COMPANY_PK&codeKey=16").setTitle(R.string.melrefen_common__ics_title).start();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers parse failures too, for example a malformed JSON string or a non-numeric
            // openFaceRec in the face branch.
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("error, exception occurred:" + e));
        }
        // Reached for any action other than goPage, or after an exception in the goPage branch.
        return false;
    }

    /**
     * Builds the query-result page input asynchronously and then opens QueryResultActivity. A
     * loading indicator is shown first, and every path afterwards hides it again.
     */
    private void handleQuery(GoPageParamInfo<Map<String, QueryObjectInfo>> goPageParamInfo, CallbackContext callbackContext) {
        Activity activity = getActivity();
        // When goPageParamInfo is null the hash is left as it was, and the getParams call below
        // throws into the outer catch, which sends a failure result.
        if (goPageParamInfo != null) {
            mQueryCommandHash = goPageParamInfo.getCommandHash();
        }
        mQueryCallbackContext = callbackContext;
        //显示loading
        if (activity instanceof BaseActivity) {
            // Showing the loader touches views, so it is posted to the UI thread; handleExecute
            // may run on another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).getLoadingManager().show();
                }
            });
        }

        try {
            // The query object is read from the "queryObject" key of params; a missing key passes
            // null on to QueryResultParamInfo.create.
            QueryObjectInfo queryObjectInfo = goPageParamInfo.getParams().get("queryObject");
            // The callbacks below read mQueryCallbackContext and mQueryCommandHash when they fire,
            // not when this call is made. A second query started before this one completes will
            // therefore receive this one's reply.
            QueryResultParamInfo.create(queryObjectInfo, new QueryResultParamInfo.QueryResultParamCallback() {
                @Override
                public void onCreateQueryResultParamSucceed(QueryResultParamInfo info) {
                    try {
                        Intent intent = new Intent(activity, QueryResultActivity.class);
                        // The built parameters reach QueryResultActivity as a JSON string under a
                        // fixed extra key.
                        String infoJson = GsonWrap.toJsonWithOptions(info, false);
                        intent.putExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO", infoJson);
                        activity.startActivity(intent);

                        Map<String, Object> params = new HashMap<String, Object>();
                        // Sends an onCreate status with an empty result map and actionSuccess
                        // false. It goes out through sendPluginResult rather than success, unlike
                        // the failure replies.
                        String msg = H5Response.success(new GoPageResultInfo<Map<String, Object>>(Status.STATUS_ON_CREATE, mQueryCommandHash, params, false, ""));
                        mQueryCallbackContext.sendPluginResult(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String failedMsg = e.getMessage();
                        // Failure reply: onFinish status, actionSuccess false and the exception
                        // message as the reason.
                        String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mQueryCommandHash, failedMsg));
                        mQueryCallbackContext.success(msg);
                    }
                    hideLoadingOnUiThread(activity);
                }

                @Override
                public void onCreateQueryResultParamFailed(ApiThrowable e) {
                    e.printStackTrace();

                    // Uses the API error message rather than getMessage, so the web page sees the
                    // server-side reason.
                    String failedMsg = e.getErrorMessage();
                    String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mQueryCommandHash, failedMsg));
                    mQueryCallbackContext.success(msg);

                    hideLoadingOnUiThread(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers exceptions thrown before or during QueryResultParamInfo.create, including a
            // null goPageParamInfo or params map.
            String failedMsg = "can not goto pay page";
            String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mQueryCommandHash, failedMsg));
            mQueryCallbackContext.success(msg);
            hideLoadingOnUiThread(activity);
        }
    }

    /** Hides the loading view on the UI thread: the query callbacks may run on the plugin thread. */
    private void hideLoadingOnUiThread(final Activity activity) {
        if (activity instanceof BaseActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).getLoadingManager().hide();
                }
            });
        }
    }

    /**
     * Starts either the face settings page or the face verification flow. The result does not come
     * from here; it arrives later through faceIdCallBack.
     */
    private void handleFaceId(CallbackContext callbackContext, GoPageParamInfo<Map<String, String>> goPageParamInfo) {

        this.mFaceIdCallbackContext = callbackContext;

        Map<String, String> params = goPageParamInfo.getParams();
        // Integer.parseInt throws when openFaceRec is missing or not a number. handleExecute
        // catches that, but only after mFaceIdCallbackContext has already been replaced.
        int openFaceRec = Integer.parseInt(params.get("openFaceRec"));
        String resetToken = params.get("resetToken");
        String from = params.get("from");//from 判断从设置页面还是，验证页面进入


        // "from" is compared without regard to case. A value other than setting or verify starts
        // nothing and leaves the stored callback waiting.
        if ("setting".equalsIgnoreCase(from)) {
            FaceDetectSettingActivity.start(getActivity(), resetToken, openFaceRec);
        } else if ("verify".equalsIgnoreCase(from)) {
            // The verify path passes resetToken but not openFaceRec.
            FaceDetectLauncher.start(getActivity(), 16, resetToken, "", "", FaceChannelType.HNAAPP, FaceSourceType.setting);
        }
    }

    /**
     * Rxbus 监听刷脸结果通知
     */
    @Subscribe(tags = @Tag(FACE_EVENT_TAG))
    public void faceIdCallBack(FaceOpenInfo info) {
        // Ignores face events that arrive before any face request has been made.
        if (mFaceIdCallbackContext != null) {
            final String result;
            try {
                // Sends the FaceOpenInfo as the success payload. A serialization failure is only
                // logged, so the web page then gets no reply.
                result = H5Response.success(info);
                mFaceIdCallbackContext.success(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies nine string params into the live camera page. Missing keys become null, and no result
     * is sent back to the web page.
     */
    private void handleFlightCamera(CallbackContext callbackContext, GoPageParamInfo<Map<String, String>> goPageParamInfo) {
        Map<String, String> params = goPageParamInfo.getParams();
        String flightNo = params.get("flightNo");
        String flightStatus = params.get("flightStatus");
        String depTime = params.get("depTime");
        String arrTime = params.get("arrTime");
        String depPlace = params.get("depPlace");
        String arrPlace = params.get("arrPlace");
        String flightDate = params.get("flightDate");
        String weekDay = params.get("weekDay");
        String acType = params.get("acType");

        // The start call takes the places and times in the order depTime, depPlace, arrTime,
        // arrPlace, which differs from the order they are read above.
        FlightLiveCameraActivity.start(getActivity(), flightNo, flightStatus, depTime, depPlace, arrTime, arrPlace, flightDate, weekDay, acType);
    }

    /**
     * Opens the login page and sends onCreate at once. The final login result is sent later by
     * onLoginSucceed, onLoginFailed or onLoginBack, which all share the stored hash and callback.
     */
    private void handleLogin(String url, GoPageParamInfo<LoginFragment.LoginInfo> goPageParamInfo, CallbackContext callbackContext) {
        try {
            mLoginCommandHash = goPageParamInfo.getCommandHash();
            mLoginCallbackContext = callbackContext;
            LoginFragment.LoginInfo loginInfo = goPageParamInfo.getParams();
            // With no params, null is passed to PageRouter instead of a JSON string.
            String paramJson = null;
            if (loginInfo != null) {
                paramJson = GsonWrap.toJsonWithOptions(loginInfo, false);
            }
            PageRouter.open(getActivity(), url, paramJson);
            Map<String, Object> params = new HashMap<String, Object>();
            // onCreate means only that the page was opened. actionSuccess is false here because
            // nothing has been decided yet.
            String msg = H5Response.success(new GoPageResultInfo<Map<String, Object>>(Status.STATUS_ON_CREATE, mLoginCommandHash, params, false, ""));
            mLoginCallbackContext.sendPluginResult(msg);
        } catch (Exception e) {
            e.printStackTrace();
            String failedMsg = "can not goto login page";
            // mLoginCallbackContext was assigned before anything that can throw, so it is set when
            // this reply is sent.
            String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, failedMsg));
            mLoginCallbackContext.success(msg);
        }
    }

    /**
     * Builds an OrderInfo from the web page's pay data asynchronously, then opens
     * PayOrderActivity. The final outcome comes from onPaySucceed, onPayFailed or onPayCanceled.
     */
    private void handlePay(GoPageParamInfo<GoPayPageInfo> paramInfo, CallbackContext callbackContext) {
        // A null paramInfo keeps the earlier hash, and paramInfo.getParams below throws into the
        // outer catch.
        if (paramInfo != null) {
            mPayCommandHash = paramInfo.getCommandHash();
        }
        mPayCallbackContext = callbackContext;
        try {
            final GoPayPageInfo goPayPageInfo = paramInfo.getParams();
            // The success and failure callbacks read the pay fields when they fire. A newer pay
            // request started in the meantime therefore receives this order's reply.
            OrderInfo.create(goPayPageInfo.payDataObject, new OrderInfo.CreateOrderCallback() {
                @Override
                public void onCreateOrderSucceed(OrderInfo orderInfo) {
                    try {
                        Intent intent = new Intent(getActivity(), PayOrderActivity.class);
                        String orderJson = GsonWrap.toJsonWithOptions(orderInfo, false);
                        intent.putExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO, orderJson);
                        // fromView and the params string are passed through unchanged so the pay
                        // page can hand them back when it returns.
                        intent.putExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB, goPayPageInfo.fromView);
                        intent.putExtra(PayOrderActivity.EXTRA_KEY_EXTRA_RETURN_PARAMS, goPayPageInfo.params);
                        // FLAG_ACTIVITY_CLEAR_TOP makes Android clear any activities above an
                        // existing PayOrderActivity instead of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);


                        Map<String, Object> params = new HashMap<String, Object>();
                        // onCreate marks only that the pay page opened; the payment outcome is
                        // reported later through the RxBus handlers.
                        String msg = H5Response.success(new GoPageResultInfo<Map<String, Object>>(Status.STATUS_ON_CREATE, mPayCommandHash, params, false, ""));
                        mPayCallbackContext.sendPluginResult(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String failedMsg = "can not goto pay page";
                        String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, failedMsg));
                        // Only this path checks for null, because mPayCallbackContext may have
                        // been cleared by a pay event before this callback runs.
                        if (mPayCallbackContext != null) {
                            mPayCallbackContext.success(msg);
                        }
                    }
                }

                @Override
                public void onCreateOrderFailed(Exception e) {
                    e.printStackTrace();
                    String failedMsg = "can not goto pay page";
                    String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, failedMsg));
                    mPayCallbackContext.success(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            String failedMsg = "can not goto pay page";
            String msg = CordovaResponseUtil.createResponse(false, "", failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, failedMsg));
            mPayCallbackContext.success(msg);
        }
    }

    /**
     * Opens the booking selector. Only a params bookType of "point" is converted; every other case
     * opens the page with empty params. Exceptions are only logged, and no callback result is sent
     * on any path.
     */
    private void handleBookTicket(String url, String paramJson, CallbackContext callbackContext) {
        // handleExecute always passes the full request JSON here, so this check only skips the
        // parse when that string is empty.
        if (TextUtils.isEmpty(paramJson)) {
            PageRouter.open(getActivity(), url, "");
            return;
        }
        try {
            TypeToken<GoPageParamInfo<BookType>> type = new TypeToken<GoPageParamInfo<BookType>>() {
            };
            // The same JSON is parsed a third time, now with params as a BookType.
            GoPageParamInfo<BookType> bookTypePageParamInfo = GsonWrap.fromJson(paramJson, type);
            BookType bookType = bookTypePageParamInfo.getParams();
            if (bookType == null) {
                PageRouter.open(getActivity(), url, "");
                return;
            }
            // Example: params {"bookType":"point","accountType":"A"} opens the selector with a
            // fresh BookType whose bookType is "2" and whose accountType is "A". Any other
            // bookType falls through to empty params.
            if ("point".equals(bookType.bookType)) {
                BookType bookType2 = new BookType();
                bookType2.bookType = "2";
                bookType2.accountType = bookType.accountType;
                // Only bookType and accountType are set on the new object, so other fields of the
                // incoming BookType are not forwarded.
                String convertParams = GsonWrap.toJsonWithOptions(bookType2, false);
                PageRouter.open(getActivity(), url, convertParams);
            } else {
                PageRouter.open(getActivity(), url, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * RxBus sends events for this tag to the subscriber method whose parameter type matches the
     * event. The three login handlers therefore split on LoginSuccessEvent, PlaceholderEvent and
     * BackPressEvent.
     */
    @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
    public void onLoginSucceed(LoginActivity.LoginSuccessEvent loginSuccessEvent) {
        // A login finished outside a goPage request has no pending callback and is ignored.
        if (mLoginCallbackContext == null) {
            return;
        }
        UserLoginInfo loginInfo = loginSuccessEvent.loginInfo;
        // The final result carries the UserLoginInfo with actionSuccess true and the
        // PLUG_LOGIN_SUCCESS reason.
        String msg = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, loginInfo, true, PLUG_LOGIN_SUCCESS));
        mLoginCallbackContext.sendPluginResult(msg);
        // Besides the callback, the H5 host is also told about the login through a JavaScript URL
        // built from the event.
        String url = JavascriptUtil.getUpdateLoginSucceedWithStrValue(loginSuccessEvent);
        getH5Host().loadUrl(url);

        // Clearing the pair means only the first login event after a request is reported.
        mLoginCommandHash = null;
        mLoginCallbackContext = null;
    }

    @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
    public void onLoginFailed(LoginActivity.PlaceholderEvent placeholderEvent) {
        if (mLoginCallbackContext == null) {
            return;
        }
        String failedMsg = PLUG_LOGIN_FAIL;
        // The failure is sent as an error response whose reason is PLUG_LOGIN_FAIL, followed by
        // the same reset as on success.
        String msg = H5Response.error(PLUG_LOGIN_FAIL, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, failedMsg));
        mLoginCallbackContext.sendPluginResult(msg);
        mLoginCommandHash = null;
        mLoginCallbackContext = null;
    }

    /**
     * Handles the login page being left with back. The result is sent as success with reason
     * PLUG_LOGIN_BACK.
     */
    @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
    public void onLoginBack(LoginActivity.BackPressEvent backPressEvent) {
        if (mLoginCallbackContext == null) {
            return;
        }
        String failedMsg = PLUG_LOGIN_BACK;
        String msg = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, failedMsg));
        mLoginCallbackContext.sendPluginResult(msg);
        // The user manager is logged out when the login page is left this way.
        AppComponent.getUserManager().onLogout();
        mLoginCommandHash = null;
        mLoginCallbackContext = null;
    }

    /**
     * 支付结果回调
     */
    @Subscribe(tags = @Tag("PayOrderActivity.EVENT_TAG"))
    public void onPaySucceed(PayOrderActivity.OrderCancelMarker orderCancelMarker) {
        // Pay events with no pending goPage pay request are ignored.
        if (mPayCallbackContext == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Two replies are sent in order. The first is onFinish, with an empty result and
        // actionSuccess true, through sendPluginResult. The second is onDestroy through success.
        String msg = H5Response.success(new GoPageResultInfo<Map<String, Object>>(Status.STATUS_ON_FINISH, mPayCommandHash, params));
        mPayCallbackContext.sendPluginResult(msg);
        params.clear();
        // Here the GoPageResultInfo is turned into a JSON string before H5Response.success wraps
        // it. The onDestroy payload therefore reaches the web page as a string, not as an object.
        msg = H5Response.success(GsonWrap.toJsonWithOptions(new GoPageResultInfo<Map<String, Object>>(Status.STATUS_ON_DESTROY, mPayCommandHash, params), false));
        mPayCallbackContext.success(msg);
        // Clearing the pair after the onDestroy reply means a repeated pay event is ignored.
        mPayCommandHash = null;
        mPayCallbackContext = null;
    }

    /**
     * Reports the pay failure as an error-level onFinish with reason "pay failed". onDestroy then
     * follows in the same string-wrapped form as onPaySucceed.
     */
    @Subscribe(tags = @Tag("PayOrderActivity.EVENT_TAG"))
    public void onPayFailed(PayOrderActivity.OrderRefundMarker orderRefundMarker) {
        if (mPayCallbackContext == null) {
            return;
        }
        String failedMsg = "pay failed";
        // The GoPageResultInfo built here carries actionSuccess false and the failure text as its
        // reason.
        String msg = H5Response.error(failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, failedMsg));
        mPayCallbackContext.sendPluginResult(msg);

        // The onDestroy reply repeats the failure reason; the pay fields are then cleared.
        msg = H5Response.success(GsonWrap.toJsonWithOptions(new GoPageResultInfo<>(Status.STATUS_ON_DESTROY, mPayCommandHash, failedMsg), false));
        mPayCallbackContext.success(msg);
        mPayCommandHash = null;
        mPayCallbackContext = null;
    }

    /**
     * Same two-step reply as onPayFailed, with reason "pay canceled".
     */
    @Subscribe(tags = @Tag("PayOrderActivity.EVENT_TAG"))
    public void onPayCanceled(PayOrderActivity.OrderStatusMarker orderStatusMarker) {
        if (mPayCallbackContext == null) {
            return;
        }
        String failedMsg = "pay canceled";
        // The cancellation is sent as an error-level onFinish before the success-level onDestroy.
        String msg = H5Response.error(failedMsg, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, failedMsg));
        mPayCallbackContext.sendPluginResult(msg);

        msg = H5Response.success(GsonWrap.toJsonWithOptions(new GoPageResultInfo<>(Status.STATUS_ON_DESTROY, mPayCommandHash, failedMsg), false));
        mPayCallbackContext.success(msg);
        mPayCommandHash = null;
        mPayCallbackContext = null;
    }

    /**
     * Incoming goPage request. The JSON keys are url, commandHash and params, and P is chosen by
     * the TypeToken each handler passes to GsonWrap.
     */
    public static class GoPageParamInfo<P> extends BeanEntity {
        @SerializedName("url")
        private String mUrl;

        @SerializedName("commandHash")
        private String mCommandHash;

        @SerializedName("params")
        private P mParams;

        /**
         * Instances come only from Gson, which can call this private no-argument constructor
         * through reflection.
         */
        private GoPageParamInfo() {
        }

        public String getUrl() {
            return mUrl;
        }

        public String getCommandHash() {
            return mCommandHash;
        }

        public P getParams() {
            return mParams;
        }
    }

    /**
     * Reply sent back to the web page. It echoes the request's commandHash so the page can match
     * the reply to its call, and status tells which step of the native page the reply describes.
     */
    public static class GoPageResultInfo<R> extends BeanEntity {
        @SerializedName("status")
        private String mStatus;

        @SerializedName("commandHash")
        private String mCommandHash;

        @SerializedName("result")
        private R mResult;

        @SerializedName("actionSuccess")
        private boolean mActionSuccess;

        @SerializedName("reason")
        private String mReason;

        /**
         * Success form: actionSuccess is true, and the reason is left null.
         */
        public GoPageResultInfo(String status, String commandHash, R result) {
            mStatus = status;
            mCommandHash = commandHash;
            mResult = result;
            mActionSuccess = true;
        }

        /**
         * Failure form: result is left null, actionSuccess is false, and the given text becomes
         * the reason.
         */
        public GoPageResultInfo(String status, String commandHash, String failedReason) {
            mStatus = status;
            mCommandHash = commandHash;
            mActionSuccess = false;
            mReason = failedReason;
        }

        /**
         * Lets the caller set every field. The onCreate replies use it with actionSuccess false
         * and an empty reason.
         */
        public GoPageResultInfo(String status, String commandHash, R result, boolean actionSuccess, String reason) {
            mStatus = status;
            mCommandHash = commandHash;
            mResult = result;
            mActionSuccess = actionSuccess;
            mReason = reason;
        }
    }

    /**
     * Params of a /user/pay request. payDataObject feeds OrderInfo.create, while fromView and
     * params go unchanged into the PayOrderActivity intent.
     */
    public static class GoPayPageInfo extends BeanEntity {
        public String params;
        public String fromView;
        public PayDataObjectInfo payDataObject;
    }

    /**
     * Order details sent by the web page, mapped field by field by Gson from matching JSON keys.
     */
    public static class PayDataObjectInfo extends BeanEntity {
        public String orderNo;
        public String bookingTime;
        public String tripType;
        public FlightInfo startFlight;//去程
        public FlightInfo returnFlight;//回程
        public String pessengers;//乘客姓名
        public double saleAmount;
        public String totalPrice;
        public String totalCouponPrice;//优惠后价格
        public boolean hasInsurance;//true:已购保险 fasle:暂不购买保险
        public List<QueryTBPayDetailInfo.InsuranceObj> fareList;//保险权益
        public PriceDetailInfo priceDetail;
        public boolean isShowTaxInNew;
        public String asteriskFeeDesc;
        public String paymentNo;
        public String reissueAmt;
        public String reissueFee;
        public String differFare;
        public boolean disabledSoldierPolice;
        public List<JifenBookTicketInfo.PassengerDTO> passengerList;

        /**
         * One leg of the trip. startFlight and returnFlight both use this type.
         */
        public static class FlightInfo extends BeanEntity {
            public String fltNo;//航班号
            public String familyName;//舱位
            public boolean lc;//是否支持里程兑换
            public String cabins;//支持的舱位
            public String depTime;//起飞时间
            public String arrTime;//到达时间
            public String depDate;//起飞日期
            public String orgCode;//起飞机场三字码
            public String orgNameCh;//起飞机场
            public String dstNameCh;//到达机场
            public String dstCode;//到达机场三字码
        }

        /**
         * Price breakdown kept separately for adults (_adt) and children (_chd).
         */
        public static class PriceDetailInfo extends BeanEntity {
            public List<BookTicketInfo.TaxFareDTO> taxs_adt;//税明细
            public List<BookTicketInfo.TaxFareDTO> taxs_chd;//税明细
            public int quantity_adt;//成人的总数
            public int quantity_chd;//儿童总数
            public double ticketsPrice_adt;//成人 公布价
            public double ticketsPrice_chd;//儿童 公布价
            public double otherTax_adt;//其他税 成人
            public double otherTax_chd;//其他税 儿童
            public double cnTax_adt;//机建 成人
            public double cnTax_chd;//机建 儿童
            public double yqTax_adt;//燃油 成人
            public double yqTax_chd;//燃油 儿童
            public double yqrTax_adt;//国际燃油 成人
            public double yqrTax_chd;//国际燃油 儿童
            public double otherTaxNoYR_adt;//其他费用 成人
            public double otherTaxNoYR_chd;//其他费用 儿童
        }

        /**
         * 乘机人
         */
        public static class PessengerInfo extends BeanEntity {
            /**
             * Gson maps these fields from JSON keys of the same names. birthday is an int here, so
             * a date sent as a string will not fit.
             */
            public int id;
            public String nation;//国籍
            public String idType;
            public String idNo;
            public int birthday;
            public String name;
            public String nameEn;
            public String gender;
            public String surnameEn;
            public String passengerType;
            public String expirationDate;
            public String issuingCountry;
            public String mileageCard;
            public List<CardInfo> cards;

            /**
             * An identity document belonging to a passenger. Its expirationDate is an int, while
             * the passenger's own expirationDate is a String.
             */
            public static class CardInfo extends BeanEntity {
                public int id;
                public int expirationDate;
                public String idNo;
                public String idType;
                public String issuingCountry;
            }
        }
    }

    /**
     * Lifecycle step values for GoPageResultInfo.status. onCreate is sent when a native page has
     * been opened, onFinish when its outcome is known, and onDestroy as the closing reply after a
     * pay outcome.
     */
    public static class Status extends BeanEntity {
        public static final String STATUS_ON_CREATE = "onCreate";
        public static final String STATUS_ON_FINISH = "onFinish";
        public static final String STATUS_ON_DESTROY = "onDestroy";

    }
}
