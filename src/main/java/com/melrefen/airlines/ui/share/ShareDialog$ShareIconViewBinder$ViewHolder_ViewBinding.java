/*
 * Generated ButterKnife binding that looks up R.id.tv_show_icon in the item view and assigns it as
 * the holder's shareIcon TextView, and clears that reference on unbind.
 */
package com.melrefen.airlines.ui.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ShareDialog$ShareIconViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public ShareDialog.ShareIconViewBinder.ViewHolder target;

    @UiThread
    public ShareDialog$ShareIconViewBinder$ViewHolder_ViewBinding(ShareDialog.ShareIconViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView.
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.tv_show_icon, "field 'shareIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog.ShareIconViewBinder.ViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareIcon = null;
    }
}
