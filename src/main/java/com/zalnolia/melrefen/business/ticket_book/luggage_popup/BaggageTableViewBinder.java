/*
 * Renders one BaggageTable entry as a list item for a multitype adapter. onCreateViewHolder
 * inflates the luggage item layout and the nested ViewHolder binds its views; onBindViewHolder
 * then fills them from the entry. Two settings chosen at construction steer every bind: whether
 * the entry's index number is shown, and which horizontal padding the item gets. Because holders
 * are reused, each bind sets visibility and padding in both branches rather than only when they
 * differ from the default.
 */
package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.TableListView;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

public final class BaggageTableViewBinder extends ItemViewBinder<BaggageTable, BaggageTableViewBinder.ViewHolder> {

    /**
     * False with the no-argument constructor, so index numbers stay hidden; the String constructor
     * turns them on.
     */
    private boolean showIndex;
    private String fromType = "from_type_default";

    public BaggageTableViewBinder() {
    }

    /**
     * Always enables the index. Padding becomes 32dp on the left only when fromType equals
     * "from_type_right"; any other value, including null, gives 16dp on both sides, since equals
     * is called on the literal.
     */
    public BaggageTableViewBinder(String fromType) {
        this.showIndex = true;
        this.fromType = fromType;
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.ticket_book__process_luggage_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, BaggageTable item) {
        final BaggageTable table = item;
        if (showIndex) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(String.valueOf(table.getIndex()));
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
        holder.tvFrom.setText(table.getFrom());
        holder.tvTo.setText(table.getTo());
        // The more-description text is parsed as HTML and passed to HrefTextView's two-argument
        // setText together with the view itself.
        holder.tvMoreDesc.setText(Html.fromHtml(table.getMoreDesc()), holder.tvMoreDesc);
        holder.tableList.setDataView(table.getTableList());
        // Items shown on the right side get a wider left inset
        if ("from_type_right".equals(this.fromType)) {
            // Only the left padding varies between the branches; top and bottom keep the layout's
            // own values and right is 16dp in both.
            holder.itemView.setPadding(ClickThrottle.dp2px(32.0F), holder.itemView.getPaddingTop(), ClickThrottle.dp2px(16.0F), holder.itemView.getPaddingBottom());
        } else {
            holder.itemView.setPadding(ClickThrottle.dp2px(16.0F), holder.itemView.getPaddingTop(), ClickThrottle.dp2px(16.0F), holder.itemView.getPaddingBottom());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_id)
        TextView indexView;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_to)
        TextView tvTo;
        @BindView(R.id.tb_list)
        TableListView tableList;
        @BindView(R.id.tv_more_desc)
        HrefTextView tvMoreDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
