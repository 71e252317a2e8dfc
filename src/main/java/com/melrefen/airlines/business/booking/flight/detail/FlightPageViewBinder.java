/*
 * Renders one flight page as a list whose layout the user can switch between a vertical list and a
 * row of columns. onBindViewHolder decides whether the switch is shown from the controller's query
 * context and the page's items. It then calls updateArrayView, which builds a fresh
 * MultiTypeAdapter over the same items for the current mode and hands it to the controller through
 * bindAdapter. Clicking the switch flips the holder's mode, rebuilds the list, and sends a
 * tracking event. All item data comes from the controller's query context at call time, so that
 * context must hold the page's flight data whenever a page is bound or toggled.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.JavaClassLinker;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.melrefen.airlines.view.ItemCallback;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightData;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItem;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.LoadingState;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.ResultPageController;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlightPageViewBinder extends ItemViewBinder<FlightPage, FlightPageViewBinder.Holder> {
    /**
     * Used for the animation, resources, dp conversion and screen width.
     */
    private Context context;
    /**
     * Source of the query context and flight data, and receiver of every adapter built here
     * through bindAdapter.
     */
    private ResultPageController resultPage;
    /**
     * Passed to both flight item binders, vertical and horizontal.
     */
    private ItemCallback<QueryResultInfo> pageView;

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.bottomDivider)
        View bottomDivider;
        @BindView(R.id.arrayIcon)
        ImageView mArrayIcon;
        @BindView(R.id.arrayLayout)
        LinearLayout mArrayLayout;
        @BindView(R.id.arrayText)
        TextView mArrayText;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        /**
         * Per-holder mode that starts true, so the first bind always shows the vertical list. A
         * recycled holder keeps whatever mode it last had unless the toggle is hidden.
         */
        boolean expanded = true;

        Holder(View view) {
            super(view);
            // Fills the annotated fields from the item view through the generated
            // Holder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public final Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching; the RecyclerView attaches it itself.
        return new Holder(layoutInflater.inflate(R.layout.booking__flight_detail_page, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, FlightPage item) {
        // A null or disabled query context hides the toggle without reading any flight data.
        QueryContext query = this.resultPage.getQueryContext();
        boolean showArrayToggle = query != null && !query.isDisabled();
        if (showArrayToggle) {
            TripType tripType = query.getTripType();
            // Only one-way and round-trip searches may switch layout; any other trip type hides
            // the toggle.
            if (!TripType.ONE_WAY.equals(tripType) && !TripTypeUtils.isRoundTrip(tripType)) {
                showArrayToggle = false;
            }
        }
        // the layout toggle is hidden as soon as one TYPE_EXTRA item is in the list
        if (showArrayToggle) {
            // The query context is known to be non-null here, because the toggle can only still be
            // shown if it was present above.
            List<FlightItem> items = this.resultPage.getQueryContext().getFlightData().getItems(item.getKey());
            if (items != null) {
                Iterator<FlightItem> it = items.iterator();
                while (it.hasNext()) {
                    if (it.next().getType() == FlightItem.TYPE_EXTRA) {
                        showArrayToggle = false;
                        break;
                    }
                }
            }
        }
        // The final visibility combines all three checks: a context that is present and enabled, a
        // one-way or round-trip search, and no extra items.
        if (showArrayToggle) {
            holder.mArrayLayout.setVisibility(View.VISIBLE);
            // The listener captures this holder and item, so each bind replaces it with one for
            // the current page.
            holder.mArrayLayout.setOnClickListener(view -> onArrayClicked(holder, item, view));
        } else {
            holder.mArrayLayout.setVisibility(View.GONE);
            // When the toggle is hidden the holder is forced back to the vertical mode, so a
            // recycled holder can't stay stuck in columns it can no longer leave.
            holder.expanded = true;
        }
        // Always rebuilds the list, so rebinding a recycled holder shows the new page's items.
        updateArrayView(holder, item);
    }

    public FlightPageViewBinder(Context context, ResultPageController pageData, ItemCallback<QueryResultInfo> pageView) {
        this.context = context;
        this.resultPage = pageData;
        this.pageView = pageView;
    }

    private void onArrayClicked(Holder holder, FlightPage item, View arrayLayout) {
        // Flipping before the rebuild lets updateArrayView pick the new mode.
        holder.expanded = !holder.expanded;
        updateArrayView(holder, item);
        // The event id and the current page info are sent with an empty business info bean.
        BehaviourInfoBean bean = new BehaviourInfoBean("300252", Tracker2.getPageInfo());
        bean.setBiz_info(new BizInfoBean());
        Tracker.trackEvent("300252", bean);
    }

    private void updateArrayView(Holder holder, FlightPage item) {
        // Each call builds a new adapter and layout manager, so toggling never reuses the previous
        // mode's adapter.
        if (holder.expanded) {
            holder.mArrayIcon.setImageResource(R.mipmap.icon_array_ver);
            holder.mArrayText.setText("纵向对比");
            // The slide animation is set on the toggle layout only in this mode; fillAfter keeps
            // it at its end position.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.right_to_left);
            loadAnimation.setFillAfter(true);
            holder.mArrayLayout.setAnimation(loadAnimation);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            FlightData flightData = this.resultPage.getQueryContext().getFlightData();
            adapter.setItems(flightData.getItems(item.getKey()));
            adapter.register(LoadingState.class, new LoadingViewBinder());
            // One item class maps to two binders; the linker below picks the binder for each item
            // by its type.
            adapter.register(FlightItem.class)
                    .to(new VerticalFlightViewBinder(this.resultPage, this.pageView),
                            new ExtraItemViewBinder(this.resultPage, new ExtraItemHandler(this.context, this.resultPage)))
                    .withJavaClassLinker((JavaClassLinker<FlightItem>) (position, flightItem) -> getVerticalBinderClass(position, flightItem));
            // Clears any divider left from column mode, since the same RecyclerView is reused on
            // each toggle and rebind.
            removeItemDecorations(holder.mRecyclerView);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            holder.mRecyclerView.setAdapter(adapter);
            // Only the bottom padding changes, to 37dp here against 17dp in column mode; the other
            // sides are kept.
            holder.mRecyclerView.setPadding(holder.mRecyclerView.getPaddingLeft(), holder.mRecyclerView.getPaddingTop(), holder.mRecyclerView.getPaddingRight(), ClickThrottle.dp2px(this.context, 37.0f));
            holder.bottomDivider.setVisibility(View.VISIBLE);
            // The controller gets the adapter together with the data and page key, after the
            // adapter is attached.
            this.resultPage.bindAdapter(adapter, flightData, item.getKey());
            return;
        }
        holder.mArrayIcon.setImageResource(R.mipmap.icon_array_hor);
        holder.mArrayText.setText("横向列表");
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        FlightData flightData = this.resultPage.getQueryContext().getFlightData();
        List<FlightItem> items = flightData.getItems(item.getKey());
        // The count sets the column width below and includes any LoadingState item in the list.
        int size = items.size();
        // column width: screen width split over at most three columns
        int itemWidth = ScreenUtil.getScreenWidth(this.context) - (ClickThrottle.dp2px(1.0f) * size);
        if (size == 2) {
            itemWidth /= 2;
        } else if (size >= 3) {
            itemWidth /= 3;
        }
        adapter.setItems(items);
        adapter.register(LoadingState.class, new LoadingViewBinder());
        // Only the horizontal flight binder is registered, and it receives the computed column
        // width.
        adapter.register(FlightItem.class).to(new HorizontalFlightViewBinder(this.resultPage, itemWidth, this.pageView))
                .withJavaClassLinker((JavaClassLinker<FlightItem>) (position, flightItem) -> getHorizontalBinderClass(position, flightItem));
        // Removing first stops dividers from piling up each time this mode is rebuilt.
        removeItemDecorations(holder.mRecyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(this.context, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(this.context.getResources().getDrawable(R.drawable.common_divider_v_tine));
        holder.mRecyclerView.addItemDecoration(divider);
        holder.mRecyclerView.setLayoutManager(new MaxHeightLinearLayoutManager(holder.itemView.getContext()));
        holder.mRecyclerView.setAdapter(adapter);
        // Nested scrolling is turned off only in this mode.
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mRecyclerView.setPadding(holder.mRecyclerView.getPaddingLeft(), holder.mRecyclerView.getPaddingTop(), holder.mRecyclerView.getPaddingRight(), ClickThrottle.dp2px(this.context, 17.0f));
        holder.bottomDivider.setVisibility(View.VISIBLE);
        this.resultPage.bindAdapter(adapter, flightData, item.getKey());
    }

    /**
     * TYPE_FLIGHT maps to the flight binder and TYPE_EXTRA to the extra-item binder. Any other type
     * returns null.
     */
    private static Class getVerticalBinderClass(int position, FlightItem flightItem) {
        if (flightItem.getType() == FlightItem.TYPE_FLIGHT) {
            return VerticalFlightViewBinder.class;
        }
        if (flightItem.getType() == FlightItem.TYPE_EXTRA) {
            return ExtraItemViewBinder.class;
        }
        return null;
    }

    /**
     * Only TYPE_FLIGHT is handled. The toggle into this mode is hidden whenever a TYPE_EXTRA item
     * is present.
     */
    private static Class getHorizontalBinderClass(int position, FlightItem flightItem) {
        if (flightItem.getType() == FlightItem.TYPE_FLIGHT) {
            return HorizontalFlightViewBinder.class;
        }
        return null;
    }

    /**
     * A null RecyclerView does nothing.
     */
    private static void removeItemDecorations(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // collect first, removing while indexing would shift the positions
            List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                decorations.add(recyclerView.getItemDecorationAt(i));
            }
            Iterator<RecyclerView.ItemDecoration> it = decorations.iterator();
            while (it.hasNext()) {
                RecyclerView.ItemDecoration decoration = it.next();
                recyclerView.removeItemDecoration(decoration);
            }
        }
    }
}
