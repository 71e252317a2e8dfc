/*
 * Shows one page of credit-redemption flight results. It rebuilds its parameters from a JSON
 * argument, shows the usable credits and an optional overdraft, and lists itineraries in an
 * expandable RecyclerView. The sort order can change from a dropdown popup, whose choice arrives
 * as an RxBus event, or from the ascending and descending buttons. A pure direction flip on the
 * current sort key is done locally by reversing the list; every other change is passed to the
 * OrderChangeListener, and updateItineraries is the entry point for installing a new list with its
 * order. The inner ExpandScrollListener keeps one item expanded at a time and reuses scroll
 * positions recorded while scrolling.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result.result_page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DrawableUtil;
import com.selnotro.common.util.PolygonBitmapUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BasePlaceTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.query_result.widget.OrderPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.OrderOption;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryResultPageFragment extends BasePlaceTitleNavigationFragment {
    /**
     * Bundle key under which newInstance stores the parameters as JSON; the class-name prefix
     * keeps it apart from other argument keys.
     */
    public static final String EXTRA_PARAM_INFO = QueryResultPageFragment.class.getName() + "_EXTRA_KEY_PARAMINFO";

    /**
     * The parameters go into the arguments as a JSON string, so they come back when the fragment
     * is recreated; onFirstCreateView parses them again.
     */
    public static QueryResultPageFragment newInstance(QueryResultPageParamInfo paramInfo) {
        QueryResultPageFragment fragment = new QueryResultPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_INFO, GsonWrap.toJson(paramInfo, false));
        fragment.setArguments(bundle);
        return fragment;
    }

    // 数据
    private QueryResultPageParamInfo paramInfo;
    /**
     * Current sort key; only its value field (1, 2 or 3 from the popup) is compared, never its
     * text.
     */
    private OrderOption orderOption;

    private LinearLayout noticeLayout;
    private ResultPageAdapter adapter;
    private OrderPopupWindow orderPopup;
    private OrderChangeListener orderChangeListener;
    private OffsetListener offsetListener;
    /**
     * One instance serves both the adapter's expand/collapse callbacks and the list's scroll
     * events, so positions recorded while scrolling are available when the last item expands.
     */
    private ExpandScrollListener scrollListener = new ExpandScrollListener();
    // UI
    private TextView canUseCreditsView;
    private TextView slashView;
    private TextView overdraftView;
    private RecyclerView routeListView;
    private TextView showOrderText;
    private ImageView showOrderIcon;
    private LinearLayout showOrderLayout;
    private ImageButton ascButton;
    private ImageButton descButton;

    /**
     * Direction of the current order; it starts ascending, which is what the first
     * updateItineraries call receives.
     */
    private boolean ascending = true;


    public final RecyclerView getRouteListView() {
        return routeListView;
    }

    public final void setOrderChangeListener(OrderChangeListener listener) {
        orderChangeListener = listener;
    }

    public final void setOffsetListener(OffsetListener listener) {
        offsetListener = listener;
    }

    /**
     * Parses the arguments, binds views and listeners, builds the sort icon and shows the first
     * list; paramInfo must be non-null from here on, since it is dereferenced without a check.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String paramJson = bundle.getString(EXTRA_PARAM_INFO);
        if (!TextUtils.isEmpty(paramJson)) {
            paramInfo = GsonWrap.fromJson(paramJson, QueryResultPageParamInfo.class);
        }
        View view = inflater.inflate(R.layout.ticket_book__query_result__fragment_page_jifen, container, false);
        noticeLayout = view.findViewById(R.id.lnly_notice);
        if (paramInfo.isInternational) {
            // 国际航线时展示提示
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        canUseCreditsView = view.findViewById(R.id.tv_can_use_credits);
        slashView = view.findViewById(R.id.tv_slash);
        overdraftView = view.findViewById(R.id.tv_can_use_overdraft);
        showOrderLayout = view.findViewById(R.id.lnly_show_order);
        showOrderText = view.findViewById(R.id.tv_show_order);
        showOrderIcon = view.findViewById(R.id.iv_show_order);
        ascButton = view.findViewById(R.id.btn_asc_order);
        descButton = view.findViewById(R.id.btn_desc_order);
        routeListView = view.findViewById(R.id.rcv_fly_route_list);
        routeListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private  int lastScrollState = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing to report when no listener is set or the vertical change is zero.
                if (offsetListener == null || dy == 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) routeListView.getLayoutManager();
                View firstVisibleView = routeListView.getChildAt(0);
                int decoratedBottom = lm.getDecoratedBottom(firstVisibleView);
                // Estimates total vertical scroll by assuming every row has the first visible
                // row's height: first visible position 2, height 100, bottom edge at 40 gives
                // (2+1)*100-40 = 260 pixels.
                int scrolledY = (lm.findFirstVisibleItemPosition() + 1) * firstVisibleView.getHeight() - decoratedBottom;

                offsetListener.onOffsetChanged(scrolledY);
            }
        });

        // Default order is option value 2, the same text as the middle popup entry, combined with
        // ascending.
        orderOption = new OrderOption(getString(R.string.ticket_book__query_result__order2), 2);
        showOrderText.setText(orderOption.text);
        // The layout manager must be set before the adapter is attached, and both scroll listeners
        // cast it to LinearLayoutManager.
        routeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshCredits();

        showOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissOrderPopup always leaves orderPopup null, so the check below passes on
                // every click and a fresh popup is built with the current option marked.
                dismissOrderPopup();
                if (orderPopup == null) {
                    List<OrderOption> orderOptions = new ArrayList<>();
                    orderOptions.add(new OrderOption(getContext().getString(R.string.ticket_book__query_result__order1), 1));
                    orderOptions.add(new OrderOption(getContext().getString(R.string.ticket_book__query_result__order2), 2));
                    orderOptions.add(new OrderOption(getContext().getString(R.string.ticket_book__query_result__order3), 3));
                    orderPopup = new OrderPopupWindow(getContext(), orderOptions, orderOption);
                    orderPopup.showAsDropDown(showOrderLayout, 0, 0);
                }
            }
        });

        ascButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press on the direction already active is ignored; otherwise applyOrder sees
                // the same key with the opposite direction and reverses locally.
                if (!ascending) {
                    applyOrder(orderOption, true);
                }
            }
        });
        descButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ascending) {
                    applyOrder(orderOption, false);
                }
            }
        });

        // Draws a triangle with its full-width edge on top and its apex at the bottom centre: for
        // 12x8 pixels the points are (0,0), (6,8), (12,0).
        int iconWidth = getResources().getDimensionPixelSize(R.dimen.ticket_book__query_result__iv_show_order_width);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.ticket_book__query_result__iv_show_order_height);
        List<Point> pointList = new ArrayList<>(3);
        pointList.add(new Point(0, 0));
        pointList.add(new Point((int) (iconWidth / 2f), iconHeight));
        pointList.add(new Point(iconWidth, 0));
        int color = getResources().getColor(R.color.common__black);
        Bitmap iconBitmap = PolygonBitmapUtil.createPolygonBitmap(iconWidth, iconHeight, color, pointList);
        showOrderIcon.setImageBitmap(iconBitmap);
        // First render, using the list from the arguments with the default order and direction.
        updateItineraries(paramInfo.airItineraryInfos, orderOption, ascending);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lets the @Subscribe method onOrderChange receive events; it is paired with
        // the unregister in onDetach.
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
        // The popup is anchored to this page's views, so it is closed whenever the page pauses.
        dismissOrderPopup();
    }

    /**
     * Handles the option posted under this tag. Picking the current key only closes the popup; a
     * new key closes it and applies that key ascending, so a newly chosen key always starts in
     * ascending order.
     */
    @Subscribe(tags = {@Tag("SelectOrderAdapter.EVENT_TAG")})
    public void onOrderChange(OrderOption orderOption) {
        if (orderOption != null) {
            if (orderOption.value == this.orderOption.value) {
                // 与之前的相同，只关闭弹窗
                dismissOrderPopup();
            } else {
                dismissOrderPopup();
                applyOrder(orderOption, true);
            }
        }
    }

    public final boolean isParamReady() {
        // True only once the arguments have been parsed and canDoUiOperation allows UI work.
        return paramInfo != null && canDoUiOperation();
    }

    /**
     * Returns without effect when the page cannot do UI work. Otherwise the values are stored and
     * shown inside post(), so both the writes and the view updates run on the UI thread's message
     * queue; a null overdraft hides the overdraft text.
     */
    public final void updateCredits(final double jifen, final Double overdraft) {
        if (!canDoUiOperation() || !isParamReady()) {
            return;
        }
        canUseCreditsView.post(new Runnable() {
            @Override
            public void run() {
                paramInfo.jifen = jifen;
                paramInfo.overdraft = overdraft;
                refreshCredits();
            }
        });
    }

    private void refreshCredits() {
        // Shows the credit label followed by jifen; a null overdraft hides both the slash and the
        // overdraft view, and any other value shows them with the amount.
        canUseCreditsView.setText(getString(R.string.ticket_book__query_result__jifen_can_use) + paramInfo.jifen);
        if (paramInfo.overdraft == null) {
            slashView.setVisibility(View.GONE);
            overdraftView.setVisibility(View.GONE);
        } else {
            slashView.setVisibility(View.VISIBLE);
            overdraftView.setVisibility(View.VISIBLE);
            overdraftView.setText(getString(R.string.ticket_book__query_result__overdraft_can_use) + String.valueOf(paramInfo.overdraft));
        }
    }

    private void dismissOrderPopup() {
        if (orderPopup != null) {
            if (orderPopup.isShowing()) {
                orderPopup.dismiss();
            }
            // The reference is cleared even when the popup is already hidden, so the next click
            // always builds a new one.
            orderPopup = null;
        }
    }

    /**
     * A null list is ignored and the current state is kept. The list is shown in the order given,
     * with no sorting here. The stored list, key and direction are replaced, and a new
     * ResultPageAdapter is built on every call instead of updating the existing one.
     */
    public final void updateItineraries(List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> airItineraryInfos, OrderOption orderOption, boolean ascending) {
        if (airItineraryInfos == null) {
            return;
        }
        paramInfo.airItineraryInfos = airItineraryInfos;
        this.orderOption = orderOption;
        this.ascending = ascending;
        Bitmap ascBm;
        Bitmap descBm;
        // The ascending button always shows the down-arrow icon passed through BitmapUtil.flip,
        // pressed while ascending and normal otherwise; the descending button shows the icon
        // unflipped, pressed only while descending.
        if (this.ascending) {
            Drawable ascDr = getResources().getDrawable(R.mipmap.ticket_book__query_result__ic_sort_down_pressed);
            ascBm = DrawableUtil.toBitmap(ascDr);
            ascBm = BitmapUtil.flip(ascBm);
            ascButton.setImageBitmap(ascBm);
            descButton.setImageResource(R.mipmap.ticket_book__query_result__ic_sort_down_normal);
        } else {
            Drawable descDr = getResources().getDrawable(R.mipmap.ticket_book__query_result__ic_sort_down_normal);
            descBm = DrawableUtil.toBitmap(descDr);
            descBm = BitmapUtil.flip(descBm);
            ascButton.setImageBitmap(descBm);
            descButton.setImageResource(R.mipmap.ticket_book__query_result__ic_sort_down_pressed);
        }
        showOrderText.setText(this.orderOption.text);
        ResultPageAdapter.RouteParams params;
        params = ResultPageAdapter.RouteParams.create(paramInfo.isBackFlyRoute, paramInfo.fromPlace, paramInfo.toPlace,
                paramInfo.isInternational, paramInfo.includedBackFlyRoute, paramInfo.cabinDescription, paramInfo.goCabinCode);
        // The adapter gets the same list object held in paramInfo, so an in-place reversal in
        // applyOrder also changes what the adapter holds.
        adapter = new ResultPageAdapter(paramInfo.airItineraryInfos, params);
        // Connects expand and collapse events to the shared listener that tracks the single
        // expanded item.
        adapter.setExpandCollapseListener(scrollListener);
        routeListView.addOnScrollListener(scrollListener);
        routeListView.setAdapter(adapter);
    }

    private void applyOrder(OrderOption orderOption, boolean ascending) {
        // Same key with the opposite direction on a non-empty list: reversing the list in place
        // gives the other direction without asking the listener, so ascending [A,B,C] becomes
        // descending [C,B,A].
        if (orderOption.value == this.orderOption.value && ascending != this.ascending) {
            // 点击了升降序按钮，直接倒序排
            if (!CollectionUtil.isEmpty(paramInfo.airItineraryInfos)) {
                List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> list = paramInfo.airItineraryInfos;
                Collections.reverse(list);
                updateItineraries(list, orderOption, ascending);
                return;
            }
        }
        // 其他情况交给监听者处理
        if (orderChangeListener != null) {
            orderChangeListener.onOrderSelected(this, orderOption, ascending);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the adapter's expand state in the fragment's own bundle; onViewStateRestored
        // hands it back if an adapter exists by then.
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Keeps at most one parent expanded and swaps that row's summary views between hidden and
     * visible. It also records the first visible row and its top offset at each scroll-state
     * change, so the list can return there when the last item expands.
     */
    private final class ExpandScrollListener extends RecyclerView.OnScrollListener implements ExpandableRecyclerAdapter.ExpandCollapseListener {
        //记录列表当前的位置
        private int lastTop = -1;
        /**
         * lastPosition and lastTop stay -1 until the first scroll-state change records them.
         */
        private int lastPosition = -1;
        /**
         * Index of the currently expanded parent, or -1 when none is expanded.
         */
        private int expandedPosition = -1;
        private ItineraryViewHolder holder = null;

        private ExpandScrollListener() {
        }

        // 列表项展开
        @Override
        public final void onListItemExpanded(int position) {
            AppLogger.log("QueryResultPage", "onListItemExpanded,position:" + position);
            // Nothing to do without an adapter, or when the position is -1.
            if (adapter == null || position == -1) {
                return;
            }
            // Collapses the previously expanded parent, so expanding a second item closes the
            // first.
            if (expandedPosition != -1 && expandedPosition != position) {
                adapter.collapseParent(expandedPosition);
            }
            expandedPosition = position;
            if (adapter != null) {
                adapter.setExpandedPosition(expandedPosition);
            }
            // Looks up the view holder by the parent's adapter position first and falls back to
            // the raw position, because the two can differ once children are shown.
            Object obj = routeListView.findViewHolderForAdapterPosition(adapter.getParentAdapterPosition(position));
            if (obj == null) {
                obj = routeListView.findViewHolderForAdapterPosition(position);
            }
            AppLogger.log("QueryResultPage", "getViewHolder,position:" + position + ",obj:" + obj);
            // While a row is expanded, its summary layout is removed from layout and its "more"
            // view is hidden but keeps its space; onListItemCollapsed restores both.
            if (obj instanceof ItineraryViewHolder) {
                holder = (ItineraryViewHolder) obj;
                if (holder != null) {
                    LinearLayout expand = holder.getExpandLayout();
                    AppLogger.d("QueryResultPage", "onListItemExpanded,position:" + position + ",expand(需要GONE):" + expand);
                    if (expand != null) {
                        expand.setVisibility(View.GONE);
                    }
                    TextView more = holder.getMoreView();
                    if (more != null) {
                        more.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Expanding the last parent scrolls back to the row and offset recorded at the last
            // scroll-state change, but only if one has been recorded; any other position rebinds
            // every row.
            if (position == adapter.getParentCount() - 1) {
                int lp = lastPosition;
                int lt = lastTop;
                if (routeListView.getLayoutManager() != null && lp >= 0) {
                    ((LinearLayoutManager) routeListView.getLayoutManager()).scrollToPositionWithOffset(lp, lt);
                }
            } else {
                if (position >= 0) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }
        }

        // 列表项收起
        @Override
        public final void onListItemCollapsed(int position) {
            AppLogger.log("QueryResultPage", "onListItemCollapsed,position:" + position);
            // Returns without effect when no adapter exists.
            if (adapter == null) {
                return;
            }
            boolean update = false;
            // Only collapsing the tracked expanded item clears the expanded position and restores
            // its summary views; collapsing another item just rebinds.
            if (position == expandedPosition) {
                adapter.setExpandedPosition(-1);
                Object obj = routeListView.findViewHolderForAdapterPosition(adapter.getParentAdapterPosition(position));
                if (obj == null) {
                    obj = routeListView.findViewHolderForAdapterPosition(position);
                }
                AppLogger.log("QueryResultPage", "getViewHolder,position:" + position + ",obj:" + obj);
                if (obj instanceof ItineraryViewHolder) {
                    holder = (ItineraryViewHolder) obj;
                    if (holder != null) {
                        LinearLayout expand = holder.getExpandLayout();
                        TextView more = holder.getMoreView();
                        if (expand != null) {
                            AppLogger.d("QueryResultPage", "onListItemCollapsed,position:" + position + ",expand(需要VISIBLE):" + expand);
                            expand.setVisibility(View.VISIBLE);
                            update = true;
                        }
                        if (more != null) {
                            more.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (position >= 0) {
                // When the summary layout was made visible again, the whole data set is refreshed;
                // otherwise every row is rebound.
                if (update) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.getLayoutManager() != null) {
                final LinearLayoutManager layout = (LinearLayoutManager) routeListView.getLayoutManager();
                //获取可视的第一个view
                View topView = layout.getChildAt(0);
                if (topView != null) {
                    //获取与该view的顶部的偏移量
                    lastTop = topView.getTop();
                    //得到该View的数组位置
                    lastPosition = layout.getPosition(topView);
                }
            }
        }
    }

    /**
     * Receives sort requests that cannot be met by reversing the current list: a new key, or a
     * direction change on an empty list.
     */
    public interface OrderChangeListener {
        void onOrderSelected(QueryResultPageFragment fragment, OrderOption orderOption, boolean ascending);
    }

    /**
     * Receives the estimated vertical scroll distance in pixels from onScrolled on every nonzero
     * vertical movement.
     */
    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }

    /**
     * Page parameters, written to the fragment arguments through GsonWrap. Being nested, the
     * fragment can still read and write the private jifen and overdraft fields directly.
     */
    public static class QueryResultPageParamInfo extends BeanEntity {
        public boolean isBackFlyRoute = false;
        public String fromPlace;
        public String toPlace;
        public boolean isInternational;
        public boolean includedBackFlyRoute;
        public List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> airItineraryInfos;
        public String cabinDescription;
        private double jifen;
        /**
         * A null overdraft means the overdraft text and its slash are hidden.
         */
        private Double overdraft;
        public String goCabinCode;

        /**
         * Private, so code outside this class must build instances through create.
         */
        private QueryResultPageParamInfo() {
        }

        /**
         * Copies every argument into a new instance; the itinerary list is stored by reference,
         * not copied.
         */
        public static QueryResultPageParamInfo create(String fromPlace, String toPlace,
                                                      boolean isBackFlyRoute,
                                                      boolean isInternational,
                                                      List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> airItineraryInfos,
                                                      boolean includedBackFlyRoute,
                                                      String cabinDescription,
                                                      double jifen, Double overdraft,
                                                      String goCabinCode) {
            QueryResultPageParamInfo paramInfo = new QueryResultPageParamInfo();
            paramInfo.fromPlace = fromPlace;
            paramInfo.toPlace = toPlace;
            paramInfo.isBackFlyRoute = isBackFlyRoute;
            paramInfo.isInternational = isInternational;
            paramInfo.airItineraryInfos = airItineraryInfos;
            paramInfo.includedBackFlyRoute = includedBackFlyRoute;
            paramInfo.cabinDescription = cabinDescription;
            paramInfo.jifen = jifen;
            paramInfo.overdraft = overdraft;
            paramInfo.goCabinCode = goCabinCode;
            return paramInfo;
        }
    }
}
