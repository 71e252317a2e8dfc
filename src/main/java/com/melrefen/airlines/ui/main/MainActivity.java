/*
 * Hosts the app's main screen: it sets up the navigation graph and MainViewModel, observes the
 * view model's navigation events and the network state, and routes each incoming intent to a tab,
 * a message page, an H5 page or an exit. Startup work is split in two. onCreate wires listeners
 * and reads the launch intent. The first window-focus gain then runs the upgrade check, config and
 * patch requests and tracker scheduling through runOnWorkThread. Exit requests arrive as a local
 * broadcast, which restarts this activity with EXIT_APP_ACTION so that handleIntent finishes it.
 * Static helpers let other screens bring it forward on a given tab, and static accessors reach its
 * private state.
 */
package com.melrefen.airlines.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.melrefen.airlines.base.utils.TimeTracker;
import com.melrefen.airlines.cache.CacheManager;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.HnaAppProxy;
import com.melrefen.airlines.common.NetworkChecker;
import com.melrefen.airlines.common.PatchManager;
import com.melrefen.airlines.common.utils.HnaUtils;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.data.repo.airport.AirportManager;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.activities.ad.HnaAdController;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.navigation.KeepFragmentUtils;
import com.melrefen.airlines.push.ContentMsg;
import com.melrefen.airlines.push.IPushManager;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.message.NewsRepo;
import com.melrefen.airlines.repo.response.BordInfo;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.melrefen.airlines.repo.task.UploadTrackerTask;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.TrackerConfig;
import com.melrefen.airlines.tracker.TrackerHelper;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.airport.SelectListActivity;
import com.melrefen.airlines.ui.flight.result.FlightDataHolder;
import com.melrefen.airlines.ui.message.NewsActivity;
import com.melrefen.airlines.ui.version.MaintenanceDialog;
import com.melrefen.airlines.ui.version.VersionIsNeedUpdateActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.common.DefaultActivityLifecycleCallbacks;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.component.BaseBroadcastReceiver;
import com.zalnolia.hnairlib.config.AppConfig;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.rotation_task.RotationTaskManager;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ThreadUtil;
import com.zalnolia.hnairlib.utils.ArmArchitectureUtils;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.R;

@AndroidEntryPoint
public class MainActivity extends Hilt_MainActivity {
    /**
     * Actions matched in handleIntent. The goto* helpers send them with CLEAR_TOP and SINGLE_TOP
     * so that an existing instance receives them in onNewIntent instead of a new one being
     * stacked.
     */
    public static final String INTENT_ACTION_GOTO_TAB_HALL = "melrefen.action.HALL";

    public static final String INTENT_ACTION_GOTO_TAB_1 = "melrefen.action.HOME";

    public static final String INTENT_ACTION_GOTO_TAB_2 = "melrefen.action.TRIPS";

    public static final String INTENT_ACTION_GOTO_TAB_5 = "melrefen.action.MESSAGE";

    public static final String INTENT_ACTION_GOTO_TAB_6 = "melrefen.action.ME";

    /**
     * 接收推送
     */
    public static final String INTENT_ACTION_UPDATE_TRAVELLED = "melrefen.action.UPDATE_TRIP";

    /**
     * 接收厂商提供的离线推送
     */
    public static final String INTENT_ACTION_OFFLINE_TRAVELLED = "android.intent.action.oppopush";

    /**
     * Preference key in the "common_config" store. showRecommendDialog returns early once it reads
     * "true", and both dialog buttons write "true", so the dialog is answered at most once.
     */
    public static final String KEY_IS_RECOMMEND_DIALOG_SHOW = "com.melrefen.key_is_recommend_dialog_show";

    /**
     * What value used for the SafeHandler message that triggers TrackerHelper.uploadIfEnabled;
     * onCreate posts it TIME_COLLECT_DATA milliseconds (5 s) later.
     */
    private static final int TYPE_COLLECT_DATA = 101;

    private static final int TIME_COLLECT_DATA = 5000;

    /**
     * Request code for the language picker started by navigateToSelectLanguage; onActivityResult
     * only acts on results carrying this code.
     */
    public static final int REQUEST_CODE_SELECT_LANGUAGE = 1000;

    /**
     * Actions that open local H5 pages through DeepLinkUtil.openLink instead of switching tabs.
     */
    public static final String INTENT_ACTION_GOTO_FLIGHT_INFORMATION =
        "melrefen.action.TRIP_DETAIL";

    public static final String INTENT_ACTION_GOTO_SEAT = "melrefen.action.CHOOSE_SEAT";

    /**
     * Ad controller whose refreshUi is the last step of onCreate.
     */
    @Inject HnaAdController anaAdController;
    @Inject FlightDataHolder flightDataHolder;
    @Inject H5Manager h5Manager;
    @Inject IPushManager iPushManager;
    @Inject HnaAppProxy hnaAppProxy;
    @Inject HnaAnalytics hnaAnalytics;
    @Inject AirportManager airportManager;
    @Inject NetworkChecker networkChecker;
    @Inject CmsManager mCmsManager;
    @Inject NewsRepo mNewsRepo;
    @Inject UniAppPackageManager uniAppPackageManager;

    /**
     * Used only by configLoad to request config with Source.START.
     */
    @Inject ConfigManager sConfigManager;

    /**
     * Number of started activities counted by the lifecycle callbacks registered in
     * runTaskToCollectData. Zero means none is started, and the next start reschedules the tracker
     * upload.
     */
    public int mCount = 0;

    /**
     * elapsedRealtime of the last back press that only showed the exit hint; -1 means no such
     * press yet.
     */
    private long mExitTime = -1;

    /**
     * Built during construction, so it is bound to the thread constructing the activity; it holds
     * the activity only weakly.
     */
    private SafeHandler mSafeHandler = new SafeHandler(MainActivity.this);

    /**
     * Set by the upgrade callback once the update check completes.
     */
    private boolean mUpdateFinished = false;

    /**
     * Set when the upgrade flow reports that its dialog is shown.
     */
    private boolean mIsUpdateShowing = false;

    /**
     * Gates the H5 run-info listener so that refreshVersion is only triggered there after the
     * upgrade check has completed.
     */
    private boolean mCheckedAppVersionUpdate = false;

    MainViewModel mainViewModel;

    /**
     * Makes the startup block in onWindowFocusChanged run once per instance, although focus can be
     * gained many times.
     */
    private boolean mainDataLock = false;

    /**
     * Volatile because it is assigned inside the Runnable passed to runOnWorkThread and read in
     * onDestroy. It stays null if runTaskToCollectData never ran.
     */
    private volatile DefaultActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy. On
     * EXIT_APP_ACTION it starts this activity with CLEAR_TOP and SINGLE_TOP, which removes
     * activities above it and hands the action to handleIntent, where it calls finish.
     */
    private BroadcastReceiver mExitAppReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (AppConfig.EXIT_APP_ACTION.equals(action)) {
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.setAction(AppConfig.EXIT_APP_ACTION);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mainIntent);
                    }
                }
            }
        }
    };

    /**
     * 回到主页面的首页 tab
     */
    public static void gotoBookTicketPage(Context context) {
        // Delegates with isAutoRefresh set to false.
        gotoBookTicketPage(context, false);
    }

    /**
     * Starts the home tab. FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity,
     * because Android requires it when starting an activity from another kind of context; the
     * other goto* helpers follow the same pattern.
     */
    public static void gotoBookTicketPage(Context context, boolean isAutoRefresh) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoFlightPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoServiceHallPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_HALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoNewsPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_5);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoUserCenterPage(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_6);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A non-empty subType travels as an extra; handleIntent reads it and passes it to
     * mainViewModel.postMessage before selecting the user tab, so an empty or null subType sends
     * null.
     */
    public static void gotoUserCenterPage(Context context, String subType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(INTENT_ACTION_GOTO_TAB_6);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(subType)) {
            intent.putExtra("UserCenterFragment.INTENT_EXTRA_SUB_TYPE", subType);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the scanned flight number and date as JSON URL params to the flight-dynamic search
     * page. If building the JSON throws, nothing is opened.
     */
    private void gotoFlightDynamic(BordInfo bordInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qrFlightNo", bordInfo.flightNo);
            jsonObject.put("qrFlightDate", bordInfo.flightDate);
            H5Router.createNav(this, "/dynamicflt/searchcondition")
                .setUrlParams(jsonObject.toString())
                .start();
        } catch (JSONException e) {
        }
    }

    /**
     * Delivered by RxBus only while this instance is registered (from onCreate until onDestroy).
     * Scans missing a flight number or date are ignored.
     */
    @Subscribe(tags = @Tag("QRCodeActivity.SCAN_SUCCESS"))
    public void scanQRCodeSuccess(BordInfo bordInfo) {
        if (bordInfo != null && !TextUtils.isEmpty(bordInfo.flightNo)
                && !TextUtils.isEmpty(bordInfo.flightDate)) {
            gotoFlightDynamic(bordInfo);
        }
    }

    /**
     * Records the window-attach moment in the "AppStart" timing tracker, alongside the onCreate
     * and onResumeFragments records.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TimeTracker.tracker("AppStart").record("MainActivity.onAttachedToWindow");
    }

    /**
     * The "AppStart" mark is set first, so the later records measure from the start of onCreate.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        TimeTracker.tracker("AppStart").mark("MainActivity.onCreate");
        // Must run before any WebView is created in the process, so it precedes setContentView and
        // the H5 setup.
        WebView.enableSlowWholeDocumentDraw();

        super.onCreate(savedInstanceState);
        // A ColorDrawable built with no arguments has color 0, so the window background is
        // transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        setContentView(com.zalnolia.melrefen.R.layout.main__activity_main);
        KeepFragmentUtils.setupNavGraph(
            (NavHostFragment) getSupportFragmentManager().findFragmentById(com.zalnolia.melrefen.R.id.nav_main_host),
            com.zalnolia.melrefen.R.xml.nav_main
        );
        observeNetworkStatus();
        // Registering here enables the scanQRCodeSuccess subscription; onDestroy unregisters it.
        RxBus.get().register(this);
        initData();
        // Each MainNavi emitted by the view model goes through dispatchNavigation to
        // navigateToPage. The observer is attached before startNavigation so that the first
        // navigation result reaches it.
        mainViewModel.getNavigation().observe(this, new Observer<MainNavi>() {
            @Override public void onChanged(MainNavi mainNavi) {
                MainActivity.this.getLifecycle().getCurrentState();
                dispatchNavigation(MainActivity.this, mainNavi);
            }
        });
        mainViewModel.startNavigation();
        airportManager.initLocal();
        clearCache();

        TrackerUtils.trackEvent100101();
        // Triggers one TrackerHelper.uploadIfEnabled call about 5 s after creation, through
        // SafeHandler.
        mSafeHandler.sendEmptyMessageDelayed(TYPE_COLLECT_DATA, TIME_COLLECT_DATA);
        TimeTracker.tracker("AppStart").record("MainActivity.onCreate");
        AppInjector.getHeartBeatManager().start();
        MainExtension.addDynamicShortcuts(this);
        // The launch intent is routed like any later one; the boolean result is not needed here.
        handleIntent(getIntent());
        AppInjector.getNewsManager().doTask();
        hnaAnalytics.logEvent("compare_with_firebase_info");
        anaAdController.refreshUi(this);
    }

    @Override public void onResumeFragments() {
        super.onResumeFragments();
        TimeTracker.tracker("AppStart").record("MainActivity.onResumeFragments");
    }

    /**
     * Stores "true" under hna_face_unsupport when ArmArchitectureUtils.needsArmLibs() is false,
     * and "false" otherwise, in the "Cordova.KeyValueStorePlugin" preference store.
     */
    private void handleArmArchAndSaveFaceDetectStatus() {
        if (!ArmArchitectureUtils.needsArmLibs()) {
            com.zalnolia.hnairlib.util.SharedPreferencesUtil.putString(
                AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_face_unsupport", "true",true);
        } else {
            com.zalnolia.hnairlib.util.SharedPreferencesUtil.putString(
                AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_face_unsupport", "false",true);
        }
    }

    /**
     * 根据intent参数进入指定页面
     */
    private boolean handleIntent(Intent newIntent) {
        // Priority order: the intent's data URI first. Failing that, the pending WeChat start
        // parameters are used, cleared right away so they are handled only once. Then the app's
        // own deep-link scheme, then push messages, then the action switch. It returns true when a
        // deep link, a message or the exit action was handled. Tab and page actions return false.
        String deeplink = newIntent.getDataString();
        if (TextUtils.isEmpty(deeplink) && !TextUtils.isEmpty(WXEntryActivity.getWxStartAppParams())) {
            deeplink = WXEntryActivity.getWxStartAppParams();
            WXEntryActivity.setWxStartAppParams(null);
        }
        // 先判断是否是应用自身的 DeepLink
        if (!TextUtils.isEmpty(deeplink) && deeplink.startsWith("exampleapp://app.example")) {
            if (DeepLinkUtil.openHnaDeepLink(context, Uri.parse(deeplink))) {
                return true;
            }
        }

        if (checkMsgJump(newIntent)) {
            return true;
        }

        String action = newIntent.getAction();
        if (INTENT_ACTION_GOTO_TAB_1.equals(action)) {
            // 机票
            updateMainTabFragment(MainTab.HOME);
        } else if (INTENT_ACTION_GOTO_TAB_2.equals(action)) {
            // 行程
            updateMainTabFragment(MainTab.TRIPS);
        } else if (INTENT_ACTION_GOTO_TAB_HALL.equals(action)) {
            // 服务大厅
            updateMainTabFragment(MainTab.SERVICES);
        } else if (INTENT_ACTION_GOTO_TAB_5.equals(action)) {
            // 消息中心
            NewsActivity.startActivity(MainActivity.this, 0);
        } else if (INTENT_ACTION_GOTO_TAB_6.equals(action)) {
            // 个人中心
            String userCenterType =
                newIntent.getStringExtra("UserCenterFragment.INTENT_EXTRA_SUB_TYPE");
            // The sub type (possibly null) is posted before the tab switch, so the user tab can
            // read it when it becomes current.
            mainViewModel.postMessage(userCenterType);
            updateMainTabFragment(MainTab.USER);
        } else if (INTENT_ACTION_GOTO_FLIGHT_INFORMATION.equals(action)) {
            DeepLinkUtil.openLink(
                context, "localPage", "/dynamicflt/searchcondition", "航班动态"
            );
        } else if (INTENT_ACTION_GOTO_SEAT.equals(action)) {
            DeepLinkUtil.openLink(
                context, "localPage", "/checkIn/home", "手机选座"
            );
        } else if (AppConfig.EXIT_APP_ACTION.equals(action)) {
            // End of the exit path started by mExitAppReceiver.
            finish();
            return true;
        }

        return false;
    }

    /**
     * 消息跳转
     * android.intent.action.oppopush  OPPO 离线推送
     */
    private boolean checkMsgJump(Intent intent) {
        // For the online push action, the title and content come straight from the extras. For the
        // offline vendor action, the "deeplink" extra holds JSON that is parsed into ContentMsg,
        // saved through the view model, and its title and content replace the extras. A parse
        // result of null returns false, so handleIntent falls through to its action switch.
        if (null != intent) {
            String action = intent.getAction();
            if (INTENT_ACTION_UPDATE_TRAVELLED.equalsIgnoreCase(action)
                    || INTENT_ACTION_OFFLINE_TRAVELLED.equalsIgnoreCase(action)) {
                String content = intent.getStringExtra("deeplink");
                String title = intent.getStringExtra("key_title");
                new StringBuilder()
                    .append("msgtest, ==>>>... goto title = ")
                    .append(title)
                    .append("; content = ")
                    .append(content);
                if (INTENT_ACTION_OFFLINE_TRAVELLED.equalsIgnoreCase(action)) {
                    ContentMsg contentMsg = GsonWrap.fromJson(content, ContentMsg.class);
                    if (contentMsg == null) {
                        return false;
                    }
                    title = contentMsg.getTitle();
                    content = contentMsg.getContent();
                    mainViewModel.saveMessage(
                        title,
                        content,
                        "",
                        contentMsg.getLogo(),
                        contentMsg.getLogoUrl(),
                        contentMsg.getOpenUrl(),
                        contentMsg.getExtra(),
                        contentMsg.getIsRing(),
                        contentMsg.getIsVibrate(),
                        contentMsg.getIsClearable(),
                        contentMsg.getPushTime(),
                        contentMsg.getMsgType(),
                        contentMsg.getServiceCode()
                    );
                }
                // The chosen title and content are tracked and then searched for an HTTP URL. If
                // one is found it opens in an inner H5 page; otherwise the message list opens with
                // index 1.
                TrackerUtils.trackContentView("300401", title, content);
                String realLink = DeepLinkUtil.findHttpUrl(this, content);
                if (!TextUtils.isEmpty(realLink)) {
                    DeepLinkUtil.openLink(this, "interPage", realLink, title);
                } else {
                    NewsActivity.startActivity(this, 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * CMS data is refreshed on every focus gain. The heavier one-time work is deferred to the
     * first focus gain so that it runs after the first frame rather than during onCreate.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            mainViewModel.initCms();
            if (!mainDataLock) {
                mainDataLock = true;
                runOnWorkThread(new Runnable() {
                    @Override public void run() {
                        // Runs the upgrade check, config, patch and uni-app requests, then clears
                        // the country and city caches.
                        runInitCacheAndPermission(MainActivity.this);
                        mainViewModel.preloadData();
                        hnaAnalytics.initUmeng();
                        TableConfigData tableConfigData =
                            TableFactory.getsInstance().getTable(TableConfigData.class);
                        if (Tracker.isTrackerEnabled()) {
                            // The upload interval defaults to 120 unless the "collectTime" table
                            // entry has a non-empty value. For example, a value of "300" gives
                            // collectDur = 300, which is passed both to TrackerConfig and to
                            // runCollectDataTask.
                            int collectDur = 120;
                            if (tableConfigData.getModel("collectTime")
                                    != null && !TextUtils.isEmpty(
                                tableConfigData.getModel("collectTime").value)) {
                                String value = tableConfigData.getModel("collectTime").value;
                                collectDur = NumberUtil.parseInt(value);
                            }

                            TrackerConfig.Builder.create()
                                .withEnabled(false)
                                .withMaxCount(1000)
                                .withUploadInterval(collectDur)
                                .withUploadNetworkType("wifi")
                                .apply();
                            // Only reached when Tracker.isTrackerEnabled() is true, so the
                            // lifecycle callbacks and mCount are only set up in that case.
                            runCollectDataTask(MainActivity.this, collectDur);
                        }
                    }
                });
            }
        }
    }

    /**
     * Publishes this instance through getActiveInstance, listens for the exit broadcast, copies
     * the UMENG_CHANNEL manifest value into the "Cordova.KeyValueStorePlugin" store under
     * hna_mchannel, records the face-detect flag and configures H5.
     */
    private void initData() {
        sActiveInstance = this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConfig.EXIT_APP_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitAppReceiver, intentFilter);
        String cha = AndroidManifestUtil.getMetaDataString(context, "UMENG_CHANNEL");
        com.zalnolia.hnairlib.util.SharedPreferencesUtil.putString(
            AppHelper.getApplication(), "Cordova.KeyValueStorePlugin", "hna_mchannel", cha,true);
        handleArmArchAndSaveFaceDetectStatus();
        initH5();
    }

    /**
     * The H5 version is refreshed from two places: this listener, once the upgrade check has
     * finished, and onCheckedAppVersionUpdate, when it finishes. Whichever event comes last
     * therefore triggers a refresh.
     */
    private void initH5() {
        h5Manager
            .useDefaultModule()
            .setRunInfoListener(data -> {
                if (mCheckedAppVersionUpdate) {
                    h5Manager.refreshVersion(Source.START);
                }
            });
    }

    /**
     * The upgrade and config requests are issued first, then the country and city list caches are
     * cleared.
     */
    private void initCacheAndPermission() {
        initUpgrade();

        CacheManager.getInstance().clearCountryCache();
        CacheManager.getInstance().clearCityListCache();
    }

    /**
     * The two callbacks record the dialog and completion states through the static setters.
     * Completion also flips mCheckedAppVersionUpdate and refreshes H5. The config, patch and
     * uni-app requests are issued right after the fetch call, without waiting for onComplete.
     */
    private void initUpgrade() {
        Source source = Source.START;
        VersionIsNeedUpdateActivity.fetchUpdateWithSource(
            activity,
            false,
            false,
            new VersionIsNeedUpdateActivity.UpdateImpl() {
                @Override public void onDialogShown() {
                    setUpdateShowing(MainActivity.this, true);
                }

                @Override public void onComplete() {
                    new StringBuilder()
                        .append("==>>>initUpgrade..completed... mUpdateFinished = ")
                        .append(isUpdateFinished(MainActivity.this))
                        .append("; mIsUpdateShowing = ")
                        .append(isUpdateShowing(MainActivity.this));

                    notifyCheckedAppVersionUpdate(MainActivity.this);
                    setUpdateFinished(MainActivity.this, true);
                }
            },
            source
        );
        configLoad();
        new PatchManager().handleSource(source);

        uniAppPackageManager.checkUpdateInfo(Source.START);
    }

    private void configLoad() {
        // 加载config配置
        sConfigManager.requestConfig(Source.START);
    }

    /**
     * Marks the upgrade check as done and refreshes the H5 version, the counterpart of the
     * listener set in initH5.
     */
    private void onCheckedAppVersionUpdate() {
        mCheckedAppVersionUpdate = true;
        h5Manager.refreshVersion(Source.START);
    }

    /**
     * Holds the activity through a WeakReference so that a pending delayed message does not keep a
     * destroyed activity reachable. Messages are dropped once the reference is cleared, and only
     * TYPE_COLLECT_DATA is acted on.
     */
    public static class SafeHandler extends Handler {
        public WeakReference activity;

        public SafeHandler(MainActivity activity) {
            this.activity = new WeakReference<MainActivity>(activity);
        }

        @Override public void handleMessage(Message msg) {
            if (null == (MainActivity) activity.get()) {
                return;
            }
            switch (msg.what) {
                case TYPE_COLLECT_DATA:
                    TrackerHelper.uploadIfEnabled();
                    break;
            }
        }
    }

    /**
     * Teardown mirrors the setup. sActiveInstance is cleared, the receiver and the RxBus
     * subscription are removed with any exception ignored, and shared managers are released. The
     * lifecycle callbacks are only unregistered if runTaskToCollectData had registered them.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        sActiveInstance = null;

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitAppReceiver);
            RxBus.get().unregister(this);
        } catch (Exception e) {
        }
        ThreadUtil.getInstance().shutdown();
        hnaAppProxy.resumeDownloads();

        NativeH5CacheSyncManager.getInstance().clearInstance();
        CordovaWebViewManager.getInstance().release();

        if (mLifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        RotationTaskManager.getInstance().destroy();
        MaintenanceDialog.reset();
        VersionIsNeedUpdateActivity.dismissDialog();
    }

    /**
     * Intents for an existing instance arrive here because of SINGLE_TOP. After routing, a
     * non-empty "msgid" extra is reported as a push click.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msgId = intent.getStringExtra("msgid");
        new StringBuilder().append("JDPUSH：").append(msgId);
        handleIntent(intent);
        if (!TextUtils.isEmpty(msgId) && iPushManager != null) {
            iPushManager.reportClickEvent(msgId);
        }
    }

    private void clearCache() {
        HnaUtils.clearCacheInBackground();
    }

    public void changeDownloadStatus(boolean isDownloading) {
    }

    /**
     * Static accessors and dispatchers give the anonymous callbacks and listeners in this class a
     * path to the private fields and methods.
     */
    public static boolean isUpdateShowing(MainActivity mainActivity) {
        return mainActivity.mIsUpdateShowing;
    }

    public static boolean isUpdateFinished(MainActivity updateFlag) {
        return updateFlag.mUpdateFinished;
    }

    public static void setUpdateFinished(MainActivity updateFlag, boolean flag) {
        updateFlag.mUpdateFinished = flag;
    }

    public static void setUpdateShowing(MainActivity updateFlag, boolean flag) {
        updateFlag.mIsUpdateShowing = flag;
    }

    public static void notifyCheckedAppVersionUpdate(MainActivity mainActivity) {
        mainActivity.onCheckedAppVersionUpdate();
    }

    public static void runCollectDataTask(MainActivity mainActivity, int collectDur) {
        mainActivity.runTaskToCollectData(collectDur);
    }

    public static void runInitCacheAndPermission(MainActivity mainActivity) {
        mainActivity.initCacheAndPermission();
    }

    public static void dispatchNavigation(MainActivity mainActivity, MainNavi navi) {
        mainActivity.navigateToPage(navi);
    }

    /**
     * mCount becomes 1 unless it is already 2, and an upload task is scheduled at once with
     * collectDur as its interval. The callbacks then count started activities. Example: A starts
     * (1), B starts (2), A stops (1), B stops (0), and the next start sees 0, reschedules the
     * upload and refreshes any showing maintenance dialog. Stops clamp the count at 0.
     */
    private void runTaskToCollectData(int collectDur) {
        if (mCount != 2) {
            mCount = 1;
        }
        RotationTaskManager.getInstance().scheduleNow(new UploadTrackerTask(), collectDur,
            "UploadTrackerTask"
        );
        mLifecycleCallbacks = new DefaultActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                if (mCount == 0) {
                    RotationTaskManager.getInstance()
                        .scheduleNow(new UploadTrackerTask(), collectDur,
                            "UploadTrackerTask"
                        );
                    MaintenanceDialog.getInstance(activity).refreshIfShowing();
                }
                mCount++;
            }

            @Override public void onActivityStopped(Activity activity) {
                mCount--;
                if (mCount <= 0) {
                    mCount = 0;
                }
            }

            // While a debugger is connected, each resumed activity shows a toast and sends the
            // exit broadcast, which ends in finish() through mExitAppReceiver and handleIntent.
            @Override public void onActivityResumed(Activity activity) {
                if (Debug.isDebuggerConnected()) {
                    Utils.showToast("发现调试连接");
                    AppConfig.sendExitBroadcast(activity);
                }
            }
        };
        getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * Tied to this activity's lifecycle. Each reconnection re-requests CMS data.
     */
    private void observeNetworkStatus() {
        networkChecker.observeConnectivity().observe(this, connected -> {
            if (connected) {
                handleNetworkConnected();
            } else {
                handleNoNetworkConnection();
            }
        });
    }

    private void handleNetworkConnected() {
        mainViewModel.initCms();
    }

    private void handleNoNetworkConnection() {
    }

    /**
     * Tab changes go through the view model, which the hosted fragments observe, not through
     * direct fragment transactions.
     */
    private void updateMainTabFragment(MainTab mainTab) {
        mainViewModel.setMainTab(mainTab);
    }

    /**
     * Navigation types not listed here are ignored.
     */
    private void navigateToPage(@NonNull MainNavi navi) {
        if (navi instanceof GDPR_ERROR) {
            showNetworkDialog();
        } else if (navi instanceof AD) {
            navigateToAd((AD) navi);
        } else if (navi instanceof OVERSEAS) {
            navigateToOverseas((OVERSEAS) navi);
        } else if (navi instanceof LANGUAGE) {
            navigateToSelectLanguage();
        } else if (navi instanceof ELDER_MODE) {
            navigateToElderMode((ELDER_MODE) navi);
        }
    }

    /**
     * Blocking retry dialog: only the left button shows and touches outside do not cancel it.
     * onCancelBtnClick dismisses the dialog and reruns startNavigation; onConfirmBtnClick only
     * dismisses it.
     */
    private void showNetworkDialog() {
        AppDialog dialog = new AppDialog(context);

        dialog.setLeftText(getString(R.string.melrefen_common__retry_text));
        dialog.setLeftVisible(true);
        dialog.setRightVisible(false);
        dialog.setCloseVisible(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setHtmlContent(getString(R.string.melrefen_common__gdpr_network_error));

        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override public boolean onConfirmBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override public boolean onCancelBtnClick() {
                dialog.dismiss();
                mainViewModel.startNavigation();
                return true;
            }
        });

        dialog.show();
    }

    private void navigateToAd(@NonNull AD ad) {
        navigateToAd(this, ad.getCmsInfo());
    }

    /**
     * The CMS info is passed as JSON in "extra_adinfo". Passing 0 to overridePendingTransition
     * switches off the transition animation.
     */
    private void navigateToAd(Activity activity, CmsInfo cmsInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeAdActivity.class);
        intent.putExtra("extra_adinfo", GsonWrap.toJson(cmsInfo));
        activity.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the language's webUrl as an H5 page marked as the overseas page, with a device-type
     * header.
     */
    private void navigateToOverseas(@NonNull OVERSEAS overseasNavi) {
        QueryLanInfo.LanInfoItem lan = overseasNavi.getLanInfo();

        String url = lan.webUrl;
        new StringBuilder().append("lan ==== judgeLanPage ").append(url);

        H5Router
            .createNav(this, url)
            .setTitle("Example Carrier")
            .putHeader("_ga_device_type", "Example_APP_Andriod")
            .putParam("KEY_PAGE", "PAGE_OVERSEA")
            .start();
    }

    private void navigateToElderMode(ELDER_MODE elderNavi) {
        H5Router
            .createNav(this, elderNavi.getUrl())
            .withBoolean("KEY_NO_TITLE", true)
            .start();
    }

    /**
     * The picker's result is handled in onActivityResult under REQUEST_CODE_SELECT_LANGUAGE.
     */
    private void navigateToSelectLanguage() {
        Intent intent = new Intent(this, SelectListActivity.class);
        intent.putExtra(
            com.melrefen.airlines.ui.airport.SelectListActivity.SEARCH_FOR_KEY,
            com.melrefen.airlines.ui.airport.SelectListActivity.SEARCH_FOR_LAN_KEY
        );
        intent.putExtra(
            com.melrefen.airlines.ui.airport.SelectListActivity.PAGE_TITLE_KEY,
            getString(R.string.ticket_book__process__lan_title)
        );

        startActivityForResult(intent, REQUEST_CODE_SELECT_LANGUAGE);
    }

    /**
     * do/while(false) lets each check leave early with break. No data or no item does nothing. The
     * Chinese entry (matched against home__index__cn) removes the saved hna_lan_select and stays.
     * An item with an empty webUrl does nothing. Any other item is saved as JSON and opened as an
     * overseas page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_LANGUAGE) {
            do {
                if (null == data) {
                    break;
                }

                QueryLanInfo.LanInfoItem lanInfoItem =
                    data.getParcelableExtra("EXTRA_RESULT_KEY_SELECT_LANGUAGE");
                if (lanInfoItem == null) {
                    break;
                }

                if (context.getString(com.zalnolia.melrefen.R.string.home__index__cn)
                    .equals(lanInfoItem.countryLanguage)) {
                    com.zalnolia.hnairlib.util.SharedPreferencesUtil.remove(context,
                        "Cordova.KeyValueStorePlugin", "hna_lan_select"
                    );
                    break;
                }

                if (TextUtils.isEmpty(lanInfoItem.webUrl)) {
                    break;
                }
                com.zalnolia.hnairlib.util.SharedPreferencesUtil.putString(
                    context, "Cordova.KeyValueStorePlugin",
                    "hna_lan_select",GsonWrap.toJson(lanInfoItem),true
                );
                navigateToOverseas(new OVERSEAS(lanInfoItem));
            } while (false);
        }
    }

    /**
     * Base-class handling wins first. Otherwise two presses within 2000 ms exit. For example, a
     * press at 10000 ms stores mExitTime; one at 11500 ms (1500 < 2000) exits, while one at 12500
     * ms only shows the hint again and resets the time.
     */
    @Override public void onBackPressed() {
        if (super.handleBackPressed()) {
            return;
        }

        if (mExitTime > 0 && SystemClock.elapsedRealtime() - mExitTime < 2000) {
            super.onBackPressed();
            return;
        }

        showToast(getString(com.zalnolia.melrefen.R.string.main__main_pressed_once_to_exit_note));
        showRecommendDialog();
        mExitTime = SystemClock.elapsedRealtime();
    }

    /**
     * Shown only when the preference is not "true", getScreenCapturePic() is true and
     * AppHelper.isForeground is false. Closing sets isForeground to true, which skips the dialog
     * while that flag stays true. Either button stores "true" permanently and tracks a separate
     * event code.
     */
    private void showRecommendDialog() {
        String isShow =
            com.zalnolia.hnairlib.util.SharedPreferencesUtil.getString(
                context, "common_config",KEY_IS_RECOMMEND_DIALOG_SHOW);
        if (!TextUtils.isEmpty(isShow) && (isShow.equalsIgnoreCase("true"))) {
            return;
        }

        if (mainViewModel.getScreenCapturePic() && !AppHelper.isForeground) {
            AppDialog appDialog = new AppDialog(context);
            appDialog.setCloseVisible(true);
            appDialog.setLeftVisible(true);
            appDialog.setRightVisible(true);
            appDialog.setHtmlContent(getResources().getString(com.zalnolia.melrefen.R.string.main__main_recommend_content));
            appDialog.setLeftText(getString(com.zalnolia.melrefen.R.string.main__main_recommend_later));
            appDialog.setRightText(getString(com.zalnolia.melrefen.R.string.main__main_recommend_ok));

            appDialog.setCloseListener(() -> {
                AppHelper.isForeground = true;
            });
            appDialog.setClickListener(new AppDialog.OnClickListener() {
                @Override public boolean onConfirmBtnClick() {
                    appDialog.dismiss();
                    com.zalnolia.hnairlib.util.SharedPreferencesUtil.saveString(
                        context, "common_config",KEY_IS_RECOMMEND_DIALOG_SHOW, "true");
                    TrackerUtils.trackEventByCode("200139");
                    showToast(getString(com.zalnolia.melrefen.R.string.main__main_recommend_thank_you_for_your_trust));
                    return true;
                }

                @Override public boolean onCancelBtnClick() {
                    appDialog.dismiss();
                    com.zalnolia.hnairlib.util.SharedPreferencesUtil.saveString(
                        context, "common_config",KEY_IS_RECOMMEND_DIALOG_SHOW, "true");
                    TrackerUtils.trackEventByCode("200138");
                    showToast(getString(com.zalnolia.melrefen.R.string.main__main_recommend_thank_you_for_your_feedback));
                    return true;
                }
            });
            appDialog.show();
        }
    }

    /**
     * Returns the instance last set in initData, or null after onDestroy. Any instance's onDestroy
     * clears it.
     */
    public static MainActivity getActiveInstance() {
        return sActiveInstance;
    }

    private static MainActivity sActiveInstance;
}
