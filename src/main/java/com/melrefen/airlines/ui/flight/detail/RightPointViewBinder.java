/*
 * Shows a GuessPointFareFamily in a multitype RecyclerView list as up to three point lines and a
 * tip line. onBindViewHolder picks one of two modes. When all three values are empty, point1 shows
 * the item's inner tip. Otherwise each non-empty value is shown through its own format string, and
 * empty ones are hidden.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;
import com.zalnolia.melrefen.R;

public class RightPointViewBinder extends ItemViewBinder<GuessPointFareFamily, RightPointViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RightPointViewBinder.ViewHolder holder, @NonNull GuessPointFareFamily item) {
        // These three strings decide the mode below; each is tested with TextUtils.isEmpty, so
        // null and "" count as empty.
        String point = item.baseIntegral;
        String gradePoint = item.gradeIntegral;
        String segCount = item.gradeSeg;
        final Context context = holder.itemView.getContext();
        // When all three values are empty, point1 shows innerTip in place of a formatted value and
        // the tip line, point2 and point3 are hidden.
        if (TextUtils.isEmpty(point) && TextUtils.isEmpty(gradePoint) && TextUtils.isEmpty(segCount)) {
            holder.point1.setText(item.innerTip);
            holder.point1.setVisibility(View.VISIBLE);
            holder.point2.setVisibility(View.GONE);
            holder.point3.setVisibility(View.GONE);
            holder.pointTip.setVisibility(View.GONE);
        } else {
            // The tip line depends only on lastTrip and appears only in the mode where at least
            // one value is present.
            holder.pointTip.setVisibility(item.lastTrip ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(point)) {
                // The format resource takes the value as its single argument; point1 shows this
                // formatted text instead of innerTip.
                String tip = context.getString(R.string.ticket_book__detail_consume_point__format, point);
                holder.point1.setText(tip);
                holder.point1.setVisibility(View.VISIBLE);
            } else {
                holder.point1.setVisibility(View.GONE);
            }
            // Each of the three values is checked on its own; for example, base "500", grade empty
            // and seg "2" show point1 and point3 and hide point2.
            if (!TextUtils.isEmpty(gradePoint)) {
                String tip = context.getString(R.string.ticket_book__detail_grade_point__format, gradePoint);
                holder.point2.setText(tip);
                holder.point2.setVisibility(View.VISIBLE);
            } else {
                holder.point2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(segCount)) {
                String tip = context.getString(R.string.ticket_book__detail_grade_seg__format, segCount);
                holder.point3.setText(tip);
                holder.point3.setVisibility(View.VISIBLE);
            } else {
                holder.point3.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RightPointViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Not attached to the parent here, because RecyclerView adds the item view itself.
        return new ViewHolder(inflater.inflate(R.layout.right_item_point__layout, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.point1)
        TextView point1;
        @BindView(R.id.point2)
        TextView point2;
        @BindView(R.id.point3)
        TextView point3;
        @BindView(R.id.tv_point_tip)
        TextView pointTip;

        /**
         * ButterKnife fills the four TextView fields from itemView; this fails if a required id is
         * missing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
