/*
 * Fills the activity's FlightCardView for one mile flight and builds the lists its popups show.
 * bindView reads the FlightItem from a FlightDataManger and writes the date, flight numbers, HTML
 * flight info and start and end places. It also wires two buttons: one opens FlightDetailPopup
 * with buildDetailItems, the other opens FlightMealsPopup with one entry per departure node.
 * buildNodeItems turns segments into FlightNodeViewItem rows, folding stop nodes into the
 * preceding row and flagging date changes, ground transport and mixed cabins. The constructor must
 * run after the activity's layout holds the flight card view.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Place;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.data.model.flight.CheckinInfo;
import com.melrefen.airlines.domain.airport.AirportDisplay;
import com.melrefen.airlines.domain.flight.FlightMileSegInfoCase;
import com.melrefen.airlines.model.flight.AirItinerary;
import com.melrefen.airlines.model.flight.PricePoint;
import com.melrefen.airlines.model.order.OrderUtils;
import com.melrefen.airlines.ui.flight.book.BookFlightSeg;
import com.melrefen.airlines.ui.flight.detail.FlightCardView;
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup;
import com.melrefen.airlines.ui.flight.detail.FlightMealEntity;
import com.melrefen.airlines.ui.flight.detail.FlightMealsPopup;
import com.melrefen.airlines.ui.flight.resultmile.FlightItem;
import com.melrefen.airlines.ui.flight.route.FlightRouteMapper;
import com.melrefen.airlines.view.SegView;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wendu.dsbridge.R;

public class FlightCardViewBinder {
    /**
     * Wraps the single FlightCardView found in the constructor; every bindView call writes to this
     * same view.
     */
    public FlightCardViewHolder holder;
    public Activity activity;

    /**
     * activity is assigned before createViewHolder because the view lookup goes through it.
     */
    public FlightCardViewBinder(Activity activity) {
        this.activity = activity;
        this.holder = createViewHolder();
    }

    public void bindView(FlightDataManger manger) {
        FlightItem flightItem = manger.getFlightData().getFlightItem();
        AirItinerary itinerary = flightItem.getAirItinerary();

        // Complete data shows the date-time note and the meals button; otherwise both are cleared,
        // so rebinding with incomplete data hides a button shown earlier.
        if (manger.isComplete()) {
            holder.view.setTopTip(Utils.getString3(R.string.ticket_book__query_result__tv_datetime_note_text), null);
            holder.view.setMealsBtnVisibility(View.VISIBLE);
        } else {
            holder.view.setTopTip(null, null);
            holder.view.setMealsBtnVisibility(View.GONE);
        }

        holder.view.setFlightDate(FlightUtils.formatDateWithWeekday(FlightExchangeUtils.getFirstFlightDate(itinerary)));

        List<String> fltNoList = FlightExchangeUtils.getFlightNos(itinerary);
        holder.view.setFlightNo(FlightUtils.joinWithSeparator(fltNoList));
        // The joined numbers are set but hidden; each segment's number still appears in the flight
        // info line.
        holder.view.setFlightNoVisibility(View.GONE);

        // buildFlightInfo returns HTML with <br> and &nbsp;, so it must be parsed, not set as
        // plain text.
        holder.view.setFlightInfo(Html.fromHtml(buildFlightInfo(flightItem)));
        holder.view.setFullPriceVisibility(View.INVISIBLE);

        // The lambda captures manger, so the detail list is rebuilt from its data at click time,
        // not at bind time.
        holder.view.setDetailBtnOnClickListener(v -> showDetailPopup(manger, v));
        holder.view.setRightVisibility(View.GONE);

        SegView segView = holder.view.getSegView();

        // itinerary is fixed at bind time, but its segments are walked only when the button is
        // clicked.
        holder.view.setMealsBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取要传递给mealsPopup弹窗显示的数据
                List<Object> entities = new ArrayList<>();
                for (FlightSeg fs : itinerary.getFlightSegs()) {
                    for (FlightNode node : fs.getFlightNodes()) {
                        // Only departure nodes of type org or lc-org produce a meal entry. Stop
                        // and arrival nodes produce none, so a segment with one org node yields
                        // exactly one entry.
                        if (!"org".equals(node.getType()) && !"lc-org".equals(node.getType())) {
                            continue;
                        }
                        FlightMealEntity entity = new FlightMealEntity();
                        entity.setFlightNo(node.getPlane().getFltNo());
                        entity.setMeals(node.getPlane().getServices());
                        entities.add(entity);
                    }
                }

                FlightMealsPopup mealsPopup = new FlightMealsPopup(getActivity(FlightCardViewBinder.this), entities) {

                };

                // 显示弹窗
                mealsPopup.showAtLocation(
                        getActivity(FlightCardViewBinder.this).getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,  // 显示在底部
                        0,
                        0
                );

            }
        });

        bindSegView(segView, flightItem);
    }

    /**
     * Node rows for the whole itinerary, produced by buildNodeItems.
     */
    public final List getSegItems(FlightDataManger flightDataManger) {
        FlightItem flightItem = flightDataManger.getFlightData().getFlightItem();
        AirItinerary itinerary = flightItem.getAirItinerary();
        return FlightCardViewBinder.fromItinerary(itinerary);
    }

    /**
     * Result order is a BookFlightSeg header with the formatted itinerary summary, then the node
     * rows, then check-in info when present, then one FlightBlankItem. For example, 3 node rows
     * plus check-in info give 6 entries.
     */
    public final List buildDetailItems(FlightDataManger manger) {
        List ret = new ArrayList();
        manger.isComplete();

        List segInfo = getSegItems(manger);
        ret.addAll(segInfo);

        FlightItem flightItem = manger.getFlightData().getFlightItem();
        AirItinerary itinerary = flightItem.getAirItinerary();
        CheckinInfo checkinInfo = itinerary.getCheckinInfo();
        if (checkinInfo != null) {
            ret.add(checkinInfo);
        }
        String measureResult = new FlightMileSegInfoCase().formatItineraryInfo(itinerary);
        // The header is inserted at index 0 after the rest is collected, which shifts the node
        // rows and check-in info down by one.
        ret.add(0, new BookFlightSeg("Only", 0, true, false, null, measureResult, ret));
        // The blank item is appended last, after the header insert, so it always ends the list.
        ret.add(new FlightBlankItem());
        return ret;
    }

    /**
     * Builds one HTML line per segment, joined by <br>. Each line holds the padded flight number,
     * the plane type, a wide-body mark when flagged, and the services after a divider when
     * present.
     */
    public final String buildFlightInfo(FlightItem flightItem) {
        AirItinerary itinerary = flightItem.getAirItinerary();

        StringBuilder builder = new StringBuilder();
        for (FlightSeg flightSeg : itinerary.getFlightSegs()) {
            if (builder.length() > 0) {
                builder.append("<br>");
            }

            // Only the first node's plane describes the segment, so a segment with an empty node
            // list throws here.
            Plane plane = flightSeg.getFlightNodes().get(0).getPlane();
            // The flight number is padded on the right to 8 characters, and each space becomes two
            // &nbsp; so the column width survives HTML. For example, "AB123" gets 3 spaces, which
            // become six &nbsp;. Longer numbers are not cut.
            builder.append(String.format(activity.getString(R.string.ticket_book_flight_info_1), String.format("%-8s", plane.getFltNo()).replace(" ", "&nbsp;&nbsp;")));
            builder.append(String.format(activity.getString(R.string.ticket_book_flight_info_2), plane.getPlaneStyle()));
            // wideBody must be exactly the string "1"; any other value, including null, adds no
            // mark.
            if ("1".equals(plane.getWideBody())) {
                builder.append(String.format(activity.getString(R.string.ticket_book_flight_info_2), "宽"));
            }
            // isEmpty treats null and an empty string alike, so both the divider and the services
            // are skipped in either case.
            if (!TextUtils.isEmpty(plane.getServices())) {
                builder.append(String.format(activity.getString(R.string.ticket_book_flight_info_divider), " | "));
                builder.append(String.format(activity.getString(R.string.ticket_book_flight_info_2), plane.getServices()));
            }
        }
        return builder.toString();
    }

    /**
     * Static accessor the anonymous meals click listener uses to reach this binder's activity.
     */
    public static Activity getActivity(FlightCardViewBinder binder) {
        return binder.activity;
    }

    /**
     * Builds the detail list at call time and shows it at the bottom center of the window's decor
     * view with zero offset.
     */
    public final void showDetailPopup(FlightDataManger flightDataManger, View v) {
        FlightDetailPopup popup = new FlightDetailPopup(activity,
                buildDetailItems(flightDataManger),
                flightDataManger.isComplete(), false, false);
        // 显示弹窗
        popup.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,  // 显示在底部
                0,
                0
        );
    }

    /**
     * 创建viewHolder
     *
     * @return FlightCardViewHolder
     */
    public FlightCardViewHolder createViewHolder() {
        // If the current layout has no view with this id, the holder gets a null view and later
        // bindView calls fail on it.
        return new FlightCardViewHolder((FlightCardView) activity.findViewById(com.zalnolia.melrefen.R.id.flightCardView));
    }

    /**
     * Fills the route summary from the first node of the first segment and the last node of the
     * last segment. For segments A→B and B→C, the start is A and the end is C, each with its own
     * time.
     */
    public final void bindSegView(SegView segView, FlightItem flightItem) {
        AirItinerary itinerary = flightItem.getAirItinerary();
        String startTime = "";
        String startPlace = "";
        String endTime = "";
        String endPlace = "";
        String acrossDay = "";
        List<FlightSeg> flightSegs = itinerary.getFlightSegs();
        // With null or empty segments, all five texts are set to empty strings, but setRouteModel
        // still runs.
        if (flightSegs != null && flightSegs.size() > 0) {
            Place startSegPlace = flightSegs.get(0).getFlightNodes().get(0).getPlace();
            List<FlightNode> lastFlightNode = flightSegs.get(flightSegs.size() - 1).getFlightNodes();
            Place endSegPlace = lastFlightNode.get(lastFlightNode.size() - 1).getPlace();
            // Places and times are written only when both ends have a display name. If either end
            // lacks one, both ends stay empty while the day offset is still set.
            if (startSegPlace != null && !TextUtils.isEmpty(startSegPlace.getDisplayName()) &&
                    endSegPlace != null && !TextUtils.isEmpty(endSegPlace.getDisplayName())
            ) {
                startPlace = AirportDisplay.formatCityAirportNameWithSuffix(startSegPlace.getAirCode(), startSegPlace.getDisplayName(), startSegPlace.getTerminal());
                startTime = startSegPlace.getTime();
                endPlace = AirportDisplay.formatCityAirportNameWithSuffix(endSegPlace.getAirCode(), endSegPlace.getDisplayName(), endSegPlace.getTerminal());
                endTime = endSegPlace.getTime();
            }

            acrossDay = FlightUtils.formatDayOffset(itinerary.getAcrossDay());
        }

        segView.setStartPlace(startPlace);
        segView.setStartTime(startTime);
        segView.setEndPlace(endPlace);
        segView.setEndTime(endTime);
        segView.setAcrossDay(acrossDay);
        segView.setRouteModel(FlightRouteMapper.INSTANCE.fromLegacyItinerary(itinerary));
    }

    public static List<FlightNodeViewItem> fromItinerary(AirItinerary itinerary) {
        return buildNodeItems(itinerary.getFlightSegs());
    }

    /**
     * Same row building as fromItinerary, applied to the segments held by a PricePoint.
     */
    public static List<FlightNodeViewItem> fromPricePoint(PricePoint pricePoint) {
        return buildNodeItems(pricePoint.getFlightSegs());
    }

    /**
     * Works in two passes. The first collects the distinct base cabin names across all nodes; the
     * second creates one row per non-stop node and sets its stop children, selected flag, expanded
     * flag and cabin title.
     */
    public static List<FlightNodeViewItem> buildNodeItems(List<FlightSeg> segs) {
        List<FlightNodeViewItem> ret = new ArrayList<>();
        String baseTip = null;

        // 先计算 有几种舱位
        Set<String> cabinClassNameSet = new HashSet<>();
        for (FlightSeg flightSeg : segs) {
            for (FlightNode node : flightSeg.getFlightNodes()) {
                Plane plane = node.getPlane();
                //前过滤一些数据
                if (plane == null) {
                    continue;
                }
                String cabinClassName = plane.getBaseCabinName();
                if (!TextUtils.isEmpty(cabinClassName)) {
                    cabinClassNameSet.add(cabinClassName);
                }

            }
        }

        for (int i = 0; i < segs.size(); i++) {
            FlightSeg flightSeg = segs.get(i);
            List<FlightNode> flightNodeList = flightSeg.getFlightNodes();
            FlightNodeViewItem parent = null;
            for (int j = 0; j < flightNodeList.size(); j++) {
                FlightNode flightNode = flightNodeList.get(j);
                // A stop node is added to the latest row in the same segment. parent resets for
                // each segment, so a stop that comes first in its segment is dropped.
                if ("stop".equals(flightNode.getType())) {
                    if (parent != null) {
                        List<FlightNode> list = parent.getItems();
                        if (list == null) {
                            list = new ArrayList<>();
                            parent.setItems(list);
                        }
                        list.add(flightNode);
                    }

                    continue;
                }

                FlightNodeViewItem node = new FlightNodeViewItem();
                parent = node;
                node.setFlightNode(flightNode);
                node.setFlightSeg(flightSeg);
                String date = flightNode.getPlace().getDate();
                // The very first node's date is the reference, and a row is selected when its date
                // differs. For example, with reference D1, later dates D1 and D2 give false and
                // true. If that first node is a stop or has a null date, baseTip stays null and no
                // row sets selected.
                if (i == 0 && j == 0) {
                    baseTip = date;
                }

                if (baseTip != null) {
                    node.setSelected(!baseTip.equals(date));
                }

                // 航段展开取值
                boolean expanded = false;
                // Only lc-dst rows can expand. A row expands when its own union type is BUS or TRN
                // (any case), or that of the next node in the segment, or, for the last node, that
                // of the next segment's first node.
                if ("lc-dst".equalsIgnoreCase(flightNode.getType())) {
                    if ("BUS".equalsIgnoreCase(flightNode.getUnionType()) || "TRN".equalsIgnoreCase(flightNode.getUnionType())) {
                        expanded = true;
                    }

                    if (!expanded) {
                        if (flightNodeList.size() > j + 1) {
                            FlightNode nextFlightNode = flightNodeList.get(j + 1);
                            if ("BUS".equalsIgnoreCase(nextFlightNode.getUnionType()) || "TRN".equalsIgnoreCase(nextFlightNode.getUnionType())) {
                                expanded = true;
                            }
                        } else if (segs.size() > i + 1) {
                            FlightSeg nextFlightSeg = segs.get(i + 1);
                            FlightNode nextFlightNode = nextFlightSeg.getFlightNodes().get(0);
                            if ("BUS".equalsIgnoreCase(nextFlightNode.getUnionType()) || "TRN".equalsIgnoreCase(nextFlightNode.getUnionType())) {
                                expanded = true;
                            }
                        }
                    }
                }

                node.setExpanded(expanded);

                // With a single cabin name, or none, rows get no title.
                if (cabinClassNameSet.size() > 1) {
                    String title = OrderUtils.generateCabinClassTip(flightNode, flightNodeList);
                    node.setTitle(title);
                }

                ret.add(node);
            }
        }
        return ret;
    }

    /**
     * Holds the card view so bindView can reach it through holder.view.
     */
    public static class FlightCardViewHolder {
        public FlightCardView view;

        public FlightCardViewHolder(FlightCardView view) {
            this.view = view;
        }
    }
}
