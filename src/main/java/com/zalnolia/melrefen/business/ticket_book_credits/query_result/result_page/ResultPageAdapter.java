package com.zalnolia.melrefen.business.ticket_book_credits.query_result.result_page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo.AirItineraryInfo.PricePointInfo;

import java.util.List;

/**
 * The points result list: one {@link ItineraryViewHolder} row per flight, which opens to its price
 * points (fixed-space fares first, then multi-class ones).
 */
public class ResultPageAdapter extends ExpandableRecyclerAdapter<ItineraryViewHolder, ResultPageAdapter.PricePointViewHolder> {
    /** A tapped price point is posted over RxBus under this tag as a {@link FareChoice}. */
    public static final String EVENT_TAG_SELECT_FARE = "ResultPageAdapter.EVENT_TAG_SELECT_FARE";

    private final RouteParams params;
    /** Parent index of the row the result page keeps open; -1 for none. */
    private int expandedPosition = -1;

    public ResultPageAdapter(List<JifenQueryBackAirItineraryInfo.AirItineraryInfo> itineraries, RouteParams params) {
        super(itineraries);
        this.params = params;
        for (JifenQueryBackAirItineraryInfo.AirItineraryInfo info : itineraries) {
            // The price points' parent link is transient: set it again after parsing.
            if (info != null) {
                info.initPricePointParent();
            }
        }
    }

    public void setExpandedPosition(int position) {
        expandedPosition = position;
    }

    public int getExpandedPosition() {
        return expandedPosition;
    }

    public int getParentCount() {
        return getParentItemList().size();
    }

    /** Adapter position of the flight row with this index in the parent list; -1 for none. */
    public int getParentAdapterPosition(int parentIndex) {
        for (int i = 0, parents = -1; i < mItemList.size(); i++) {
            if (mItemList.get(i) instanceof ParentWrapper && ++parents == parentIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ItineraryViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return new ItineraryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.credits_query_result_item_itinerary, parent, false));
    }

    @Override
    public PricePointViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new PricePointViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.credits_query_result_item_price_point, parent, false));
    }

    @Override
    public void onBindParentViewHolder(ItineraryViewHolder holder, int position, ParentListItem item) {
        JifenQueryBackAirItineraryInfo.AirItineraryInfo info = (JifenQueryBackAirItineraryInfo.AirItineraryInfo) item;
        holder.bind(info, lowestPoints(info.getChildItemList()));
    }

    @Override
    public void onBindChildViewHolder(PricePointViewHolder holder, int position, Object item) {
        final PricePointInfo fare = (PricePointInfo) item;
        holder.bind(fare, params == null ? null : params.cabinDescription);
        final JifenQueryBackAirItineraryInfo.AirItineraryInfo segment = itineraryOf(fare);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(EVENT_TAG_SELECT_FARE,
                        new FareChoice(segment, fare, params != null && params.isBackFlyRoute));
            }
        });
    }

    private JifenQueryBackAirItineraryInfo.AirItineraryInfo itineraryOf(PricePointInfo fare) {
        for (Object parent : getParentItemList()) {
            JifenQueryBackAirItineraryInfo.AirItineraryInfo info = (JifenQueryBackAirItineraryInfo.AirItineraryInfo) parent;
            if (info != null && info.getChildItemList().contains(fare)) {
                return info;
            }
        }
        return null;
    }

    /** A price point the user tapped: the flight, its fare and whether it is of the return leg. */
    public static class FareChoice {
        public final JifenQueryBackAirItineraryInfo.AirItineraryInfo segment;
        public final PricePointInfo fare;
        public final boolean isBackFlyRoute;

        public FareChoice(JifenQueryBackAirItineraryInfo.AirItineraryInfo segment, PricePointInfo fare, boolean isBackFlyRoute) {
            this.segment = segment;
            this.fare = fare;
            this.isBackFlyRoute = isBackFlyRoute;
        }
    }

    /** The fewest points among the price points ("" when none can be read). */
    static String lowestPoints(List<PricePointInfo> pricePoints) {
        Long lowest = null;
        for (PricePointInfo p : pricePoints) {
            Long points = points(p);
            if (points != null && (lowest == null || points < lowest)) {
                lowest = points;
            }
        }
        return lowest == null ? "" : String.valueOf(lowest);
    }

    /** The points of a price point: the first number of originalPoint ("12000" or "12000-15000"). */
    static Long points(PricePointInfo p) {
        if (p == null || TextUtils.isEmpty(p.originalPoint)) {
            return null;
        }
        String first = p.originalPoint.split("-")[0].trim();
        try {
            return Long.parseLong(first);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One price point of an open flight row: its cabin, points and seats left. */
    public static class PricePointViewHolder extends ChildViewHolder {
        private final TextView cabinView;
        private final TextView pointsView;
        private final TextView seatView;

        public PricePointViewHolder(View itemView) {
            super(itemView);
            cabinView = itemView.findViewById(R.id.credits_tv_cabin);
            pointsView = itemView.findViewById(R.id.credits_tv_points);
            seatView = itemView.findViewById(R.id.credits_tv_seats);
        }

        void bind(PricePointInfo info, String cabinDescription) {
            PricePointInfo.CabinInfo cabin = info.getCabinInfo();
            String cabinText = cabin != null && cabin.fareFamily != null && !TextUtils.isEmpty(cabin.fareFamily.name)
                    ? cabin.fareFamily.name : (cabinDescription == null ? "" : cabinDescription);
            cabinView.setText(cabinText + " " + info.getCabinCode());
            pointsView.setText(info.originalPoint);
            String seats = info.getSeatNumber();
            seatView.setVisibility(seats == null ? View.GONE : View.VISIBLE);
            seatView.setText(seats == null ? "" : seats);
        }
    }

    /** What the rows need of the route shown on the page. */
    public static class RouteParams {
        public boolean isBackFlyRoute;
        public String fromPlace;
        public String toPlace;
        public boolean isInternational;
        public boolean includedBackFlyRoute;
        public String cabinDescription;
        public String goCabinCode;

        public static RouteParams create(boolean isBackFlyRoute, String fromPlace, String toPlace,
                                         boolean isInternational, boolean includedBackFlyRoute,
                                         String cabinDescription, String goCabinCode) {
            RouteParams params = new RouteParams();
            params.isBackFlyRoute = isBackFlyRoute;
            params.fromPlace = fromPlace;
            params.toPlace = toPlace;
            params.isInternational = isInternational;
            params.includedBackFlyRoute = includedBackFlyRoute;
            params.cabinDescription = cabinDescription;
            params.goCabinCode = goCabinCode;
            return params;
        }
    }
}
