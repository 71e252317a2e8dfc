/*
 * Fills a row of up to three labeled values, taken from a GuessPointFareFamily's baseIntegral,
 * gradeIntegral and gradeSeg, with dividers between visible blocks and an optional tip.
 * onCreateViewHolder inflates the row and builds a ButterKnife-bound ViewHolder that also records
 * the first value's original text colors. onBindViewHolder then chooses between two states. When
 * all three values are empty, it shows only the first block, holding innerTip in the hint color.
 * Otherwise a block appears only for a non-empty value, and the dividers follow whichever blocks
 * ended up visible.
 */
package com.melrefen.airlines.ui.rightv2.binder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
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
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;

import wendu.dsbridge.R;

public class RightPointViewBinderV2 extends ItemViewBinder<GuessPointFareFamily, RightPointViewBinderV2.ViewHolder> {



    @Override
    public void onBindViewHolder(@NonNull RightPointViewBinderV2.ViewHolder holder, @NonNull GuessPointFareFamily item) {
        String point1Value = item.baseIntegral;
        String point2Value = item.gradeIntegral;
        String point3Value = item.gradeSeg;
        Context context = holder.itemView.getContext();

        // In the all-empty case, point1Name is left unchanged, so it keeps its layout text or a
        // label set by an earlier bind of this reused holder.
        if (TextUtils.isEmpty(point1Value) && TextUtils.isEmpty(point2Value) && TextUtils.isEmpty(point3Value)) {
            holder.point1Value.setText(item.innerTip);
            // Context.getColor(int) needs API level 23 or higher.
            holder.point1Value.setTextColor(context.getColor(R.color.melrefen_common__edit_hint));
            holder.llPoint1.setVisibility(View.VISIBLE);
            holder.llPoint2.setVisibility(View.GONE);
            holder.llPoint3.setVisibility(View.GONE);
            holder.vDividerLine1.setVisibility(View.GONE);
            holder.vDividerLine2.setVisibility(View.GONE);
            holder.pointTip.setVisibility(View.GONE);
        } else {
            // The tip appears only when lastTrip is set, and never in the all-empty case.
            holder.pointTip.setVisibility(item.lastTrip  ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(point1Value)) {
                String consume_point = context.getString(com.zalnolia.melrefen.R.string.ticket_book__detail_consume_point__format_v2);
                holder.point1Name.setText(consume_point);
                holder.point1Value.setText(point1Value);
                // Restores the colors captured in the constructor, undoing the hint color that an
                // earlier all-empty bind may have applied. Without this, a reused holder could
                // show a real value in the hint color. The other two values never change color, so
                // they need no reset.
                holder.point1Value.setTextColor(holder.point1DefaultColor);
                holder.llPoint1.setVisibility(View.VISIBLE);
            } else {
                holder.llPoint1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(point2Value)) {
                String point = context.getString(com.zalnolia.melrefen.R.string.ticket_book__detail_grade_point__format_v2);
                holder.point2Name.setText(point);
                holder.point2Value.setText(point2Value);
                holder.llPoint2.setVisibility(View.VISIBLE);
            } else {
                holder.llPoint2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(point3Value)) {
                String seg = context.getString(com.zalnolia.melrefen.R.string.ticket_book__detail_grade_seg__format_v2);
                holder.point3Name.setText(seg);
                holder.point3Value.setText(point3Value);
                holder.llPoint3.setVisibility(View.VISIBLE);
            } else {
                holder.llPoint3.setVisibility(View.GONE);
            }

            // Must run after the three blocks above, because it reads their new visibility.
            // Divider 1 shows when block 1 and any later block are visible; divider 2 shows only
            // when blocks 2 and 3 both are. Example: values "100", "", "2" show blocks 1 and 3
            // with divider 1 only, so a single divider separates them.
            if (holder.llPoint1.getVisibility() == View.VISIBLE && (holder.llPoint2.getVisibility() == View.VISIBLE || holder.llPoint3.getVisibility() == View.VISIBLE)) {
                holder.vDividerLine1.setVisibility(View.VISIBLE);
            } else {
                holder.vDividerLine1.setVisibility(View.GONE);
            }
            if (holder.llPoint2.getVisibility() == View.VISIBLE && holder.llPoint3.getVisibility() == View.VISIBLE) {

                holder.vDividerLine2.setVisibility(View.VISIBLE);
            } else {
                holder.vDividerLine2.setVisibility(View.GONE);
            }

        }

    }

    @NonNull
    @Override
    public RightPointViewBinderV2.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Inflated unattached; RecyclerView adds the row to the parent itself.
        View itemView = layoutInflater.inflate(com.zalnolia.melrefen.R.layout.right_item_point__layout_v2, parent, false);
        return new RightPointViewBinderV2.ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_point1)
        LinearLayout llPoint1;;
        @BindView(R.id.point1_name)
        TextView point1Name;;
        @BindView(R.id.point1_value)
        TextView point1Value;;
        @BindView(R.id.v_divider_line_1)
        View vDividerLine1;
        @BindView(R.id.ll_point2)
        LinearLayout llPoint2;;
        @BindView(R.id.point2_name)
        TextView point2Name;;
        @BindView(R.id.point2_value)
        TextView point2Value;;
        @BindView(R.id.v_divider_line_2)
        View vDividerLine2;
        @BindView(R.id.ll_point3)
        LinearLayout llPoint3;;
        @BindView(R.id.point3_name)
        TextView point3Name;;
        @BindView(R.id.point3_value)
        TextView point3Value;;

        @BindView(R.id.tv_point_tip)
        TextView pointTip;;

        /**
         * Captured once per holder, before any bind changes the color, so it keeps point1Value's
         * colors from the layout.
         */
        final ColorStateList point1DefaultColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, because point1Value is null before that call.
            point1DefaultColor = point1Value.getTextColors();
        }
    }
}
