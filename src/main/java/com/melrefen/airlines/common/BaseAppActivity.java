/*
 * Base activity for the app's screens. Runtime permissions go through one stored listener and the
 * PermissionsDispatcher companion class `BaseAppActivityPermissionsDispatcher`, whose annotated
 * callbacks dismiss the explanation dialog and then notify that listener. Location requests add a
 * consent dialog and a stored refusal flag. Image picking uses the system photo picker, a separate
 * picture screen or the camera, and posts the result as a path or Base64 string on one event-bus
 * tag. Lifecycle hooks handle page statistics, screenshot listening, the loading popup, back-key
 * routing and Weibo share results, and both result launchers are registered in `onCreate` before
 * any pick can start.
 */
package com.melrefen.airlines.common;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.utils.DialogUtils;
import com.melrefen.airlines.h5.plugin.support.PictureSelectActivity;
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture;
import com.melrefen.airlines.h5.ui.WebViewActivity;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.activities.MarketingActivityPresenter;
import com.melrefen.airlines.ui.airport.AirportListActivity;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity;
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.main.CommonViewModel;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.ui.order.PayOrderActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.util.LoadingPopup;
import com.zalnolia.hnairlib.util.MarketUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ThreadUtil;
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils;
import com.zalnolia.hnairlib.utils.ImageUitls;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import wendu.dsbridge.R;

/**
 * 定义APP内具有共性的子类Activity
 */
@RuntimePermissions
public class BaseAppActivity extends BaseActivity implements AsyncThread, ILoadingManager {

    /**
     * Request code used only when opening the exact-alarm settings screen in
     * `openExactAlarmSettings`.
     */
    private static final int REQUEST_EXACT_ALARM_PERMISSION = 1001;
    public static final String SP_LOCATION_FILE = "SP_LOCATION_FILE";
    public static final String SP_LOCATION_KEY = "SP_LOCATION_KEY";
    /**
     * Permission type keys. `hasSelfPermissionWithType`, `applyPermission` and the annotated
     * callbacks match them exactly. `dismissPermissionDescDialog` compares them case-insensitively
     * against the explanation dialog's type.
     */
    public static final String CAMERA = "CAMERA";
    public static final String CONTACT = "CONTACT";
    public static final String LOCATION = "LOCATION";
    public static final String EXACT_ALARM = "EXACT_ALARM";
    public static final String MICROPHONE = "MICROPHONE";
    public static final String SDCARD = "SDCARD";
    public static final String MEDIA = "MEDIA";
    public static final String NOTIFICATION = "NOTIFICATION";

    public static final String ICON_SWITCH_FILE = "ICON_SWITCH_FILE";
    public static final String ICON_SWITCH_KEY = "ICON_SWITCH_KEY";
    /**
     * Preference file and key that record a location refusal. Any stored value counts as refused;
     * refusals write "1" and grants remove the key.
     */
    public static final String LOCATION_DENY_FILE = "LOCATION_DENY_FILE";
    public static final String LOCATION_DENY_KEY = "LOCATION_DENY_KEY";
    /** 当前Activity在GoogleAnalytics（或者UMeng）统计使用的名称 */
    private String mStatisticsName = null;
    /**
     * Both launchers are registered in `onCreate`, since AndroidX requires
     * `registerForActivityResult` to be called before the activity reaches STARTED.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> mPhotoPickerLauncher;
    private ActivityResultLauncher<Uri> mTakePictureLauncher;
    /**
     * Content URI of the cache file the camera writes into; `launchCamera` replaces it each time
     * and the TakePicture result reads it.
     */
    private Uri tempPhotoUri;
    /**
     * True when the latest `chooseImage*` call passed resultType "path"; otherwise results are
     * sent as Base64. Every pick flow shares this flag, so the last call wins.
     */
    private boolean isPathExpected;
    /**
     * Size limit passed to the image helpers; it may be null when the caller gave none.
     */
    private Long maxSizeBytes;
    /**
     * Default true; exposed through `isCanBackIfLoading` and `setCanBackIfLoading`.
     */
    private boolean canBackIfLoading = true;
    /**
     * Created on first use by `getLoadingManager`, then dismissed and cleared in `onDestroy`.
     */
    private LoadingPopup mLoadingPopup;
    /**
     * Kept so `showLocationComplianceDialog` never stacks a second copy while one is showing.
     */
    private AppDialog mLocationComplianceDialog;
    /**
     * The most recent permission explanation dialog. While it is showing, a new `applyPermission`
     * call is denied at once.
     */
    private PermissionDescDialog mPermissionDescDialog;
    /**
     * Created on first `onStart` and reused for every later start and stop.
     */
    private ScreenCapture mScreenCapture;

    /**
     * Stays null until `initWeiboApi` runs; while null, `onActivityResult` forwards nothing to
     * Weibo.
     */
    private IWBAPI mWBAPI;
    /**
     * Turns a Weibo share outcome into a boolean on the share event tag: true only on completion,
     * false on error or cancel.
     */
    public static class ShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            RxBus.get().post("ShareDialog.EVENT_TAG", true);
        }

        @Override
        public void onError(UiError uiError) {
            RxBus.get().post("ShareDialog.EVENT_TAG", false);
        }

        @Override
        public void onCancel() {
            RxBus.get().post("ShareDialog.EVENT_TAG", false);
        }
    }

    /**
     * No-op default, so a dispatcher callback that arrives before any `applyPermission` call does
     * not dereference null.
     */
    private final IPermissionListener EmptyPermissionListener = new IPermissionListener() {
        @Override
        public void onAllowPermission() {
        }

        @Override
        public void onDenyPermission() {
        }
    };

    /**
     * One slot shared by every permission type. Each `applyPermission` call with a listener
     * overwrites it, so a request still pending gets its result delivered to the newest listener.
     */
    private IPermissionListener mIPermissionListener = EmptyPermissionListener;

    /**
     * Compresses the image behind the URI using the `maxSizeBytes` from the latest pick call.
     * Callers run it through `runOnWorkThread`.
     */
    public final String getImagePath(Uri uri) {
        return ImageUitls.INSTANCE.compressImageToPath(this, uri, maxSizeBytes);
    }

    public final String getImageBase64(Uri uri) {
        return ImageUitls.INSTANCE.imageToBase64(this, uri, maxSizeBytes);
    }
    /**
     * Each time the window regains focus (for example after a dialog closes or the user returns
     * from another screen), the shared CMS data is re-requested for the eligible screens.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshCommonData();
        }
    }
    /**
     * Runs on a worker thread and posts on the UI thread. A null encoding is sent as an empty
     * string, so subscribers always receive a String and treat empty as failure.
     */
    public final void sendPictureBase64(Uri uri) {
        String base64 = getImageBase64(uri);
        runOnUiThread(() -> {
            if (base64 != null) {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", base64);
            } else {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
            }
        });
    }

    /**
     * Same as `sendPictureBase64`, but delivers the compressed file path instead of Base64.
     */
    public final void sendPicturePath(final Uri uri) {
        String path = getImagePath(uri);
        runOnUiThread(() -> {
            if (path != null) {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", path);
            } else {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
            }
        });
    }
    /**
     * Only the listed screens get the shared view model and its observer; for every other activity
     * `commonViewModel` stays null. Called from `onCreate`.
     */
    public final void initCommonViewModel() {
        if (this instanceof MainActivity
                || this instanceof QueryResultActivity
                || this instanceof TicketBookPocessActivity
                || this instanceof com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity
                || this instanceof FlightDetailActivity
                || this instanceof com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity
                || this instanceof AirportListActivity
                || this instanceof PayOrderActivity
                || this instanceof WebViewActivity
        ) {
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
            commonViewModel.getCmsInfoData().observe(this, new Observer<CmsInfo>() {
                @Override
                public void onChanged(@Nullable final CmsInfo info) {
                    // Tags the data with the same type that is then passed to `showPopupByType`,
                    // so the popup lookup finds the entry that was just cached.
                    info.setType("activityToken");
                    MarketingActivityPresenter.cacheInfo(info);
                    MarketingActivityPresenter.showPopupByType(context, "activityToken");
                }
            });
        }
    }
    /**
     * Set only by `initCommonViewModel`. `refreshCommonData` uses the same screen list, except
     * that a `WebViewActivity` is refreshed only when `isGDPR` is true.
     */
    CommonViewModel commonViewModel;
    public final void refreshCommonData() {
        if (this instanceof MainActivity
                || this instanceof QueryResultActivity
                || this instanceof TicketBookPocessActivity
                || this instanceof com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity
                || this instanceof FlightDetailActivity
                || this instanceof com.melrefen.airlines.ui.flight.detailmile.FlightDetailActivity
                || this instanceof AirportListActivity
                || this instanceof PayOrderActivity
                || (this instanceof WebViewActivity && ((WebViewActivity) this).isGDPR)
        ) {
            commonViewModel.refreshCmsInfo();
        }
    }
    /**
     * A fragment returns false from `onKeyBackPressed` to mark the back event as consumed; see
     * `handleFragmentBackPressed`.
     */
    public interface OnKeyBackPressedListener {
        boolean onKeyBackPressed();
    }

    /**
     * Result callbacks for `applyPermission`. The annotated methods below choose which one fires.
     */
    public interface IPermissionListener {

        /**
         * 用户允许设置权限时触发此回调
         */
        void onAllowPermission();

        /**
         * 用户拒绝设置权限时触发此回调
         */
        void onDenyPermission();
    }

    /**
     * `onShowTip(true)` replaces `onDenyPermission` only in the camera and storage never-ask-again
     * callbacks; other types still receive `onDenyPermission`.
     */
    public interface PermissionListener extends IPermissionListener{

        /**
         * 用户为 拒绝并且不再询问 时触发此回调
         */
        void onShowTip(boolean isNeverAskAgain);
    }

    /**
     * fragment 的返回事件处理
     */
    public final boolean handleFragmentBackPressed(@Nullable List<Fragment> fs) {
        // A visible fragment that implements OnKeyBackPressedListener consumes back by returning
        // false, which makes this method return true. If it returns true, the next fragment is
        // tried. For a fragment that is not visible or not a listener, its children are tried, and
        // later fragments in the list are visited unless one of those children consumed back.
        if (fs != null) {
            for (Fragment f : fs) {
                // Fragment lists can contain null entries; they are skipped rather than ending the
                // walk.
                if (f == null) {
                    continue;
                }

                f.isVisible();
                if (f.isVisible() && f instanceof OnKeyBackPressedListener) {
                    if (!((OnKeyBackPressedListener) f).onKeyBackPressed()) {
                        return true;
                    }
                } else {
                    List<Fragment> childFs = f.getChildFragmentManager().getFragments();
                    if (childFs != null && handleFragmentBackPressed(childFs)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 处理当前界面的 back 事件
     */
    @Override
    public boolean handleBackPressed() {
        // The superclass handles the event first. Only when it declines is the loading popup
        // checked and the fragment tree asked.
        boolean handle = super.handleBackPressed();
        if (!handle) {
            // 当前页面存在加载框时 屏蔽 back 键
            if (!getLoadingManager().canBack()) {
                // Consumes back without acting while the loading popup forbids going back, so the
                // screen cannot close mid-load.
                return true;
            }
            // 允许子 fragment 处理 back 键
            handle = handleFragmentBackPressed(getSupportFragmentManager().getFragments());
        }

        return handle;
    }
    /**
     * Always China unless a subclass overrides this.
     */
    public Locale getCurLocale() {
        return Locale.CHINA;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model comes first, then both result launchers, all before the activity starts,
        // as `registerForActivityResult` requires.
        initCommonViewModel();
        registerPhotoPickerLauncher();
        registerTakePictureLauncher();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The concrete class name is the page name given to statistics; `onPause` ends the page
        // through `onStatisticsEnd`.
        onStatisticsStart(getClass().getName());
        onGoogleAnalyticeEventStart(getClass().getName());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the Weibo SDK once the API exists, including results
        // from unrelated requests such as the exact-alarm settings screen.
        if (null != mWBAPI) {
            mWBAPI.doResultIntent(data, new ShareCallback());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses windows owned by this activity so they are not left attached after it is
        // destroyed.
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
            mLoadingPopup = null;
        }
        if (mLocationComplianceDialog != null && mLocationComplianceDialog.isShowing()) {
            mLocationComplianceDialog.dismiss();
            mLocationComplianceDialog = null;
        }
    }
    public void onGoogleAnalyticeEventStart(final String statisticsName) {
        MarketUtil.isOverseasChannel(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        onStatisticsEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The capture helper is created once and registered on every start. `onStop` unregisters
        // it, so it listens only while the activity is visible.
        if (mScreenCapture == null) {
            mScreenCapture = new ScreenCapture();
        }

        mScreenCapture.registerActivityScreenShot(context);
        // For a `WebViewActivity` with `isGDPR` set, registration is undone at once, so
        // screenshots are not tracked on that page.
        boolean isWebMode = activity instanceof WebViewActivity && ((WebViewActivity) activity).isGDPR;
        if (isWebMode) {
            mScreenCapture.unRegisterActivityScreenShot(context);
        }

        // `isStopped` is the flag inherited from `BaseActivity`; it is cleared here and set in
        // `onStop`.
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mScreenCapture != null) {
            mScreenCapture.unRegisterActivityScreenShot(context);
        }
        isStopped = true;
    }
    public void setStatusBarTransparent() {
        EdgeToEdgeUtils.makeWindowEdgeToEdge(getWindow(), true);
    }
    /**
     * 进入对应界面时，调用统计
     */
    public void onStatisticsStart(final String statisticsName) {
        // 使用 Umeng 进行页面统计
        MobclickAgent.onResume(context);
        // The page name is kept for later use; `onResume` passes the class name.
        mStatisticsName = statisticsName;
    }

    /**
     * 离开对应界面时，调用统计
     */
    public void onStatisticsEnd() {
        // 使用 Umeng 进行页面统计
        MobclickAgent.onPause(context);
    }

    /**
     * 默认的提示信息，用于加载数据
     */
    public String getDefaultLoadingNote() {
        return getString(R.string.melrefen_common__default_loading_note);
    }

    /**
     * 默认加载失败的提示信息
     */
    public String getDefaultGetDataFailedNote() {
        return getString(R.string.melrefen_common__default_get_data_failed_note);
    }

    /**
     * 当前界面遇到等待框时，是否允许返回
     */
    public boolean isCanBackIfLoading() {
        return canBackIfLoading;
    }

    /**
     * 设置当前界面遇到等待框时，是否允许返回
     */
    public void setCanBackIfLoading(boolean canBack) {
        canBackIfLoading = canBack;
    }

    //------------------------------------------------------------------------------------------------
    // 一下是异步线程分类处理， 外部请调用该方法来实现异步处理
    //-----------------------------------------------------------------------------------------------

    @Override
    public void runOnWorkThread(Runnable r) {
        ThreadUtil.getInstance().execute(r);
    }

    //------------------------------------------------------------------------------------------------
    // 获取定制化的等待框管理
    //------------------------------------------------------------------------------------------------

    /**
     * @return 获取当前界面的等待框管理
     */
    @Override
    public LoadingPopup getLoadingManager() {
        // Created lazily so screens that never load anything do not build a popup. It is offset by
        // the title navigation height.
        if (mLoadingPopup == null) {
            mLoadingPopup = new LoadingPopup(context);
            // 设置等待框偏移
            int topOffset = getResources().getDimensionPixelOffset(R.dimen.melrefen_common__title_navigation_height);
            mLoadingPopup.setOffset(topOffset);
        }

        return mLoadingPopup;
    }

    //------------------------------------------------------------------------------------------------
    // 显示默认的 Toast
    //------------------------------------------------------------------------------------------------

    public void showToastLoadFailed() {
        showToast(getString(R.string.melrefen_common__toast_failed_default));
    }

    public void showToastGetParamFailed() {
        showToast(getString(R.string.melrefen_common__toast_get_param_failed_text));
    }

    public boolean isAppHideBackground(Context context) {
        int currentPID = android.os.Process.myPid();
        // Looks up this app's own process entry by package name among the running processes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.processName.equals(context.getPackageName())) {
                // Cached, service and perceptible importance all count as hidden in the
                // background; any other importance, such as foreground or visible, returns false.
                if(info.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED||info.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE||info.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE){
                    return true;
                }else{
                    return false;
                }
            }
        }
        // Returns true when no process entry matches the package name.
        return true;
    }

    /**
     * 检测当前是否有指定权限
     */
    public boolean hasSelfPermissionWithType(String type) {
        // Unknown type strings fall through to false. Location checks only the coarse permission,
        // so approximate access counts as granted.
        switch (type) {
            case CAMERA:
                return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
            case CONTACT:
                return PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS);
            case MEDIA:
                return PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES);
            case MICROPHONE:
                return PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
            case LOCATION:
                return PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            case SDCARD:
                // Storage maps to different permissions by SDK: 33+ needs image and video media
                // read, 29–32 needs external read, older versions need both write and read.
                if (Build.VERSION.SDK_INT >= 33) {
                    return PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    return PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            case NOTIFICATION:
                // 检查通知权限
                if (Build.VERSION.SDK_INT >= 33) {
                    return PermissionUtils.hasSelfPermissions(this, "android.permission.POST_NOTIFICATIONS");
                }
                return true;
            case EXACT_ALARM:
                // 检查精确闹钟权限
                if (Build.VERSION.SDK_INT >= 31) {
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    return alarmManager != null && alarmManager.canScheduleExactAlarms();
                }
                return true;
        }
        return false;
    }

    /**
     * Default path: the location consent dialog may appear, and a stored refusal still blocks the
     * request, while `checkDeniedLocation` stays false.
     */
    public void applyPermission(@NonNull String type, @NonNull IPermissionListener listener) {
        applyPermission(type, listener, false, false);
    }

    /**
     *
     * @param skipCompliance true：跳过合规弹窗； false：显示合规弹窗
     * @param checkDeniedLocation true：走定位，强制校验以前是否拒绝定位权限，存在则不调起弹窗，返回拒绝权限；false：定位走，不校验以前是否拒绝定位权限；
     */
    public void applyPermission(@NonNull String Type, @NonNull IPermissionListener listener, boolean skipCompliance, boolean checkDeniedLocation) {
        boolean hasSelfPermission = hasSelfPermissionWithType(Type);
        // Example: LOCATION without a grant, `skipCompliance` false, and a refusal flag stored.
        // `onDenyPermission` fires immediately, no dialog appears, and the listener is not stored.
        // Passing `checkDeniedLocation` true gives the same result even without a stored flag.
        if (LOCATION.equalsIgnoreCase(Type) && !hasSelfPermission && !skipCompliance && (hasDeniedLocationPermission() || checkDeniedLocation)) {
            // 已经拒绝过定位权限 直接回调失败
            listener.onDenyPermission();
            return;
        }
        // Only one explanation dialog runs at a time, so a request made while one is showing is
        // denied instead of queued.
        if (mPermissionDescDialog != null && mPermissionDescDialog.isShowing()) {
            if (listener != null) {
                listener.onDenyPermission();
            }
            return;
        }

        // The listener must be stored before the dispatcher runs, because a `WithCheck` call on an
        // already granted permission invokes the annotated method straight away.
        if (null != listener) {
            mIPermissionListener = listener;
        }

        switch (Type) {
            case CAMERA:
                // 权限申请相机
                BaseAppActivityPermissionsDispatcher.requestCameraPermissionWithCheck(this);
                break;
            case CONTACT:
                // 权限申请通讯录
                BaseAppActivityPermissionsDispatcher.requestContactPermissionWithCheck(this);
                break;
            case EXACT_ALARM:
                // 权限申请精确闹钟
                checkExactAlarmPermission();
                break;
            case MICROPHONE:
                // 权限申请麦克风
                BaseAppActivityPermissionsDispatcher.requestMicrophonePermissionWithCheck(this);
                break;

            case LOCATION:
                // 权限申请定位
                if (hasSelfPermission) {
                    // permission already has
                    SharedPreferencesUtil.remove(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY);
                    if (null != mIPermissionListener) {
                        mIPermissionListener.onAllowPermission();
                    }
                    break;
                } else {
                    // With `skipCompliance` true the system request is made directly. Otherwise
                    // the consent dialog is shown and the method returns before the explanation
                    // dialog, which the dialog's confirm button shows instead.
                    if (skipCompliance) {
                        // 定位申请权限
                        BaseAppActivityPermissionsDispatcher.requestLocationPermissionWithCheck(this);
                    } else {
                        // 显示定位合规的弹窗
                        showLocationComplianceDialog();
                        return;
                    }
                }

                break;
            case SDCARD:
                // 存储权限申请
                BaseAppActivityPermissionsDispatcher.requestSdCardPermissionWithCheck(this);
                break;
            case MEDIA:
                // 媒体权限申请
                BaseAppActivityPermissionsDispatcher.requestMediaPermissionWithCheck(this);
                break;
            case NOTIFICATION:
                // 通知权限申请
                BaseAppActivityPermissionsDispatcher.requestNotificationPermissionWithCheck(this);
                break;
            default:
                break;
        }

        // The explanation dialog appears only when the permission was missing, alongside the
        // system prompt. The result callbacks later dismiss it by matching type.
        if (!hasSelfPermission) {
            showPermissionDesc(context, Type);
        }
    }

    /**
     * 检查精确闹钟权限
     */
    public void checkExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // A missing exact-alarm grant cannot be requested through a prompt; the user must
            // switch it on in system settings.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                // 没有精确闹钟权限，需要用户手动授予
                openExactAlarmSettings();
                return;
            }
        }
        // 有权限或低版本系统，直接回调成功
        dismissPermissionDescDialog(EXACT_ALARM);
        // Reached on SDK below 31, with a null AlarmManager, or when alarms are already allowed.
        mIPermissionListener.onAllowPermission();
    }

    /**
     * 打开精确闹钟设置页面
     */
    public final void openExactAlarmSettings() {
        dismissPermissionDescDialog(EXACT_ALARM);

        try {
            if (Build.VERSION.SDK_INT >= 31) {
                // Settings action for exact alarms; the "package:" URI points the screen at this
                // app.
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_EXACT_ALARM_PERMISSION);
            }
        } catch (Exception e) {
            // Any failure to start the settings screen, such as no activity handling the action,
            // is reported as a denial.
            mIPermissionListener.onDenyPermission();
        }
    }

    public final void registerTakePictureLauncher() {
        // TakePicture writes into `tempPhotoUri` and delivers only a success boolean to
        // `onTakePictureResult`.
        mTakePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onTakePictureResult);
    }

    /**
     * Runs on a worker thread after a successful capture, compressing the camera file according to
     * `maxSizeBytes`.
     */
    public final void sendTempPicturePath() {
        String path = getImagePath(tempPhotoUri);
        runOnUiThread(() -> {
            if (path != null) {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", path);
            } else {
                RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
            }
        });
    }

    @NeedsPermission("android.permission.CAMERA")
    public void cameraPermission() {
        // Every granted or denied callback first dismisses the explanation dialog for its own
        // type, then notifies the stored listener.
        dismissPermissionDescDialog(CAMERA);
        mIPermissionListener.onAllowPermission();
    }

    public final void onTakePictureResult(Boolean success) {
        // Both a successful capture and a stored URI are required; otherwise an empty string
        // reports failure right away on the current thread.
        if (success && tempPhotoUri != null) {
            if (isPathExpected) {
                runOnWorkThread(this::sendTempPicturePath);
            } else {
                runOnWorkThread(this::sendTempPictureBase64);
            }
        } else {
            RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
        }
    }

    @OnPermissionDenied("android.permission.CAMERA")
    public void cameraPermissionDenied() {
        dismissPermissionDescDialog(CAMERA);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    public void cameraPermissionNeverAsk() {
        dismissPermissionDescDialog(CAMERA);
        // A `PermissionListener` receives `onShowTip(true)` instead of a denial, so the caller can
        // point the user to settings.
        if (mIPermissionListener instanceof PermissionListener) {
            ((PermissionListener) mIPermissionListener).onShowTip(true);
        } else {
            mIPermissionListener.onDenyPermission();
        }
    }

    /**
     * Base64 counterpart of `sendTempPicturePath`; a null result is sent as an empty string.
     */
    public final void sendTempPictureBase64() {
        String base64 = getImageBase64(tempPhotoUri);
        runOnUiThread(() -> {
            RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", base64 != null ? base64 : "");
        });
    }

    @NeedsPermission("android.permission.READ_CONTACTS")
    public void checkContactPermission() {
        dismissPermissionDescDialog(CONTACT);
        mIPermissionListener.onAllowPermission();
    }

    @OnPermissionDenied("android.permission.READ_CONTACTS")
    public void onContactPermissionDenied() {
        dismissPermissionDescDialog(CONTACT);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain("android.permission.READ_CONTACTS")
    public void onContactPermissionNeverAsk() {
        dismissPermissionDescDialog(CONTACT);
        mIPermissionListener.onDenyPermission();
    }

    @NeedsPermission("android.permission.RECORD_AUDIO")
    public void microphonePermission() {
        dismissPermissionDescDialog(MICROPHONE);
        mIPermissionListener.onAllowPermission();
    }

    @OnPermissionDenied("android.permission.RECORD_AUDIO")
    public void microphonePermissionDenied() {
        dismissPermissionDescDialog(MICROPHONE);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain("android.permission.RECORD_AUDIO")
    public void microphonePermissionNeverAsk() {
        dismissPermissionDescDialog(MICROPHONE);
        mIPermissionListener.onDenyPermission();
    }

    @NeedsPermission("android.permission.READ_MEDIA_IMAGES")
    public void mediaPermission() {
        dismissPermissionDescDialog(MEDIA);
        mIPermissionListener.onAllowPermission();
    }

    @OnPermissionDenied("android.permission.READ_MEDIA_IMAGES")
    public void mediaPermissionDenied() {
        dismissPermissionDescDialog(MEDIA);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain("android.permission.READ_MEDIA_IMAGES")
    public void mediaPermissionNeverAsk() {
        dismissPermissionDescDialog(MEDIA);
        mIPermissionListener.onDenyPermission();
    }

    @NeedsPermission({"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"})
    public void authMediaSdCardPermission() {
        dismissPermissionDescDialog(MEDIA);
        mIPermissionListener.onAllowPermission();
    }
    /**
     * Storage grant for the legacy permission pair requested below SDK 33.
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void authSdCardPermission() {
        dismissPermissionDescDialog(SDCARD);
        mIPermissionListener.onAllowPermission();
    }

    @OnPermissionDenied({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void onSdCardPermissionDenied() {
        dismissPermissionDescDialog(SDCARD);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void onSdCardPermissionNeverAsk() {
        dismissPermissionDescDialog(SDCARD);
        // Same never-ask-again handling as the camera: a `PermissionListener` gets the tip
        // callback, others get a denial.
        if (mIPermissionListener instanceof PermissionListener) {
            ((PermissionListener) mIPermissionListener).onShowTip(true);
        } else {
            mIPermissionListener.onDenyPermission();
        }
    }

    @NeedsPermission("android.permission.POST_NOTIFICATIONS")
    public void notificationPermission() {
        dismissPermissionDescDialog(NOTIFICATION);
        mIPermissionListener.onAllowPermission();
    }

    @OnPermissionDenied("android.permission.POST_NOTIFICATIONS")
    public void notificationPermissionDenied() {
        dismissPermissionDescDialog(NOTIFICATION);
        mIPermissionListener.onDenyPermission();
    }

    @OnNeverAskAgain("android.permission.POST_NOTIFICATIONS")
    public void notificationPermissionNeverAsk() {
        dismissPermissionDescDialog(NOTIFICATION);
        mIPermissionListener.onDenyPermission();
    }
    /**
     * 显示定位合规的弹窗
     */
    public final void showLocationComplianceDialog() {
        if (mLocationComplianceDialog != null && mLocationComplianceDialog.isShowing()) {
            return;
        }

        mLocationComplianceDialog = new AppDialog(context);
        mLocationComplianceDialog.setTitle("申请定位权限");
        mLocationComplianceDialog.setHtmlContent("用于快速定位，以方便您使用机票预订、航班时刻搜索、酒店预订等功能。\n" +
                "\n" +
                "是否同意申请定位权限？");
        mLocationComplianceDialog.setLeftText(context.getString(com.zalnolia.melrefen.R.string.user_center__privacy_cancel));
        mLocationComplianceDialog.setRightText(context.getString(com.zalnolia.melrefen.R.string.user_center__privacy_ok));
        mLocationComplianceDialog.setLeftVisible(true);
        mLocationComplianceDialog.setRightVisible(true);

        mLocationComplianceDialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                mLocationComplianceDialog.dismiss();
                // 显示权限提示弹窗
                showPermissionDesc(context, LOCATION);
                BaseAppActivityPermissionsDispatcher.requestLocationPermissionWithCheck(BaseAppActivity.this);
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                mLocationComplianceDialog.dismiss();
                // From now on `hasDeniedLocationPermission` is true, so later default
                // `applyPermission` calls for location are denied without prompting.
                SharedPreferencesUtil.putString(BaseAppActivity.this, LOCATION_DENY_FILE, LOCATION_DENY_KEY, "1");
                if (mIPermissionListener != null) {
                    mIPermissionListener.onDenyPermission();
                }
                return false;
            }
        });

        mLocationComplianceDialog.show();
    }

    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onLocationPermissionDenied() {
        // The user may grant only approximate location. Fine is then refused while coarse is held,
        // so this counts as allowed and the refusal flag is cleared.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mIPermissionListener.onAllowPermission();
            dismissPermissionDescDialog(LOCATION);
            SharedPreferencesUtil.remove(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY);
            return;
        }
        mIPermissionListener.onDenyPermission();
        dismissPermissionDescDialog(LOCATION);
        SharedPreferencesUtil.putString(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY, "1");
    }

    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void locationPermissionNeverAsk() {
        dismissPermissionDescDialog(LOCATION);
        // The same coarse-location check applies here before the user is sent to settings.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mIPermissionListener.onAllowPermission();
            SharedPreferencesUtil.remove(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY);
            return;
        }
        // Explains that location must be enabled manually and offers a button that opens the app's
        // settings page.
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle("申请定位权限");
        dialog.setHtmlContent("用于快速定位，以方便您使用机票预订、航班时刻搜索、酒店预订等功能。\n" +
                "\n" +
                "请在设置中手动开启定位权限。");
        dialog.setLeftText(context.getString(com.zalnolia.melrefen.R.string.user_center__privacy_cancel));
        dialog.setRightText(context.getString(R.string.go_setting));
        dialog.setLeftVisible(true);
        dialog.setRightVisible(true);

        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                dialog.dismiss();
                IntentUtils.INSTANCE.openAppSettings(context);
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return false;
            }
        });

        dialog.show();
        // The denial is reported and the flag stored right away, without waiting for the user's
        // choice in the settings dialog.
        mIPermissionListener.onDenyPermission();
        SharedPreferencesUtil.putString(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY, "1");
    }

    /**
     * 用戶是否拒絕過定位權限
     */
    public boolean hasDeniedLocationPermission() {
        // Only the key's presence matters; any stored value, including "1", counts as a past
        // refusal.
        String deny = SharedPreferencesUtil.getString(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY);
        return deny != null;
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void checkLocationPermission() {
        mIPermissionListener.onAllowPermission();
        dismissPermissionDescDialog(LOCATION);
        SharedPreferencesUtil.remove(this, LOCATION_DENY_FILE, LOCATION_DENY_KEY);
    }

    /**
     * A new dialog is created for each call unless one is still showing; `showDelayed` makes it
     * appear after a delay.
     */
    public final void showPermissionDesc(Context context, String type) {
        if (mPermissionDescDialog != null && mPermissionDescDialog.isShowing()) {
            return;
        }

        mPermissionDescDialog = new PermissionDescDialog(context, type);
        mPermissionDescDialog.showDelayed();
    }

    public final void dismissPermissionDescDialog(String type) {
        // A result for one type leaves another type's explanation dialog untouched.
        if (mPermissionDescDialog != null && !type.equalsIgnoreCase(mPermissionDescDialog.getPermissionType())) {
            return;
        }
        // 关闭提示弹窗
        if (mPermissionDescDialog != null && mPermissionDescDialog.isShowing()) {
            mPermissionDescDialog.dismiss();
        }

        // 抑制弹窗显示
        if (mPermissionDescDialog != null && !mPermissionDescDialog.isShowing()) {
            // If the dialog has not appeared yet, `suppressShow` is called on it, which covers the
            // delay that `showDelayed` introduces.
            mPermissionDescDialog.suppressShow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the dispatcher, which calls the matching annotated grant,
        // denial or never-ask-again method.
        BaseAppActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*------------------------------------------------------------------------------
    ------------------------------------图片选择-----------------------------------
    ------------------------------------------------------------------------------*/
    public void chooseImageSource(@Nullable String resultType) {
        // These three single-argument overloads pass a null size limit.
        chooseImageSource(resultType, null);
    }
    public void chooseImageSourceByAlbum(@Nullable String resultType) {
        chooseImageSourceByAlbum(resultType, null);
    }
    public void chooseImageSourceByCamera(@Nullable String resultType) {
        chooseImageSourceByCamera(resultType, null);
    }
    public void chooseImageSource(@Nullable String resultType, Long maxSizeBytes) {
        // Both flags are written before the bottom sheet opens, and each branch writes them again
        // with the same values.
        isPathExpected = "path".equals(resultType);
        this.maxSizeBytes = maxSizeBytes;
        ChooseImageBottomDialogFragment bottomSheet = ChooseImageBottomDialogFragment.newInstance();
        bottomSheet.setListener(new ChooseImageBottomDialogFragment.OnChooseListener() {
            @Override
            public void onAlbumClick() {
                chooseImageSourceByAlbum(resultType, maxSizeBytes);
            }

            @Override
            public void onCameraClick() {
                chooseImageSourceByCamera(resultType, maxSizeBytes);
            }
        });
        bottomSheet.show(this, "choose_image");
    }

    public void chooseImageSourceByAlbum(@Nullable String resultType, Long maxSizeBytes) {
        isPathExpected = "path".equals(resultType);
        this.maxSizeBytes = maxSizeBytes;
        // From SDK 33 the system photo picker is used, which needs no storage permission.
        if (Build.VERSION.SDK_INT >= 33) {
            launchPhotoPicker();
            return;
        }

        // SD CARD
        applyPermission(SDCARD, new PermissionListener() {

            @Override
            public void onShowTip(boolean isNeverAskAgain) {
                if (isNeverAskAgain) {
                    DialogUtils.appSettingsDialog(context, Utils.getString(R.string.permission_storage_tip)).show();
                }
            }

            @Override
            public void onAllowPermission() {
                Intent i = new Intent(context, PictureSelectActivity.class);
                // Without a resultType the picture screen is asked for Base64; the size limit is
                // added only when one was given.
                i.putExtra("PIC_RESULT", resultType != null ? resultType : "base64");
                if (maxSizeBytes != null) {
                    i.putExtra("maxSizeBytes", maxSizeBytes.longValue());
                }
                startActivity(i);
            }

            @Override
            public void onDenyPermission() {
                // Any denial shows the storage settings dialog.
                DialogUtils.appSettingsDialog(context, Utils.getString(R.string.permission_storage_tip)).show();
            }
        });
    }

    public void chooseImageSourceByCamera(@Nullable String resultType, Long maxSizeBytes) {
        // Always goes through the camera permission check before capturing.
        isPathExpected = "path".equals(resultType);
        this.maxSizeBytes = maxSizeBytes;
        launchCamera();
    }

    public final void registerPhotoPickerLauncher() {
        mPhotoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);
    }

    public final void onPhotoPicked(Uri uri) {
        // The picker returns null when the user backs out, which is reported as an empty string.
        if (uri != null) {
            if (isPathExpected) {
                // Compression and encoding run on a worker thread; the send methods switch back to
                // the UI thread to post.
                runOnWorkThread(() -> sendPicturePath(uri));
            } else {
                runOnWorkThread(() -> sendPictureBase64(uri));
            }
        } else {
            RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
        }
    }

    public void launchPhotoPicker() {
        // The launcher is null only if `onCreate` has not registered it; in that case nothing is
        // launched and nothing is posted.
        if (mPhotoPickerLauncher != null) {
            mPhotoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
        }
    }

    public void launchCamera() {
        applyPermission(CAMERA, new PermissionListener() {

            @Override
            public void onShowTip(boolean isNeverAskAgain) {
                if (isNeverAskAgain) {
                    DialogUtils.appSettingsDialog(context,  Utils.getString(R.string.permission_camera_tip)).show();
                }
            }

            @Override
            public void onAllowPermission() {
                try {
                    // The temp file is created in the cache directory. `createTempFile` adds its
                    // own unique part to the prefix, so repeated captures get different names.
                    File photoFile = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", getCacheDir());
                    // The authority, package name plus ".fileprovider", must match a FileProvider
                    // declared in the manifest, or `getUriForFile` throws.
                    tempPhotoUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", photoFile);
                    mTakePictureLauncher.launch(tempPhotoUri);
                } catch (IOException e) {
                    // If the temp file cannot be created, an empty result is posted and the camera
                    // is not started.
                    RxBus.get().post("PictureSelectActivity.PIC_EVENT_TAG", "");
                }
            }

            @Override
            public void onDenyPermission() {
                DialogUtils.appSettingsDialog(context,  Utils.getString(R.string.permission_camera_tip)).show();
            }
        });
    }

    public void shareWeiBo(WeiboMultiMessage weiboMessage) {
        // The API is created on first share. The result comes back through `onActivityResult`,
        // which passes it to `ShareCallback`.
        initWeiboApi();
        if (null != mWBAPI) {
            if (!mWBAPI.isWBAppInstalled()) {
                // Without the Weibo app installed, the share is abandoned after a toast and no
                // share event is posted.
                showToast("您尚未安装微博");
                return;
            }
            mWBAPI.shareMessage(this, weiboMessage, false);
        }
    }

    public final void initWeiboApi() {
        // Built once per activity. The `AuthInfo` carries the app key, redirect URL and requested
        // scopes used in registration.
        if (null == mWBAPI) {
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            mWBAPI = WBAPIFactory.createWBAPI(this);
            mWBAPI.registerApp(this, authInfo);
        }
    }
}
