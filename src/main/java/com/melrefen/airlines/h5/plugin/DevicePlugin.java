/*
 * Exposes device and app functions to the H5 web layer as a Cordova plugin. handleExecute matches
 * the action string and answers through the CallbackContext with CordovaResponseUtil responses.
 * Contact and picture results arrive later as RxBus events, so the plugin registers on the bus in
 * initialize and unregisters in onDestroy. The pending callback is kept in mContentCallbackContext
 * until onSelectContent or onSelectPic answers it. Version checks run as a chain: checkUpdate asks
 * VersionUpdatePresenter for a native update, checkH5Update then asks the H5 version manager, and
 * handleUpdate merges both into one VersionCheckResultInfo; updateWithCurVersion can then add the
 * versions currently installed.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.version.VersionUpdatePresenter;
import com.melrefen.airlines.domain.version.VersionUpdateView;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.pkg.UpdateInfo;
import com.melrefen.airlines.h5.pkg.model.ForcedInfo;
import com.melrefen.airlines.h5.pkg.model.H5Module;
import com.melrefen.airlines.h5.pkg.model.ModuleVersion;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.melrefen.airlines.h5.plugin.model.VersionCheckResultInfo;
import com.melrefen.airlines.h5.plugin.support.ContentActivity;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.mp.MPInjector;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.version.VersionIsNeedUpdateActivity;
import com.melrefen.airlines.ui.version.VersionUpdateDialog;
import com.melrefen.airlines.utils.AppUitls;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.util.DeviceUtil;
import com.zalnolia.hnairlib.utils.NetworkUtil;
import com.zalnolia.hnairlib.util.SoftInputUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息插件
 */
public class DevicePlugin extends BaseCordovaPlugin {
    /**
     * Action names sent by the web layer. All are matched case-sensitively with equals except
     * QUIT_ACTION, which uses equalsIgnoreCase, so "QUITAPP" also matches.
     */
    private static final String ACTION_IS_FIRST_LAUNCH = "isFirstLaunch";
    private static final String QUIT_ACTION = "quitApp";
    private static final String ACTION_DID_FINISH_FIRST_LAUNCH = "didFinishFirstLaunch";
    private static final String ACTION_SHOW_INFO = "showInfo";
    private static final String ACTION_CURRENT_LANGUAGE = "currentLanguage";
    private static final String ACTION_SET_CURRENT_LANGUAGE = "setCurrentLanguage";
    private static final String ACTION_KEYBOARD_DISMISS = "keyboardDismiss";
    private static final String ACTION_SCREENSHOT = "screenshot";
    private static final String ACTION_CALL_ADDRESSBOOK = "callAddressBook";
    private static final String ACTION_SHOW_HOTLINE = "showHotline";
    private static final String ACTION_IS_NEED_UPDATE = "isNeedUpdate";
    private static final String ACTION_UPDATE_VERSIONNOW = "updateVersionNow";
    private static final String ACTION_CURRENT_NETWORK = "currentNetwork";
    private static final String SELECT_PICTURE = "selectPicture";
    private static final String ACTION_DEVICED_ID = "deviceDID";
    private static final String ACTION_GETUI_CLIENT_ID = "getuiClientId";

    /**
     * SharedPreferences file and key read by getDeviceIdSave, which parses the stored JSON string
     * into a DeviceIdSaveInfo.
     */
    private static final String DEVICE_SPFS = "DevicePlugin";
    private static final String DEVICE_INFO_SPFS_KEY = "DevicePlugin.DeviceInfo";
    /**
     * Pending callback shared by the contact and picture flows. Each callAddressBook or
     * selectPicture call replaces it, so the next RxBus result goes to the most recent request.
     */
    private CallbackContext mContentCallbackContext;

    @Override
    public void initialize(H5Host host) {
        super.initialize(host);
        // Registering routes the @Subscribe methods onSelectContent and onSelectPic to this
        // instance. Without it, contact and picture requests would get no answer.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so that destruction finishes.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for every recognised action, even when the callback was answered with an error.
     * It returns false for unknown actions and when an exception escapes; in that case the
     * callback gets a plain error string rather than a CordovaResponseUtil response.
     */
    @Override
    public boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args,
        @NonNull final CallbackContext callbackContext) {
        try {
            // Captured once and used by the lambdas below, which run later on the UI thread.
            // Exceptions thrown inside those lambdas are not caught by this method's catch.
            final Activity activity = getActivity();
            // 是否为第一次启动应用
            if (ACTION_IS_FIRST_LAUNCH.equals(action)) {
                // isFirstLaunch, didFinishFirstLaunch and showInfo return true without calling
                // success or error on the callback.
                return true;
            }
            //退出应用
            else if(QUIT_ACTION.equalsIgnoreCase(action)){
                // Finishing the activity is posted to the UI thread, and the callback is not
                // answered.
                runOnUiThread(() -> {
                    getActivity().finish();
                });
                return true;
            }
            // 第一次启动应用完成
            else if (ACTION_DID_FINISH_FIRST_LAUNCH.equals(action)) {
                return true;
            }
            //展示信息
            else if (ACTION_SHOW_INFO.equals(action)) {
                return true;
            }
            //获取当前语言(0:中文 1:英文 2:其他)
            else if (ACTION_CURRENT_LANGUAGE.equals(action)) {
                // Worked mapping: zh_CN equals Locale.CHINA and gives 0. Locale.ENGLISH has no
                // country, so plain "en" gives 1, while en_US or zh_TW give 2. A null locale
                // produces an error response.
                Locale locale = BaseActivity.getLocale(getContext());
                if (locale != null) {
                    int languageCode = 2;
                    if (locale.equals(Locale.CHINA)) {
                        languageCode = 0;
                    } else if (locale.equals(Locale.ENGLISH)) {
                        languageCode = 1;
                    }
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(languageCode));
                } else {
                    callbackContext.error(CordovaResponseUtil.createErrorResponse("execute the method [" + ACTION_CURRENT_LANGUAGE + "] not succeed"));
                }
                return true;
            } else if (ACTION_SET_CURRENT_LANGUAGE.equals(action)) {
                // 0:中文 1:英文 默认是中文
                Locale targetLocale = Locale.CHINA;
                // getInt throws JSONException when the first argument is missing or not numeric,
                // which lands in the outer catch. The string comparison amounts to lcid == 1: 1
                // selects English, and any other number, 2 included, keeps Chinese.
                int lcid = args.getInt(0);
                if ("1".equals(String.valueOf(lcid))) {
                    targetLocale = Locale.ENGLISH;
                }
                BaseActivity.changeLocale(activity, targetLocale, MainActivity.class);
                // The code is derived again from targetLocale, which here can only be CHINA or
                // ENGLISH, so the answer is 0 or 1.
                int languageCode = 2;
                if (targetLocale.equals(Locale.CHINA)) {
                    languageCode = 0;
                } else if (targetLocale.equals(Locale.ENGLISH)) {
                    languageCode = 1;
                }
                callbackContext.success(CordovaResponseUtil.createSucceedResponse(languageCode));
                return true;
            } else if (ACTION_KEYBOARD_DISMISS.equals(action)) //隐藏键盘
            {
                SoftInputUtil.hideSoftInput(activity);
                callbackContext.success(CordovaResponseUtil.createSucceedResponse("hided"));
                return true;
            } else if (ACTION_SCREENSHOT.equals(action)) //截屏
            {
                // The cast runs outside the lambda, so a host activity that is not a
                // BaseAppActivity throws here, and the outer catch answers with false.
                final BaseAppActivity baseActivity = (BaseAppActivity) activity;
                runOnUiThread(() -> {
                    // Storage permission is requested first. Only if it is granted does the
                    // capture run; if it is denied, the callback gets a message saying the
                    // boarding pass cannot be saved without read/write permission.
                    baseActivity.applyPermission("SDCARD", new BaseAppActivity.IPermissionListener() {
                        @Override
                        public void onAllowPermission() {
                            runScreenCaptureFromPlugin(DevicePlugin.this, activity, callbackContext);
                        }

                        @Override
                        public void onDenyPermission() {
                            callbackContext.error("禁止读写权限将不能保存电子登机牌。");
                        }
                    });
                });
                return true;
            } else if (ACTION_CALL_ADDRESSBOOK.equals(action)) //通讯录--跳转
            {
                // Opens the contact picker. The chosen contact returns through the RxBus event
                // handled by onSelectContent, which answers the callback stored on the next line.
                runOnUiThread(() -> {
                    Intent intent = new Intent(activity, ContentActivity.class);
                    activity.startActivity(intent);
                });
                mContentCallbackContext = callbackContext;
                return true;
            } else if (SELECT_PICTURE.equals(action)) {
                // Argument parsing happens inside the UI runnable, after handleExecute has already
                // returned true, so failures here cannot reach the outer catch.
                runOnUiThread(() -> {
                    String type = null;
                    String picResult = null;
                    JSONObject mJSONObject = null;
                    Object object = null;
                    // A missing argument or non-JSON input leaves type and picResult null, which
                    // selects chooseImageSource(null). Example: {"type":"Camera","picResult":"x"}
                    // matches "camera" case-insensitively and calls
                    // chooseImageSourceByCamera("x").
                    try {
                        object = args.get(0);
                    } catch (Exception e) {
                        object = null;
                    }
                    try {
                        if (object != null) {
                            mJSONObject = new JSONObject(object.toString());
                        }
                        if (mJSONObject != null && mJSONObject.has("picResult")) {
                            picResult = mJSONObject.getString("picResult");
                        }
                        if (mJSONObject != null && mJSONObject.has("type")) {
                            type = mJSONObject.getString("type");
                        }
                    } catch (JSONException e) {
                        // 参数无效时使用默认值
                    }

                    final BaseAppActivity baseActivity = (BaseAppActivity) activity;
                    {
                        if (baseActivity != null) {
                            if ("album".equalsIgnoreCase(type)) {
                                baseActivity.chooseImageSourceByAlbum(picResult);
                            } else if ("camera".equalsIgnoreCase(type)) {
                                baseActivity.chooseImageSourceByCamera(picResult);
                            } else {
                                baseActivity.chooseImageSource(picResult);
                            }
                        }
                        // The callback is stored on the UI thread after the chooser starts. The
                        // chosen path returns through onSelectPic.
                        mContentCallbackContext = callbackContext;
                    }
                });
                return true;
            } else if (ACTION_IS_NEED_UPDATE.equals(action)) {
                // If the check fails, an empty VersionCheckResultInfo is still filled with the
                // current versions, so the web layer gets a success response rather than the
                // error.
                checkUpdate(getContext(), new OnCheckVersionUpdateListener() {
                    @Override
                    public void onError(Exception e) {
                        VersionCheckResultInfo curVersionCheck = new VersionCheckResultInfo();
                        VersionCheckResultInfo response = updateCurVersionFromPlugin(DevicePlugin.this, getContext(), curVersionCheck);
                        if (response != null)
                            callbackContext.success(CordovaResponseUtil.createSucceedResponse(response));
                        else
                            callbackContext.error(CordovaResponseUtil.createErrorResponse(e.getMessage()));
                    }

                    @Override
                    public void onSucceed(VersionCheckResultInfo info) {
                        // The merged native and H5 result is completed with the current versions
                        // before it is returned.
                        VersionCheckResultInfo response = updateCurVersionFromPlugin(DevicePlugin.this, getContext(), info);
                        callbackContext.success(CordovaResponseUtil.createSucceedResponse(response));
                    }
                });
                return true;
            } else if (ACTION_UPDATE_VERSIONNOW.equals(action)) {
                // updateVersionNow answers with an error when no update is pending. Otherwise it
                // reads {"updateType":n}, and only n == 0 acts.
                checkUpdate(getContext(), new OnCheckVersionUpdateListener() {
                    @Override
                    public void onError(Exception e) {
                        callbackContext.error(CordovaResponseUtil.createErrorResponse(e.getMessage()));
                    }

                    @Override
                    public void onSucceed(VersionCheckResultInfo info) {
                        JSONObject obj;

                        // isNeedUpdate is set by handleUpdate when either a native or an H5 update
                        // was found.
                        if (!info.isNeedUpdate) {
                            callbackContext.error(CordovaResponseUtil.createErrorResponse("no version update!"));
                        } else {
                            try {
                                String objString = args.getString(0);
                                obj = new JSONObject(objString);
                                int updateType = obj.getInt("updateType");
                                if (updateType == 0) {
                                    // Native update data takes priority. When it is absent, the H5
                                    // version manager is asked to update, with the activity passed
                                    // as the LifecycleOwner. Neither path calls success on the
                                    // callback.
                                    VersionCheckResultInfo.VersionInfo updateVersion = info.newNativeVersion;
                                    // 更新原生版本
                                    if (updateVersion != null && updateVersion.updateData instanceof VersionUpdateInfo) {
                                        runUpdateAppVersionFromPlugin(DevicePlugin.this, activity, updateVersion, callbackContext);
                                    } else {
                                        // 更新H5版本
                                        AppInjector.getAppComponent().h5Manager().getVersionManager().checkUpdateWithOwner(null, (LifecycleOwner) getActivity(), true);
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing argument or a missing "updateType" key raises
                                // JSONException and is answered as an error.
                                callbackContext.error(CordovaResponseUtil.createErrorResponse(e.getMessage()));
                            }
                        }
                    }
                });
                return true;
            } else if (ACTION_CURRENT_NETWORK.equals(action)) {
                // An empty or null network type becomes "unknown", then the value is lowercased.
                // Example: "WIFI" is returned as {"networkName":"wifi"}.
                String type = NetworkUtil.getNetworkType(getContext());
                if (TextUtils.isEmpty(type)) {
                    type = "unknown";
                }
                type = type.toLowerCase();
                Map<String, String> map = new HashMap<String, String>();
                map.put("networkName", type);
                callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                return true;
            } else if (ACTION_DEVICED_ID.equals(action)) {
                // Null and empty identifiers are both answered with the "did is null" error.
                // Otherwise the answer is {"deviceDID": id}.
                String did = getDeviceId(getContext());
                if (TextUtils.isEmpty(did)) {
                    callbackContext.error(CordovaResponseUtil.createErrorResponse("did is null"));
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("deviceDID", did);
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                }
                return true;
            }else if (ACTION_GETUI_CLIENT_ID.equals(action)) {
                // An empty value is answered with an error. Both outcomes return true.
                String clientId = AppHelper.getProvidedValue();
                if (TextUtils.isEmpty(clientId)) {
                    callbackContext.error(CordovaResponseUtil.createErrorResponse("getuiClientId is null"));
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("getuiClientId", clientId);
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                }
                return true;
            }
        } catch (Exception e) {
            // Reached for argument errors and for the screenshot cast failure. The message embeds
            // the exception's toString.
            callbackContext.error("error, exception occurred:" + e);
            return false;
        }
        // Unknown actions fall through to here and leave the callback untouched.
        return false;
    }


    /**
     * Returns whatever DeviceUtil.getDeviceId supplies; the deviceDID branch treats null and empty
     * alike.
     */
    private static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId();
    }

    /**
     * Returns null when nothing, or an empty string, is stored under DEVICE_INFO_SPFS_KEY.
     * Otherwise the JSON is parsed with GsonWrap.
     */
    private static DeviceIdSaveInfo getDeviceIdSave(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_SPFS, Context.MODE_PRIVATE);
        String saveInfo = sp.getString(DEVICE_INFO_SPFS_KEY, null);
        DeviceIdSaveInfo deviceIdSaveInfo = null;
        if (!TextUtils.isEmpty(saveInfo)) {
            deviceIdSaveInfo = GsonWrap.fromJson(saveInfo, DeviceIdSaveInfo.class);
        }
        return deviceIdSaveInfo;
    }

    public static class DeviceIdSaveInfo extends BeanEntity {

        @SerializedName("isSync")
        private boolean mIsSync;

        //设备的唯一标识(DID)
        @SerializedName("did")
        private String mDeviceId;

        /**
         * No-argument constructor, which Gson uses when it is present during deserialization.
         */
        public DeviceIdSaveInfo() {
        }

        public DeviceIdSaveInfo(String mDeviceId) {
            this.mDeviceId = mDeviceId;
        }

    }

    /**
     * 选择通讯录内容事件监听
     *
     * @param info 选择的联系人信息
     */
    @Subscribe(tags = {@Tag("ContentActivity.EVENT_TAG")})
    public void onSelectContent(ContentActivity.ContentInfo info) {
        // Events arriving with no pending request are ignored. A contact counts only when both
        // name and phoneNumber are non-empty; otherwise the request is answered with an error.
        if (mContentCallbackContext != null) {
            String response;
            if (info == null || TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.phoneNumber)) {
                response = CordovaResponseUtil.createErrorResponse("not select a effective contact");
                mContentCallbackContext.error(response);
            } else {
                response = CordovaResponseUtil.createSucceedResponse(info);
                mContentCallbackContext.success(response);
            }
        }
    }

    /**
     * 选择图片事件监听
     *
     * @param imgPath 图片路径
     */
    @Subscribe(tags = {@Tag("PictureSelectActivity.PIC_EVENT_TAG")})
    public void onSelectPic(String imgPath) {
        // Three outcomes: null or empty gives an error with a null message, the "no authority"
        // value gives a missing storage permission error, and any other string is returned as the
        // picture path.
        if (mContentCallbackContext != null) {
            String response;
            if (imgPath == null || TextUtils.isEmpty(imgPath)) {
                response = CordovaResponseUtil.createErrorResponse(null);
                mContentCallbackContext.error(response);
            } else if ("no authority".equals(imgPath)) {
                response = CordovaResponseUtil.createErrorResponse("您没有给程序读写存储权限");
                mContentCallbackContext.error(response);
            } else {
                response = CordovaResponseUtil.createSucceedResponse(imgPath);
                mContentCallbackContext.success(response);
            }
        }
    }

    /**
     * 截屏
     *
     * @param activity        当前界面
     * @param callbackContext 回调
     */
    private void screenCapture(final Activity activity, final CallbackContext callbackContext) {
        // h5Capture is given the top web view from CordovaWebViewManager. Its listener receives
        // the saved file path, or null when capturing failed.
        ScreenCapture.h5Capture(activity, true, new ScreenCapture.OnCaptureListener() {
            @Override
            public void onCapture(final String savePath) {
                // The answer is posted to the activity's UI thread, because onCapture may arrive
                // on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (savePath == null) {
                                callbackContext.error("execute the method [screenshot] error");
                                return;
                            } else {
                                // Order of steps: check that the file exists, insert it into
                                // MediaStore, resolve the inserted content Uri back to a file
                                // path, broadcast a media scan, answer with savePath, then delete
                                // savePathFile.
                                File savePathFile = new File(savePath);
                                if (!savePathFile.exists()) {
                                    callbackContext.error("can not save screenshot picture");
                                    return;
                                }
                                String dstPath = null;
                                String useless = null;
                                try {
                                    // insertImage returns the new content Uri as a string. Any
                                    // failure here, including a null result reaching Uri.parse, is
                                    // swallowed and leaves dstPath null.
                                    useless
                                            = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                            savePathFile.getAbsolutePath(), savePathFile.getName(), null);
                                    Context context = activity.getApplicationContext();
                                    Uri uri = Uri.parse(useless);
                                    dstPath = DevicePlugin.getRealPathFromUri(context, uri);
                                } catch (Exception e) {
                                }
                                try {
                                    // When the MediaStore path was resolved, that path is scanned;
                                    // otherwise the scan falls back to the original capture file.
                                    if (dstPath != null) {
                                        Uri imageFileUri = Uri.fromFile(new File(dstPath));
                                        activity.sendBroadcast(
                                                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageFileUri));
                                    } else {
                                        Uri uri = Uri.fromFile(savePathFile);
                                        activity.sendBroadcast(
                                                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                                    }
                                    // The response carries savePath, the original capture
                                    // location, not the MediaStore copy.
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("path", savePath);
                                    String response = CordovaResponseUtil.createSucceedResponse(map);
                                    callbackContext.success(response);
                                    // 删除截屏图片
                                    savePathFile.delete();
                                    return;
                                } catch (Exception e) {
                                    callbackContext.error("execute the method [screenshot] error" + e);
                                }
                            }
                        } catch (Exception e) {
                            callbackContext.error("execute the method [screenshot] error" + e);
                        }
                    }
                });
            }
        }, CordovaWebViewManager.getInstance().getTopWebView());
    }

    /**
     * Reads the MediaStore DATA column for the Uri. A null cursor, a missing column or an empty
     * result (getString after a failed moveToFirst) throws, and all of these return null. The
     * cursor is closed in finally on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Asks the H5 version manager whether a newer package exists and forwards its UpdateInfo, or
     * null, together with the native result to handleUpdate.
     */
    private static void checkH5Update(final VersionUpdateInfo appVersionUpdateInfo, final OnCheckVersionUpdateListener listener) {
        AppInjector.getAppComponent().h5Manager().getVersionManager().hasNewVersion(null, new Function1<UpdateInfo, Unit>() {
            @Override
            public Unit invoke(UpdateInfo forcedInfo) {
                handleUpdateResult(appVersionUpdateInfo, forcedInfo, listener);
                // Kotlin Function1 requires a Unit return; null is returned from the Java side.
                return null;
            }
        });

    }

    /**
     * 检查是否要更新:原生更新
     *
     * @param context  上下文
     * @param listener 更新监听
     */
    public static void checkUpdate(final Context context, final OnCheckVersionUpdateListener listener) {

        // A new presenter is created per call, and setView must come before queryNewVersion
        // because results are delivered only through the view.
        VersionUpdatePresenter presenter = new VersionUpdatePresenter();
        presenter.setView(new VersionUpdateView() {
            //APP version update request successfully data processing
            @Override
            public void onVersionUpdateGetDataSucceed(final VersionUpdateInfo appVersionUpdateInfo) {
                // Native info is passed on only when isUpdateApplicable accepts it; otherwise null
                // is passed, meaning no native update.
                if (VersionUpdateDialog.isUpdateApplicable(context, appVersionUpdateInfo)) {
                    // 原生需要更新
                    dispatchCheckH5Update(appVersionUpdateInfo, listener);
                } else {
                    // 原生不需要更新，检查H5更新
                    dispatchCheckH5Update(null, listener);
                }
            }

            // A failed native query is treated as "no native update", so the chain still goes on
            // to the H5 check.
            @Override
            public void onVersionUpdateFailed(Throwable t) {
                // 原生不需要更新，检查H5更新
                dispatchCheckH5Update(null, listener);
            }
        });
        //获取更新的信息验证
        presenter.queryNewVersion(true, null);
    }

    private static void dispatchCheckH5Update(VersionUpdateInfo appVersionUpdateInfo, OnCheckVersionUpdateListener listener) {
        checkH5Update(appVersionUpdateInfo, listener);
    }

    private static void handleUpdateResult(VersionUpdateInfo appVersionUpdateInfo, UpdateInfo h5UpdateInfo, OnCheckVersionUpdateListener listener) {
        handleUpdate(appVersionUpdateInfo, h5UpdateInfo, listener);
    }

    /**
     * Either update sets isNeedUpdate. Example: native null and H5 present gives isNeedUpdate
     * true, newNativeVersion null and newH5Version set. Only the first H5 module is read, so an
     * empty module list throws from get(0).
     */
    private static void handleUpdate(VersionUpdateInfo appVersionUpdateInfo, UpdateInfo h5UpdateInfo, OnCheckVersionUpdateListener listener) {
        VersionCheckResultInfo info = new VersionCheckResultInfo();
        if (appVersionUpdateInfo != null) {
            info.isNeedUpdate = true;
            info.newNativeVersion = new VersionCheckResultInfo.VersionInfo(appVersionUpdateInfo.aver,
                    appVersionUpdateInfo.abuild, appVersionUpdateInfo);
        }
        if (h5UpdateInfo != null) {
            info.isNeedUpdate = true;
            H5Module h5module = h5UpdateInfo.getModules().get(0);
            ModuleVersion moduleVerson = h5module.parseVersion();
            info.newH5Version = new VersionCheckResultInfo.VersionInfo(moduleVerson.getBaseVersion(),
                    moduleVerson.getBuildCodeText(), null);
            // forced, size and desc are copied into a new ForcedInfo, so the result does not hold
            // the manager's object.
            ForcedInfo forced = h5UpdateInfo.getInfo();
            if (forced != null) {
                ForcedInfo forcedInfo = new ForcedInfo();
                forcedInfo.setForced(forced.getForced());
                forcedInfo.setSize(forced.getSize());
                forcedInfo.setDesc(forced.getDesc());
                info.mForcedInfo = forcedInfo;
            }
        }
        // onSucceed is called even when neither update exists; in that case isNeedUpdate keeps its
        // default and both new versions stay null.
        listener.onSucceed(info);
    }

    /**
     * Static forwarders that let the anonymous listeners reach instance methods through
     * DevicePlugin.this.
     */
    private static void runScreenCaptureFromPlugin(DevicePlugin devicePlugin, Activity activity,
                                                   CallbackContext callbackContext) {
        devicePlugin.screenCapture(activity, callbackContext);
    }

    private static void runUpdateAppVersionFromPlugin(DevicePlugin devicePlugin, Activity activity,
                                                      VersionCheckResultInfo.VersionInfo update, CallbackContext callbackContext) {
        devicePlugin.updateAppVersion(activity, update, callbackContext);
    }

    /**
     * 更新原生
     */
    private void updateAppVersion(final Activity activity, final VersionCheckResultInfo.VersionInfo newVersion, CallbackContext callbackContext) {
        // isManual is set on the shared VersionUpdateInfo before handing it to
        // VersionIsNeedUpdateActivity, together with its mandatory flag.
        if (newVersion != null && newVersion.updateData instanceof VersionUpdateInfo) {
            VersionUpdateInfo info = (VersionUpdateInfo) newVersion.updateData;
            info.isManual = true;
            VersionIsNeedUpdateActivity.checkUpdateWithInfo(activity, info, info.mandatory, true);
        } else {
            callbackContext.error(CordovaResponseUtil.createErrorResponse("can not update native version"));
        }
    }

    private static VersionCheckResultInfo updateCurVersionFromPlugin(DevicePlugin devicePlugin, Context context, VersionCheckResultInfo curVersionCheck) {
        return devicePlugin.updateWithCurVersion(context, curVersionCheck);
    }

    /**
     * 补充当前原生、H5及小程序版本信息并检查更新
     */
    private VersionCheckResultInfo updateWithCurVersion(Context context, VersionCheckResultInfo versionCheck) {
        // A null input returns null. A null context leaves the native version to the empty
        // fallback below.
        if (versionCheck == null) {
            return null;
        }
        if (context != null) {
            // 原生版本
            versionCheck.curNativeVersion = new VersionCheckResultInfo.VersionInfo(AppUtil.getVersionName(context),
                    "" + AppUitls.getVersionCode(), null);
        }
        // The mini-program version is read only when an H5 module version exists; otherwise both
        // it and the H5 version fall back to empty values.
        ModuleVersion h5moduleVerson = AppInjector.getAppComponent().h5Manager().getModuleVersion();
        if (h5moduleVerson != null) {
            // H5 版本
            versionCheck.curH5Version = new VersionCheckResultInfo.VersionInfo(h5moduleVerson.getBaseVersion(),
                    "" + h5moduleVerson.getBuildCode(), null);
            // 小程序版本
            versionCheck.curUniVersion = getUniVersionInfo("__UNI__APP_ID_PLACEHOLDER");
        }
        // The fallbacks guarantee that all three current-version fields are non-null with empty
        // name and code before versionCheck.checkUpdate() runs.
        if (versionCheck.curNativeVersion == null) {
            versionCheck.curNativeVersion = new VersionCheckResultInfo.VersionInfo("", "", null);
        }
        if (versionCheck.curH5Version == null) {
            versionCheck.curH5Version = new VersionCheckResultInfo.VersionInfo("", "", null);
        }
        if (versionCheck.curUniVersion == null) {
            versionCheck.curUniVersion = new VersionCheckResultInfo.VersionInfo("", "", null);
        }
        versionCheck.checkUpdate();
        return versionCheck;
    }

    /**
     * Reads "name" and "code" from the version map returned by MPInjector, replacing missing
     * entries with empty strings.
     */
    private VersionCheckResultInfo.VersionInfo getUniVersionInfo(String appId) {
        Map uniAppInfo = MPInjector.getMp().getVersionInfo(appId);
        String name = (String) uniAppInfo.get("name");
        String code = (String) uniAppInfo.get("code");
        name = name == null ? "" : name;
        code = code == null ? "" : code;
        return new VersionCheckResultInfo.VersionInfo(name, code, null);
    }

    /**
     * Callback for checkUpdate. onSucceed receives the merged native and H5 result built by
     * handleUpdate.
     */
    public interface OnCheckVersionUpdateListener {
        void onSucceed(VersionCheckResultInfo info);

        void onError(Exception e);
    }
}
