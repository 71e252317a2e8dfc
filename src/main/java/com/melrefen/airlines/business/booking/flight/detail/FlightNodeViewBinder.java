/*
 * Binds one FlightSeg into a row of a journey timeline, as an item binder for a multi-type
 * RecyclerView adapter. onCreateViewHolder inflates the node layout, and the ViewHolder
 * constructor has ButterKnife fill its view fields. onBindViewHolder first writes the shared
 * header (date, time and place), then picks a layout from the segment's type. A departure node
 * shows the flight panel, carrier, code-share, stop-over, duration and plane details. A transit
 * node shows the stop city, the stay time and the transfer service. An arrival node closes the
 * timeline. Holders are recycled, so each branch explicitly sets the visibility of the panels it
 * shows or hides. cityNameOf and showCabinText are small helpers shared by these branches.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.transition.Transition;
import com.drakeet.multitype.ItemViewBinder;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.RoundTimelineView;
import com.melrefen.airlines.common.utils.AirlineLogoUtil;
import com.melrefen.airlines.view.TimelineView;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.melrefen.data_repo.model.response.optimize.FlightSeg;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Place;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Plane;
import com.zalnolia.melrefen.view.TransferServiceView;
import com.zalnolia.hnairlib.wrap.GlideRequests;

/**
 * Stateless apart from cabinHidden, so one instance can bind any number of rows.
 */
public final class FlightNodeViewBinder extends ItemViewBinder<FlightSeg, FlightNodeViewBinder.ViewHolder> {
    /**
     * When true, the airline name is hidden for every segment. On plain flights without a code
     * share, both cabin labels are hidden too. Bus, train and code-share rows still show their
     * label or share text.
     */
    private boolean cabinHidden = false;

    /**
     * Writes the header first, then branches on getType(). Transit and arrival nodes return early
     * from their own branch, and departure nodes fall through to the long details section. The
     * holder parameter is final so the transfer-service listener and the Glide target, which run
     * after this method returns, can reach the same views.
     */
    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, FlightSeg flightSeg) {
        boolean isFlight;
        Context context = viewHolder.itemView.getContext();
        Place place = flightSeg.getPlace();
        // A null place leaves date, time, airport name and terminal empty, so the header still
        // renders without throwing.
        String dateText = place != null ? DateUtil.formatDateChinese(place.getDate()) : "";
        String time = place != null ? place.getTime() : "";
        String airportName;
        if (place == null || TextUtils.isEmpty(airportName = place.getAirportName())) {
            airportName = "";
        }
        String terminal;
        // place is non-null here, because a non-empty airport name can only come from it. When
        // there is no airport name, the terminal is dropped as well.
        if (!TextUtils.isEmpty(airportName)) {
            terminal = place.getTerminal();
        } else {
            terminal = "";
        }
        // unionType selects the transport mode for every later choice. "TRN" uses the train icons
        // and labels, "BUS" the bus ones, and any other value, null included, is treated as a
        // flight.
        String unionType = flightSeg.getUnionType();
        viewHolder.mTvTicketDetailDate.setText(dateText);
        viewHolder.mTvTicketDetailTime.setText(time);
        String placeText;
        String placeSuffix;
        // Train and bus rows show only the city followed by a station word from resources. Flight
        // rows also add the airport name and the terminal.
        if ("TRN".equals(unionType)) {
            placeText = String.format("%s", cityNameOf(place));
            placeSuffix = context.getResources().getString(R.string.ticket_book__query_result__trn_station);
        } else if ("BUS".equals(unionType)) {
            placeText = String.format("%s", cityNameOf(place));
            placeSuffix = context.getResources().getString(R.string.ticket_book__query_result__bus_station);
        } else {
            placeText = String.format("%s %s", cityNameOf(place), airportName);
            boolean noTerminal;
            // Empty, "--" and "-" all mean there is no terminal. Example: city Haikou, airport
            // Meilan and terminal T2 give "Haikou Meilan" + " T2" + the terminal word. With
            // terminal "--", the text is just "Haikou Meilan".
            if (!TextUtils.isEmpty(terminal) && !"--".equals(terminal) && !"-".equals(terminal)) {
                noTerminal = false;
            } else {
                noTerminal = true;
            }
            placeSuffix = noTerminal ? "" : " " + terminal + context.getString(R.string.ticket_book__detail_terminal__text);
        }
        viewHolder.mTvTicketDetailAirport.setText(placeText + placeSuffix);
        // Transit ("lc") and arrival ("dst") nodes; departure nodes are handled below
        if (!"org".equals(flightSeg.getType()) && (!"lc".equals(flightSeg.getType()) || !"org".equals(flightSeg.getLcType()))) {
            if ("lc".equals(flightSeg.getType())) {
                if ("TRN".equals(unionType)) {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_arrival));
                } else if ("BUS".equals(unionType)) {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_arrival));
                } else {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrival_redbg));
                }
                // A transit row swaps the flight panel for the transit panel. The arrival and
                // departure branches swap them back, which holders recycled from a transit row
                // need.
                viewHolder.mTimeline1.setTimelineType(TimelineView.TYPE_MIDDLE);
                viewHolder.mLlTicketDetailFlight.setVisibility(View.GONE);
                viewHolder.mLcDetailView.setVisibility(View.VISIBLE);
                boolean isWideAirPort = flightSeg.isWideAirPort();
                Place stopPlace = flightSeg.getPlace();
                if (stopPlace != null) {
                    viewHolder.mLocationView.setText(context.getResources().getString(R.string.ticket_book__query_transit) + cityNameOf(stopPlace));
                    // The stay text is a fixed prefix followed by the duration text, or the prefix
                    // alone when the duration is empty.
                    StringBuilder sb = new StringBuilder("停留");
                    sb.append(TextUtils.isEmpty(flightSeg.getDurationText()) ? "" : flightSeg.getDurationText());
                    viewHolder.mStopDurationView.setText(String.format("%s", sb.toString()));
                    String stopUnionType = flightSeg.getUnionType();
                    // Train and bus transfers count as non-flight here, which later selects the
                    // shuttle icon whatever the airport size.
                    isFlight = !"TRN".equals(stopUnionType) && !"BUS".equals(stopUnionType);
                } else {
                    // With no place, the location and stay show "--" and the node is treated as a
                    // flight, so the icon then depends only on isWideAirPort.
                    viewHolder.mLocationView.setText("--");
                    viewHolder.mStopDurationView.setText("--");
                    isFlight = true;
                }
                // In both modes, the dashed link line and its description appear only for a wide
                // airport. The mode only changes the icon for a non-wide airport: a red stop-over
                // circle for a flight, a shuttle for train or bus.
                if (isFlight) {
                    if (isWideAirPort) {
                        viewHolder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_shuttle_bus));
                        viewHolder.mLcLine.setVisibility(View.VISIBLE);
                        viewHolder.mLcDescView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_stopover_redcircle));
                        viewHolder.mLcLine.setVisibility(View.GONE);
                        viewHolder.mLcDescView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_shuttle_bus));
                    if (isWideAirPort) {
                        viewHolder.mLcLine.setVisibility(View.VISIBLE);
                        viewHolder.mLcDescView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLcLine.setVisibility(View.GONE);
                        viewHolder.mLcDescView.setVisibility(View.GONE);
                    }
                }
                // A new listener is set on every transit bind, so a recycled holder reacts only
                // for its current segment. When the transfer-service view reports a result, it
                // overrides the line visibility chosen above. The listener is set before the link
                // is passed.
                viewHolder.transServiceView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
                    @Override
                    public final void onMatchTransferService(boolean matched) {
                        if (matched) {
                            viewHolder.mLcLine.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.mLcLine.setVisibility(View.GONE);
                        }
                    }
                });
                // A null place passes a null air code to the transfer-service view.
                viewHolder.transServiceView.setTransferServiceLink(stopPlace != null ? stopPlace.getAirCode() : null);
                viewHolder.mTimeline2.setTimelineType(TimelineView.TYPE_MIDDLE);
                viewHolder.mTimeline2.setTimelineStyle(TimelineView.STYLE_DASHED);
                return;
            } else if ("dst".equals(flightSeg.getType())) {
                if ("TRN".equals(unionType)) {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_arrival));
                } else if ("BUS".equals(unionType)) {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_arrival));
                } else {
                    viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrival_redbg));
                }
                viewHolder.mTimeline1.setTimelineType(TimelineView.TYPE_END);
                viewHolder.mTimeline2.setImageBitmap(null);
                viewHolder.mTimeline2.setTimelineType(TimelineView.TYPE_NONE);
                viewHolder.mMoreInfoView.setVisibility(View.GONE);
                // A holder recycled from a transit row has the flight panel hidden and the
                // transit panel shown; an arrival shows the flight panel.
                viewHolder.mLlTicketDetailFlight.setVisibility(View.VISIBLE);
                viewHolder.mLcDetailView.setVisibility(View.GONE);
                return;
            } else {
                // Any other type gets only the header text written above and returns.
                return;
            }
        }
        // Departure. The mode sets the icon, whether the carrier logo shows, and isFlight.
        // isFlight later decides the airline name, the stop-over row, the duration label and the
        // plane and service rows.
        if ("TRN".equals(unionType)) {
            viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_depart));
            viewHolder.mIvTicketDetailLogo.setVisibility(View.GONE);
            isFlight = false;
        } else if (!"BUS".equals(unionType)) {
            viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_departure_redbg));
            viewHolder.mIvTicketDetailLogo.setVisibility(View.VISIBLE);
            isFlight = true;
        } else {
            viewHolder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_depart));
            viewHolder.mIvTicketDetailLogo.setVisibility(View.GONE);
            isFlight = false;
        }
        Integer id = flightSeg.getId();
        // A null or zero id selects TYPE_START. Every other id selects TYPE_MIDDLE.
        if (id != null && id.intValue() != 0) {
            viewHolder.mTimeline1.setTimelineType(TimelineView.TYPE_MIDDLE);
        } else {
            viewHolder.mTimeline1.setTimelineType(TimelineView.TYPE_START);
        }
        // Below a departure, the timeline continues as a solid connector with no icon, leading to
        // the next node.
        viewHolder.mTimeline2.setImageBitmap(null);
        viewHolder.mTimeline2.setTimelineType(TimelineView.TYPE_LINE);
        viewHolder.mTimeline2.setTimelineStyle(TimelineView.STYLE_SOLID);
        viewHolder.mMoreInfoView.setVisibility(View.VISIBLE);
        viewHolder.mLlTicketDetailFlight.setVisibility(View.VISIBLE);
        viewHolder.mLcDetailView.setVisibility(View.GONE);
        // A departure segment must carry a non-null Plane. Its fields are read once here and used
        // in the later sections.
        Plane plane = flightSeg.getPlane();
        String fltNo = plane.getFltNo();
        String marketingAirlineName = flightSeg.getMarketingAirlineName();
        String planeStyle = plane.getPlaneStyle();
        String services = plane.getServices();
        String tip = plane.getTip();
        // The logo visibility set just above serves as the flight test, so only flights load the
        // marketing carrier's logo.
        if (viewHolder.mIvTicketDetailLogo.getVisibility() == View.VISIBLE) {
            AirlineLogoUtil.loadLogo(flightSeg.getMarketingAirline(), viewHolder.mIvTicketDetailLogo, context);
        }
        if (!TextUtils.isEmpty(fltNo)) {
            viewHolder.mTvTicketDetailFlightCode.setText(fltNo);
        } else {
            viewHolder.mTvTicketDetailFlightCode.setText("");
        }
        // The airline name needs a flight, a non-empty name and cabinHidden off. Otherwise the
        // view is hidden so a recycled holder shows no stale name.
        if (isFlight && !TextUtils.isEmpty(marketingAirlineName) && !this.cabinHidden) {
            viewHolder.mAirlineNameView.setText(marketingAirlineName);
            viewHolder.mAirlineNameView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mAirlineNameView.setVisibility(View.GONE);
        }
        // resetCabins records whether the cabin labels still need their default state. Bus and
        // train write their own label, hidden mode hides both, and the remaining paths end with
        // cabin1 visible and empty and cabin2 gone.
        boolean resetCabins = true;
        if ("BUS".equals(unionType)) {
            showCabinText(viewHolder, context.getResources().getString(R.string.ticket_book__query_result__bus));
            resetCabins = false;
        } else if ("TRN".equals(unionType)) {
            showCabinText(viewHolder, context.getResources().getString(R.string.ticket_book__query_result__trn));
            resetCabins = false;
        } else if (flightSeg.getCodeShare() && !TextUtils.isEmpty(flightSeg.getOptFltNo())) {
            String optFltNo = flightSeg.getOptFltNo();
            String operatingAirlineName = flightSeg.getOperatingAirlineName();
            String shareFlight;
            if (!TextUtils.isEmpty(operatingAirlineName)) {
                shareFlight = optFltNo + " " + operatingAirlineName;
            } else {
                shareFlight = optFltNo;
            }
            String shareCodeText = context.getString(R.string.ticket_book__process__share_code_exchange, shareFlight);
            viewHolder.shareCodeContainer.setVisibility(View.VISIBLE);
            viewHolder.mTvTicketDetailFlightCodeStartShare.setText(shareCodeText);
            viewHolder.mShareStartView.setVisibility(View.VISIBLE);
            viewHolder.mShareAirlineLogoView.setVisibility(View.VISIBLE);
            // The share logo is set through AirlineLogoUtil and then through a Glide bitmap
            // request into the same view. The custom target shows the view when the bitmap
            // arrives.
            AirlineLogoUtil.loadLogo(flightSeg.getOperatingAirline(), viewHolder.mShareAirlineLogoView, context);
            ((GlideRequests) Glide.with(viewHolder.mShareAirlineLogoView)).asBitmap()
                    .load(AirlineLogoUtil.getLogoUrl(flightSeg.getOperatingAirline()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(BitmapTransitionOptions.withCrossFade())
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(viewHolder.mShareAirlineLogoView) {
                        @Override
                        public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            viewHolder.mShareAirlineLogoView.setVisibility(View.VISIBLE);
                            viewHolder.mShareAirlineLogoView.setImageBitmap(resource);
                        }

                        // super lets Glide apply its failure drawable. The view is then hidden, so
                        // no empty logo slot stays in the share line.
                        @Override
                        public final void onLoadFailed(Drawable drawable) {
                            super.onLoadFailed(drawable);
                            viewHolder.mShareAirlineLogoView.setVisibility(View.GONE);
                        }
                    });
            viewHolder.mShareEndView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shareCodeContainer.setVisibility(View.GONE);
            viewHolder.mTvTicketDetailFlightCodeStartShare.setText("");
            viewHolder.mShareStartView.setVisibility(View.GONE);
            // A load still running from the segment this holder showed before would make the
            // logo visible again when it finishes, so it is cancelled.
            Glide.with(viewHolder.mShareAirlineLogoView).clear(viewHolder.mShareAirlineLogoView);
            viewHolder.mShareAirlineLogoView.setVisibility(View.GONE);
            viewHolder.mShareEndView.setVisibility(View.GONE);
            // In hidden mode, both cabin labels are hidden and left untouched by the reset below.
            if (this.cabinHidden) {
                viewHolder.mTvTicketDetailCabin1.setVisibility(View.GONE);
                viewHolder.mTvTicketDetailCabin2.setVisibility(View.GONE);
                resetCabins = false;
            }
        }
        if (resetCabins) {
            viewHolder.mTvTicketDetailCabin1.setVisibility(View.VISIBLE);
            viewHolder.mTvTicketDetailCabin2.setVisibility(View.GONE);
            viewHolder.mTvTicketDetailCabin1.setText(null);
            viewHolder.mTvTicketDetailCabin2.setText(null);
        }
        // The stop-over row shows only for a flight that has a stop segment. Its text is the stop
        // word plus the stop city, or the word alone when the city is empty. The duration field is
        // blanked so a recycled holder shows no old value.
        FlightSeg stopFlightSeg = flightSeg.getStopFlightSeg();
        if (!isFlight || stopFlightSeg == null ? false : true) {
            String stopCity = cityNameOf(stopFlightSeg.getPlace());
            String stopText = !TextUtils.isEmpty(stopCity)
                    ? context.getString(R.string.ticket_book__query_result__stop) + stopCity
                    : context.getString(R.string.ticket_book__query_result__stop);
            viewHolder.overStopLocationView.setText(stopText);
            viewHolder.overStopDurationView.setText("");
            viewHolder.overStopLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.overStopLayout.setVisibility(View.GONE);
        }
        // The duration label depends on the mode. The value falls back to "--" when the segment
        // has no duration text.
        if (isFlight) {
            viewHolder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_fly_duration_label));
        } else {
            viewHolder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_bus_duration_label));
        }
        String durationText = flightSeg.getDurationText();
        if (!TextUtils.isEmpty(durationText)) {
            viewHolder.mFlightDurationView.setText(durationText);
        } else {
            viewHolder.mFlightDurationView.setText("--");
        }
        // Flights show the plane and service rows. The plane type falls back to "--", and wide
        // bodies get a suffix, so a wide body with no type reads "--" followed by that suffix.
        if (isFlight) {
            viewHolder.mLyPlane.setVisibility(View.VISIBLE);
            viewHolder.mLyService.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(planeStyle)) {
                planeStyle = "--";
            }
            if (flightSeg.isWideBody()) {
                planeStyle = planeStyle + context.getString(R.string.ticket_book__query_result__plane_style_width);
            }
            viewHolder.mTvTicketDetailFlightType.setText(planeStyle);
            if (!TextUtils.isEmpty(services)) {
                viewHolder.mServicesView.setText(services);
            } else {
                viewHolder.mServicesView.setText("--");
            }
            // The tip row is shown only when there is tip text, and hidden otherwise.
            if (!TextUtils.isEmpty(tip)) {
                viewHolder.mTipView.setText(tip);
                viewHolder.mTipView.setVisibility(View.VISIBLE);
                return;
            }
            viewHolder.mTipView.setText("--");
            viewHolder.mTipView.setVisibility(View.GONE);
            return;
        }
        // Train and bus rows hide the plane, service and tip rows that a recycled flight holder
        // may have shown.
        viewHolder.mLyPlane.setVisibility(View.GONE);
        viewHolder.mLyService.setVisibility(View.GONE);
        viewHolder.mTipView.setVisibility(View.GONE);
    }

    /**
     * Used for bus and train rows. It writes the mode label into the first cabin view and hides
     * the code-share container, because these modes never show share text.
     */
    private static void showCabinText(ViewHolder viewHolder, String label) {
        viewHolder.mTvTicketDetailCabin1.setVisibility(View.VISIBLE);
        viewHolder.mTvTicketDetailCabin1.setText(label);
        viewHolder.shareCodeContainer.setVisibility(View.GONE);
    }

    /**
     * Returns the city name, or "" for a null place or an empty name, so callers can concatenate
     * the result without null checks.
     */
    private static String cityNameOf(Place place) {
        if (place != null) {
            String cityName = place.getCityName();
            return !TextUtils.isEmpty(cityName) ? cityName : "";
        }
        return "";
    }

    /**
     * The row is inflated with its parent so it gets layout params, but it is not attached,
     * because the RecyclerView attaches it.
     */
    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.ticket_book__ticket_detail_flight_node__layout, viewGroup, false));
    }

    /**
     * Each field is filled by ButterKnife.bind in the constructor, through the binding class,
     * which looks the views up by the ids given here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.lcDetailView)
        View mLcDetailView;
        @BindView(R.id.lcLine)
        View mLcLine;
        @BindView(R.id.ll_ticketDetail_flight)
        LinearLayout mLlTicketDetailFlight;
        @BindView(R.id.ll_ticketDetail_timeAirport)
        LinearLayout mLlTicketDetailTimeAirport;
        @BindView(R.id.locationView)
        TextView mLocationView;
        @BindView(R.id.ly_plane)
        View mLyPlane;
        @BindView(R.id.ly_service)
        View mLyService;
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
        @BindView(R.id.tv_ticketDetail_cabin2)
        TextView mTvTicketDetailCabin2;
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
        @BindView(R.id.shareCodeContainer)
        View shareCodeContainer;
        @BindView(R.id.transServiceView)
        TransferServiceView transServiceView;

        /**
         * The binding must finish here, before any bind call, because onBindViewHolder reads these
         * fields without null checks.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
