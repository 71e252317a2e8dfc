/*
 * Shows an intro screen for face liveness detection, starts LiveDetectActivity with a fixed set of
 * options, and uploads the captured face when the check passes. Callers enter through
 * startWalletLiveDetactDesActivity, which stores the wallet URL, the token and the route as intent
 * extras that later steps read back. initView binds the views, onInitFinished wires the buttons,
 * and onActivityResult chooses between handleLivenessError and uploadFaceImage from the result
 * bundle. The upload runs on an OkHttp background thread. It then returns to the UI thread to
 * decrypt the reply and, on errCode "200", open the wallet web page with the stored URL.
 */
package com.sybetro.melrefen.Wallet.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sybetro.melrefen.R;
import com.sybetro.melrefen.Wallet.base.AppBaseTitleActivity;
import com.sybetro.melrefen.Wallet.base.GlobalConfig;
import com.sybetro.melrefen.Wallet.statistics.HlfqStatistics;
import com.sybetro.melrefen.Wallet.util.NetUtil;
import com.sybetro.melrefen.Wallet.util.ThirdDesUtils;
import com.sybetro.melrefen.Wallet.util.WalletUtil;
import com.google.gson.Gson;
import com.livedetect.LiveDetectActivity;
import com.livedetect.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletLiveDetactDesActivity extends AppBaseTitleActivity {

    public Button startLiveButton;
    public ImageButton backButton3;
    public TextView titleText;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; it
     * stays 0 unless something assigns it.
     */
    public int requestCode = 0;
    /**
     * Filled from the "result" bundle returned by the detection screen. handleLivenessError reads
     * it again, so it must be set before that call.
     */
    public Bundle liveResultBundle;
    /**
     * Base64 text of the decoded face bitmap, set in onActivityResult just before uploadFaceImage
     * reads it.
     */
    public String faceImageBase64;
    public byte[] picResultBytes;

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        // The back button only closes this screen; no detection is started and no event is
        // reported.
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which statistics event is reported depends on the route extra. A missing route
                // or an unknown value skips reporting, but detection still starts below.
                if (getIntent().getStringExtra("cashLoanairRoute") != null) {
                    switch (getIntent().getStringExtra("cashLoanairRoute")) {
                        case "airTicket":
                            HlfqStatistics
                                    .getInstance()
                                    .reportEvent(getIntent().getStringExtra("token"), "hnhk_loan_Living", WalletLiveDetactDesActivity.this);
                            break;
                        case "whiteStrip":
                            HlfqStatistics
                                    .getInstance()
                                    .reportEvent(getIntent().getStringExtra("token"), "hhbt_credit_step2_face_ok_btn", WalletLiveDetactDesActivity.this);
                            break;
                        case "airStages":
                            HlfqStatistics
                                    .getInstance()
                                    .reportEvent(getIntent().getStringExtra("token"), "bttx_credit_step2_face_ok_btn", WalletLiveDetactDesActivity.this);
                            break;
                    }
                }
                // Detection starts in every case, after the optional report.
                WalletLiveDetactDesActivity.startLiveDetection(WalletLiveDetactDesActivity.this);
            }
        });
    }

    public static void startLiveDetection(WalletLiveDetactDesActivity activity) {
        activity.launchLiveDetectActivity();
    }

    public final void launchLiveDetectActivity() {
        // The options go into a nested Bundle under "comprehensive_set" rather than as direct
        // extras. The numeric settings are passed as strings.
        Intent intent = new Intent(this, LiveDetectActivity.class);
        Bundle configBundle = new Bundle();
        configBundle.putBoolean("isRandomable", true);
        configBundle.putString("actions", "01279");
        configBundle.putString("selectActionsNum", "3");
        configBundle.putString("singleActionDectTime", "8");
        configBundle.putBoolean("isWaterable", false);
        configBundle.putBoolean("openSound", true);
        intent.putExtra("comprehensive_set", configBundle);
        // The result comes back to onActivityResult carrying this same requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_wallet_live_detact_des);
        // Registers this screen with the activity manager so WalletWebViewActivity can later close
        // it through finishActivities.
        GlobalConfig.getActivityManager().addActivity(this);
        startLiveButton = findViewById(R.id.bt_start_live);
        backButton3 = findViewById(R.id.imgbtn_app_titlebar_left);
        titleText = findViewById(R.id.tv_app_titlebar_mid);
        titleText.setText("人脸识别");
    }

    /**
     * Entry point for this screen. "token" is used for statistics and the upload,
     * "cashLoanairRoute" picks the event name, and "hlfqUrl" is the page opened after a successful
     * upload.
     */
    public static void startWalletLiveDetactDesActivity(Context context, String walletUrl, String token, String cashLoanairRoute) {
        Intent liveDetactDesIntent = new Intent(context, WalletLiveDetactDesActivity.class);
        liveDetactDesIntent.putExtra("hlfqUrl", walletUrl);
        liveDetactDesIntent.putExtra("token", token);
        liveDetactDesIntent.putExtra("cashLoanairRoute", cashLoanairRoute);
        context.startActivity(liveDetactDesIntent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled results, are ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // When data is null, liveResultBundle keeps whatever value it already held.
                liveResultBundle = data.getBundleExtra("result");
            }
            if (liveResultBundle != null) {
                // A missing "check_pass" key reads as false and so takes the error path.
                boolean isLiveDetectSuccessful = liveResultBundle.getBoolean("check_pass");
                if (isLiveDetectSuccessful) {
                    picResultBytes = liveResultBundle.getByteArray("pic_result");
                    // The returned image bytes are decoded to a Bitmap and then turned into base64
                    // text by WalletUtil.
                    Bitmap faceImage = BitmapFactory.decodeByteArray(picResultBytes, 0, picResultBytes.length);
                    faceImageBase64 = WalletUtil.bitmapToBase64(faceImage);
                    // The loading dialog shown here is dismissed in onResponse once the server
                    // answers.
                    showLoadingDialog("正在上传...");
                    uploadFaceImage();
                } else {
                    handleLivenessError();
                }
            }
        }
    }

    public final void handleLivenessError() {
        // The error code is read from "mRezion" and checked against each known code in turn. A
        // code that matches none of them shows no toast.
        String errorRegion = liveResultBundle.getString("mRezion");
        if (StringUtils.c(errorRegion, "-1012")) {
            showToast("认证失败：初始化失败，请重试");
        } else if (StringUtils.c(errorRegion, "-1002")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_noface));
        } else if (StringUtils.c(errorRegion, "-1003")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_moreface));
        } else if (StringUtils.c(errorRegion, "-1004")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_notlive));
        } else if (StringUtils.c(errorRegion, "-1005")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_badmovementtype));
        } else if (StringUtils.c(errorRegion, "-1006")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_timeout));
        } else if (StringUtils.c(errorRegion, "-1007")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_pgp_fail));
        } else if (StringUtils.c(errorRegion, "-1008")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_3d));
        } else if (StringUtils.c(errorRegion, "-1009")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_badcolor));
        } else if (StringUtils.c(errorRegion, "-1010")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_badcontinuity));
        } else if (StringUtils.c(errorRegion, "-1011")) {
            showToast("认证失败：" + getString(R.string.htjc_fail_remind_abnormality));
        } else if (StringUtils.c(errorRegion, "-1001")) {
            showToast("认证失败：" + getString(R.string.htjc_guide_time_out));
        } else if (StringUtils.c(errorRegion, "-1013")) {
            showToast("认证失败：授权过期，请联系客服");
        } else if (StringUtils.c(errorRegion, "-1014")) {
            showToast("认证失败：" + getString(R.string.htjc_no_facing_front_camera));
        } else if (StringUtils.c(errorRegion, "-1015")) {
            showToast("认证失败：" + getString(R.string.htjc_no_SDCard));
        }
    }

    public final void uploadFaceImage() {
        // The request payload has three entries, and the token comes from the intent that opened
        // this screen.
        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("token", getIntent().getStringExtra("token"));
        // Whitespace is removed from the base64 text before it is serialized.
        requestData.put("faceImage", WalletUtil.removeWhitespace(faceImageBase64));
        requestData.put("faceImageType", "wallet_face.jpg");

        Gson gson = new Gson();
        String jsonData = gson.toJson(requestData);
        // The plain JSON is passed to buildEncryptedParams, and the resulting map is serialized
        // again. The server therefore receives that map instead of the raw fields.
        final Map encryptedData = WalletUtil.buildEncryptedParams(jsonData);
        final String jsonPostData = gson.toJson(encryptedData);
        // Connectivity is checked first; with no network, only a toast is shown and no request is
        // made.
        if (NetUtil.isNetworkAvailable(WalletLiveDetactDesActivity.this)) {
            // Each upload builds its own client with 60-second connect and read timeouts.
            OkHttpClient eventuallyClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            MediaType uploadFaceImageBodyType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(uploadFaceImageBodyType, jsonPostData.toString());
            final Request request = new Request.Builder()
                    .url(GlobalConfig.getConfig().getBaseUrl() + "/app/user/faceImageInfo/upload")
                    .post(body)
                    .build();
            // enqueue returns at once, and both callbacks run off the main thread, so every UI
            // call below goes through runOnUiThread.
            eventuallyClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WalletLiveDetactDesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("网络请求超时");
                            WalletUtil.dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, on the callback thread, and only the resulting string
                    // is handed to the UI thread.
                    final String responseData = response.body().string();
                    WalletLiveDetactDesActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            try {
                                // The response body is decrypted with the three keys from
                                // GlobalConfig before it is parsed as JSON.
                                String decryptedData = ThirdDesUtils.decrypt(
                                        responseData,
                                        GlobalConfig.getConfig().getDesKey1(),
                                        GlobalConfig.getConfig().getDesKey2(),
                                        GlobalConfig.getConfig().getDesKey3());

                                JSONObject verifyMethodJsonResult = new JSONObject(decryptedData);
                                // Only errCode "200" counts as success and opens the stored
                                // hlfqUrl inside the app. Any other code shows the server's
                                // errMsg.
                                if (verifyMethodJsonResult.getString("errCode").equals("200")) {
                                    WalletWebViewActivity.startWalletWebViewActivity(WalletLiveDetactDesActivity.this, getIntent().getStringExtra("hlfqUrl"), "interior");
                                    showToast("上传成功");
                                } else {
                                    showToast(verifyMethodJsonResult.getString("errMsg"));
                                }
                            } catch (JSONException innerE) {
                                showToast("上传失败，请重试");
                            }
                        }
                    });
                }
            });
        } else {
            showToast("当前网络连接不可用");
        }
    }
}
