/*
 * Hosts the flight detail screen of the exchange flow. It reads a FlightExchangeData from the
 * intent, wraps it in a FlightDetailModel, and shows a single FlightPage in a ViewPager2 next to a
 * shopping cart controller. A selected flight is searched by ExchangeResultPresenter and a
 * confirmed cart is queried by ExchangeQueryPresenter; both report back through this activity's
 * callback methods. On a round trip's outbound leg, a loaded book item opens
 * FlightExchangeListActivity with request code 104, whose result decides whether this screen stays
 * or finishes. Every exit goes through finishWithIntent, which always returns RESULT_OK with a
 * return_key_sort_info extra.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.melrefen.airlines.business.booking.flight.detail.FlightCardView;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailCallback;
import com.melrefen.airlines.ui.flight.detail.FlightPage;
import com.melrefen.airlines.business.booking.flightexchange.search.ExchangeQueryPresenter;
import com.melrefen.airlines.business.booking.flightexchange.search.ExchangeResultPresenter;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightExchangeListActivity;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.view.LoadingCapable;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity2;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.BookItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班详情页
 */

public class FlightDetailActivity extends BaseActivity2
    implements com.melrefen.airlines.business.booking.flightexchange.search.SearchContract.SearchCallback,
    com.melrefen.airlines.business.booking.flightexchange.search.QueryContract.QueryCallback, LoadingCapable {

  @BindView(R.id.topLayout) ViewGroup mTopLayout;
  @BindView(R.id.tabLayout) TabLayout mTabLayout;
  @BindView(R.id.viewPager) ViewPager2 mViewPager;
  @BindView(R.id.tabGroup) ViewGroup mTabGroup;
  @BindView(R.id.flightCardView) FlightCardView mFlightCardView;

  /**
   * Holds exactly one FlightPage, filled in onCreate, and backs the ViewPager2 adapter.
   */
  private List<FlightPage> pageItems = new ArrayList<>();
  FlightDetailModel model;
  /**
   * Created in onCreate. It is refreshed after a book item loads or the trip index changes, so
   * those paths rely on onCreate having run.
   */
  ShoppingCartController shoppingCartController;
  /**
   * Created lazily on the first selection and reused for later ones.
   */
  private ExchangeResultPresenter exchangePresenter;
  /**
   * Created lazily on the first cart confirm and reused afterwards.
   */
  ExchangeQueryPresenter queryPresenter;


  /**
   * The data must be a FlightSearchItem; any other type throws ClassCastException here. The
   * presenter is built once, but it receives the model's current book item before every search, so
   * it always works from the latest selection.
   */
  @Override
  public void onItemSelected(Object data) {
    FlightSearchItem nbFlightItem = (FlightSearchItem) data;

    if (exchangePresenter == null) {
      exchangePresenter = new ExchangeResultPresenter(this, this, model);
    }
    exchangePresenter.setBookItem(model.getBookItem());

    BookItem searchItem = BookItem.from(nbFlightItem);
    exchangePresenter.search(nbFlightItem, searchItem);
  }


  /**
   * The content view is set before super.onCreate, so the base class's onCreate already runs with
   * the layout in place.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    setContentView(R.layout.booking__flight_detail_legacy_activity);
    super.onCreate(savedInstanceState);
    // Binding must follow setContentView so the @BindView ids can be found.
    ButterKnife.bind(this);

    // exchangeData is dereferenced later in this method, so the caller must supply this extra.
    FlightExchangeData exchangeData = getIntent().getParcelableExtra("extra_key_flight_data");

    model = new FlightDetailModel(this, exchangeData);

    TripType tripType = model.getTripType();
    // The outbound leg titles the header from to to. The round-trip return leg swaps the two
    // places. Other trip types set no titles.
    if (TripTypeUtils.isGoTrip(tripType)) {
      QueryResultParamInfo info = model.getExchangeData().getQueryParamInfo();
      String fromPlace = info.fromPlace;
      // Place names longer than 6 characters are cut to their first 6; a 9-character name keeps
      // characters 0 to 5. The isEmpty check lets null or empty names pass through without calling
      // length on null.
      String leftTitle = !TextUtils.isEmpty(fromPlace) && fromPlace.length() > 6 ?
          fromPlace.substring(0, 6) :
          fromPlace;
      String toPlace = info.toPlace;
      String rightTitle = !TextUtils.isEmpty(toPlace) && toPlace.length() > 6 ?
          toPlace.substring(0, 6) :
          toPlace;

      setLeftTitle(leftTitle);
      setRightTitle(rightTitle);
      setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_to_text));
    } else if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
      QueryResultParamInfo info = model.getExchangeData().getQueryParamInfo();
      // Swapped because the return leg departs from the query's destination.
      String fromPlace = info.toPlace;
      String leftTitle = !TextUtils.isEmpty(fromPlace) && fromPlace.length() > 6 ?
          fromPlace.substring(0, 6) :
          fromPlace;
      String toPlace = info.fromPlace;
      String rightTitle = !TextUtils.isEmpty(toPlace) && toPlace.length() > 6 ?
          toPlace.substring(0, 6) :
          toPlace;

      setLeftTitle(leftTitle);
      setRightTitle(rightTitle);
      setMiddleTitle(getString(R.string.ticket_book__query_result__tv_middle_title_back_text));
    }

    // Clearing first guarantees a single page even if the list already held items.
    pageItems.clear();
    pageItems.add(new FlightPage());
    new FlightDetailPresenter(this).bind(model);

    model.getExchangeData().getShoppingInfo();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    adapter.register(FlightPage.class, new FlightPageViewBinder(model, this));
    adapter.setItems(pageItems);

    // The callback only brackets the default page selection with instrumentation enter and exit
    // calls.
    mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        super.onPageSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
      }
    });
    mViewPager.setAdapter(adapter);

    exchangeData.getShoppingInfo();

    // The tab group is hidden, and only one page is shown.
    mTabGroup.setVisibility(View.GONE);

    // setCallback comes before setup, so the controller already has its callback when setup runs.
    shoppingCartController = new ShoppingCartController(this, model);
    shoppingCartController.setCallback(
        new FlightDetailCallback<BookItem>() {

          // The query uses the model's book item, its trip items, and the cart data as they are at
          // the moment of the confirm.
          @Override public void onConfirm() {
            if (queryPresenter == null) {
              queryPresenter = new ExchangeQueryPresenter(FlightDetailActivity.this,
                  FlightDetailActivity.this, model);
            }
            queryPresenter.query(model.getBookItem(), model.getTripItems(), shoppingCartController.getCartData());
          }

          // Picking a route in the cart returns to that trip through backToTrip, which always
          // forces a new search.
          @Override public void onRouteSelected(int routeIndex) {
            backToTrip(routeIndex);
          }
        });
    shoppingCartController.setup();

    NBSAppInstrumentation.activityCreateEndIns();
  }


  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    // Registered here and unregistered in onStop, so the bus subscriptions are active only while
    // the activity is started.
    RxBus.get().register(this);
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
    RxBus.get().unregister(this);
  }


  /**
   * Shows the loading indicator. Each success and failure callback below hides it.
   */
  @Override
  public void onQueryStart() {
    getLoadingManager().show();
  }

  /**
   * Stores the new book item and refreshes the cart first. Only on the outbound leg of a round
   * trip does it go further: it copies the shopping key and the chosen fare's price point key into
   * the query params, then opens the return-flight list with request code 104. Other trip types
   * stay on this screen.
   */
  @Override
  public void onBookItemLoaded(BookItem bookItem) {
    model.setBookItem(bookItem);
    TripType tripType = model.getTripType();
    shoppingCartController.refresh();
    if (TripType.ROUND_TRIP_GO.equals(tripType)) {
      FlightExchangeData data = model.getExchangeData();
      BookItem item = (BookItem) model.getBookItem();
      FlightSearchItem searchItem = item.flightSearchItem;
      // The keys are written into the query params object before it is put in the intent, so the
      // list screen receives them with the exchange data.
      data.getQueryParamInfo().shoppingKey = data.getShoppingInfo().getShoppingKey();
      data.getQueryParamInfo().pricePointKey = searchItem.getFareInfo().getPricePointKey();

      Intent intent = new Intent(FlightDetailActivity.this, FlightExchangeListActivity.class);
      intent.putExtra("extra_key_flight_data", data);
      intent.putExtra("extra_key_sort_info", getSortInfo());
      startActivityForResult(intent, 104);
    }
    // hide runs on both paths; in the round-trip case it runs after the list screen has been
    // started.
    getLoadingManager().hide();
  }

  @Override
  public void onBookItemFailed() {
    getLoadingManager().hide();
  }

  /**
   * Returns the sort info this activity was started with, or null if the caller passed none.
   */
  private SortInfo getSortInfo() {
    return getIntent().getParcelableExtra("extra_key_sort_info");
  }

  /**
   * Builds the booking process info from the query params, trip info, shopping key, book item and
   * trip items. It then stamps the received account type on it and hands it to
   * TicketBookPocessActivity as a JSON string.
   */
  @Override
  public void onAccountTypeLoaded(String s) {
    FlightExchangeData data = model.getExchangeData();
    data.getQueryParamInfo();
    TicketProcessInfo processInfo =
        TicketProcessInfo.createV2(model.getExchangeData().getQueryParamInfo(), model.getTripInfo(), false,
            model.getExchangeData().getShoppingInfo().getShoppingKey(), model.getBookItem(), model.getTripItems());
    processInfo.setAccountType(s);

    Intent intent = new Intent(context, TicketBookPocessActivity.class);
    intent.putExtra(TicketBookPocessActivity.processInfoKey, GsonWrap.toJsonWithOptions(processInfo, false));
    startActivity(intent);
    getLoadingManager().hide();
  }

  @Override
  public void onAccountTypeFailed() {
    getLoadingManager().hide();
  }

  /**
   * Only request 104 with RESULT_OK and non-null data is handled; a cancelled list leaves this
   * screen unchanged. A missing trip index falls back to the current one, and refreshSearch
   * defaults to false. For example, a result with no extras gives the current index and no search,
   * so returnToTrip only refreshes the cart.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 104) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        int routeIndex =
            data.getIntExtra("return_key_to_trip_index",
                model.getExchangeData().getTripIndex());
        boolean refreshSearch =
            data.getBooleanExtra("return_key_to_trip_search", false);
        SortInfo sortInfo =
            data.getParcelableExtra("return_key_sort_info");
        returnToTrip(routeIndex, refreshSearch, sortInfo);
      }
    }
  }

  /**
   * Always passes refreshSearch as true, so returnToTrip always takes the finishing branch and
   * this screen closes.
   */
  public void backToTrip(int routeIndex) {
    returnToTrip(routeIndex, true, getSortInfo());
  }

  /**
   * This screen stays open only when the index equals the current trip index and no new search is
   * wanted; then it sets the index and refreshes the cart. Otherwise it finishes with the index,
   * the search flag and the sort info. For example, with current index 0, a result of 1 finishes,
   * while 0 without a search stays.
   */
  private void returnToTrip(int routeIndex, boolean refreshSearch, SortInfo sortInfo) {
    boolean refreshSame = model.getExchangeData().getTripIndex() == routeIndex;
    if (refreshSame && !refreshSearch) {
      model.setTripIndex(routeIndex);
      shoppingCartController.refresh();
    } else {
      Intent intent = new Intent();
      intent.putExtra("return_key_to_trip_index", routeIndex);
      intent.putExtra("return_key_to_trip_search", refreshSearch);
      intent.putExtra("return_key_sort_info", sortInfo);
      finishWithIntent(intent);
    }
  }

  /**
   * Routes every finish call through finishWithIntent, so the caller always receives RESULT_OK
   * with a sort info extra.
   */
  @Override
  public void finish() {
    finishWithIntent(null);
  }

  /**
   * Copies the given extras into a fresh intent and adds the starting sort info only when no
   * return_key_sort_info extra is present. An explicit extra is kept even when its value is null.
   */
  private void finishWithIntent(Intent data) {
    Intent result = new Intent();
    if (data != null) {
      result.putExtras(data);
    }
    if (!result.hasExtra("return_key_sort_info")) {
      result.putExtra("return_key_sort_info", getSortInfo());
    }
    setResult(Activity.RESULT_OK, result);
    super.finish();
  }

  /**
   * Like the lifecycle overrides below, this only brackets the default behaviour with
   * instrumentation calls.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
}
