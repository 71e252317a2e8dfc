package com.zalnolia.melrefen.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.repo.request.BoardingPassRequest;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The electronic boarding passes of a trip: one row per ticket with its pass image. A ticket whose
 * pass is not there yet offers a retry, one that has it a refresh; the bottom entry opens all
 * trips. The request is the boarding-pass query the passes came from.
 */
public class CheckInRecordDialog extends Dialog {

    public interface OnCheckInRecordListener {

        void onRetry(String ticketNo);

        void onRefresh(String ticketNo);

        void onViewAll();
    }

    private final LinearLayout listLayout;
    private List<CheckInRecordTicketInfo> tickets = new ArrayList<>();
    private BoardingPassRequest request;
    private OnCheckInRecordListener listener;

    public CheckInRecordDialog(Context context, BoardingPassRequest request) {
        super(context);
        this.request = request;
        setContentView(R.layout.flight__index__check_in_record_dialog);
        listLayout = findViewById(R.id.ll_check_in_record_list);
        findViewById(R.id.tv_check_in_record_view_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewAll();
                }
            }
        });
    }

    public void setListener(OnCheckInRecordListener listener) {
        this.listener = listener;
    }

    public void setData(List<CheckInRecordTicketInfo> data) {
        tickets = data != null ? data : new ArrayList<CheckInRecordTicketInfo>();
        bindTickets();
    }

    public List<CheckInRecordTicketInfo> getData() {
        return tickets;
    }

    /** Shows the passes again, e.g. after one was fetched once more. */
    public void updateData(List<CheckInRecordTicketInfo> data, BoardingPassRequest request) {
        this.request = request;
        setData(data);
    }

    public List<CheckInRecordTicketInfo> getTickets() {
        return tickets;
    }

    public void setTickets(List<CheckInRecordTicketInfo> tickets) {
        setData(tickets);
    }

    public BoardingPassRequest getRequest() {
        return request;
    }

    private void bindTickets() {
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final CheckInRecordTicketInfo ticket : tickets) {
            View row = inflater.inflate(R.layout.flight__index__check_in_record_item, listLayout, false);
            ((TextView) row.findViewById(R.id.tv_check_in_record_ticket_no)).setText(ticket.getTicketNo());
            ImageView passView = row.findViewById(R.id.iv_check_in_record_pass);
            TextView actionView = row.findViewById(R.id.tv_check_in_record_action);
            final boolean hasPass = !TextUtils.isEmpty(ticket.getEBoardPassPic());
            if (hasPass) {
                passView.setVisibility(View.VISIBLE);
                GlideWrap.loadImage(passView, ticket.getEBoardPassPic());
                actionView.setText(R.string.flight__index__boarding_pass_refresh);
            } else {
                passView.setVisibility(View.GONE);
                actionView.setText(R.string.flight__index__boarding_pass_retry);
            }
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (hasPass) {
                        listener.onRefresh(ticket.getTicketNo());
                    } else {
                        listener.onRetry(ticket.getTicketNo());
                    }
                }
            });
            listLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
