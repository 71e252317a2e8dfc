/*
 * Wires InsuranceTipDialog's three views and its two button handlers from a source view, and
 * undoes all of it in unbind. Each lookup is required, so a missing id or a wrong view type fails
 * in the constructor rather than at first use.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class InsuranceTipDialog_ViewBinding implements Unbinder {
    private InsuranceTipDialog target;

    /**
     * These button references are kept only so unbind can detach their listeners.
     */
    private View cancelButton;
    private View confirmButton;

    public InsuranceTipDialog_ViewBinding(InsuranceTipDialog target, View source) {
        this.target = target;

        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickNextTime'");
        cancelButton = view;
        // The debouncing listener ignores repeat clicks until it re-enables itself on the main
        // thread, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClickBuyNow'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyNow();
            }
        });
    }

    @Override
    public void unbind() {
        InsuranceTipDialog target = this.target;
        // A second unbind throws because the first one cleared target. Clearing it before anything
        // else marks the binding as spent before fields and listeners are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mIvTop = null;
            target.mTvTitle = null;
            target.mTvDesc = null;

            cancelButton.setOnClickListener((View.OnClickListener) null);
            cancelButton = null;
            confirmButton.setOnClickListener((View.OnClickListener) null);
            confirmButton = null;
        }
    }
}
