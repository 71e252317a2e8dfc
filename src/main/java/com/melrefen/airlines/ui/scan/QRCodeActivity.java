/*
 * Scans a QR or Code 39 barcode with the camera and reports the outcome over RxBus before closing.
 * onCreate reads the start type and tip texts from the intent, then asks for camera permission;
 * the decoder is set up for a single read only once permission is granted. barcodeResult drops
 * empty and repeated reads. It then publishes the raw text for a member start. On the QR page it
 * resolves the text through the server: app deep links go to analyzeScanToken, other text to
 * queryBordInfo.
 */
package com.melrefen.airlines.ui.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.ScanRequest;
import com.melrefen.airlines.repo.response.BordInfo;
import com.melrefen.airlines.repo.response.ScanResponse;
import com.melrefen.airlines.repo.scan.BrodInfoHttpRepo;
import com.melrefen.airlines.repo.scan.ScanAnalysisRepo;
import com.hwangjr.rxbus.RxBus;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QRCodeActivity extends BaseTitleNavigationActivity implements BarcodeCallback {

    /**
     * Selects what a scan does: a member start publishes the raw text, and a QR page start queries
     * the server. onCreate falls back to the member value when the extra is absent, and any other
     * value matches neither branch.
     */
    public static final int START_TYPE_MEMBER = 100;
    public static final int START_TYPE_QR_PAGE = 101;

    public static final String EXTRA_KEY_START_TYPE = "QRCodeActivity.EXTRA_KEY_START_TYPE";

    /**
     * Both are RxBus event tags. SCAN_SUCCESS carries either a String or a BordInfo, so
     * subscribers must handle both payload types. SCAN_FAILD carries a message string.
     */
    public static final String SCAN_SUCCESS = "QRCodeActivity.SCAN_SUCCESS";
    public static final String SCAN_FAILD = "QRCodeActivity.SCAN_FAILD";


    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView mBarcodeView;

    @BindView(R.id.bt_qr_btn)
    Button qrTextBtn;

    /**
     * Text of the last accepted read: barcodeResult uses it to drop repeats and analyzeScanToken
     * parses it, so it must be set before that method runs.
     */
    public String lastScanText;
    public boolean hasScanned = false;
    public BeepManager beepManager;
    public int startType;
    public WeakHandler handler = new WeakHandler();
    public String pageType;
    public String scanTip;
    public String failedTip;

    /**
     * 初始化扫描界面
     */
    private void initView() {
        mBarcodeView = findViewById(R.id.barcode_scanner);
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        mBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));

        mBarcodeView.initializeFromIntent(getIntent());

        // Asks for one result only: after barcodeResult fires, decoding stops until decodeSingle
        // is called again, as analyzeScanToken does after a reply without data.
        mBarcodeView.decodeSingle(this);
        mBarcodeView.getStatusView().setVisibility(View.GONE);

        beepManager = new BeepManager(this);
        // With no pageType the member start shows the default prompt; otherwise it shows the
        // caller's scanTip and hides the help icon.
        switch (startType) {
            case START_TYPE_MEMBER: //会员
                if (TextUtils.isEmpty(pageType)) {
                    qrTextBtn.setText(R.string.qr_page_flight__scanning);
                } else {
                    qrTextBtn.setText(scanTip);
                    setTitleNavigationRightImageVisible(false);
                }
                break;
            case START_TYPE_QR_PAGE: //二维码界面
                qrTextBtn.setText(R.string.qr_page__scanning);
                break;
        }
    }


    /**
     * 发送扫描后的值
     *
     * @param barData： 值
     */
    public final void publishBordInfo(BordInfo barData) {
        RxBus.get().post(SCAN_SUCCESS, barData);
        dispatchBackPressed();
    }

    /**
     * Posts under the same tag as publishBordInfo but with the raw text as payload. It is used for
     * member scans and as the fallback when the flight lookup fails.
     */
    public final void publishScanText(String barData) {
        RxBus.get().post(SCAN_SUCCESS, barData);
        dispatchBackPressed();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A null or empty read counts as a failure: the prompt text changes and the screen closes
        // without posting any event.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            showScanFailure();
            return;
        }

        // A read identical to the last accepted one is ignored, with no beep and no event;
        // analyzeScanToken clears lastScanText so the same code can be accepted again.
        if (result.getText().equals(lastScanText)) {
            // Prevent duplicate scans
            return;
        }
        lastScanText = result.getText();
        mBarcodeView.setStatusText(result.getText());
        beepManager.playBeepSoundAndVibrate(); // ring

        String flavorName = AndroidManifestUtil.getMetaDataString(
                AppHelper.getContext(),
                "BUILD_TYPE");
        if ("nightly".equalsIgnoreCase(flavorName)
                || "beta".equalsIgnoreCase(flavorName)) {
            new StringBuilder().append("（扫描成功的结果，只在测试环境会出现该提示 ）: ").append(result);
        }

        switch (startType) {
            case START_TYPE_MEMBER: //会员
                publishScanText(lastScanText);
                break;
            case START_TYPE_QR_PAGE: //二维码界面
                // App deep links are resolved by the scan-analysis service from the channel and
                // token in the link; any other text becomes the search key for the BordInfo
                // lookup.
                if (DeepLinkUtil.isHnaAppLink(lastScanText)) {
                    analyzeScanToken();
                } else {
                    queryBordInfo(lastScanText);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qractivity__index__layout);
        super.onCreate(savedInstanceState);

        setStatusBarTransparent();
        setTitleNavigationMiddleTitle(getString(R.string.qr_page__title));
        setTitleNavigationRightImage(R.drawable.ic_help);
        ButterKnife.bind(this);

        // The start type falls back to the member flow; pageType, scanTip and failedTip are null
        // when their extras are absent.
        startType = getIntent().getIntExtra(EXTRA_KEY_START_TYPE, START_TYPE_MEMBER);
        pageType = getIntent().getStringExtra("pageType");
        scanTip = getIntent().getStringExtra("scanTip");
        failedTip = getIntent().getStringExtra("failedTip");

        setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public boolean onClick(View view) {
                if (view == getIvRight()) {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), QRCodeHelpActivity.class);
                    QRCodeActivity.this.startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        // The scanner is configured only after camera permission is granted. If permission is
        // denied, a SCAN_FAILD message is posted and the screen closes, so initView never runs.
        applyPermission("CAMERA", new BaseAppActivity.IPermissionListener() {
            @Override
            public void onAllowPermission() {
                initView();
            }

            @Override
            public void onDenyPermission() {
                //没有授权手机权限
                RxBus.get().post(QRCodeActivity.SCAN_FAILD,
                        "请开启手机相机权限");
                dispatchBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // mBarcodeView is bound in onCreate by ButterKnife, so pause and resume work even when
        // permission was denied and initView did not run.
        mBarcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBarcodeView.resume();
    }

    /**
     * Looks up flight details for the scanned text off the main thread and delivers them on it.
     * When the UI can still be updated, each outcome closes the screen. An error shows its message
     * and publishes the raw text. A reply without data does the same with a fixed message. A reply
     * with data publishes the BordInfo.
     */
    public final void queryBordInfo(final String searchKey) {
        BrodInfoHttpRepo brodInfoHttpRepo = new BrodInfoHttpRepo();
        brodInfoHttpRepo.getBordInfo(searchKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<BordInfo>>() {
                    @Override
                    public boolean onHandledError(PromptMessage promptMessage) {
                        // When the screen can no longer be updated, nothing is shown or posted,
                        // and true is returned just as in the normal path.
                        if (!canDoUiOperation()) {
                            return true;
                        }
                        showToast(promptMessage.getMessageText());
                        publishScanText(searchKey);
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<BordInfo> response) {
                        if (!canDoUiOperation()) {
                            return;
                        }
                        if (response != null && response.getData() != null) {
                            BordInfo bordInfo = response.getData();
                            // A BordInfo with neither a flight number nor a date gets a failure
                            // toast but is still published as the result.
                            if (bordInfo != null && TextUtils.isEmpty(bordInfo.flightNo) && TextUtils.isEmpty(bordInfo.flightDate)) {
                                showToast(getString(R.string.qr_page__scan_un_faild));
                            }
                            publishBordInfo(response.getData());
                        } else {
                            showToast(getString(R.string.qr_page__scan_un_faild));
                            publishScanText(searchKey);
                        }
                    }
                });
    }

    public final void analyzeScanToken() {
        final Uri uri = Uri.parse(lastScanText);
        final String channel = uri.getQueryParameter("channel");
        final String token = uri.getQueryParameter("token");

        getLoadingManager().showLoading(false, getString(R.string.common_loading));
        ScanAnalysisRepo scanAnalysisRepo = new ScanAnalysisRepo(
                AppInjector.getAppComponent().hnaApiService()
        );
        ScanRequest scanRequest = new ScanRequest();
        scanRequest.setToken(token);
        scanRequest.setChannel(channel);

        scanAnalysisRepo.requestBarcodeAnalysis(scanRequest).observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonHandleSubscriber<ApiResponse<ScanResponse>>() {
            @Override
            public boolean onHandledError(PromptMessage promptMessage) {
                if (!canDoUiOperation()) {
                    return true;
                }
                // On error the screen closes after the toast without posting any RxBus event.
                getLoadingManager().hideLoading();
                showToast(promptMessage.getMessageText());
                dispatchBackPressed();
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<ScanResponse> response) {
                if (!canDoUiOperation()) {
                    return;
                }
                getLoadingManager().hideLoading();
                if (response != null && response.getData() != null) {
                    mBarcodeView.pause();
                    // Opens the returned deep link and closes the screen. A response without data
                    // hides the loading indicator, leaves the screen open and scans again.
                    DeepLinkUtil.openHnaDeepLink(context, Uri.parse(response.getData().getDeeplink()));
                    dispatchBackPressed();
                } else {
                    // Clearing lastScanText lets the same code pass the repeat check, and
                    // decodeSingle must be called again because the previous single decode has
                    // ended.
                    lastScanText = null;
                    mBarcodeView.decodeSingle(QRCodeActivity.this);
                }
            }
        });
    }

    /**
     * 扫描失败  提示文案
     */
    public final void showScanFailure() {
        // Start types other than the two known ones change no text but still close the screen.
        switch (startType) {
            case START_TYPE_MEMBER: //会员界面
                qrTextBtn.setText(R.string.qr_page_flight_un_success);
                break;
            case START_TYPE_QR_PAGE: //二维码界面
                qrTextBtn.setText(R.string.qr_page__scan_un_faild);
                break;
        }
        dispatchBackPressed();
    }
}
