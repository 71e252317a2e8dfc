/*
 * Shows a GuessPointFareFamily as up to three point lines. onCreateViewHolder inflates the layout
 * and the ViewHolder binds point1 to point3. onBindViewHolder formats baseIntegral, gradeIntegral
 * and gradeSeg into their own lines through string resources, hiding each line whose value is
 * empty. When all three are empty, the first line carries innerTip instead.
 */
package com.melrefen.airlines.business.booking.flight.detail;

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
import com.melrefen.airlines.repo.response.GuessPointFareFamily;
import com.zalnolia.melrefen.R;

public final class RightPointViewBinder extends ItemViewBinder<GuessPointFareFamily, RightPointViewBinder.ViewHolder> {

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.right_item_point__layout, parent, false);
    return new ViewHolder(root);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GuessPointFareFamily item) {
    String baseIntegral = item.baseIntegral;
    String gradeIntegral = item.gradeIntegral;
    String gradeSeg = item.gradeSeg;
    // The item view's context is used to read the format strings.
    Context context = holder.itemView.getContext();
    // When all three values are empty, point1 shows innerTip. Before the early return, point2 and
    // point3 are hidden.
    if (TextUtils.isEmpty(baseIntegral) && TextUtils.isEmpty(gradeIntegral) && TextUtils.isEmpty(gradeSeg)) {
      holder.point1.setText(item.innerTip);
      holder.point1.setVisibility(View.VISIBLE);
      holder.point2.setVisibility(View.GONE);
      holder.point3.setVisibility(View.GONE);
      return;
    }
    // Each line is set to shown or hidden on every bind because holders are reused and may still
    // show an earlier item's state.
    if (!TextUtils.isEmpty(baseIntegral)) {
      // The value is passed as a String argument, so the resource's placeholder must accept a
      // String.
      holder.point1.setText(context.getString(R.string.ticket_book__detail_consume_point__format, baseIntegral));
      holder.point1.setVisibility(View.VISIBLE);
    } else {
      holder.point1.setVisibility(View.GONE);
    }

    // gradeIntegral is handled apart from the others; with only gradeSeg set, point1 and point2
    // are hidden and point3 alone shows.
    if (!TextUtils.isEmpty(gradeIntegral)) {
      holder.point2.setText(context.getString(R.string.ticket_book__detail_grade_point__format, gradeIntegral));
      holder.point2.setVisibility(View.VISIBLE);
    } else {
      holder.point2.setVisibility(View.GONE);
    }

    // gradeSeg fills the third line through its own format string, and an empty value hides that
    // line.
    if (!TextUtils.isEmpty(gradeSeg)) {
      holder.point3.setText(context.getString(R.string.ticket_book__detail_grade_seg__format, gradeSeg));
      holder.point3.setVisibility(View.VISIBLE);
    } else {
      holder.point3.setVisibility(View.GONE);
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.point1) TextView point1;
    @BindView(R.id.point2) TextView point2;
    @BindView(R.id.point3) TextView point3;

    /**
     * Binds the three point views when the holder is built, so they are ready before the first
     * onBindViewHolder.
     */
    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
