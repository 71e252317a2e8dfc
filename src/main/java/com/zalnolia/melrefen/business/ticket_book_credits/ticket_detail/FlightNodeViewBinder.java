/*
 * Renders one flight node of a ticket detail list as a multitype item. onCreateViewHolder inflates
 * the node layout, the ViewHolder binds its child views through ButterKnife, and onBindViewHolder
 * copies one FlightNodeData into them. Binding first derives display strings: date, airport with
 * optional terminal, cabin text, plane type with a wide-body suffix, and discount price. It then
 * branches on the node type. A start node fills the timeline, flight, share code, stop-over and
 * info rows, a stop node switches to the arrival icon and hides the info row, and any other type
 * updates only the date, time, airport and terminal text.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_detail;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotro.common.util.DecimalUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.RoundTimelineView;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_detail.model.FlightNodeData;
import com.zalnolia.melrefen.common.util.AirlineLogoLoader;
import com.zalnolia.melrefen.common.util.TicketDateFormatter;

import java.math.BigDecimal;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Has no fields, so all per-item state lives in the ViewHolder.
 */
@NBSInstrumented
public final class FlightNodeViewBinder extends ItemViewBinder<FlightNodeData, FlightNodeViewBinder.ViewHolder> {
    @NonNull
    @Override
    public final FlightNodeViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // so the root's layout params are resolved against it.
        View root = inflater.inflate(R.layout.ticket_book__ticket_detail_flight_node__layout, parent, false);
        return new FlightNodeViewBinder.ViewHolder(root);
    }

    /**
     * Holders are recycled between rows. A value set in one branch must therefore be reset in its
     * counterpart, or a reused row keeps an earlier node's text or visibility.
     */
    @Override
    public final void onBindViewHolder(@NonNull FlightNodeViewBinder.ViewHolder holder, @NonNull FlightNodeData detail) {
        final Context context = holder.itemView.getContext();
        String dateStr = TicketDateFormatter.format(detail.getDate());
        String timeStr = detail.getTime();
        String airportName = detail.getAirportName();
        String terminalName = "";

        // The terminal is read only when there is an airport name, so a node with an empty airport
        // never shows a terminal.
        if (!TextUtils.isEmpty(airportName)) {
            terminalName = detail.getTerminal();
        }

        Bitmap airlogo = AirlineLogoLoader.loadLogo(detail.getLogoCode());
        String flightCode = detail.getFlightCode();
        String flightType = detail.getPlaneType();
        String cabinCode = detail.getCabin();

        String stopDuration = detail.getTip();

        // For cabin code Y this yields Y followed by the cabin suffix. The start branch may later
        // append a bracketed discount to it.
        String cabin2 = cabinCode + context.getString(R.string.ticket_book__query_result__cabin_text);

        boolean isLarge = detail.isWideBody();
        if (isLarge) {
            flightType += context.getString(R.string.ticket_book__query_result__plane_style_width);
        }

        // price stays empty unless the node has a discount. A discount that is not a valid decimal
        // makes the BigDecimal constructor throw NumberFormatException, failing the bind.
        String price = "";
        String discount = detail.getDiscount();

        if (!TextUtils.isEmpty(discount)) {
            price += DecimalUtil.format(new BigDecimal(discount));
        }

        holder.mTvTicketDetailDate.setText(dateStr);
        holder.mTvTicketDetailTime.setText(timeStr);
        // City and airport are joined without a separator, and each is dropped when null or empty,
        // so missing both gives an empty label.
        holder.mTvTicketDetailAirport.setText(String.format("%s%s", !TextUtils.isEmpty(detail.getCityName()) ? detail.getCityName() : "", !TextUtils.isEmpty(airportName) ? airportName : ""));
        // With no terminal the view is cleared rather than keeping a recycled value; otherwise a
        // leading space separates it from the airport text.
        holder.mTvTicketDetailTerminal.setText(TextUtils.isEmpty(terminalName) ? "" : " " + terminalName + context.getString(R.string.ticket_book__detail_terminal__text));
        final String style = detail.getNodeType();
        // Putting the constant first keeps a null node type from throwing; such a node matches
        // neither branch.
        if ("start".equals(style)) {
            holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_departure_redbg));
            // The first timeline uses type 1 for the last node and 0 otherwise, while the second
            // gets no icon, type 2 and style 0.
            if (detail.isLastNode()) {
                holder.mTimeline1.setTimelineType(1);
            } else {
                holder.mTimeline1.setTimelineType(0);
            }
            holder.mTimeline2.setImageBitmap(null);
            holder.mTimeline2.setTimelineType(2);
            holder.mTimeline2.setTimelineStyle(0);
            holder.mMoreInfoView.setVisibility(View.VISIBLE);
            holder.mLlTicketDetailFlight.setVisibility(View.VISIBLE);
            holder.mLcDetailView.setVisibility(View.GONE);
            holder.mIvTicketDetailLogo.setImageBitmap(airlogo);
            holder.mTvTicketDetailFlightCode.setText(flightCode);
            holder.mTvTicketDetailFlightType.setText(flightType);

            // The bracketed discount is appended only when price holds text, giving the cabin
            // text, then the price with the discount suffix inside brackets.
            if (price != null && !price.equals("") && !price.equals("null")) {
                cabin2 += "[" + price + context.getResources().getString(R.string.ticket_book__detail_discount__text) + "]";
            }

            // A shared flight shows the container with the share code formatted into its string
            // resource and puts the cabin text in the second cabin view. A non-shared flight does
            // the opposite, and each branch clears and hides the cabin view it does not use.
            if (detail.isShareFlight()) {
                String codeStartShare = detail.getShareCode();
                codeStartShare = context.getString(R.string.ticket_book__process__share_code, codeStartShare);
                holder.shareCodeContainer.setVisibility(View.VISIBLE);
                holder.mTvTicketDetailFlightCodeStartShare.setText(codeStartShare);
                holder.mTvTicketDetailCabin1.setVisibility(View.GONE);
                holder.mTvTicketDetailCabin2.setVisibility(View.VISIBLE);
                holder.mTvTicketDetailCabin1.setText("");
                holder.mTvTicketDetailCabin2.setText(cabin2);
            } else {
                holder.shareCodeContainer.setVisibility(View.GONE);
                holder.mTvTicketDetailFlightCodeStartShare.setText("");
                holder.mTvTicketDetailCabin1.setVisibility(View.VISIBLE);
                holder.mTvTicketDetailCabin2.setVisibility(View.GONE);
                holder.mTvTicketDetailCabin1.setText(cabin2);
                holder.mTvTicketDetailCabin2.setText("");
            }

            // The stop label is shown even without a location, and the remaining-time text is
            // blank when no stop duration is given.
            if (detail.hasStop()) {
                String stopLocation = detail.getStopLocation();
                String stopText = "";
                if (!TextUtils.isEmpty(stopLocation)) {
                    stopText = context.getString(R.string.ticket_book__query_result__stop) + stopLocation;
                } else {
                    stopText = context.getString(R.string.ticket_book__query_result__stop);
                }
                holder.overStopLocationView.setText(stopText);
                String remainText = detail.getStopDuration();
                if (!TextUtils.isEmpty(remainText)) {
                    holder.overStopDurationView.setText(context.getString(R.string.ticket_book__query_result__remain) + remainText);
                } else {
                    holder.overStopDurationView.setText("");
                }
                holder.overStopLayout.setVisibility(View.VISIBLE);
            } else {
                holder.overStopLayout.setVisibility(View.GONE);
            }

            // Services and flight duration fall back to -- instead of leaving the view empty.
            if (!TextUtils.isEmpty(detail.getServices())) {
                holder.mServicesView.setText(detail.getServices());
            } else {
                holder.mServicesView.setText("--");
            }

            if (!TextUtils.isEmpty(detail.getFlightDuration())) {
                holder.mFlightDurationView.setText(detail.getFlightDuration());
            } else {
                holder.mFlightDurationView.setText("--");
            }

            // The tip is hidden, not just cleared, when the node has none.
            if (!TextUtils.isEmpty(stopDuration)) {
                holder.mTipView.setText(stopDuration);
                holder.mTipView.setVisibility(View.VISIBLE);
            } else {
                holder.mTipView.setText("");
                holder.mTipView.setVisibility(View.GONE);
            }
        } else if (!"lc".equals(style) && "stop".equals(style)) {
            // A stop node takes the arrival icon with timeline type 3, and the second timeline
            // loses its icon and gets type -1.
            holder.mTimeline1.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrival_redbg));
            holder.mTimeline1.setTimelineType(3);
            holder.mTimeline2.setImageBitmap(null);
            holder.mTimeline2.setTimelineType(-1);
            holder.mMoreInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are package-visible so the generated binding class can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ticketDetail_date)
        TextView mTvTicketDetailDate;
        @BindView(R.id.tv_ticketDetail_time)
        TextView mTvTicketDetailTime;
        @BindView(R.id.tv_ticketDetail_airport)
        TextView mTvTicketDetailAirport;
        @BindView(R.id.tv_ticketDetail_terminal)
        TextView mTvTicketDetailTerminal;
        @BindView(R.id.ll_ticketDetail_timeAirport)
        RelativeLayout mLlTicketDetailTimeAirport;
        @BindView(R.id.iv_ticketDetail_logo)
        ImageView mIvTicketDetailLogo;
        @BindView(R.id.tv_ticketDetail_flightCode)
        TextView mTvTicketDetailFlightCode;
        @BindView(R.id.tv_ticketDetail_cabin1)
        TextView mTvTicketDetailCabin1;
        @BindView(R.id.tv_ticketDetail_cabin2)
        TextView mTvTicketDetailCabin2;
        @BindView(R.id.flightDurationView)
        TextView mFlightDurationView;
        @BindView(R.id.tv_ticketDetail_flightType)
        TextView mTvTicketDetailFlightType;
        @BindView(R.id.servicesView)
        TextView mServicesView;
        @BindView(R.id.tipView)
        TextView mTipView;
        @BindView(R.id.ll_ticketDetail_flight)
        LinearLayout mLlTicketDetailFlight;
        @BindView(R.id.moreInfoView)
        LinearLayout mMoreInfoView;

        @BindView(R.id.lcDetailView)
        View mLcDetailView;
        @BindView(R.id.locationView)
        TextView mLocationView;
        @BindView(R.id.stopDurationView)
        TextView mStopDurationView;
        @BindView(R.id.lcLine)
        View mLcLine;
        @BindView(R.id.lcDescView)
        TextView mLcDescView;
        @BindView(R.id.transServiceView)
        TextView transServiceView;

        @BindView(R.id.overStopLocationView)
        TextView overStopLocationView;
        @BindView(R.id.overStopDurationView)
        TextView overStopDurationView;
        @BindView(R.id.overStopLayout)
        View overStopLayout;

        @BindView(R.id.timeline_1)
        RoundTimelineView mTimeline1;
        @BindView(R.id.timeline_2)
        RoundTimelineView mTimeline2;

        @BindView(R.id.shareCodeContainer)
        View shareCodeContainer;
        @BindView(R.id.tv_ticketDetail_flightCode_start_share)
        TextView mTvTicketDetailFlightCodeStartShare;

        /**
         * ButterKnife.bind runs the generated binding constructor, so every annotated field is set
         * before onBindViewHolder uses the holder; a missing id throws here instead.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
