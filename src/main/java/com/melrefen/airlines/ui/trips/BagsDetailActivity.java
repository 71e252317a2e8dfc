/*
 * Shows one passenger's checked baggage: the bag count, the total weight and a list of bag tags.
 * All of it is taken from a BagsInfo JSON passed in the intent extras under "BAGS_DETAIL_PARAMS".
 * onCreate binds the three views and then calls loadBagsInfo; any exception while parsing or
 * filling them leads to MainActivity.launch instead. Only the first data entry is shown. A click
 * on the view with id iv_dial dials a number taken from a string resource.
 */
package com.melrefen.airlines.ui.trips;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.R;
import com.melrefen.airlines.common.BaseTitleNavigationActivity;
import com.melrefen.airlines.repo.response.BagsInfo;
import com.melrefen.airlines.ui.main.MainActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;

/**
 * 行李详情页
 */
@NBSInstrumented
public class BagsDetailActivity extends BaseTitleNavigationActivity implements View.OnClickListener {

    /**
     * Set by loadBagsInfo. When it has no data entries, the three views are left as the layout
     * defines them.
     */
    private BagsInfo bagsInfo;
    private TextView bagCountView;
    private TextView bagWeightView;
    private ListView bagTagListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(2131624083);
        super.onCreate(savedInstanceState);
        setNavigationTitle("托运行李");

        bagCountView = (TextView) findViewById(R.id.bag_count);
        bagWeightView = (TextView) findViewById(R.id.bag_weight);
        bagTagListView = (ListView) findViewById(R.id.bag_tag_list);

        // Catches any exception from loadBagsInfo, such as a missing extras bundle or a missing
        // extra, and falls back to MainActivity.launch. This activity itself is not finished here.
        try {
            loadBagsInfo();
        } catch (Exception e) {
            MainActivity.launch(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 加载行李托运信息
     */
    public final void loadBagsInfo() {
        // toString is called on the looked-up value, so a missing extras bundle or a missing
        // BAGS_DETAIL_PARAMS entry throws here; onCreate catches that.
        bagsInfo = GsonWrap.fromJson(getIntent().getExtras().get("BAGS_DETAIL_PARAMS").toString(), BagsInfo.class);
        // Requires a non-empty data array, and only data[0] is read.
        if (bagsInfo != null && bagsInfo.esbRes != null && bagsInfo.esbRes.data!= null && bagsInfo.esbRes.data.length != 0) {
            String countText = getResources().getString(2132017761).toString();
            // The resource string is a format pattern, and psrBags fills its first placeholder.
            String finalCountText = String.format(countText, bagsInfo.esbRes.data[0].psrBags);
            bagCountView.setText(finalCountText);
            // Weight is shown as the raw value with KG appended, for example a value of 23 becomes
            // "23KG".
            bagWeightView.setText(bagsInfo.esbRes.data[0].psrBagwht + "KG");

            // 处理行李条码信息
            ArrayList<String> bagTagDatas = new ArrayList<String>();
            String psrBagTag = bagsInfo.esbRes.data[0].psrBagtag;
            // Tags are comma-separated, and each piece, untrimmed, becomes one list row. For
            // example, "A1,B2" yields rows A1 and B2, and "A1,,B2" adds a blank row between them.
            // A null tag string leaves the list empty.
            if (psrBagTag != null && psrBagTag.split(",").length > 0) {
                String[] psrArray = psrBagTag.split(",");
                for(int i = 0; i < psrArray.length; i++) {
                    bagTagDatas.add(psrArray[i]);
                }
            }

            // The adapter is created and set even when no tags were found, so the list then shows
            // no rows.
            BagTagAdapter adapter = new BagTagAdapter(bagTagDatas, context);
            bagTagListView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only iv_dial is handled; any other id just passes through the monitoring enter and exit
        // calls.
        switch (view.getId()) {
            case R.id.iv_dial:
                dial(getString(2132017797));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
