package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.FlightTableFooterViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.FlightTableHeaderViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.FlightTableRowViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.FlightTableTitleViewBinder;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.FooterInfo;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.LugInfo;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.PriceDetailInfo;
import com.melrefen.airlines.business.booking.flightexchange.detail.table.TableTitleInfo;
import com.melrefen.airlines.view.LoadingItemViewBinder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseItem;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseTabInfo;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

/**
 * Refund and change rules popup of the mileage booking: one list mixing the service condition
 * tables (title, header, rows, footer), the adult/child tabs, plain rule rows and a loading row
 * shown while the rules are still being requested. setItems replaces the whole list.
 */
public class EndorsePopup2 extends CommonPopup {

    private final MultiTypeAdapter adapter;

    public EndorsePopup2(Context context, List<?> items) {
        super(context, R.layout.ticket_book__endorse__popup_window);
        getPopupView().findViewById(R.id.iv_endore_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = getPopupView().findViewById(R.id.rv_endorse);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        adapter.register(TableTitleInfo.class, new FlightTableTitleViewBinder());
        adapter.register(PriceDetailInfo.class, new FlightTableHeaderViewBinder());
        adapter.register(LugInfo.class, new FlightTableRowViewBinder());
        adapter.register(FooterInfo.class, new FlightTableFooterViewBinder());
        adapter.register(EndorseTabInfo.class, new EndorseTabViewBinder());
        adapter.register(EndorseItem.class, new EndorseViewBinder());
        adapter.register(LoadingItemViewBinder.Item.class, new LoadingItemViewBinder());
        recyclerView.setAdapter(adapter);
        setItems(items);
    }

    public final void setItems(List<?> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
