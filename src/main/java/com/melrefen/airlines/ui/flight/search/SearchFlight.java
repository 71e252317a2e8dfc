/*
 * Connects a fragment's flight-search screen to its SearchFlightViewModel and decides where a
 * search result leads. init observes the view model's params and builds a chain of four remind
 * handlers. A Success result either runs the remind chain, when isLoggedIn is true, or goes
 * through a login check. Both paths end in navigateToResult, which opens the query-result or the
 * exchange-list screen. The object follows the fragment's lifecycle and is on RxBus only between
 * onStart and onStop, so handleCashMsg receives events only then.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.OnClick;

import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.ui.activities.BookRemindBean;
import com.melrefen.airlines.ui.activities.FilterListRemind;
import com.melrefen.airlines.ui.activities.MemberDayRemind;
import com.melrefen.airlines.ui.activities.NormalRemind;
import com.melrefen.airlines.ui.activities.RemindManager;
import com.melrefen.airlines.ui.activities.ZhijianRemind;
import com.melrefen.airlines.ui.flight.result.QueryResultActivity;
import com.melrefen.airlines.ui.flight.resultmile.FlightExchangeListActivity;
import com.melrefen.airlines.utils.LoginRequireUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Utils;

/**
 * 绑定官飞首页功能,实现登录并且查询功能.
 */
public class SearchFlight implements DefaultLifecycleObserver {

  public AppCompatActivity activity;
  public Fragment fragment;
  public SearchFlightNavigator navigator;
  public SearchFlightViewModel viewModel;
  public RemindManager filterRemind;
  public RemindManager memberDayRemind;
  public RemindManager zhijianRemind;
  public RemindManager normalRemind;

  /**
   * activity is read once here, so the fragment must already be attached to an AppCompatActivity;
   * the field is not refreshed later.
   */
  public SearchFlight(Fragment fragment, SearchFlightNavigator navigator,
      SearchFlightViewModel viewModel) {
    this.fragment = fragment;
    this.activity = (AppCompatActivity) fragment.getActivity();
    this.navigator = navigator;
    this.viewModel = viewModel;
    fragment.getLifecycle().addObserver(this);
  }


  /**
   * When isLoggedIn is true, the remind chain runs and may navigate at once. When it is false, the
   * JP login check runs and navigation happens only if access is granted.
   */
  private void handleSearchParams(SearchFlightParams searchParams) {
    if (isLoggedIn()) {
      showBookRemind();
      return;
    }
    requireLoginThenSearchJP();
  }

  /**
   * Example: if getParams holds an Error, or a Success whose data is null, params stays null, a
   * failure toast shows and nothing is reset or opened. The params are captured before reset, so
   * the launch uses the values read here.
   */
  public final void navigateToResult() {
    Result<SearchFlightParams> result = viewModel.getParams().getValue();
    SearchFlightParams params = null;
    if (result instanceof Result.Success) {
      params = ((Result.Success<SearchFlightParams>) result).getData();
    }
    if (params == null) {
      Utils.showToast(Utils.getString3(R.string.ticket_book__index__query_faild2));
      return;
    }
    viewModel.reset();
    if (isLoggedIn()) {
      startQueryResultActivity(params);
    } else {
      startExchangeListActivity(params);
    }

  }


  @Override
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @OnClick(R.id.bt_searchTicket)
  @SingleClick
  public void onSearchBtnClicked(View v) {
    // A click on the same view within 1000 ms of the last one is dropped before clearSearchParams
    // runs.
    if (Utils.isRepeatClick(v, 1000L)) {
      return;
    }
    clearSearchParams();
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    // Registering on every start and unregistering on stop keeps RxBus subscriptions balanced
    // across repeated start and stop cycles.
    RxBus.get().register(this);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    RxBus.get().unregister(this);
  }

  /**
   * Requires initRemindChain to have run, because it calls filterRemind. If showRemind returns
   * false, navigation happens at once. If it returns true, this method stops, and handleCashMsg is
   * the path that can later call navigateToResult.
   */
  public final void showBookRemind() {
    BookRemindBean bean = new BookRemindBean();
    bean.setInter(isInternational());
    boolean isOver = filterRemind.showRemind(activity, bean);
    if (!isOver) {
      navigateToResult();
    }

  }

  public final void requireLoginThenSearch() {
    // A false result ends the flow with no toast and no retry.
    boolean result = LoginRequireUtils.checkAccessWithLogin(false,
        null,
        true, 16, "", "LIGHT");
    "验证结果: ".concat("" + result);
    if (!result) {
      return;
    }
    navigateToResult();
  }

  public final void requireLoginThenSearchJP() {
    // Same check as requireLoginThenSearch but with the 17 and "JP" arguments. This is the path
    // taken when isLoggedIn is false.
    boolean result = LoginRequireUtils.checkAccessWithLogin(false,
        null,
        true, 17, "JP", "");
    "验证结果: ".concat("" + result);
    if (!result) {
      return;
    }
    navigateToResult();
  }

  /**
   * Same check as requireLoginThenSearch, but on success it calls clearSearchParams instead of
   * navigating.
   */
  public final void requireLoginThenReset() {
    boolean result = LoginRequireUtils.checkAccessWithLogin(false,
        null,
        true, 16, "", "LIGHT");
    "验证结果: ".concat("" + result);
    if (!result) {
      return;
    }
    clearSearchParams();
  }


  public void init(View root) {
    // The observer uses the fragment's view lifecycle, so results stop arriving once the view is
    // destroyed and the observer is removed.
    observeQueryResult(fragment.getViewLifecycleOwner(), viewModel);
    initRemindChain();
  }


  public final void initRemindChain() {
    filterRemind = new FilterListRemind();
    memberDayRemind = new MemberDayRemind();
    zhijianRemind = new ZhijianRemind();
    normalRemind = new NormalRemind();

    // Chain order is filter list, member day, zhijian, then normal. showBookRemind enters it at
    // filterRemind.
    filterRemind.setNext(memberDayRemind);
    memberDayRemind.setNext(zhijianRemind);
    zhijianRemind.setNext(normalRemind);
  }


  public final void startQueryResultActivity(SearchFlightParams params) {
    Intent intent = new Intent(activity, QueryResultActivity.class);
    intent.putExtra("extra_input_key_paraminfo", params);
    fragment.startActivity(intent);
  }

  public final void startExchangeListActivity(SearchFlightParams params) {
    fragment.startActivity(FlightExchangeListActivity.newIntent(activity, params));
  }

  public final void observeQueryResult(LifecycleOwner owner, SearchFlightViewModel viewModel) {
    viewModel.getParams().observe(owner, result -> handleQueryResult(result));
  }

  public final void handleQueryResult(Result<SearchFlightParams> result) {
    // A result that is neither Success nor Error, including null, is ignored.
    if (result instanceof Result.Success) {
      SearchFlightParams searchFlightParams = ((Result.Success<SearchFlightParams>) result).getData();
      handleSearchParams(searchFlightParams);
      return;
    } else if (result instanceof Result.Error) {
      String msg = ((Result.Error) result).getErrorMassage();
      Utils.showToast(msg);
    }
  }


  @Subscribe(tags = {@Tag("BookRemind_TAG")})
  public void handleCashMsg(BookRemindBean newsMsgBean) {
    String operatType = newsMsgBean.getType();
    boolean needLogin = newsMsgBean.isNeedLogin();
    // Example: type "0" with needLogin true goes to requireLoginThenReset, and any other type with
    // needLogin true goes to requireLoginThenSearch. Without needLogin, both go straight to
    // navigateToResult.
    if ("0".equals(operatType)) {
      if (needLogin) {
        requireLoginThenReset();
      } else {
        navigateToResult();
      }
    } else {
      if (needLogin) {
        requireLoginThenSearch();
      } else {
        navigateToResult();
      }

    }
  }


  /**
   * Whether this is a cash search. True leads to the remind chain and the query result screen;
   * a points search needs a login and goes to the exchange list.
   */
  public boolean isLoggedIn() {
    return viewModel.isCashSearch();
  }


  public final void clearSearchParams() {
    // What follows depends on what the view model then posts to getParams, which handleQueryResult
    // observes.
    viewModel.clickSearch(null);

  }


  public boolean isInternational() {
    return viewModel.isLoading();
  }
}
