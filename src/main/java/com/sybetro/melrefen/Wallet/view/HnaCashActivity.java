/*
 * Shows a cash screen for a URL passed in the launching Intent and uses the URL's
 * "hlisCreditStatus" query parameter to decide what happens next. A status of NOCREDIT, while the
 * static flagNoCredit is false, forwards the URL to WalletWebViewActivity and closes this screen.
 * Any other status reveals the browser button and guide image and schedules a message that opens a
 * browser chooser three seconds later. processUrl uses the views found in initView and the handler
 * built in initData, so both must be set before onInitFinished runs.
 */
package com.sybetro.melrefen.Wallet.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybetro.melrefen.R;
import com.sybetro.melrefen.Wallet.base.AppBaseTitleActivity;
import com.sybetro.melrefen.Wallet.base.GlobalConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HnaCashActivity extends AppBaseTitleActivity {

    public TextView titleText;
    public TextView bottomText;
    public ScrollView assessmentScroll;
    public ImageView rightButton;
    public ImageView guideImage;
    public Button commitButton;
    public ImageButton leftButton;
    public String url;
    public List<String> queryValues;
    public String creditStatus;
    public String browserUrl;
    public Handler handler;

    /**
     * Sets only the URL extra and leaves flagNoCredit at whatever value an earlier launch gave it,
     * or false if none did.
     */
    public static void startCashActivity(Context context, String url) {
        Intent intent = new Intent(context, HnaCashActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Static, so every instance shares it and it keeps its value between launches; when true, a
     * NOCREDIT status takes the browser path instead of being forwarded to the web view.
     */
    public static boolean flagNoCredit;

    public static void startCashActivity(Context context, String url, boolean flagNoCredit) {
        Intent intent = new Intent(context, HnaCashActivity.class);
        intent.putExtra("url", url);
        HnaCashActivity.flagNoCredit = flagNoCredit;
        context.startActivity(intent);
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        url = getIntent().getStringExtra("url");
        processUrl(url);
        leftButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBrowser(HnaCashActivity.this);
            }
        });
        commitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Returns the value of "hlisCreditStatus", or null when the URL has no such parameter. A
     * repeated key keeps its last value, so "?hlisCreditStatus=A&hlisCreditStatus=NOCREDIT" yields
     * "NOCREDIT".
     */
    public final String parseCreditStatus(String url) {
        Uri uri = Uri.parse(url);
        Set<String> keys = uri.getQueryParameterNames();
        Iterator<String> iterator = keys.iterator();
        Map<String, String> map = new HashMap<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Replaced on each key, so after the loop this field holds only the values of the last
            // key iterated.
            queryValues = uri.getQueryParameters(key);
            for (int i = 0; i < queryValues.size(); i++) {
                String value = queryValues.get(i);
                map.put(key, value);
            }
        }
        return map.get("hlisCreditStatus");
    }

    public static void launchBrowser(HnaCashActivity hnaCashActivity) {
        hnaCashActivity.showBrowserChooser();
    }

    /**
     * Uses browserUrl, which processUrl sets only when a credit status was found; the chooser lets
     * the user pick the app that handles the VIEW intent.
     */
    public final void showBrowserChooser() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(browserUrl);
        intent.setData(uri);
        startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }

    /**
     * A null status does nothing, leaving the button and guide in their layout state; the NOCREDIT
     * comparison is case-sensitive.
     */
    public final void processUrl(String url) {
        creditStatus = parseCreditStatus(url);
        if (creditStatus != null) {
            browserUrl = url;
            if (creditStatus.equals("NOCREDIT") && !flagNoCredit) {
                WalletWebViewActivity.startWalletWebViewActivity(this, browserUrl, "interior");
                finish();
            } else {
                rightButton.setVisibility(View.VISIBLE);
                guideImage.setVisibility(View.VISIBLE);
                // open the browser chooser automatically after three seconds
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Creates the shared activity manager lazily before registering this screen with it.
        if (GlobalConfig.getActivityManager() == null) {
            GlobalConfig.initActivityManager();
        }
        GlobalConfig.getActivityManager().addActivity(this);
        // Message 1, posted by processUrl, opens the browser chooser; any other what value is
        // ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case 1:
                        launchBrowser(HnaCashActivity.this);
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_hna_cash);
        titleText = (TextView) findViewById(R.id.tv_app_titlebar_mid);
        bottomText = (TextView) findViewById(R.id.tv_cash_bottom);
        assessmentScroll = (ScrollView) findViewById(R.id.sl_assessment);
        rightButton = (ImageView) findViewById(R.id.imgbtn_app_titlebar_right);
        guideImage = (ImageView) findViewById(R.id.iv_cash_guide);
        commitButton = (Button) findViewById(R.id.bt_commit);
        leftButton = (ImageButton) findViewById(R.id.imgbtn_app_titlebar_left);
        titleText.setText("白条提现");
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops a pending message 1 so the chooser does not open after this screen is
            // destroyed.
            handler.removeMessages(1);
        }
        super.onDestroy();
    }
}
