/*
 * Renders one node of a flight itinerary as a RecyclerView row: a departure, a transit arrival or
 * a final arrival, reached by plane, train or bus. onCreateViewHolder inflates the row and the
 * ViewHolder binds its views through ButterKnife. onBindViewHolder first fills date, time and
 * place, then branches on the node's type string to set timeline icons, panel visibility and the
 * plane-only details. bindOverStop and cityNameOf are stateless helpers for that pass. The only
 * instance state is the showCabin flag fixed at construction. Because holders are recycled, each
 * branch must set every view it relies on.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.flightexchange.FlightNode;
import com.melrefen.airlines.repo.response.optimize.Place;
import com.melrefen.airlines.repo.response.flightexchange.Plane;
import com.melrefen.airlines.repo.response.flightexchange.TransitInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.RoundTimelineView;
import com.melrefen.airlines.common.utils.AirlineLogoUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.melrefen.view.TransferServiceView;
import com.zalnolia.hnairlib.wrap.GlideRequests;

import java.util.List;

public final class FlightNodeViewBinder extends ItemViewBinder<FlightNodeItem, FlightNodeViewBinder.ViewHolder> {
    /**
     * When false, plane departure rows show an empty cabin text; train and bus rows get their
     * fixed labels either way.
     */
    private boolean showCabin;

    /**
     * The id is the item's hashCode widened to long, so items with equal hash codes share an id.
     */
    @Override
    public final long getItemId(FlightNodeItem flightNodeItem) {
        return flightNodeItem.hashCode();
    }

    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, FlightNodeItem flightNodeItem) {
        String airportText;
        String suffixText;
        boolean isShareCode;
        String cabinCode;
        String planeStyleText;
        Context context = viewHolder.itemView.getContext();
        FlightNode node = flightNodeItem.getNode();
        String unionType = node.getUnionType();
        FlightNode placeNode = flightNodeItem.getNode();
        Place place = placeNode.getPlace();
        // With no Place, date and time become empty strings instead of failing, and the place line
        // below degrades the same way.
        String date = place == null ? "" : DateUtil.formatDateChinese(place.getDate());
        String time = place == null ? "" : place.getTime();
        viewHolder.mTvTicketDetailDate.setText(date);
        viewHolder.mTvTicketDetailTime.setText(time);
        String placeName;
        // The assignment inside the condition runs only when place is non-null. placeName ends up
        // as the place name, or "" when the place or its name is missing.
        if (place == null || TextUtils.isEmpty(placeName = place.getName())) {
            placeName = "";
        }
        // The terminal is read only when a place name exists; a missing place always leaves
        // placeName empty, so that case gives "" as well.
        String terminal = (TextUtils.isEmpty(placeName) || place == null) ? "" : place.getTerminal();
        boolean isTrain = "TRN".equals(placeNode.getUnionType());
        boolean isBus = "BUS".equals(placeNode.getUnionType());
        // Train and bus rows show only the city plus a station suffix from resources. Plane rows
        // show the city and place name plus an optional terminal, for example city "A", name "B",
        // terminal "T2" gives "A B T2" followed by the terminal label.
        if (isTrain) {
            airportText = String.format("%s", cityNameOf(place));
            suffixText = context.getResources().getString(R.string.ticket_book__query_result__trn_station);
        } else if (isBus) {
            airportText = String.format("%s", cityNameOf(place));
            suffixText = context.getResources().getString(R.string.ticket_book__query_result__bus_station);
        } else {
            airportText = String.format("%s %s", cityNameOf(place), placeName);
            // "--" and "-" are treated like an empty terminal, so placeholder values never get the
            // terminal label.
            boolean noTerminal = TextUtils.isEmpty(terminal) || "--".equals(terminal) || "-".equals(terminal);
            if (noTerminal) {
                suffixText = "";
            } else {
                suffixText = " " + terminal + context.getString(R.string.ticket_book__detail_terminal__text);
            }
        }
        viewHolder.mTvTicketDetailAirport.setText(airportText + suffixText);
        String type = node.getType();
        // Every type other than the two departure types is handled inside this block and returns,
        // so the departure code after it runs only for "org" and "lc-org".
        if (!"org".equals(type) && !"lc-org".equals(type)) {
            if ("lc-dst".equals(type)) {
                String arrivalUnionType = flightNodeItem.getNode().getUnionType();
                boolean arrivesByPlane;
                // A null or unknown union type falls through to the plane icon, so only the exact
                // strings "TRN" and "BUS" count as ground transport. Visibility 8 is GONE and 0 is
                // VISIBLE.
                if ("TRN".equals(arrivalUnionType)) {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_train);
                    viewHolder.mIvTicketDetailLogo.setVisibility(8);
                    arrivesByPlane = false;
                } else if (!"BUS".equals(arrivalUnionType)) {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_plane);
                    viewHolder.mIvTicketDetailLogo.setVisibility(0);
                    arrivesByPlane = true;
                } else {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_bus);
                    viewHolder.mIvTicketDetailLogo.setVisibility(8);
                    arrivesByPlane = false;
                }
                // Arrival at a transfer point: both timelines use type 1, and the middle style (0,
                // -1) is the reverse of the (-1, 0) used for an "lc-org" departure. The flight
                // block is swapped for the transfer panel.
                viewHolder.mTimeline1.setTimelineType(1);
                viewHolder.mTimeline1.setTimelineMiddleStyle(0, -1);
                viewHolder.mTimeline2.setTimelineType(1);
                viewHolder.mTimeline2.setTimelineStyle(-1);
                viewHolder.mLlTicketDetailFlight.setVisibility(8);
                viewHolder.mLcDetailView.setVisibility(0);
                // Without a transit node the transfer panel's text views are not touched and keep
                // whatever a recycled row last showed.
                if (flightNodeItem.getTransitNode() != null) {
                    TransitInfo transitInfo = flightNodeItem.getTransitNode().getTransitInfo();
                    if (transitInfo == null) {
                        viewHolder.mLocationView.setText("--");
                        viewHolder.mStopDurationView.setText("--");
                        return;
                    }
                    // The location and stay texts always get their fixed prefixes, even when the
                    // value is empty, so an empty location still shows the bare prefix.
                    viewHolder.mLocationView.setText(String.format("中转%s",
                            TextUtils.isEmpty(transitInfo.getLocation()) ? "" : transitInfo.getLocation()));
                    viewHolder.mStopDurationView.setText(String.format("停留%s",
                            TextUtils.isEmpty(transitInfo.getTime()) ? "" : transitInfo.getTime()));
                    // For a plane arrival, the off-site flag chooses between the shuttle icon with
                    // description and the stopover circle with no description. Train and bus
                    // arrivals always get the shuttle icon, and the flag only toggles the line and
                    // description.
                    if (arrivesByPlane) {
                        if (transitInfo.isOffsite()) {
                            viewHolder.mTimeline2.setImageResource(R.drawable.ic_shuttle_bus);
                            viewHolder.mLcLine.setVisibility(0);
                            viewHolder.mLcDescView.setText(transitInfo.getDesc());
                            viewHolder.mLcDescView.setVisibility(0);
                        } else {
                            viewHolder.mTimeline2.setImageResource(R.drawable.ic_stopover_redcircle);
                            viewHolder.mLcLine.setVisibility(8);
                            viewHolder.mLcDescView.setText("");
                            viewHolder.mLcDescView.setVisibility(8);
                        }
                    } else {
                        viewHolder.mTimeline2.setImageResource(R.drawable.ic_shuttle_bus);
                        if (transitInfo.isOffsite()) {
                            viewHolder.mLcLine.setVisibility(0);
                            viewHolder.mLcDescView.setText(transitInfo.getDesc());
                            viewHolder.mLcDescView.setVisibility(0);
                        } else {
                            viewHolder.mLcLine.setVisibility(8);
                            viewHolder.mLcDescView.setVisibility(8);
                        }
                    }
                    // The listener is registered before setTransferServiceLink so a match result
                    // for this link reaches the current holder. It shows or hides mLcLine,
                    // overriding the visibility chosen just above.
                    viewHolder.transServiceView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
                        @Override
                        public final void onMatchTransferService(boolean matched) {
                            if (matched) {
                                viewHolder.mLcLine.setVisibility(0);
                            } else {
                                viewHolder.mLcLine.setVisibility(8);
                            }
                        }
                    });
                    viewHolder.transServiceView.setTransferServiceLink(transitInfo.getAirCode());
                    return;
                }
                return;
            } else if ("dst".equals(type)) {
                // Final arrival uses timeline type 3 and removes the second timeline, the
                // more-info panel and the transfer panel. The logo, cabin and share-code views are
                // left as a recycled row had them.
                if ("TRN".equals(unionType)) {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_train);
                } else if ("BUS".equals(unionType)) {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_bus);
                } else {
                    viewHolder.mTimeline1.setImageResource(R.drawable.ic_arrival_plane);
                }
                viewHolder.mTimeline1.setTimelineType(3);
                viewHolder.mTimeline2.setImageResource(0);
                viewHolder.mTimeline2.setTimelineType(-1);
                viewHolder.mMoreInfoView.setVisibility(8);
                viewHolder.mLlTicketDetailFlight.setVisibility(0);
                viewHolder.mLcDetailView.setVisibility(8);
                return;
            } else {
                return;
            }
        }
        // Departure path for "org" and "lc-org". isPlane is true whenever the union type is
        // neither "TRN" nor "BUS", including null, and it gates every plane-only view below.
        boolean isPlane = false;
        FlightNode departNode = flightNodeItem.getNode();
        String departUnionType = departNode.getUnionType();
        String departType = departNode.getType();
        boolean isDepartTrain = "TRN".equals(departUnionType);
        boolean isDepartBus = "BUS".equals(departUnionType);
        if (isDepartTrain) {
            viewHolder.mTimeline1.setImageResource(R.drawable.ic_depart_train);
            viewHolder.mIvTicketDetailLogo.setVisibility(8);
        } else if (isDepartBus) {
            viewHolder.mTimeline1.setImageResource(R.drawable.ic_depart_bus);
            viewHolder.mIvTicketDetailLogo.setVisibility(8);
        } else {
            viewHolder.mTimeline1.setImageResource(R.drawable.ic_depart_plane);
            viewHolder.mIvTicketDetailLogo.setVisibility(0);
            isPlane = true;
        }
        // A first departure ("org") gets timeline type 0. A departure after a transfer ("lc-org")
        // gets type 1 with middle style (-1, 0), joining the "lc-dst" row above it.
        if ("org".equals(departType)) {
            viewHolder.mTimeline1.setTimelineType(0);
        } else {
            viewHolder.mTimeline1.setTimelineType(1);
            viewHolder.mTimeline1.setTimelineMiddleStyle(-1, 0);
        }
        viewHolder.mTimeline2.setImageResource(0);
        viewHolder.mTimeline2.setTimelineType(2);
        viewHolder.mTimeline2.setTimelineStyle(0);
        viewHolder.mMoreInfoView.setVisibility(0);
        viewHolder.mLlTicketDetailFlight.setVisibility(0);
        viewHolder.mLcDetailView.setVisibility(8);
        // plane is dereferenced below without a null check, even for train and bus nodes, so every
        // departure node must carry a Plane.
        Plane plane = departNode.getPlane();
        // The logo was made visible above only for planes, so this test matches isPlane.
        if (viewHolder.mIvTicketDetailLogo.getVisibility() == 0) {
            AirlineLogoUtil.loadLogo(plane.getAirline(), viewHolder.mIvTicketDetailLogo, context);
        }
        String fltNo = plane.getFltNo();
        // An empty flight number clears the text.
        if (!TextUtils.isEmpty(fltNo)) {
            viewHolder.mTvTicketDetailFlightCode.setText(fltNo);
        } else {
            viewHolder.mTvTicketDetailFlightCode.setText("");
        }
        if (isPlane && !TextUtils.isEmpty(plane.getAirlineName())) {
            viewHolder.mAirlineNameView.setText(plane.getAirlineName());
            viewHolder.mAirlineNameView.setVisibility(0);
        } else {
            viewHolder.mAirlineNameView.setVisibility(8);
        }
        FlightNode cabinNode = flightNodeItem.getNode();
        String cabinUnionType = cabinNode.getUnionType();
        String cabinText;
        if ("TRN".equals(cabinUnionType)) {
            cabinText = context.getResources().getString(R.string.ticket_book__query_result__trn);
        } else if ("BUS".equals(cabinUnionType)) {
            cabinText = context.getResources().getString(R.string.ticket_book__query_result__bus);
        } else if (!showCabin) {
            cabinText = "";
        } else {
            Plane cabinPlane = cabinNode.getPlane();
            if (cabinPlane == null) {
                cabinCode = "";
            } else {
                cabinCode = cabinPlane.getCabinCode();
            }
            // Example: cabin code "Y" becomes "Y" followed by the cabin label, while a missing
            // Plane or empty code leaves the text empty. The view stays visible even when its text
            // is empty.
            cabinText = !TextUtils.isEmpty(cabinCode) ? cabinCode + context.getString(R.string.ticket_book__query_result__cabin_text) : "";
        }
        viewHolder.mTvTicketDetailCabin1.setText(cabinText);
        viewHolder.mTvTicketDetailCabin1.setVisibility(0);
        // A code-share line needs a plane node, the code-share flag and a non-empty marketing
        // flight number. Without all three, every share view is hidden and the text is cleared.
        if (isPlane && plane.isCodeShare() && !TextUtils.isEmpty(plane.getShareFltNo())) {
            isShareCode = true;
        } else {
            isShareCode = false;
        }
        if (isShareCode) {
            String shareFltNo = plane.getShareFltNo();
            String majorityCarrierName = plane.getMajorityCarrierName();
            // The carrier name is appended only when present. For example, share number "XX1" with
            // name "N" is formatted into the resource as "XX1 N".
            if (!TextUtils.isEmpty(majorityCarrierName)) {
                shareFltNo = shareFltNo + " " + majorityCarrierName;
            }
            viewHolder.shareCodeContainer.setVisibility(0);
            viewHolder.mTvTicketDetailFlightCodeStartShare.setText(context.getString(R.string.ticket_book__process__share_code_exchange, shareFltNo));
            viewHolder.mShareStartView.setVisibility(0);
            viewHolder.mShareAirlineLogoView.setVisibility(0);
            // The logo is requested twice for the same ImageView. The Glide request after it
            // targets the same view, and Glide replaces an earlier request on a target, so the
            // listener-backed load is the one that settles the view.
            AirlineLogoUtil.loadLogo(plane.getMajorityCarrier(), viewHolder.mShareAirlineLogoView, context);
            ((GlideRequests) Glide.with(viewHolder.mShareAirlineLogoView))
                    .load(AirlineLogoUtil.getLogoUrl(plane.getMajorityCarrier()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
                        @Override
                        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the share logo is hidden. Returning true marks the
                            // failure as handled, so Glide does not put its own error drawable
                            // into the view.
                            viewHolder.mShareAirlineLogoView.setVisibility(8);
                            return true;
                        }

                        @Override
                        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on the view as
                            // usual.
                            return false;
                        }
                    }).into(viewHolder.mShareAirlineLogoView);
            viewHolder.mShareEndView.setVisibility(0);
        } else {
            viewHolder.shareCodeContainer.setVisibility(8);
            viewHolder.mTvTicketDetailFlightCodeStartShare.setText("");
            viewHolder.mShareStartView.setVisibility(8);
            viewHolder.mShareAirlineLogoView.setVisibility(8);
            viewHolder.mShareEndView.setVisibility(8);
        }
        // Stop-over info is rebuilt on every bind, so a recycled row never keeps a stale stop
        // list.
        bindOverStop(viewHolder, flightNodeItem, context, isPlane);
        if (isPlane) {
            // Train rows also get the bus duration label, since only plane versus non-plane is
            // distinguished here.
            viewHolder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_fly_duration_label));
        } else {
            viewHolder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_bus_duration_label));
        }
        // getTransitNode() is dereferenced without a null check here, unlike in the "lc-dst"
        // branch, so departure items must carry a transit node.
        String durationText = flightNodeItem.getTransitNode().getDurationText();
        if (!TextUtils.isEmpty(durationText)) {
            viewHolder.mFlightDurationView.setText(durationText);
        } else {
            viewHolder.mFlightDurationView.setText("--");
        }
        if (isPlane) {
            String planeStyle = plane.getPlaneStyle();
            if (TextUtils.isEmpty(planeStyle)) {
                planeStyleText = "--";
            } else {
                planeStyleText = planeStyle;
            }
            // Only the exact string "1" marks a wide body. For example, style "320" becomes "320"
            // plus the wide-body suffix, and a missing style becomes "--" plus the suffix.
            if ("1".equals(plane.getWideBody())) {
                planeStyleText = planeStyleText + context.getString(R.string.ticket_book__query_result__plane_style_width);
            }
            viewHolder.mTvTicketDetailFlightType.setText(planeStyleText);
            viewHolder.flightStyleGroup.setVisibility(0);
            if (!TextUtils.isEmpty(plane.getServices())) {
                viewHolder.mServicesView.setText(plane.getServices());
            } else {
                viewHolder.mServicesView.setText("--");
            }
            viewHolder.serviceGroup.setVisibility(0);
            // The tip view is shown only with text and is otherwise both emptied and hidden. Both
            // paths return, so the hiding below applies only to train and bus rows.
            String tip = plane.getTip();
            if (!TextUtils.isEmpty(tip)) {
                viewHolder.mTipView.setText(tip);
                viewHolder.mTipView.setVisibility(0);
                return;
            }
            viewHolder.mTipView.setText("");
            viewHolder.mTipView.setVisibility(8);
            return;
        }
        // Train and bus departures hide the aircraft, service and tip sections entirely.
        viewHolder.flightStyleGroup.setVisibility(8);
        viewHolder.serviceGroup.setVisibility(8);
        viewHolder.mTipView.setVisibility(8);
    }

    public FlightNodeViewBinder(boolean showCabin) {
        this.showCabin = showCabin;
    }

    /**
     * Builds the stop-over line for a plane departure from the item's stop nodes; for any other
     * case, or a null or empty list, the layout is hidden. Cities and stop times are collected
     * independently, each followed by a space. For example, stops A "1h" and B "2h" give the stop
     * label plus "A B " and the remain label plus "1h 2h ", trailing space included.
     */
    private static void bindOverStop(ViewHolder viewHolder, FlightNodeItem flightNodeItem, Context context, boolean isPlane) {
        List<FlightNode> stopNodes = flightNodeItem.getStopNodes();
        if (isPlane && stopNodes != null && !stopNodes.isEmpty()) {
            String stopCities = "";
            String stopTimes = "";
            for (FlightNode flightNode : stopNodes) {
                Place place = flightNode.getPlace();
                if (place != null && !TextUtils.isEmpty(place.getCityName())) {
                    stopCities = stopCities + place.getCityName() + " ";
                }
                if (!TextUtils.isEmpty(flightNode.getStopTimeText())) {
                    stopTimes = stopTimes + flightNode.getStopTimeText() + " ";
                }
            }
            // Visibility depends only on having at least one city name. Stop times with no city
            // name are dropped, and cities without times show an empty duration.
            if (!TextUtils.isEmpty(stopCities)) {
                String stopLabel = context.getString(R.string.ticket_book__query_result__stop);
                StringBuilder locationBuilder = new StringBuilder();
                locationBuilder.append(stopLabel);
                locationBuilder.append(stopCities);
                viewHolder.overStopLocationView.setText(locationBuilder.toString());
                if (!TextUtils.isEmpty(stopTimes)) {
                    String remainLabel = context.getString(R.string.ticket_book__query_result__remain);
                    StringBuilder durationBuilder = new StringBuilder();
                    durationBuilder.append(remainLabel);
                    durationBuilder.append(stopTimes);
                    viewHolder.overStopDurationView.setText(durationBuilder.toString());
                } else {
                    viewHolder.overStopDurationView.setText("");
                }
                viewHolder.overStopLayout.setVisibility(0);
                return;
            }
            viewHolder.overStopLayout.setVisibility(8);
            return;
        }
        viewHolder.overStopLayout.setVisibility(8);
    }

    /**
     * Null-safe city lookup: both a null place and an empty city name give "", never null, which
     * keeps String.format from printing "null".
     */
    private static String cityNameOf(Place place) {
        if (place == null) {
            return "";
        }
        String cityName = place.getCityName();
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params from the XML are applied.
        return new ViewHolder(layoutInflater.inflate(R.layout.ticket_book__ticket_detail_flight_node__layout, viewGroup, false));
    }

    /**
     * Holds the row's views, which are found once per inflated row and reused across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_plane)
        View flightStyleGroup;
        @BindView(R.id.airlineNameView)
        TextView mAirlineNameView;
        @BindView(R.id.durationLabel)
        TextView mDurationLabel;
        @BindView(R.id.flightDurationView)
        TextView mFlightDurationView;
        @BindView(R.id.iv_ticketDetail_logo)
        ImageView mIvTicketDetailLogo;
        @BindView(R.id.lcDescView)
        TextView mLcDescView;
        /**
         * Transfer panel shown only for "lc-dst" rows; every other type that sets panels hides it
         * in favour of mLlTicketDetailFlight.
         */
        @BindView(R.id.lcDetailView)
        View mLcDetailView;
        /**
         * Connector shown for off-site transfers and then set again by the transfer service match
         * callback.
         */
        @BindView(R.id.lcLine)
        View mLcLine;
        @BindView(R.id.ll_ticketDetail_flight)
        LinearLayout mLlTicketDetailFlight;
        @BindView(R.id.ll_ticketDetail_timeAirport)
        LinearLayout mLlTicketDetailTimeAirport;
        @BindView(R.id.locationView)
        TextView mLocationView;
        @BindView(R.id.moreInfoView)
        LinearLayout mMoreInfoView;
        @BindView(R.id.servicesView)
        TextView mServicesView;
        @BindView(R.id.shareAirlineLogoView)
        ImageView mShareAirlineLogoView;
        @BindView(R.id.shareEndView)
        View mShareEndView;
        @BindView(R.id.shareStartView)
        View mShareStartView;
        @BindView(R.id.stopDurationView)
        TextView mStopDurationView;
        /**
         * First timeline segment; its icon marks departure or arrival and its timeline type
         * encodes the node's position in the trip.
         */
        @BindView(R.id.timeline_1)
        RoundTimelineView mTimeline1;
        @BindView(R.id.timeline_2)
        RoundTimelineView mTimeline2;
        @BindView(R.id.tipView)
        TextView mTipView;
        @BindView(R.id.tv_ticketDetail_airport)
        TextView mTvTicketDetailAirport;
        @BindView(R.id.tv_ticketDetail_cabin1)
        TextView mTvTicketDetailCabin1;
        @BindView(R.id.tv_ticketDetail_date)
        TextView mTvTicketDetailDate;
        @BindView(R.id.tv_ticketDetail_flightCode)
        TextView mTvTicketDetailFlightCode;
        @BindView(R.id.tv_ticketDetail_flightCode_start_share)
        TextView mTvTicketDetailFlightCodeStartShare;
        @BindView(R.id.tv_ticketDetail_flightType)
        TextView mTvTicketDetailFlightType;
        @BindView(R.id.tv_ticketDetail_time)
        TextView mTvTicketDetailTime;
        @BindView(R.id.overStopDurationView)
        TextView overStopDurationView;
        @BindView(R.id.overStopLayout)
        View overStopLayout;
        @BindView(R.id.overStopLocationView)
        TextView overStopLocationView;
        @BindView(R.id.ly_service)
        View serviceGroup;
        /**
         * Wraps the code-share text and logo, and is shown or hidden together with them.
         */
        @BindView(R.id.shareCodeContainer)
        View shareCodeContainer;
        @BindView(R.id.transServiceView)
        TransferServiceView transServiceView;

        ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view and throws if any id is missing from the
            // inflated layout, so the layout and these annotations must stay in step.
            ButterKnife.bind(this, view);
        }
    }
}
