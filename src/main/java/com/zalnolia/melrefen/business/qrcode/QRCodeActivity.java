/*
 * Runs a camera scanner that decodes QR and CODE_39 codes and reports the outcome over RxBus. The
 * start type from the intent picks the mode: flight mode posts the raw text under SCAN_SUCCESS and
 * closes, while boarding-pass mode sends a deep link's channel and token for analysis and passes
 * the returned deeplink to DeepLinkUtil.jumpByUri, or else looks up boarding info for the text and
 * posts that. Scanner setup waits for camera permission, and a denial posts SCAN_FAILD. A worker
 * thread shows a failure hint if scanFinished is still false after about nine seconds.
 */
package com.zalnolia.melrefen.business.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.remote.BrodInfoHttpRepo;
import com.melrefen.airlines.repo.remote.ScanAnalysisRepo;
import com.melrefen.airlines.repo.request.ScanRequest;
import com.melrefen.airlines.repo.response.BordInfo;
import com.melrefen.airlines.repo.response.ScanResponse;
import com.hwangjr.rxbus.RxBus;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 二维码扫描页面
 */
public class QRCodeActivity extends BaseTitleNavigationActivity implements BarcodeCallback {

    /**
     * Intent extra holding TYPE_FLIGHT or TYPE_BOARD_PASSAGE; when it is absent, onCreate falls
     * back to TYPE_FLIGHT.
     */
    public static final String EXTRA_KEY_START_TYPE = "QRCodeActivity.EXTRA_KEY_START_TYPE";
    /**
     * 启动类型：航班号
     */
    public static final int TYPE_FLIGHT = 100;
    /**
     * 启动类型：登机牌扫描
     */
    public static final int TYPE_BOARD_PASSAGE = 101;

    //扫描成功后返回的结果
    public static final String SCAN_SUCCESS = "QRCodeActivity.SCAN_SUCCESS";
    //扫描失败后返回的信息
    public static final String SCAN_FAILD = "QRCodeActivity.SCAN_FAILD";

    /**
     * 扫描控件
     */
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView mBarcodeView;
    /**
     * Used as a status label: its text switches between scanning and failure hints, chosen by
     * startType.
     */
    @BindView(R.id.bt_qr_btn)
    Button qrTextBtn;


    private com.badoo.mobile.util.WeakHandler lifecycleHelper = new com.badoo.mobile.util.WeakHandler();

    /**
     * Created only in onAllowPermission, the same callback that starts decodeContinuous, so it
     * exists before any barcodeResult call.
     */
    private com.google.zxing.client.android.BeepManager beepManager;
    /**
     * Text of the last accepted scan; decodeContinuous reports every decoded frame, so the same
     * code would otherwise be handled again and again.
     */
    private String lastResult;
    /**
     * Assigned in onCreate after the worker thread is started, but the worker reads it only after
     * its sleeps have finished.
     */
    int startType;
    /**
     * Volatile because barcodeResult writes it on the UI thread while the worker thread from
     * onCreate reads it.
     */
    volatile boolean scanFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.qractivity__index__layout);
        super.onCreate(savedInstanceState);
        setMiddleTitle(getString(R.string.qr_page__title));
        this.setRightIcon(R.drawable.ic_help);
        // Binding fills mBarcodeView and qrTextBtn; onResume calls mBarcodeView.resume, so this
        // must happen in onCreate.
        ButterKnife.bind(this);
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Counts nine one-second sleeps, about nine seconds in all; an interrupted sleep
                // is printed and still counted, so the loop always ends after nine rounds.
                int timeoutCount = 0;
                while (true) {
                    if (timeoutCount == 9) {
                        break;
                    }
                    timeoutCount++;
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A successful scan sets scanFinished, which suppresses the hint; otherwise the
                // label is changed on the UI thread, since views may only be touched there.
                if (!scanFinished) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A startType other than these two leaves the label as it is.
                            switch (startType) {
                                case TYPE_FLIGHT:
                                    qrTextBtn.setText(R.string.qr_page_flight_un_success);
                                    break;
                                case TYPE_BOARD_PASSAGE:
                                    qrTextBtn.setText(R.string.qr_page__scan_un_faild);
                                    break;

                            }
                        }
                    });
                }
            }
        });
        startType = getIntent().getIntExtra(EXTRA_KEY_START_TYPE, TYPE_FLIGHT);
        // Consumes only taps on the right icon, opening the help screen; returning false hands
        // every other tap back to the base activity's handling.
        setClickInterceptor(new BaseTitleNavigationActivity.ClickInterceptor() {
            @Override
            public boolean intercept(View v) {
                if (v == getRightIcon()) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), QRCodeHelpActivity.class);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        // All scanner setup waits for the camera permission; until then the scanner receives no
        // decoder or callback.
        applyPermission("CAMERA", new BaseActivity.PermissionCallback() {
            @Override
            public void onAllowPermission() {
                mBarcodeView = findViewById(R.id.barcode_scanner);
                // Only QR and CODE_39 codes are decoded; the decoder factory built from this list
                // ignores other formats.
                List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
                mBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                mBarcodeView.initializeFromIntent(getIntent());
                // Reports every decoded frame to barcodeResult until the scanner is paused.
                mBarcodeView.decodeContinuous(QRCodeActivity.this);
                // The scanner's own status text is hidden; qrTextBtn carries the prompt instead.
                mBarcodeView.getStatusView().setVisibility(View.GONE);
                beepManager = new com.google.zxing.client.android.BeepManager(QRCodeActivity.this);
                switch (startType) {
                    case TYPE_FLIGHT:
                        qrTextBtn.setText(R.string.qr_page_flight__scanning);
                        break;
                    case TYPE_BOARD_PASSAGE:
                        qrTextBtn.setText(R.string.qr_page__scanning);
                        break;

                }
            }

            @Override
            public void onDenyPermission() {
                // Listeners subscribed to SCAN_FAILD receive a text message about the camera
                // permission before the screen closes.
                RxBus.get().post(SCAN_FAILD, "请开启手机相机权限");
                onBackPressed();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Resumed on every onResume and paused in onPause, so the camera runs only while the
        // screen is in the foreground.
        mBarcodeView.resume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBarcodeView.pause();
    }

    /**
     * Listeners on SCAN_SUCCESS receive the raw scanned String; the screen then closes through the
     * normal back path.
     */
    private void finishWithResult(String text) {
        RxBus.get().post(SCAN_SUCCESS, text);
        onBackPressed();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A null or empty result shows the failure hint and leaves the screen without posting
        // anything.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            switch (startType) {
                case TYPE_FLIGHT:
                    qrTextBtn.setText(R.string.qr_page_flight_un_success);
                    break;
                case TYPE_BOARD_PASSAGE:
                    qrTextBtn.setText(R.string.qr_page__scan_un_faild);
                    break;
            }
            onBackPressed();
            return;
        }
        // The same text decoded again returns here, so a code held in front of the camera is
        // handled only once.
        if (result.getText().equals(lastResult)) {
            // Prevent duplicate scans
            return;
        }
        lastResult = result.getText();
        // Set before any posting or request, so the worker thread's timeout hint can no longer
        // appear.
        scanFinished = true;
        mBarcodeView.setStatusText(result.getText());
        beepManager.playBeepSoundAndVibrate();
        // The debug toast appears only when the BUILD_TYPE meta-data equals nightly or beta,
        // ignoring case, and it shows the whole result object.
        String buildType = AndroidManifestUtil.getMetaDataString(AppContext.getContext(), "BUILD_TYPE");
        if ("nightly".equalsIgnoreCase(buildType) || "beta".equalsIgnoreCase(buildType)) {
            showToast("（扫描成功的结果，只在测试环境会出现该提示 ）: " + result);
        }
        switch (startType) {
            case TYPE_FLIGHT:
                finishWithResult(lastResult);
                break;
            // Deep-link results return early after starting the analysis request; any other text
            // falls through to the boarding-info lookup.
            case TYPE_BOARD_PASSAGE:
                //跳转到二维码解析的页面
                if (DeepLinkUtil.isDeepLinkUrl(lastResult)) {
                    // For a link whose query holds channel=a&token=b, the request gets channel "a"
                    // and token "b"; a missing parameter gives null.
                    Uri uri = Uri.parse(lastResult);
                    String channel = uri.getQueryParameter("channel");
                    String token = uri.getQueryParameter("token");
                    ScanAnalysisRepo scanAnalysisRepo = new ScanAnalysisRepo(AppComponent.apiService());
                    ScanRequest request = new ScanRequest();
                    request.setToken(token);
                    request.setChannel(channel);
                    scanAnalysisRepo.requestBarcodeAnalysis(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CommonHandleSubscriber<ApiResponse<ScanResponse>>() {
                                @Override
                                public boolean onHandledError(PromptMessage apiError) {
                                    // Once the screen can no longer do UI work, the error is still
                                    // marked handled by returning true, but nothing is shown.
                                    if (!canDoUiOperation()) {
                                        return true;
                                    }
                                    QRCodeActivity.this.showToast(apiError.getMessageText());
                                    onBackPressed();
                                    return true;
                                }

                                @Override
                                public void onHandledNext(
                                        ApiResponse<ScanResponse> response) {
                                    if (!canDoUiOperation()) {
                                        return;
                                    }
                                    // A response without data leaves the screen open; the scanner
                                    // keeps running, but the same code is ignored by the
                                    // lastResult check.
                                    if (response != null && response.getData() != null) {
                                        // The scanner is paused before navigating so no further
                                        // decodes arrive while the screen closes.
                                        mBarcodeView.pause();
                                        DeepLinkUtil.jumpByUri(context,
                                                Uri.parse(response.getData().getDeeplink()));
                                        onBackPressed();
                                    }
                                }
                            });
                    return;
                }
                // Captured for the callbacks, because lastResult changes if another code is
                // decoded before the response arrives.
                final String currentResult = lastResult;
                // The lookup runs on the io scheduler, and its callbacks are delivered on the main
                // thread.
                new BrodInfoHttpRepo().getBordInfo(lastResult).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonHandleSubscriber<ApiResponse<BordInfo>>() {
                    @Override
                    public boolean onHandledError(PromptMessage apiError) {
                        if (!canDoUiOperation()) {
                            return true;
                        }
                        QRCodeActivity.this.showToast(QRCodeActivity.this.getString
                                (R.string.qr_page__scan_un_faild));
                        // On error the raw text is still posted as SCAN_SUCCESS, so SCAN_SUCCESS
                        // listeners may receive either a String or a BordInfo.
                        finishWithResult(currentResult);
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<BordInfo> response) {
                        if (!canDoUiOperation()) {
                            return;
                        }

                        if (response != null && response.getData() != null) {
                            BordInfo bordInfo = response.getData();
                            // When both flightNo and flightDate are empty, a failure toast
                            // appears, yet the BordInfo is still posted below.
                            if (bordInfo != null && TextUtils.isEmpty(bordInfo.flightNo) && TextUtils.isEmpty(bordInfo.flightDate)) {
                                QRCodeActivity.this.showToast(QRCodeActivity.this.getString
                                        (R.string.qr_page__scan_un_faild));
                            }
                            RxBus.get().post(SCAN_SUCCESS, bordInfo);
                            onBackPressed();
                        } else {
                            // With no data, the failure toast is shown and the raw text is posted
                            // in place of a BordInfo.
                            QRCodeActivity.this.showToast(QRCodeActivity.this.getString
                                    (R.string.qr_page__scan_un_faild));
                            finishWithResult(currentResult);
                        }

                    }
                });
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded by NBS instrumentation before normal handling; onRestart,
        // onStart and onStop wrap their super calls the same way.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
