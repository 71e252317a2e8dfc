/*
 * Text view that shows an underlined transfer-service link when a service code matches an entry of
 * the transfer-service airport table, and stays hidden otherwise. bindServiceCode hides the view,
 * scans the table's list for a case-insensitive code match and, on the first hit, sets the
 * underlined title, a click listener that opens the entry's url in a browser, and visibility. The
 * registered match listener then hears true, or false when nothing matched. Register the listener
 * before calling bindServiceCode, or the result is not reported.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableTransferServiceAirport;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.utils.Utils;

public class TransferServiceView extends AppCompatTextView {

    /**
     * Null means no one is told the match result; bindServiceCode checks this field before each
     * call.
     */
    public OnMatchTransferServiceListener onMatchListener;

    public TransferServiceView(@NonNull Context context) {
        super(context);
        init();
    }

    public TransferServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransferServiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
    }

    public void bindServiceCode(String serviceCode) {
        // Hiding first means a rebind to an unknown code does not leave an earlier match on
        // screen, although the old text and click listener remain set.
        setVisibility(GONE);
        if (!TextUtils.isEmpty(serviceCode)) {
            TableTransferServiceAirport serviceAirportTable = (TableTransferServiceAirport) TableFactory
                    .getsInstance()
                    .getTable(TableTransferServiceAirport.class);
            if (serviceAirportTable != null && serviceAirportTable.getList() != null) {
                for (TableTransferServiceAirport.Model model : serviceAirportTable.getList()) {
                    // Comparison ignores case, so the code "abc" matches the entry "ABC"; an entry
                    // whose code is null never matches.
                    if (serviceCode.equalsIgnoreCase(model.code)) {
                        setText(Html.fromHtmlWithBreaks("<u>" + model.title + "</u>"));
                        this.setOnClickListener(new OnClickListener() {
                            @Override
                            @SingleClick
                            public void onClick(View v) {
                                if (!Utils.isRepeatClick(v, 1000L)) {
                                    IntentUtils.openUrlInBrowser(getContext(), model.url);
                                }
                            }
                        });
                        setVisibility(VISIBLE);
                        if (onMatchListener != null) {
                            onMatchListener.onMatchResult(true);
                        }
                        // Returning here stops at the first match, so later entries with the same
                        // code are ignored and the false result below is skipped.
                        return;
                    }
                }
            }

        }
        // Reached for a null or empty code, a missing table or list, or no matching entry.
        if (onMatchListener != null) {
            onMatchListener.onMatchResult(false);
        }
    }

    public void setOnMatchTransferServiceListener(OnMatchTransferServiceListener onMatchListener) {
        this.onMatchListener = onMatchListener;
    }

    public interface OnMatchTransferServiceListener {
        void onMatchResult(boolean isMacth);

    }
}
