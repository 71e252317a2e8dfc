/*
 * Renders one BaggageTable as a RecyclerView row for a multitype adapter. onCreateViewHolder
 * inflates the luggage item layout, and the ViewHolder has ButterKnife bind its views.
 * onBindViewHolder then fills in the route, the HTML note and the nested table list. The two
 * constructor values control binding: showIndex shows or hides the index label, and fromType picks
 * the left padding.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.data.model.flight.BaggageTable;
import com.melrefen.airlines.view.TableListView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.HrefTextView;

/**
 * 基建RecyclerView 子项加载解耦类
 */
public class BaggageTableViewBinder
        extends ItemViewBinder<BaggageTable, BaggageTableViewBinder.ViewHolder> {

    /**
     * true-显示序号
     */
    public boolean showIndex;
    /**
     * 行李额弹窗内容来源样式；为from_type_right时左侧缩进加大
     */
    public String fromType;

    public BaggageTableViewBinder(boolean showIndex, String fromType) {
        this.showIndex = showIndex;
        this.fromType = fromType;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                         ViewGroup parent) {
        View root =
                inflater.inflate(R.layout.ticket_book__process_luggage_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BaggageTable item) {
        // The index comes from the item itself, not the adapter position. The else branch sets
        // GONE so that a recycled row does not keep showing an earlier index.
        if (showIndex) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(String.valueOf(item.getIndex()));
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
        holder.tvFrom.setText(item.getFrom());
        holder.tvTo.setText(item.getTo());
        // The note is parsed as HTML by fromHtmlWithBreaks, and the HrefTextView itself is passed
        // along with the text.
        holder.tvMoreDesc.setText(Html.fromHtmlWithBreaks(item.getMoreDesc()), holder.tvMoreDesc);
        holder.tableList.setDataView(item.getTableList());
        // The comparison is null-safe, so a null fromType takes the else branch. For
        // "from_type_right" the left padding is 32dp instead of 16dp. The right padding is 16dp in
        // both cases, and the top and bottom keep the layout's values.
        if ("from_type_right".equals(fromType)) {
            holder.itemView.setPadding(Utils.dpToPxCeilApp(32), holder.itemView.getPaddingTop(),
                Utils.dpToPxCeilApp(16), holder.itemView.getPaddingBottom());
        } else {
            holder.itemView.setPadding(Utils.dpToPxCeilApp(16), holder.itemView.getPaddingTop(),
                Utils.dpToPxCeilApp(16), holder.itemView.getPaddingBottom());
        }
    }

    /**
     * ButterKnife fills the annotated fields through BaggageTableViewBinder$ViewHolder_ViewBinding
     * while the constructor runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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
