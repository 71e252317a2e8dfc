/*
 * Hosts the flight search screen and uses a radio group to switch between a one-way/round-trip
 * fragment and a multi-trip fragment. Each creation or new intent runs initTripFromIntent, which
 * reads optional booking JSON and extras, decides the trip type, rebuilds both fragments and then
 * checks the matching radio button. Checking a button fires the checked-changed handlers, which
 * call showFragment to add, show or hide fragments in one container. currentFragment is the shared
 * state that decides which transaction gets built. Table configuration can switch multi-trip off,
 * which hides its tab and turns multi-trip requests into one-way.
 */
package com.zalnolia.melrefen.business.ticket_book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.melrefen.airlines.tracker.Tracker2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;

public class TicketBookActivity extends BaseTitleNavigationActivity {
    /**
     * Extra keys carry this class's name as a prefix so they do not clash with other extras in the
     * same intent.
     */
    public static final String EXTRA_KEY_BOOK_BACK_FLIGHT =
            TicketBookActivity.class.getName() + "_EXTRA_KEY_BOOK_BACK_FLIGHT";
    public static final String EXTRA_KEY_BOOK_TAB =
            TicketBookActivity.class.getName() + "_EXTRA_KEY_BOOK_TAB";
    public static final String EXTRA_KEY_BOOK_FLIGHT =
            TicketBookActivity.class.getName() + "_EXTRA_KEY_BOOK_FLIGHT";
    public static final String EXTRA_KEY_TRIP_TYPE_TAB =
            TicketBookActivity.class.getName() + "_EXTRA_KEY_TRIP_TYEP_TAB";
    public static String pendingTag;
    @BindView(R.id.mMultiTripRadioGroup)
    RadioGroup mTripGroup;
    @BindView(R.id.rbtn_mul_trip_trip)
    RadioButton mMultiTabBtn;
    /**
     *         1：单程；
     *         2：往返；
     *         3：多程；
     */
    private int tripType = 1;
    private String bookFlightJson;
    private String backFlightInfo;
    private int bookTab;
    private TicketBookFragment singleTripFragment;
    private TicketMulBookFragment multiTripFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing wraps creation; both return paths call activityCreateEndIns, so the started
        // trace is always closed.
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.ticket_book__index__layout);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setMiddleTitle(getString(R.string.ticket_book__title));
        // Without an intent no trip setup runs, so no fragment is added and the container stays
        // empty.
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initTripFromIntent();
        Tracker2.trackEvent("300201");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Multi-trip stays enabled unless the config model multiTripStatus exists and its value is
     * exactly "0"; a missing model, an empty value or any other value leaves it on.
     */
    private static boolean isMultiTripEnabled() {
        boolean isEnabled = true;
        // 下发后是否开启
        TableConfigData config = (TableConfigData) TableFactory.getsInstance().getTable(TableConfigData.class);
        TableConfigData.Model multiTripStatus = config.getModel("multiTripStatus");
        if (multiTripStatus != null) {
            String isMultiTripEnabled = config.getModel("multiTripStatus").value;
            if (!TextUtils.isEmpty(isMultiTripEnabled)) {
                if ("0".equals(isMultiTripEnabled)) {
                    isEnabled = false;
                }
            }
        }
        return isEnabled;
    }

    private void initTripFromIntent() {
        // Clearing first matters: RadioGroup.check on an id that is already checked fires no
        // change. On a repeated call from onNewIntent the handlers would then not run, and the new
        // fragments would never be shown.
        mTripGroup.clearCheck();
        boolean isMultiTripEnabled = isMultiTripEnabled();
        if (!isMultiTripEnabled) {
            mMultiTabBtn.setVisibility(View.GONE);
        }
        String multiTripBookJson = null;
        boolean isRoundTrip = false;
        // Reset on every call so values from a previous intent do not leak into the new fragments.
        this.tripType = 1;
        backFlightInfo = null;
        bookTab = 0;
        bookFlightJson = getIntent().getStringExtra(EXTRA_KEY_BOOK_FLIGHT);
        // Example: JSON with tripType "2" marks a round trip, reads the back-flight extra and the
        // tab (3 when absent) and ends with tripType 2. "3" with multi-trip on passes multiCodes
        // to the multi-trip fragment and reads no extras. Anything else, or "3" with multi-trip
        // off, becomes one-way. If the JSON parses to null, tripType stays 1 and bookTab stays 0.
        if (!TextUtils.isEmpty(bookFlightJson)) {
            TicketBookIndexInfo info = GsonWrap.fromJson(bookFlightJson, TicketBookIndexInfo.class);
            if (info != null) {
                String tripType = info.tripType;
                if ("3".equals(tripType)) {
                    if (isMultiTripEnabled) {
                        this.tripType = 3;
                        multiTripBookJson = info.multiCodes;
                    } else {
                        readExtras();
                        this.tripType = 1;
                    }
                } else if ("2".equals(tripType)) {
                    isRoundTrip = true;
                    readExtras();
                    this.tripType = 2;
                } else {
                    readExtras();
                    this.tripType = 1;
                }
            }
        } else if (isMultiTripEnabled()) {
            this.tripType = getIntent().getIntExtra(EXTRA_KEY_TRIP_TYPE_TAB, 1);
        }

        // Old booking fragments are removed and currentFragment is reset before the new ones are
        // created, so the next showFragment takes the replace path.
        clearFragments();
        singleTripFragment = TicketBookFragment.newInstance(backFlightInfo, bookFlightJson, bookTab, isRoundTrip);
        multiTripFragment = TicketMulBookFragment.newInstance(multiTripBookJson);

        // Checking the button is what displays a fragment, through the matching OnCheckedChanged
        // handler; any value other than 2 or 3 falls through to one-way.
        switch (tripType) {
            case 2:
                mTripGroup.check(R.id.rbtn_round_trip_trip);
                break;
            case 3:
                mTripGroup.check(R.id.rbtn_mul_trip_trip);
                break;
            default:
            case 1:
                mTripGroup.check(R.id.rbtn_one_way_trip);
                break;
        }
    }

    /**
     * Only the single-trip paths call this; the tab defaults to 3 here but stays 0 when this is
     * not called.
     */
    private void readExtras() {
        backFlightInfo = getIntent().getStringExtra(EXTRA_KEY_BOOK_BACK_FLIGHT);
        bookTab = getIntent().getIntExtra(EXTRA_KEY_BOOK_TAB, 3);
    }

    /**
     * Each handler acts only for the button that became checked and ignores the unchecked side, so
     * one switch triggers one display.
     */
    @OnCheckedChanged(R.id.rbtn_one_way_trip)
    public void onCheckedChangeOne(CompoundButton view, boolean isCheck) {
        if(isCheck) {
            showRoundTrip(false);
        }
    }

    @OnCheckedChanged(R.id.rbtn_round_trip_trip)
    public void onCheckedChangeRound(CompoundButton view, boolean isCheck) {
        if(isCheck) {
            showRoundTrip(true);
        }
    }

    @OnCheckedChanged(R.id.rbtn_mul_trip_trip)
    public void onCheckedChangeMul(CompoundButton view, boolean isCheck) {
        if(isCheck) {
            showFragment(multiTripFragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one before setup, because initTripFromIntent reads
        // everything through getIntent.
        setIntent(intent);
        initTripFromIntent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One-way and round-trip share singleTripFragment, so switching between them only flips its
     * round-trip flag and refreshes its view; showFragment returns early when that fragment is
     * already current.
     */
    private void showRoundTrip(boolean isRound) {
        TicketBookFragment.setRoundTrip(singleTripFragment, isRound);
        showFragment(singleTripFragment);
        singleTripFragment.updateRoundTripView(isRound);
    }

    /**
     * Example: the first display replaces the container's content; switching from one-way to
     * multi-trip hides the single fragment and adds the multi one; switching back hides multi and
     * shows the single fragment, which is already added.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            transaction.replace(R.id.lnly_fragment_container, fragment).commit();
        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.lnly_fragment_container, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        } else {
            // The requested fragment is already current, so nothing is committed and
            // currentFragment stays the same.
            return;
        }
        currentFragment = fragment;
    }

    /**
     * Removes only the two booking fragment types and leaves any other fragment in the manager,
     * then drops all three references.
     */
    private void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment: fragments) {
                if (fragment instanceof TicketBookFragment || fragment instanceof TicketMulBookFragment) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }
        singleTripFragment = null;
        multiTripFragment = null;
        currentFragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only bracket the superclass call with instrumentation begin and
     * end markers.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
