/*
 * Shows one passenger's boarding pass as a page in a MultiType list. The pass picture arrives as a
 * Base64 string on CheckInRecordTicketInfo and is decoded into a bitmap. onBindViewHolder picks
 * one of three states from that string. The literal "ERROR" or a failed decode shows the
 * empty-state panel. Any other non-empty value shows the picture with an optional tips line and an
 * optional coi image. A null or empty string hides every view. The tips text is read from the
 * ElectricBoardingPassTips config entry on each bind.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.repo.response.CheckInRecordTicketInfo;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.hnairlib.wrap.GlideWrap;

public final class ElectricBoardingViewPager
    extends ItemViewBinder<CheckInRecordTicketInfo, ElectricBoardingViewPager.Holder> {
  @Override
  public void onBindViewHolder(@NonNull Holder holder, @NonNull CheckInRecordTicketInfo item) {
    // The "ERROR" marker is checked first because it is non-empty and would otherwise be fed to
    // the Base64 decoder.
    if ("ERROR".equals(item.getEBoardPassPic())) {
      showEmptyState(holder);
    } else if (!TextUtils.isEmpty(item.getEBoardPassPic())) {
      // Every branch sets visibility explicitly because a recycled holder keeps the state of the
      // last item it showed.
      holder.empty.setVisibility(View.GONE);
      holder.contentView.setVisibility(View.VISIBLE);

      TableConfigData.Model model = TableFactory.getsInstance().getTable(TableConfigData.class).getModel("ElectricBoardingPassTips");

      // A missing entry or a blank value hides the tips line instead of showing empty text.
      if (model == null || TextUtils.isEmpty(model.value)) {
        holder.ebTips.setVisibility(View.GONE);
      } else {
        holder.ebTips.setVisibility(View.VISIBLE);
        holder.ebTips.setText(model.value);
      }

      try {
        // Base64.decode throws IllegalArgumentException on malformed input. That is caught below
        // and turns the page into the empty state.
        byte[] bytes = Base64.decode(item.getEBoardPassPic(), Base64.DEFAULT);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        holder.contentView.setImageBitmap(bitmap);
      } catch (Exception e) {
        showEmptyState(holder);
        e.printStackTrace();
        // Returning here skips the coi block; showEmptyState has already hidden the coi view.
        return;
      }
      if(!TextUtils.isEmpty(item.getCoi())) {
        holder.coi.setVisibility(View.VISIBLE);
        // The coi view's layout width and height are passed as the target size of the scaled load.
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coi.getLayoutParams();
        GlideWrap.loadImageScaled(holder.coi, item.getCoi(), layoutParams.width, layoutParams.height, new GlideWrap.FinishedLoadImp() {
          @Override
          public void onSuccess(android.graphics.Bitmap bitmap) {
          }

          @Override
          public void onFailure() {
          }
        });
      } else {
        holder.coi.setVisibility(View.GONE);
      }
    } else {
      // For a null or empty picture every view, the empty panel included, is hidden, so the page
      // shows nothing.
      holder.contentView.setVisibility(View.GONE);
      holder.ebTips.setVisibility(View.GONE);
      holder.empty.setVisibility(View.GONE);
      holder.coi.setVisibility(View.GONE);
    }
  }

  /**
   * Shared by the "ERROR" case and the decode failure. Only the empty panel stays visible.
   */
  private static void showEmptyState(@NonNull Holder holder) {
    holder.empty.setVisibility(View.VISIBLE);
    holder.contentView.setVisibility(View.GONE);
    holder.ebTips.setVisibility(View.GONE);
    holder.coi.setVisibility(View.GONE);
  }

  @Override public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.e_boaring_dialog_item, parent, false);
    // Replaces the inflated layout params with MATCH_PARENT in both directions, so each page fills
    // its container.
    root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return new Holder(root);
  }

  /**
   * This is an inner class, so each Holder keeps a reference to its enclosing binder. ButterKnife
   * fills the four fields from the item layout.
   */
  class Holder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_e_boarding) ImageView contentView;
    @BindView(R.id.ll_search_no_result_layout) LinearLayout empty;
    @BindView(R.id.iv_coi) ImageView coi;
    @BindView(R.id.tv_eb_tips) TextView ebTips;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
