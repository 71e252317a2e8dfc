/*
 * Shows a label for an airport's transfer service by looking up the airport code in the
 * TableTransferServiceAirport table from TableFactory, matching codes without regard to case. Both
 * entry points first hide the view; on the first match they set the entry's title, attach a click
 * handler that opens the entry's url through an ACTION_VIEW intent, make the view visible and
 * report true to the listener. With an empty code, a missing table or list, or no match, the view
 * stays hidden and false is reported. setTransferServiceLink underlines the title and makes this
 * view clickable, while bindTransferService sets plain text and puts the click on a view supplied
 * by the caller. The listener is read during the lookup, so it must be set before either method is
 * called to receive that result.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.config.auto.TableTransferServiceAirport;
import com.zalnolia.hnairlib.utils.Html;

public class TransferServiceView extends AppCompatTextView {

    /**
     * Optional; it may be null, and every callback checks it before calling.
     */
    private OnMatchTransferServiceListener listener;

    public TransferServiceView(Context context) {
        super(context);
    }

    public TransferServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setTransferServiceLink(String airportCode) {
        // Hiding first means a lookup that fails leaves the view hidden even if an earlier call
        // had shown it.
        this.setVisibility(GONE);
        if (!TextUtils.isEmpty(airportCode)) {
            TableTransferServiceAirport table = (TableTransferServiceAirport) TableFactory.getsInstance().getTable(TableTransferServiceAirport.class);
            if (table != null && table.getList() != null) {
                for (final TableTransferServiceAirport.Model airport : table.getList()) {
                    // equalsIgnoreCase makes "abc" match an entry coded "ABC", and a null entry
                    // code simply never matches.
                    if (airportCode.equalsIgnoreCase(airport.code)) {
                        // Wrapping the title in <u> renders it underlined so it reads as a link.
                        String htmlText = "<u>" + airport.title + "</u>";
                        this.setText(Html.fromHtml(htmlText));
                        setOnClickListener(new OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // The captured final airport supplies the url at click time, so
                                // each handler opens the entry it was built for.
                                intent.setData(Uri.parse(airport.url));
                                getContext().startActivity(intent);
                            }
                        });
                        this.setVisibility(VISIBLE);
                        if (listener != null) {
                            listener.onMatchTransferService(true);
                        }
                        // Returning here stops at the first matching entry and skips the false
                        // callback below.
                        return;
                    }
                }
            }
        }
        // Reached for an empty code, a missing table or list, or no matching entry.
        if (listener != null) {
            listener.onMatchTransferService(false);
        }

    }

    public void setOnMatchTransferServiceListener(OnMatchTransferServiceListener listener) {
        this.listener = listener;
    }

    public interface OnMatchTransferServiceListener {
        void onMatchTransferService(boolean isMatch);
    }

    /**
     * Same lookup as setTransferServiceLink, but the title is plain text and the click target is
     * viewToClick rather than this view.
     */
    public final void bindTransferService(String airportCode, final View viewToClick) {
        this.setVisibility(GONE);
        if (!TextUtils.isEmpty(airportCode)) {
            TableTransferServiceAirport table = (TableTransferServiceAirport) TableFactory.getsInstance().getTable(TableTransferServiceAirport.class);
            if (table != null && table.getList() != null) {
                for (final TableTransferServiceAirport.Model airport : table.getList()) {
                    if (airportCode.equalsIgnoreCase(airport.code)) {
                        this.setText(airport.title);
                        // viewToClick is dereferenced only when a match is found, so it must be
                        // non-null in that case.
                        viewToClick.setOnClickListener(new OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(airport.url));
                                getContext().startActivity(intent);
                            }
                        });
                        this.setVisibility(VISIBLE);
                        if (listener != null) {
                            listener.onMatchTransferService(true);
                        }
                        return;
                    }
                }
            }
        }
        if (listener != null) {
            listener.onMatchTransferService(false);
        }

    }
}
