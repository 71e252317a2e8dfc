/*
 * Shows a list of point estimate entries in a RecyclerView, one row per entry, each row inflated
 * from ticket_book__point_refer__item. The items list must be set before the adapter is attached,
 * since getItemCount and onBindViewHolder read it directly. Each holder looks up its eight child
 * views once when it is created, and then copies one entry's text fields and a grade icon into
 * them on each bind.
 */
package com.melrefen.airlines.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.data.model.GradeType;
import com.melrefen.airlines.model.order.PointReferInfo;
import com.zalnolia.melrefen.R;

import java.util.List;

public class PointReferAdapter extends RecyclerView.Adapter<PointReferAdapter.PointReferViewHolder> {

  /**
   * Read on every count and bind, so a replaced or changed list is only shown after a RecyclerView
   * notify call.
   */
  public List<PointReferInfo.GuessPointPageInfo> items;

  @Override public void onBindViewHolder(@NonNull PointReferViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @NonNull @Override
  public PointReferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row itself, while the parent still
    // supplies the layout params.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.ticket_book__point_refer__item, parent, false);
    return new PointReferViewHolder(view);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public class PointReferViewHolder extends RecyclerView.ViewHolder {

    public ImageView picView;
    public TextView nameView;
    public TextView totalPointView;
    public TextView basePointView;
    public TextView vipPointView;
    public TextView gradePointView;
    public TextView gradeSegView;
    public TextView acmPriceView;

    public PointReferViewHolder(@NonNull View itemView) {
      super(itemView);
      picView = itemView.findViewById(R.id.iv_point_refer_pic);
      nameView = itemView.findViewById(R.id.iv_point_refer_name);
      totalPointView = itemView.findViewById(R.id.tv_point_refer_total_point);
      basePointView = itemView.findViewById(R.id.tv_point_refer_base_point);
      vipPointView = itemView.findViewById(R.id.tv_point_refer_vip_point);
      gradePointView = itemView.findViewById(R.id.tv_point_refer_grade_point);
      gradeSegView = itemView.findViewById(R.id.tv_point_refer_grade_seg);
      acmPriceView = itemView.findViewById(R.id.tv_point_refer_acm_point);
    }

    public void bind(PointReferInfo.GuessPointPageInfo data) {

      // A null entry returns early, so a recycled row keeps whatever the previous entry wrote into
      // it.
      if (data == null) {
        return;
      }

      // The icon resource is chosen from the entry's grade through GradeType; every other view
      // gets a text field unchanged.
      picView.setImageResource(GradeType.getVipIconRes(data.grade));
      nameView.setText(data.name);
      totalPointView.setText(data.totalPoint);
      basePointView.setText(data.basePoint);
      vipPointView.setText(data.vipPoint);
      gradePointView.setText(data.gradePoint);
      gradeSegView.setText(data.gradeSeg);
      acmPriceView.setText(data.acmPrice);
    }
  }
}
