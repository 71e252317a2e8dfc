package com.zalnolia.melrefen.business.ticket_book_credits.query_result.result_page;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;

/**
 * A flight row of the points result list: times, airports, flight and the fewest points it costs.
 * Tapping it shows its price points below it; the result page then hides the row's lowest-points
 * layout and its "more" text.
 */
public class ItineraryViewHolder extends ParentViewHolder {
    private final TextView depTimeView;
    private final TextView arrTimeView;
    private final TextView depAirportView;
    private final TextView arrAirportView;
    private final TextView flightView;
    private final TextView lowestPointsView;
    private final LinearLayout expandLayout;
    private final TextView moreView;

    public ItineraryViewHolder(View itemView) {
        super(itemView);
        depTimeView = itemView.findViewById(R.id.credits_tv_dep_time);
        arrTimeView = itemView.findViewById(R.id.credits_tv_arr_time);
        depAirportView = itemView.findViewById(R.id.credits_tv_dep_airport);
        arrAirportView = itemView.findViewById(R.id.credits_tv_arr_airport);
        flightView = itemView.findViewById(R.id.credits_tv_flight);
        lowestPointsView = itemView.findViewById(R.id.credits_tv_lowest_points);
        expandLayout = itemView.findViewById(R.id.credits_lnly_expand);
        moreView = itemView.findViewById(R.id.credits_tv_more);
        setMainItemClickToExpand();
    }

    public LinearLayout getExpandLayout() {
        return expandLayout;
    }

    public TextView getMoreView() {
        return moreView;
    }

    public void bind(JifenQueryBackAirItineraryInfo.AirItineraryInfo info, String lowestPoints) {
        depTimeView.setText(info.depTime);
        arrTimeView.setText(info.arrTime);
        depAirportView.setText(join(info.orgName, info.departTerm));
        arrAirportView.setText(join(info.dstName, info.arrivalTerm));
        flightView.setText(join(info.fltNo, info.planeStyle));
        lowestPointsView.setText(lowestPoints);
        // An open row shows its price points instead of the lowest points.
        expandLayout.setVisibility(isExpanded() ? View.GONE : View.VISIBLE);
        moreView.setVisibility(isExpanded() ? View.INVISIBLE : View.VISIBLE);
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(second)) {
            return first == null ? "" : first;
        }
        return (first == null ? "" : first) + " " + second;
    }
}
