/*
 * Shows one FlightPage as a RecyclerView row in a MultiType list. onCreateViewHolder inflates the
 * price list layout and the Holder binds its views. onBindViewHolder hides the array and slip
 * sections, and bindPage then picks a path by compareMode. In compare mode, bindCompareList sets
 * the toggle icon and label and fills the row's nested RecyclerView with price and title items
 * taken from dataManager's secondary flight data for the page's cabin class. The public fields,
 * including dataManager and both listeners, are read only on the compare path and must be set
 * before rows are bound there.
 */
package com.melrefen.airlines.ui.flight.detailmile;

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
import com.melrefen.airlines.ui.flight.detail.FlightPage;
import com.melrefen.airlines.ui.flight.resultmile.FlightItem;
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem;
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceTitleViewBinder;
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceViewBinder;
import com.melrefen.airlines.view.OnClickAddCartListener;
import com.zalnolia.melrefen.R;

public class FlightPageViewBinder extends ItemViewBinder<FlightPage, FlightPageViewBinder.Holder> {

    public OnClickAddCartListener addCartListener;
    public boolean compareMode;
    public FlightDataManger dataManager;
    public FlightPriceViewBinder.OnRightClickListener rightClickListener;

    @Override
    public void onBindViewHolder(Holder holder, FlightPage item) {
        // Both sections are reset to GONE on every bind, before bindPage runs, so visibility left
        // over from a reused holder does not carry into this page.
        holder.mArrayLayout.setVisibility(View.GONE);
        holder.slipLayout.setVisibility(View.GONE);
        bindPage(holder, item);
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.flight_price_list, parent, false);
        return new Holder(root);
    }

    public final void bindPage(Holder holder, FlightPage item) {
        if(compareMode) {
            bindCompareList(holder, item);
        } else {
            bindSlip(holder, item);
        }
    }

    public final void bindCompareList(Holder holder, FlightPage item) {
        // Setting the rotation to 0 explicitly clears any rotation the reused ImageView still
        // carries.
        holder.mArrayIcon.setImageResource(wendu.dsbridge.R.drawable.ic_hor);
        holder.mArrayIcon.setRotation(0);
        holder.mArrayText.setText("纵向对比");

        // Items of type 4 are prices, items of type 3 are section titles
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // One item class is mapped to two binders, and the linker chooses between them per item by
        // getType. Any type other than 3 or 4 gets null instead of a binder class.
        adapter.register(FlightPriceItem.class)
                .to(new FlightPriceTitleViewBinder(), new FlightPriceViewBinder(addCartListener, rightClickListener))
                .withJavaClassLinker((position, priceItem)->{
                    if(priceItem.getType() == 4) {
                        return FlightPriceViewBinder.class;
                    } else if(priceItem.getType() == 3) {
                        return FlightPriceTitleViewBinder.class;
                    } else {
                        return null;
                    }
                });

        // The cast requires getSecondaryData to return a FlightItem; any other type throws
        // ClassCastException here.
        FlightData flightData = dataManager.getFlightData();
        FlightItem secondaryData = (FlightItem) flightData.getSecondaryData();
        // The nested list holds only what getFlightsByCabin returns for this page's cabin class
        // alias.
        adapter.setItems(secondaryData.getFlightsByCabin(item.getCabinClassAlias()));

        // A new layout manager and adapter are attached on every bind, so each bind rebuilds the
        // nested list from scratch.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
        holder.mRecyclerView.setAdapter(adapter);
    }

    public final void bindSlip(Holder holder, FlightPage item) {
    }

    /**
     * Holder is an inner class, so each one keeps a reference to its binder. The fields are
     * package-private so that the ButterKnife binding class in this package can assign them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrayLayout)
        LinearLayout mArrayLayout;
        @BindView(R.id.arrayIcon)
        ImageView mArrayIcon;
        @BindView(R.id.arrayText)
        TextView mArrayText;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.slipLayout)
        View slipLayout;
        @BindView(R.id.slipIcon)
        ImageView slipIcon;
        @BindView(R.id.slipText)
        TextView slipText;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
