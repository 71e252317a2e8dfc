/*
 * Renders one FlightPage as a full list page: it inflates the price-list layout and, when binding,
 * fills its RecyclerView with the exchange search results. Each row in that list goes to one of
 * two binders, chosen by the item's type through resolveItemClass. The FlightDetailModel supplies
 * the data through getExchangeData, and the item callback goes on to the price-row binder.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightSearchBasicBinder;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightSearchItemBinder;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightSearchResult;
import com.melrefen.airlines.ui.flight.detail.FlightPage;
import com.melrefen.airlines.view.LoadingCapable;
import com.zalnolia.melrefen.R;

public final class FlightPageViewBinder extends ItemViewBinder<FlightPage, FlightPageViewBinder.Holder> {
    private FlightDetailModel presenter;
    private LoadingCapable<FlightSearchItem> itemCallback;
    /**
     * Private, and nothing in this class ever sets it to false, so every bind takes the vertical
     * branch below.
     */
    private boolean verticalMode = true;

    public FlightPageViewBinder(FlightDetailModel presenter, LoadingCapable<FlightSearchItem> itemCallback) {
        this.presenter = presenter;
        this.itemCallback = itemCallback;
    }

    @Override
    public final Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
        View layout = inflater.inflate(R.layout.flight_price_list, parent, false);
        return new Holder(layout);
    }

    // Picks the binder class from the item's type
    private static Class resolveItemClass(int position, FlightSearchItem flightSearchItem) {
        // ITEM_TYPE_PRICE rows use FlightSearchItemBinder and ITEM_TYPE_BASIC rows use
        // FlightSearchBasicBinder; any other type returns null.
        if(flightSearchItem.getItemType() == FlightSearchItem.ITEM_TYPE_PRICE) {
            return FlightSearchItemBinder.class;
        } else if(flightSearchItem.getItemType() == FlightSearchItem.ITEM_TYPE_BASIC) {
            return FlightSearchBasicBinder.class;
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(Holder holder, FlightPage page) {
        // Both toggle rows are set gone on every bind.
        holder.mArrayLayout.setVisibility(View.GONE);
        holder.slipLayout.setVisibility(View.GONE);
        if(this.verticalMode) {
            holder.mArrayIcon.setImageResource(R.drawable.ic_hor);
            holder.mArrayIcon.setRotation(0.0f);
            holder.mArrayText.setText("纵向对比");
            // A fresh adapter is built on every bind, so rebinding a page replaces its list
            // contents instead of updating the old adapter.
            final MultiTypeAdapter verticalAdapter = new MultiTypeAdapter();
            // A single item class is mapped to two binders; for each row the linker returns the
            // class of the binder to use.
            verticalAdapter.register(FlightSearchItem.class).to(new FlightSearchBasicBinder(), new FlightSearchItemBinder(this.presenter, this.itemCallback)).withJavaClassLinker((position, itemData) -> resolveItemClass(position, itemData));
            FlightExchangeData exchangeData = this.presenter.getExchangeData();
            // The exchange data's search result must be a FlightSearchResult, or this cast throws.
            verticalAdapter.setItems(((FlightSearchResult) exchangeData.getSearchResult()).getItems());
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            holder.mRecyclerView.setAdapter(verticalAdapter);
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its enclosing binder.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrayIcon)
        ImageView mArrayIcon;
        @BindView(R.id.arrayText)
        TextView mArrayText;
        @BindView(R.id.arrayLayout)
        LinearLayout mArrayLayout;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.slipLayout)
        View slipLayout;
        @BindView(R.id.slipIcon)
        ImageView slipIcon;
        @BindView(R.id.slipText)
        TextView slipText;

        Holder(View itemView) {
            super(itemView);
            // Butter Knife fills the @BindView fields through
            // FlightPageViewBinder$Holder_ViewBinding; they are null until this line runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
