/*
 * Declares the views of a popup that shows a cabin description, tax and price rows, and a list,
 * along with a string resource. All of these are filled by the generated
 * FlightDetailPopup_ViewBinding. The close button dismisses the popup, and showAtLocation only
 * forwards to the parent class.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import com.zalnolia.melrefen.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zalnolia.hnairlib.base.CommonPopup;

public class FlightDetailPopup extends CommonPopup {
    @BindView(R.id.closeBtn)
    ImageView mCloseBtn;
    @BindView(R.id.cabinDescView)
    TextView mCabinDescView;
    @BindView(R.id.prefixTaxView)
    TextView mPrefixTaxView;
    @BindView(R.id.taxView)
    TextView mTaxView;
    @BindView(R.id.taxLayout)
    LinearLayout mTaxLayout;
    @BindView(R.id.prefixPriceView)
    TextView mPrefixPriceView;
    @BindView(R.id.priceView)
    TextView mPriceView;
    @BindView(R.id.priceUnitView)
    TextView mPriceUnitView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Read from resources when binding runs, not from the view tree.
     */
    @BindString(R.string.ticket_book__query_result__use_condition_text)
    String USE_TERMS_TITLE;

    /**
     * Passes a null context and 0 straight to CommonPopup.
     */
    protected FlightDetailPopup() {
        super((Context) null, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Invoked through the binding's debouncing click listener on the close button.
     */
    @OnClick(R.id.closeBtn)
    public void onCloseBtnClicked() {
        dismiss();
    }
}
