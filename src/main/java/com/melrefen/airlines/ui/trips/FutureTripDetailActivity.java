/*
 * Hosts a single FlightFragment in the container view. The fragment is built from three intent
 * extras: a trip string, an along-passenger string, and a from-type int that defaults to -1 when
 * absent. The lifecycle and key overrides only add NBS instrumentation calls around the superclass
 * behaviour.
 */
package com.melrefen.airlines.ui.trips;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melrefen.airlines.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FutureTripDetailActivity extends BaseTripActivity {
    /**
     * All three extra keys are derived from AllFlightActivity.class, not this class, each with its
     * own suffix. Callers starting this activity must put extras under these same constants.
     */
    public static final String FLIGHT_TRIP_EXTRA = android.support.v4.media.b_2.j(AllFlightActivity.class, new StringBuilder(), "_FLIGHT_TRIP");
    public static final String ALONG_PASSENGER_EXTRA = android.support.v4.media.b_2.j(AllFlightActivity.class, new StringBuilder(), "_FLIGHT_ALONG_PASSENGER");
    public static final String FROM_TYPE_EXTRA = android.support.v4.media.b_2.j(AllFlightActivity.class, new StringBuilder(), "_FROM_TYPE");

    private FlightFragment flightFragment;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(2131624086);
        super.onCreate(savedInstanceState);

        // A new fragment is created on every onCreate, whatever savedInstanceState holds. A
        // missing from-type arrives as -1.
        flightFragment = FlightFragment.newInstance(getIntent().getStringExtra(FLIGHT_TRIP_EXTRA), getIntent().getStringExtra(ALONG_PASSENGER_EXTRA), getIntent().getIntExtra(FROM_TYPE_EXTRA, -1));

        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().m();
        transaction.p(R.id.container, flightFragment);
        transaction.h();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the default handling, and the superclass result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onRestart() {
        // Begin and end markers bracket the super call, so the measured span covers the
        // framework's own restart work.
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
        // Start is reported to the state monitor before super.onStart, and stop before
        // super.onStop.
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
