/*
 * Fills the view fields of a FlightNodeViewBinder.ViewHolder from an inflated item layout, and
 * clears them again on unbind. The constructor looks up each child of source by resource id and
 * casts it where the field is narrower than View. It then stores the result straight into the
 * holder's package-visible fields. unbind reverses this by nulling the same fields, and it may run
 * at most once per instance.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_detail.RoundTimelineView;

/**
 * ButterKnife.bind finds this class by appending _ViewBinding to the target's binary class name,
 * which for the nested ViewHolder contains the dollar sign. It then calls the (target, View)
 * constructor reflectively.
 */
public class FlightNodeViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set to null by unbind, and that null is how a repeated unbind
     * is detected.
     */
    private FlightNodeViewBinder.ViewHolder target;

    /**
     * Runs on the UI thread because it reads the view tree. Each required lookup throws when the
     * id is absent from source or the view has an incompatible type, and the quoted field
     * description goes into that error message. A layout edit that drops or retypes one of these
     * ids therefore breaks holder creation instead of leaving a null field.
     */
    @UiThread
    public FlightNodeViewBinder$ViewHolder_ViewBinding(FlightNodeViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.mTimeline1 = Utils.findRequiredViewAsType(source, R.id.timeline_1, "field 'mTimeline1'", RoundTimelineView.class);
        target.mTvTicketDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_date, "field 'mTvTicketDetailDate'", TextView.class);
        target.mTvTicketDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_time, "field 'mTvTicketDetailTime'", TextView.class);
        target.mTvTicketDetailAirport = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_airport, "field 'mTvTicketDetailAirport'", TextView.class);
        target.mTvTicketDetailTerminal = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_terminal, "field 'mTvTicketDetailTerminal'", TextView.class);
        target.mLlTicketDetailTimeAirport = Utils.findRequiredViewAsType(source, R.id.ll_ticketDetail_timeAirport, "field 'mLlTicketDetailTimeAirport'", RelativeLayout.class);
        target.mTimeline2 = Utils.findRequiredViewAsType(source, R.id.timeline_2, "field 'mTimeline2'", RoundTimelineView.class);
        target.mIvTicketDetailLogo = Utils.findRequiredViewAsType(source, R.id.iv_ticketDetail_logo, "field 'mIvTicketDetailLogo'", ImageView.class);
        target.mTvTicketDetailFlightCode = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_flightCode, "field 'mTvTicketDetailFlightCode'", TextView.class);
        target.mTvTicketDetailFlightCodeStartShare = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_flightCode_start_share, "field 'mTvTicketDetailFlightCodeStartShare'", TextView.class);
        target.mTvTicketDetailCabin1 = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_cabin1, "field 'mTvTicketDetailCabin1'", TextView.class);
        target.mTvTicketDetailCabin2 = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_cabin2, "field 'mTvTicketDetailCabin2'", TextView.class);
        target.mFlightDurationView = Utils.findRequiredViewAsType(source, R.id.flightDurationView, "field 'mFlightDurationView'", TextView.class);
        target.mTvTicketDetailFlightType = Utils.findRequiredViewAsType(source, R.id.tv_ticketDetail_flightType, "field 'mTvTicketDetailFlightType'", TextView.class);
        target.mServicesView = Utils.findRequiredViewAsType(source, R.id.servicesView, "field 'mServicesView'", TextView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'mTipView'", TextView.class);
        target.mLlTicketDetailFlight = Utils.findRequiredViewAsType(source, R.id.ll_ticketDetail_flight, "field 'mLlTicketDetailFlight'", LinearLayout.class);
        target.mMoreInfoView = Utils.findRequiredViewAsType(source, R.id.moreInfoView, "field 'mMoreInfoView'", LinearLayout.class);
        // This field is declared as plain View, like mLcLine, overStopLayout and
        // shareCodeContainer, so the untyped lookup is used and no cast is checked.
        target.mLcDetailView = Utils.findRequiredView(source, R.id.lcDetailView, "field 'mLcDetailView'");
        target.mLocationView = Utils.findRequiredViewAsType(source, R.id.locationView, "field 'mLocationView'", TextView.class);
        target.mStopDurationView = Utils.findRequiredViewAsType(source, R.id.stopDurationView, "field 'mStopDurationView'", TextView.class);
        target.mLcLine = Utils.findRequiredView(source, R.id.lcLine, "field 'mLcLine'");
        target.mLcDescView = Utils.findRequiredViewAsType(source, R.id.lcDescView, "field 'mLcDescView'", TextView.class);
        target.transServiceView = Utils.findRequiredViewAsType(source, R.id.transServiceView, "field 'transServiceView'", TextView.class);
        target.overStopLocationView = Utils.findRequiredViewAsType(source, R.id.overStopLocationView, "field 'overStopLocationView'", TextView.class);
        target.overStopDurationView = Utils.findRequiredViewAsType(source, R.id.overStopDurationView, "field 'overStopDurationView'", TextView.class);
        target.overStopLayout = Utils.findRequiredView(source, R.id.overStopLayout, "field 'overStopLayout'");
        target.shareCodeContainer = Utils.findRequiredView(source, R.id.shareCodeContainer, "field 'shareCodeContainer'");
    }

    /**
     * The target is read into a local and nulled before any view field is cleared. A second call
     * then finds null and throws instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public final void unbind() {
        FlightNodeViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so a field added to one list
        // needs the matching line in the other.
        target.mTimeline1 = null;
        target.mTvTicketDetailDate = null;
        target.mTvTicketDetailTime = null;
        target.mTvTicketDetailAirport = null;
        target.mTvTicketDetailTerminal = null;
        target.mLlTicketDetailTimeAirport = null;
        target.mTimeline2 = null;
        target.mIvTicketDetailLogo = null;
        target.mTvTicketDetailFlightCode = null;
        target.mTvTicketDetailFlightCodeStartShare = null;
        target.mTvTicketDetailCabin1 = null;
        target.mTvTicketDetailCabin2 = null;
        target.mFlightDurationView = null;
        target.mTvTicketDetailFlightType = null;
        target.mServicesView = null;
        target.mTipView = null;
        target.mLlTicketDetailFlight = null;
        target.mMoreInfoView = null;
        target.mLcDetailView = null;
        target.mLocationView = null;
        target.mStopDurationView = null;
        target.mLcLine = null;
        target.mLcDescView = null;
        target.transServiceView = null;
        target.overStopLocationView = null;
        target.overStopDurationView = null;
        target.overStopLayout = null;
        target.shareCodeContainer = null;
    }
}
