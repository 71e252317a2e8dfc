/*
 * Wires the four views of an ElectricBoardingViewPager.Holder to their layout ids and later
 * releases them. The constructor runs when the Holder calls ButterKnife.bind, and unbind clears
 * the same four fields; unbind may be called only once.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melrefen.airlines.R;

import butterknife.internal.Utils;

public class ElectricBoardingViewPager$Holder_ViewBinding implements Unbinder {
    private ElectricBoardingViewPager.Holder holder;

    /**
     * Each lookup throws if the id is missing from the inflated page or the view is not the
     * expected class. The quoted field name is used only in that error message.
     */
    public ElectricBoardingViewPager$Holder_ViewBinding(ElectricBoardingViewPager.Holder target, View view) {
        this.holder = target;
        target.contentView = Utils.castView(Utils.findRequiredView(view, R.id.contentView, "field 'contentView'"),
                R.id.contentView, "field 'contentView'", ImageView.class);
        target.empty = Utils.castView(Utils.findRequiredView(view, R.id.empty, "field 'empty'"), R.id.empty,
                "field 'empty'", LinearLayout.class);
        target.coi = Utils.castView(Utils.findRequiredView(view, R.id.coi, "field 'coi'"), R.id.coi, "field 'coi'",
                ImageView.class);
        target.ebTips = Utils.castView(Utils.findRequiredView(view, R.id.eb_tips, "field 'ebTips'"), R.id.eb_tips,
                "field 'ebTips'", TextView.class);
    }

    @Override
    public final void unbind() {
        ElectricBoardingViewPager.Holder target = this.holder;
        // A null holder means unbind already ran, so a second call fails fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        target.contentView = null;
        target.empty = null;
        target.coi = null;
        target.ebTips = null;
    }
}
