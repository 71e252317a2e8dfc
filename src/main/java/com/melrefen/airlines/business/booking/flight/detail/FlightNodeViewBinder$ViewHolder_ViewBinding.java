/*
 * Looks up the views of one flight-node row by resource id inside the inflated item view and
 * stores each in the matching field of FlightNodeViewBinder.ViewHolder. unbind later sets those
 * same fields back to null. The holder's constructor starts the binding through ButterKnife.bind,
 * which finds this class for the holder type. unbind may run only once: the first call clears the
 * target reference, so any later call throws.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.RoundTimelineView;
import com.zalnolia.melrefen.view.TransferServiceView;

/**
 * Keeps a link to the bound holder so unbind can clear its fields. The bindings are live exactly
 * while target is non-null.
 */
public class FlightNodeViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind. The null check in unbind depends on
     * this to detect a repeated call.
     */
    private FlightNodeViewBinder.ViewHolder target;

    /**
     * Each lookup searches the subtree of view for the id. A missing id throws an
     * IllegalStateException whose message carries the quoted field name. The typed variant also
     * throws when the view it finds is not of the given class. So a layout that drops a view or
     * changes its type fails as soon as the holder is created, not later during a bind.
     */
    public FlightNodeViewBinder$ViewHolder_ViewBinding(FlightNodeViewBinder.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mTimeline1 = Utils.findRequiredViewAsType(view, R.id.timeline_1, "field 'mTimeline1'", RoundTimelineView.class);
        viewHolder.mTvTicketDetailDate = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_date, "field 'mTvTicketDetailDate'", TextView.class);
        viewHolder.mTvTicketDetailTime = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_time, "field 'mTvTicketDetailTime'", TextView.class);
        viewHolder.mTvTicketDetailAirport = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_airport, "field 'mTvTicketDetailAirport'", TextView.class);
        viewHolder.mLlTicketDetailTimeAirport = Utils.findRequiredViewAsType(view, R.id.ll_ticketDetail_timeAirport, "field 'mLlTicketDetailTimeAirport'", LinearLayout.class);
        viewHolder.mTimeline2 = Utils.findRequiredViewAsType(view, R.id.timeline_2, "field 'mTimeline2'", RoundTimelineView.class);
        viewHolder.mIvTicketDetailLogo = Utils.findRequiredViewAsType(view, R.id.iv_ticketDetail_logo, "field 'mIvTicketDetailLogo'", ImageView.class);
        viewHolder.mTvTicketDetailFlightCode = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_flightCode, "field 'mTvTicketDetailFlightCode'", TextView.class);
        viewHolder.mTvTicketDetailFlightCodeStartShare = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_flightCode_start_share, "field 'mTvTicketDetailFlightCodeStartShare'", TextView.class);
        viewHolder.mAirlineNameView = Utils.findRequiredViewAsType(view, R.id.airlineNameView, "field 'mAirlineNameView'", TextView.class);
        viewHolder.mTvTicketDetailCabin1 = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_cabin1, "field 'mTvTicketDetailCabin1'", TextView.class);
        // findRequiredView stores the result as a plain View with no cast. This is enough because
        // the binder only changes the visibility of the views bound this way, such as this one,
        // mLyPlane, mLcLine and overStopLayout.
        viewHolder.mShareStartView = Utils.findRequiredView(view, R.id.shareStartView, "field 'mShareStartView'");
        viewHolder.mShareAirlineLogoView = Utils.findRequiredViewAsType(view, R.id.shareAirlineLogoView, "field 'mShareAirlineLogoView'", ImageView.class);
        viewHolder.mTvTicketDetailCabin2 = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_cabin2, "field 'mTvTicketDetailCabin2'", TextView.class);
        viewHolder.mShareEndView = Utils.findRequiredView(view, R.id.shareEndView, "field 'mShareEndView'");
        viewHolder.mDurationLabel = Utils.findRequiredViewAsType(view, R.id.durationLabel, "field 'mDurationLabel'", TextView.class);
        viewHolder.mFlightDurationView = Utils.findRequiredViewAsType(view, R.id.flightDurationView, "field 'mFlightDurationView'", TextView.class);
        viewHolder.mLyPlane = Utils.findRequiredView(view, R.id.ly_plane, "field 'mLyPlane'");
        viewHolder.mLyService = Utils.findRequiredView(view, R.id.ly_service, "field 'mLyService'");
        viewHolder.mTvTicketDetailFlightType = Utils.findRequiredViewAsType(view, R.id.tv_ticketDetail_flightType, "field 'mTvTicketDetailFlightType'", TextView.class);
        viewHolder.mServicesView = Utils.findRequiredViewAsType(view, R.id.servicesView, "field 'mServicesView'", TextView.class);
        viewHolder.mTipView = Utils.findRequiredViewAsType(view, R.id.tipView, "field 'mTipView'", TextView.class);
        viewHolder.mLlTicketDetailFlight = Utils.findRequiredViewAsType(view, R.id.ll_ticketDetail_flight, "field 'mLlTicketDetailFlight'", LinearLayout.class);
        viewHolder.mMoreInfoView = Utils.findRequiredViewAsType(view, R.id.moreInfoView, "field 'mMoreInfoView'", LinearLayout.class);
        viewHolder.mLcDetailView = Utils.findRequiredView(view, R.id.lcDetailView, "field 'mLcDetailView'");
        viewHolder.mLocationView = Utils.findRequiredViewAsType(view, R.id.locationView, "field 'mLocationView'", TextView.class);
        viewHolder.mStopDurationView = Utils.findRequiredViewAsType(view, R.id.stopDurationView, "field 'mStopDurationView'", TextView.class);
        viewHolder.mLcLine = Utils.findRequiredView(view, R.id.lcLine, "field 'mLcLine'");
        viewHolder.mLcDescView = Utils.findRequiredViewAsType(view, R.id.lcDescView, "field 'mLcDescView'", TextView.class);
        // Cast to the custom TransferServiceView so the binder can set its match listener and pass
        // it a transfer-service link.
        viewHolder.transServiceView = Utils.findRequiredViewAsType(view, R.id.transServiceView, "field 'transServiceView'", TransferServiceView.class);
        viewHolder.overStopLocationView = Utils.findRequiredViewAsType(view, R.id.overStopLocationView, "field 'overStopLocationView'", TextView.class);
        viewHolder.overStopDurationView = Utils.findRequiredViewAsType(view, R.id.overStopDurationView, "field 'overStopDurationView'", TextView.class);
        viewHolder.overStopLayout = Utils.findRequiredView(view, R.id.overStopLayout, "field 'overStopLayout'");
        viewHolder.shareCodeContainer = Utils.findRequiredView(view, R.id.shareCodeContainer, "field 'shareCodeContainer'");
    }

    /**
     * Drops the holder's references to its views so these fields no longer keep the inflated view
     * tree reachable.
     */
    @Override
    public void unbind() {
        FlightNodeViewBinder.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // target is cleared before the fields. A second call therefore sees null and throws
            // instead of nulling the fields again without notice.
            this.target = null;
            viewHolder.mTimeline1 = null;
            viewHolder.mTvTicketDetailDate = null;
            viewHolder.mTvTicketDetailTime = null;
            viewHolder.mTvTicketDetailAirport = null;
            viewHolder.mLlTicketDetailTimeAirport = null;
            viewHolder.mTimeline2 = null;
            viewHolder.mIvTicketDetailLogo = null;
            viewHolder.mTvTicketDetailFlightCode = null;
            viewHolder.mTvTicketDetailFlightCodeStartShare = null;
            viewHolder.mAirlineNameView = null;
            viewHolder.mTvTicketDetailCabin1 = null;
            viewHolder.mShareStartView = null;
            viewHolder.mShareAirlineLogoView = null;
            viewHolder.mTvTicketDetailCabin2 = null;
            viewHolder.mShareEndView = null;
            viewHolder.mDurationLabel = null;
            viewHolder.mFlightDurationView = null;
            viewHolder.mLyPlane = null;
            viewHolder.mLyService = null;
            viewHolder.mTvTicketDetailFlightType = null;
            viewHolder.mServicesView = null;
            viewHolder.mTipView = null;
            viewHolder.mLlTicketDetailFlight = null;
            viewHolder.mMoreInfoView = null;
            viewHolder.mLcDetailView = null;
            viewHolder.mLocationView = null;
            viewHolder.mStopDurationView = null;
            viewHolder.mLcLine = null;
            viewHolder.mLcDescView = null;
            viewHolder.transServiceView = null;
            viewHolder.overStopLocationView = null;
            viewHolder.overStopDurationView = null;
            viewHolder.overStopLayout = null;
            viewHolder.shareCodeContainer = null;
            return;
        }
        // Reached only when unbind is called after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
