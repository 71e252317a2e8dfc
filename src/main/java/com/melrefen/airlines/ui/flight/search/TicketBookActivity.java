/*
 * Hosts the flight booking screen, where a radio group switches between one-way, round-trip and
 * multi-segment search fragments. initView reads the launch intent, optionally decoding a JSON
 * hot-destination entry to choose the tab, discards earlier booking fragments, builds a fresh pair
 * and checks the matching radio button. The checked-change callbacks do the actual switch: one-way
 * and round-trip share one TicketBookFragment with a round-trip flag, while multi-segment uses
 * TicketMulBookFragment. onNewIntent repeats initView, so a relaunch onto this activity rebuilds
 * both fragments from the new intent.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.melrefen.airlines.config.auto.TableConfigData;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

@AndroidEntryPoint
public class TicketBookActivity extends Hilt_TicketBookActivity {

    private static final String TAG_BOOK = "tag_book";
    private static final String TAG_MUL_BOOK = "tag_mul_book";
    /**
     * Fragment now shown in the container; null means none has been placed yet, which makes
     * switchFragment use replace.
     */
    private Fragment mCurFragment;

    /**
     * 出发地点 请求码
     */
    public static final int BEG_AIRPORT_SELECT_REQUEST_CODE = 200;
    /**
     * 目的地点 请求码
     */
    public static final int END_AIRPORT_SELECT_REQUEST_CODE = 300;
    /**
     * 出发时间选择 请求码
     */
    public static final int BEG_DATE_SELECT_REQUEST_CODE = 100;
    /**
     * 返回时间选择 请求码
     */
    public static final int BACK_DATE_SELECT_REQUEST_CODE = 101;

    /**
     * 热门方案 参数
     */
    public static final String EXTRA_KEY_BOOK_FLIGHT = TicketBookActivity.class.getName() + "_" + "EXTRA_KEY_BOOK_FLIGHT";
    private String mHotDestinationStr;
    /**
     * 往返行程 参数
     */
    public static final String EXTRA_KEY_BOOK_BACK_FLIGHT = TicketBookActivity.class.getName() + "_" + "EXTRA_KEY_BOOK_BACK_FLIGHT";
    /**
     * mBookBackTripStr and mInitTabType are filled only by initNormalTrip, so unless a
     * hot-destination entry selects one-way or round-trip they keep earlier values, starting at
     * null and 0.
     */
    private String mBookBackTripStr;

    /**
     * Tab 类型 参数
     */
    public static final String EXTRA_KEY_BOOK_TAB = TicketBookActivity.class.getName() + "_" + "EXTRA_KEY_BOOK_TAB";
    private int mInitTabType;

    /**
     * 行程类型 Tab 参数
     */
    public static final String EXTRA_KEY_TRIP_TYEP_TAB = TicketBookActivity.class.getName() + "_" + "EXTRA_KEY_TRIP_TYEP_TAB";

    public static final int INIT_TAB_TYPE_XIANJIN = 1;
    public static final int INIT_TAB_TYPE_JIFEN = 2;
    public static final int INIT_TAB_TYPE_NONE = 3;

    private TicketBookFragment mBookFragment;
    private TicketMulBookFragment mMulBookFragment;

    public static String sBeginAirportCode = null;

    @BindView(R.id.rgroup_trip_type)
    RadioGroup mTripGroup;
    @BindView(R.id.rbtn_mul_trip_trip)
    RadioButton mMultiTabBtn;

    private int mCurTab = 1;// 1 单程 2 往返 3 多段

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ticket_book__index__layout);
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        ButterKnife.bind(this);
        setTitleNavigationMiddleTitle(getString(R.string.ticket_book__title));
        // With no intent, initView is skipped: no fragment is created and no tab is checked.
        if (getIntent() == null) {
            return;
        }
        initView();
        TrackerUtils.trackEventCodeOnly2("300201");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initView reads getIntent() throughout, so the new intent must be stored first or the old
        // extras would be reused.
        setIntent(intent);
        initView();

    }

    private void initNormalTrip() {
        mBookBackTripStr = getIntent().getStringExtra(EXTRA_KEY_BOOK_BACK_FLIGHT);
        new StringBuilder().append("mBookBackTripStr 得到传递参数:").append(mBookBackTripStr);
        mInitTabType = getIntent().getIntExtra(EXTRA_KEY_BOOK_TAB, INIT_TAB_TYPE_NONE);
        new StringBuilder().append("mInitTabType 得到传递参数:").append(mInitTabType);
    }

    private void initView() {
        // Clearing first matters on a repeat call: RadioGroup.check ignores an id that is already
        // checked, so without it the same tab would not fire its callback and the freshly built
        // fragments would never be shown.
        mTripGroup.clearCheck();

        boolean isOpenMultiPlanTrip = isShowMulti();
        if (!isOpenMultiPlanTrip)
            mMultiTabBtn.setVisibility(View.GONE);
        mHotDestinationStr = getIntent().getStringExtra(EXTRA_KEY_BOOK_FLIGHT);
        new StringBuilder().append("mHotDestinationStr 得到传递参数:").append(mHotDestinationStr);
        boolean isMulTab = false;
        String multiCodes = null;
        // Without a hot-destination entry the tab comes from EXTRA_KEY_TRIP_TYEP_TAB, default 1,
        // only while multi-segment is enabled; otherwise mCurTab keeps its previous value, 1 on
        // first creation.
        if (TextUtils.isEmpty(mHotDestinationStr)) {
            if (isShowMulti()) {
                mCurTab = getIntent().getIntExtra(EXTRA_KEY_TRIP_TYEP_TAB, 1);
            }
        } else {
            // isMulTab ends true only for a parsed entry with trip type "2"; trip type "3", any
            // other type, or JSON that parses to null all reset it to false.
            isMulTab = true;
            TicketBookIndexInfo indexInfo = GsonWrap.fromJson(mHotDestinationStr, TicketBookIndexInfo.class);
            if (indexInfo != null) {
                String tripType = indexInfo.tripType;
                // Trip type "3" with multi-segment disabled falls through to the one-way branch,
                // since it does not equal "2".
                if ("3".equals(tripType) && isOpenMultiPlanTrip) {
                    this.mCurTab = 3;
                    multiCodes = indexInfo.multiCodes;
                    isMulTab = false;
                } else if ("2".equals(tripType)) {
                    this.initNormalTrip();
                    this.mCurTab = 2;
                } else {
                    this.initNormalTrip();
                    this.mCurTab = 1;
                    isMulTab = false;
                }
            } else {
                isMulTab = false;
            }
        }

        // Old fragments are removed and mCurFragment cleared before the new pair is made, so the
        // next switchFragment call places its fragment with replace.
        removePreFragment();
        mBookFragment = TicketBookFragment.newInstance(
                mBookBackTripStr
                , mHotDestinationStr
                , mInitTabType
                , isMulTab
        );

        mMulBookFragment = TicketMulBookFragment.newInstance(multiCodes);

        // Checking a button fires its OnCheckedChanged handler, which shows the chosen fragment;
        // any mCurTab other than 2 or 3 selects one-way.
        switch (mCurTab) {
            case 1:
            default:
                mTripGroup.check(R.id.rbtn_one_way_trip);
                break;
            case 2:
                mTripGroup.check(R.id.rbtn_round_trip_trip);
                break;
            case 3:
                mTripGroup.check(R.id.rbtn_mul_trip_trip);
                break;
        }
    }

    private boolean isShowMulti() {
        TableConfigData tableConfigData = TableFactory.getsInstance().getTable(TableConfigData.class);

        // Multi-segment is hidden only when the multiTripStatus row exists with value "0"; a
        // missing row or any other value shows it.
        if (tableConfigData.getModel("multiTripStatus") != null) {
            String value = tableConfigData.getModel("multiTripStatus").value;
            if (!TextUtils.isEmpty(value) && "0".equals(value)) {
                return false;
            }
        }
        return true;
    }

    private void removePreFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentBooks = fragmentManager.getFragments();
        if (null != fragmentBooks) {
            final FragmentTransaction removeBookTransaction = fragmentManager.beginTransaction();
            // Only TicketBookFragment and TicketMulBookFragment instances are removed; other
            // fragments are left as they are.
            for (Fragment fm : fragmentBooks) {
                if (fm instanceof TicketBookFragment
                        || fm instanceof TicketMulBookFragment
                ) {
                    removeBookTransaction.remove(fm);
                }
            }
            // The transaction is committed even when no fragment matched, leaving it empty.
            removeBookTransaction.commit();
        }

        mBookFragment = null;
        mMulBookFragment = null;
        mCurFragment = null;
    }

    private void setNormalTripFrag(boolean isBackTrip) {
        // One-way and round-trip reuse the same TicketBookFragment; only the round-trip flag
        // differs, written to its bundle before the switch and then passed to updateTripType.
        boolean isFlightBookBack = isBackTrip;
        TicketBookFragment.updateBundleIsRoundTrip(mBookFragment,
                isFlightBookBack);
        // 切换fragment
        switchFragment(mBookFragment);
        mBookFragment.updateTripType(isFlightBookBack);
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // new fragment
        if (mCurFragment == null) {
            // replace clears whatever the container holds; later switches only hide and show, so
            // each fragment added stays in the container until removePreFragment, and choosing the
            // fragment already shown does nothing.
            transaction.replace(R.id.lnly_fragment_container, fragment)
                    .commit();
            mCurFragment = fragment;
            return;
        }

        // old -> new
        if (mCurFragment != fragment) {
            // The current fragment is always hidden. The new one is added to the container if not yet
            // added, otherwise shown.
            if (!fragment.isAdded()) {
                transaction
                        .hide(mCurFragment)
                        .add(R.id.lnly_fragment_container, fragment).commit();
            } else {
                transaction.hide(mCurFragment).show(fragment).commit();
            }
            mCurFragment = fragment;
        }
    }

    @OnCheckedChanged(R.id.rbtn_one_way_trip)
    public void onCheckedChangeOne(CompoundButton compoundButton, boolean checked) {
        // Unchecked events, including those from clearCheck, are ignored; each handler acts only
        // for the newly checked button.
        if (checked) {
            this.setNormalTripFrag(false);
        }
    }

    @OnCheckedChanged(R.id.rbtn_mul_trip_trip)
    public void onCheckedChangeMul(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            switchFragment(mMulBookFragment);
        }
    }

    @OnCheckedChanged(R.id.rbtn_round_trip_trip)
    public void onCheckedChangeRound(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.setNormalTripFrag(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
