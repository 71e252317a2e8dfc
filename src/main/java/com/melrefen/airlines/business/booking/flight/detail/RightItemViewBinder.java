/*
 * Shows a RightTable as a titled card that lists one child row per route segment, or a single
 * summary row when there are no segments. onBindViewHolder sets the name and sub-name, then clears
 * the child container and rebuilds its rows from the item's RightTableItems. Each row is inflated
 * from the child layout and filled with segment number, route, info and HTML description. Optional
 * fields are hidden when empty.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.text.Html;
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
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.melrefen.airlines.repo.response.optimize.RightTableItem;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.ScreenUtil;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RightItemViewBinder extends ItemViewBinder<RightTable, RightItemViewBinder.ViewHolder> {

  public Set<String> expandedKeys;

  public RightItemViewBinder() {
    // The constructor is the only place the set is created, and it starts empty.
    this.expandedKeys = new HashSet<>();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RightTable item) {
    holder.mNameView.setText(item.getName());

    // A null or empty sub-name hides the view. The text is set either way.
    holder.subNameView.setVisibility(TextUtils.isEmpty(item.getSubName()) ? View.GONE : View.VISIBLE);
    holder.subNameView.setText(item.getSubName());

    List<RightTableItem> rightTableItems=item.getRightTableItems();
    // A null list and an empty list both take the else branch.
    if(rightTableItems!=null&&rightTableItems.size()>0){
      holder.dashLine.setVisibility(View.VISIBLE);
      View singleRightTableItemView;
      LinearLayout itemChildLayout=holder.itemChildLayout;
      // Holders are reused, so rows from the previous item are removed first; otherwise they would
      // pile up on each bind.
      itemChildLayout.removeAllViews();
      LinearLayout.LayoutParams layoutParams;
      Context context=holder.mNameView.getContext();
      for(int index=0;index<rightTableItems.size();index++){
        // Inflating with a null parent drops the row root's layout_ attributes, so addView gives
        // it the container's default LinearLayout params.
        singleRightTableItemView=
            LayoutInflater.from(AppContext.getInstance().getApplicationContext()).inflate(R.layout.ticket_book__right_item_child,null);
        LinearLayout ll_right_seg=singleRightTableItemView.findViewById(R.id.ll_right_seg);
        TextView infoView=singleRightTableItemView.findViewById(R.id.infoView);
        TextView infoSeg=singleRightTableItemView.findViewById(R.id.infoSeg);
        TextView infoPlace=singleRightTableItemView.findViewById(R.id.infoPlace);
        HrefTextView descriptionView=singleRightTableItemView.findViewById(R.id.descriptionView);

        ll_right_seg.setVisibility(View.VISIBLE);
        RightTableItem rti = rightTableItems.get(index);
        // The segment label is the route text followed by the 1-based number; index 0 appends 1
        // and index 2 appends 3.
        infoSeg.setText(context.getText(R.string.flight__index__flight_route_text)+String.valueOf(index+1));
        // The route reads as from, a hyphen, then to.
        infoPlace.setText(rti.getFrom()+"-"+rti.getTo());
        if(!TextUtils.isEmpty(rightTableItems.get(index).getInfo())){
          infoView.setText(rti.getInfo());
          infoView.setVisibility(View.VISIBLE);
        }else{
          infoView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(rightTableItems.get(index).getDescription())){
          // Html.fromHtml turns the description's markup into styled text before the HrefTextView
          // shows it.
          descriptionView.setText(Html.fromHtml(rti.getDescription()));
          descriptionView.setVisibility(View.VISIBLE);
        }else{
          descriptionView.setVisibility(View.GONE);
        }
        // Only segments after the first get a 16dp top margin, which spaces them apart. The first
        // keeps its layout margin, so with three segments the second and third are pushed down.
        if(index>0){
          layoutParams= (LinearLayout.LayoutParams) ll_right_seg.getLayoutParams();
          layoutParams.topMargin=ScreenUtil.dpToPx(context,16f);
          ll_right_seg.setLayoutParams(layoutParams);
        }
        itemChildLayout.addView(singleRightTableItemView);
      }

    } else {
      // With no segments, one row is built from the table's own info and description, and the dash
      // line is hidden.
      holder.itemChildLayout.removeAllViews();
      holder.dashLine.setVisibility(View.GONE);
      View singleRightTableItemView=
          LayoutInflater.from(AppContext.getInstance().getApplicationContext()).inflate(R.layout.ticket_book__right_item_child,null);
      LinearLayout ll_right_seg=singleRightTableItemView.findViewById(R.id.ll_right_seg);
      TextView infoView=singleRightTableItemView.findViewById(R.id.infoView);
      HrefTextView descriptionView=singleRightTableItemView.findViewById(R.id.descriptionView);
      // The segment header is hidden because this row stands for the whole table, not for one
      // segment.
      ll_right_seg.setVisibility(View.GONE);
      if(!TextUtils.isEmpty(item.getInfo())){
        infoView.setText(item.getInfo());
        infoView.setVisibility(View.VISIBLE);
      }else{
        infoView.setVisibility(View.GONE);
      }
      if(!TextUtils.isEmpty(item.getDescription())){
        descriptionView.setText(Html.fromHtml(item.getDescription()));
        descriptionView.setVisibility(View.VISIBLE);
      } else {
        descriptionView.setVisibility(View.GONE);
      }
      holder.itemChildLayout.addView(singleRightTableItemView);
    }


  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.ticket_book__right_item, parent, false);
    return new ViewHolder(root);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nameView) TextView mNameView;
    @BindView(R.id.subNameView) TextView subNameView;
    @BindView(R.id.ll_right_item_child) LinearLayout itemChildLayout;
    @BindView(R.id.tv_rightTable_dash) TextView dashLine;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
