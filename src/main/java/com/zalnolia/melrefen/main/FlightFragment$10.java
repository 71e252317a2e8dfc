/*
 * Receives the callbacks of one trip-status query for a single FlightTrip and applies them to the
 * owning FlightFragment. onStart shows the pull-to-refresh spinner. onSuccess or onFailed stores
 * the status, or null, into the fragment's tripModel at index 0. onCompleted then picks tabType
 * from the trip's own arrival status, redraws the trip and starts the check-in and extra-service
 * loads. Every callback first checks isViewAlive, so a result that arrives after the view is gone
 * changes nothing.
 */
package com.zalnolia.melrefen.main;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.melrefen.airlines.repo.request.CheckInBoardRequest;
import com.melrefen.airlines.repo.request.CheckInSeatRequest;
import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripStatusCallback;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;
import com.zalnolia.melrefen.common.util.FlightStatusConstants;

final class FlightFragment$10 implements IncomingTripStatusCallback {
    final FlightFragment fragment;
    /**
     * May be null; onSuccess and onCompleted treat a null trip as not arrived, and onCompleted
     * then skips all of its trip work.
     */
    final IncomingTripModel.FlightTrip trip;

    FlightFragment$10(FlightFragment flightFragment, IncomingTripModel.FlightTrip trip) {
        this.fragment = flightFragment;
        this.trip = trip;
    }

    @Override
    public final void onStart() {
        if (!this.fragment.isViewAlive()) {
        } else if (!(this.fragment.refreshLayout.getState() == PullToRefreshLayout.REFRESHING)) {
            this.fragment.scrollView.scrollTo(0, 0);
            this.fragment.refreshLayout.showRefreshing();
        }
    }

    @Override
    public final void onSuccess(QueryIncomingTripStatusInfo queryIncomingTripStatusInfo) {
        if (this.fragment.isViewAlive()) {
            if (queryIncomingTripStatusInfo.flightInfo != null) {
                // The arrival check reads the statusInfo already stored on the trip, not the
                // response just received, so tabType becomes 3 only if that stored status is
                // ARRIVED; any null along that chain leaves tabType unchanged.
                if (!(this.trip == null || this.trip.statusInfo == null || this.trip.statusInfo.flightInfo == null || !FlightStatusConstants.ARRIVED.equals(this.trip.statusInfo.flightInfo.arrStatus))) {
                    this.fragment.tabType = 3;
                }
                this.fragment.tripModel.setQueryIncomingTripStatusInfo(queryIncomingTripStatusInfo, 0);
                this.fragment.showTripState();
                return;
            }
            // A response without flightInfo is stored as null, and showTripState is not called for
            // it.
            this.fragment.tripModel.setQueryIncomingTripStatusInfo(null, 0);
        }
    }

    @Override
    public final void onFailed() {
        if (this.fragment.isViewAlive()) {
            this.fragment.tripModel.setQueryIncomingTripStatusInfo(null, 0);
        }
    }

    @Override
    public final void onCompleted() {
        if (this.fragment.isViewAlive()) {
            // The spinner is finished here only when the fragment was opened from a trip detail.
            if ((this.fragment.refreshLayout.getState() == PullToRefreshLayout.REFRESHING) && this.fragment.fromTripDetail) {
                this.fragment.refreshLayout.refreshFinish(0);
            }
            if (this.trip != null) {
                // tabType is 3 only when the stored arrival status equals ARRIVED; missing status
                // info or any other status gives 1.
                if (this.trip.statusInfo == null || this.trip.statusInfo.flightInfo == null) {
                    this.fragment.tabType = 1;
                } else if (FlightStatusConstants.ARRIVED.equals(this.trip.statusInfo.flightInfo.arrStatus)) {
                    this.fragment.tabType = 3;
                } else {
                    this.fragment.tabType = 1;
                }
                this.fragment.updateTripLayout(this.trip);
                // Both requests copy the same five trip fields; the seat request is sent only on
                // tab 1.
                CheckInSeatRequest checkInSeatRequest = new CheckInSeatRequest();
                checkInSeatRequest.flightNo = this.trip.flightNo;
                checkInSeatRequest.depDate = this.trip.orgDate;
                checkInSeatRequest.dstCode = this.trip.arrivalAirport;
                checkInSeatRequest.orgCode = this.trip.departureAirport;
                checkInSeatRequest.ticketNo = this.trip.ticketNo;
                CheckInBoardRequest checkInBoardRequest = new CheckInBoardRequest();
                checkInBoardRequest.ticketNo = this.trip.ticketNo;
                checkInBoardRequest.depDate = this.trip.orgDate;
                checkInBoardRequest.dstCode = this.trip.arrivalAirport;
                checkInBoardRequest.orgCode = this.trip.departureAirport;
                checkInBoardRequest.flightNo = this.trip.flightNo;
                // tabType was set to 1 or 3 just above, so exactly one branch runs: 1 loads both
                // seat and boarding data, 3 loads only boarding data.
                if (this.fragment.tabType == 1) {
                    this.fragment.loadCheckInSeat(checkInSeatRequest);
                    this.fragment.loadCheckInBoard(checkInBoardRequest);
                }
                if (this.fragment.tabType == 3) {
                    this.fragment.loadCheckInBoard(checkInBoardRequest);
                }
                this.fragment.refreshTripServices();
                this.fragment.refreshTripExtras();
            }
        }
    }

    @Override
    public final void onCanceled() {
        if (this.fragment.isViewAlive()) {
        }
    }
}
