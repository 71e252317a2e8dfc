/*
 * Binds one Detail node of a ticket's itinerary into a RecyclerView row through the multitype
 * ItemViewBinder. onBindViewHolder branches on the node type: "start" nodes fill the departure
 * block (carrier, flight number, cabin, codeshare, stopover, duration, plane and services), "lc"
 * nodes fill the connection block, and "stop" nodes draw an arrival marker. A unionType of "TRN"
 * or "BUS" swaps flight icons and labels for train or bus ones and hides flight-only fields.
 * Because holders are recycled, each bind first cancels any codeshare logo request still held by
 * the holder, and each branch resets the views it uses. Cabin text comes from getCabinText and
 * getDiscountText, or from setCabinText for ground transport.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_detail;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.util.TripTypeUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.util.AirlineLogoUtil;
import com.zalnolia.melrefen.common.util.DateUtil;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Detail;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Info;
import com.zalnolia.melrefen.data_repo.model.response.optimize.Stop;
import com.zalnolia.melrefen.view.TransferServiceView;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.wrap.GlideRequests;

import java.math.BigDecimal;

/**
 * Keeps the trip context given at construction; every bind reads these fields, so one binder
 * applies the same cabin rules to all its rows.
 */
public final class FlightNodeViewBinder
        extends ItemViewBinder<Detail, FlightNodeViewBinder.ViewHolder> {
    private TripType tripType;
    /**
     * Set to 2 in the constructor and not changed in the code shown. For a multi-trip, 1
     * suppresses the cabin text and 2 shows the cabin without the discount.
     */
    private int tripIndex;
    /**
     * When true, the airline name is hidden, and on flight rows without a codeshare both cabin
     * views are hidden.
     */
    private boolean hideCabin;
    /**
     * Paired with TripTypeUtils.isCabinHidden(tripType); the cabin text is left blank only when
     * both are true.
     */
    private boolean showCabinInfo = true;

    public FlightNodeViewBinder(boolean hideCabin, TripType tripType) {
        this.tripType = tripType;
        this.tripIndex = 2;
        this.hideCabin = hideCabin;
    }

    /**
     * View references that ButterKnife binds from the flight node layout, plus the pending Glide
     * target for the codeshare logo.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_ticketDetail_timeAirport)
        LinearLayout mLlTicketDetailTimeAirport;
        @BindView(R.id.tv_ticketDetail_date)
        TextView mTvTicketDetailDate;
        @BindView(R.id.tv_ticketDetail_time)
        TextView mTvTicketDetailTime;
        @BindView(R.id.iv_ticketDetail_logo)
        ImageView mIvTicketDetailLogo;
        @BindView(R.id.tv_ticketDetail_flightCode)
        TextView mTvTicketDetailFlightCode;
        @BindView(R.id.tv_ticketDetail_flightType)
        TextView mTvTicketDetailFlightType;
        @BindView(R.id.ll_ticketDetail_flight)
        LinearLayout mLlTicketDetailFlight;
        @BindView(R.id.airlineNameView)
        TextView mAirlineNameView;
        @BindView(R.id.tv_ticketDetail_airport)
        TextView mTvTicketDetailAirport;
        @BindView(R.id.tv_ticketDetail_cabin1)
        TextView mTvTicketDetailCabin1;
        @BindView(R.id.tv_ticketDetail_cabin2)
        TextView mTvTicketDetailCabin2;
        @BindView(R.id.timeline_1)
        RoundTimelineView mTimeline1;
        @BindView(R.id.timeline_2)
        RoundTimelineView mTimeline2;
        @BindView(R.id.tipView)
        TextView mTipView;
        @BindView(R.id.moreInfoView)
        LinearLayout mMoreInfoView;
        @BindView(R.id.servicesView)
        TextView mServicesView;
        @BindView(R.id.flightDurationView)
        TextView mFlightDurationView;
        @BindView(R.id.durationLabel)
        TextView mDurationLabel;
        @BindView(R.id.overStopLayout)
        View overStopLayout;
        @BindView(R.id.overStopLocationView)
        TextView overStopLocationView;
        @BindView(R.id.overStopDurationView)
        TextView overStopDurationView;
        @BindView(R.id.lcDetailView)
        View mLcDetailView;
        @BindView(R.id.locationView)
        TextView mLocationView;
        @BindView(R.id.stopDurationView)
        TextView mStopDurationView;
        @BindView(R.id.lcLine)
        View mLcLine;
        @BindView(R.id.lcDescView)
        View mLcDescView;

        @BindView(R.id.shareStartView)
        View mShareStartView;
        @BindView(R.id.shareEndView)
        View mShareEndView;
        @BindView(R.id.shareAirlineLogoView)
        ImageView mShareAirlineLogoView;
        @BindView(R.id.tv_ticketDetail_flightCode_start_share)
        TextView mTvTicketDetailFlightCodeStartShare;
        @BindView(R.id.shareCodeContainer)
        View shareCodeContainer;
        @BindView(R.id.transServiceView)
        TransferServiceView transServiceView;

        @BindView(R.id.ly_plane)
        View mLyPlane;
        @BindView(R.id.ly_service)
        View mLyService;

        /**
         * Null when no codeshare logo request is pending; it is set in the start branch for
         * codeshare flights and cleared at the top of onBindViewHolder.
         */
        Target shareLogoTarget;

        ViewHolder(View view) {
            super(view);
            // Must run after super so that every @BindView field is filled before the first bind
            // touches it.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches row views itself; parent only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.ticket_book__ticket_detail_flight_node__layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Detail item) {
        Context context = holder.itemView.getContext();
        // A recycled holder may still have a logo load in flight for its previous item; clearing
        // it stops a late onResourceReady from drawing that carrier's logo on this row, and the
        // image is blanked as well.
        if (holder.shareLogoTarget != null) {
            Glide.with(holder.mShareAirlineLogoView).clear(holder.shareLogoTarget);
            holder.shareLogoTarget = null;
            holder.mShareAirlineLogoView.setImageDrawable(null);
        }
        String date = DateUtil.formatDate(item.getDate());
        String time = item.getTime();
        String code = item.getName();
        // The terminal is read only when the airport code (getName) is present, so a row without a
        // code never gets a terminal suffix.
        String terminal = TextUtils.isEmpty(code) ? "" : item.getTerminal();
        String unionType = item.getUnionType();

        holder.mTvTicketDetailDate.setText(date);
        holder.mTvTicketDetailTime.setText(time);

        //机场
        String airport;
        String terminalStr = "";
        // Train and bus rows show the city plus a station label. Flight rows show "city code" plus
        // the terminal, e.g. city "CityA", code "AAA", terminal "T2" gives "CityA AAA T2" followed
        // by the terminal text resource.
        if ("TRN".equals(unionType)) {
            airport = String.format("%s", TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
            terminalStr = context.getResources().getString(R.string.ticket_book__query_result__trn_station);

        } else if ("BUS".equals(unionType)) {
            airport = String.format("%s", TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
            terminalStr = context.getResources().getString(R.string.ticket_book__query_result__bus_station);

        } else {
            airport = String.format("%s %s", TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName(), code);

            // "--" and "-" are treated like an empty terminal, so these placeholders never appear
            // with the terminal label.
            boolean notTerminal = TextUtils.isEmpty(terminal) || "--".equals(terminal) || "-".equals(terminal);

            if (notTerminal) {
                terminalStr = "";
            } else {
                terminalStr = " " + terminal + context.getString(R.string.ticket_book__detail_terminal__text);
            }
        }
        airport += terminalStr;
        holder.mTvTicketDetailAirport.setText(airport);

        //起飞
        if ("start".equals(item.getType())) {
            // isFly separates flights from train and bus for the rest of this branch; it decides
            // the airline name, stopover, duration label, plane and service rows.
            boolean isFly = true;
            //航空公司logo 和航空公司
            if ("TRN".equals(unionType)) {
                isFly = false;
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_depart));
                // Hiding the logo here also makes the visibility check below skip the airline logo
                // load for ground transport.
                holder.mIvTicketDetailLogo.setVisibility(View.GONE);
            } else if ("BUS".equals(unionType)) {
                isFly = false;
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_depart));
                holder.mIvTicketDetailLogo.setVisibility(View.GONE);

            } else {
                isFly = true;
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_departure_redbg));
                holder.mIvTicketDetailLogo.setVisibility(View.VISIBLE);
            }
            //时间线
            if (item.getId() != null && item.getId() != 0) {
                // getId() is boxed, so the null check must come first or comparing it with 0 would
                // throw on unboxing; both null and 0 give timeline type 0.
                holder.mTimeline1.setTimelineType(1);
            } else {
                holder.mTimeline1.setTimelineType(0);
            }
            // The second marker is cleared and restyled because a holder last bound to an lc node
            // still carries that node's icon and style.
            holder.mTimeline2.setImageBitmap(null);
            holder.mTimeline2.setTimelineType(2);
            holder.mTimeline2.setTimelineStyle(0);


            // Start rows show the flight block and hide the connection block, undoing what an lc
            // bind may have left on this holder.
            holder.mMoreInfoView.setVisibility(View.VISIBLE);
            holder.mLlTicketDetailFlight.setVisibility(View.VISIBLE);
            holder.mLcDetailView.setVisibility(View.GONE);

            // The locals start as null so that a Detail without Info falls through to the empty
            // and "--" fallbacks below.
            String airline = null;
            String fltNo = null;
            String cabin = null;
            String airlineName = null;
            String planeStyle = null;
            String services = null;
            String tip = null;
            String duration = null;
            boolean widthBody;

            Info info = item.getInfo();
            if (info != null) {
                airline = info.getAirline();
                if (holder.mIvTicketDetailLogo.getVisibility() == View.VISIBLE) {
                    AirlineLogoUtil.loadLogo(airline, holder.mIvTicketDetailLogo, context);
                }
                fltNo = info.getFltNo();
                airlineName = info.getAirlineName();
                planeStyle = info.getPlaneStyle();
                services = info.getServices();
                tip = info.getTip();
            }

            //航班号
            if (!TextUtils.isEmpty(fltNo)) {
                // An empty flight number is written as "" so that a recycled row's old number is
                // not left showing.
                holder.mTvTicketDetailFlightCode.setText(fltNo);
            } else {
                holder.mTvTicketDetailFlightCode.setText("");
            }
            //城轨地铁不需要显示这些内容
            //航空公司名称
            if (!isFly || TextUtils.isEmpty(airlineName) || hideCabin) {
                // The airline name shows only for a flight with a non-empty name when hideCabin is
                // false.
                holder.mAirlineNameView.setVisibility(View.GONE);
            } else {
                holder.mAirlineNameView.setText(airlineName);
                holder.mAirlineNameView.setVisibility(View.VISIBLE);
            }

            // Ground transport shows a fixed bus or train label through setCabinText, which also
            // hides the codeshare container, so the cabin, discount and codeshare logic below is
            // skipped.
            if ("BUS".equals(unionType)) {
                setCabinText(holder, context.getResources().getString(R.string.ticket_book__query_result__bus));
            } else if ("TRN".equals(unionType)) {
                setCabinText(holder, context.getResources().getString(R.string.ticket_book__query_result__trn));
            } else {
                //舱位信息
                if (!(showCabinInfo
                        && TripTypeUtils.isCabinHidden(tripType))
                        && (!TripType.MULTI_TRIP.equals(tripType) || tripIndex != 1)) {
                    // Reached unless showCabinInfo and isCabinHidden are both true, or the trip is
                    // a multi-trip with tripIndex 1. A multi-trip with tripIndex 2 gets the cabin
                    // alone; every other trip gets the cabin followed by the bracketed discount.
                    if (TripType.MULTI_TRIP.equals(tripType)
                            && tripIndex == 2) {
                        cabin = getCabinText(context, item);
                    } else {
                        cabin = getCabinText(context, item);
                        // The discount is appended only to an existing cabin text, so a missing
                        // cabin never leaves a discount on its own.
                        if (!TextUtils.isEmpty(cabin)) {
                            String discount = getDiscountText(context, item);
                            if (!TextUtils.isEmpty(discount)) {
                                cabin += discount;
                            }
                        }
                    }
                }

                // Only a non-codeshare flight with hideCabin turns this off; codeshare rows always
                // show cabin1, even with hideCabin.
                boolean showCabin = true;
                if (item.getCodeShare()
                        && !TextUtils.isEmpty(item.getOptFltNo())) {//共享舱位
                    String optFltNo = item.getOptFltNo();
                    String operating = item.getOperatingAirlineName();
                    // The operating flight number, followed by the operating carrier name when
                    // there is one, fills the codeshare format string; e.g. "XX123" and "Carrier
                    // B" give "XX123 Carrier B".
                    String share = context.getString(R.string.ticket_book__process__share_code_exchange,
                            (!TextUtils.isEmpty(operating))
                                    ? (optFltNo + " " + operating)
                                    : optFltNo);


                    holder.shareCodeContainer.setVisibility(View.VISIBLE);
                    holder.mTvTicketDetailFlightCodeStartShare.setText(share);

                    holder.mShareStartView.setVisibility(View.VISIBLE);
                    holder.mShareAirlineLogoView.setVisibility(View.VISIBLE);

                    AirlineLogoUtil.loadLogo(item.getOperatingAirline(), holder.mShareAirlineLogoView, context);
                    // The target returned by into() is kept on the holder so that the next bind
                    // can cancel it. The request loads the operating carrier's logo URL as a
                    // bitmap with a cross-fade and shows or hides the view from its callbacks.
                    holder.shareLogoTarget = ((GlideRequests) Glide.with(holder.mShareAirlineLogoView))
                            .asBitmap()
                            .load(AirlineLogoUtil.getLogoUrl(item.getOperatingAirline()))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(new SimpleTarget() {

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    // SimpleTarget is used raw here, so the resource arrives as
                                    // Object; asBitmap() means it is a Bitmap.
                                    Bitmap bitmap = (Bitmap) resource;
                                    holder.mShareAirlineLogoView.setVisibility(View.VISIBLE);
                                    holder.mShareAirlineLogoView.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed load hides the logo view rather than leaving an
                                    // empty slot next to the codeshare text.
                                    holder.mShareAirlineLogoView.setVisibility(View.GONE);
                                }
                            });


                    holder.mShareEndView.setVisibility(View.VISIBLE);

                } else {
                    // Every codeshare view and text is reset so that a holder last used for a
                    // codeshare row shows none of it.
                    holder.shareCodeContainer.setVisibility(View.GONE);
                    holder.mTvTicketDetailFlightCodeStartShare.setText("");
                    holder.mShareStartView.setVisibility(View.GONE);
                    holder.mShareAirlineLogoView.setVisibility(View.GONE);
                    holder.mShareEndView.setVisibility(View.GONE);

                    if (hideCabin) {
                        holder.mTvTicketDetailCabin1.setVisibility(View.GONE);
                        holder.mTvTicketDetailCabin2.setVisibility(View.GONE);
                        showCabin = false;
                    }
                }

                if (showCabin) {
                    holder.mTvTicketDetailCabin1.setVisibility(View.VISIBLE);
                    holder.mTvTicketDetailCabin2.setVisibility(View.GONE);
                    // Both cabin views get the same text but only cabin1 is shown; a null cabin
                    // shows as empty text.
                    holder.mTvTicketDetailCabin1.setText(cabin);
                    holder.mTvTicketDetailCabin2.setText(cabin);
                }
            }

            //经停
            if (isFly && item.isPass()) {
                // The stopover text is the stop label plus the passOver code, or the label alone
                // when there is no code; the duration view is always cleared.
                String stopCode = item.getPassOver();
                if (!TextUtils.isEmpty(stopCode)) {
                    stopCode = context.getString(R.string.ticket_book__query_result__stop) + stopCode;
                } else {
                    stopCode = context.getString(R.string.ticket_book__query_result__stop);
                }

                holder.overStopLocationView.setText(stopCode);
                holder.overStopDurationView.setText("");

                holder.overStopLayout.setVisibility(View.VISIBLE);
            } else {
                holder.overStopLayout.setVisibility(View.GONE);
            }

            if (isFly) {
                // The duration label wording depends on isFly, while the value below is shared by
                // all transport types.
                holder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_fly_duration_label));
            } else {
                holder.mDurationLabel.setText(context.getResources().getString(R.string.ticket_book__query_bus_duration_label));
            }
            duration = item.getDuration();

            if (!TextUtils.isEmpty(duration)) {
                // An empty duration shows "--".
                holder.mFlightDurationView.setText(duration);
            } else {
                holder.mFlightDurationView.setText("--");
            }
            if (isFly) {
                // The wide-body suffix is added after the "--" fallback, so a wide-body flight
                // with no plane model shows "--" plus the suffix.
                widthBody = item.isWideBody();
                holder.mLyPlane.setVisibility(View.VISIBLE);
                holder.mLyService.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(planeStyle)) {
                    planeStyle = "--";
                }
                if (widthBody) {
                    planeStyle += context.getString(R.string.ticket_book__query_result__plane_style_width);
                }
                holder.mTvTicketDetailFlightType.setText(planeStyle);

                if (!TextUtils.isEmpty(services)) {
                    holder.mServicesView.setText(services);
                } else {
                    holder.mServicesView.setText("--");
                }
                if (!TextUtils.isEmpty(tip)) {
                    holder.mTipView.setText(tip);
                    holder.mTipView.setVisibility(View.VISIBLE);
                } else {
                    // An empty tip gets "--" but is also hidden, so the placeholder is not seen.
                    holder.mTipView.setText("--");
                    holder.mTipView.setVisibility(View.GONE);
                }
            } else {
                // Ground transport hides the plane, service and tip rows that a recycled flight
                // row may have shown.
                holder.mLyPlane.setVisibility(View.GONE);
                holder.mLyService.setVisibility(View.GONE);
                holder.mTipView.setVisibility(View.GONE);
            }
        } else if ("lc".equals(item.getType())) {
            // Connection node: the arrival icon follows unionType, the flight block is hidden and
            // the connection block is shown.
            if ("TRN".equals(unionType)) {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_arrival));
            } else if ("BUS".equals(unionType)) {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_arrival));
            } else {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrival_redbg));
            }

            holder.mTimeline1.setTimelineType(1);
            holder.mLlTicketDetailFlight.setVisibility(View.GONE);
            holder.mLcDetailView.setVisibility(View.VISIBLE);

            String location = "";
            String stayTime = "";
            boolean wideAirport = item.isWideAirPort();
            // Stays true when there is no Stop, or when the Stop's unionType is neither TRN nor
            // BUS.
            boolean isNoneStop = true;
            Stop stop = item.getStop();
            if (stop != null) {
                // Location is the transit label plus the stop's location, and the stay time is a
                // fixed prefix plus the stop's time (or nothing); with no Stop both show "--".
                location = context.getResources().getString(R.string.ticket_book__query_transit);
                location += stop.getLocation();
                stayTime = "停留" + (TextUtils.isEmpty(stop.getTime()) ? "" : stop.getTime());

                String stopUnionType = stop.getUnionType();

                if ("TRN".equals(stopUnionType)) {
                    isNoneStop = false;
                } else if ("BUS".equals(stopUnionType)) {
                    isNoneStop = false;
                }
            } else {
                location = "--";
                stayTime = "--";
            }
            holder.mLocationView.setText(location);
            holder.mStopDurationView.setText(stayTime);

            // The shuttle icon is used for a wide airport or a ground-transport transfer, and the
            // red stopover circle otherwise. lcLine and lcDescView show only for a wide airport,
            // in both branches.
            if (isNoneStop) {
                if (wideAirport) {
                    holder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_shuttle_bus));
                    holder.mLcLine.setVisibility(View.VISIBLE);
                    holder.mLcDescView.setVisibility(View.VISIBLE);
                } else {
                    holder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_stopover_redcircle));
                    holder.mLcLine.setVisibility(View.GONE);
                    holder.mLcDescView.setVisibility(View.GONE);
                }
            } else {
                holder.mTimeline2.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_shuttle_bus));

                if (wideAirport) {
                    holder.mLcLine.setVisibility(View.VISIBLE);
                    holder.mLcDescView.setVisibility(View.VISIBLE);
                } else {
                    holder.mLcLine.setVisibility(View.GONE);
                    holder.mLcDescView.setVisibility(View.GONE);
                }
            }


            // The listener is installed before matchTransferService so that no result is missed;
            // when it fires, it overrides the lcLine visibility chosen above, showing the line
            // only if a transfer service matches the item's air code.
            holder.transServiceView.setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
                @Override
                public void onMatchTransferService(boolean exist) {
                    if (exist) {
                        holder.mLcLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.mLcLine.setVisibility(View.GONE);
                    }
                }
            });
            holder.transServiceView.matchTransferService(item.getAirCode());

            // The second marker's type and style are set after its icon, matching the order the
            // start branch uses.
            holder.mTimeline2.setTimelineType(1);
            holder.mTimeline2.setTimelineStyle(-1);
        } else if ("stop".equals(item.getType())) {
            // Final arrival node: arrival icon by unionType, timeline type 3, no second marker,
            // and no details block. A node whose type is not start, lc or stop gets only the date,
            // time and airport text.
            if ("TRN".equals(unionType)) {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_train_arrival));
            } else if ("BUS".equals(unionType)) {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_bus_arrival));
            } else {
                holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrival_redbg));
            }
            holder.mTimeline1.setTimelineType(3);
            holder.mTimeline2.setImageBitmap(null);
            holder.mTimeline2.setTimelineType(-1);
            holder.mMoreInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for train and bus: shows the given label in cabin1 and hides the codeshare
     * container, but leaves cabin2 as it is.
     */
    private static void setCabinText(ViewHolder holder, String text) {
        holder.mTvTicketDetailCabin1.setVisibility(View.VISIBLE);
        holder.mTvTicketDetailCabin1.setText(text);
        holder.shareCodeContainer.setVisibility(View.GONE);
    }

    /**
     * Returns null when there is no Info or its cabin is empty; otherwise returns the cabin code
     * followed by the cabin suffix resource, e.g. "Y" becomes "Y" plus that suffix.
     */
    private static String getCabinText(Context context, Detail detail) {
        String cabin = null;

        Info info = detail.getInfo();
        if (info != null) {
            cabin = info.getCabin();

            if (!TextUtils.isEmpty(cabin)) {
                cabin = String.format("%s%s", cabin,
                        context.getString(R.string.ticket_book__query_result__cabin_text));
            } else {
                cabin = null;
            }
        }

        return cabin;
    }

    /**
     * Returns null for an empty discount or one BigDecimal can't parse (e.g. "abc" throws
     * NumberFormatException). Otherwise "8.5" becomes the NumberUtil-formatted number plus the
     * discount suffix, wrapped as "[...]"; the "" + turns the formatted result into a String
     * whatever its type.
     */
    private static String getDiscountText(Context context, Detail detail) {
        String tmpDiscount;
        String discount = detail.getDiscount();

        if (!TextUtils.isEmpty(discount)) {
            try {
                tmpDiscount = "" + NumberUtil.format(new BigDecimal(discount));
                discount = String.format("%s%s", tmpDiscount, context.getResources().getString(R.string.ticket_book__detail_discount__text));
                discount = String.format("[%s]", discount);
            } catch (NumberFormatException nfe) {
                discount = null;
            }
        } else {
            discount = null;
        }

        return discount;
    }
}
