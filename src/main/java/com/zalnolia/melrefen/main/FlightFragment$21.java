/*
 * Subscriber for a check-in record query. It collects tickets that are checked in under ticket
 * numbers other than the current trip's. While the check-in record dialog is still open, it
 * appends them to the dialog's ticket list, and the first time this happens it also shows a
 * one-time mask popup.
 */
package com.zalnolia.melrefen.main;

import android.text.TextUtils;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.CheckInRecordResponse;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import java.util.List;

final class FlightFragment$21 extends CommonHandleSubscriber {
    final FlightFragment fragment;
    /**
     * Supplied by the caller; matching tickets are added to this list, and the whole list is then
     * appended to the dialog.
     */
    final List tickets;

    FlightFragment$21(FlightFragment flightFragment, Object key, List list) {
        super(key);
        this.fragment = flightFragment;
        this.tickets = list;
    }

    @Override
    public final void onHandledNext(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        List<CheckInRecordTicketInfo> ticketsInfo = ((CheckInRecordResponse) response.getData()).getTicketsInfo();
        if (!CollectionUtil.isEmpty(ticketsInfo)) {
            for (CheckInRecordTicketInfo checkInRecordTicketInfo : ticketsInfo) {
                // The status must match "CHECKED IN" exactly, and the current trip's own ticket is
                // skipped; the comparison assumes getCurrentTrip returns a trip.
                if ("CHECKED IN".equals(checkInRecordTicketInfo.getTicketStatus()) && !checkInRecordTicketInfo.getTicketNo().equals(this.fragment.getCurrentTrip().ticketNo)) {
                    // Added tickets get an empty boarding-pass picture.
                    checkInRecordTicketInfo.setEBoardPassPic("");
                    checkInRecordTicketInfo.setTicketNo(checkInRecordTicketInfo.getTicketNo());
                    this.tickets.add(checkInRecordTicketInfo);
                }
            }
        }
        // Nothing is added unless the dialog is still showing and at least one ticket is in the
        // list.
        if (this.fragment.checkInRecordDialog.isShowing() && !CollectionUtil.isEmpty(this.tickets)) {
            // The mask popup is shown only the first time partner tickets appear
            if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this.fragment.getContext(), "partnerFile", "partnerKey"))) {
                this.fragment.showMaskPop();
                // Storing "1" under the preference key makes the check above fail on later calls,
                // so the popup shows only once.
                SharedPreferencesUtil.putString(this.fragment.getContext(), "partnerFile", "partnerKey", "1");
            }
            // The dialog's current list is extended and passed back through setTickets.
            List list = this.fragment.checkInRecordDialog.getTickets();
            list.addAll(this.tickets);
            this.fragment.checkInRecordDialog.setTickets(list);
        }
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        return true;
    }
}
