/*
 * Caches the child views of one flight-node row and switches groups of them between VISIBLE and
 * GONE. Every view is looked up once, when the holder is built, so binding code only sets
 * visibility and content. updateDetailVisibility sets the broad detail and transfer groups. The
 * narrower setters (net info, flight type, services, share, location) then overwrite subsets of
 * those same views, so they must run after it, or its result wins. setDotDividerState,
 * showFullDividers and showTopDividerOnly each set all six divider views, so whichever runs last
 * fully decides the divider layout.
 */
package com.melrefen.airlines.ui.flight.detailmile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.view.TransferServiceView
import com.zalnolia.melrefen.R

/**
 * Holds no data of its own; every field is a view reference resolved from the row passed to the
 * RecyclerView.ViewHolder constructor.
 */
class FlightNodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * findViewById runs during construction; an id missing from the inflated layout yields null,
     * and assigning it to a non-null property throws NullPointerException there, not later during
     * binding.
     */
    val dateView: TextView = view.findViewById(R.id.tv_ticketDetail_date)
    val timeView: TextView = view.findViewById(R.id.tv_ticketDetail_time)
    val cityView: TextView = view.findViewById(R.id.tv_ticketDetail_city)
    val airportView: TextView = view.findViewById(R.id.tv_ticketDetail_airport)
    val logoView: ImageView = view.findViewById(R.id.iv_ticketDetail_logo)
    val flightCodeView: TextView = view.findViewById(R.id.tv_ticketDetail_flightCode)
    val trainHelpView: ImageView = view.findViewById(R.id.trainHelpView)
    val airlineNameView: TextView = view.findViewById(R.id.airlineNameView)
    val shareStartView: View = view.findViewById(R.id.shareStartView)
    val shareAirlineLogoView: ImageView = view.findViewById(R.id.shareAirlineLogoView)
    val shareFlightCodeView: TextView = view.findViewById(R.id.tv_ticketDetail_flightCode_start_share)
    val shareEndView: View = view.findViewById(R.id.shareEndView)
    /**
     * Declared as a plain View; setShareVisible always hides it, even when it shows the other
     * share views.
     */
    val cabin2View: View = view.findViewById(R.id.tv_ticketDetail_cabin2)
    val airlineCabinView: TextView = view.findViewById(R.id.tv_ticketDetail_cabin1)
    val overStopLocationView: TextView = view.findViewById(R.id.overStopLocationView)
    val overStopDurationView: TextView = view.findViewById(R.id.overStopDurationView)
    val durationLabel: TextView = view.findViewById(R.id.durationLabel)
    val flightDurationView: TextView = view.findViewById(R.id.flightDurationView)
    val cabinClassLabel: TextView = view.findViewById(R.id.cabinClassLabel)
    val flightCabinClassView: TextView = view.findViewById(R.id.flightCabinClassView)
    val flightTypeLabel: TextView = view.findViewById(R.id.tv_ticketDetail_flightTypeLabel)
    val flightTypeView: TextView = view.findViewById(R.id.tv_ticketDetail_flightType)
    val servicesLabelView: TextView = view.findViewById(R.id.servicesLabelView)
    val servicesView: TextView = view.findViewById(R.id.servicesView)
    val serviceView: TextView = view.findViewById(R.id.tv_ticketDetail_service)
    val noNetDataView: TextView = view.findViewById(R.id.noNetDataView)
    val wifiView: TextView = view.findViewById(R.id.wifiView)
    val netLineView: TextView = view.findViewById(R.id.netLineView)
    val lanView: TextView = view.findViewById(R.id.lanView)
    val tipView: TextView = view.findViewById(R.id.tipView)
    val lcDetailView: View = view.findViewById(R.id.lcDetailView)
    val locationView: TextView = view.findViewById(R.id.locationView)
    val stopDurationView: TextView = view.findViewById(R.id.stopDurationView)
    val checkInDetailView: TextView = view.findViewById(R.id.tv_union_check_in_detail)
    val lcLineView: View = view.findViewById(R.id.lcLine)
    val lcDescView: TextView = view.findViewById(R.id.lcDescView)
    val transferServiceView: TransferServiceView = view.findViewById(R.id.transServiceView)
    /**
     * Shown and hidden together with the transfer views in updateDetailVisibility.
     */
    val transitLabelView: TextView = view.findViewById(R.id.tv_flightDetail_transit_label)

    // 分割线相关
    val dividerLineTopView: View = view.findViewById(R.id.v_divider_line_top)
    /**
     * These six views form one divider layout; the three divider methods each set all six, so no
     * stale state carries over when a recycled row is rebound.
     */
    val dividerLineBottomView: View = view.findViewById(R.id.v_divider_line_bottom)
    val dividerCircularView: View = view.findViewById(R.id.v_divider_circular)
    val dividerDotLineTopView: View = view.findViewById(R.id.iv_divider_dot_line_top)
    val dividerDotLineMiddleView: View = view.findViewById(R.id.iv_divider_dot_line_middle)
    val dividerDotLineBottomView: View = view.findViewById(R.id.iv_divider_dot_line_bottom)

    /**
     * Shows only the solid bottom line, plus the dotted top line when transit is true; for
     * example, transit=false leaves exactly one divider view visible.
     */
    fun setDotDividerState(transit: Boolean) {
        dividerLineTopView.visibility = View.GONE
        dividerLineBottomView.visibility = View.VISIBLE
        dividerCircularView.visibility = View.GONE
        dividerDotLineTopView.visibility = if (transit) View.VISIBLE else View.GONE
        dividerDotLineMiddleView.visibility = View.GONE
        dividerDotLineBottomView.visibility = View.GONE
    }

    /**
     * The first 25 views show only when showDetail && isLcell, and the 7 transfer views only when
     * showDetail && isTransfer; showDetail=false hides all 32. For example, (true, true, false)
     * shows the flight detail group and hides every transfer view.
     */
    fun updateDetailVisibility(showDetail: Boolean, isLcell: Boolean, isTransfer: Boolean) {
        logoView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        flightCodeView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        trainHelpView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        airlineNameView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        shareStartView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        shareAirlineLogoView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        shareFlightCodeView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        shareEndView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        cabin2View.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        overStopLocationView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        overStopDurationView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        durationLabel.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        flightDurationView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        cabinClassLabel.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        flightCabinClassView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        flightTypeLabel.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        flightTypeView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        servicesLabelView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        servicesView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        serviceView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        noNetDataView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        wifiView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        netLineView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        lanView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE
        tipView.visibility = if (showDetail && isLcell) View.VISIBLE else View.GONE

        // This group ignores isLcell, so a transfer row can show its stop details even when the
        // flight-detail group is hidden.
        lcDetailView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE
        locationView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE
        stopDurationView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE

        // lcLineView and lcDescView follow the same showDetail && isTransfer rule as the stop
        // location and duration views above.
        lcLineView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE
        lcDescView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE
        transferServiceView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE

        transitLabelView.visibility = if (showDetail && isTransfer) View.VISIBLE else View.GONE
    }

    /**
     * Overrides the same five network views that updateDetailVisibility set from showDetail &&
     * isLcell, so call it after that method.
     */
    fun setNetInfoVisible(visible: Boolean) {
        serviceView.visibility = if (visible) View.VISIBLE else View.GONE
        noNetDataView.visibility = if (visible) View.VISIBLE else View.GONE
        wifiView.visibility = if (visible) View.VISIBLE else View.GONE
        netLineView.visibility = if (visible) View.VISIBLE else View.GONE
        lanView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The label and its value always change together, so neither is left showing alone.
     */
    fun setFlightTypeVisible(visible: Boolean) {
        flightTypeLabel.visibility = if (visible) View.VISIBLE else View.GONE
        flightTypeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Passes only hasServices; the other three flags keep their false defaults.
     */
    fun setServicesVisibleDefault(hasServices: Boolean) {
        setServicesVisible(hasServices)
    }

    /**
     * The label and the value follow hasServices only; the other three flags do not change any
     * view in this method.
     */
    fun setServicesVisible(hasServices: Boolean, isInternational: Boolean = false, isGgLowCarbon: Boolean = false, isExtra: Boolean = false) {
        servicesLabelView.visibility = if (hasServices) View.VISIBLE else View.GONE
        servicesView.visibility = if (hasServices) View.VISIBLE else View.GONE
    }

    /**
     * cabin2View is forced to GONE regardless of visible, undoing the VISIBLE that
     * updateDetailVisibility may have given it.
     */
    fun setShareVisible(visible: Boolean) {
        shareStartView.visibility = if (visible) View.VISIBLE else View.GONE
        shareAirlineLogoView.visibility = if (visible) View.VISIBLE else View.GONE
        shareFlightCodeView.visibility = if (visible) View.VISIBLE else View.GONE
        shareEndView.visibility = if (visible) View.VISIBLE else View.GONE
        cabin2View.visibility = View.GONE
    }

    /**
     * Overrides the two over-stop views set by updateDetailVisibility; location and duration are
     * always toggled as a pair.
     */
    fun setLocationVisible(visible: Boolean) {
        overStopLocationView.visibility = if (visible) View.VISIBLE else View.GONE
        overStopDurationView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the solid top line, the circle and the middle and bottom dotted lines, which is the
     * exact opposite of setDotDividerState(true) for every one of the six views.
     */
    fun showFullDividers() {
        dividerLineTopView.visibility = View.VISIBLE
        dividerLineBottomView.visibility = View.GONE
        dividerCircularView.visibility = View.VISIBLE
        dividerDotLineTopView.visibility = View.GONE
        dividerDotLineMiddleView.visibility = View.VISIBLE
        dividerDotLineBottomView.visibility = View.VISIBLE
    }

    /**
     * Leaves only the solid top line visible; all five other divider views are hidden.
     */
    fun showTopDividerOnly() {
        dividerLineTopView.visibility = View.VISIBLE
        dividerLineBottomView.visibility = View.GONE
        dividerCircularView.visibility = View.GONE
        dividerDotLineTopView.visibility = View.GONE
        dividerDotLineMiddleView.visibility = View.GONE
        dividerDotLineBottomView.visibility = View.GONE
    }
}
