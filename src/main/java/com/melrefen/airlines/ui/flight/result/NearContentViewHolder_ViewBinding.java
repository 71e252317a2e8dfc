package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class NearContentViewHolder_ViewBinding implements Unbinder {
    public NearContentViewHolder target;

    @UiThread
    public NearContentViewHolder_ViewBinding(NearContentViewHolder target, View source) {
        this.target = target;

        target.mTvStart = Utils.c(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
        target.mTvEnd = Utils.c(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        target.mTvStop = Utils.c(source, R.id.tv_stop, "field 'mTvStop'", TextView.class);
        target.mTvPrice = Utils.c(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    }

}
