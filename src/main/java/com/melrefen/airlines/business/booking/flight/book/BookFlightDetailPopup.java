/*
 * Shows a booking's flights in a popup list built from a TicketProcessInfo. The constructor binds
 * the views, registers a row binder per item type and calls bindFlightDetails, which fills the
 * items list according to trip type. Multi-trip and round trips get a header row per leg, a
 * closing Last header and one merged check-in row. Other trips get a flat list. Tapping a header
 * inserts or removes that leg's detail rows directly after it in the same list and tells the
 * adapter the exact positions that changed.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flightexchange.detail.FlightCheckinInfoBinder;
import com.melrefen.airlines.common.util.CheckinInfoUtils;
import com.melrefen.airlines.common.util.TripTypeUtils;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.flight.CheckinInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.FlightNodeViewBinder;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookFlightMsgInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Detail;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookFlightDetailPopup extends CommonPopup {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.totalIndexText)
    TextView mTotalIndexText;
    @BindView(R.id.ly_tip_localtime)
    View mTipLocalTime;

    /**
     * Rows in display order: BookFlightIndexItem headers, Detail rows and CheckinInfo rows. The
     * click handler computes positions as indexes in this list, so an expanded header must sit
     * directly before its own details.
     */
    List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter;
    TripType tripType;
	TicketProcessInfo ticketProcessInfo;

    public BookFlightDetailPopup(Context context, TicketProcessInfo ticketProcessInfo) {
        super(context, R.layout.book_flight_detail_popup);

        // Views must be bound before mRecyclerView and the other bound fields are used below.
        ButterKnife.bind(this, getPopupView());

        // Read here because the binder registered below and bindFlightDetails both depend on it.
        tripType = ticketProcessInfo.getTripType2();

        this.ticketProcessInfo = ticketProcessInfo;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new MultiTypeAdapter();
        adapter.register(BookFlightIndexItem.class, new BookFlightIndexViewBinder(new BookFlightIndexViewBinder.OnIndexClickListener() {
            @Override
            public void onIndexClick(BookFlightIndexItem item) {
                if (item.isExpanded()) {//已展开时收起
                    item.setExpanded(false);
                    List<Object> details = item.getDetails();
                    // To collapse, the position of the first detail row marks where the block
                    // starts, and the header is taken to be the row just before it, so
                    // startPosition-1 is redrawn to flip its arrow. For example, a header at 4
                    // with 3 details removes rows 5 to 7 and redraws row 4.
                    int startPosition = items.indexOf(details.get(0));
                    int count = details.size();

					items.removeAll(details);
                   adapter.notifyItemChanged(startPosition-1);
					adapter.notifyItemRangeRemoved(startPosition, count);
                } else {//已收起时展开
                    item.setExpanded(true);
                    List<Object> details = item.getDetails();
                    // To expand, details go right after the header. For example, a header at 6
                    // with 2 details inserts rows 7 and 8 and redraws row 6.
                    int startPosition = items.indexOf(item);
                    int count = details.size();
					items.addAll(startPosition + 1, details);
                    adapter.notifyItemChanged(startPosition);
                    adapter.notifyItemRangeInserted(startPosition + 1, count);
                }
            }
        }));
        // The first argument is true only when the booking has a non-null reserve value.
        adapter.register(Detail.class, new FlightNodeViewBinder(null != ticketProcessInfo.reserve, tripType));
        adapter.register(CheckinInfo.class, new FlightCheckinInfoBinder());
        mRecyclerView.setAdapter(adapter);

        bindFlightDetails(ticketProcessInfo);
    }

    private void bindFlightDetails(TicketProcessInfo ticketProcessInfo) {
        // Clearing first makes each call rebuild the list instead of appending to it.
        items.clear();
        if (ticketProcessInfo.isInter) {
            mTipLocalTime.setVisibility(View.VISIBLE);
        } else {
            mTipLocalTime.setVisibility(View.GONE);
        }
        if (TripType.MULTI_TRIP.equals(tripType)) {
            // When this is null, nothing is added, setItems is skipped and the total text is left
            // as it was.
            List<BookFlightMsgInfo> flightMsgInfos = ticketProcessInfo.getMultiFlightMsgInfos();
            if (flightMsgInfos != null) {
                int size = flightMsgInfos.size();
                BookFlightMsgInfo flightMsgInfo;
                List<Object> details;
                BookFlightIndexItem item;

				// Collects the check-in info of every leg that has one; these are merged below
				// into a single row placed after the Last header.
				List<CheckinInfo>checkinInfos = new ArrayList<>();
                for(int i=0;i<size;i++) {
					flightMsgInfo = flightMsgInfos.get(i);
                    details = new ArrayList<>();
                    details.addAll(flightMsgInfo.getSelectedPricePoint().getTicketDetail().getDetails());
                    item = new BookFlightIndexItem();
                    item.setIndex(i);

					CheckinInfo checkinInfo = flightMsgInfo.airItineraryInfo.getCheckinInfo();
					if(checkinInfo != null)
						checkinInfos.add(checkinInfo);

					item.setDetails(details);

                    if (i == 0) {//First是展开，Middle是收起的首节点
                        item.setNodeType("First");
                        item.setExpanded(true);
                        items.add(item);
                        items.addAll(details);
                    } else {
                        item.setNodeType("Middle");
                        item.setExpanded(false);
                        items.add(item);
                    }
                }
                // The closing header gets index size, so its top divider shows. With three legs
                // the list is: header 0 and its details, collapsed headers 1 and 2, Last header 3,
                // then the merged check-in row if there is one.
                item = new BookFlightIndexItem();
                item.setIndex(size);
                item.setNodeType("Last");
                items.add(item);

				CheckinInfo tCheckinInfo = CheckinInfoUtils.mergeCheckinInfos(checkinInfos);
                if(tCheckinInfo != null)
					items.add(tCheckinInfo);

				adapter.setItems(items);
                // The total text carries the leg count, for example 3 for three legs.
                mTotalIndexText.setText(context.getString(R.string.ticket_book__format_total_index, size));
            }
        } else if (TripTypeUtils.isRoundTrip(tripType)) {
            mTotalIndexText.setText(context.getString(R.string.ticket_book__total_trip_detail_colon));
            BookFlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();
            List<Object> details = new ArrayList<>();
            // Round trip: the outbound leg opens expanded with its details, the return leg starts
            // collapsed, and a Last header at index 2 closes the list.
            details.addAll(goInfo.getSelectedPricePoint().getTicketDetail().getDetails());

			CheckinInfo goCheckinInfo = goInfo.airItineraryInfo.getCheckinInfo();

			// 第1段
            BookFlightIndexItem item = new BookFlightIndexItem();
            item.setIndex(0).setTitle(context.getString(R.string.ticket_book__go)).setDetails(details).setNodeType("First").setExpanded(true);
            items.add(item);
            items.addAll(details);

			BookFlightMsgInfo backInfo = ticketProcessInfo.getBackFlightMsgInfo();
            details = new ArrayList<>();
            details.addAll(backInfo.getSelectedPricePoint().getTicketDetail().getDetails());

			// 第2段
            item = new BookFlightIndexItem();
            CheckinInfo backCheckinInfo = backInfo.airItineraryInfo.getCheckinInfo();
            item.setIndex(1).setTitle(context.getString(R.string.ticket_book__back)).setDetails(details).setNodeType("Middle").setExpanded(false);
            items.add(item);

			// 第3段，全部，不用显示
            item = new BookFlightIndexItem();
            item.setIndex(2).setNodeType("Last");
            items.add(item);
            // Both legs' check-in values are passed even when one is null; a row is added only if
            // the merged result is non-null.
            CheckinInfo tCheckinInfo = CheckinInfoUtils.mergeCheckinInfos(Arrays.asList(goCheckinInfo,backCheckinInfo));
            if(tCheckinInfo != null)
				items.add(tCheckinInfo);
			adapter.setItems(items);
        } else {
            // Any other trip type gets a flat list with no headers, so nothing can expand or
            // collapse; the check-in row, if present, follows the details.
            mTotalIndexText.setText(context.getString(R.string.ticket_book__total_trip_detail_colon));
            BookFlightMsgInfo goInfo = ticketProcessInfo.getGoFlightMsgInfo();

            List<Object> details = new ArrayList<>();
            details.addAll(goInfo.getSelectedPricePoint().getTicketDetail().getDetails());
            CheckinInfo goCheckinInfo = goInfo.airItineraryInfo.getCheckinInfo();
            if(goCheckinInfo != null)
				details.add(goCheckinInfo);
            items.addAll(details);
			adapter.setItems(items);
        }
        // Redraws every row once the list has been rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Bound to the close icon, so a tap dismisses the popup through the base class.
     */
    @Override
    @OnClick(R.id.iv_endore_close)
    public void dismiss() {
        super.dismiss();
    }
}
