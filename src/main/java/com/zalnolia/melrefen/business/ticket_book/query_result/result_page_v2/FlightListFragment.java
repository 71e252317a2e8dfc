/*
 * Shows one leg of a flight search result as a sortable list, and handles taps on flights and on
 * nearby-route suggestions. Arguments from newInstance set up a FlightListPresenter and the sort
 * bar in inflateView. Each search entry point clears the list and asks the shared FlightController
 * to query. The controller calls back into the show* methods, which may first ask about a
 * recommendation in a dialog and then render through setFlightList. Flight rows and near rows are
 * kept apart in flightItems and nearItems and merged into items, the list behind one lazily built
 * MultiTypeAdapter. The views must be inflated before any search runs, since queries read the sort
 * order from mSortSelectorView.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.melrefen.airlines.ui.flight.result.NearFlightItem;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.list.FlightController;
import com.melrefen.airlines.business.booking.flight.list.FlightItemBinder;
import com.melrefen.airlines.business.booking.flight.list.FlightListListener;
import com.melrefen.airlines.business.booking.flight.list.FlightRecommendBinder;
import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.melrefen.airlines.business.booking.flight.list.ItemBinderRegistry;
import com.melrefen.airlines.business.booking.flight.list.view.FlightListView;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailActivity;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailParams;
import com.melrefen.airlines.common.ActionCallback;
import com.melrefen.airlines.common.DialogFactory;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.request.MultiTripNextRequest;
import com.melrefen.airlines.repo.request.QueryBackAirItineraryRequest;
import com.melrefen.airlines.repo.response.QueryAirItineraryInfo;
import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.config.ZjConfig;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.api.model.flight.NearAirItinerary;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.view.SortSelectorView;
import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.melrefen.airlines.view.TopLinearLayoutManager;
import com.melrefen.airlines.common.BaseFragment;
import com.melrefen.airlines.di.AppComponent;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.business.ticket_book.search.model.BookItemModel;
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.SortInfo;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.main.airport.AirportCache;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import rx.Observable;
import rx.observables.MathObservable;
import rx.schedulers.Schedulers;

/**
 * Acts as the controller's view, as the flight row click listener and as the sort bar listener, so
 * every result and sort change flows back into this one object.
 */
public class FlightListFragment extends BaseFragment implements FlightListView,
        FlightListListener, SortSelectorView.OnSortChangeListener {

    @BindView(R.id.sort_selector_view)
    SortSelectorView mSortSelectorView;
    @BindView(R.id.flight_list_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_flight_time_notice)
    LinearLayout mFlightTimeNoticeView;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    /**
     * Created in inflateView from the flight-data argument, so it is null until the view is first
     * built; error and config code reads its params.
     */
    private FlightListPresenter presenter;
    Unbinder unbinder;
    MultiTypeAdapter adapter;

    private QueryResultParamInfo paramInfo;
    private QueryBackAirItineraryRequest backTripRequest;
    private ArrayList<QueryResultInfo> resultInfos;
    private boolean isGoFlight;
    private TripType tripType;
    /**
     * Tracks whether the user agreed to the recommendation dialog, seeded from the current
     * result's recommendAccepted flag and updated by each dialog answer.
     */
    private boolean acceptRecommend = false;
    /**
     * Backing list for the adapter, always rebuilt as flightItems first and nearItems after,
     * except that showNearItems swaps only the near entries in place.
     */
    private final List<Object> items = new ArrayList();
    /**
     * Last flight list delivered by the controller, kept so near results can be re-merged without
     * querying again.
     */
    private final List<FlightWrapper<FlightItemData>> flightItems = new ArrayList();
    /**
     * Last near-route suggestions, kept across flight reloads; their presence alone decides
     * whether the bottom line is shown.
     */
    private final List<NearFlightItem> nearItems = new ArrayList();
    /**
     * Remembered so multi-trip retry callbacks can repeat the same next-segment query; when it is
     * null they fall back to the searchInfo refresh.
     */
    private MultiTripNextRequest multiTripRequest;
    private QueryResultInfo currentResult;
    private TicketSearchInfo searchInfo;
    private int tripIndex = 0;
    /**
     * When set, a recommend result also starts a near-flight query, and the search error dialog
     * turns its button into a near-flight search.
     */
    private boolean pendingNearSearch = false;

    /**
     * Set only when the error dialog starts a near-flight search, so showRetryError reacts once to
     * that search failing and then clears it.
     */
    private boolean needsNearRefresh = false;
    private boolean comeFromNear = false;
    /**
     * One controller per fragment; attaching in the constructor means callbacks can reach this
     * view as soon as a query is issued.
     */
    private FlightController controller = new FlightController();

    public FlightListFragment() {
        this.controller.attachView(this);
    }

    /**
     * 创建Fragment
     *
     * @param flightDetailParams the flightDetailParams
     * @param sortInfo           the sortInfo
     * @param comeFromNear       是否来自低价发现选择
     * @return fragment
     */
    public static FlightListFragment newInstance(FlightDetailParams flightDetailParams,
                                                 SortInfo sortInfo, boolean comeFromNear) {
        // The keys put here must match the ones inflateView reads back: flight data, sort info and
        // the come-from-near flag.
        FlightListFragment fragment = new FlightListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_fligh_tdata", flightDetailParams);
        bundle.putParcelable("extra_key_sort_info", sortInfo);
        bundle.putBoolean("FlightListFragment_COME_FROM_NEAR", comeFromNear);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The argument key is read exactly as newInstance wrote it, so renaming either side alone
        // leaves params null.
        FlightDetailParams params = getArguments().getParcelable("extra_key_fligh_tdata");
        presenter = new FlightListPresenter(getContext(), params);
        FlightDetailParams flightDetailParamsmParams = presenter.getParams();

        // 判断类别，即用于区分“往返”和“返程”
        isGoFlight = getArguments().getBoolean("FlightListFragment_KEY_TYPE_GO", true);
        tripType = presenter.getTripType();
        resultInfos = presenter.getResultInfos();
        tripIndex = flightDetailParamsmParams.getTripIndex();
        paramInfo = flightDetailParamsmParams.getParamInfo();
        // Trip type, result list, trip index and paramInfo are all copied here once, so later
        // changes to the params do not reach these fields.
        currentResult = presenter.getCurrentResult();

        if (currentResult != null) {
            acceptRecommend = currentResult.recommendAccepted;
        } else {
            acceptRecommend = false;
        }

        // The layout is inflated before ButterKnife binds, and every @BindView field stays null
        // until this bind runs.
        View view = inflater.inflate(R.layout.ticket_book__query_result__fragment_page_v2,
                container, false);
        unbinder = ButterKnife.bind(this, view);

        // 设置排序
        mSortSelectorView.setOnSortChangeListener(this);
        // A null sort argument leaves the selector on its own default order.
        SortInfo sortInfo = getArguments().getParcelable("extra_key_sort_info");

        comeFromNear = getArguments().getBoolean("FlightListFragment_COME_FROM_NEAR", false);

        if (sortInfo != null) {
            mSortSelectorView.setDefaultSort(sortInfo);
        }

        mSortSelectorView.setComeFromNear(comeFromNear);
        // Multi-trip searches decide the local-time notice per segment, while other trip types use
        // the search-wide international check.
        if (TripType.MULTI_TRIP.equals(tripType)) {
            TicketSearchInfo ticketSearchInfo = paramInfo.ticketSearchInfo;
            boolean showNotice = true;
            BookItemModel segment;
            // The notice is hidden when the index is out of range or the segment is null, or when
            // both its ends are domestic; for example, tripIndex 2 with two bookItems hides it.
            if (ticketSearchInfo.bookItems == null || tripIndex < 0
                    || tripIndex >= ticketSearchInfo.bookItems.size()
                    || (segment = ticketSearchInfo.bookItems.get(tripIndex)) == null
                    || !AirportCache.isInternational(segment.getSrc())
                    && !AirportCache.isInternational(segment.getDest())) {
                showNotice = false;
            }
            if (showNotice) {
                mFlightTimeNoticeView.setVisibility(View.VISIBLE);
            } else {
                mFlightTimeNoticeView.setVisibility(View.GONE);
            }
        } else {
            if (paramInfo.ticketSearchInfo.isInternational()) {
                mFlightTimeNoticeView.setVisibility(View.VISIBLE);
            } else {
                mFlightTimeNoticeView.setVisibility(View.GONE);
            }
        }
        // A rebuilt view gets a new layout manager, but the adapter field outlives onDestroyView
        // and is reattached here with its items intact.
        mRecyclerView.setLayoutManager(new TopLinearLayoutManager(getActivity()));
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration spans attach to detach, matched by the unregister in onDetach; this class
        // posts the lowest price on the same bus.
        RxBus.get().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取航班列表中的排序信息
     *
     * @return order info
     */
    public final SortInfo getSortInfo() {
        // Returns null before the view is bound, and callers such as the detail intent pass that
        // null on.
        return mSortSelectorView != null ? SortInfo.from(mSortSelectorView.getOrderInfo()) : null;
    }

    /**
     * 设置航班列表中的排序信息
     * @param sortInfo sortInfo
     */
    public final void setSortInfo(SortInfo sortInfo) {
        if (mSortSelectorView != null) {
            mSortSelectorView.updateSort(sortInfo);
        }
    }

    /**
     * The search info is stored even when the view is not ready, but the query runs only once both
     * it and the sort bar exist; retry callbacks call this again with the stored value.
     */
    public final void setSearchInfo(TicketSearchInfo searchInfo) {
        this.searchInfo = searchInfo;
        if (searchInfo != null && mSortSelectorView != null){
            resetList();
            controller.queryFlights(tripType, this.searchInfo,
                    mSortSelectorView.getOrderInfo());
        }
    }

    /**
     * Only changes later behaviour of showRecommendList and showError; it starts no query itself.
     */
    public final void setPendingNearSearch(boolean pending) {
        this.pendingNearSearch = pending;
    }

    /**
     * Same guard as setSearchInfo, but it issues the multi-trip query, and it is the fallback
     * retry when no multiTripRequest is stored.
     */
    public final void setSearchInfoForRefresh(TicketSearchInfo searchInfo) {
        this.searchInfo = searchInfo;
        if (searchInfo != null && mSortSelectorView != null){
            resetList();
            controller.queryMultiTrip(this.searchInfo,
                    mSortSelectorView.getOrderInfo());
        }
    }

    /**
     * Runs the next-segment query of a multi-trip search with the current sort order, after
     * clearing the list.
     */
    public final void searchMultiTrip(MultiTripNextRequest multiTripRequest) {
        this.multiTripRequest = multiTripRequest;
        if (multiTripRequest != null && mSortSelectorView != null) {
            resetList();
            controller.queryMultiTripNext(this.multiTripRequest,
                    mSortSelectorView.getOrderInfo());
        }
    }

    /**
     * Clears only the displayed items; flightItems and nearItems keep their values, so the bottom
     * line still reflects the previous near results.
     */
    private void resetList() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateBottomLine();
    }

    /**
     * Stores the request for retry callbacks, then queries the return leg with the current sort
     * order.
     */
    public final void searchBackTrip(QueryBackAirItineraryRequest requestInfo) {
        backTripRequest = requestInfo;
        if (backTripRequest != null) {
            resetList();
            controller.queryBackTrip(backTripRequest,
                    mSortSelectorView.getOrderInfo());
        }
    }

    /**
     * Re-sorts the itinerary info already held by the controller, so changing the sort does not
     * start a new search.
     */
    @Override
    public final void onSortChanged(OrderInfo sortInfo) {
        controller.sortFlights(tripType, controller.getItineraryInfo(),
                sortInfo);
    }

    /**
     * Plain results render at once and the loading dialog is closed after the list is set.
     */
    @Override
    public final void showFlightList(List<FlightWrapper<FlightItemData>> itineraries) {
        setFlightList(itineraries);
        loadingDialog().dismiss();
    }

    @Override
    public final void showLoading() {
        loadingDialog().setText(getString(R.string.dialog_loading__list_loading_text));
        loadingDialog().show();
    }

    /**
     * Handles the outbound result that may carry a recommendation: optionally starts a near
     * search, then renders or asks first.
     */
    @Override
    public final void showRecommendList(List<FlightWrapper<FlightItemData>> itineraries) {
        // The near query runs in parallel with showing the main list; its results later arrive
        // through showNearItems.
        if (pendingNearSearch) {
            if (searchInfo != null) {
                controller.queryNearFlights(searchInfo, true);
            }
        }

        QueryAirItineraryInfo queryAirItineraryInfo = controller.getItineraryInfo();
        if (queryAirItineraryInfo != null && queryAirItineraryInfo.recommend) {
            // When recommend is set the list is held back until the user answers; the dialog
            // cannot be dismissed by tapping outside it.
            CommonDialog builder = new CommonDialog(getContext());
            builder.setOutsideCancelable(false);
            String message = queryAirItineraryInfo.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.ticket_book__query_result__dialog_title_show_economy_class_text);
            }
            builder.setContent(message);
            builder.setCancelText(getString(R.string.ticket_book__query_result__dialog_no_text));
            builder.setConfirmText(getString(R.string.ticket_book__query_result__dialog_yes_text));
            builder.setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public final boolean onCancelBtnClick() {
                    // Declining keeps the list hidden and shows an embedded prompt whose action
                    // repeats the search with the stored searchInfo.
                    acceptRecommend = false;
                    loadingDialog().showError(
                            new PromptMessage.Builder()
                                    .setShowType("pm___show_type_embed_layout")
                                    .setMessageText(getString(R.string.ticket_book__query_result__not_ticket_note_text))
                                    .setCallback(new ActionCallback(activity) {
                                        @Override
                                        public final void execute() {
                                            setSearchInfo(searchInfo);
                                        }
                                    }).build()
                    );
                    return true;
                }

                @Override
                public final boolean onConfirmBtnClick() {
                    // Accepting renders the same itineraries this callback received, captured by
                    // the listener.
                    acceptRecommend = true;
                    setFlightList(itineraries);
                    return true;
                }
            });
            builder.show();
        } else {
            setFlightList(itineraries);
        }
        // Runs right after the dialog is shown, so loading closes whether or not the user has
        // answered yet.
        loadingDialog().dismiss();
    }

    /**
     * Replaces only the near rows: old NearFlightItem entries are removed from items and the new
     * ones appended, so flight rows keep their order. For example, [F1, F2, N1] with two new near
     * items becomes [F1, F2, Na, Nb].
     */
    @Override
    public final void showNearItems(List<NearFlightItem> recommendItems) {
        nearItems.clear();
        nearItems.addAll(recommendItems);

        // The adapter may not exist yet if near results arrive before any flight list, and items
        // is used below.
        initAdapter();

        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();

            if (object instanceof NearFlightItem) {
                iterator.remove();
            }
        }

        items.addAll(nearItems);
        adapter.notifyDataSetChanged();
        updateBottomLine();

        loadingDialog().dismiss();
    }

    /**
     * Builds the outbound error dialog from the search's departure and arrival codes.
     */
    @Override
    public final void showError(PromptMessage apiError) {

        String orgCode = paramInfo.ticketSearchInfo.depAirport.code;
        String dstCode = paramInfo.ticketSearchInfo.arrAirport.code;

        PromptMessage.Builder dialogBuilder = DialogFactory.createErrorDialog(getContext(), apiError, orgCode, dstCode);
        dialogBuilder.setCallback(new ActionCallback(activity) {
            @Override
            public final void execute() {
                // With a pending near search, the dialog action searches near routes instead of
                // retrying, and it marks needsNearRefresh so a failure of that query is reported
                // by showRetryError.
                if (pendingNearSearch) {
                   needsNearRefresh = true;
                   controller.queryNearFlights(searchInfo, false);
                   Tracker2.trackRoute("300242", searchInfo.depAirport.code, searchInfo.arrAirport.code,
                           searchInfo.departDate.formatDate());
                   return;
                }
                setSearchInfo(searchInfo);
            }
        });

        // In near-search mode the button is relabelled and shown, and the title and image are
        // cleared.
        if (pendingNearSearch) {
            dialogBuilder.setButtonText(AppContext.get().getString(R.string.ticket_book_item_near_flight_search));
            dialogBuilder.setButtonVisible(true);
            dialogBuilder.setTitle(null);
            dialogBuilder.imageRes = 0;
        }

        loadingDialog().showError(dialogBuilder.build());
    }

    /**
     * Ignored unless needsNearRefresh was set by the near-search path of showError; it then falls
     * back to empty airport codes when searchInfo is null.
     */
    @Override
    public final void showRetryError(PromptMessage apiError) {
        if (needsNearRefresh) {
            String orgCode = "";
            String dstCode = "";
            if (searchInfo != null) {
                orgCode = searchInfo.depAirport.code;
                dstCode = searchInfo.arrAirport.code;
            }
            PromptMessage.Builder dialogBuilder = DialogFactory.createErrorDialog(getContext(), apiError,
                    orgCode, dstCode);
            dialogBuilder.setCallback(new ActionCallback(activity) {
                @Override
                public final void execute() {
                    controller.queryNearFlights(searchInfo, false);
                }
            });
            loadingDialog().showError(dialogBuilder.build());
            // Cleared after one dialog, so later retry errors are ignored until showError starts
            // another near search.
            needsNearRefresh = false;
        }
    }

    @Override
    public final void showLoadingOnRetry() {
        loadingDialog().setText(getString(R.string.dialog_loading__list_loading_text));
        loadingDialog().show();
    }

    /**
     * Return-leg results: an embedded prompt whose action repeats the back-trip query, or the
     * list, followed by closing the loading dialog.
     */
    @Override
    public final void showBackList(List<FlightWrapper<FlightItemData>> itineraries) {
        QueryAirItineraryInfo queryAirItineraryInfo = controller.getItineraryInfo();
        boolean accepted;
        if (queryAirItineraryInfo != null && queryAirItineraryInfo.recommend
                && (accepted = acceptRecommend) && !accepted) {
            loadingDialog().showError(
                    new PromptMessage.Builder()
                            .setShowType("pm___show_type_embed_layout")
                            .setMessageText(getString(R.string.ticket_book__query_result__not_ticket_note_text))
                            .setCallback(new ActionCallback(activity) {
                                @Override
                                public final void execute() {
                                    searchBackTrip(backTripRequest);
                                }
                            }).build()
            );
        } else {
            setFlightList(itineraries);
        }
        loadingDialog().dismiss();
    }

    /**
     * Origin and destination are swapped relative to showError because this error belongs to the
     * return leg.
     */
    @Override
    public final void showBackError(PromptMessage apiError) {
        String orgCode = paramInfo.ticketSearchInfo.arrAirport.code;
        String dstCode = paramInfo.ticketSearchInfo.depAirport.code;

        PromptMessage.Builder dialogBuilder = DialogFactory.createErrorDialog(getContext(), apiError, orgCode, dstCode);
        loadingDialog().showError(dialogBuilder.setCallback(new ActionCallback(activity) {
            @Override
            public final void execute() {
                searchBackTrip(backTripRequest);
            }
        }).build());
    }

    @Override
    public final void showLoadingOnBack() {
        loadingDialog().setText(getString(R.string.dialog_loading__list_loading_text));
        loadingDialog().show();
    }

    /**
     * 展示列表
     *
     * @param itineraries the list
     */
    @Override
    public final void showMultiList(List<FlightWrapper<FlightItemData>> itineraries) {
        // Same recommendation flow as showRecommendList, but declining retries the multi-trip
        // query instead of the plain search.
        QueryAirItineraryInfo queryAirItineraryInfo = controller.getItineraryInfo();
        if (queryAirItineraryInfo != null && queryAirItineraryInfo.recommend) {

            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setOutsideCancelable(false);
            String message = queryAirItineraryInfo.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.ticket_book__query_result__dialog_title_show_economy_class_text);
            }
            dialog.setContent(message);
            dialog.setCancelText(getString(R.string.ticket_book__query_result__dialog_no_text));
            dialog.setConfirmText(getString(R.string.ticket_book__query_result__dialog_yes_text));
            dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public final boolean onCancelBtnClick() {
                    acceptRecommend = false;
                    loadingDialog().showError(
                            new PromptMessage.Builder()
                                    .setShowType("pm___show_type_embed_layout")
                                    .setMessageText(getString(R.string.ticket_book__query_result__not_ticket_note_text))
                                    .setCallback(new ActionCallback(activity) {
                                        @Override
                                        public final void execute() {
                                            // Prefers repeating the next-segment request; without
                                            // one it refreshes the whole multi-trip search from
                                            // searchInfo.
                                            if (multiTripRequest != null) {
                                                searchMultiTrip(multiTripRequest);
                                                return;
                                            }
                                            setSearchInfoForRefresh(searchInfo);
                                        }
                                    }).build()
                    );
                    return true;
                }

                @Override
                public final boolean onConfirmBtnClick() {
                    acceptRecommend = true;
                    setFlightList(itineraries);
                    return true;
                }
            });
            dialog.show();
        } else {
            setFlightList(itineraries);
        }
        loadingDialog().dismiss();
    }

    @Override
    public final void showMultiError(PromptMessage apiError) {
        // Airport codes come from the segment at the presenter's trip index, so the dialog names
        // the leg that failed.
        int multiTicketIndex = presenter.getParams().getTripIndex();
        BookItemModel bookItemModel =
                presenter.getParams().getParamInfo().ticketSearchInfo.bookItems.get(multiTicketIndex);
        String orgCode = bookItemModel.getSrc().code;
        String dstCode = bookItemModel.getDest().code;
        PromptMessage.Builder dialogBuilder = DialogFactory.createErrorDialog(getContext(), apiError,
                orgCode, dstCode);
        loadingDialog().showError(dialogBuilder.setCallback(new ActionCallback(activity) {
            @Override
            public final void execute() {
                if (multiTripRequest != null) {
                    searchMultiTrip(multiTripRequest);
                    return;
                }
                setSearchInfoForRefresh(searchInfo);
            }
        }).build());
    }

    /**
     * Stores the list first so a later near result can merge with it, but renders nothing while
     * the controller has no itinerary info.
     */
    private void setFlightList(List<FlightWrapper<FlightItemData>> list) {
        flightItems.clear();
        flightItems.addAll(list);
        // This guard also protects applyConfigs, which reads fields of the itinerary info without
        // checking it.
        if (controller.getItineraryInfo() == null) {
            return;
        }

        // The adapter must exist before refreshItems calls notifyDataSetChanged on it.
        initAdapter();
        refreshItems();
        sortByLowestPrice();
        applyConfigs();
    }

    /**
     * Each config prefers a value passed in the fragment arguments and falls back to the one in
     * the itinerary info; newInstance sets neither key.
     */
    private void applyConfigs() {
        MemberDayConfig memberDayConfig =
                getArguments().getParcelable("FlightListFragment_KEY_MEMBER_DAY_CONFIG");
        if (memberDayConfig == null) {
            memberDayConfig = controller.getItineraryInfo().memberDayConfig;
        }
        presenter.setMemberDayConfig(memberDayConfig);

        ZjConfig zjConfig = getArguments().getParcelable("FlightListFragment_KEY_ZJ_CONFIG");
        if (zjConfig == null) {
            zjConfig = controller.getItineraryInfo().zjConfig;
        }
        presenter.setZjConfig(zjConfig);

        presenter.setVipRefundTip(controller.getItineraryInfo().vipRefundTip);
    }

    /**
     * Builds the adapter once; a later call returns at once, so the click handler and binders are
     * registered a single time.
     */
    private void initAdapter() {
        if (adapter == null) {

            adapter = new MultiTypeAdapter();

            // Flight row taps go through this lambda, and the Unit it returns only satisfies the
            // Kotlin function type.
            ItemBinderRegistry.register(adapter, new ItemBinderRegistry(item -> {

                // A logged-out user gets a toast and the login screen with request code 100; a
                // logged-in user opens flight details with request code 200, delivered to the
                // activity's result callback.
                if (!AppComponent.getUserManager().isLogin()) {
                    ClickThrottle.showToast(AppContext.get().getString(R.string.ticket_book__query_result__not_login_note_text),
                            1);
                    LoginActivity.startForResult(getActivity(), 100);
                } else {
                    Intent intent = new Intent(getActivity(), FlightDetailActivity.class);
                    FlightDetailParams params = presenter.getParams();
                    // The selected itinerary is set on the presenter's params object before it is
                    // put on the intent, and the current sort goes with it.
                    params.setSelectedItem(item);
                    intent.putExtra("extra_key_flight_data", params);
                    intent.putExtra("extra_key_sort_info", getSortInfo());
                    getActivity().startActivityForResult(intent, 200);
                    trackItinerary(item.getItinerary());
                }

                return Unit.INSTANCE;
            }));

            // NearFlightItem maps to two binders. The linker chooses the recommend layout for
            // type 7 and the normal flight layout for every other type.
            adapter.register(NearFlightItem.class)
                    .to(new FlightRecommendBinder(), new FlightItemBinder(this))
                    .withJavaClassLinker((com.drakeet.multitype.JavaClassLinker<NearFlightItem>) (position, itineraryItem) -> {
                        // 类型 7 使用推荐布局，其余使用普通航班布局
                        if (itineraryItem.position == 7) {
                            return FlightRecommendBinder.class;
                        }
                        return FlightItemBinder.class;
                    });

            // The adapter is given the fragment's items list, which the other methods change
            // before each notifyDataSetChanged.
            adapter.setItems(items);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Rebuilds the displayed list from scratch, flights first and near suggestions after.
     */
    private void refreshItems() {
        items.clear();
        items.addAll(flightItems);
        items.addAll(nearItems);
        adapter.notifyDataSetChanged();
        updateBottomLine();
    }

    /**
     * The line is shown only when at least one near item exists, whatever the flight count.
     */
    private void updateBottomLine() {
        if (CollectionUtil.isEmpty(nearItems)) {
            mBottomLine.setVisibility(View.GONE);
        } else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the cheapest flight on a computation thread and posts its lowest price on the bus
     * under "flight_list_lowest_price"; an empty list emits nothing, so nothing is posted.
     */
    private void sortByLowestPrice() {
        // 取最低价的航班
        MathObservable.from(Observable.from(flightItems))
                .min(new Comparator<FlightWrapper<FlightItemData>>() {
                    @Override
                    public final int compare(FlightWrapper<FlightItemData> flightWrapper,
                                       FlightWrapper<FlightItemData> flightWrapper2) {
                        // Prices are strings parsed as doubles. For example, "1200" and "980.5"
                        // differ by 219.5, so the result is positive.
                        double subtract = Double.parseDouble(flightWrapper.getData().getItinerary().getLowestPrice()) -
                                Double.parseDouble(flightWrapper2.getData().getItinerary().getLowestPrice());
                        return Double.compare(subtract, 0d);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .compose(RxLoadingTransformer.create())
                .subscribe(new CommonHandleSubscriber<FlightWrapper<FlightItemData>>(this) {
                    // Rows with a null itinerary post nothing.
                    @Override
                    public final void onHandledNext(FlightWrapper<FlightItemData> flightWrapper) {
                        if (flightWrapper.getData().getItinerary() != null) {
                            flightWrapper.getData().getItinerary().getLowestPrice();
                            RxBus.get().post("flight_list_lowest_price",
                                    flightWrapper.getData().getItinerary().getLowestPrice());
                        }
                    }

                    // Returns true for every error, including price strings that do not parse as
                    // numbers.
                    @Override
                    public final boolean onHandledError(PromptMessage apiError) {
                        return true;
                    }
                });
    }

    /**
     * Releases the ButterKnife bindings; the adapter and item lists stay in the fragment for the
     * next inflateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends a click event with the search's origin and destination, the itinerary's flight numbers
     * and its date; it does nothing when either input is null.
     */
    private void trackItinerary(AirItinerary itinerary) {
        if (paramInfo == null || itinerary == null) {
            return;
        }
        String orgAirport = paramInfo.orgCode;
        String destAirport = paramInfo.dstCode;

        StringBuilder builder = new StringBuilder();
        List<String> flightList = itinerary.getFltNosList();
        // Joins flight numbers with commas and no trailing separator, for example ["A1", "B2"]
        // becomes "A1,B2".
        for (int i = 0; i < flightList.size(); i++) {
            builder.append(flightList.get(i));
            if (i < flightList.size() - 1) {
                builder.append(",");
            }
        }
        // Removes every dash from the date, so a value shaped like YYYY-MM-DD becomes YYYYMMDD.
        String depDate = itinerary.getDepDate().replaceAll("-", "");
        String flight_no = builder.toString();

        // 行为
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("300206", Tracker2.currentTime());
        FlightInfoBean flightInfo = new FlightInfoBean(orgAirport, destAirport, depDate);
        flightInfo.setFlight_no(flight_no);
        BizInfoBean bizInfoBean = new BizInfoBean();
        bizInfoBean.setFlight_info(flightInfo);
        behaviourInfoBean.setBiz_info(bizInfoBean);
        Tracker.trackEvent("300206", behaviourInfoBean);
    }

    /**
     * 特推优惠机票点击
     *
     */
    @Override
    public final void onNearItemClick(NearFlightItem item) {
        // Opens a fresh result screen for the suggested route instead of changing this list.
        NearAirItinerary data = item.getItinerary();

        String orgCode = data.getOrgCode();
        String dstCode = data.getDstCode();

        // Only the airports come from the suggestion; passengers, cabins, trip type, dates and
        // cabin text are copied from the current searchInfo.
        QueryResultParamInfo resultParamInfo = QueryResultParamInfo.create(
                TicketSearchInfo.create(AirportCache.getAirport(orgCode), AirportCache.getAirport(dstCode),
                        searchInfo.adultCount, searchInfo.childCount, searchInfo.babyCount, searchInfo.cabins,
                        searchInfo.tripType, searchInfo.departDate, searchInfo.returnDate,
                        searchInfo.cabinDesc), false);

        Intent intent = new Intent(activity, QueryResultActivity.class);

        // The new screen receives its parameters as a JSON string, together with the
        // come-from-near flag and a new SortInfo built with 1.
        intent.putExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO",
                GsonWrap.toJsonWithOptions(resultParamInfo, false));
        intent.putExtra("Q_KEY_COME_FROM_NEAR", true);

        intent.putExtra("extra_key_sort_info",
                new SortInfo(1));

        activity.startActivity(intent);
        Tracker2.trackRoute("300243", orgCode, dstCode, searchInfo.departDate.formatDate());
    }
}
