/*
 * Binds the five views of a baggage row into a BaggageTableViewBinder.ViewHolder by id.
 * findRequiredViewAsType fails when a required view is missing or has another type, and the quoted
 * field name appears in that error. unbind() clears the same five fields again.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.TableListView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public class BaggageTableViewBinder$ViewHolder_ViewBinding implements Unbinder {

    public BaggageTableViewBinder.ViewHolder holder;

    @UiThread
    public BaggageTableViewBinder$ViewHolder_ViewBinding(BaggageTableViewBinder.ViewHolder holder, View source) {
        this.holder = holder;

        holder.indexView = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'indexView'", TextView.class);
        holder.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        holder.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
        holder.tableList = Utils.findRequiredViewAsType(source, R.id.tb_list, "field 'tableList'", TableListView.class);
        holder.tvMoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_more_desc, "field 'tvMoreDesc'", HrefTextView.class);
    }

    @Override
    public void unbind() {
        BaggageTableViewBinder.ViewHolder holder = this.holder;
        // unbind() may run only once; a second call finds holder null and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before it clears the holder's views.
        this.holder = null;

        holder.indexView = null;
        holder.tvFrom = null;
        holder.tvTo = null;
        holder.tableList = null;
        holder.tvMoreDesc = null;
    }

}
