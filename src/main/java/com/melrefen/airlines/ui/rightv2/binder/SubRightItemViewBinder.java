/*
 * Renders a SubRightTable as a row that holds only a container of child views, rebuilt on every
 * bind. A non-empty item list yields one child per RightTableItem, with a numbered route label,
 * the from-to places, optional info and an HTML description. A null or empty list yields one child
 * with the route section hidden, showing the table's own info and description. onCreateViewHolder
 * inflates the row and a ButterKnife-bound ViewHolder, and bindHtmlText renders each description
 * and sends tapped links to the app's deep link handler or to a browser.
 */
package com.melrefen.airlines.ui.rightv2.binder;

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
import com.melrefen.airlines.data.model.flight.RightTableItem;
import com.melrefen.airlines.ui.rightv2.module.SubRightTable;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.IntentUtils;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.HashSet;
import java.util.Set;

public class SubRightItemViewBinder
        extends ItemViewBinder<SubRightTable, SubRightItemViewBinder.ViewHolder> {
    public Set seenItems = new HashSet();

    /**
     * Empty or null text hides the view. Otherwise the text is rendered as HTML with breaks kept,
     * web addresses are marked as links, and the view is shown. A tap on an href span goes to
     * DeepLinkUtil for links it recognizes and to the browser for the rest; spans with an empty
     * url are ignored.
     */
    private static void bindHtmlText(final HrefTextView htv, String text) {
        if (!TextUtils.isEmpty(text)) {
            htv.setText(Html.fromHtmlWithBreaks(text), htv.getRootView(), Color.parseColor("#FF2A85FF"));
            Linkify.addLinks(htv, Linkify.WEB_URLS);
            htv.setLinkTextColor(Color.parseColor("#FF2A85FF"));
            htv.setVisibility(View.VISIBLE);
            // The url comes from the tapped span when the tap happens, so the handler needs
            // nothing from the bound item.
            htv.setHrefOnClickListener((view, hrefSpan) -> {
                String link = hrefSpan.url;
                if (!TextUtils.isEmpty(link)) {
                    if (DeepLinkUtil.isHnaAppLink(link)) {
                        DeepLinkUtil.openHnaDeepLink(view.getContext(), Uri.parse(link));
                    } else {
                        IntentUtils.openUrlInBrowser(view.getContext(), link);
                    }
                }
            });
        } else {
            htv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubRightTable subRightTable) {
        // Both null and empty item lists fall through to the single-child branch below.
        if (subRightTable.getRightTableItems() != null && subRightTable.getRightTableItems().size() > 0) {
            // The reused holder may still hold children from its previous item, so they are
            // removed before new ones are added.
            holder.itemChildLayout.removeAllViews();
            for (int i = 0; i < subRightTable.getRightTableItems().size(); i++) {

                // With a null root, parent-dependent attributes on the child's root are dropped,
                // and the container's default params apply once it is added.
                View child = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.ticket_book__right_item_child_v2, null);
                LinearLayout layout = child.findViewById(R.id.ll_right_seg);
                TextView infoView = child.findViewById(R.id.infoView);
                TextView textPlace = child.findViewById(R.id.infoSeg);
                TextView infoPlace = child.findViewById(R.id.infoPlace);
                HrefTextView descriptionView = child.findViewById(R.id.descriptionView);

                // Shown explicitly, to match the else branch, which hides this section.
                layout.setVisibility(View.VISIBLE);
                RightTableItem rightTableItem = subRightTable.getRightTableItems().get(i);

                Context context = holder.itemView.getContext();
                String segText = String.valueOf(context.getText(R.string.flight__index__flight_route_text));
                // The label is the localized prefix plus the 1-based position, e.g. the third item
                // (i = 2) gets prefix+"3".
                textPlace.setText(segText + (i + 1));

                // Places are joined with a hyphen; a null value is concatenated as the text
                // "null".
                infoPlace.setText(rightTableItem.getFrom() + "-" + rightTableItem.getTo());

                if (!TextUtils.isEmpty(rightTableItem.getInfo())) {
                    infoView.setText(rightTableItem.getInfo());
                    infoView.setVisibility(View.VISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                }
                bindHtmlText(descriptionView, rightTableItem.getDescription());
                // Segments after the first get a 16 dp top margin, converted to pixels, while the
                // first keeps its layout margin. Fresh inflation each bind keeps the margin from
                // growing.
                if (i > 0) {
                    // This cast depends on ll_right_seg sitting inside a LinearLayout in the child
                    // layout, because the parent decides the params class.
                    LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    linearLayoutParam.topMargin = DensityUtil.dpToPx(context, 16.0F);
                    layout.setLayoutParams(linearLayoutParam);
                }
                holder.itemChildLayout.addView(child);
            }

        } else {
            // Also cleared on this path, so children left over from a list item don't remain.
            holder.itemChildLayout.removeAllViews();

            View child = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.ticket_book__right_item_child_v2, null);
            LinearLayout layout = child.findViewById(R.id.ll_right_seg);
            TextView infoView = child.findViewById(R.id.infoView);
            HrefTextView descriptionView = child.findViewById(R.id.descriptionView);

            // Hides the route section, leaving only the info and description in this child.
            layout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(subRightTable.getInfo())) {
                infoView.setText(subRightTable.getInfo());
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
            // A null or empty description hides the description view.
            bindHtmlText(descriptionView, subRightTable.getDescription());
            holder.itemChildLayout.addView(child);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching; RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.ticket_book__right_sub_item, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_right_item_child)
        LinearLayout itemChildLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // itemChildLayout is null until this call fills it.
            ButterKnife.bind(this, itemView);
        }
    }
}
