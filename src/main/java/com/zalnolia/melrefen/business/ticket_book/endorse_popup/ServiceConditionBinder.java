package com.zalnolia.melrefen.business.ticket_book.endorse_popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.TableListView;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

/**
 * One row of the refund / change rules popup: the segment's number and route, its rule table and
 * the text under it. Laid out like a luggage row.
 */
public final class ServiceConditionBinder extends ItemViewBinder<ServiceCondition, ServiceConditionBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ticket_book__process_luggage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ServiceCondition item) {
        holder.indexView.setText(String.valueOf(item.getIndex()));
        holder.fromView.setText(item.getFrom());
        holder.toView.setText(item.getTo());
        holder.tableList.setDataView(item.getTables());
        holder.moreDescView.setText(Html.fromHtml(item.getMoreDesc()), holder.moreDescView);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView indexView;
        final TextView fromView;
        final TextView toView;
        final TableListView tableList;
        final HrefTextView moreDescView;

        ViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_id);
            fromView = itemView.findViewById(R.id.tv_from);
            toView = itemView.findViewById(R.id.tv_to);
            tableList = itemView.findViewById(R.id.tb_list);
            moreDescView = itemView.findViewById(R.id.tv_more_desc);
        }
    }
}
