/*
 * Shows a RightTable in a multitype RecyclerView list as a titled block holding one inflated child
 * row for each RightTableItem. When the table has no items, it shows a single child row filled
 * from the table's own info and description, with the segment header hidden. Description text runs
 * through bindHtmlText, which renders HTML and sends link taps either to an app deep link or to
 * the browser. Because holders are reused, each bind empties the child container before adding
 * rows.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.model.flight.RightTableItem;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RightItemViewBinder extends ItemViewBinder<RightTable, RightItemViewBinder.ViewHolder> {
    public Set selectedItems = new HashSet<>();

    /**
     * Static helper for HrefTextView views. Non-empty text is turned into HTML, keeping line
     * breaks, and its web URLs get links; null or empty text hides the view.
     */
    public static void bindHtmlText(final HrefTextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(Html.fromHtmlWithBreaks(text), view.getRootView());

            // Runs after setText so that Linkify scans the text just set.
            Linkify.addLinks(view, Linkify.WEB_URLS);
            view.setLinkTextColor(Color.parseColor("#e1514c"));

            view.setVisibility(View.VISIBLE);
            // Tapped links that DeepLinkUtil accepts as app links open through its deep-link
            // handler; any other non-empty URL opens in the browser.
            view.setHrefOnClickListener((v, info) -> {
                String location = info.url;
                // A link with an empty URL is ignored.
                if (!TextUtils.isEmpty(location)) {
                    if (DeepLinkUtil.isHnaAppLink(location)) {
                        final Context context = v.getContext();
                        DeepLinkUtil.openHnaDeepLink(context, Uri.parse(location));
                    } else {
                        IntentUtils.openUrlInBrowser(v.getContext(), location);
                    }
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RightItemViewBinder.ViewHolder holder, @NonNull RightTable item) {
        holder.mNameView.setText(item.getName());

        // Hidden when the sub-name is null or empty; the text is still set on the next line in
        // both cases.
        holder.subNameView.setVisibility(
                !TextUtils.isEmpty(item.getSubName()) ? View.VISIBLE : View.GONE
        );
        holder.subNameView.setText(item.getSubName());

        final List<RightTableItem> items = item.getRightTableItems();
        //当itemChild的大小大于0时 循环添加子类
        final boolean hasItems = items != null && items.size() > 0;
        if (hasItems) {
            holder.dashLine.setVisibility(View.VISIBLE);

            // Clears the rows left from an earlier bind of this reused holder; without this, rows
            // would pile up.
            holder.itemChildLayout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                // Each row is a new layout inflated with no parent; it gets its layout params when
                // added to itemChildLayout.
                final View inflate = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.ticket_book__right_item_child, null);
                LinearLayout ll_right_seg = inflate.findViewById(R.id.ll_right_seg);
                TextView infoView = inflate.findViewById(R.id.infoView);
                TextView infoSeg = inflate.findViewById(R.id.infoSeg);
                TextView infoPlace = inflate.findViewById(R.id.infoPlace);
                HrefTextView descriptionView = inflate.findViewById(R.id.descriptionView);

                ll_right_seg.setVisibility(View.VISIBLE);
                final RightTableItem rightItem = items.get(i);
                final Context context = holder.mNameView.getContext();
                // Appends the 1-based segment number to the route label; for example, i = 0 gives
                // the label followed by "1", and i = 2 gives it followed by "3".
                infoSeg.setText(context.getText(R.string.flight__index__flight_route_text) + String.valueOf(i + 1));
                // Shows the route as from-to joined by a hyphen, e.g. "A-B" for from "A" and to
                // "B".
                infoPlace.setText(rightItem.getFrom() + "-" + rightItem.getTo());

                if (!TextUtils.isEmpty(rightItem.getInfo())) {
                    infoView.setText(rightItem.getInfo());
                    infoView.setVisibility(View.VISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                }

                bindHtmlText(descriptionView, rightItem.getDescription());
                // Only rows after the first get a 16 dp top margin, converted to pixels; with
                // three items, the second and third rows are spaced and the first keeps its layout
                // margin.
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_right_seg.getLayoutParams();
                    params.topMargin = DensityUtil.dpToPx(context, 16.0F);
                    ll_right_seg.setLayoutParams(params);

                }
                holder.itemChildLayout.addView(inflate);
            }
        } else {
            //如果没有RightItems 设置为没子类布局
            holder.itemChildLayout.removeAllViews();
            holder.dashLine.setVisibility(View.GONE);
            // Exactly one child row is built in this branch, with the segment header hidden and
            // its content taken from the RightTable rather than from an item.
            final View inflate = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.ticket_book__right_item_child, null);
            LinearLayout ll_right_seg = inflate.findViewById(R.id.ll_right_seg);
            TextView infoView = inflate.findViewById(R.id.infoView);
            HrefTextView descriptionView = inflate.findViewById(R.id.descriptionView);
            ll_right_seg.setVisibility(View.GONE);
            String info = item.getInfo();
            if (!TextUtils.isEmpty(info)) {
                infoView.setText(info);
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
            String description = item.getDescription();
            bindHtmlText(descriptionView, description);
            holder.itemChildLayout.addView(inflate);

        }
    }

    @NonNull
    @Override
    public RightItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return new ViewHolder(inflater.inflate(R.layout.ticket_book__right_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        TextView mNameView;
        @BindView(R.id.subNameView)
        TextView subNameView;

        @BindView(R.id.ll_right_item_child)
        LinearLayout itemChildLayout;
        @BindView(R.id.tv_rightTable_dash)
        TextView dashLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
