/*
 * Bridges two Cordova actions from an H5 page to native screens. goPage routes a JSON command by
 * its url path to deep links, the login, pay, flight query and live camera screens, and goUniPage
 * opens a uni-app mini program. Each request arrives as a JSON string parsed into GoPageParamInfo,
 * first with loosely typed params and then again with the type the chosen route needs. Login, pay,
 * query and uni-app requests store their CallbackContext and commandHash in fields and reply at
 * once with an onCreate status; RxBus handlers later send the final onFinish result, and for pay a
 * trailing onDestroy. The bus subscription is made in initialize and dropped in onDestroy, so the
 * handlers only fire between those calls.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.api.model.auth.UserLoginInfo;
import com.melrefen.airlines.api.model.order.InsuranceObj;
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo;
import com.melrefen.airlines.api.model.order.TaxFareDTO;
import com.melrefen.airlines.common.DeepLinkBuss;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.JavascriptUtil;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.model.FaceOpenInfo;
import com.melrefen.airlines.h5.mpplugin.model.AuthInfo;
import com.melrefen.airlines.h5.mpplugin.model.SystemInfo;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.melrefen.airlines.h5.plugin.base.H5Response;
import com.melrefen.airlines.h5.plugin.model.QueryObjectInfo;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.mp.MPInjector;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.flight.search.BookType;
import com.melrefen.airlines.ui.flight.search.SearchFlightUtils;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.login.LoginFragment;
import com.melrefen.airlines.ui.order.PayOrderActivity;
import com.melrefen.airlines.ui.trips.FlightLiveCameraActivity;
import com.melrefen.airlines.ui.trips.FlightLiveCameraActivity2;
import com.melrefen.airlines.ui.trips.utils.CameraCharacteristicsExtsKt;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * The pending-callback fields below hold at most one outstanding request per kind, so a second
 * login, pay or uni-app request replaces the first, and any later event answers only the newer
 * one.
 */
@SuppressWarnings("unused")
public class NativeViewPlugin extends BaseCordovaPlugin {

  private static final String ACTION_GO_PAGE = "goPage";
  private static final String ACTION_GO_UNI_PAGE = "goUniPage";

  private static final String PLUG_LOGIN_BACK = "PLUG_LOGIN_BACK";
  private static final String PLUG_LOGIN_FAIL = "PLUG_LOGIN_FAIL";
  private static final String PLUG_LOGIN_SUCCESS = "PLUG_LOGIN_SUCCESS";

  private static final String PARAM_URL_LOGIN = "/user/login";
  private static final String PARAM_URL_PAY = "/user/pay";
  private static final String PARAM_URL_QUERY_RESULT = "/query/result";
  private static final String PARAM_URL_HOME = "/user/home";
  private static final String PARAM_URL_HOME_BOOK = "/home/book";
  private static final String PARAM_URL_HOME_FLY = "/home/fly";
  private static final String PARAM_URL_HOME_MSG = "/home/message";
  private static final String PARAM_URL_HOME_MEMBER = "/home/user/member";
  private static final String PARAM_URL_MORE_SERVICE = "/common/moreMenu";
  private static final String PARAM_URL_HOME_USER = "/home/user";
  private static final String PARAM_URL_BOOK_SELECTOR = "/book/selector";
  private static final String PARAM_URL_FLIGHT_CAMERA = "/flight/camera";
  private static final String MESSAGER_CUSTSERVICE = "/message/custservice"; // 自定义客服
  private static final String PARAM_URL_ALL_FUNCTIONAL = "/allFunctional";

  private static final int REQUEST_CODE_LOGIN = 100;
  private static final int REQUEST_CODE_PAY = 101;
  private static final int REQUEST_CODE_QUERY = 102;

  /**
   * Tag under which faceIdCallBack listens on RxBus; a FaceOpenInfo posted with this tag is
   * forwarded to the page.
   */
  public static final String FACE_EVENT_TAG = "NativeViewPlugin.FACE_EVENT_TAG";

  /**
   * Pending callbacks, set when a request starts and read by the matching RxBus handler; the
   * login, pay and uni-app handlers null them after sending the final result, so a repeated event
   * is ignored.
   */
  private CallbackContext mLoginCallbackContext;
  private CallbackContext mPayCallbackContext;
  private CallbackContext mQueryCallbackContext;
  private CallbackContext mFaceIdCallbackContext;

  /**
   * commandHash values copied from each request and echoed back in every GoPageResultInfo, so the
   * page can match each response to the command it sent.
   */
  private String mLoginCommandHash;
  private String mPayCommandHash;
  private String mQueryCommandHash;

  private CallbackContext mUniPageCallbackContext;
  private String mUniPageCommandHash;

  @Override
  public boolean canExecute() {
    // Reports that commands cannot run while the H5 host is in the background.
    return !getH5Host().isInBackground();
  }

  /**
   * Answers the face-id callback with the received info wrapped in a success response. If no
   * callback is stored the event is dropped, and any error while building or sending the response
   * is swallowed.
   */
  @Subscribe(tags = {@Tag(FACE_EVENT_TAG)})
  public void faceIdCallBack(final FaceOpenInfo info) {
    if (mFaceIdCallbackContext != null) {
      try {
        String result = H5Response.success(info);
        mFaceIdCallbackContext.success(result);
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Dispatches goPage by the url inside the JSON argument and sends goUniPage to handleGoUniPage,
   * returning true for both; any other action returns false. For goPage, a url that matches no
   * branch is still accepted with true, but nothing opens and no callback is sent. A parse or
   * routing exception is reported once through callbackContext.error, after which the method falls
   * through to return false.
   */
  @Override
  public boolean handleExecute(@NonNull final String action, @NonNull CordovaArgs args, @NonNull final CallbackContext callbackContext) {
    try {
      if (ACTION_GO_PAGE.equals(action)) {
        String paramLine = args.getString(0);
        // This first pass reads params as a generic map only to get the url and a JSON copy of
        // params; routes that need typed params parse paramLine again with their own TypeToken.
        GoPageParamInfo<Map<String, ?>> paramInfo = GsonWrap.fromJsonToken(paramLine,
          new TypeToken<GoPageParamInfo<Map<String, ?>>>() {
          });
        String paramUrl = paramInfo.getUrl();
        Object paramObject = paramInfo.getParams();
        // When params is absent, the literal text "null" is passed on; only the /user/home deep
        // link receives this value.
        String paramJson = paramObject == null ? "null" : GsonWrap.toJson(paramObject);
        if (PARAM_URL_FLIGHT_CAMERA.equals(paramUrl)) {
          GoPageParamInfo<Map<String, String>> faceLiveParamInfo = GsonWrap.fromJsonToken(paramLine,
            new TypeToken<GoPageParamInfo<Map<String, String>>>() {
            });
          // The camera screen is started from the UI thread because handleFlightCamera launches an
          // activity directly and picks between two camera screens there.
          runOnUiThread(() -> handleFlightCamera(callbackContext, faceLiveParamInfo));
        } else if (PARAM_URL_LOGIN.equals(paramUrl)) {
          GoPageParamInfo<LoginFragment.LoginInfo> loginParamInfo = GsonWrap.fromJsonToken(paramLine,
            new TypeToken<GoPageParamInfo<LoginFragment.LoginInfo>>() {
            });
          // Login, pay and query keep the callback for a later result, unlike the deep-link
          // routes, which finish with no reply once navigation is posted.
          handleLogin(paramUrl, loginParamInfo, callbackContext);
        } else if (PARAM_URL_PAY.equals(paramUrl)) {
          GoPageParamInfo<GoPayPageInfo> payParamInfo = GsonWrap.fromJsonToken(paramLine,
            new TypeToken<GoPageParamInfo<GoPayPageInfo>>() {
            });
          handlePay(payParamInfo, callbackContext);
        } else if (PARAM_URL_QUERY_RESULT.equals(paramUrl)) {
          GoPageParamInfo<Map<String, QueryObjectInfo>> queryParamInfo = GsonWrap.fromJsonToken(paramLine,
            new TypeToken<GoPageParamInfo<Map<String, QueryObjectInfo>>>() {
            });
          handleQuery(queryParamInfo, callbackContext);
        } else if (PARAM_URL_HOME.equals(paramUrl)) {
          runOnUiThread(() -> {
            // /user/home has no deep link of its own; it opens the /home/book target with empty
            // data.
            DeepLinkBuss.handle(getActivity(), PARAM_URL_HOME_BOOK, "");
          });
        } else if (PARAM_URL_HOME_BOOK.equals(paramUrl) ||
          PARAM_URL_HOME_FLY.equals(paramUrl)
        ) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, "");
          });
        } else if (PARAM_URL_MORE_SERVICE.equals(paramUrl)) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, "");
          });
        } else if (PARAM_URL_HOME_MEMBER.equals(paramUrl)) {
          runOnUiThread(() -> {
            // The member route passes its own path but always sends a fixed subType of member as
            // the deep-link data.
            DeepLinkBuss.handle(getActivity(), paramUrl, "{\"subType\": \"member\"}");
          });
        } else if (PARAM_URL_HOME_MSG.equals(paramUrl)) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, "");
          });
        } else if (PARAM_URL_HOME_USER.equals(paramUrl)) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, paramJson);
          });
        } else if (PARAM_URL_BOOK_SELECTOR.equals(paramUrl)) {
          // The booking selector gets the raw JSON because it needs params typed as BookType and
          // rewrites the point type before linking.
          handleBookTicket(paramUrl, paramLine, callbackContext);
        } else if (MESSAGER_CUSTSERVICE.equals(paramUrl)) {
          // Opens the customer service chat as an in-app web page with a fixed URL and title; no
          // result is sent back to the caller.
          runOnUiThread(() -> H5Router.createNav(getActivity(), "http://chat.airline.example/JtalkManager/MobileChatNew.do?companyPk=YOUR_COMPANY_PK&codeKey=16").setTitleRes(wendu.dsbridge.R.string.melrefen_common__ics_title).start());
        } else if ("/settings/privacyPermissionSettings".equals(paramUrl)) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, "");
          });
        }
        return true;
      } else if (ACTION_GO_UNI_PAGE.equals(action)) {
        String paramLine = args.getString(0);
        // Params stay untyped here and are forwarded unchanged to the mini program launch data.
        GoPageParamInfo<Object> paramInfo = GsonWrap.fromJsonToken(paramLine,
          new TypeToken<GoPageParamInfo<Object>>() {
          });
        handleGoUniPage(paramInfo, callbackContext);
        return true;
      }
    } catch (Exception exception) {
      callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("error, exception occurred:" + exception));
    }
    return false;
  }

  /**
   * Must run on the UI thread since it starts an activity. Each flight field is read by key from
   * params. A missing key gives null for that field, and missing params fall back to an empty map,
   * so every field is null rather than failing. The Camera2-based screen is chosen when
   * isSupportCamera2 reports support; otherwise the older screen receives the same nine values in
   * the same order. No response is sent through callbackContext.
   */
  private void handleFlightCamera(@NonNull final CallbackContext callbackContext, GoPageParamInfo<Map<String, String>> paramInfo) {
    Map<String, String> objectInfo = paramInfo.getParams() == null ? new HashMap<>() : paramInfo.getParams();
    final String flightNo = objectInfo.get("flightNo");
    final String flightStatus = objectInfo.get("flightStatus");
    final String depTime = objectInfo.get("depTime");
    final String arrTime = objectInfo.get("arrTime");
    final String depPlace = objectInfo.get("depPlace");
    final String arrPlace = objectInfo.get("arrPlace");
    final String flightDate = objectInfo.get("flightDate");
    final String weekDay = objectInfo.get("weekDay");
    final String acType = objectInfo.get("acType");
    if (isSupportCamera2()) {
      FlightLiveCameraActivity2.Companion.start(getActivity(), flightNo, flightStatus, depTime,
        depPlace, arrTime, arrPlace, flightDate, weekDay, acType);
    } else {
      FlightLiveCameraActivity.startFlightLiveCameraActivityActivity(getActivity(), flightNo, flightStatus, depTime,
        depPlace, arrTime, arrPlace, flightDate, weekDay, acType);
    }

  }

  /**
   * Sends the booking deep link with empty data, except when params decode to a BookType whose
   * bookType is "point". That case is rewritten into a new BookType with bookType "2" and the
   * original accountType, serialized as the link data. For example, bookType point with
   * accountType X becomes bookType 2 with accountType X. Null or empty input and any other
   * bookType give the empty-data link, while a parse failure is swallowed and nothing opens.
   */
  private void handleBookTicket(final String paramUrl, String paramLine, @NonNull final CallbackContext callbackContext) {
    if (TextUtils.isEmpty(paramLine)) {
      runOnUiThread(() -> {
        DeepLinkBuss.handle(getActivity(), paramUrl, "");
      });
    } else {
      try {
        GoPageParamInfo<BookType> bookTypeParamInfo = GsonWrap.fromJsonToken(paramLine, new TypeToken<GoPageParamInfo<BookType>>() {
        });
        BookType bookType = bookTypeParamInfo.getParams();
        if (bookType == null) {
          runOnUiThread(() -> {
            DeepLinkBuss.handle(getActivity(), paramUrl, "");
          });
        } else {
          if ("point".equals(bookType.bookType)) {
            BookType tempBook = new BookType();
            tempBook.bookType = "2";
            tempBook.accountType = bookType.accountType;
            String typeTemp = GsonWrap.toJson(tempBook);
            runOnUiThread(() -> {
              DeepLinkBuss.handle(getActivity(), paramUrl, typeTemp);
            });
          } else {
            runOnUiThread(() -> {
              DeepLinkBuss.handle(getActivity(), paramUrl, "");
            });
          }
        }
      } catch (Exception ignored) {
      }
    }

  }

  /**
   * Asks CameraManager for every camera id and checks each id's characteristics against hardware
   * level 2 with isHardwareLevelSupported. Each pass overwrites isSupport, so the value returned
   * is the one for the last id in the list. An empty list returns false, and an exception returns
   * whatever had been computed before it was thrown.
   */
  private boolean isSupportCamera2() {
    boolean isSupport = false;
    try {
      CameraManager mCameraManager =
        (CameraManager) AppHelper.getApplication().getSystemService(Context.CAMERA_SERVICE);
      String[] cameraIds;
      cameraIds = mCameraManager.getCameraIdList();
      for (String cameraId : cameraIds) {
        CameraCharacteristics cc =
          mCameraManager.getCameraCharacteristics(cameraId);
        isSupport = CameraCharacteristicsExtsKt.isHardwareLevelSupported(cc, 2);
      }
    } catch (Exception ex) {
      return isSupport;
    }
    return isSupport;
  }

  /**
   * Any logged-in user is logged out first, so the login screen always starts from a signed-out
   * state. The callback and hash are stored before navigation because the RxBus login handlers
   * answer through them later. The immediate reply is an onCreate status with an empty result map;
   * if anything throws, an onFinish failure with the reason "can not goto login page" is sent
   * instead through success.
   */
  private void handleLogin(String paramUrl, GoPageParamInfo<LoginFragment.LoginInfo> paramInfo, @NonNull CallbackContext callbackContext) {
    try {
      if (AppInjector.getUserManager().isLogin()) {
        AppInjector.getUserManager().onLogout();
      }
      mLoginCommandHash = paramInfo.getCommandHash();
      mLoginCallbackContext = callbackContext;
      // Null params yield a null login JSON, which is passed unchanged to the deep link.
      LoginFragment.LoginInfo loginInfo = GoPageParamInfo.extractParams(paramInfo);
      String loginJson = loginInfo == null ? null : GsonWrap.toJson(loginInfo);
      runOnUiThread(() -> {
        DeepLinkBuss.handle(getActivity(), paramUrl, loginJson);
      });

      Map<String, String> resultInfo = new HashMap<>();
      String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_CREATE, mLoginCommandHash, resultInfo, false, ""));
      Log.d("NativePlugin.H5.Login", "登录接口" + Status.STATUS_ON_CREATE + ":" + result);
      // The onCreate reply goes through sendPluginResult, while the failure path here uses
      // success; the final login outcome comes from the LoginActivity event handlers below.
      mLoginCallbackContext.sendPluginResult(result);
    } catch (Exception ignored) {
      String result = CordovaResponseUtil.createResponse(
        false,
        "",
        "can not goto login page",
        new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, "can not goto login page"));
      Log.d("NativePlugin.H5.Login", "登录接口" + Status.STATUS_ON_FINISH + ":" + result);
      mLoginCallbackContext.success(result);
    }
  }

  /**
   * Stores the callback first, so both the order listener and later pay events can answer through
   * it. A null paramInfo leaves the previous hash in place and makes getParams throw, which lands
   * in the outer catch and reports "can not goto pay page". The pay screen opens only after
   * OrderInfo.create reports success.
   */
  private void handlePay(GoPageParamInfo<GoPayPageInfo> paramInfo, @NonNull CallbackContext callbackContext) {
    if (paramInfo != null) {
      mPayCommandHash = paramInfo.getCommandHash();
    }
    mPayCallbackContext = callbackContext;
    try {
      GoPayPageInfo payPageInfo = paramInfo.getParams();
      OrderInfo.create(payPageInfo.payDataObject, new OrderInfo.OnCreateOrderListener() {
        @Override
        public void onCreateOrderSucceed(OrderInfo orderInfo) {
          try {
            // The activity start is posted to the UI thread, while the onCreate reply below is
            // sent straight away from the listener, so the page may receive onCreate before the
            // pay screen is visible.
            runOnUiThread(() -> {
              Intent intent = new Intent(getActivity(), PayOrderActivity.class);
              intent.putExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO, GsonWrap.toJson(orderInfo));
              intent.putExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB, payPageInfo.fromView);
              // The request's params string is passed through unchanged under the return-params
              // extra, and fromView goes under the from-tab extra.
              intent.putExtra(PayOrderActivity.EXTRA_KEY_EXTRA_RETURN_PARAMS, payPageInfo.params);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              getActivity().startActivity(intent);
            });
            Map<String, String> resultInfo = new HashMap<>();
            String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_CREATE, mPayCommandHash, resultInfo, false, ""));
            Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_CREATE + ":" + result);
            mPayCallbackContext.sendPluginResult(result);
          } catch (Exception ignored) {
            String result = CordovaResponseUtil.createResponse(
              false,
              "",
              "can not goto pay page",
              new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, "can not goto pay page"));
            Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + ":" + result);
            if (mPayCallbackContext != null) {
              mPayCallbackContext.success(result);
            }
          }
        }

        @Override
        public void onCreateOrderFailed(Exception error) {
          String result = CordovaResponseUtil.createResponse(
            false,
            "",
            "can not goto pay page",
            new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, "can not goto pay page"));
          Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + ":" + result);
          // Order creation failure answers via success with actionSuccess false and keeps the
          // stored callback, so a later pay event would still be delivered to it.
          mPayCallbackContext.success(result);
        }
      });
    } catch (Exception ignored) {
      String result = CordovaResponseUtil.createResponse(
        false,
        "",
        "can not goto pay page",
        new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, "can not goto pay page"));
      Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + ":" + result);
      mPayCallbackContext.success(result);
    }
  }

  /**
   * Converts the queryObject entry of params into SearchFlightParams and opens the result screen
   * with it. A missing params map or a conversion error falls to the outer catch, while an error
   * while building the intent reports its own exception message as the reason. No handler in this
   * class sends a later result for the query callback, so onCreate is the last reply on success.
   */
  private void handleQuery(GoPageParamInfo<Map<String, QueryObjectInfo>> paramInfo, @NonNull CallbackContext callbackContext) {
    if (paramInfo != null) {
      mQueryCommandHash = paramInfo.getCommandHash();
    }
    mQueryCallbackContext = callbackContext;
    Activity activity = getActivity();
    try {
      final Activity mActivity = activity;
      SearchFlightParams queryParams = SearchFlightUtils.fromQueryInfo(paramInfo.getParams().get("queryObject"));
      try {
        Intent intent = new Intent(mActivity, QueryResultActivity.class);
        runOnUiThread(() -> {
          intent.putExtra("extra_input_key_paraminfo", queryParams);
          mActivity.startActivity(intent);
        });
        Map<String, String> resultInfo = new HashMap<>();
        String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_CREATE, mQueryCommandHash, resultInfo, false, ""));
        Log.d("NativePlugin.H5.Query", "查询接口" + Status.STATUS_ON_CREATE + ":" + result);
        mQueryCallbackContext.sendPluginResult(result);
      } catch (Exception e) {
        String reason = e.getMessage();
        String result = CordovaResponseUtil.createResponse(
          false,
          "",
          reason,
          new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mQueryCommandHash, reason));
        Log.d("NativePlugin.H5.Query", "查询接口" + Status.STATUS_ON_FINISH + ":" + result);
        mQueryCallbackContext.success(result);
      }
    } catch (Exception ignored) {
      String result = CordovaResponseUtil.createResponse(
        false,
        "",
        "can not goto pay page",
        new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mQueryCommandHash, "can not goto pay page"));
      Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + ":" + result);
      mQueryCallbackContext.success(result);
    }
  }

  /**
   * A null activity is answered at once with an onFinish failure, and nothing is opened. Otherwise
   * the mini program is opened on the UI thread, and the onCreate reply is sent from there after
   * open returns. Errors inside that posted block are reported from the UI thread with the
   * exception message, while errors before posting use the outer catch. The final result arrives
   * later through onUniPageBack.
   */
  private void handleGoUniPage(GoPageParamInfo<Object> paramInfo, @NonNull CallbackContext callbackContext) {
    // A null paramInfo keeps any earlier hash and leaves both url and extras null below.
    if (paramInfo != null) {
      mUniPageCommandHash = paramInfo.getCommandHash();
    }
    mUniPageCallbackContext = callbackContext;
    Activity activity = getActivity();
    if (activity == null) {
      String result = CordovaResponseUtil.createResponse(
        false,
        "",
        "can not open uni-app page, activity is null",
        new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mUniPageCommandHash, "can not open uni-app page, activity is null"));
      Log.d("NativePlugin.H5.UniPage", "打开UniApp接口" + Status.STATUS_ON_FINISH + ":" + result);
      mUniPageCallbackContext.success(result);
      return;
    }

    try {
      final Activity mActivity = activity;
      Object params = null;
      String url = null;
      if (paramInfo != null) {
        params = paramInfo.getParams();
        url = GoPageParamInfo.extractUrl(paramInfo);
      }
      final Object extras = params;
      final String pageUrl = url;
      runOnUiThread(() -> {
        try {
          // The launch data has three keys: common from a fresh SystemInfo and auth from a fresh
          // AuthInfo, each turned into JSON text and reparsed as a JSONObject, plus params only
          // when the request carried them.
          JSONObject params2 = new JSONObject();

          String commonStr = GsonWrap.toJson(new SystemInfo());
          params2.put("common", new JSONObject(commonStr));

          String authStr = GsonWrap.toJson(new AuthInfo());
          params2.put("auth", new JSONObject(authStr));

          if (extras != null) {
            params2.put("params", extras);
          }

          // The app id is a fixed string; pageUrl comes from the request's url field and may be
          // null.
          MPInjector.getMp().open(mActivity, "__UNI__APP_ID", pageUrl, params2);
          Map<String, String> resultInfo = new HashMap<>();
          String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_CREATE, mUniPageCommandHash, resultInfo, false, ""));
          Log.d("NativePlugin.H5.UniPage", "打开UniApp接口" + Status.STATUS_ON_CREATE + ":" + result);
          mUniPageCallbackContext.sendPluginResult(result);
        } catch (Exception e) {
          String reason = "can not open uni-app page, exception: " + e.getMessage();
          String result = CordovaResponseUtil.createResponse(
            false,
            "",
            reason,
            new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mUniPageCommandHash, reason));
          Log.d("NativePlugin.H5.UniPage", "打开UniApp接口" + Status.STATUS_ON_FINISH + ":" + result);
          mUniPageCallbackContext.success(result);
          return;
        }
      });
    } catch (Exception e) {
      String reason = "can not open uni-app page, exception: " + e.getMessage();
      String result = CordovaResponseUtil.createResponse(
        false,
        "",
        reason,
        new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mUniPageCommandHash, reason));
      Log.d("NativePlugin.H5.UniPage", "打开UniApp接口" + Status.STATUS_ON_FINISH + ":" + result);
      mUniPageCallbackContext.success(result);
    }
  }

  @Override
  public void initialize(H5Host h5Host) {
    super.initialize(h5Host);
    // Registration lets the @Subscribe methods in this class receive bus events; it is paired with
    // the unregister in onDestroy, so a destroyed plugin stops receiving them.
    RxBus.get().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }

  /**
   * Finishes a pending uni-app request with the returned JSON parsed as a generic object. Success
   * and parse failure both clear the stored callback and hash, so a second back event for the same
   * request is ignored. With no pending callback, the event is dropped.
   */
  @Subscribe(tags = {@Tag("BookAncillaryActivity.EVENT_TAG")})
  public void onUniPageBack(String backInfo) {
    if (mUniPageCallbackContext != null) {
      try {
        Object backParams = GsonWrap.fromJson(backInfo, Object.class);
        GoPageResultInfo<Object> resultInfo = new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mUniPageCommandHash, backParams);
        String result = H5Response.success(resultInfo);
        mUniPageCallbackContext.success(result);
        mUniPageCommandHash = null;
        mUniPageCallbackContext = null;
      } catch (Exception ignored) {
        String result = CordovaResponseUtil.createResponse(
          false,
          "",
          "UniApp返回数据处理失败",
          new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mUniPageCommandHash, "UniApp返回数据处理失败"));
        Log.d("NativePlugin.H5.UniPage", "UniApp接口" + Status.STATUS_ON_FINISH + "(失败):" + result);
        mUniPageCallbackContext.success(result);
        mUniPageCommandHash = null;
        mUniPageCallbackContext = null;
      }
    }
  }

  @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
  public void onLoginSucceed(LoginActivity.LoginSucceedInfo backInfo) {
    if (mLoginCallbackContext == null) {
      return;
    }
    UserLoginInfo loginInfo = backInfo.getUserLoginInfo();
    String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, loginInfo, true, PLUG_LOGIN_SUCCESS));
    Log.d("NativePlugin.H5.Login", "登录接口" + Status.STATUS_ON_FINISH + "(成功)");
    mLoginCallbackContext.sendPluginResult(result);

    String jsMsg = JavascriptUtil.buildLoginSuccessScript(backInfo);
    getH5Host().loadUrl(jsMsg); // 回调给H5

    mLoginCommandHash = null;
    mLoginCallbackContext = null;
  }

  @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
  public void onLoginFailed(LoginActivity.LoginFailedInfo backInfo) {
    if (mLoginCallbackContext == null) {
      return;
    }
    String result = H5Response.error(PLUG_LOGIN_FAIL, new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, PLUG_LOGIN_FAIL));
    Log.d("NativePlugin.H5.Login", "登录接口" + Status.STATUS_ON_FINISH + "(失败):" + result);
    mLoginCallbackContext.sendPluginResult(result);
    mLoginCommandHash = null;
    mLoginCallbackContext = null;
  }

  @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
  public void onLoginBack(LoginActivity.LoginBackInfo backInfo) {
    if (mLoginCallbackContext == null) {
      return;
    }
    String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mLoginCommandHash, PLUG_LOGIN_BACK));
    Log.d("NativePlugin.H5.Login", "登录接口" + Status.STATUS_ON_FINISH + "(返回):" + result);
    mLoginCallbackContext.sendPluginResult(result);
    mLoginCommandHash = null;
    mLoginCallbackContext = null;
  }

  /**
   * Static accessors let code outside this class read the pending pay callback and hash of a given
   * plugin instance; both are null once a pay event has finished the request.
   */
  public static CallbackContext getPayCallbackContext(NativeViewPlugin nativeViewPlugin) {
    return nativeViewPlugin.mPayCallbackContext;
  }

  public static String getPayCommandHash(NativeViewPlugin nativeViewPlugin) {
    return nativeViewPlugin.mPayCommandHash;
  }

  @Subscribe(tags = {@Tag("PayOrderActivity.EVENT_TAG")})
  public void onPayCanceled(PayOrderActivity.PayCanceledInfo backInfo) {
    if (mPayCallbackContext == null) {
      return;
    }
    String result = H5Response.error("pay canceled", new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, "pay canceled"));
    Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + "(取消):" + result);
    mPayCallbackContext.sendPluginResult(result);

    GoPageResultInfo<String> info = new GoPageResultInfo<>(Status.STATUS_ON_DESTROY, mPayCommandHash, "pay canceled");
    String resultCallback = H5Response.success(GsonWrap.toJson(info));
    Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_DESTROY + "(取消):" + resultCallback);
    mPayCallbackContext.success(resultCallback);

    mPayCommandHash = null;
    mPayCallbackContext = null;
  }

  @Subscribe(tags = {@Tag("PayOrderActivity.EVENT_TAG")})
  public void onPaySucceed(PayOrderActivity.PaySucceedInfo backInfo) {
    if (mPayCallbackContext == null) {
      return;
    }
    Map<String, String> resultInfo = new HashMap<>();
    // The map is still empty here, so onFinish carries an empty result with actionSuccess true.
    String result = H5Response.success(new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, resultInfo));
    Log.d("NativePlugin.H5.PayOrder", "接口" + Status.STATUS_ON_FINISH + "(成功):" + result);
    mPayCallbackContext.sendPluginResult(result);

    // Clearing the already empty map leaves the onDestroy result as an empty object too.
    resultInfo.clear();
    GoPageResultInfo<Map<String, String>> info = new GoPageResultInfo<>(Status.STATUS_ON_DESTROY, mPayCommandHash, resultInfo);
    String resultCallback = H5Response.success(GsonWrap.toJson(info));
    Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_DESTROY + "(成功):" + resultCallback);
    mPayCallbackContext.success(resultCallback);

    mPayCommandHash = null;
    mPayCallbackContext = null;
  }

  @Subscribe(tags = {@Tag("PayOrderActivity.EVENT_TAG")})
  public void onPayFailed(PayOrderActivity.PayFailedInfo backInfo) {
    if (mPayCallbackContext == null) {
      return;
    }
    String result = H5Response.error("pay failed", new GoPageResultInfo<>(Status.STATUS_ON_FINISH, mPayCommandHash, "pay failed"));
    Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_FINISH + "(失败):" + result);
    mPayCallbackContext.sendPluginResult(result);

    GoPageResultInfo<String> info = new GoPageResultInfo<>(Status.STATUS_ON_DESTROY, mPayCommandHash, "pay failed");
    String resultCallback = H5Response.success(GsonWrap.toJson(info));
    Log.d("NativePlugin.H5.PayOrder", "支付接口" + Status.STATUS_ON_DESTROY + "(失败):" + resultCallback);
    mPayCallbackContext.success(resultCallback);

    mPayCommandHash = null;
    mPayCallbackContext = null;
  }

  /**
   * Response body sent back to the page, serialized by Gson under the SerializedName keys. status
   * holds one of the Status constants, commandHash echoes the request, and either result or reason
   * describes the outcome.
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
     * Result constructor; it marks the action as succeeded and leaves reason null.
     */
    public GoPageResultInfo(String status, String commandHash, R result) {
      mStatus = status;
      mCommandHash = commandHash;
      mResult = result;
      mActionSuccess = true;
    }

    /**
     * Failure constructor; result stays null. When the third argument is a String, Java selects
     * this constructor over the generic one because it is more specific. Calls passing "pay
     * canceled" or PLUG_LOGIN_BACK therefore produce actionSuccess false.
     */
    public GoPageResultInfo(String status, String commandHash, String reason) {
      mStatus = status;
      mCommandHash = commandHash;
      mActionSuccess = false;
      mReason = reason;
    }

    /**
     * Full constructor, used for onCreate replies, which pass actionSuccess false with an empty
     * reason, and for login success, which passes true.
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
   * Request body parsed from the page's JSON: commandHash, url path and params of type P, where P
   * is fixed by the TypeToken used at each parse.
   */
  public static class GoPageParamInfo<P> extends BeanEntity {
    @SerializedName("commandHash")
    private String mCommandHash;
    @SerializedName("params")
    private P mParams;
    @SerializedName("url")
    private String mUrl;

    /**
     * Private, so instances come only from Gson parsing.
     */
    private GoPageParamInfo() {
    }

    @SuppressWarnings("SameParameterValue")
    public static <P> P extractParams(GoPageParamInfo<P> goPageParamInfo) {
      return goPageParamInfo.mParams;
    }

    public static <P> String extractUrl(GoPageParamInfo<P> goPageParamInfo) {
      return goPageParamInfo.mUrl;
    }

    public String getCommandHash() {
      return mCommandHash;
    }

    public P getParams() {
      return mParams;
    }

    public String getUrl() {
      return mUrl;
    }
  }

  /**
   * Params of a /user/pay request: payDataObject feeds OrderInfo.create, while fromView and params
   * are passed to the pay screen as intent extras.
   */
  public static class GoPayPageInfo extends BeanEntity {
    public PayDataObjectInfo payDataObject;
    public String fromView;
    public String params;
  }

  /**
   * Order data as the page sends it, decoded by Gson by field name and handed whole to
   * OrderInfo.create; the JSON keys must match these field names exactly, including pessengers.
   */
  public static class PayDataObjectInfo extends BeanEntity {
    public double saleAmount;
    public String paymentNo;
    public String tripType;
    public String totalPrice;
    public String totalCouponPrice;
    public String pessengers;
    public String differFare;
    public String asteriskFeeDesc;
    public boolean hasInsurance;
    public String reissueFee;
    public String reissueAmt;
    public String bookingTime;
    public PriceDetailInfo priceDetail;
    public FlightInfo startFlight;
    public FlightInfo returnFlight;
    public List<JifenBookTicketInfo.PassengerDTO> passengerList;

    public boolean isShowTaxInNew;

    public boolean disabledSoldierPolice;

    public List<InsuranceObj> fareList;

    public String orderNo; // 订单号

    /**
     * Flight fields shared by startFlight and returnFlight.
     */
    public static class FlightInfo extends BeanEntity {
      public String orgCode;
      public String orgNameCh;
      public String dstCode;
      public String dstNameCh;
      public String depDate;
      public String depTime;
      public String arrTime;
      public String fltNo;
      public String cabins;
      public boolean lc;
      public String familyName;

    }

    /**
     * Each amount, count and tax list comes as an _adt and a _chd pair of fields.
     */
    public static class PriceDetailInfo extends BeanEntity {
      public double cnTax_adt;
      public double cnTax_chd;
      public double yqTax_adt;
      public double yqTax_chd;
      public double ticketsPrice_adt;
      public double ticketsPrice_chd;
      public int quantity_adt;
      public int quantity_chd;

      public double otherTax_adt;
      public double otherTax_chd;

      public double otherTaxNoYR_adt;
      public double otherTaxNoYR_chd;

      public double yqrTax_adt;
      public double yqrTax_chd;

      public List<TaxFareDTO> taxs_adt;
      public List<TaxFareDTO> taxs_chd;
    }

    /**
     * Passenger record with its own cards list. birthday and the card expirationDate are ints
     * while the passenger's expirationDate is a string, so the JSON values must use those types to
     * decode.
     */
    public static class PessengerInfo extends BeanEntity {
      public int id;
      public String passengerType; // 乘机人类型
      public String idType; // 证件类型
      public String name; // 乘机人姓名
      public String surnameEn; // 英文姓
      public String nameEn; // 英文名
      public String idNo; // 证件号码
      public int birthday; // 出生日期
      public String expirationDate; // 证件有效期
      public String mileageCard; // 常旅卡号
      public String nation;
      public String gender;
      public List<CardInfo> cards;
      public String issuingCountry;

      public static class CardInfo extends BeanEntity {
        public int id;
        public String idType; // 证件类型
        public String idNo; // 证件号码
        public int expirationDate;
        public String issuingCountry;
      }

    }
  }

  /**
   * Values written into GoPageResultInfo status: onCreate once a native screen has been started,
   * onFinish for the final outcome, and onDestroy as the trailing message after a pay result.
   */
  public static class Status extends BeanEntity {
    public static final String STATUS_ON_CREATE = "onCreate";
    public static final String STATUS_ON_DESTROY = "onDestroy";
    public static final String STATUS_ON_FINISH = "onFinish";
  }

}
