/*
 * Shows the flight list inside the exchange screen. The host calls loadShoppingFlights for
 * outbound or loadExchangeFlights for the return leg; the presenter answers through the loading,
 * loaded and failed callbacks, and showFlights copies results into the list backing a
 * MultiTypeAdapter. A sort change re-sorts the presenter's last FlightResult without a new
 * request. A load that fails while the host is not started sets pendingRefresh, and the next
 * resume or visibility change repeats the last request.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailActivity;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightExchangeData;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailModel;
import com.melrefen.airlines.common.ActionCallback;
import com.melrefen.airlines.common.BaseFragment;
import com.melrefen.airlines.common.DialogFactory;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest;
import com.melrefen.airlines.repo.response.flightexchange.FlightResult;
import com.melrefen.airlines.view.SortSelectorView;
import com.melrefen.airlines.view.TopLinearLayoutManager;
import com.melrefen.airlines.view.UserPointInfoView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.hnairlib.common.PromptMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class FlightExchangeListFragment extends BaseFragment
    implements FlightExchangeListContract.FlightListView, SortSelectorView.OnSortChangeListener {
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.sortSelectorView)
  SortSelectorView mSortSelectorView;
  @BindView(R.id.userPointInfoView)
  UserPointInfoView mUserPointInfoView;
  @BindView(R.id.rootLayout)
  View mRootLayout;

  @BindView(R.id.flightTimeNoticeView)
  View mFlightTimeNoticeView;

  /**
   * 列表适配器
   */
  MultiTypeAdapter adapter;
  //航班列表数据
  private final List<FlightWrapper<FlightItem>> flightItems = new ArrayList<>();
  //获取航班数据的请求参数
  TicketSearchInfo shoppingRequest;
  /**
   * Built in inflateView from the arguments and separate from the activity's controller; it
   * supplies the trip type and the exchange data that flight taps update.
   */
  FlightDetailModel flightController;
  //Presenter层
  FlightExchangeListContract.Presenter presenter;
  //业务bean
  QueryResultParamInfo paramInfo;
  //回程航班请求参数
  FlightExchangeBackRequest backRequest;
  //是否刷新数据
  private boolean pendingRefresh = false;
  Unbinder unbinder;

  /**
   * The presenter exists from construction, before any view is inflated, and reports to this
   * fragment for every request.
   */
  public FlightExchangeListFragment() {
    presenter = new FlightExchangeListPresenter();
    presenter.attachView(this);
  }

  /**
   * Argument keys must match the ones inflateView reads back.
   */
  public static FlightExchangeListFragment newInstance(FlightExchangeData flightExchangeData,
      SortInfo sortInfo) {
    FlightExchangeListFragment fragment = new FlightExchangeListFragment();
    Bundle args = new Bundle();
    args.putParcelable("extra_key_fligh_tdata", flightExchangeData);
    args.putParcelable("extra_key_sort_info", sortInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final View inflateView(LayoutInflater inflater, ViewGroup container) {
    View root = inflater.inflate(R.layout.booking__flightexchange_list_fragment, container, false);
    unbinder = ButterKnife.bind(this, root);
    // 排序选择器
    mSortSelectorView.setOnSortChangeListener(this);
    // The incoming sort is applied before any load, because both load methods take their order
    // from the selector.
    SortInfo sortInfo = (SortInfo) getArguments().getParcelable("extra_key_sort_info");
    if (sortInfo != null) {
      mSortSelectorView.setDefaultSort(sortInfo);
    }

    // 列表
    TopLinearLayoutManager layoutManager = new TopLinearLayoutManager(getContext());
    RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
    // Disabling change animations lets refreshed rows redraw without the change cross-fade.
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    mRecyclerView.setLayoutManager(layoutManager);

    //获取页面传参
    flightController = new FlightDetailModel(getContext(), getArguments().getParcelable("extra_key_fligh_tdata"));
    paramInfo = flightController.getExchangeData().getQueryParamInfo();

    return root;
  }

  @Override
  public void onViewCreated(View contentView, Bundle savedInstanceState) {
    super.onViewCreated(contentView, savedInstanceState);

    // A logged-out user is sent to the login screen, but the list setup is not stopped.
    if(!AppComponent.getUserManager().isLogin()){
      LoginActivity.start(getContext());
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    refreshIfVisible();
  }

  /**
   * Three cases: host not started, so flag the refresh and return; visible, so refresh user info
   * and, if flagged, repeat the last request for the trip type; hidden, so clear the flag without
   * loading. Example: a failure while in the background sets the flag, then onResume reloads and
   * clears it.
   */
  private void refreshIfVisible() {
    if (isInBackground()) {
      pendingRefresh = true;
      return;
    }
    if (!isHidden()) {
      AppComponent.getUserManager().refreshUserInfo();
      // 如果是可见状态的话，需要刷新一下
      if (pendingRefresh) {
        if (TripTypeUtils.isGoTrip(flightController.getTripType())) {
          loadShoppingFlights(this.shoppingRequest);
        } else {
          loadExchangeFlights(this.backRequest);
        }
      }
    }
    pendingRefresh = false;
  }

  /**
   * The app is in the background while the host screen is not at least started.
   */
  private boolean isInBackground() {
    // A fragment with no activity counts as background.
    return getActivity() == null
        || !getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
  }

  @Override
  public void onResume() {
    super.onResume();

    refreshIfVisible();
  }

  public final SortInfo getOrderInfo() {
    // Null until views are bound and again after onDestroyView unbinds them.
    return mSortSelectorView != null ? SortInfo.from(mSortSelectorView.getOrderInfo()) : null;
  }

  public final void applySortInfo(SortInfo sortInfo) {
    if (mSortSelectorView != null) {
      mSortSelectorView.updateSort(sortInfo);
    }
  }

  // 请求航班列表
  public final void loadShoppingFlights(TicketSearchInfo shopping) {
    // The request is stored even when not sent, so a later refresh or retry can reuse it; old rows
    // are cleared before the query so stale results are not shown.
    this.shoppingRequest = shopping;
    if (shoppingRequest != null && mSortSelectorView != null) {
      clearFlights();
      presenter.queryShoppingFlights(this.shoppingRequest, mSortSelectorView.getOrderInfo());
    }
  }

  private void clearFlights() {
    flightItems.clear();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public final void loadExchangeFlights(FlightExchangeBackRequest req) {
    this.backRequest = req;
    if (req != null && mSortSelectorView != null) {
      clearFlights();
      presenter.queryBackFlights(req, mSortSelectorView.getOrderInfo());
    }
  }

  // 展示航班列表
  private void showFlights(List<FlightWrapper<FlightItem>> itemList) {
    // The adapter and its click binder are created on the first result only; later calls just
    // replace the list contents and notify.
    flightItems.clear();
    flightItems.addAll(itemList);
    if (adapter == null) {
      adapter = new MultiTypeAdapter();
      // A tap stores the selected flight in the exchange data and starts the detail screen from
      // the host activity, so its result reaches the activity's request-200 branch.
      ItemBinderRegistry.register(adapter, new ItemBinderRegistry(flight -> {
        Intent intent = new Intent(getActivity(), FlightDetailActivity.class);
        FlightExchangeData flightData = flightController.getExchangeData();
        flightData.setSelectedFlight(flight);
        intent.putExtra("extra_key_flight_data", flightData);
        intent.putExtra("extra_key_sort_info", getOrderInfo());
        getActivity().startActivityForResult(intent, 200);
        return Unit.INSTANCE;
      }));

      adapter.setItems(flightItems);
      mRecyclerView.setAdapter(adapter);
    }

    // The notice is shown only when the presenter's latest result is flagged internal.
    FlightResult result = presenter.getFlightResult();
    if(result != null && result.isIsInternal()){
      mFlightTimeNoticeView.setVisibility(View.VISIBLE);
    } else {
      mFlightTimeNoticeView.setVisibility(View.GONE);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbinding, the views are null, so load and sort accessors turn into no-ops or return
    // null.
    unbinder.unbind();
  }


  @Override
  public final void onSortChanged(OrderInfo sortInfo) {
    // Re-sorts the already loaded result locally; the outcome arrives in onFlightsSorted.
    presenter.sortFlights(presenter.getFlightResult(), sortInfo);
  }

  @Override
  public final void onFlightsSorted(List<FlightWrapper<FlightItem>> items) {
    showFlights(items);
    loadingDialog().dismiss();
  }

  @Override
  public final void onShoppingLoading() {
    loadingDialog().setText(getString(R.string.dialog_loading__list_loading_text));
    loadingDialog().show();
  }

  @Override
  public final void onShoppingLoaded(List<FlightWrapper<FlightItem>> items) {
    showFlights(items);
    loadingDialog().dismiss();
  }

  @Override
  public final void onShoppingFailed(PromptMessage err) {
    // A failure while the host is not started shows no dialog and is retried on the next visible
    // refresh.
    if (isInBackground()) {
      pendingRefresh = true;
      return;
    }
    // The outbound error dialog uses departure to arrival, and its retry repeats the stored
    // outbound request.
    String departCityCode = paramInfo.ticketSearchInfo.depAirport.code;
    String arriveCityCode = paramInfo.ticketSearchInfo.arrAirport.code;

    PromptMessage.Builder dialogBuilder =
        DialogFactory.createErrorDialog(getContext(), err, departCityCode, arriveCityCode);
    loadingDialog().showError(dialogBuilder.setCallback(new ActionCallback(getActivity()) {
      @Override
      public final void execute() {
        loadShoppingFlights(FlightExchangeListFragment.this.shoppingRequest);
      }
    }).build());
  }

  @Override
  public final void onBackFlightsLoading() {
    loadingDialog().setText(getString(R.string.dialog_loading__list_loading_text));
    loadingDialog().show();
  }

  @Override
  public final void onBackFlightsLoaded(List<FlightWrapper<FlightItem>> items) {
    showFlights(items);
    loadingDialog().dismiss();
  }

  @Override
  public final void onBackFlightsFailed(PromptMessage err) {
    if (isInBackground()) {
      pendingRefresh = true;
      return;
    }
    // The return leg flies arrival to departure, so the codes are swapped relative to the outbound
    // dialog.
    String departCityCode = paramInfo.ticketSearchInfo.arrAirport.code;
    String arriveCityCode = paramInfo.ticketSearchInfo.depAirport.code;

    PromptMessage.Builder dialogBuilder =
        DialogFactory.createErrorDialog(getContext(), err, departCityCode, arriveCityCode);
    loadingDialog().showError(dialogBuilder.setCallback(new ActionCallback(getActivity()) {
      @Override
      public final void execute() {
        loadExchangeFlights(FlightExchangeListFragment.this.backRequest);
      }
    }).build());
  }
}
