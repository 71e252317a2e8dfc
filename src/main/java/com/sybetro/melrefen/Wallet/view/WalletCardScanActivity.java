/*
 * Lets the user photograph both sides of an identity card, previews each shot and uploads the pair
 * for checking. Tapping an image records a tracking event and stores the side in
 * pendingCaptureType. It then launches CameraActivity or asks for camera permission, and
 * onRequestPermissionsResult resumes the capture. onActivityResult decodes the saved JPEG, shows
 * it and keeps a Base64 copy plus a captured flag. Submitting needs both flags, then posts an
 * encrypted JSON body with OkHttp, decrypts the reply and routes by errCode; the three launch
 * extras are read back from the intent throughout and passed to the next screen.
 */
package com.sybetro.melrefen.Wallet.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sybetro.melrefen.R;
import com.sybetro.melrefen.Wallet.base.AppBaseTitleActivity;
import com.sybetro.melrefen.Wallet.base.GlobalConfig;
import com.sybetro.melrefen.Wallet.orcameralib.CameraActivity;
import com.sybetro.melrefen.Wallet.statistics.HlfqStatistics;
import com.sybetro.melrefen.Wallet.util.NetUtil;
import com.sybetro.melrefen.Wallet.util.ThirdDesUtils;
import com.sybetro.melrefen.Wallet.util.WalletUtil;
import com.google.gson.Gson;

import java.io.File;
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

/**
 * 上传身份证照片界面
 */
public class WalletCardScanActivity extends AppBaseTitleActivity {
    //正反面切图显示
    public ImageView cardFrontView;
    /**
     * Each preview shows the full decoded bitmap, while the matching String field below holds the
     * compressed copy that is actually uploaded.
     */
    public ImageView cardBackView;
    //保存拍照切图，用户提交使用
    public String frontImageData;
    /**
     * Each stays null until its side is captured; uploadIdCardImages reads them only after the
     * commit handler has checked both flags.
     */
    public String backImageData;
    /**
     * Set only in onActivityResult, and only when the photo file decoded to a bitmap, so a failed
     * or cancelled capture leaves the previous value.
     */
    public boolean frontCaptured=false;
    public boolean backCaptured = false;
    public Button commitButton;
    public ImageButton titleBarLeftButton;
    public TextView titleBarMidText;
    //请求权限的Code值
    public int permissionRequestCode = 1000;
    //拍照类别：1 - 正面拍照，2 - 反面拍照
    public int pendingCaptureType = 0;
    /**
     * Any of the three values may be null; a null cashLoanairRoute only skips the tracking events,
     * while a null token or hlfqUrl is still forwarded to later screens.
     */
    public static void startWalletCardScanActivity(Context context, String hlfqUrl, String token, String cashLoanairRoute){
        Intent intent=new Intent(context,WalletCardScanActivity.class);
        intent.putExtra("hlfqUrl",hlfqUrl);
        intent.putExtra("token",token);
        intent.putExtra("cashLoanairRoute", cashLoanairRoute);
        context.startActivity(intent);
    }
    @Override
    public void onInitFinished() {
        super.onInitFinished();
        cardFrontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is required because a switch on a null String throws
                // NullPointerException; route values other than the three listed send no event.
                if(getIntent().getStringExtra("cashLoanairRoute")!=null) {
                    switch (getIntent().getStringExtra("cashLoanairRoute")) {
                        case "whiteStrip":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hhbt_credit_step2_idcard1", WalletCardScanActivity.this);
                            break;
                        case "airTicket":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hnhk_loan_idcard1", WalletCardScanActivity.this);
                            break;
                        case "airStages":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "bttx_credit_step2_idcard1", WalletCardScanActivity.this);
                            break;
                    }
                }
                // Set before the permission check, because when permission must be requested this
                // is the only record of which side to capture once the result returns.
                pendingCaptureType=1;
                checkPermissionAndCapture();
            }
        });
        cardBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the front image, but with the back-side event names.
                if(getIntent().getStringExtra("cashLoanairRoute")!=null) {
                    switch (getIntent().getStringExtra("cashLoanairRoute")) {
                        case "whiteStrip":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hhbt_credit_step2_idcard2", WalletCardScanActivity.this);
                            break;
                        case "airTicket":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hnhk_loan_idcard2", WalletCardScanActivity.this);
                            break;
                        case "airStages":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "bttx_credit_step2_idcard2", WalletCardScanActivity.this);
                            break;
                    }
                }
                pendingCaptureType=2;
                checkPermissionAndCapture();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Front is checked first, so with neither side captured the toast asks for the
                // front.
                if(!frontCaptured){
                    Toast.makeText(WalletCardScanActivity.this,"请添加身份证正面",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!backCaptured){
                    Toast.makeText(WalletCardScanActivity.this,"请添加身份证反面",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(getIntent().getStringExtra("cashLoanairRoute")!=null) {
                    switch (getIntent().getStringExtra("cashLoanairRoute")) {
                        case "whiteStrip":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hhbt_credit_step2_ocr_ok_btn", WalletCardScanActivity.this);
                            break;
                        case "airTicket":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "hnhk_loan_idcard_upload", WalletCardScanActivity.this);
                            break;
                        case "airStages":
                            HlfqStatistics.getInstance().trackEvent(getIntent().getStringExtra("token"), "bttx_credit_step2_ocr_ok_btn", WalletCardScanActivity.this);
                            break;
                    }
                }
                // Every outcome of uploadIdCardImages, including the offline branch, dismisses
                // this dialog.
                showLoadingDialog("正在上传...");
                uploadIdCardImages();
            }
        });
    }

    /**
     * 检查权限并拍照
     */
    public final void checkPermissionAndCapture() {
        // When permission is already granted, a pendingCaptureType other than 1 or 2 launches
        // nothing.
        if (ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //打开相机界面拍照
            if(pendingCaptureType==1){
                startFrontCapture();
            } else if(pendingCaptureType==2){
                startBackCapture();
            }
        } else {
            //申请相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
        }
    }

    /**
     * 打开正面相机拍照
     */
    public final void startFrontCapture() {
        // Request code 1001 and this file path must stay in step with the 1001 case in
        // onActivityResult, which re-reads the same file.
        Intent frontIntent = new Intent(WalletCardScanActivity.this, CameraActivity.class);
        frontIntent.putExtra("outputFilePath", cardImagePath("wallet_card01.jpg"));
        frontIntent.putExtra("contentType", "IDCardFront");
        startActivityForResult(frontIntent, 1001);
    }

    /**
     * 打开反面相机拍照
     */
    public final void startBackCapture() {
        // Back-side twin of startFrontCapture, paired with the 1002 case in onActivityResult.
        Intent backIntent = new Intent(WalletCardScanActivity.this, CameraActivity.class);
        backIntent.putExtra("outputFilePath", cardImagePath("wallet_card02.jpg"));
        backIntent.putExtra("contentType", "IDCardBack");
        startActivityForResult(backIntent, 1002);
    }

    /**
     * Each side reuses one fixed file in the app's internal files directory, so a retake
     * overwrites the earlier photo.
     */
    private String cardImagePath(String fileName) {
        return new File(getFilesDir(), fileName).getAbsolutePath();
    }
    /**
     * 发请求， 判断身份证是否通过审核
     */
    public final void uploadIdCardImages(){
        //token
        String token=getIntent().getStringExtra("token");

        // The server gets each image as Base64 with a matching type field that holds its file
        // name.
        Map<String, String> map=new HashMap<>();
        map.put("token",token );
        map.put("idCardImage1",WalletUtil.removeWhitespace(frontImageData));
        map.put("idCardImage1Type","wallet_card01.jpg");
        map.put("idCardImage2",WalletUtil.removeWhitespace(backImageData));
        map.put("idCardImage2Type","wallet_card02.jpg");
        // The plain map becomes JSON, then WalletUtil.buildEncryptedParams wraps that string into
        // a second map, and only that second map is serialised and posted.
        String mapStr=new Gson().toJson(map);
        Map<String, String> dataMap=WalletUtil.buildEncryptedParams(mapStr);
        String postStr=new Gson().toJson(dataMap);
        // When offline, no callback will ever run, so this branch dismisses the loading dialog
        // itself.
        if (NetUtil.isNetworkAvailable(this)) {
            // A new client is built for each upload, with 60-second connect, read and write
            // timeouts.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, postStr.toString());
            Request request = new Request.Builder()
                    .url(GlobalConfig.getInstance().getBaseUrl()+"/app/user/idCardImageInfo/upload")
                    .post(body)
                    .build();
            // enqueue runs the call in the background and OkHttp invokes the callbacks off the
            // main thread, so all UI work is posted through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown for every IOException, not only timeouts.
                            showToast("网络请求超时");
                            dismissLoadingDialog();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the background thread because string() does
                    // blocking I/O and can consume the body only once.
                    final String responseBody = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // The raw reply is decrypted with the DES key, IV and charset from
                            // GlobalConfig before it is parsed as JSON.
                            String decrypted= ThirdDesUtils.decrypt(responseBody,GlobalConfig.getInstance().getDesKey(), GlobalConfig.getInstance().getDesIv(),GlobalConfig.getInstance().getDesCharset());
                            try {
                                JSONObject jsonObject=new JSONObject(decrypted);
                                String errCode=jsonObject.getString("errCode");
                                // errCode is compared as a string. "200" opens live detection;
                                // "10038" reads id, name and dateValid from data and opens the
                                // correction screen. Any other code shows errMsg, and a missing
                                // key lands in the JSONException toast.
                                if(errCode.equals("200")){
                                    //跳转活体检测界面
                                    WalletLiveDetactDesActivity.startWalletLiveDetactDesActivity(WalletCardScanActivity.this,getIntent().getStringExtra("hlfqUrl"),getIntent().getStringExtra("token"),getIntent().getStringExtra("cashLoanairRoute"));
                                    // This screen stays open underneath the next one, so back
                                    // navigation returns here.
                                    showToast("上传成功");

                                } else if(errCode.equals("10038")){
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    String id=data.getString("id");
                                    String name=data.getString("name");
                                    String dateValid=data.getString("dateValid");
                                    //跳转到修正界面
                                    ModifyIdCardInfoActivity.startModifyIdCardInfoActivity(WalletCardScanActivity.this,id,name,dateValid,getIntent().getStringExtra("hlfqUrl"),getIntent().getStringExtra("token"),getIntent().getStringExtra("cashLoanairRoute"));

                                }else {
                                    showToast(jsonObject.getString("errMsg"));
                                }

                            } catch (JSONException e) {
                                showToast("数据解析失败");
                            }
                        }
                    });

                }
            });

        } else {
            dismissLoadingDialog();
            showToast("当前网络连接不可用");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_cradscan_wallet);
        // Registers this screen with the app-wide activity manager from GlobalConfig.
        GlobalConfig.getAppManager().addActivity(this);
        cardFrontView=(ImageView)findViewById(R.id.iv_card01);
        cardBackView=(ImageView)findViewById(R.id.iv_card02);
        commitButton=(Button)findViewById(R.id.bt_commit);
        titleBarLeftButton=(ImageButton)findViewById(R.id.imgbtn_app_titlebar_left);
        titleBarMidText=(TextView)findViewById(R.id.tv_app_titlebar_mid);
        titleBarMidText.setText("上传身份证照片");
        titleBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button only closes this screen; captured data is not kept
                // anywhere else.
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, leaving any earlier preview, flag and
        // Base64 data unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 1001:
                    //1，正面拍照结果
                    Bitmap frontBitmap = BitmapFactory.decodeFile(cardImagePath("wallet_card01.jpg"));
                    if (frontBitmap != null) {
                        cardFrontView.setImageBitmap(frontBitmap);
                        frontCaptured=true;
                        // The preview keeps the original bitmap, while the
                        // WalletUtil.compressBitmap result is the one encoded for upload.
                        frontBitmap=WalletUtil.compressBitmap(frontBitmap,100);
                        frontImageData= WalletUtil.bitmapToBase64(frontBitmap);
                    }
                    break;
                case 1002:
                    //2，反面拍照结果
                    Bitmap backBitmap = BitmapFactory.decodeFile(cardImagePath("wallet_card02.jpg"));
                    if (backBitmap != null) {
                        cardBackView.setImageBitmap(backBitmap);
                        backCaptured=true;
                        backBitmap=WalletUtil.compressBitmap(backBitmap,100);
                        backImageData= WalletUtil.bitmapToBase64(backBitmap);
                    }
                    break;
            }
        }
    }


    /**
     * 判断权限的结果
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 请求结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since each request asks for CAMERA alone.
        if (requestCode == permissionRequestCode) {
            //判断请求是否成功
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相机界面拍照
                if(pendingCaptureType==1){
                    startFrontCapture();
                } else if(pendingCaptureType==2){
                    startBackCapture();
                }
            } else {
                //判断用户是否对请求的权限选择了拒绝
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(this)
                            .setMessage("没有相机和存储权限无法上传身份证")
                            .setPositiveButton("ok",
                                    new DialogInterface.OnClickListener() {
                                        // The retry uses the same request code, so a later grant
                                        // returns to this method and resumes the pending capture.
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            //申请相机权限
                                            ActivityCompat.requestPermissions(WalletCardScanActivity.this, new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
                                        }
                                    }).setNegativeButton("Cancel", null).create().show();
                }
            }
        }
    }
}
