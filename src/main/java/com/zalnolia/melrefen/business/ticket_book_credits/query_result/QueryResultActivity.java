package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.melrefen.airlines.di.AppComponent;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.result_page.ResultPageAdapter;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.task.InterTaxInfoTask;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.task.TaxInfoTask;
import com.zalnolia.melrefen.business.user_center.presenter.UserInfoPresenter;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;

/**
 * The older points-booking result screen: the outbound flights (page 0) and, for a round trip, the
 * return flights (page 1), each a {@link QueryResultFragment} of the points search. A price point
 * tapped on page 0 is the outbound choice; a round trip then goes on to page 1 for the return
 * choice. With every leg chosen the booking goes on to the points booking form
 * (TicketBookPocessActivity). The bar at the bottom shows the choice and clears it.
 */
public class QueryResultActivity extends BaseTitleNavigationActivity {
    public static final String EXTRA_PARAM_INFO = QueryResultActivity.class.getName() + "_EXTRA_KEY_PARAMINFO";

    QueryResultParamInfo queryInfo;
    ViewPager viewPager;
    /** The price point last tapped (either leg); null when cleared. */
    ResultPageAdapter.FareChoice selectedItem;
    ResultPageAdapter.FareChoice firstChoice;
    ResultPageAdapter.FareChoice secondChoice;
    JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo firstFare;
    JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo secondFare;
    int goFreeBag;
    int backFreeBag;
    /** Taxes (yuan) of the outbound and return choice; for an international trip firstTax is the trip's. */
    double firstTax;
    double secondTax;

    private QueryResultFragment firstFragment;
    private QueryResultFragment secondFragment;
    private TextView routeView;
    private View choiceLayout;
    private TextView choiceView;
    private TextView taxView;
    private UserInfoPresenter fortunePresenter;

    /** The intent that opens the screen for this points search. */
    public static Intent createIntent(Context context, QueryResultParamInfo paramInfo) {
        Intent intent = new Intent(context, QueryResultActivity.class);
        intent.putExtra(EXTRA_PARAM_INFO, GsonWrap.toJson(paramInfo, false));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.credits_query_result_activity);
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_PARAM_INFO);
        if (!TextUtils.isEmpty(json)) {
            queryInfo = GsonWrap.fromJson(json, QueryResultParamInfo.class);
        }
        // Without a search there is nothing to list.
        if (!QueryResultParamInfo.isInit(queryInfo)) {
            showToastGetParamFailed();
            finish();
            return;
        }
        routeView = findViewById(R.id.credits_tv_route);
        choiceLayout = findViewById(R.id.credits_lnly_choice);
        choiceView = findViewById(R.id.credits_tv_choice);
        taxView = findViewById(R.id.credits_tv_tax);
        findViewById(R.id.credits_tv_clear_choice).setOnClickListener(new QueryResultActivity$15(this));
        choiceView.setOnClickListener(new QueryResultActivity$16(this));

        firstFragment = QueryResultFragment.newInstance(QueryResultFragment.ParamInfo.create(queryInfo, false, null));
        firstFragment.setResultListener(new QueryResultActivity$23(this));
        if (isRoundTrip()) {
            secondFragment = QueryResultFragment.newInstance(QueryResultFragment.ParamInfo.create(queryInfo, true, null));
        }
        viewPager = findViewById(R.id.credits_vp_query_result);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? firstFragment : secondFragment;
            }

            @Override
            public int getCount() {
                return secondFragment == null ? 1 : 2;
            }
        });
        viewPager.addOnPageChangeListener(new QueryResultActivity$24(this));
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        if (queryInfo != null && viewPager != null) {
            RxBus.get().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the return page, back goes to the outbound page first.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            viewPager.post(new QueryResultActivity$25(this));
            return;
        }
        super.onBackPressed();
    }

    /** A price point tapped in a result list: the outbound or return choice. */
    @Subscribe(tags = {@Tag(ResultPageAdapter.EVENT_TAG_SELECT_FARE)})
    public void onFareChosen(ResultPageAdapter.FareChoice choice) {
        if (!canDoUiOperation() || choice == null || choice.segment == null || choice.fare == null) {
            return;
        }
        selectedItem = choice;
        if (!choice.isBackFlyRoute) {
            // A new outbound choice drops the return one, which was made for the old outbound flight.
            firstChoice = choice;
            firstFare = choice.fare;
            secondChoice = null;
            secondFare = null;
        } else {
            secondChoice = choice;
            secondFare = choice.fare;
        }
        refreshSelection(selectedItem);
        access$3500(this, selectedItem);
        queryTax(choice.isBackFlyRoute);
        if (isRoundTrip() && secondChoice == null) {
            secondFragment.setGoCabinCode(firstFare.getCabinCode());
            viewPager.setCurrentItem(1);
        } else {
            new QueryResultActivity$5(this).run();
        }
    }

    /**
     * Asks the tax of the leg just chosen. A domestic leg is asked alone (outbound into firstTax,
     * return into secondTax); an international trip is asked as one, with the free baggage of its
     * legs, and its tax goes into firstTax.
     */
    private void queryTax(boolean returnLeg) {
        if (firstFragment.getInternalRoute()) {
            new InterTaxInfoTask(new QueryResultActivity$8(this, new QueryResultActivity$17(this)))
                    .query(firstFare.pricePointKey, secondFare == null ? null : secondFare.pricePointKey);
        } else if (returnLeg) {
            new TaxInfoTask(new QueryResultActivity$7(this, new QueryResultActivity$18(this))).query(secondFare.pricePointKey);
        } else {
            secondTax = 0.0;
            new TaxInfoTask(new QueryResultActivity$7(this, new QueryResultActivity$17(this))).query(firstFare.pricePointKey);
        }
    }

    final void refreshFirstTax() {
        refreshTax();
    }

    final void refreshSecondTax() {
        refreshTax();
    }

    /** The choice bar's tax: both legs' taxes together. */
    private void refreshTax() {
        taxView.setText(getString(R.string.credits_query_result_tax, String.valueOf(firstTax + secondTax)));
    }

    boolean isRoundTrip() {
        return queryInfo.includedBackFlyRoute;
    }

    final JifenQueryBackAirItineraryInfo.AirItineraryInfo getFirstSegment() {
        return firstChoice == null ? null : firstChoice.segment;
    }

    final JifenQueryBackAirItineraryInfo.AirItineraryInfo getSecondSegment() {
        return secondChoice == null ? null : secondChoice.segment;
    }

    /** The shopping key of the outbound search, which the booking quotes. */
    static String access$5700(QueryResultActivity activity) {
        return activity.firstFragment == null ? null : activity.firstFragment.getShoppingKey();
    }

    /** The choice bar: the outbound and return flights chosen so far. */
    final void refreshSelection(ResultPageAdapter.FareChoice item) {
        StringBuilder text = new StringBuilder();
        if (firstChoice != null) {
            text.append(describe(firstChoice));
        }
        if (secondChoice != null) {
            text.append(" / ").append(describe(secondChoice));
        }
        choiceView.setText(text.toString());
        choiceView.setSelected(item != null);
    }

    private static String describe(ResultPageAdapter.FareChoice choice) {
        return choice.segment.fltNo + " " + choice.fare.getCabinCode() + " " + choice.fare.originalPoint;
    }

    /** Rebuilds the pages after a change of choice: the return page gets the outbound cabin anew. */
    final void refreshPages() {
        if (secondFragment != null) {
            secondFragment.setGoCabinCode(firstFare == null ? null : firstFare.getCabinCode());
        }
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** The outbound flights are in: the header shows the route and day searched. */
    final void showResult() {
        routeView.setText(queryInfo.fromPlace + " - " + queryInfo.toPlace + "  "
                + (queryInfo.ticketSearchInfo.departDate == null ? "" : queryInfo.ticketSearchInfo.departDate.formatDate()));
    }

    final void loadFirstPage() {
        firstFragment.searchCurrentDate();
    }

    /** The member's points account, asked once the outbound flights are in (shown by access$3400). */
    static void access$4900(QueryResultActivity activity) {
        if (activity.fortunePresenter == null) {
            activity.fortunePresenter = new UserInfoPresenter();
            activity.fortunePresenter.setFortuneCallback(new QueryResultActivity$20(activity));
        }
        activity.fortunePresenter.queryFortuneInfo(AppComponent.getUserManager().getCid());
    }

    /** The member's points and overdraft left (null: none) into the search and onto the pages. */
    static void access$3400(QueryResultActivity activity, double jifen, Double overdraft) {
        activity.queryInfo.jifen = jifen;
        activity.queryInfo.overdraft = overdraft;
        activity.firstFragment.updateJifen(jifen, overdraft);
        if (activity.secondFragment != null) {
            activity.secondFragment.updateJifen(jifen, overdraft);
        }
    }

    /** The return page: the flights back on the return day, searched anew. */
    static void access$5100(QueryResultActivity activity) {
        if (activity.secondFragment == null || activity.queryInfo.ticketSearchInfo.returnDate == null) {
            return;
        }
        String depDate = activity.queryInfo.ticketSearchInfo.departDate == null ? null
                : activity.queryInfo.ticketSearchInfo.departDate.formatDate();
        activity.secondFragment.searchBackFlight(depDate, activity.queryInfo.ticketSearchInfo.returnDate.formatDate(), true);
    }

    /** Drops both choices. */
    static void access$6200(QueryResultActivity activity) {
        activity.firstTax = 0.0;
        activity.secondTax = 0.0;
        activity.firstChoice = null;
        activity.secondChoice = null;
        activity.firstFare = null;
        activity.secondFare = null;
    }

    /** Shows the choice bar for a choice; null hides it. */
    static void access$3500(QueryResultActivity activity, ResultPageAdapter.FareChoice item) {
        activity.choiceLayout.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }

    /** Unmarks a choice that was cleared. */
    static void access$4300(QueryResultActivity activity, ResultPageAdapter.FareChoice item) {
        if (item != null && item == activity.selectedItem) {
            activity.selectedItem = null;
        }
    }

    /** Told the tax of a leg (yuan), or that it could not be had. */
    interface TaxCallback {
        void onTaxLoaded(double taxCount);

        void onTaxFailed();
    }

    static boolean access$6400(QueryResultActivity activity) {
        return activity.isRoundTrip();
    }
}
