/*
 * Shows ID card details passed in as Intent extras, lets the user edit the name and uploads it
 * with the token before moving on to the live-detection description screen. The starter method
 * packs six extras; initData reads them into the views, and the upload and the next screen read
 * token, hlfqUrl and cashLoanairRoute from the Intent again. The next button is enabled only while
 * the trimmed name is non-empty. A click reports a statistics event chosen by the route and then
 * sends an encrypted JSON request with OkHttp. The reply is decrypted with the DES settings in
 * GlobalConfig and branches on its errCode.
 */
package com.sybetro.melrefen.Wallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ModifyIdCardInfoActivity extends AppBaseTitleActivity{
    public EditText nameInput;
    public TextView idCardText, dateValidText;
    public Button nextButton;
    public ImageButton backButton2;
    /**
     * Extra keys: "id" for the card number, plus "name", "dateValid", "hlfqUrl", "token" and
     * "cashLoanairRoute"; the last three are passed on to the next screen after a successful
     * upload.
     */
    public static void startModifyIdCardInfoActivity(Context context, String idcard, String name, String dateValid, String hlfqUrl, String token, String cashLoanairRoute) {

        Intent intent = new Intent(context, ModifyIdCardInfoActivity.class);
        intent.putExtra("id", idcard);
        intent.putExtra("name", name);
        intent.putExtra("dateValid", dateValid);
        intent.putExtra("hlfqUrl", hlfqUrl);
        intent.putExtra("token", token);
        intent.putExtra("cashLoanairRoute", cashLoanairRoute);
        context.startActivity(intent);
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // A name of only spaces trims to empty and disables the button, so an upload never
            // starts from a blank name typed here.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!WalletUtil.isEmpty(nameInput.getText().toString().trim())) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The null check comes first because switching on a null String throws. An unknown
                // route reports nothing, and the upload runs in every case.
                if (getIntent().getStringExtra("cashLoanairRoute") != null) {
                    String cashLoanairRoute = getIntent().getStringExtra("cashLoanairRoute");
                    switch (cashLoanairRoute) {
                        case "airTicket":
                            HlfqStatistics.getInstance().reportEvent(getIntent().getStringExtra("token"), "hnhk_loan_idcard_confirm", ModifyIdCardInfoActivity.this);
                            break;
                        case "whiteStrip":
                            HlfqStatistics.getInstance().reportEvent(getIntent().getStringExtra("token"), "hhbt_loan_idcard_confirm", ModifyIdCardInfoActivity.this);
                            break;
                        case "airStages":
                            HlfqStatistics.getInstance().reportEvent(getIntent().getStringExtra("token"), "bttx_loan_idcard_confirm", ModifyIdCardInfoActivity.this);
                            break;
                    }
                }
                onNextClicked(ModifyIdCardInfoActivity.this);
            }
        });
    }

    public static void onNextClicked(ModifyIdCardInfoActivity modifyIdCardInfoActivity) {
        modifyIdCardInfoActivity.uploadIdCardInfo();
    }

    /**
     * Builds the body in stages: token and trimmed name go to Gson JSON,
     * WalletUtil.buildEncryptedParams wraps that string, and the resulting map is serialized
     * again. Without a network, only a toast is shown and nothing is sent.
     */
    public final void uploadIdCardInfo() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", getIntent().getStringExtra("token"));
        params.put("userName", nameInput.getText().toString().trim());
        Map jsonParams = WalletUtil.buildEncryptedParams(new Gson().toJson(params));
        String data = new Gson().toJson(jsonParams);
        boolean b = NetUtil.isNetworkAvailable(this);
        if (b) {
            // Each upload builds its own client with 60-second connect, read and write timeouts.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody mBody = RequestBody.create(JSON, data.toString());
            final Request request = new Request.Builder()
                    .url(GlobalConfig.getPackageConfig().getBaseUrl() + "/app/user/idCardImageInfo/modify")
                    .post(mBody)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    // OkHttp calls back on a background thread, so the toast and the dialog change
                    // are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("网络请求超时");
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the background thread, because string() does
                    // blocking I/O and a response body can be consumed only once.
                    final String responseText = response.body().string();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissLoadingDialog();
                            // Decrypts with the key, IV and charset from the package config before
                            // the JSON is parsed.
                            String responseData = ThirdDesUtils.decrypt(responseText, GlobalConfig.getPackageConfig().getDesKey(), GlobalConfig.getPackageConfig().getDesIv(), GlobalConfig.getPackageConfig().getDesCharset());
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                String errCode = jsonObject.getString("errCode");
                                // errCode is compared as the string "200". Success opens the next
                                // screen with the route extras. Any other code finishes this
                                // screen and shows errMsg. A missing field or malformed JSON
                                // raises JSONException, which shows a parse-failure toast and
                                // keeps the screen open.
                                if (errCode.equals("200")) {
                                    WalletLiveDetactDesActivity.startWalletLiveDetactDesActivity(ModifyIdCardInfoActivity.this, getIntent().getStringExtra("hlfqUrl"), getIntent().getStringExtra("token"), getIntent().getStringExtra("cashLoanairRoute"));
                                    showToast("上传成功");
                                } else {
                                    finish();
                                    String errMsg = jsonObject.getString("errMsg");
                                    showToast(errMsg);
                                }


                            } catch (JSONException e) {
                                showToast("数据解析失败");
                            }

                        }
                    });

                }
            });
        } else {
            showToast("当前网络连接不可用");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The card number and validity date are for display only; only the name can be edited and
        // uploaded.
        Intent intent = getIntent();
        String idCard = intent.getStringExtra("id");
        intent.getStringExtra("token");
        String name = intent.getStringExtra("name");
        String dateValid = intent.getStringExtra("dateValid");
        idCardText.setText(idCard);
        nameInput.setText(name);
        dateValidText.setText(dateValid);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_modify_id_card_info);
        // Assumes GlobalConfig's activity manager already exists, since it registers without the
        // null check the cash screen performs.
        GlobalConfig.getActivityManager().addActivity(this);
        nameInput = (EditText) findViewById(R.id.et_name);
        idCardText = (TextView) findViewById(R.id.tv_idcard);
        dateValidText = (TextView) findViewById(R.id.tv_idTime);
        nextButton = (Button) findViewById(R.id.bt_next);
        titleView = (TextView) findViewById(R.id.tv_app_titlebar_mid);
        titleView.setText("身份证信息");
        backButton2 = (ImageButton) findViewById(R.id.imgbtn_app_titlebar_left);
        // The back button only closes this screen and sends nothing.
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
