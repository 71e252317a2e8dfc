package com.melrefen.airlines.business.booking.flightexchange.detail;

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
    @BindView
    ImageView mCloseBtn;
    @BindView
    TextView mCabinDescView;
    @BindView
    TextView mPrefixTaxView;
    @BindView
    TextView mTaxView;
    @BindView
    LinearLayout mTaxLayout;
    @BindView
    TextView mPrefixPriceView;
    @BindView
    TextView mPriceView;
    @BindView
    TextView mPriceUnitView;
    @BindView
    RecyclerView mRecyclerView;
    /**
     * Filled by the binding from a string resource rather than by a view lookup.
     */
    @BindString
    String USE_TERMS_TITLE;

    /**
     * The fields are filled afterwards by FlightDetailPopup_ViewBinding.
     */
    protected FlightDetailPopup() {
        super((Context) null, 0);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Wired to the close button by the binding through a debounced listener.
     */
    @OnClick
    public void onCloseBtnClicked() {
        dismiss();
    }
}
