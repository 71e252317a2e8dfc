/*
 * Binds and releases the seven child views of BookingSericeView. The constructor runs when
 * initView calls ButterKnife.bind, and unbind nulls the same fields.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class BookingSericeView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind.
     */
    public BookingSericeView target;

    @UiThread
    public BookingSericeView_ViewBinding(BookingSericeView target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.icon_l, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.text_l, "field 'tvLeft'", TextView.class);
        // The divider and both clickable containers are looked up as plain Views with no type
        // check. The icons must be ImageViews and the labels TextViews.
        target.splitView = Utils.findRequiredView(source, R.id.split, "field 'splitView'");
        target.lyLeft = Utils.findRequiredView(source, R.id.ly_left, "field 'lyLeft'");
        target.lyRight = Utils.findRequiredView(source, R.id.ly_right, "field 'lyRight'");
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.icon_r, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.text_r, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingSericeView target = this.target;
        // A second unbind throws. The target is detached before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvLeft = null;
        target.splitView = null;
        target.lyLeft = null;
        target.lyRight = null;
        target.ivRight = null;
        target.tvRight = null;
    }
}
