/*
 * A dialog that inflates the mask_flight layout, binds its views with ButterKnife and shows them
 * on a transparent window. Tapping tv_i_know dismisses it. If no LayoutInflater is available, the
 * constructor stops before any content is set or bound, so mTvKnow stays null.
 */
package com.zalnolia.melrefen.business.mask;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;

public class MaskFlightPop extends Dialog {

    private Context context;

    @BindView(R.id.tv_i_know)
    public TextView mTvKnow;


    public MaskFlightPop(Context context) {
        super(context);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (li == null) return;
        View v = li.inflate(R.layout.mask_flight, null);
        setContentView(v);
        ButterKnife.bind(this, v);
        // Clearing the window background leaves only the inflated layout visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick(R.id.tv_i_know)
    public void onClickBtn() {
        dismiss();
    }

}
