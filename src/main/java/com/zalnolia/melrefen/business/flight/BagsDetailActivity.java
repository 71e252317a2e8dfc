/*
 * Shows the baggage count, weight and tag list for a trip, read from a JSON intent extra. onCreate
 * deserializes the "BAGS_DETAIL_PARAMS" extra into BagsInfo and uses only the first entry of
 * esbRes.data. It splits that entry's comma-separated tag string into rows for BagTagAdapter. If
 * any step throws, for example because the extra is missing, the user is sent to the flight page
 * instead.
 */
package com.zalnolia.melrefen.business.flight;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.BagsInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

public class BagsDetailActivity extends BaseTitleNavigationActivity implements
        View.OnClickListener {

    private TextView bagsNumText;

    private TextView bagsWeightText;

    private ListView bagsListView;

    private BagsInfo bagsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.flight__index__bags_detail_layout);
        super.onCreate(savedInstanceState);

        setMiddleTitle(getString(R.string.flight__index__detail_title));
        bagsNumText = findViewById(R.id.tv_flight_bags_num);
        bagsWeightText = findViewById(R.id.tv_flight_bags_weight);
        bagsListView = findViewById(R.id.lv_flight_bags);
        try {
            // getExtras().get(...).toString() throws when the extras or the key are missing, and
            // the catch below turns that into navigation to the flight page.
            bagsInfo = GsonWrap.fromJson(getIntent().getExtras().get("BAGS_DETAIL_PARAMS").toString(), BagsInfo.class);
            // When data is null or has length 0, nothing is filled and the views keep their layout
            // defaults.
            if (bagsInfo != null && bagsInfo.esbRes != null &&
                    bagsInfo.esbRes.data != null && bagsInfo.esbRes.data.length != 0) {

                String psrBagNum = getResources().getString(R.string.flight__index__bags_num).toString();
                // The string resource is a format string that receives psrBags as its only
                // argument. The weight is the raw value with "KG" appended, so 23 becomes "23KG".
                psrBagNum = String.format(psrBagNum, bagsInfo.esbRes.data[0].psrBags);
                bagsNumText.setText(psrBagNum);
                bagsWeightText.setText(bagsInfo.esbRes.data[0].psrBagwht + "KG");

                List<String> psrBagTags = new ArrayList<>();
                String psrBagTag = bagsInfo.esbRes.data[0].psrBagtag;
                // split drops trailing empty pieces, so "A1,B2," gives two rows, "A1" and "B2"; a
                // null tag string gives an empty adapter.
                if (psrBagTag != null && psrBagTag.split(",").length > 0) {

                    String[] psrBagTagArr = psrBagTag.split(",");
                    for (int i = 0; i < psrBagTagArr.length; i++) {
                        psrBagTags.add(psrBagTagArr[i]);
                    }
                }

                BagTagAdapter bagTagAdapter = new BagTagAdapter(psrBagTags, context);
                bagsListView.setAdapter(bagTagAdapter);
            }
        } catch (Exception e) {
            // Any failure while parsing or binding leaves this screen's content and routes through
            // MainActivity.gotoFlightPage.
            MainActivity.gotoFlightPage(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only the update-cabin view id reacts, and it shows a toast; other ids just pass through the
     * instrumentation enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (v.getId() == R.id.rl_flight_update_cabin) {
            showToast(getString(R.string.flight__index__function_building));
        }

        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Key presses are reported to the instrumentation before normal handling; the lifecycle
     * overrides below only wrap the super calls with instrumentation hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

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
