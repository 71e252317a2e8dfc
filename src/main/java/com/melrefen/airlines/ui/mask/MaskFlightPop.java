/*
 * Dialog that shows the mask_flight layout, whose single tv_i_know button closes it.
 */
package com.melrefen.airlines.ui.mask;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;

public class MaskFlightPop extends Dialog {

    @BindView(R.id.tv_i_know)
    public TextView mTvKnow;

    @OnClick({R.id.tv_i_know})
    public void onClickBtn() {
        dismiss();
    }

    public MaskFlightPop(Context context) {
        super(context);
        setContentView(R.layout.mask_flight);
        // Binding has to come after setContentView, because the button is looked up in the content
        // that was just set; a click on it then calls onClickBtn.
        ButterKnife.bind(this);
    }
}
