package com.melrefen.airlines.business.booking.flight.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.GuessPointFareFamily;
import com.melrefen.airlines.repo.response.optimize.RightTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a fare's rights shown by {@link RightPopup}: right tables, their section titles and
 * the points fare families, one row each, top to bottom in the given list.
 */
public class FlightListAdapter {

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    public FlightListAdapter(RecyclerView recyclerView) {
        adapter.register(RightTable.class, new RightItemViewBinder());
        adapter.register(TitleItem.class, new RightItemTitleViewBinder());
        adapter.register(GuessPointFareFamily.class, new RightPointViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /** Replaces the rows; null shows an empty list. */
    public void setItems(List<?> items) {
        adapter.setItems(items == null ? new ArrayList<Object>() : new ArrayList<Object>(items));
        adapter.notifyDataSetChanged();
    }
}
